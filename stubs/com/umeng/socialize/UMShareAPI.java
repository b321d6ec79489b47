// Stand-in for Umeng share's UMShareAPI: sign-in gives a made-up local account; shares report cancel unless a test's switch says success.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static boolean shareSucceeds;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test switch: while on, shares report success instead of cancel. */
    public static void setShareSucceeds(boolean on) {
        shareSucceeds = on;
    }

    static boolean shareSucceeds() {
        return shareSucceeds;
    }

    /**
     * Signs in with a local account made up once per platform and kept on the device: a uid and a
     * name, no avatar.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Umeng's version waits for the platform app to sign in, but this calls the listener at
        // once and never calls onError or onCancel.
        listener.onStart(platform);
        SharedPreferences prefs = activity.getSharedPreferences("umeng_standin_accounts", Context.MODE_PRIVATE);
        String uid = prefs.getString(platform.name(), null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform.name(), uid).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", "用户" + uid.substring(0, 6));
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    /** No platform app answers the stand-in, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The stand-in holds no activity, so there is nothing to release. */
    public void release() {
    }
}
