// Stand-in for the bytedance ad SDK's TTFullScreenVideoAd; the stand-in never serves one.
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd extends i0_2 {

    /** a = shown, b = clicked, c = closed, d = skipped. */
    interface FullScreenVideoAdInteractionListener {
        void a();

        void b();

        void c();

        void d();

        void onVideoComplete();
    }
}
