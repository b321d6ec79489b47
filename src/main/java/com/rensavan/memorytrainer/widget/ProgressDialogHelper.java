/*
 * Shows either a horizontal 0-100 progress dialog or a spinner, remembering which one is up so
 * that setProgress touches only the horizontal kind; setMessage and dismissDialog work on either.
 * Failures in showing, updating the message or dismissing are printed and swallowed.
 * showSpinnerDialog and dismissDialog are instance methods, yet they act on the same static
 * dialog.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Holds one static dialog. Every show dismisses and replaces it, and all methods act on that one
 * instance.
 */
public class ProgressDialogHelper {
    /**
     * True after showDeterminateDialog, false after showSpinnerDialog.
     */
    private static boolean isDeterminate;
    public static ProgressDialog dialog;

    /**
     * 显示带百分比的进度条
     */
    public static void showDeterminateDialog(Context context, String message, DialogInterface.OnCancelListener onCancelListener) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new ProgressDialog(context);
            isDeterminate = true;
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            // With a maximum of 100, setProgress(45) shows 45 percent.
            dialog.setMax(100);
            dialog.setTitle("提示");
            dialog.setMessage(message);
            // Cancelable state is left at its default here; the listener runs only if the dialog
            // is cancelled.
            dialog.setOnCancelListener(onCancelListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setProgress(int progress) {
        if (isDeterminate && dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                // Clearing the field turns later setProgress and setMessage calls into no-ops.
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static  void setMessage(String message){
        try {
            if (dialog != null) {
                dialog.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showSpinnerDialog(Activity context, String message,
                                  DialogInterface.OnCancelListener onCancelListener) {
        try {

            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new ProgressDialog(context);
            isDeterminate = false;
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(message);
            // Without a listener the spinner cannot be cancelled; with one, back cancels it and
            // calls the listener. Outside taps never cancel it.
            if (onCancelListener == null) {
                dialog.setCancelable(false);
            } else {
                dialog.setOnCancelListener(onCancelListener);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
