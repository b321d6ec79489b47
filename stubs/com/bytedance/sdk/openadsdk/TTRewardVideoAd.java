// Stand-in for the bytedance ad SDK's TTRewardVideoAd; TTAdManager serves one only under TTAdSdk's test switch.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public interface TTRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onRewardArrived(boolean rewardValid, int rewardType, Bundle extra);

        void onRewardVerify(boolean verified, int amount, String name, int code, String message);

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onSkippedVideo();

        void onVideoError();

        void onVideoComplete();
    }
}
