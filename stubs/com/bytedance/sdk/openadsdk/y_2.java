// Stand-in for the bytedance ad SDK's obfuscated ad loader (y_2) and its listeners.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface y_2 {

    void loadSplashAd(b_2 slot, a_2 listener, int timeout);

    void loadBannerExpressAd(b_2 slot, f_2 listener);

    void loadFeedAd(b_2 slot, c_2 listener);

    void loadFullScreenVideoAd(b_2 slot, d_2 listener);

    void loadRewardVideoAd(b_2 slot, g_2 listener);

    /** Splash: a = loaded, b = load failed, c = render failed, d = rendered. */
    interface a_2 {
        void a(com.bytedance.sdk.openadsdk.f_2 ad);

        void b(com.bytedance.sdk.openadsdk.d_2 error);

        void c(com.bytedance.sdk.openadsdk.f_2 ad, com.bytedance.sdk.openadsdk.d_2 error);

        void d(com.bytedance.sdk.openadsdk.f_2 ad);
    }

    /** Feed ads. */
    interface c_2 {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /** Full-screen video: a = error, b = cached(ad), c = cached, d = loaded. */
    interface d_2 {
        void a(int code, String message);

        void b(TTFullScreenVideoAd ad);

        void c();

        void d(TTFullScreenVideoAd ad);
    }

    /** Banner (express) ads. */
    interface f_2 {
        void onError(int code, String message);
    }

    /** Rewarded video: c = loaded, d = cached. */
    interface g_2 {
        void onError(int code, String message);

        void c(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void d(TTRewardVideoAd ad);
    }
}
