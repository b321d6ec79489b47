/*
 * Static helpers around the current Context and Activity: display size in pixels, a prefs key per
 * package, the full-screen window flag, and intents that open another app or its market page.
 */
package com.rensavan.memorytrainer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

/**
 * Screen sizes, full-screen mode and opening other apps.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        // Pixels from the resources' display metrics, so width and height swap when the
        // orientation changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The prefs key under which this package's app info (version name and channel) is kept.
     */
    public static String getAppInfoKey(Context context) {
        // Example: package com.rensavan.memorytrainer gives app_info_com.rensavan.memorytrainer.
        return "app_info_" + context.getPackageName();
    }

    /**
     * Hides the status bar when fullScreen is true and shows it again when false.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Starts the given package; does nothing when it has no launcher activity.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets callers start the app from a non-activity context, as ExploreFragment
            // does with its application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the package's page in an app market. Throws ActivityNotFoundException when no market
     * is installed, so the caller can fall back to a download page.
     */
    public static void openAppMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
