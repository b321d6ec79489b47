/*
 * Keeps one shared instance that talks to the server about the signed-in user's VIP state. A
 * stored flag says whether the feature is offered, a GET returns the user's VIP record, and a form
 * POST asks for days to be granted. Both requests use the user id from UserManager, and their
 * results reach the caller only through its callbacks; nothing is stored here.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.rensavan.memorytrainer.model.VipModel;
import com.garmetra.basebusiness.https.HttpRequest;
import com.garmetra.basebusiness.https.HttpRequester;
import com.garmetra.basebusiness.util.DeviceInfo;
import com.garmetra.basebusiness.util.PrefsHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import callback.FailureCallback;
import callback.TrainDataCallback;

/**
 * The signed-in user's VIP days, granted by the server for a share or a rewarded video.
 */
public class VipController {

    /** Set from the server's app settings (ServerApiController.loadAppSettings). */
    static final String VIP_ENABLE_KEY = "vip_enable";

    private VipController() {}

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen only once across threads.
     */
    private static class VipHolder {
        private static final VipController INSTANCE = new VipController();
    }

    public static VipController getInstance() {
        return VipHolder.INSTANCE;
    }

    /** Whether the server offers the free VIP entry. */
    public boolean isVipEnabled(Context context) {
        // False until a value has been stored under the key.
        return PrefsHelper.getInstance(context).getBoolean(VIP_ENABLE_KEY, false);
    }

    /** Hands the user's VipModel to callback, or calls failure when it can't be had. */
    public void fetchVipInfo(Context context, TrainDataCallback callback, FailureCallback failure) {
        String uid = UserManager.getInstance().getUserId(context);
        HttpRequest request = new HttpRequest("https://api.trainer.example/api/vip/" + uid,
                new HashMap<>(), new HashMap<>());
        HttpRequester.getInstance().get(context, request, response -> {
            VipModel vip = null;
            try {
                JSONObject res = new JSONObject(String.valueOf(response));
                // Only a reply whose code is 10000 and which carries a data object counts. Any
                // other code, a missing data object or a reply that isn't JSON leaves vip null, so
                // the call ends in failure.
                if (res.optInt("code") == 10000 && res.optJSONObject("data") != null) {
                    vip = JSON.parseObject(res.getJSONObject("data").toString(), VipModel.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A network error also calls failure, so the caller only needs to handle these two
            // paths.
            if (vip != null) {
                callback.onResult(vip);
            } else {
                failure.onFailure();
            }
        }, error -> failure.onFailure());
    }

    /** Asks for grant VIP days; source 1 is a Moments share, 2 a rewarded video. */
    public void requestGrant(Context context, int grant, int source,
                             Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUserId(context));
        params.put("grant", String.valueOf(grant));
        params.put("source", String.valueOf(source));
        params.put("device_id", DeviceInfo.getDeviceId(context));
        // The raw reply goes straight to the caller's listeners, unparsed.
        UserManager.post(context, "vip/grant", params, listener, errorListener);
    }
}
