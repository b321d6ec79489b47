/*
 * Wraps ad SDK setup and ad creation behind a lazily created singleton. init calls initSdk, which
 * registers the app id without starting, and then startSdkSilently. Callers pick a position id
 * from getSplashPosId or getRewardVideoPosId, which read AdDisplayPolicy, and pass that id to
 * createSplashAd or createRewardVideoAd. Both factories first copy the stored open id into the
 * SDK's global extra user data before they build the ad.
 */
package com.rensavan.memorytrainer.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.ads.AdDisplayPolicy;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.util.AppUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class GdtController {
    /**
     * The holder class is loaded only on the first getInstance call, so the JVM's
     * class-initialisation rules yield one shared instance without explicit locking.
     */
    private static class SingletonHolder {
        public static final GdtController instance = new GdtController();
    }

    public static GdtController getInstance() {
        return GdtController.SingletonHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private GdtController() {
    }

    public void init(Context context) {
        initSdk(context);
        startSdkSilently();
    }

    public void initSdk(Context context) {
        GlobalSetting.setEnableCollectAppInstallStatus(true);
        GDTAdSdk.initWithoutStart(context, GdtIds.appId);
    }

    public void startSdk(GDTAdSdk.OnStartListener listener) {
        GDTAdSdk.start(listener);
    }

    public void startSdkSilently() {
        // Both callbacks are empty, so a start that succeeds or fails is neither logged nor
        // retried.
        startSdk(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {

            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });
    }

    public String getSplashPosId(Context context) {
        String posId;
        // A true result from shouldShowAd selects the Vip splash id; a false result selects the
        // plain one.
        if (AdDisplayPolicy.getInstance().shouldShowAd(context)) {
            posId = GdtIds.splashPosIdVip;
        } else {
            posId = GdtIds.splashPosId;
        }

        return posId;
    }

    public String getRewardVideoPosId(Context context) {
        String posId;
        // Uses the same rule as getSplashPosId, applied to the reward-video pair.
        if (AdDisplayPolicy.getInstance().shouldShowAd(context)) {
            posId = GdtIds.rewardVideoPosIdVip;
        } else {
            posId = GdtIds.rewardVideoPosId;
        }

        return posId;
    }

    public SplashAD createSplashAd(Activity context, SplashADListener listener, String posId) {
        GdtController.getInstance().syncWxOpenId();

        SplashAD splashAD = new SplashAD(context, posId, listener);
        splashAD.setDeveloperLogo(R.drawable.ic_launcher);
        // Fetching starts before this method returns, so results arrive through the listener
        // passed in.
        splashAD.fetchFullScreenAdOnly();

        return splashAD;
    }

    public RewardVideoAD createRewardVideoAd(Activity context, String posId, RewardVideoADListener listener) {
        GdtController.getInstance().syncWxOpenId();

        RewardVideoAD rewardVideoAD = new RewardVideoAD(context, posId, listener);
        // Loading starts here, so the caller receives an ad that is already loading and gets the
        // outcome through the listener.
        rewardVideoAD.loadAD();
        return rewardVideoAD;
    }

    public void syncWxOpenId() {
        String openId = PreferenceStore.getInstance().getDefaultPrefs().getString("wx_openid");
        // Logged even when the preference is missing, in which case the message shows null.
        AppUtils.logTagged("GDTController", "wxOpenId:" + openId);
        // A null or empty open id leaves the SDK's extra user data untouched, so any value set by
        // an earlier call stays in effect.
        if (!TextUtils.isEmpty(openId)) {
            Map<String, String> data = new HashMap<>();
            data.put("wxopenid", openId);
            GlobalSetting.setExtraUserData(data); // 设置全局开关，传入获取到的微信openId
        }
    }
}
