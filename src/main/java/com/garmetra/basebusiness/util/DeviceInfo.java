/*
 * Produces a device id and starts an app-update download. getDeviceId prefers ANDROID_ID. Without
 * one it reads a random id from the shared prefs file through PrefsHelper, creating and storing it
 * on first need. downloadApk queues the file with the system DownloadManager. If anything there
 * throws, it hands the URL to any app that can view it and toasts only when that fails too.
 */
package com.garmetra.basebusiness.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identity and the app-update download.
 */
public class DeviceInfo {

    private static final String FALLBACK_ID_KEY = "device_fallback_id";

    /**
     * A stable id for this device and app: ANDROID_ID, else an id made once and kept in prefs.
     * Stored unlocks hash it, so it must not change between runs.
     */
    public static String getDeviceId(Context context) {
        String id = getFirstIdentifier(context);
        return TextUtils.isEmpty(id) ? getFallbackId(context) : id;
    }

    public static String getFirstIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSecondIdentifier(Context context) {
        // Manufacturer and model joined with no separator; devices of the same model share this
        // value.
        return Build.MANUFACTURER + Build.MODEL;
    }

    public static String getFallbackId(Context context) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String id = prefs.getString(FALLBACK_ID_KEY);
        if (TextUtils.isEmpty(id)) {
            // A UUID without its dashes leaves 32 hex digits.
            id = UUID.randomUUID().toString().replace("-", "");
            // PrefsHelper writes with apply(), so later reads in this process get this id at once
            // even before it is on disk.
            prefs.putString(FALLBACK_ID_KEY, id);
        }
        return id;
    }

    /** Downloads the APK through DownloadManager (shown in the notifications); falls back to the browser. */
    public static void downloadApk(Activity activity, String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saved in the app-specific external Downloads folder under the package name plus
            // ".apk".
            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
                    activity.getPackageName() + ".apk");
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            AppLogger.showToast(activity, "正在下载新版本，请稍候～");
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ex) {
                AppLogger.showToast(activity, "下载失败，请稍后重试～");
            }
        }
    }
}
