/*
 * Shows the user's VIP status and offers two ways to earn one more day of VIP: a one-time share to
 * the WEIXIN_CIRCLE target, or a rewarded video that can be repeated every 30 minutes. Both paths
 * end in grantVip, which sends the grant request and then refreshes the screen through
 * loadVipInfo. Per-user preference keys, built from UserManager's user prefix, persist two pieces
 * of state between visits. "has_share_wxc" hides or blocks the share button. "last_vip_t" holds
 * the time of the last video grant, and startCountDown reads it to lock the video button.
 */
package com.rensavan.memorytrainer.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.controller.VipController;
import com.rensavan.memorytrainer.model.VipModel;
import com.rensavan.memorytrainer.ttad.AdUnitIds;
import com.rensavan.memorytrainer.ttad.RewardVideoController;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.rensavan.memorytrainer.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garmetra.basebusiness.ShareManager;
import com.garmetra.basebusiness.util.grantor.PermissionResultListener;
import com.garmetra.basebusiness.util.grantor.PermissionUtils;

import callback.FailureCallback;
import callback.TrainDataCallback;

/**
 * VIP分享界面
 */
public class VipActivity extends NewBaseActivity implements OperationDispatcher.OperationListener {

    /**
     * Last VIP data returned by fetchVipInfo; stays null until the first successful load.
     */
    private VipModel vipModel;
    private CircleImageView vipIcon;
    private TextView expiryText;
    private Button shareButton;
    private Button getVipButton;
    /**
     * Running cooldown timer for the video button, kept so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;


    /**
     * Both callers pass grant 1; source is 1 for a successful share and 2 for a finished rewarded
     * video, and only source 2 starts the cooldown.
     */
    private void grantVip(int grant, int source) {
        VipController.getInstance().requestGrant(getApplicationContext(), grant, source,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // Refreshes icon and expiry text from the server after any successful
                        // grant.
                        loadVipInfo();
                        // 2：看视频领取，30分钟后才能再次领取
                        if (source == 2) {
                            // The timestamp must be written before startCountDown, which reads
                            // this same key; otherwise the countdown would be measured from the
                            // previous grant or not start at all.
                            AppUtils.getInstance(getApplicationContext()).putLong(
                                    UserManager.getInstance().getUserPrefix(getApplicationContext()) +
                                            "last_vip_t", System.currentTimeMillis());

                            startCountDown();
                            AppUtils.showToast(getApplicationContext(), "恭喜你成功领取1天VIP特权，" +
                                    "30分钟后，可以继续领取哦～～");
                        } else {
                            AppUtils.showToast(getApplicationContext(), "恭喜你成功领取1天VIP特权～");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.showToast(getApplicationContext(), "领取失败，请检查网络～");
                    }
                });
    }


    /**
     * The loading dialog is dismissed in both the success and the failure callback, so every call
     * leaves no dialog behind.
     */
    private void loadVipInfo() {
        showLoadingDialog("加载中...");

        VipController.getInstance().fetchVipInfo(getApplicationContext(), new TrainDataCallback() {
            @Override
            public void onResult(Object data) {
                dismissLoadingDialog();

                // A null result leaves the icon and expiry text as they were, without an error
                // toast.
                vipModel = (VipModel) data;
                if (vipModel != null) {
                    // States 1 and 2 get the coloured VIP icon; any other value gets the grey one.
                    if (vipModel.getVipState() == 2 ||
                            vipModel.getVipState() == 1) {
                        vipIcon.setBackgroundResource(R.drawable.vip);
                    } else {
                        vipIcon.setBackgroundResource(R.drawable.vip_gray);
                    }

                    // An expiry of 0 or less is treated as having no VIP.
                    if (vipModel.getExpiryTime() > 0) {
                        expiryText.setText(TimeUtils.formatTime(vipModel.getExpiryTime(), "yyyy-MM-dd") + " 到期");
                    } else {
                        expiryText.setText("您没有VIP特权哦～");
                    }
                }
            }
        }, new FailureCallback() {
            @Override
            public void onFailure() {
                dismissLoadingDialog();

                AppUtils.showToast(VipActivity.this.getApplicationContext(), "数据加载失败，请重试～");
            }
        });
    }


    /**
     * 分享到微信朋友圈
     */
    private void shareToWeChat() {
        // The recommendation text is put on the clipboard before the share screen opens, so the
        // user can paste it into the post.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText("很不错的记忆力训练APP，推荐给大家～");
        ShareManager.getInstance().share(VipActivity.this, "免费训练记忆力，真的完全免费哦～", "寒假忙什么，免" +
                        "费训练下记忆力吧...", "http://a.app.qq.com/o/simple.jsp?pkgname=com.rensavan.memorytrainer",
                SHARE_MEDIA.WEIXIN_CIRCLE, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        AppUtils.logMessage("WXShare onStart:" + share_media);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        AppUtils.logMessage("WXShare onResult:" + share_media);

                        AppUtils.showToast(getApplicationContext(), "分享成功");
                        // Grants one day with source 1, which skips the video cooldown.
                        grantVip(1, 1);

                        // The flag is written as soon as the share reports success, independent of
                        // the outcome of the grant request; initData and the share button's click
                        // handler both read it.
                        AppUtils.getInstance(getApplicationContext()).putBoolean(
                                UserManager.getInstance().getUserPrefix(getApplicationContext()) +
                                        "has_share_wxc", true);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        AppUtils.logMessage("WXShare onError:" + share_media);

                        AppUtils.showToast(getApplicationContext(), "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        AppUtils.logMessage("WXShare onCancel:" + share_media);

                        AppUtils.showToast(getApplicationContext(), "分享取消");
                    }
                });
    }


    private void showRewardAd() {
        RewardVideoController.getInstance().showVipTip(VipActivity.this,
                AdUnitIds.getInstance().getRewardAdId(getApplicationContext()),
                "亲，观看视频或完成任务即可获得1天VIP特权哦～～", new TrainDataCallback() {
                    @Override
                    public void onResult(Object data) {
                        MobclickAgent.onEvent(getApplicationContext(), "rv_ad_vip_success");
                        // Only the onResult callback grants VIP; the ad controller gives no other
                        // outcome to this screen.
                        grantVip(1, 2);
                    }
                });
    }


    /**
     * Starts a timer only while the 30-minute cooldown since "last_vip_t" is still running. For
     * example, a grant 10 minutes ago gives offset 600000 ms, so the timer runs 1200000 ms,
     * ticking every second. With no stored time, the default 0 makes offset far larger than
     * duration, so no timer starts. A negative offset, from a clock set back, also starts none.
     */
    private void startCountDown() {
        long lastVipAdShowTime = AppUtils.getInstance(getApplicationContext()).getLong(UserManager.getInstance()
                .getUserPrefix(getApplicationContext()) + "last_vip_t", 0L);
        long duration = 30 * 60 * 1000L;        // 30分钟

        long offset = System.currentTimeMillis() - lastVipAdShowTime;
        if (offset > 0 && offset < duration) {
            countDownTimer = new CountDownTimer(duration - offset, 1000) {
                @Override
                public void onTick(long l) {
                    getVipButton.setText(TimeUtils.formatDurationLong(l) + " 免费领取1天VIP特权");
                    // The button is disabled again on every tick and re-enabled only in onFinish.
                    getVipButton.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    getVipButton.setText("免费领取1天VIP特权");
                    getVipButton.setEnabled(true);
                }
            }.start();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share SDK so it can deliver the share outcome to the
        // UMShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the listener registration made in initListeners and cancels the timer so its
        // callbacks no longer touch this screen's buttons.
        UMShareAPI.get(this).release();
        OperationDispatcher.getInstance().removeListener(this);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initData() {
        // Uses shareButton and, through startCountDown, getVipButton, so it needs initViews to
        // have assigned the views first.
        loadVipInfo();

        if (AppUtils.getInstance(getApplicationContext()).getBoolean(UserManager.getInstance()
                .getUserPrefix(getApplicationContext()) + "has_share_wxc", false)) {
            shareButton.setVisibility(View.GONE);
        }

        // Restores the cooldown display when the screen is reopened within 30 minutes of a video
        // grant.
        startCountDown();
    }


    @Override
    protected void initViews() {
        setTitleText("免费领取VIP特权");

        vipIcon = (CircleImageView) findViewById(R.id.civVip);
        expiryText = (TextView) findViewById(R.id.tvExpiryTime);
        shareButton = (Button) findViewById(R.id.btnShareFriend);
        getVipButton = (Button) findViewById(R.id.btnGetVip);
    }

    @Override
    protected void initListeners() {
        // Paired with removeListener in onDestroy.
        OperationDispatcher.getInstance().addListener(this);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getInstance(getApplicationContext()).getBoolean(UserManager.getInstance().
                        getUserPrefix(getApplicationContext()) + "has_share_wxc", false)) {
                    AppUtils.showToast(getApplicationContext(),"亲，只有1次分享机会哦～");
                } else {
                    shareToWeChat();
                }
            }
        });

        getVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without phone-state permission, the tap only asks for it and returns; both
                // result callbacks are empty, so the user must tap again after granting.
                if(!PermissionUtils.checkPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)){
                    PermissionUtils.requestPermission(VipActivity.this, new PermissionResultListener() {
                        @Override
                        public void onGranted(@NonNull String[] permissions) {
                        }
                        @Override
                        public void onDenied(@NonNull String[] permissions) {
                        }
                    },"建议授权「手机权限」：手机识别码加密后用于数据安全校验识别，确保顺利获取VIP特权",Manifest.permission.READ_PHONE_STATE);
                    return;
                }
                showRewardAd();
            }
        });
    }

    /**
     * Operations dispatched to this screen are ignored.
     */
    @Override
    public void excuteExtendOperation(int operationType, Object arg) {

    }
}
