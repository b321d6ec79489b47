/*
 * Pulls the remote app settings into shared preferences, opens the customer-service web page and
 * posts questionnaire answers. loadAppSettings is the only writer of these settings here; the rest
 * of the app reads them back under the same keys, so the key list and the stored types must agree
 * with those readers. The service page depends on an earlier settings load, since its address
 * comes only from prefs.
 */
package com.rensavan.memorytrainer.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.rensavan.memorytrainer.activitys.WebViewActivity;
import com.rensavan.memorytrainer.util.Constants;
import com.garmetra.basebusiness.https.HttpRequest;
import com.garmetra.basebusiness.https.HttpRequester;
import com.garmetra.basebusiness.util.AppLogger;
import com.garmetra.basebusiness.util.PrefsHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote settings and the other app-level requests.
 */
public class ServerApiController {

    private static final String CUSTOMER_SERVICE_KEY = "customer_service_url";
    /**
     * Settings the server hands out, stored under the same prefs keys the app reads them from:
     * the update offer (UpdateAppModel JSON), the version notes JSON, the news count behind the
     * news badge, the recommended-apps and VIP-entry switches, the ad switch, the service page.
     */
    private static final String[] SETTING_KEYS = {Constants.UPDATE_INFO_KEY, "versionDes",
            "setting_news_count", PreferenceStore.IS_RECOMMEND_KEY, VipController.VIP_ENABLE_KEY,
            "isCloseAd", CUSTOMER_SERVICE_KEY};

    private ServerApiController() {}

    private static class ServerApiHolder {
        private static final ServerApiController INSTANCE = new ServerApiController();
    }

    public static ServerApiController getInstance() {
        return ServerApiHolder.INSTANCE;
    }

    /** Fetches the settings for this channel and version and stores those present. */
    public void loadAppSettings(Context context) {
        // The channel and the version code go into the path, so each build can receive its own
        // settings.
        String url = "https://api.trainer.example/api/app/settings/" + PrefsHelper.getChannel(context)
                + "/" + PrefsHelper.getVersionCode(context);
        HttpRequest request = new HttpRequest(url, new HashMap<>(), new HashMap<>());
        HttpRequester.getInstance().get(context, request, response -> {
            try {
                JSONObject res = new JSONObject(String.valueOf(response));
                JSONObject data = res.optJSONObject("data");
                // A failed or empty answer returns before any write, which leaves every value
                // stored earlier in place.
                if (res.optInt("code") != 10000 || data == null) {
                    return;
                }
                PrefsHelper prefs = PrefsHelper.getInstance(context);
                for (String key : SETTING_KEYS) {
                    // Keys missing from data give null and are skipped, so the server may send
                    // only the settings it changes.
                    Object value = data.opt(key);
                    // The prefs type follows the JSON type: true stays a boolean and 5 stays an
                    // int, while any other value, including larger numbers or nested objects, is
                    // stored as its string form.
                    if (value instanceof Boolean) {
                        prefs.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Integer) {
                        prefs.putInt(key, (Integer) value);
                    } else if (value != null) {
                        prefs.putString(key, String.valueOf(value));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> AppLogger.log("ServerApi", "settings: " + error.getMessage()));
    }

    /** Opens the customer-service page the settings name, for the signed-in user. */
    public void openCustomerService(Activity activity) {
        String url = PrefsHelper.getInstance(activity).getString(CUSTOMER_SERVICE_KEY);
        // Stays empty until a settings load has stored a service address.
        if (TextUtils.isEmpty(url)) {
            AppLogger.showToast(activity, "客服暂未开通，请先使用意见反馈～");
            return;
        }
        String uid = UserManager.getInstance().getUserId(activity);
        // The uid joins an existing query with & and starts a new one with ? otherwise: "page?a=1"
        // becomes "page?a=1&uid=..." and "page" becomes "page?uid=...".
        WebViewActivity.doIntent(activity, url + (url.contains("?") ? "&" : "?") + "uid=" + uid, "在线客服");
    }

    /** Sends a questionnaire's answers ("0,3,1,..."); either listener may be null. */
    public void submitQuestionnaireResult(Context context, String answers, String type,
                                          Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUserId(context));
        params.put("type", type);
        // The answers string is sent as given; its format is not checked here.
        params.put("answers", answers);
        UserManager.post(context, "questionnaire/add", params, listener, errorListener);
    }
}
