package com.rensavan.memorytrainer.ttad;

import android.app.Activity;

import com.blankj.utilcode.util.SizeUtils;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.bytedance.sdk.openadsdk.b_2;
import com.bytedance.sdk.openadsdk.y_2;
import com.bytedance.sdk.openadsdk.z_2;

public class FeedAdLoader {
    private static final String tag = "b";

    /**
     * 加载信息流广告（Feed/Native Ad）。
     */
    public void loadFeedAd2(Activity context, y_2.c_2 feedAdListener) {

        // The ID is chosen on each call, so it follows the ad display policy at request time. The
        // width is the full screen width minus b2_2.b(12.0F).
        b_2 adSlot = new b_2.b_3()
                .g(
                        AdUnitIds.getInstance().getFeedAdId(context.getApplicationContext())
                ) // 设置广告位 ID
                .l(
                        ScreenUtil.getScreenWidth(context) - SizeUtils.dp2px(12.0F),// 期望宽度：屏幕宽度减去 12
                        AppUtils.dpToPx(context, 0.0F)// 期望高度：0
                ) // 广告视图的期望尺寸
                .b(3)
                .a(); // 构建广告请求配置对象

        // 通过 z_2 发起广告请求，结果由回调返回
        z_2
                .a()
                .createAdNative(context)
                .loadFeedAd(adSlot, feedAdListener);
    }
}
