/*
 * Renders a dialog's window contents into an ARGB bitmap and passes the result to a callback. The
 * work runs on the activity's UI thread, so the callback runs there too, possibly after
 * captureDialog has already returned.
 */
package com.rensavan.memorytrainer.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rensavan.memorytrainer.widget.ResultDialog;

/**
 * Draws a shown dialog into a Bitmap.
 */
public class ScreenshotUtil {

    public interface ScreenshotCallback {
        void onCaptured(Bitmap bitmap);
    }

    /**
     * Captures the dialog window's decor view on the UI thread and hands the bitmap to the
     * callback, or null when the dialog has no window or has not been laid out yet.
     */
    public static void captureDialog(Activity activity, final ResultDialog dialog, final ScreenshotCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (dialog.getWindow() != null) {
                    View view = dialog.getWindow().getDecorView();
                    // A view that has not been laid out reports zero size, and createBitmap
                    // rejects zero dimensions, so in that case null is delivered instead.
                    if (view.getWidth() > 0 && view.getHeight() > 0) {
                        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                        view.draw(new Canvas(bitmap));
                    }
                }
                // Called exactly once per capture, and with null whenever nothing could be drawn,
                // so every callback must handle null.
                callback.onCaptured(bitmap);
            }
        });
    }
}
