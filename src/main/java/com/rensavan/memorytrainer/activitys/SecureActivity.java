/*
 * Shows the logged-in user's name and lets them delete their account. A click on the unregister
 * row opens a confirm dialog, and only its confirm button calls unregister. unregister sends the
 * request through UserManager with the stored user id. When the reply's code is 10000, the local
 * session is logged out, operation 101 is broadcast through OperationDispatcher so open screens
 * can refresh, and the activity finishes. Every other outcome only shows a toast and keeps the
 * page open.
 */
package com.rensavan.memorytrainer.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.widget.ConfirmDialogFragment;
import com.garmetra.basebusiness.util.AppLogger;
import com.rensavan.memorytrainer.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号安全
 */
public class SecureActivity extends NewBaseActivity {

    private TextView userNameView;
    private View unregisterLayout;

    /**
     * Returns early with a toast when nobody is logged in, so no request is sent without a user
     * id. The reply body is expected to be a JSON string carrying an integer code.
     */
    private void unregister() {
        if (!UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            AppLogger.showToast(getApplicationContext(), "当前未登录，无需注销");
            return;
        }
        // The success listener and the error listener both dismiss this dialog first, so it closes
        // on every reply path.
        showLoadingDialog("正在注销...");
        UserManager.getInstance().unregisterAccount(getApplicationContext(),
                UserManager.getInstance().getUserId(getApplicationContext()),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        dismissLoadingDialog();
                        if (response != null) {
                            try {
                                String result = (String) response;
                                // A null or empty body closes the dialog without any toast or
                                // change of state.
                                if (!TextUtils.isEmpty(result)) {
                                    JSONObject object = new JSONObject(result);
                                    int code = JsonUtils.getInt(object, "code");
                                    if (code == 10000) {
                                        AppLogger.showToast(getApplicationContext(), "帐号注销成功");
                                        // Logging out before dispatching 101 means listeners such
                                        // as SettingActivity already see the logged-out state when
                                        // they react.
                                        UserManager.getInstance().logout(getApplicationContext());
                                        //通知
                                        OperationDispatcher.getInstance().dispatchOperation(101, null);
                                        finish();
                                    } else {
                                        AppLogger.showToast(getApplicationContext(), "帐号注销失败");
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is reported as a parse error, and the local login
                                // state stays as it was.
                                e.printStackTrace();
                                AppLogger.showToast(getApplicationContext(), "数据解析异常");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        AppLogger.showToast(getApplicationContext(), "帐号注销失败，请检查网络");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secure;
    }

    @Override
    protected void initData() {
        setTitleText("帐号与安全");
        if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            String userName = UserManager.getInstance().getUserName(getApplicationContext());
            // A logged-in user whose name is null or empty gets a placeholder instead of a blank
            // field.
            userNameView.setText(TextUtils.isEmpty(userName) ? "未设置昵称" : userName);
        } else {
            userNameView.setText("未登录");
        }
    }

    @Override
    protected void initViews() {
        userNameView = (TextView) findViewById(R.id.tvUserName);
        unregisterLayout = findViewById(R.id.llUnRegister);
    }

    @Override
    protected void initListeners() {
        unregisterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button triggers unregister; no other action is attached to this
                // dialog.
                new ConfirmDialogFragment.Builder()
                        .setTitle("郑重提醒")
                        .setMessage("注销帐号将会永久删除所有用户信息数据（不含本地数据），且无法恢复。确定要继续吗？")
                        .setConfirmButton("确认注销", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unregister();
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager());
            }
        });
    }
}
