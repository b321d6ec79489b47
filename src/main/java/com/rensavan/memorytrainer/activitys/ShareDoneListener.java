package com.rensavan.memorytrainer.activitys;

import b4.ShareCallback;

/**
 * The final callback of the share chain. The outcome is not used.
 */
class ShareDoneListener implements ShareCallback {
    final ShareResultListener resultListener;

    ShareDoneListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onShared(String platform, String code, String message) {

    }
}
