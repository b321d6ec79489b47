// Stand-in for Umeng analytics' MobclickAgent: analytics calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Umeng's PageMode also has manual modes; only AUTO is here.
     */
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
