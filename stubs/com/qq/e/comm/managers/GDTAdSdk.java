// Stand-in for Tencent GDT's GDTAdSdk: there is no ad network, so starting always fails.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        listener.onStartFailed(new IllegalStateException(appId == null
                ? "initWithoutStart not called" : "no ad network in the stand-in (app " + appId + ")"));
    }
}
