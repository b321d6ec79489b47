/*
 * Configures and starts the TTAdSdk ad SDK with mediation turned on, reading a local mediation
 * config from the config_gm.json asset. Each init path rebuilds the config through buildAdConfig,
 * which uses readAssetText for the asset text and buildCustomConfig for the privacy controller. It
 * then calls TTAdSdk.init before TTAdSdk.start. checkInitialized is the guard other code calls
 * before showing ads: when the SDK is not ready, it restarts it through reinitAdSdk and reports
 * false.
 */
package com.rensavan.memorytrainer.ttad;

import android.content.Context;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManagerHolder {

    /**
     * Log tag used only by the success and failure callback in initAdSdkWithLogging.
     */
    private final static String TAG = "TTAdManagerHolder";

    /**
     * Builds a fresh config on every call. If the asset is missing, readAssetText returns an empty
     * string and new JSONObject throws JSONException. json then stays null, so the mediation
     * builder gets a null local config and init does not fail here.
     */
    private static TTAdConfig buildAdConfig(final Context context) {
        JSONObject json = null;
        try {
            json = new JSONObject(readAssetText("config_gm.json", context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new custom controller is built for each config, so its callbacks capture the context
        // passed to this call.
        return new TTAdConfig.Builder()
            .appId("YOUR_PANGLE_APP_ID")
            .appName(context.getResources().getString(R.string.app_name))
            .debug(false)
            .useMediation(true)
            .directDownloadNetworkType(3, 5, 6, 4)
            .customController(buildCustomConfig(context))
            .setMediationConfig(
                    new MediationConfig.Builder().setCustomLocalConfig(json).setWxAppId("YOUR_WECHAT_APP_ID")
                            .build())
            .build();
    }

    /**
     * When TTAdSdk.isSdkReady() is false, it runs init and start again and returns false at once. The
     * caller has to retry later; playRewardVideo just returns.
     */
    public static boolean checkInitialized(final Context context, final boolean toast) {
        if (!TTAdSdk.isSdkReady()) {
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
        return TTAdSdk.getAdManager();
    }

    /**
     * Joins the file's lines with no separator, because readLine drops line endings; this is
     * harmless for JSON but changes text whose line breaks matter. Bytes are decoded with the
     * platform default charset. On an IOException it returns the text read so far, which may be
     * empty, instead of an error.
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
     * isCanUseLocation() and isCanUsePhoneState() both follow AdManager.shouldShowAd on every call;
     * isCanUseWifiState() is always false.
     */
    private static TTCustomController buildCustomConfig(final Context context) {
        return new TTCustomController() {

            @Override
            public boolean isCanUseLocation() {
                return AdManager.shouldShowAd(context);
            }

            @Override
            public boolean isCanUsePhoneState() {
                return AdManager.shouldShowAd(context);
            }

            // This override and the later ones that call super keep the library's default answers.
            // Only the location, phone-state and Wi-Fi answers are changed in this controller.
            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }
                };
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }
        };
    }

    /**
     * Init has to run before start so that start uses this config. The listener is told whether
     * start succeeded.
     */
    public static void initAdSdkWithCallback(Context context, TTAdSdk.Callback listener) {
        TTAdSdk.init(context, buildAdConfig(context));
        TTAdSdk.start(listener);
    }

    /**
     * Uses the same init-then-start order as initAdSdkWithCallback, but the outcome is only
     * logged. Callers learn about readiness later through TTAdSdk.isSdkReady.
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
                AppUtils.logTagged(TAG, "success: " + TTAdSdk.isSdkReady());
            }

            @Override
            public void fail(int code, String msg) {
                AppUtils.logTagged(TAG, "fail:  code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * Starts without init; callers run initAdSdk first, as reinitAdSdk does.
     */
    public static void initAdSdkWithListener(TTAdSdk.Callback listener) {
        TTAdSdk.start(listener);
    }
}
