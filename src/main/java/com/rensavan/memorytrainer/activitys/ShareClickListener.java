/*
 * Handles the share button of the result dialog: it logs an analytics event, then captures the
 * activity's resultDialog and hands the image to ShareScreenshotCallback, which carries this
 * listener and its score down the share chain.
 */
package com.rensavan.memorytrainer.activitys;

import android.view.View;

import com.rensavan.memorytrainer.util.ScreenshotUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 结果弹窗的分享按钮：先截取弹窗画面，再保存并分享。
 */
class ShareClickListener implements View.OnClickListener {
    final NBackActivity activity;
    final float score;

    ShareClickListener(NBackActivity activity, float score) {
        this.activity = activity;
        this.score = score;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "xuan_yi_xia");
        ScreenshotUtil.captureDialog(activity, activity.resultDialog, new ShareScreenshotCallback(this));
    }
}
