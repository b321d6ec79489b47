// Stand-in for Tencent GDT's SplashAD: there is no ad network, so fetching or showing reports no ad at once.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The logo is drawn only on a served ad; the stand-in serves none. */
    public void setDeveloperLogo(int logoResId) {
    }

    public void fetchFullScreenAdOnly() {
        listener.onNoAD(new AdError(5004, "no ad for pos " + posId));
    }

    public void showFullScreenAd(ViewGroup container) {
        listener.onNoAD(new AdError(5004, "no ad for pos " + posId));
    }
}
