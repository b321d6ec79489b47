/*
 * The first getInstance call creates the single instance. It keeps only the prefs of the
 * application context, so passing an Activity does not hold on to it. Writes use apply(), which
 * updates the in-memory map at once and persists in the background. Static helpers forward channel
 * and version lookups to AppUtils and check whether the app's main process is in the foreground.
 */
package com.garmetra.basebusiness.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.rensavan.memorytrainer.util.AppUtils;

import java.util.List;

/**
 * SharedPreferences facade over the app's one prefs file (AppUtils.PREFS_FILE_NAME, also used by
 * AppUtils and PreferenceStore), so a key written through one is read through the others.
 * One-argument getters default to false / "" / 0.
 */
public class PrefsHelper {

    private static PrefsHelper instance;
    /**
     * Taken from the application context, never from the caller's context.
     */
    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(AppUtils.PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads can't each create an instance on first use; later context
     * arguments are ignored.
     */
    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public String getString(String key) {
        // A missing key gives ""; a key stored with another type makes SharedPreferences throw
        // ClassCastException.
        return prefs.getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putString(String key, String value) {
        // All puts commit with apply(): a process death right after may lose the write, but
        // readers in this process see it immediately.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /** The UMENG_CHANNEL meta-data name. */
    public static String getChannel(Context context) {
        return AppUtils.getChannelName(context);
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    /** True while one of this app's processes runs in the foreground. */
    public static boolean isAppForeground(Context context) {
        // getRunningAppProcesses can return null, which is handled below. Only a process whose
        // name equals the package name counts, so a separately named process of this app is
        // ignored.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
