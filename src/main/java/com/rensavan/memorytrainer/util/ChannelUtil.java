/*
 * Finds a distribution channel string for the installed app. It checks a static in-memory copy
 * first, then a value saved in the default shared preferences, then the name of an entry inside
 * the installed APK. A value found in the APK is saved together with the current version code. A
 * saved value is used only while that code still matches, so a new version reads the APK again.
 * When nothing is found, the caller's default is returned but not cached, so later calls search
 * again.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    private static final String CHANNEL_KEY = "bychannel";
    private static final String CHANNEL_VERSION_KEY = "bychannel_version";
    /**
     * Empty or null means not yet resolved; only a non-empty value short-circuits later calls.
     */
    private static String cachedChannel;

    /**
     * Falls back to a fixed default string when no channel is found.
     */
    public static String getChannel(Context context) {
        return resolveChannel(context, "umeng");
    }

    public static String resolveChannel(Context context, String defaultValue) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        cachedChannel = readSavedChannel(context);
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        cachedChannel = readChannelFromApk(context, CHANNEL_KEY);
        if (!TextUtils.isEmpty(cachedChannel)) {
            saveChannel(context, cachedChannel);
            return cachedChannel;
        }

        return defaultValue;
    }

    /**
     * Returns empty when the version code is unknown, when nothing was saved yet, or when the
     * saved value belongs to another version.
     */
    private static String readSavedChannel(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersionCode = getVersionCode(context);
        if (currentVersionCode == -1) {
            return "";
        }
        int oldVersionCode = sp.getInt(CHANNEL_VERSION_KEY, -1);
        if (oldVersionCode == -1) {
            return "";
        }
        if (currentVersionCode != oldVersionCode) {
            return "";
        }
        return sp.getString(CHANNEL_KEY, "");
    }

    // The channel is the part after the first '_' of a META-INF entry name in the APK.
    private static String readChannelFromApk(Context context, String channelKey) {
        ZipFile zipfile = null;
        String ret = "";
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String sourceDir = appInfo.sourceDir;
            String key = "META-INF/" + channelKey;
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first matching entry, in the zip's entry order, is used.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Example: entry META-INF/bychannel_abc_1 splits first into META-INF/bychannel, so abc_1
        // is returned. A matching entry without '_', or no match at all (the empty string splits
        // into one element), gives an empty string.
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            return ret.substring(split[0].length() + 1);
        }

        return "";
    }

    /**
     * Returns -1 on failure, which readSavedChannel treats as having no saved channel.
     */
    private static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * commit writes synchronously, so the channel and its version code are both stored before
     * resolveChannel returns.
     */
    private static void saveChannel(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(CHANNEL_KEY, channel);
        edit.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
        edit.commit();
    }
}
