package com.rensavan.memorytrainer.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.b_2;
import com.bytedance.sdk.openadsdk.i0_2;
import com.bytedance.sdk.openadsdk.y_2;
import com.bytedance.sdk.openadsdk.z_2;

public class FullScreenAdManager {
    private static final String tag = "c";
    /**
     * This is null until setFullScreenVideoAd is called, because loading never stores the ad here.
     */
    private i0_2 fullScreenVideoAd;

    /**
     * Does nothing when no ad has been set. The field keeps its value afterwards.
     */
    public void destroy2() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.getMediationManager().destroy();
        }
    }

    public i0_2 getFullScreenVideoAd() {
        return fullScreenVideoAd;
    }

    /**
     * 加载全屏视频广告。
     */
    public void loadFullScreenAd(Activity context, y_2.d_2 fullScreenVideoListener) {
        // The ID is looked up through the application context, so the slot depends on the ad
        // display policy at call time.
        String mCodeId = AdUnitIds.getInstance().getFullScreenAdId(context.getApplicationContext());
        loadFullScreenAdWithId(context, mCodeId, fullScreenVideoListener);
    }

    public void loadFullScreenAdWithId(
            Activity context,
            String adSlotId,
            y_2.d_2 fullScreenVideoListener) {
        b_2 adSlot = new b_2.b_3()
                .g(adSlotId) // 设置广告位 ID
                .q(1)
                .a(); // 构建广告请求配置对象

        // 通过 z_2 发起广告请求，结果由回调返回
        z_2
                .a()
                .createAdNative(context)
                .loadFullScreenVideoAd(adSlot, fullScreenVideoListener);
    }

    public void setFullScreenVideoAd(i0_2 fullScreenVideoAd) {
        this.fullScreenVideoAd = fullScreenVideoAd;
    }
}
