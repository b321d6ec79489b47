/*
 * Last step of the share chain. Once the screenshot is saved, it shares the dialog's title view,
 * the share title, a text built from the activity's n and the score, and the cached file for the
 * saved path.
 */
package com.rensavan.memorytrainer.activitys;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.ImageCache;

import com.garmetra.basebusiness.ShareManager;

import callback.SaveCallback2;

/**
 * 图片保存后发起分享。
 */
class ShareResultListener implements SaveCallback2 {
    final ShareScreenshotCallback callback;

    ShareResultListener(ShareScreenshotCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSaved(boolean success, String path) {
        // Reaches the activity and the score back through ShareScreenshotCallback and
        // ShareClickListener; the score goes through the activity's two-decimal format, so the
        // text matches the dialog title.
        ShareManager.getInstance().share(callback.clickListener.activity, callback.clickListener.activity.resultDialog.getTitleView(), callback.clickListener.activity.getResources().getString(R.string.share_title),
                callback.clickListener.activity.getResources().getString(R.string.nback_share, callback.clickListener.activity.nLevel, callback.clickListener.activity.scoreFormat.format(callback.clickListener.score)),
                ImageCache.getInstance(callback.clickListener.activity.getApplicationContext()).getFile(path), new ShareDoneListener(this));
    }
}
