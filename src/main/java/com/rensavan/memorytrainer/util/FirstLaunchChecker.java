/*
 * Decides the first launch from AppInfoController's launch count; the other check is its plain
 * negation.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;

import com.rensavan.memorytrainer.controller.AppInfoController;

/**
 * Tells the app's first start apart from later ones, by the launch count that the splash screen
 * raises on every start.
 */
public class FirstLaunchChecker {

    public static boolean isFirstLaunch(Context context) {
        // Count 1 is the first start, and 0, before any increase, counts too. A count of 2 or more
        // means the app was started before.
        return AppInfoController.getInstance().getLaunchTimes() <= 1;
    }

    /**
     * True once the app has been started before; ad revives are only offered then.
     */
    public static boolean hasLaunchedBefore(Context context) {
        return !isFirstLaunch(context);
    }
}
