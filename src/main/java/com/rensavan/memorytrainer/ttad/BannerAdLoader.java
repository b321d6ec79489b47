package com.rensavan.memorytrainer.ttad;

import android.app.Activity;

import com.rensavan.memorytrainer.util.AppUtils;

import com.bytedance.sdk.openadsdk.b_2;
import com.bytedance.sdk.openadsdk.mediation.ad.j_2;
import com.bytedance.sdk.openadsdk.y_2;
import com.bytedance.sdk.openadsdk.z_2;

/**
 * 负责横幅广告（Banner Ad）的加载
 */
public class BannerAdLoader {

    private static final String tag = "a";

    /**
     * The request is asynchronous, and the result arrives through adListener. The banner size is
     * fixed at 300 by 45 dp, converted to pixels for the current display density.
     */
    public void loadBannerAd(Activity context, String adUnitId, y_2.f_2 adListener) {
        b_2 adSlot = new b_2.b_3()
                .g(adUnitId)          // 广告位 ID
                .l(
                        // 横幅宽度：300dp 换算为 px
                        AppUtils.dpToPx(context, 300.0F),
                        // 横幅高度：45dp 换算为 px
                        AppUtils.dpToPx(context, 45.0F)
                )
                .o(new j_2.b_2()
                        .g(true)
                        .b(true)
                        .a()
                )
                .a();

        // A new native loader is created from the given Activity on every call.
        z_2
                .a()
                .createAdNative(context)
                .loadBannerExpressAd(adSlot, adListener);
    }

}
