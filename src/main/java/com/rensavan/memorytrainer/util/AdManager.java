/*
 * Static checks that gate ad display on stored timestamps, launch counts, the install channel and
 * time since first launch. recordClickTime and isClickCooldownOver share the "clickTime" value in
 * AppUtils storage; before any click is recorded, the default 0 makes the cooldown count as over.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.text.TextUtils;

import com.rensavan.memorytrainer.ads.AdDisplayPolicy;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.DeviceBrand;
import com.garmetra.basebusiness.util.AppPrefs;
import com.garmetra.basebusiness.util.DateUtils;
import com.garmetra.basebusiness.util.PrefsHelper;

/**
 * 广告管理类 - 负责管理应用内广告的展示逻辑和控制
 */
public class AdManager {

    // 点击冷却时间：20分钟（毫秒）
    public static final long CLICK_COOLDOWN_MS = 20 * 60 * 1000;

    public static boolean isClickCooldownOver(Context context) {
        long clickTime = AppUtils.getInstance(context).getLong("clickTime", 0);
        long nowMillis = System.currentTimeMillis();
        AppUtils.logTagged("AdManager", "lastClickTime:" + clickTime);
        AppUtils.logTagged("AdManager", "currentTime:" + nowMillis);
        return (nowMillis - clickTime) > CLICK_COOLDOWN_MS;
    }

    public static boolean isSplashCooldownOver(Context context) {
        // During the first hour reported by AppInfoController the splash cooldown is never over;
        // afterwards it is over once more than 5 minutes (300,000 ms) have passed since the stored
        // splash time.
        if (AppInfoController.getInstance().isInFirstHour()) {
            return false;
        }
        long splashTime = PrefsHelper.getInstance(context).getLong("last_tt_splash_showtime", 0);
        return (System.currentTimeMillis() - splashTime) > 5 * 60 * 1000;
    }

    public static boolean shouldShowAd(Context context) {
        if (isInNewUserPeriod(context)) return false;
        // Returns true only when the user is outside the new-user period and AdDisplayPolicy's own
        // shouldShowAd returns false.
        if (AdDisplayPolicy.getInstance().shouldShowAd(context)) return false;
        return true;
    }

    public static boolean isInNewUserPeriod(Context context) {
        boolean result = false;
        String myChannel = AppInfoController.getInstance().getChannel(context);
        int launchTime = 0;
        try {
            // Once the open flag is set the user is never new. Otherwise a non-empty stored
            // app-info string decides alone: it must contain both the current versionName and the
            // channel, and a mismatch sets the open flag so later calls return false at once. With
            // no stored string, or if a lookup throws, control falls through to the channel
            // launch-count and fixed-date checks below.
            if (!AppPrefs.getInstance().isOpen(context)) {
                String appInfo = PrefsHelper.getInstance(context
                        .getApplicationContext()).getString(ScreenUtil.getAppInfoKey(context.getApplicationContext()));
                launchTime = PrefsHelper.getInstance(context
                        .getApplicationContext())
                        .getInt("launchTime");
                if (!TextUtils.isEmpty(appInfo)) {
                    if (!appInfo.contains(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName) || !appInfo.contains(myChannel)) {
                        AppPrefs.getInstance().setOpen(context, true);
                        return false;
                    }
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myChannel.contentEquals("honor") && launchTime < 5) {
            return true;
        }
        // True until two days (172,800,000 ms) after the fixed date parsed by DateUtils.
        if (System.currentTimeMillis() < DateUtils.parseToMillis("20261030") + 2 * 24 * 60 * 60 * 1000) {
            return true;
        }
        return result;
    }

    public static boolean isBrandAllowed(Context context) {
        // Matches when the channel occurs anywhere within the fixed comma-separated list text.
        if ("honor,oppo,huawei,vivo,xiaomi".contains(AppInfoController.getInstance().getChannel(context))) {
            return true;
        }
        return false;
    }

    public static boolean isHuaweiNewUser(Context context) {

        PrefsHelper helper = PrefsHelper.getInstance(context
                .getApplicationContext());
        int launchTimes = helper
                .getInt("launchTime");

        if ("huawei".contains(AppInfoController.getInstance().getChannel(context)) && launchTimes < 8) {
            return true;
        }
        return false;
    }

    public static boolean shouldShowBaiduAd(Context context) {
        if (DeviceBrand.getInstance().isOppoFamily() || AppInfoController.getInstance().getChannel(context).contentEquals("baidu")) {
            // 7,200,000 ms is two hours since first launch.
            return AppInfoController.getInstance().isWithinMillisSinceFirstLaunch(7200000);
        }
        return false;
    }

    public static void recordClickTime(Context context) {
        AppUtils.getInstance(context).putLong("clickTime", System.currentTimeMillis());
    }
}
