/*
 * Builds the settings menu as a RecyclerView list and sends each tapped item, by its numeric id,
 * to another screen, a share sheet, the app market or a web page. The logout button is shown only
 * while a user is logged in. Its visibility is recomputed at start and whenever
 * OperationDispatcher delivers operation 101, which both this activity's own logout and the
 * account deletion in SecureActivity send. The activity registers as a listener in initListeners
 * and removes itself in onDestroy. It forwards activity results to UMShareAPI so a share started
 * here can finish.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.AboutActivity;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.MineMenuAdapter;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.model.MineMenuModel;
import com.garmetra.basebusiness.util.AppLogger;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.widget.ConfirmDialogFragment;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面 （账号与安全、通用、应用评分、分享应用、意见反馈、关于）
 */
public class SettingActivity extends NewBaseActivity implements OperationDispatcher.OperationListener {

    private RecyclerView recyclerView;
    private TextView logoutButton;

    private MineMenuAdapter menuAdapter;
    private List<MineMenuModel> menuItems;

    /**
     * Reads the login state at call time instead of caching it, so a call made after any login or
     * logout gives the current answer.
     */
    private void updateLogoutVisibility() {
        if (UserManager.getInstance().isLoggedIn(getApplicationContext())) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * These ids are compile-time constants so they can serve as case labels in onMenuClick. Each
     * must be unique and must match the id passed to its MineMenuModel in initMenuData.
     */
    private final int idAccountSecurity = 1;
    private final int idGeneral = 2;
    private final int idRate = 3;
    private final int idShare = 4;
    private final int idFeedback = 5;
    private final int idUserAgreement = 6;
    private final int idPrivacy = 7;
    private final int idAbout = 8;

    /**
     * Only the account-security entry is gated by login; when checkLogin returns false, nothing is
     * started here. An id without a matching case passes through the switch with no effect.
     */
    private void onMenuClick(MineMenuModel clickItem) {
        switch (clickItem.id) {
            case idAccountSecurity:
                //账号与安全
                if (UserManager.getInstance().checkLogin(SettingActivity.this)) {
                    startActivity(new Intent(this, SecureActivity.class));
                }
                break;
            case idGeneral:
                //通用
                startActivity(new Intent(this, CommonSettingActivity.class));
                break;
            case idRate://应用评分
                AppLogger.openAppMarket(SettingActivity.this);
                break;
            case idShare://分享应用
                ShareManager.getInstance().share(this, getResources().getString(R.string.share_title),
                        getResources().getString(R.string.share_content),
                        "https://link.example/s/7zU3ee");
                break;
            case idFeedback:
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
                break;
            case idUserAgreement://用户协议
                WebViewActivity.doIntent(SettingActivity.this, "http://www.company.example/agreement/userAgreementMemory.htm", true);
                break;
            case idPrivacy://隐私政策
                WebViewActivity.doIntent(SettingActivity.this, "http://www.company.example/agreement/policy.htm", true);
                break;
            case idAbout://关于
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
        }
    }

    /**
     * The rows form two groups marked by isFirstInGroup and isLastInGroup: account security
     * through general, then rate through about. Rows between a group's ends carry neither flag.
     * The order of the add calls is the order of the list handed to the adapter.
     */
    private void initMenuData() {
        menuItems = new ArrayList<>();
        //账号与安全
        MineMenuModel itemModel = new MineMenuModel(idAccountSecurity, "帐号与安全", 0);
        itemModel.isFirstInGroup = true;
        menuItems.add(itemModel);

        //通用
        itemModel = new MineMenuModel(idGeneral, "通用", 0);
        itemModel.isLastInGroup = true;
        menuItems.add(itemModel);

        //应用评分
        itemModel = new MineMenuModel(idRate, getString(R.string.app_score), 0);
        itemModel.isFirstInGroup = true;
        menuItems.add(itemModel);

        //分享应用
        itemModel = new MineMenuModel(idShare, getString(R.string.share_app), 0);
        menuItems.add(itemModel);

        //意见反馈
        itemModel = new MineMenuModel(idFeedback, getString(R.string.feedback), 0);
        menuItems.add(itemModel);

        //用户服务协议
        itemModel = new MineMenuModel(idUserAgreement, "用户服务协议", 0);
        menuItems.add(itemModel);

        //用户隐私政策
        itemModel = new MineMenuModel(idPrivacy, "隐私政策", 0);
        menuItems.add(itemModel);

        //关于
        itemModel = new MineMenuModel(idAbout, getString(R.string.about), 0);
        itemModel.isLastInGroup = true;
        menuItems.add(itemModel);
    }

    @Override
    public void excuteExtendOperation(int operationCode, Object data) {
        // Only code 101 is handled; any other operation code is ignored.
        if (operationCode == 101) {
            updateLogoutVisibility();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK complete a share started from the share item.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before teardown so that a later 101 dispatch does not reach this
        // activity's views after it is destroyed.
        OperationDispatcher.getInstance().removeListener(this);
        super.onDestroy();
        UMShareAPI.get(SettingActivity.this).release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        setTitleText("设置");
        initMenuData();
        // The menu list must be filled before the adapter is created, because the adapter receives
        // this list instance.
        menuAdapter = new MineMenuAdapter(menuItems, clickItem -> onMenuClick(clickItem));
        recyclerView.setAdapter(menuAdapter);
        updateLogoutVisibility();
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvAboutUs);
        logoutButton = (TextView) findViewById(R.id.tvLogout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListeners() {
        OperationDispatcher.getInstance().addListener(this);
        // Confirming logs out and then dispatches 101. This activity is itself registered, so that
        // dispatch is what hides the logout button here; there is no direct visibility call.
        logoutButton.setOnClickListener(view -> new ConfirmDialogFragment.Builder()
                .setTitle("温馨提示")
                .setMessage("确定退出登录吗？")
                .setConfirmButton("确定退出", view1 -> {
                    UserManager.getInstance().logout(getApplicationContext());
                    OperationDispatcher.getInstance().dispatchOperation(101, null);
                    AppUtils.showToast(getApplicationContext(), "退出成功");
                })
                .build()
                .show(getSupportFragmentManager()));
    }
}
