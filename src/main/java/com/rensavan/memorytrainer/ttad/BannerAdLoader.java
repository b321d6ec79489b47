/*
 * Builds a banner request of 300 by 45 dp converted to pixels, with a muted mediation slot and bid
 * notification enabled, and passes it to TTAdSdk along with the caller's listener. The result
 * reaches the caller only through that listener. The unit ID is supplied by the caller, for
 * example from AdUnitIds.getBannerAdId.
 */
package com.rensavan.memorytrainer.ttad;

import android.app.Activity;

import com.rensavan.memorytrainer.util.AppUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 负责横幅广告（Banner Ad）的加载
 */
public class BannerAdLoader {

    private static final String tag = "a";

    public void loadBannerAd(Activity context, String adUnitId, TTAdNative.NativeExpressAdListener adListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)          // 广告位 ID
                .setImageAcceptedSize(
                        // 横幅宽度：300dp 换算为 px
                        AppUtils.dpToPx(context, 300.0F),
                        // 横幅高度：45dp 换算为 px
                        AppUtils.dpToPx(context, 45.0F)
                )
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setBidNotify(true)
                        .build()
                )
                .build();

        // A new TTAdNative is created from the activity on every call rather than kept between
        // loads.
        TTAdSdk
                .getAdManager()
                .createAdNative(context)
                .loadBannerExpressAd(adSlot, adListener);
    }

}
