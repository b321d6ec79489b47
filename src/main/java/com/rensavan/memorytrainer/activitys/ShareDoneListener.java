/*
 * Receives the outcome of a share started by ShareResultListener; onShareResult ignores its
 * platform, code and message, so a finished share changes nothing here.
 */
package com.rensavan.memorytrainer.activitys;

import share.ShareCallback;

class ShareDoneListener implements ShareCallback {
    final ShareResultListener resultListener;

    ShareDoneListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onShareResult(String platform, String code, String message) {

    }
}
