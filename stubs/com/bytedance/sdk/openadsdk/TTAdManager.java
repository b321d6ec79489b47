// Stand-in for the bytedance ad SDK's TTAdManager: hands out a loader that serves no ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, noAd(slot.codeId));
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            listener.onError(NO_AD, noAd(slot.codeId));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            listener.onError(NO_AD, noAd(slot.codeId));
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            if (!TTAdSdk.rewardVideoCompletes()) {
                listener.onError(NO_AD, noAd(slot.codeId));
                return;
            }
            TTRewardVideoAd ad = new CompletingRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }
    }

    /** Served only under TTAdSdk's test switch; playing it shows, completes and rewards at once. */
    private static final class CompletingRewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        }
    }
}
