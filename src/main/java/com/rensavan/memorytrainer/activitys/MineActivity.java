/*
 * Shows the user's profile page: avatar and name, a daily quote, the best score for mode 1, and
 * entries that open rankings, analysis, feedback, customer service, settings, the intro and the
 * VIP page. The base class's onCreate calls initViews, then initData, then initListeners. initData
 * fills the page and may start a full-screen ad. initListeners registers this page with the
 * OperationDispatcher singleton so that operation types 100 and 101 refresh the avatar, and
 * onDestroy unregisters it. Login state is read from UserManager each time, so the page has no
 * local user state.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.rensavan.memorytrainer.activitys.SettingActivity;
import com.rensavan.memorytrainer.IntroActivity;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.controller.QuotesController;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.controller.ServerApiController;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.controller.VipController;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.widget.ActionMenuDialog;
import com.rensavan.memorytrainer.widget.CircleImageView;
import com.rensavan.memorytrainer.ttad.AdUnitIds;
import com.rensavan.memorytrainer.ttad.FullScreenAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;
import com.garmetra.basebusiness.util.AppLogger;
import com.rensavan.memorytrainer.util.ThreadUtils;
import com.garmetra.basebusiness.util.PrefsHelper;

public class MineActivity extends NewBaseActivity implements OperationDispatcher.OperationListener {

    private Button btnBack;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvScore;
    private TextView tvHealthTips;
    private TextView tvVip;
    private CircleImageView ivHead;
    private LinearLayout llLeaderboards;
    private LinearLayout llAnalysis;
    private LinearLayout llSetting;
    private LinearLayout llTrainInfo;
    private LinearLayout llFeedback;
    private LinearLayout llCustomer;
    private RelativeLayout rlUserInfo;

    /**
     * Loads the best record for the mode off the main thread and writes it into textView. A null
     * result leaves the text as it was. The float is truncated, so 12.7 shows as 12. The " 关"
     * suffix is dropped when scores are hidden.
     */
    private void loadScore(final int mode, final TextView textView) {
        // An empty string is passed as the dialog text. doInBackground returns the raw record and
        // onResult receives it; the code expects a Float or null.
        new ThreadUtils().runWithDialog(this, "", new ThreadUtils.AsyncCallback() {
            @Override
            public Object doInBackground() {
                return TrainDataManager.getInstance().getBestTime(getApplicationContext(), mode);
            }

            @Override
            public void onResult(Object result) {
                if (result != null) {
                    // This unboxing assumes the record is a Float, so getBestTime must keep
                    // returning that type.
                    float floatValue = (Float) result;
                    if (AdManager.shouldShowBaiduAd(getApplicationContext())) {
                        textView.setText("闪记训练：纪录 " + (long) floatValue);
                    } else {
                        textView.setText("闪记训练：纪录 " + (long) floatValue + " 关");
                    }
                }
            }
        });
    }

    /**
     * Three gates are checked in order, and any one of them stops the ad: the new-user period, the
     * user's close-ad setting, and a launch count below 3. With launchTime 2 nothing happens, and
     * with 3 or more an ad is requested.
     */
    private void showAdIfNeeded() {
        if (AdManager.isInNewUserPeriod(getApplicationContext())) {
            return;
        }
        if (SettingsPrefs.getInstance().getIsCloseAd(getApplicationContext())) {
            return;
        }
        // The key "launchTime" is read from the default prefs with 0 as the default, so a missing
        // count never shows an ad.
        int launchTime = PreferenceStore.getInstance().getDefaultPrefs().getInt("launchTime", 0);
        if (launchTime >= 3) {
            FullScreenAdManager fullScreenAdManager = new FullScreenAdManager();
            // A new FullScreenAdManager is created for each call, and the ad unit id is looked up
            // on every request.
            fullScreenAdManager.loadFullScreenAdWithId(this, AdUnitIds.getInstance().getFullScreenAdId(getApplicationContext()), new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // A load error is only logged. There is no retry, and the page behaves as if
                    // no ad was due.
                    AppLogger.log(getClass().getName(), "TT onError:" + message);
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    AppLogger.log(getClass().getName(), "TT onFullScreenVideoCached 2");
                    // Only this overload, which receives the ad object, shows the video. The other
                    // callbacks only log.
                    ad.showFullScreenVideoAd(MineActivity.this);
                }

                @Override
                public void onFullScreenVideoCached() {
                    AppLogger.log(getClass().getName(), "TT onFullScreenVideoCached");
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    AppLogger.log(getClass().getName(), "TT onFullScreenVideoAdLoad");
                }
            });
        }
    }

    /**
     * This runs last in initData, so it overrides the tvScore visibility that updateVipVisibility
     * set. For example, with VIP enabled outside the new-user period, tvScore is first made GONE
     * and then made VISIBLE again here when shouldShowBaiduAd is false. The final state therefore
     * depends only on shouldShowBaiduAd.
     */
    private void updateScoreVisibility() {
        if (AdManager.shouldShowBaiduAd(getApplicationContext())) {
            tvScore.setVisibility(View.INVISIBLE);
        } else {
            tvScore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pops an action menu at anchorView. Position 0 copies the daily quote to the clipboard,
     * position 1 shares it as text, and any other position does nothing.
     */
    private void showCopyMenu(View anchorView) {
        new ActionMenuDialog(MineActivity.this, anchorView, false, false,
                new ActionMenuDialog.OnActionSelectedListener() {
                    @Override
                    public void onActionSelected(int position) {
                        switch (position) {
                            case 0:
                                // This is the android.text ClipboardManager, so setText places
                                // plain text on the clipboard.
                                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                cmb.setText(QuotesController.getInstance().getDailyQuote());
                                AppUtils.showToast(getApplicationContext(), "复制成功");
                                break;
                            case 1:
                                AppUtils.shareText(MineActivity.this, QuotesController.getInstance().getDailyQuote());
                                break;
                        }
                    }
                }).show();
    }

    private void showQuotesTip(View view) {

        // The "hasShowQuotesTip" flag makes the tip appear once per install. It is stored right
        // after the first display, so later calls skip it.
        boolean tip = PrefsHelper.getInstance(getApplicationContext()).getBoolean("hasShowQuotesTip");
        if (!tip) {
            AppLogger.showTip(this, "点击可分享格言哦～～", view, Gravity.TOP, 100);
            PrefsHelper.getInstance(getApplicationContext()).putBoolean("hasShowQuotesTip", true);
        }
    }

    private void updateVipVisibility() {
        // The VIP entry appears only when VIP is enabled and the new-user period is over. The
        // score line is then hidden, and in every other case the two swap.
        if (VipController.getInstance().isVipEnabled(getApplicationContext()) && !AdManager.isInNewUserPeriod(getApplicationContext())) {
            tvVip.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.GONE);
        } else {
            tvVip.setVisibility(View.GONE);
            tvScore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method only opens the login screen when no user is logged in. For a logged-in user,
     * tapping the avatar or name does nothing.
     */
    private void gotoLogin() {
        if (!UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            Intent intent = new Intent();
            intent.setClass(MineActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void excuteExtendOperation(int operationType, Object arg) {
        // Only operation types 100 and 101 trigger a refresh, and all other types are ignored. The
        // arg value is not used.
        if (operationType != 100 && operationType != 101) {
            return;
        }
        updateAvatar();
    }

    private void updateAvatar() {
        if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            // Glide is bound to the application context, so the load is not tied to this
            // activity's lifecycle. The gray icon is shown as a placeholder while the avatar URL
            // loads.
            Glide.with(getApplicationContext())
                    .load(UserManager.getInstance().getAvatarUrl(getApplicationContext()))
                    .placeholder(R.drawable.icon1_128_gray)
                    .into(ivHead);
            tvName.setText(UserManager.getInstance().getUserName(getApplicationContext()));
        } else {
            // When logged out, the gray icon is loaded through Glide rather than set directly.
            // This replaces any earlier avatar request on ivHead.
            Glide.with(getApplicationContext()).load(R.drawable.icon1_128_gray).into(ivHead);
            tvName.setText("点击登录");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK so its share and login flows that started from
        // this page receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMeng share resources held for this activity.
        UMShareAPI.get(this).release();
        // The dispatcher is a singleton that has held this activity since initListeners. Without
        // this call it would keep the destroyed page and keep calling updateAvatar on it.
        OperationDispatcher.getInstance().removeListener(this);

    }

    @Override
    protected void onPause() {
        // Only calls the base class, which does the analytics pause and resume.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initData() {
        // Only the quote, avatar and binding steps are guarded. If one of them throws, the steps
        // after it in this block are skipped, but the score, settings and ad steps below still
        // run.
        try {
            tvHealthTips.setText("健康贴士：" + QuotesController.getInstance().getDailyQuote());
            updateAvatar();
            bindIfLoggedIn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mode 1 is the only record shown on this page.
        loadScore(1, tvScore);

        // Refreshes the app settings from the server before the VIP and ad checks below read their
        // flags.
        ServerApiController.getInstance().loadAppSettings(getApplicationContext());
        updateVipVisibility();
        showAdIfNeeded();
        updateScoreVisibility();
    }

    @Override
    protected void initViews() {
        // This page finds btnBack itself and gives it a listener in initListeners. That listener
        // replaces the one setupNavigationBar attached, so back here calls finish directly.
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // The title is set on tvTitle directly rather than through setTitleText.
        tvTitle.setText("我的");
        tvName = (TextView) findViewById(R.id.tvName);
        tvHealthTips = (TextView) findViewById(R.id.tvHealthTips);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvVip = (TextView) findViewById(R.id.tvVip);
        ivHead = (CircleImageView) findViewById(R.id.ivHead);
        llLeaderboards = (LinearLayout) findViewById(R.id.llLeaderboards);
        llAnalysis = (LinearLayout) findViewById(R.id.llAnalysis);
        llFeedback = (LinearLayout) findViewById(R.id.llFeedback);
        llSetting = (LinearLayout) findViewById(R.id.llSetting);
        llTrainInfo = (LinearLayout) findViewById(R.id.llTrainInfo);
        rlUserInfo = (RelativeLayout) findViewById(R.id.rlUserInfo);
        llCustomer = (LinearLayout) findViewById(R.id.llCustomer);
    }

    @Override
    protected void initListeners() {
        // Registers for the dispatcher's extended operations. The matching removeListener call is
        // in onDestroy.
        OperationDispatcher.getInstance().addListener(this);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llLeaderboards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineActivity.this, SubRankActivity.class);
                // The "idList" extra carries the mixed mode list that SubRankActivity reads to
                // build its tabs.
                intent.putExtra("idList", RankController.getInstance().buildMixedModes());
                startActivity(intent);
            }
        });

        llAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineActivity.this, AnalysisActivity.class);
                startActivity(intent);
            }
        });

        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        llCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin gates the customer-service entry. When it returns false, no service
                // screen is opened from here.
                if (UserManager.getInstance().checkLogin(MineActivity.this)) {
                    ServerApiController.getInstance().openCustomerService(MineActivity.this);
                }
            }
        });

        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MineActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        llTrainInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineActivity.this, IntroActivity.class);
                startActivity(intent);
            }
        });

        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLogin();
            }
        });

        tvVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like customer service, the VIP page requires a login check first.
                if (UserManager.getInstance().checkLogin(MineActivity.this)) {
                    Intent intent = new Intent(MineActivity.this, VipActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Sends the stored user id, name and avatar to the server each time the page is initialized
     * for a logged-in user. A logged-out user skips the call entirely.
     */
    private void bindIfLoggedIn() {
        if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            bindUser(UserManager.getInstance().getUserId(getApplicationContext()), UserManager.getInstance().getUserName(getApplicationContext()),
                    UserManager.getInstance().getAvatarUrl(getApplicationContext()));
        }
    }

    private void bindUser(String openId, String name, String avatar) {
        // The server's response and any Volley error are only logged under the "rowan" tag.
        // Neither one changes the UI or the login state.
        UserManager.getInstance().bindUser(getApplicationContext(), openId, name, avatar,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        AppLogger.log("rowan", "userBind" + response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger.log("rowan", "userBind" + error.getMessage());
                    }
                });
    }

}
