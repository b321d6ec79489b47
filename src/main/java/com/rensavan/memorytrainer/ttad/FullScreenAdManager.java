/*
 * Requests full-screen video ads and holds one loaded ad for later use. loadFullScreenAd resolves
 * the unit ID through AdUnitIds and delegates to loadFullScreenAdWithId. A loaded ad is never
 * stored by the load path itself; the caller must pass it to setFullScreenVideoAd before
 * getFullScreenVideoAd or destroy can see it.
 */
package com.rensavan.memorytrainer.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class FullScreenAdManager {
    private static final String tag = "c";
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Releases only the held ad's mediation manager and does nothing when no ad has been set; the
     * field keeps its reference afterwards.
     */
    public void destroy() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.getMediationManager().destroy();
        }
    }

    /**
     * Returns null until setFullScreenVideoAd has been called.
     */
    public TTFullScreenVideoAd getFullScreenVideoAd() {
        return fullScreenVideoAd;
    }

    /**
     * 加载全屏视频广告。
     */
    public void loadFullScreenAd(Activity context, TTAdNative.FullScreenVideoAdListener fullScreenVideoListener) {
        // The ID is resolved on each call, so a policy change between loads switches the unit
        // used.
        String mCodeId = AdUnitIds.getInstance().getFullScreenAdId(context.getApplicationContext());
        loadFullScreenAdWithId(context, mCodeId, fullScreenVideoListener);
    }

    public void loadFullScreenAdWithId(
            Activity context,
            String adSlotId,
            TTAdNative.FullScreenVideoAdListener fullScreenVideoListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSlotId) // 设置广告位 ID
                .setOrientation(1)
                .build(); // 构建广告请求配置对象

        // 通过 TTAdSdk 发起广告请求，结果由回调返回
        TTAdSdk
                .getAdManager()
                .createAdNative(context)
                .loadFullScreenVideoAd(adSlot, fullScreenVideoListener);
    }

    public void setFullScreenVideoAd(TTFullScreenVideoAd fullScreenVideoAd) {
        this.fullScreenVideoAd = fullScreenVideoAd;
    }
}
