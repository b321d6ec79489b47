/*
 * Middle step of the share chain: it takes the captured dialog bitmap and saves it in the
 * background, passing the save result to ShareResultListener.
 */
package com.rensavan.memorytrainer.activitys;

import android.graphics.Bitmap;

import com.rensavan.memorytrainer.util.BitmapUtil;
import com.rensavan.memorytrainer.util.ScreenshotUtil;

/**
 * 截图完成后保存图片。
 */
class ShareScreenshotCallback implements ScreenshotUtil.ScreenshotCallback {
    final ShareClickListener clickListener;

    ShareScreenshotCallback(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        // The current time in milliseconds in the name gives each share its own file name.
        BitmapUtil.saveBitmapAsync(clickListener.activity, bitmap, "screenshot" + System.currentTimeMillis(), new ShareResultListener(this));
    }
}
