/*
 * Provides a template for the app's screens. onCreate sets the layout from getLayoutId, wires the
 * shared navigation bar, then calls initViews, initData and initListeners in that order, so
 * subclasses can rely on views being found before data fills them. It also records analytics on
 * pause and resume, and holds one reusable loading dialog. onStop and onStart together decide
 * whether to open AdSplashActivity when the app returns from more than 10 seconds in the
 * background.
 */
package com.rensavan.memorytrainer.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.widget.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.garmetra.basebusiness.util.AppLogger;
import com.garmetra.basebusiness.util.PrefsHelper;

public abstract class NewBaseActivity extends AppCompatActivity {

    private RelativeLayout navigationBar;
    private TextView titleView;
    private ImageButton backButton;
    protected WindowManager windowManager;

    /**
     * Starts as true, so the first onStart never shows the splash. onStop sets it to false only
     * when the app has left the foreground.
     */
    private boolean splashShown = true;
    /**
     * The exit timer runs only while the app is in the background. It is cancelled before being
     * replaced and again in onDestroy.
     */
    CountDownTimer exitTimer;
    /**
     * This flag is set true by the timer's onFinish and reset to false on every onStop, so a value
     * left over from an earlier background period cannot trigger the splash.
     */
    boolean needSplash = false;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * Works only when the layout id is positive. Any exception is swallowed, so a layout without
     * btnBack keeps whatever titleView and navigationBar were found before the failure, but
     * adjustNavigationBar is then never called.
     */
    private void setupNavigationBar(int layoutId) {
        if (layoutId > 0) {
            try {
                navigationBar = (RelativeLayout) findViewById(R.id.rl_navigation_bar);
                titleView = (TextView) findViewById(R.id.tvTitle);

                backButton = (ImageButton) findViewById(R.id.btnBack);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Back goes through onBackPressed, so the normal back handling applies. A
                        // subclass that sets its own listener on btnBack replaces this one.
                        onBackPressed();
                    }
                });
                if (navigationBar != null) {
                    adjustNavigationBar(navigationBar, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing when the layout has no tvTitle.
     */
    protected void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    protected void setTitleResId(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    protected LoadingDialog loadingDialog;

    /**
     * One dialog is created lazily and reused. Each call updates its text and shows it again.
     */
    protected void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setLoadingText(msg);
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window manager is fetched before super.onCreate so it is available from the first
        // lifecycle steps.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        super.onCreate(savedInstanceState);
        // Turns off decor fitting so content draws behind the system bars. adjustNavigationBar
        // later applies the bar insets to the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(getLayoutId());
        setupNavigationBar(getLayoutId());
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        try {
            // Cancelling before super.onDestroy stops the timer from firing onFinish on a
            // destroyed activity.
            if (exitTimer != null) {
                exitTimer.cancel();
                exitTimer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // UMeng analytics needs onPause and onResume reported for every activity, so subclasses
        // must call super.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Only a return from the background does anything, because splashShown is false only
            // after an onStop that found the app not in the foreground. It is set back to true at
            // once so the splash opens at most once per return.
            if (!splashShown) {
                splashShown = true;
                // For example, a return after 4 s finds needSplash false and shows no splash,
                // while a return after 12 s finds it true and starts AdSplashActivity.
                if (needSplash) {
                    Intent intent = new Intent(getApplicationContext(),
                            AdSplashActivity.class);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {

            // PrefsHelper decides whether the app is still in the foreground. Moving to another
            // activity of this app keeps splashShown true and starts no timer.
            splashShown = PrefsHelper.isAppForeground(getApplicationContext());
            needSplash = false;
            if (!splashShown) {
                if (exitTimer != null) {
                    exitTimer.cancel();
                    exitTimer = null;
                }
                // After 10 seconds in the background, the splash is shown again on return
                exitTimer = new CountDownTimer(10 * 1000, 2000) {
                    @Override
                    public void onFinish() {
                        needSplash = true;
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        AppLogger.log("CountDownTime:" + millisUntilFinished);
                    }
                };
                exitTimer.start();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Subclasses can override this to apply the system-bar insets differently. By default it
     * passes the bar and content to AppUtils.
     */
    protected void adjustNavigationBar(View navigationBar, View content) {
        AppUtils.applySystemBarInsets(navigationBar, content);
    }


    protected void dismissLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    protected View getNavigationBar() {
        if (navigationBar != null) {
            return navigationBar;
        } else {
            return null;
        }
    }

    protected View getTitleView() {
        if (titleView != null) {
            return titleView;
        }
        return null;
    }

    /**
     * Has to be called after onCreate has found navigationBar, because titleBar uses it to sit
     * below the transparent status bar with dark status-bar text.
     */
    protected void setImmersiveStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .titleBar(navigationBar)
                .statusBarDarkFont(true)
                .init();
    }
}
