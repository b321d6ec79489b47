// Stand-in for the bytedance ad SDK's obfuscated full-screen video ad (i0_2); the stand-in never serves one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface i0_2 {

    MediationBaseManager getMediationManager();

    void setFullScreenVideoAdInteractionListener(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);
}
