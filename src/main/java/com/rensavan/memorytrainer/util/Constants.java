/*
 * Holds compile-time values shared across the app: ad unit and third-party app identifier strings,
 * a share-permission scope string, the preferences key under which cached update info is stored
 * and an array of background resource ids.
 */
package com.rensavan.memorytrainer.util;

import com.rensavan.memorytrainer.R;

public class Constants {

    public static final String AD_UNIT_ID_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String AD_UNIT_ID_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    public static final int INT_CONST_A = 108;
    public static final int INT_CONST_B = 54;

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String APP_ID_STATS = "YOUR_APP_ID_STATS";
    public static final String APP_ID_ADS = "YOUR_APP_ID_ADS";
    public static final String APP_ID_PUSH = "YOUR_APP_ID_PUSH";

    public static final String APP_ID_E = "YOUR_APP_ID_E";

    public static final String WEIBO_BASE_URL = "http://sns.whalecloud.com";
    /**
     * The permission names are joined at compile time into one comma-separated string with no
     * spaces.
     */
    public static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    public static final String APP_ID_H = "YOUR_APP_ID_H";

    public static final String APP_ID_I = "YOUR_APP_ID_I";
    public static final String APP_ID_J = "YOUR_APP_ID_J";
    public static final String APP_ID_K = "YOUR_APP_ID_K";
    public static final String APP_ID_L = "YOUR_APP_ID_L";
    public static final String APP_ID_M = "YOUR_APP_ID_M";
    public static final String APP_ID_N = "YOUR_APP_ID_N";

    public static final String APP_ID_O = "YOUR_APP_ID_O";
    public static final String APP_ID_P = "YOUR_APP_ID_P";
    public static final String APP_ID_Q = "YOUR_APP_ID_Q";
    public static final String APP_ID_R = "YOUR_APP_ID_R";
    public static final String APP_ID_S = "YOUR_APP_ID_S";
    public static final String APP_ID_T = "YOUR_APP_ID_T";
    public static final String APP_ID_U = "YOUR_APP_ID_U";
    public static final String APP_ID_V = "YOUR_APP_ID_V";
    public static final String APP_ID_W = "YOUR_APP_ID_W";
    public static final String APP_ID_X = "YOUR_APP_ID_H";
    public static final String APP_KEY_Y = "YOUR_APP_KEY_Y";
    /**
     * AppUtils.checkUpdate reads the update JSON from PrefsHelper under this key; changing it
     * leaves data already stored under the old key unread.
     */
    public static final String UPDATE_INFO_KEY = "app_update_info";

    /**
     * Mixes drawable and color resource ids; both kinds resolve to a drawable when loaded as a
     * background, so any index is usable that way.
     */
    public static int[] BACKGROUND_RES_IDS = {R.drawable.bg_gradient_emerald, R.drawable.bg_gradient_sage_dark, R.drawable.bg_gradient_mint, R.drawable.bg_home, R.drawable.bg_jianbian2, R.drawable.bg_jianbian3, R.color.weixin_bg, R.color.darkslategray};
}
