/*
 * Click handler that starts a reward video and, once the reward arrives, unlocks the stored key
 * through UnlockCallback.
 */
package com.rensavan.memorytrainer.ttad;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import callback.TrainDataCallback;

class RewardClickListener implements View.OnClickListener {
    /**
     * These fields are package-private so UnlockCallback can read the activity, key, callback and
     * controller when the reward arrives.
     */
    final FragmentActivity activity;
    final String key;
    final TrainDataCallback callback;
    final RewardVideoController outer;

    RewardClickListener(RewardVideoController outer, FragmentActivity activity, String key, TrainDataCallback callback) {
        this.outer = outer;
        this.activity = activity;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        outer.playRewardVideo(activity, new UnlockCallback(this));
    }
}
