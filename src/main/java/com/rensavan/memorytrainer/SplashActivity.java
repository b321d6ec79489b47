/*
 * Decides what happens at launch: it shows the privacy dialog, then either a timed wait with no
 * ads or a splash ad from one of two SDKs, and always ends in jumpToMain. Without stored
 * agreement, nothing starts until the user accepts. New users get the countdown thread, which runs
 * initAppModules itself. Other users get a splash ad, with initAppModules on a separate thread.
 * The ad path picks GDT in the first hour, and CSJ later if its cooldown is over. A failed CSJ
 * load falls back to GDT, and every other failure, dismissal or close goes to the main screen. The
 * jumped flag makes that final step happen only once.
 */
package com.rensavan.memorytrainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.controller.QuotesController;
import com.rensavan.memorytrainer.controller.RiddleController;
import com.rensavan.memorytrainer.controller.ServerApiController;
import com.rensavan.memorytrainer.controller.ThirdPartySdkManager;
import com.rensavan.memorytrainer.gdt.GdtController;
import com.rensavan.memorytrainer.sound.SoundPlayer;
import com.rensavan.memorytrainer.ttad.AdManagerHolder;
import com.rensavan.memorytrainer.ttad.AdScreenHelper;
import com.rensavan.memorytrainer.ttad.AdUnitIds;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.FirstLaunchChecker;
import com.rensavan.memorytrainer.util.ReminderScheduler;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.widget.WebViewDialog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    /**
     * Timeout in milliseconds passed to the CSJ splash load.
     */
    private static final int AD_TIMEOUT_MS = 5000;

    private TextView tipView, logoView;
    private FrameLayout ttAdContainer;      // 穿山甲广告容器
    private CSJSplashAd ttSplashAd;          // 穿山甲广告对象
    private TTAdNative.CSJSplashAdListener ttSplashLoadListener;
    private CSJSplashAd.SplashAdListener ttSplashInteractionListener;
    private FrameLayout gdtAdContainer;     // 广点通广告容器
    private SplashAD gdtSplashAd;     // 广点通广告对象
    /**
     * countingDown is written by onTouchEvent on the UI thread and read by the countdown thread;
     * volatile makes the write visible there.
     */
    protected volatile boolean countingDown = true;
    /**
     * With 100 ms steps, a minWaitMs of 1000 gives at most 10 sleeps.
     */
    protected int minWaitMs = 1000;
    /**
     * onStop sets forceGoMain, and onResume then jumps to the main screen, so returning from an ad
     * page does not leave the user on the splash.
     */
    public boolean forceGoMain = false;     // 是否强制跳转主页
    private Handler handler = new Handler();
    private boolean destroyed = false;
    /**
     * jumped stops the several callbacks that call jumpToMain from starting MainActivity more than
     * once.
     */
    private volatile boolean jumped = false;  // 是否已跳转（防止重复）

    // 广告结束后跳转主页
    private void jumpToMain() {
        if (jumped) return;  // 防重复
        // jumped is set before the liveness check, so a late call on a destroyed activity still
        // finishes but never starts MainActivity.
        jumped = true;
        if (!destroyed && !isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            if (ttAdContainer != null) {
                ttAdContainer.removeAllViews();  // 清空
            }
            if (gdtAdContainer != null) {
                gdtAdContainer.removeAllViews();
            }
        }
        // finish runs in both branches, so the splash always leaves the back stack.
        finish();
    }

    // 在后台线程初始化应用模块
    private void initAppAsync() {
        new Thread(new Runnable() {
            public void run() {
                // initAppModules runs off the UI thread while the ad loads and shows.
                initAppModules();
            }
        }).start();
    }

    private void loadSplashAd() {
        // 开屏广告
        if (AppInfoController.getInstance().isInFirstHour()) {
            loadGdtSplash();
        } else {
            loadTtSplash();
        }
    }

    private void startAdFlow() {
        try {
            MobclickAgent.onEvent(getApplicationContext(), "app_start");

            //检查是否新用户
            if (AdManager.isInNewUserPeriod(getApplicationContext())) {
                // New users skip ads; the thread waits, runs initAppModules and then jumps. A
                // Thread can be started only once, and this is the only start call.
                countdownThread.start();    // 新用户避免广告展示
                MobclickAgent.onEvent(getApplicationContext(), "kp_no_start");
                AppUtils.logTagged(TAG, "disable ad");
                return;
            }

            // 非新户加载广告
            MobclickAgent.onEvent(getApplicationContext(), "kp_start");
            loadSplashAd();

            // 子线程初始化核心模块
            initAppAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // 失败跳转主页
            jumpToMain();
        }
    }

    private void handleAppStart() {
        AppUtils.logTagged(TAG, "handleStartApp");

        // The policy flag is the gate: without it, nothing loads until the user accepts in the
        // dialog.
        if (SettingsPrefs.getInstance().getIsAgreePolicy3(getApplicationContext())) {
            ServerApiController.getInstance().loadAppSettings(getApplicationContext());

            // New users wait 1000 ms before startAdFlow, and other users start at once.
            if (AdManager.isInNewUserPeriod(getApplicationContext())) {
                // 1秒后开始
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startAdFlow();
                    }
                }, 1000);
            } else {
                startAdFlow();
            }
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * Runs on a background thread, either initAppAsync or the countdown thread; exceptions are
     * caught so a failure here cannot stop the jump to the main screen.
     */
    private void initAppModules() {
        // 初始化当前App模块
        try {
            AppInfoController.getInstance().incrementLaunchTimes();     // 启动累计
            if (FirstLaunchChecker.isFirstLaunch(getApplicationContext())) {
                // The riddle database copy and share-image preload run only when
                // FirstLaunchChecker reports a first launch.
                RiddleController.copyRiddleDatabase(getApplicationContext());
                QuotesController.getInstance().preloadShareImage(getApplicationContext());
            }
            // 预加载音效
            SoundPlayer.getInstance(getApplicationContext());
            // 用于用户提醒
            if (SettingsPrefs.getInstance().getRemindNew(getApplicationContext())) {
                // The daily reminder is scheduled only if enabled, using the stored reminder time.
                ReminderScheduler.getInstance().scheduleDaily(this, SettingsPrefs.getInstance().getRemindTime(getApplicationContext()));
            }
            initPushServices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 负责穿山甲sdk初始化，以及穿山甲广告获取
    private void loadTtSplash() {
        AdManagerHolder.initAdSdk(getApplicationContext());
        AdManagerHolder.initAdSdkWithListener(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                AppUtils.logTagged(TAG, "tt onStartFail:" + msg);
                // runOnUiThread moves the jump onto the main thread, because it starts an activity
                // and touches views.
                runOnUiThread(new Runnable() {
                    public void run() {
                        jumpToMain();
                    }
                });
            }

            @Override
            public void success() {
                AppUtils.logTagged(TAG, "tt onStartSuccess");
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 判断是否满足广告冷却时间
                        if (AdManager.isSplashCooldownOver(getApplicationContext())) {
                            showTtSplash();     // 显示穿山甲广告
                        } else {
                            // 冷却时间未到，使用广点通开屏广告
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showGdtSplash();
                                }
                            }, 1000);
                        }
                    }
                });
            }
        });
    }

    // 负责广点通sdk初始化，以及广点通广告获取
    private void loadGdtSplash() {
        // The SDK must start successfully before a GDT splash is requested; a failed start goes
        // straight to the main screen.
        GdtController.getInstance().initSdk(getApplicationContext());
        GdtController.getInstance().startSdk(new GDTAdSdk.OnStartListener() {
            public void onStartFailed(Exception e) {
                AppUtils.logTagged(TAG, "gdt onStartFailed:" + e.getMessage());
                runOnUiThread(new Runnable() {
                    public void run() {
                        jumpToMain();
                    }
                });
            }

            public void onStartSuccess() {
                AppUtils.logTagged(TAG, "gdt onStartSuccess");
                // 广点通初始化成功,加载开屏广告
                runOnUiThread(new Runnable() {
                    public void run() {
                        showGdtSplash();
                    }
                });
            }
        });
    }

    private void createTtListeners() {
        // 负责广告相关事件监听
        ttSplashLoadListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_loaded");
                AppUtils.logTagged(TAG, "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_load_fail");
                AppUtils.logTagged(TAG, "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                // A failed CSJ load falls back to a GDT splash, but a render failure below does
                // not.
                showGdtSplash(); // 转为腾讯广告
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // 渲染失败不请求腾讯优量汇广告
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_render_fail");
                AppUtils.logTagged(TAG, "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                jumpToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_render_success");
                AppUtils.logTagged(TAG, "splash render success");
                // The ad is kept in ttSplashAd so onDestroy can release its mediation manager.
                ttSplashAd = ad;
                ttSplashAd.setSplashAdListener(ttSplashInteractionListener);
                // show 广告
                View view = ad.getSplashView();
                // The splash view is detached from any old parent first, because a view with a
                // parent cannot be added to another container.
                AdScreenHelper.removeFromParent(view);
                ttAdContainer.removeAllViews();
                ttAdContainer.addView(view);
            }
        };
        ttSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_click");
                AppUtils.logTagged(TAG, "splash click");
            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_show");
                AppUtils.logTagged(TAG, "splash show");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_close");
                AppUtils.logTagged(TAG, "splash close");
                // Closing the CSJ splash, by skipping or when it ends, moves on to the main
                // screen.
                jumpToMain();
            }
        };
    }

    private void initPushServices() {
        // 初始化推送
        ThirdPartySdkManager.getInstance().initUmengSdk(getApplicationContext());

        // 初始化网页控件
        ThirdPartySdkManager.getInstance().initX5Core(getApplicationContext());
    }

    private void bindViews() {
        //获取控件
        tipView = findViewById(R.id.tvTip);
        logoView = findViewById(R.id.tvLogo);
        ttAdContainer = findViewById(R.id.flAd);
        gdtAdContainer = findViewById(R.id.gdtAd);
    }


    /**
     * The thread waits up to minWaitMs in 100 ms sleeps, then runs initAppModules. The finally
     * block makes sure the jump happens even if that throws.
     */
    Thread countdownThread = new Thread() {
        public void run() {
            try {
                int waitedMs = 0;
                // A touch clears countingDown and ends the loop at the next check. For example, a
                // touch at 300 ms ends the wait after about 400 ms instead of 1000.
                while (countingDown && (waitedMs < minWaitMs)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Time is added only while counting is still on, so a cancelled wait does not
                    // count its last sleep.
                    if (countingDown) {
                        waitedMs += 100;     // 未被取消则计数更新
                    }
                }
                // 初始化App核心模块
                initAppModules();
            } finally {
                runOnUiThread(new Runnable() {
                    public void run() {
                        jumpToMain();
                    }
                });
            }
        }
    };

    private void showTtSplash() {
        // 显示穿山甲广告的开屏广告
        try {
            // Stores the current time under last_tt_splash_showtime; showGdtSplash writes 0 to the
            // same key.
            PreferenceStore.getInstance().getDefaultPrefs().put("last_tt_splash_showtime", System.currentTimeMillis());   // 记录穿山甲开屏广告展示时间
            // Only one container is visible at a time: the CSJ container here, and the GDT
            // container in showGdtSplash.
            ttAdContainer.setVisibility(View.VISIBLE);
            gdtAdContainer.setVisibility(View.GONE);
            MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_start");

            // 开屏广告广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdUnitIds.getInstance().getInterstitialAdId(getApplicationContext()))
                    .setImageAcceptedSize(ScreenUtil.getScreenWidth(SplashActivity.this), ScreenUtil.getScreenHeight(SplashActivity.this))
                    .build();

            //加载开屏广告
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(SplashActivity.this);
            // The listeners must exist before loadSplashAd, which receives ttSplashLoadListener.
            createTtListeners();
            adNative.loadSplashAd(adSlot, ttSplashLoadListener, AD_TIMEOUT_MS);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or sending the request goes straight to the main screen.
            jumpToMain();
        }
    }

    private void showGdtSplash() {
        // 显示广点通广告的开屏广告
        PreferenceStore.getInstance().getDefaultPrefs().put("last_tt_splash_showtime", 0L);  // 重置穿山甲开屏展示时间
        gdtAdContainer.setVisibility(View.VISIBLE);
        ttAdContainer.setVisibility(View.GONE);

        gdtSplashAd = GdtController.getInstance().createSplashAd(SplashActivity.this, new SplashADListener() {
            @Override
            public void onADClicked() {
                AppUtils.logTagged(TAG, "GDT splash onADClicked");
            }

            public void onADDismissed() {
                AppUtils.logTagged(TAG, "GDT splash onADDismissed");
                jumpToMain();
            }

            public void onADExposure() {
                AppUtils.logTagged(TAG, "GDT splash onADExposure");
            }

            public void onADLoaded(long time) {
                AppUtils.logTagged(TAG, "GDT splash onADLoaded");
                // The load can finish after the user has left, so the ad is shown only while the
                // activity is alive.
                if (destroyed || isFinishing()) return;
                if (gdtSplashAd != null) {
                    gdtSplashAd.showFullScreenAd(gdtAdContainer);
                }
            }

            public void onADPresent() {
                AppUtils.logTagged(TAG, "GDT splash onADPresent");
            }

            public void onADTick(long leftTime) {
            }

            // With no GDT ad there is no further fallback, so the main screen follows.
            public void onNoAD(AdError adError) {
                AppUtils.logTagged(TAG, "GDT splash onNoAD:" + adError.getErrorCode() + ";" + adError.getErrorMsg());
                jumpToMain();   // 腾讯广告请求失败直接跳转主页
            }
        }, GdtController.getInstance().getRewardVideoPosId(getApplicationContext()));
    }


    // ==================== 隐私政策弹窗 ====================
    private void showPrivacyDialog() {
        // 创建隐私政策弹窗
        WebViewDialog dialog = new WebViewDialog(SplashActivity.this, "http://www.app-maker.example/agreement/policy.htm");
        dialog.setTitle("\u9690\u79c1\u653f\u7b56");
        // The dialog cannot be dismissed, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        // 同意按钮点击事件
        dialog.setPositiveButton("\u6211\u540c\u610f", new View.OnClickListener() {
            public void onClick(View view) {
                // 加载应用设置
                ServerApiController.getInstance().loadAppSettings(getApplicationContext());

                // The saved flag sends later launches straight into the ad flow, without this
                // dialog.
                SettingsPrefs.getInstance().setIsAgreePolicy3(getApplicationContext(), true);

                // 预初始化友盟基础库
                UMConfigure.preInit(getApplicationContext(), "", "");

                dialog.dismiss();
                // 1秒后开始
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startAdFlow();
                    }
                }, 1000);
            }
        }).setNegativeButton("\u4e0d\u540c\u610f", new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Declining finishes the splash without starting MainActivity.
                finish();
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // 全屏并隐藏系统栏
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        bindViews();
        // The views must be bound before handleAppStart, because the ad paths use the two
        // containers.
        handleAppStart();
    }

    @Override
    protected void onDestroy() {
        // 标记已销毁，避免回调访问UI
        destroyed = true;
        // 停止倒计时线程
        if (countdownThread != null && countdownThread.isAlive()) {
            // The interrupt cuts the current 100 ms sleep short.
            countdownThread.interrupt();
        }

        CSJSplashAd ttAd = ttSplashAd;  // 穿山甲广告
        // Only the CSJ ad has resources released here; the GDT reference is simply cleared.
        if (ttAd != null && ttAd.getMediationManager() != null) {
            ttAd.getMediationManager().destroy();
        }

        if (gdtSplashAd != null) {
            gdtSplashAd = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the key does not leave the splash early.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The jump requires stored agreement, so returning while the privacy dialog is open does
        // not skip it.
        if (forceGoMain && SettingsPrefs.getInstance().getIsAgreePolicy3(getApplicationContext()))         // 需已同意隐私政策
            jumpToMain();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop, such as opening an ad page, marks the splash so the next onResume goes to the
        // main screen.
        forceGoMain = true;     // 避免一直停留在广告界面
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 按下时停止倒计时计数
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A touch down ends the countdown wait early; every touch event is reported as
            // handled.
            countingDown = false;
            return true;    // 表示已处理
        }
        return true;
    }
}
