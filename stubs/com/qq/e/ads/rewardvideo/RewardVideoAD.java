// Stand-in for Tencent GDT's RewardVideoAD: there is no ad network, so loading or showing reports an error at once.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        listener.onError(new AdError(5004, "no ad for pos " + posId));
    }

    /** No ad is ever loaded, so none is valid or shown. */
    public boolean isValid() {
        return false;
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD() {
        listener.onError(new AdError(5002, "no ad loaded for pos " + posId));
    }
}
