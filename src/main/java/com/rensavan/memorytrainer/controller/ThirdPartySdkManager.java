/*
 * Runs the SDK start-up steps that must wait for privacy consent, through a lazily created
 * singleton.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;
import android.webkit.WebSettings;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the third-party SDKs once the privacy policy is agreed (the splash screen calls this on a
 * background thread).
 */
public class ThirdPartySdkManager {

    public static ThirdPartySdkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ThirdPartySdkManager INSTANCE = new ThirdPartySdkManager();
    }

    private ThirdPartySdkManager() {
    }

    // Full Umeng start after preInit; the app key comes from the manifest, the channel as the app reads it.
    public void initUmengSdk(Context context) {
        // The last null is the push secret, which is not set here.
        UMConfigure.init(context, null, AppInfoController.getInstance().getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    // Loads the web engine ahead of the first web page, so that page opens without the start-up delay.
    public void initX5Core(Context context) {
        // The returned user agent is discarded; the call is made only for its side effect of
        // starting the engine.
        WebSettings.getDefaultUserAgent(context);
    }
}
