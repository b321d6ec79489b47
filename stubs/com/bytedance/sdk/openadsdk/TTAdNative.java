// Stand-in for the bytedance ad SDK's TTAdNative (ad loader) and its readable listener names.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative extends y_2 {

    void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout);

    interface CSJSplashAdListener {
        void a(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);

        void d(CSJSplashAd ad);
    }

    interface FeedAdListener extends y_2.c_2 {
    }

    interface RewardVideoAdListener extends y_2.g_2 {
    }

    /** y_2.d_2 with its readable names: a = onError, c = onFullScreenVideoCached. */
    interface FullScreenVideoAdListener extends y_2.d_2 {
        void onError(int code, String message);

        void onFullScreenVideoCached();

        @Override
        default void a(int code, String message) {
            onError(code, message);
        }

        @Override
        default void c() {
            onFullScreenVideoCached();
        }
    }
}
