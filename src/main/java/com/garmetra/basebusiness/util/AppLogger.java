/*
 * Static helpers for debug output and small UI feedback. log and v print only when
 * BuildConfig.LOG_ENABLED is true; debug and the one-argument log always use TAG. showTip wraps a
 * TextView in a BubbleRelativeLayout, places it in a PopupWindow and defers showing it to the
 * anchor's message queue. openAppMarket sends a market intent for this package and toasts instead
 * of crashing when nothing can handle it.
 */
package com.garmetra.basebusiness.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garmetra.basebusiness.widget.BubbleRelativeLayout;

/**
 * Logs (only when BuildConfig.LOG_ENABLED), toasts, one-shot bubble tips and the app-market link.
 */
public class AppLogger {

    private static final String TAG = "garmetra";

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (BuildConfig.LOG_ENABLED) {
            // A null or empty tag falls back to TAG, and String.valueOf prints a null message as
            // "null".
            Log.d(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (BuildConfig.LOG_ENABLED) {
            // Unlike log, this passes a null or empty tag through unchanged.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows text in a bubble next to anchor: above it for Gravity.TOP, else below it; offset
     * shifts the bubble to the right. A tap anywhere closes it.
     */
    public static void showTip(Activity activity, String text, View anchor, int gravity, int offset) {
        boolean above = gravity == Gravity.TOP;
        BubbleRelativeLayout bubble = new BubbleRelativeLayout(activity);
        // The arrow points back at the anchor, so a bubble above gets a bottom arrow. The arrow's
        // x is half the anchor's width, for example 40 for an 80 px anchor.
        bubble.setArrow(above ? BubbleRelativeLayout.ArrowDirection.BOTTOM : BubbleRelativeLayout.ArrowDirection.TOP,
                anchor.getWidth() / 2f);
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(0xFF333333);
        bubble.addView(tv);
        // Not focusable, so the popup does not take input focus; the transparent background
        // together with setOutsideTouchable lets a touch outside dismiss it.
        final PopupWindow popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        bubble.setOnClickListener(v -> popup.dismiss());
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The bubble is measured without limits so its height is known before layout. For TOP,
        // yOff lifts it from its default place below the anchor by the anchor height plus its own
        // height, for example 48 + 60 gives -108.
        int yOff = above ? -(anchor.getHeight() + bubble.getMeasuredHeight()) : 0;
        // Posted so it runs after pending layout of the anchor; an activity that is already
        // finishing is skipped, so no window is shown on it.
        anchor.post(() -> {
            if (!activity.isFinishing()) {
                popup.showAsDropDown(anchor, offset, yOff);
            }
        });
    }

    /** Opens this app's page in an installed app market; toasts when there is none. */
    public static void openAppMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // NEW_TASK lets the market open in its own task, separate from this app's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(activity, "没有找到应用市场");
        }
    }
}
