/*
 * Resolves SharedPreferences files through SPUtils: one shared file under a fixed name, and one
 * file per user whose name is built from the user id that UserManager returns. The class keeps no
 * state of its own, so both accessors look the file up again on each call, and the per-user file
 * follows whatever user id is stored at that moment.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * SharedPreferences存储类
 * <p>
 * 提供默认存储文件与按用户区分的存储文件
 */
public class PreferenceStore {

    public static final String PREFS_FILE_NAME = "SchurterPrefsFile";
    public static final String HEARING_TIP_SHOWN_KEY = "hearing_tip_show3";
    public static final String USER_KEY_PREFIX = "user_";
    public static final String CURRENT_USER_KEY = "current_user";
    public static final String CURRENT_USER_ID_KEY = "current_user_id";
    public static final String CURRENT_USER_TOKEN_KEY = "current_user_token";
    public static final String APP_UPDATE_INFO_KEY = "app_update_info";
    public static final String TTS_SUPPORT_KEY = "tts_support";
    public static final String PATIENT_BEST_KEY = "patient_best";
    public static final String CARD_STANDARD_KEY = "card_standard";
    public static final String LAUNCH_TIME_KEY = "launchTime";
    public static final String IS_RECOMMEND_KEY = "isRecommend";
    public static final String REWARD_VIDEO_TIMES_KEY = "reward_video_times";
    public static final String LAST_SPLASH_SHOW_TIME_KEY = "last_tt_splash_showtime";
    public static final String AD_ASSIGN_COUNT_KEY = "ad_assign_count";
    public static final String FIRST_LAUNCH_TIME_KEY = "firstLaunchTime";
    public static final String CHANNEL_INVITE_CODE_KEY = "channel_invite_code";
    private static final String USER_PREFS_PREFIX = "sp_";

    private PreferenceStore() {}

    public static PreferenceStore getInstance() {
        return PreferenceHolder.INSTANCE;
    }

    /**
     * Prefixes the id with "sp_", so a user id of "42" yields the file name "sp_42"; string
     * concatenation turns a null id into "sp_null".
     */
    public String getUserPrefsName(Context applicationContext) {
        return USER_PREFS_PREFIX + UserManager.getInstance().getUserId(applicationContext);
    }

    public SPUtils getDefaultPrefs() {
        return SPUtils.getInstance(PREFS_FILE_NAME);
    }

    public SPUtils getUserPrefs(Context context) {
        return SPUtils.getInstance(this.getUserPrefsName(context));
    }

    /**
     * The JVM initializes this holder, and so builds INSTANCE, only on the first getInstance call.
     */
    private static class PreferenceHolder {
        private static final PreferenceStore INSTANCE = new PreferenceStore();
    }

}
