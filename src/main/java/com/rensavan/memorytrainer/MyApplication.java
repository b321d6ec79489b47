/*
 * Captures the application as a static context, lazily builds one shared video cache proxy, and at
 * startup sets up the toast helper and analytics pre-init only once the stored policy flag is
 * true.
 */
package com.rensavan.memorytrainer;

import android.app.Application;
import android.content.Context;

import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.util.ToastUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    private static Context appContext;

    private void initAnalytics() {
        // Analytics are pre-initialised only after the policy was accepted; SplashActivity makes
        // the same call when the user agrees.
        if (SettingsPrefs.getInstance().getIsAgreePolicy3(getApplicationContext())) {
            UMConfigure.preInit(getApplicationContext(), "", "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Setting the static here, earlier than onCreate, makes getAppContext usable during
        // onCreate.
        MyApplication.appContext = this;
    }

    private HttpProxyCacheServer proxy;

    private HttpProxyCacheServer createProxy() {
        return new HttpProxyCacheServer(this);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        // The proxy is made on the first call and then reused; the cast requires the application
        // context to be a MyApplication.
        return app.proxy == null ? (app.proxy = app.createProxy()) : app.proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
        initAnalytics();
    }
}
