/*
 * Holds fixed ad identifiers and a private helper that sizes a banner to the screen.
 */
package com.rensavan.memorytrainer.util;

import android.app.Activity;
import android.graphics.Point;
import android.widget.RelativeLayout;

public class AdUtil {
    private static final String TAG = "AdUtil";

    public static final String appKey = "YOUR_APP_KEY";
    public static final String splashAdId = "YOUR_SPLASH_AD_ID";
    public static final String feedAdId = "YOUR_FEED_AD_ID";
    static final String appSecret = "YOUR_APP_SECRET";


    /**
     * The banner takes the full display width and a height of width / 6.4, rounded; e.g. a 1080 px
     * width gives 168.75, so the banner is 169 px tall.
     */
    private static RelativeLayout.LayoutParams createBannerLayoutParams(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        AppUtils.logMessage("adsize:" + point.x + ";" + Math.round(point.x / 6.4f));
        return new RelativeLayout.LayoutParams(point.x,Math.round(point.x / 6.4f));
    }
}
