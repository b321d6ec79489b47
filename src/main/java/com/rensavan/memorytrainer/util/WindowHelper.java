/*
 * Window styling helpers: a transparent status bar set through ImmersionBar, a night-mode overlay
 * added to or removed from a WindowManager, and a background chosen by a stored color index from
 * Constants.BACKGROUND_RES_IDS.
 */
package com.rensavan.memorytrainer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rensavan.memorytrainer.R;
import com.gyf.immersionbar.ImmersionBar;

public class WindowHelper {

    /**
     * Content draws under the status bar (fitsSystemWindows false), and its icons stay light
     * because dark font is off.
     */
    public static void setTransparentStatusBar(Activity activity) {
        ImmersionBar.with(activity).
                transparentStatusBar().
                fitsSystemWindows(false).
                statusBarDarkFont(false).
                init();
    }

    /**
     * In night mode, adds a full-screen overlay. It is non-focusable and non-touchable, so input
     * still reaches the window below. Otherwise it removes the given view. Returns the overlay,
     * inflated when none was given, for the caller to pass back to remove it.
     */
    public static View showOverlay(Context context, WindowManager windowManager, View overlayView) {
        try {
            if (SettingsPrefs.getInstance().getIsNightMode(context)) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT
                );
                // Gravity BOTTOM with y = 10 offsets the overlay 10 pixels up from the bottom
                // edge.
                params.gravity = Gravity.BOTTOM;
                params.y = 10;
                if (overlayView == null) {
                    overlayView = LayoutInflater.from(context).inflate(R.layout.layout_web_mengban, null);
                }
                // If the given view is already attached, addView throws; the catch prints it and
                // the view is returned unchanged.
                windowManager.addView(overlayView, params);

            } else {
                if (overlayView != null) {
                    // The removed view is still returned, so the caller can pass it again to
                    // re-add it without inflating.
                    windowManager.removeView(overlayView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return overlayView;
    }

    public static void applyBackgroundByIndex(Context c, View v) {
        int colorType = SettingsPrefs.getInstance().getColorType(c);
        // An index at or past the array length leaves the background as it is.
        if (colorType < Constants.BACKGROUND_RES_IDS.length)
            v.setBackgroundResource(Constants.BACKGROUND_RES_IDS[colorType]);
    }
}
