// Stand-in for the bytedance ad SDK's CSJSplashAd; the stand-in never serves one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface CSJSplashAd {

    void setSplashAdListener(SplashAdListener listener);

    View getSplashView();

    MediationBaseManager getMediationManager();

    /** a = clicked, b = shown. */
    interface SplashAdListener {
        void a(CSJSplashAd ad);

        void b(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
