/*
 * Runs work on a shared pool of five threads and delivers results on the main thread. runAsync and
 * runWithDialog call doInBackground on a pool thread, then post onResult to a Handler on the main
 * Looper. runWithDialog also shows a spinner before the work and dismisses it before onResult, but
 * only while the Activity is still alive. An exception in doInBackground is logged and onResult
 * receives null.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rensavan.memorytrainer.widget.ProgressDialogHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    /**
     * Static executor: 5 worker threads
     */
    private static class ThreadHolder {
        private static final ExecutorService executor = Executors.newFixedThreadPool(5);
        /**
         * The pool and this handler are created when ThreadHolder is first used, under the JVM's
         * class-initialization locking; the handler's main Looper makes posted code run on the UI
         * thread whichever thread posts it.
         */
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runInBackground(Runnable task) {
        if (task != null) {
            getExecutor().execute(task);
        }
    }

    public static ExecutorService getExecutor() {
        return ThreadHolder.executor;
    }

    public void runAsync(Context context, AsyncCallback callback) {
        if (callback == null) return;

        getExecutor().execute(() -> {
            Object result = null;
            try {
                result = callback.doInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result looks the same as a failed doInBackground, since both reach onResult
            // as null.
            final Object finalResult = result;

            ThreadHolder.mainHandler.post(() -> {
                try {
                    callback.onResult(finalResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    public interface AsyncCallback {
        Object doInBackground();
        void onResult(Object data);
    }


    public void runWithDialog(
            android.app.Activity activity,
            String message,
            AsyncCallback callback
    ) {
        if (activity == null || callback == null) return;

        // Only a weak reference is captured, so the queued work does not keep the Activity alive;
        // if it has been collected, finished or destroyed, the main-thread steps are skipped.
        WeakReference<android.app.Activity> activityRef = new WeakReference<>(activity);
        ProgressDialogHelper dialogHelper = new ProgressDialogHelper();
        // A null or empty message, as judged by StringUtils, runs the task with no dialog.
        boolean showDialog = !StringUtils.isEmptyOrNull(message);

        // 显示弹窗
        ThreadHolder.mainHandler.post(() -> {
            android.app.Activity act = activityRef.get();
            if (act == null || act.isFinishing() || act.isDestroyed()) {
                return;
            }

            if (showDialog) {
                dialogHelper.showSpinnerDialog(act, message, null);
            }
        });


        getExecutor().execute(() -> {
            Object result = null;
            try {
                result = callback.doInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }

            final Object finalResult = result;

            ThreadHolder.mainHandler.post(() -> {
                android.app.Activity act = activityRef.get();
                // If the Activity is gone, the dialog is not dismissed and onResult is skipped as
                // well, so callers cannot count on onResult running.
                if (act == null || act.isFinishing() || act.isDestroyed()) {
                    return;
                }

                if (showDialog) {
                    try {
                        dialogHelper.dismissDialog();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }

                try {
                    callback.onResult(finalResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

}
