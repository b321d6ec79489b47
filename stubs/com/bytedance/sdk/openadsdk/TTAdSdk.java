// Stand-in for the Pangle (bytedance) ad SDK entry point: no ad network; the SDK starts only under a test's switch.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static boolean started;
    private static boolean rewardVideoCompletes;

    private TTAdSdk() {
    }

    /**
     * Test switch: while on, the SDK starts and a rewarded video loads, plays and rewards. Off by
     * default, so starting fails and every ad load fails.
     */
    public static void setRewardVideoCompletes(boolean on) {
        rewardVideoCompletes = on;
        if (!on) {
            started = false;
        }
    }

    static boolean rewardVideoCompletes() {
        return rewardVideoCompletes;
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(4000, "init not called");
        } else if (!rewardVideoCompletes) {
            callback.fail(4001, "no ad network in the stand-in (app " + config.appId + ")");
        } else {
            started = true;
            callback.success();
        }
    }

    public static boolean isSdkReady() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
