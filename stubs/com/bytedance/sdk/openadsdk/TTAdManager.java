// Stand-in for the bytedance ad SDK's TTAdManager: hands out a loader that serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new NoAdNative();
    }

    /** The stand-in reads nothing from the device, so it asks for no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }

    /** Every load fails at once; a rewarded video loads only under TTAdSdk's test switch. */
    private static final class NoAdNative implements TTAdNative {
        private static final int NO_AD = 20001;

        private static String noAd(String codeId) {
            return "no ad for slot " + codeId;
        }

        @Override
        public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
            listener.onSplashLoadFail(new CSJAdError(NO_AD, noAd(slot.codeId)));
        }

        @Override
        public void loadSplashAd(b_2 slot, y_2.a_2 listener, int timeout) {
            listener.b(new com.bytedance.sdk.openadsdk.d_2(NO_AD, noAd(slot.codeId)));
        }

        @Override
        public void loadBannerExpressAd(b_2 slot, y_2.f_2 listener) {
            listener.onError(NO_AD, noAd(slot.codeId));
        }

        @Override
        public void loadFeedAd(b_2 slot, y_2.c_2 listener) {
            listener.onError(NO_AD, noAd(slot.codeId));
        }

        @Override
        public void loadFullScreenVideoAd(b_2 slot, y_2.d_2 listener) {
            listener.a(NO_AD, noAd(slot.codeId));
        }

        @Override
        public void loadRewardVideoAd(b_2 slot, y_2.g_2 listener) {
            if (!TTAdSdk.rewardVideoCompletes()) {
                listener.onError(NO_AD, noAd(slot.codeId));
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.c(ad);
            listener.onRewardVideoCached();
            listener.d(ad);
        }
    }
}
