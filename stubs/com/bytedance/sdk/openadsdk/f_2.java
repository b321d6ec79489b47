// Stand-in for the bytedance ad SDK's obfuscated splash ad (f_2); the stand-in never serves one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface f_2 {

    void setSplashAdListener(a_2 listener);

    View getSplashView();

    MediationBaseManager getMediationManager();

    /** a = clicked, b = shown, c = closed. */
    interface a_2 {
        void a(f_2 ad);

        void b(f_2 ad);

        void c(f_2 ad, int closeType);
    }
}
