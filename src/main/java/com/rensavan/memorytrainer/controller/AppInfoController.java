/*
 * Caches app and device details in one lazily created instance and keeps launch history in the
 * shared PreferenceStore. Each getter fills its field on first use from PrefsHelper, the
 * preference store or Build.BRAND, then returns the cached copy and logs which path it took. The
 * launch count and first-launch time are stored under "launchTime" and "firstLaunchTime", so they
 * outlive the process while the cached fields do not.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.rensavan.memorytrainer.util.AppUtils;
import com.garmetra.basebusiness.util.PrefsHelper;

public class AppInfoController {

    public static final String PACKAGE_NAME = "com.rensavan.memorytrainer";
    private static final long ONE_HOUR_MILLIS = 1000 * 60 * 60;
    public static final long TWO_HOURS_MILLIS = 1000 * 60 * 60 * 2;

    /**
     * The holder class is loaded on the first call, so the single instance is created then and
     * only once.
     */
    public static AppInfoController getInstance() {
        return AppInfoHolder.INSTANCE;
    }

    private AppInfoController() {

    }

    private static class AppInfoHolder {
        public static final AppInfoController INSTANCE = new AppInfoController();
    }


    /**
     * An empty string means "not loaded yet", so if PrefsHelper returns an empty channel, every
     * call looks it up again.
     */
    private String channel = "";

    public String getChannel(Context context) {
        if (TextUtils.isEmpty(channel)) {
            channel = PrefsHelper.getChannel(context);
            AppUtils.logTagged("AppInfoController", "channel:" + channel);
        }else {
            AppUtils.logTagged("AppInfoController", "channel cache:" + channel);
        }
        return channel;
    }

    public String versionName = "";
    public int versionCode = 0;

    /**
     * Values of zero or less mean "not loaded". The field becomes positive after
     * incrementLaunchTimes or after reading a stored count above zero.
     */
    private int launchTimes = 0;

    public int getLaunchTimes() {
        if (launchTimes <= 0) {
            launchTimes = PreferenceStore.getInstance().getDefaultPrefs().getInt("launchTime", 0);
            AppUtils.logTagged("AppInfoController", "launchTimes:" + launchTimes);
        }else{
            AppUtils.logTagged("AppInfoController", "launchTimes cache:" + launchTimes);
        }
        return launchTimes;
    }


    private String brand = "";

    public String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return brand;
    }

    /**
     * Zero is the "not loaded" marker, so a stored code of 0 is looked up again on every call.
     */
    public int getVersionCode(Context context) {
        //默认值
        if (versionCode == 0) {
            versionCode = PrefsHelper.getVersionCode(context.getApplicationContext());
            AppUtils.logTagged("AppInfoController", "versionCode:" + versionCode);
        }else{
            AppUtils.logTagged("AppInfoController", "versionCode cache:" + versionCode);
        }
        return versionCode;
    }

    public String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            versionName = PrefsHelper.getVersionName(context);
            AppUtils.logTagged("AppInfoController", "versionName:" + versionName);
        }else{
            AppUtils.logTagged("AppInfoController", "versionName cache:" + versionName);
        }
        return versionName;
    }

    public boolean isInFirstHour() {
        return isWithinMillisSinceFirstLaunch(ONE_HOUR_MILLIS);
    }

    /**
     * DESC：首次启动后指定时长内；首次调用时记录首次启动时间
     *
     * @param millis 时长（毫秒）
     * @return 是否仍在该时长内
     */
    public boolean isWithinMillisSinceFirstLaunch(long millis) {
        // On the very first call (stored value 0) this records the current time and counts as
        // inside the window. Example: stored at T, a call at T+30 min with ONE_HOUR_MILLIS gives
        // 1,800,000 < 3,600,000, so it returns true; at T+90 min it returns false.
        long firstLaunchTime = PreferenceStore.getInstance().getDefaultPrefs().getLong("firstLaunchTime", 0l);

        AppUtils.logTagged("AppInfoController", "firstLaunchTime:" + firstLaunchTime);
        if (firstLaunchTime == 0l) {
            AppUtils.logTagged("AppInfoController", "firstLaunch:");
            long time = System.currentTimeMillis();
            PreferenceStore.getInstance().getDefaultPrefs().put("firstLaunchTime", time);
            return true;
        }
        long duration = System.currentTimeMillis() - firstLaunchTime;
        AppUtils.logTagged("AppInfoController", "isIn24HoursSinceFirstLaunch:" + (duration < millis));
        return duration < millis;
    }


    /**
     * String.contains is case-sensitive, so only lowercase occurrences in Build.BRAND match.
     */
    public boolean isVivo() {
        String brand = getBrand();
        return brand.contains("vivo") || brand.contains("iqoo");
    }

    public boolean isXiaomi() {
        String brand = getBrand();
        return brand.contains("xiaomi") || brand.contains("redmi");
    }

    /**
     * Adds 1 to the stored count, not to the cached field, then writes the result back and
     * refreshes the cache. Example: a stored 4 becomes 5 in both places, and getLaunchTimes then
     * returns 5 without reading storage.
     */
    public void incrementLaunchTimes() {
        this.launchTimes = PreferenceStore.getInstance().getDefaultPrefs().getInt("launchTime", 0) + 1;
        PreferenceStore.getInstance().getDefaultPrefs().put("launchTime", launchTimes);
        AppUtils.logTagged("AppInfoController", "updateLaunchTimes:" + launchTimes);
    }

}
