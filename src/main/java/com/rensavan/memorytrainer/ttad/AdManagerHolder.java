package com.rensavan.memorytrainer.ttad;

import android.content.Context;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.c_2;
import com.bytedance.sdk.openadsdk.mediation.init.e_2;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManagerHolder {

    private final static String TAG = "TTAdManagerHolder";

    /**
     * Reads config_gm.json from assets. If the file is missing or not valid JSON, json stays null
     * and is still passed to the builder.
     */
    private static TTAdConfig buildAdConfig(final Context context) {
        JSONObject json = null;
        try {
            json = new JSONObject(readAssetText("config_gm.json", context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new TTAdConfig.Builder()
            .c("YOUR_PANGLE_APP_ID")
            .d(context.getResources().getString(R.string.app_name))
            .h(false)
            .r(true)
            .i(3, 5, 6, 4)
            .f(buildCustomConfig(context))
            .m(
                    new c_2.b_2().b(json).k("YOUR_WECHAT_APP_ID")
                            .a())
            .e();
    }

    /**
     * When TTAdSdk.g() is false, it runs init and start again and returns false at once. The
     * caller has to retry later; playRewardVideo just returns.
     */
    public static boolean checkInitialized(final Context context, final boolean toast) {
        if (!TTAdSdk.g()) {
            MobclickAgent.onEvent(context.getApplicationContext(), "check_init_again");
            reinitAdSdk(context);
            if (toast) {
                AppUtils.showToast(context.getApplicationContext(), "正在初始化，请重试～");
            }
            return false;
        }
        return true;
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.a();
    }

    /**
     * Joins lines without separators, so line breaks are lost. On an IO error it returns what was
     * read so far. Decodes with the platform default charset.
     */
    public static String readAssetText(String fileName, Context context) {
        StringBuilder result = new StringBuilder();
        try (InputStream is = context.getAssets().open(fileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * h() and i() both follow AdManager.shouldShowAd on every call; k() is always false.
     */
    private static TTCustomController buildCustomConfig(final Context context) {
        return new TTCustomController() {

            @Override
            public boolean h() {
                return AdManager.shouldShowAd(context);
            }

            @Override
            public boolean i() {
                return AdManager.shouldShowAd(context);
            }

            @Override
            public String b() {
                return super.b();
            }

            @Override
            public boolean k() {
                return false;
            }

            @Override
            public e_2 f() {
                return new e_2() {
                    @Override
                    public boolean a() {
                        return super.a();
                    }

                    @Override
                    public boolean e() {
                        return super.e();
                    }
                };
            }

            @Override
            public boolean m() {
                return super.m();
            }

            @Override
            public boolean n() {
                return super.n();
            }
        };
    }

    public static void initAdSdkWithCallback(Context context, TTAdSdk.Callback listener) {
        TTAdSdk.init(context, buildAdConfig(context));
        TTAdSdk.start(listener);
    }

    /**
     * Same as initAdSdkWithCallback but with a logging-only callback. In every path init runs
     * before start.
     */
    public static void reinitAdSdk(Context context) {
        initAdSdk(context);
        initAdSdkWithLogging();
    }

    public static void initAdSdk(Context context) {
        TTAdSdk.init(context, buildAdConfig(context));
    }

    public static void initAdSdkWithLogging() {
        initAdSdkWithListener(new TTAdSdk.Callback() {
            @Override
            public void success() {
                AppUtils.logTagged(TAG, "success: " + TTAdSdk.g());
            }

            @Override
            public void fail(int code, String msg) {
                AppUtils.logTagged(TAG, "fail:  code = " + code + " msg = " + msg);
            }
        });
    }

    public static void initAdSdkWithListener(TTAdSdk.Callback listener) {
        TTAdSdk.start(listener);
    }
}
