/*
 * Checks and requests runtime permissions. requestPermission shows an optional rationale dialog.
 * Its positive button, or an empty rationale, adds a RequestFragment that has no UI; its onCreate
 * asks the system, and its result callback splits the answers into granted and denied arrays for
 * the PermissionResultListener before it removes itself. The activity must be a FragmentActivity,
 * since request casts it.
 */
package com.garmetra.basebusiness.util.grantor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: a rationale dialog first, then the system request through a headless
 * fragment that hands the outcome to the listener.
 */
public class PermissionUtils {

    private static final String TAG = "permission_request";

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, PermissionResultListener listener, String rationale, String... permissions) {
        if (TextUtils.isEmpty(rationale)) {
            request(activity, listener, permissions);
            return;
        }
        // Cancel reports every requested permission as denied without asking the system;
        // dismissing with back fires neither button, so then the listener is never called.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(rationale)
                .setPositiveButton("去授权", (dialog, which) -> request(activity, listener, permissions))
                .setNegativeButton("取消", (dialog, which) -> listener.onDenied(permissions))
                .show();
    }

    /**
     * commitNowAllowingStateLoss adds the fragment at once instead of queuing it, and does not
     * throw if the activity's state was already saved.
     */
    private static void request(Activity activity, PermissionResultListener listener, String[] permissions) {
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        /**
         * Set directly before the fragment is added; an instance the system recreates has them
         * null, which onCreate checks.
         */
        PermissionResultListener listener;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Recreated by the system without its caller: nothing waits for the answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 is the only one used, so onRequestPermissionsResult does not check
            // it.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(perms[i]);
            }
            // A mixed answer fires both callbacks, granted first and then denied.
            if (!granted.isEmpty()) {
                listener.onGranted(granted.toArray(new String[0]));
            }
            // An empty result (an interrupted request) counts as a denial with an empty array, so
            // the listener still hears back.
            if (!denied.isEmpty() || perms.length == 0) {
                listener.onDenied(denied.toArray(new String[0]));
            }
            // The fragment removes itself after every answer, so each request adds a fresh one
            // under the same tag.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
