package com.rensavan.memorytrainer.ttad;

import android.app.Activity;

import com.blankj.utilcode.util.SizeUtils;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class FeedAdLoader {
    private static final String tag = "b";

    /**
     * 加载信息流广告（Feed/Native Ad）。
     */
    public void loadFeedAd(Activity context, TTAdNative.FeedAdListener feedAdListener) {

        // The ID is chosen on each call, so it follows the ad display policy at request time. The
        // width is the full screen width minus SizeUtils.dp2px(12.0F).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(
                        AdUnitIds.getInstance().getFeedAdId(context.getApplicationContext())
                ) // 设置广告位 ID
                .setImageAcceptedSize(
                        ScreenUtil.getScreenWidth(context) - SizeUtils.dp2px(12.0F),// 期望宽度：屏幕宽度减去 12
                        AppUtils.dpToPx(context, 0.0F)// 期望高度：0
                ) // 广告视图的期望尺寸
                .setAdCount(3)
                .build(); // 构建广告请求配置对象

        // 通过 TTAdSdk 发起广告请求，结果由回调返回
        TTAdSdk
                .getAdManager()
                .createAdNative(context)
                .loadFeedAd(adSlot, feedAdListener);
    }
}
