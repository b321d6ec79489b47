package com.rensavan.memorytrainer.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.b_2;
import com.bytedance.sdk.openadsdk.mediation.ad.j_2;
import com.bytedance.sdk.openadsdk.r0_2;
import com.bytedance.sdk.openadsdk.y_2;
import com.bytedance.sdk.openadsdk.z_2;

public class RewardAdManager {

    private static final String tag = "AdRewardManager";
    /**
     * Held until release(). loadRewardVideoAd2 dereferences it, so calling it after release()
     * throws NullPointerException.
     */
    private Activity activity;
    private r0_2 rewardVideoAd;

    public RewardAdManager(Activity context) {
        activity = context;
    }

    /**
     * Only drops references; no destroy call is made on the ad. The instance cannot load again
     * afterwards.
     */
    public void release() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        activity = null;
    }

    public r0_2 getRewardVideoAd() {
        return rewardVideoAd;
    }

    public void loadRewardVideoAd2(y_2.g_2 rewardVideoAdListener) {
        loadRewardVideoAdWithId(
                AdUnitIds.getInstance().getRewardAdId(activity.getApplicationContext()),
                rewardVideoAdListener);
    }

    /**
     * rewardVideoAd stays unchanged until setRewardVideoAd is called. This method only sends the
     * request.
     */
    public void loadRewardVideoAdWithId(
            String adSlotId,
            y_2.g_2 rewardVideoAdListener) {
        b_2 adSlot = new b_2.b_3()
                .g(adSlotId) // 设置广告位 ID
                .q(1)
                .o(new j_2.b_2()
                        .g(true)
                        .a()
                )
                .a(); // 构建广告请求配置对象

        // 通过 z_2 发起广告请求，结果由回调返回
        z_2
                .a()
                .createAdNative(activity)
                .loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }

    public void setRewardVideoAd(r0_2 rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }
}
