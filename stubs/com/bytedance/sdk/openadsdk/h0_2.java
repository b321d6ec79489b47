// Stand-in for the bytedance ad SDK's obfuscated feed ad (h0_2) and its custom-video reporter (a_2); the stand-in never serves one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.k_2;

public interface h0_2 {

    void setExpressRenderListener(k_2 listener);

    View getAdView();

    void setDislikeCallback(Activity activity, u_2.a_2 callback);

    void render();

    interface a_2 {
        String getVideoUrl();

        void reportVideoAutoStart();

        void reportVideoBreak(long position);

        void reportVideoContinue(long position);

        void reportVideoError(long position, int code, int extra);

        void reportVideoFinish();

        void reportVideoPause(long position);

        void reportVideoStart();

        void reportVideoStartError(int code, int extra);
    }
}
