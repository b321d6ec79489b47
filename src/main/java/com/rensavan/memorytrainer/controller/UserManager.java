/*
 * Keeps the signed-in account in the default shared preferences as two entries: a JSON record with
 * uid, name, avatar and login type, and the bare uid that every sign-in check reads. Login stores
 * both, logout blanks both, and the getters read them back with an empty string as the signed-out
 * value. The same class signs and sends every account request through post, which other screens
 * also call.
 */
package com.rensavan.memorytrainer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.rensavan.memorytrainer.activitys.LoginActivity;
import com.garmetra.basebusiness.https.HttpRequest;
import com.garmetra.basebusiness.https.HttpRequester;
import com.garmetra.basebusiness.https.SignUtils;
import com.garmetra.basebusiness.util.AppLogger;
import com.garmetra.basebusiness.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user (QQ or WeChat through Umeng), kept in the default prefs, and the account
 * requests to the server.
 */
public class UserManager {

    private static final String API = "https://api.trainer.example/api/";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Held weakly, so a closed screen can still be collected.
     */
    private WeakReference<Activity> currentActivity;

    private UserManager() {}

    private static class UserHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return UserHolder.INSTANCE;
    }

    /**
     * Stores the account the platform handed over (uid, name, iconurl); type 1 is QQ, 2 WeChat.
     * A WeChat login also keeps its open id for the ad SDK.
     */
    public void saveLoginInfo(Context context, Map<String, String> map, int type) {
        JSONObject user = new JSONObject();
        try {
            // A key absent from the map gives null, and JSONObject.put with a null value removes
            // the key, so the record simply lacks that field.
            user.put("uid", map.get("uid"));
            user.put("name", map.get("name"));
            user.put("iconurl", map.get("iconurl"));
            user.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        prefs.putString(PreferenceStore.CURRENT_USER_KEY, user.toString());
        // The uid is also stored on its own, so sign-in checks do not need to parse the JSON
        // record.
        prefs.putString(PreferenceStore.CURRENT_USER_ID_KEY, map.get("uid"));
        if (type == 2) {
            // Falls back to the uid when the platform gave no openid.
            prefs.putString("wx_openid", map.containsKey("openid") ? map.get("openid") : map.get("uid"));
        }
    }

    public void logout(Context context) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        // Writes blank strings rather than removing the keys; isLoggedIn and userField treat an
        // empty value as signed out.
        prefs.putString(PreferenceStore.CURRENT_USER_KEY, "");
        prefs.putString(PreferenceStore.CURRENT_USER_ID_KEY, "");
        prefs.putString("wx_openid", "");
    }

    public boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }

    /** True when signed in; otherwise opens the login screen and returns false. */
    public boolean checkLogin(Activity activity) {
        // Reads prefs through the application context, so only the start of the login screen needs
        // the activity.
        if (isLoggedIn(activity.getApplicationContext())) {
            return true;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return false;
    }

    public String getUserId(Context context) {
        return PrefsHelper.getInstance(context).getString(PreferenceStore.CURRENT_USER_ID_KEY);
    }

    public String getUserName(Context context) {
        return userField(context, "name");
    }

    public String getAvatarUrl(Context context) {
        return userField(context, "iconurl");
    }

    /** Prefix of the keys this user keeps apart from other accounts on the device. */
    public String getUserPrefix(Context context) {
        // For uid 42 this gives USER_KEY_PREFIX + "42_"; the trailing underscore keeps the keys of
        // uid 4 from sharing a prefix with those of uid 42.
        return PreferenceStore.USER_KEY_PREFIX + getUserId(context) + "_";
    }

    /** The training screen in front, held weakly. */
    public void registerActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void bindUser(Context context, String openId, String name, String icon,
                         Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", openId);
        // Nulls become empty strings, so every param has a value to sign.
        params.put("name", name == null ? "" : name);
        params.put("icon", icon == null ? "" : icon);
        post(context, "user/bind", params, listener, errorListener);
    }

    public void sendFeedback(Context context, String content,
                             Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", getUserId(context));
        params.put("content", content);
        post(context, "feedback/add", params, listener, errorListener);
    }

    public void unregisterAccount(Context context, String uid,
                                  Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        // Uses the uid passed in, not the one stored in prefs.
        params.put("uid", uid);
        post(context, "user/unregister", params, listener, errorListener);
    }

    private String userField(Context context, String field) {
        String user = PrefsHelper.getInstance(context).getString(PreferenceStore.CURRENT_USER_KEY);
        // When no record is stored the result is an empty string, the same as for a missing field.
        if (TextUtils.isEmpty(user)) {
            return "";
        }
        try {
            return new JSONObject(user).optString(field, "");
        } catch (JSONException e) {
            // A corrupt record is logged and read as empty instead of failing the screen.
            AppLogger.log("UserManager", "bad user record: " + e.getMessage());
            return "";
        }
    }

    /** A form POST signed over its params, as the rank requests are. */
    public static void post(Context context, String path, Map<String, String> params,
                     Response.Listener listener, Response.ErrorListener errorListener) {
        // Adds "sign" to the caller's own map, computed over the other params before it is added,
        // so a map must not be reused across calls or the old sign would be signed too.
        params.put("sign", SignUtils.signWithKey(params, SIGN_KEY));
        // Sent as form fields with no extra headers; the path is appended to the fixed API base.
        HttpRequest request = new HttpRequest(API + path, new HashMap<>(), params);
        HttpRequester.getInstance().post(context, request, listener, errorListener);
    }
}
