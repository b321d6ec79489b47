/*
 * Reward callback for unlock dialogs: it grants the unlock for the clicked key, then forwards to
 * the caller's callback if one was given.
 */
package com.rensavan.memorytrainer.ttad;

import callback.TrainDataCallback;

class UnlockCallback implements TrainDataCallback {
    final RewardClickListener rewardClickListener;

    UnlockCallback(RewardClickListener rewardClickListener) {
        this.rewardClickListener = rewardClickListener;
    }

    @Override
    public void onResult(Object data) {
        // The unlock is granted before the caller's callback runs, and a null caller callback is
        // skipped.
        rewardClickListener.outer.grantUnlock(rewardClickListener.activity, rewardClickListener.key);
        if (rewardClickListener.callback != null) {
            rewardClickListener.callback.onResult("");
        }
    }
}
