// Stand-in for the bytedance ad SDK's TTRewardVideoAd: served only under TTAdSdk's test switch; playing it shows, completes and rewards at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd implements r0_2 {

    /** a = shown, b = clicked, c = closed, d = skipped, e = video error. */
    public interface RewardAdInteractionListener {
        void onRewardArrived(boolean rewardValid, int rewardType, Bundle extra);

        void onRewardVerify(boolean verified, int amount, String name, int code, String message);

        void a();

        void b();

        void c();

        void d();

        void e();

        void onVideoComplete();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        listener.a();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
        listener.c();
    }
}
