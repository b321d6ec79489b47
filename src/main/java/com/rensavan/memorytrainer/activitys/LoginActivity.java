/*
 * Lets the user sign in with WeChat or QQ after ticking the agreement box, with the outcome
 * reported through social sign-in listener callbacks. A shared loginInProgress flag blocks a
 * second attempt until the current one completes, fails or is cancelled, and each of those paths
 * also dismisses the loading dialog. On success the returned map is saved with a platform code (1
 * for QQ, 2 for WeChat), and the uid, name and icon URL are bound on the server. Then operation
 * 100 is dispatched and the screen closes. onActivityResult forwards results to UMShareAPI so the
 * authorization result can reach the listeners.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.util.AppInstallChecker;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.widget.CustomUrlTextView;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garmetra.basebusiness.ShareManager;
import com.garmetra.basebusiness.util.AppLogger;

import java.util.Map;

public class LoginActivity extends NewBaseActivity {

    private LinearLayout wxLoginButton;
    private LinearLayout qqLoginButton;
    private CustomUrlTextView contractTextView;
    private CheckBox agreeCheckBox;

    /**
     * Rendered as HTML by the contract view in initData, so the two anchors become tappable links.
     */
    private String agreementText = "已阅读并同意<a href=\"http://www.vendor.example/agreement/userAgreementMemory.htm?__type=2\">《用户服务协议》</a>和<a href=\"http://www.vendor.example/agreement/policy.htm?__type=2\">《隐私政策》</a>";
    /**
     * Set just before authorization starts and cleared in every listener callback, and for QQ also
     * in the catch; while it is set, taps on either button are ignored.
     */
    private boolean loginInProgress = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        wxLoginButton = findViewById(R.id.btnWxLogin);
        qqLoginButton = findViewById(R.id.btnQQLogin);
        agreeCheckBox = findViewById(R.id.cbAgree);
        contractTextView = findViewById(R.id.ctvUserContract);
        contractTextView.setLinkColor(R.color.sage_primary);
    }

    @Override
    protected void initData() {
        contractTextView.setHtmlText(agreementText);
    }

    @Override
    protected void initListeners() {
        // Tapping the root layout closes the screen.
        findViewById(R.id.clRoot).setOnClickListener((view) -> finish());
        wxLoginButton.setOnClickListener(v -> {
            if (checkAgreed()) loginWithWeixin();
        });
        qqLoginButton.setOnClickListener(v -> {
            if (checkAgreed()) loginWithQq();
        });
    }

    /**
     * Both buttons pass through this check, so neither platform is contacted until the box is
     * ticked.
     */
    private boolean checkAgreed() {
        if (!agreeCheckBox.isChecked()) {
            AppLogger.showToast(getApplicationContext(), "请阅读并同意《用户服务协议》和《隐私政策》");
            return false;
        }
        return true;
    }

    private void loginWithQq() {
        if (loginInProgress) return;
        // Checked before the flag is set, so a missing client leaves the flag false and the user
        // can retry.
        if (!AppInstallChecker.isQqInstalled(getApplicationContext())) {
            AppLogger.showToast(getApplicationContext(), "手机未安装QQ客户端，无法进行QQ授权登录～");
            return;
        }
        loginInProgress = true;
        // Reached only after the agreement and install checks pass, right before the Tencent SDK
        // is used.
        Tencent.setIsPermissionGranted(true);
        showLoadingDialog("登录中...");
        // If starting authorization throws, the flag and dialog are reset in the catch below, so
        // the buttons work again.
        try{
            ShareManager.getInstance().authorize(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    AppLogger.log("", "QQ onStart");
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    dismissLoadingDialog();
                    loginInProgress = false;
                    // An exception while saving or binding is only printed, so finish and the
                    // success toast are skipped and the screen stays open.
                    try{
                        AppLogger.log("", "QQ onComplete:" + map.keySet());
                        // Platform code 1 marks a QQ login; the WeChat path passes 2.
                        UserManager.getInstance().saveLoginInfo(getApplicationContext(), map, 1);
                        bindUser(map.get("uid"), map.get("name"), map.get("iconurl"));

                        OperationDispatcher.getInstance().dispatchOperation(100, null);

                        AppLogger.showToast(getApplicationContext(), "QQ授权登录成功");
                        finish();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    dismissLoadingDialog();
                    loginInProgress = false;
                    AppLogger.log("", "QQ onError:" + throwable.getMessage());
                    AppLogger.showToast(getApplicationContext(), "QQ授权登录失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    // Cancelling shows no toast, unlike an error.
                    dismissLoadingDialog();
                    loginInProgress = false;
                    AppLogger.log("", "QQ onCancel");
                }
            });
        }catch (Exception e){
            dismissLoadingDialog();
            loginInProgress = false;
            AppLogger.showToast(getApplicationContext(), "QQ授权登录失败，请检查网络设置～");
            e.printStackTrace();
        }
    }

    private void loginWithWeixin() {
        if (loginInProgress) return;
        if (!AppInstallChecker.isWechatInstalled(getApplicationContext())) {
            AppLogger.showToast(getApplicationContext(), "手机未安装微信客户端，无法进行微信授权登录～");
            return;
        }
        loginInProgress = true;
        showLoadingDialog("登录中...");
        ShareManager.getInstance().authorize(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                AppLogger.log("", "Weixin onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                dismissLoadingDialog();
                loginInProgress = false;
                AppLogger.log("", "Weixin onComplete:" + map.keySet());
                UserManager.getInstance().saveLoginInfo(getApplicationContext(), map, 2);
                bindUser(map.get("uid"), map.get("name"), map.get("iconurl"));

                OperationDispatcher.getInstance().dispatchOperation(100, null);

                AppLogger.showToast(getApplicationContext(), "微信授权登录成功");
                LoginActivity.this.finish();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissLoadingDialog();
                loginInProgress = false;
                AppLogger.log("", "Weixin onError:" + throwable.getMessage());
                AppLogger.showToast(getApplicationContext(), "微信授权登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissLoadingDialog();
                loginInProgress = false;
                AppLogger.log("", "Weixin onCancel");
            }
        });
    }

    /**
     * Bind results are only logged; a failed bind does not undo the saved login or stop the screen
     * from closing.
     */
    private void bindUser(String openId, String name, String icon) {
        UserManager.getInstance().bindUser(getApplicationContext(), openId, name, icon,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        AppLogger.log("lion", "userBind" + response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AppLogger.log("lion", "userBind" + volleyError.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI so it can deliver the authorization outcome to the
        // listeners above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
