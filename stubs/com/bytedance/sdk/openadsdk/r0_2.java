// Stand-in for the bytedance ad SDK's obfuscated rewarded video ad (r0_2).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface r0_2 {

    void setRewardAdInteractionListener(TTRewardVideoAd.RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);
}
