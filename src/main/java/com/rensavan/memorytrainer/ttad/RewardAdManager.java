/*
 * Loads reward video ads for one activity, which is held from construction until release.
 * loadRewardVideoAd resolves the unit ID from AdUnitIds and delegates to loadRewardVideoAdWithId,
 * which builds a muted mediation request and creates the ad native from the held activity. A
 * loaded ad reaches this class only through setRewardVideoAd. release drops both references, so a
 * new manager is needed to load again.
 */
package com.rensavan.memorytrainer.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class RewardAdManager {

    private static final String tag = "AdRewardManager";
    /**
     * Held until release(). loadRewardVideoAd dereferences it, so calling it after release()
     * throws NullPointerException.
     */
    private Activity activity;
    private TTRewardVideoAd rewardVideoAd;

    public RewardAdManager(Activity context) {
        activity = context;
    }

    /**
     * Clears references only; no SDK destroy call is made on the held ad.
     */
    public void release() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        activity = null;
    }

    /**
     * Returns null until setRewardVideoAd has been called, and again after release.
     */
    public TTRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    public void loadRewardVideoAd(TTAdNative.RewardVideoAdListener rewardVideoAdListener) {
        loadRewardVideoAdWithId(
                AdUnitIds.getInstance().getRewardAdId(activity.getApplicationContext()),
                rewardVideoAdListener);
    }

    /**
     * The caller picks the unit ID here, bypassing the policy lookup in AdUnitIds.
     */
    public void loadRewardVideoAdWithId(
            String adSlotId,
            TTAdNative.RewardVideoAdListener rewardVideoAdListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSlotId) // 设置广告位 ID
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .build()
                )
                .build(); // 构建广告请求配置对象

        // 通过 TTAdSdk 发起广告请求，结果由回调返回
        TTAdSdk
                .getAdManager()
                .createAdNative(activity)
                .loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }

    /**
     * Stores the ad until the next call or release.
     */
    public void setRewardVideoAd(TTRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }
}
