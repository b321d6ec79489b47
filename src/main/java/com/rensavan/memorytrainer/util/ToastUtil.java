/*
 * Keeps the application context in a static field so toasts can be shown from code that has no
 * context. init must run before showLongCenter; until then makeText is handed a null context.
 */
package com.rensavan.memorytrainer.util;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts that need no context at the call site; init is called once by the application.
 */
public class ToastUtil {
    private static Context appContext;

    public static void init(Application application) {
        // Storing the application context rather than an activity means this static field holds on
        // to no screen.
        appContext = application.getApplicationContext();
    }

    /** A long toast in the middle of the screen. */
    public static void showLongCenter(String text) {
        Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
