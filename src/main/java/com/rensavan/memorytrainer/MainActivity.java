/*
 * Shows the app's main screen: three bottom tabs, each paired by index with a fragment that stays
 * in one container and is swapped by hiding and showing, not replacing. The fragments are tagged
 * "TAG_0" to "TAG_2". When the activity is recreated, initViews finds them by those tags and
 * rebuilds its lists instead of adding duplicates. The tabs, fragments, currentIndex and
 * currentFragment fields must stay in step, and switchTab and restoreFragments are what keep them
 * so. initData runs startup work: settings load, signature and root checks, an update check, a
 * launch-count permission prompt and ad SDK setup.
 */
package com.rensavan.memorytrainer;

import android.os.Handler;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rensavan.memorytrainer.activitys.NewBaseActivity;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.controller.ServerApiController;
import com.rensavan.memorytrainer.fragment.ExploreFragment;
import com.rensavan.memorytrainer.fragment.HomeFragment;
import com.rensavan.memorytrainer.fragment.MineFragment;
import com.rensavan.memorytrainer.ttad.AdManagerHolder;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.rensavan.memorytrainer.util.SignatureCheckConfig;
import com.rensavan.memorytrainer.util.SignatureChecker;
import com.rensavan.memorytrainer.widget.BottomTabView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends NewBaseActivity {

    private BottomTabView homeTab, exploreTab, mineTab;
    /**
     * tabs and fragments are parallel lists: tab i shows fragment i, so both must be filled in the
     * same order.
     */
    private List<BottomTabView> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * currentFragment is the fragment now shown and currentIndex is its position; switchTab hides
     * currentFragment, so it must be set before the first real switch.
     */
    private Fragment currentFragment;
    private int currentIndex = 0;
    private long lastExitTime = 0;

    private void initTtAds() {
        // During the new-user period the ad SDK is not set up here; SplashActivity also skips ads
        // in that period.
        if (!AdManager.isInNewUserPeriod(getApplicationContext())) {
            AdManagerHolder.checkInitialized(getApplicationContext(), false);
        }
    }

    private void checkSignature() {
        // On a failed check the toast shows first, and the process is killed 2000 ms later so the
        // message has time to appear.
        if (SignatureCheckConfig.isSignatureCheckEnabled() && !SignatureChecker.isSignatureValid(this)) {
            AppUtils.showToast(this, "应用签名异常，即将退出");
            // 延迟退出，给Toast显示时间
            new Handler().postDelayed(() -> {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }, 2000);
        }
    }

    private void initFragments() {
        // 创建Fragment
        fragments.add(new HomeFragment());
        fragments.add(new ExploreFragment());
        fragments.add(new MineFragment());

        // 将Fragment添加到容器
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // The tag "TAG_" + i is what initViews and restoreFragments look up after the system
            // recreates the activity.
            transaction.add(R.id.fragment_container, fragment, "TAG_" + i);

            // 隐藏除首页外的所有Fragment
            if (i != 0) {
                transaction.hide(fragment);
            } else {
                // Fragment 0 starts visible, so it becomes currentFragment and the later hide in
                // switchTab has a target.
                currentFragment = fragment;
            }
        }

        transaction.commit();
    }

    private void initTabs() {
        homeTab = findViewById(R.id.tab_home);
        exploreTab = findViewById(R.id.tab_explore);
        mineTab = findViewById(R.id.tab_mine);

        tabs.add(homeTab);
        tabs.add(exploreTab);
        tabs.add(mineTab);

        // Labels are set by list position, so they depend on the add order above.
        tabs.get(0).setContent(R.drawable.ic_home, "首页");
        tabs.get(1).setContent(R.drawable.ic_compass, "发现");
        tabs.get(2).setContent(R.drawable.ic_user_fill, "我的");
        for (int i = 0; i < tabs.size(); i++) {
            // pos is a per-iteration copy, so each listener switches to its own tab.
            final int pos = i;
            tabs.get(i).setOnClickListener(v -> switchTab(pos));
        }
    }

    private void checkLaunchTimes() {
        // 按启动次数决定是否申请权限
        int launchTimes = PreferenceStore.getInstance().getDefaultPrefs().getInt("launchTime", 0);
        AppUtils.logTagged("MainActivity", "launchTimes:" + launchTimes);
        // The prompt appears on multiples of 13 above 13. For example, 26 and 39 trigger it, while
        // 13 and 27 do not.
        if (launchTimes > 13 && launchTimes % 13 == 0) {
            AdManagerHolder.getAdManager().requestPermissionIfNecessary(this);
        }
    }

    private void restoreFragments() {
        // 恢复Fragment及当前状态
        fragments.clear();
        // Three tags are probed; a tag with no fragment is skipped, so the list holds only
        // fragments the manager still has.
        for (int i = 0; i < 3; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_" + i);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        if (!fragments.isEmpty()) {
            // 更新当前Fragment
            for (int i = 0; i < fragments.size(); i++) {
                // The first fragment that is not hidden becomes current. If all are hidden,
                // currentIndex and currentFragment keep their earlier values.
                if (!fragments.get(i).isHidden()) {
                    currentIndex = i;
                    currentFragment = fragments.get(i);
                    break;
                }
            }
            // 更新Tab状态
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setSelected(i == currentIndex);
            }
        }
    }

    private void switchTab(int index) {
        // Tapping the active tab only refreshes the tab highlight; no transaction is made.
        if (currentIndex == index) {
            updateTabSelection(index);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(currentFragment);
        transaction.show(fragments.get(index));
        // commitAllowingStateLoss lets a tap that comes after the state was saved go through
        // without an exception.
        transaction.commitAllowingStateLoss();

        // The fields are updated right away, even though the transaction runs later, so the next
        // switch hides the right fragment.
        currentFragment = fragments.get(index);
        currentIndex = index;
        updateTabSelection(index);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // App settings are requested before the other startup checks in this method.
        ServerApiController.getInstance().loadAppSettings(getApplicationContext());
        checkSignature();
        AppUtils.getInstance(getApplicationContext()).checkUpdate(this, true, true);
        ScreenUtil.setFullScreen(this, true);
        AppUtils.getInstance(getApplicationContext()).checkRoot(this);
        checkLaunchTimes();
        initTtAds();
    }

    @Override
    protected void initViews() {
        initTabs();
        // If there is no fragment tagged "TAG_0", this is a fresh start; otherwise the manager
        // restored the fragments and they are reused.
        if (getSupportFragmentManager().findFragmentByTag("TAG_0") == null) {
            initFragments();
            // currentIndex is still 0 here, so switchTab takes its early return and only
            // highlights tab 0.
            switchTab(0);
            updateTabSelection(0);
        } else {
            restoreFragments();
        }
        adjustNavigationBar(null, findViewById(R.id.bottom_nav_card));
    }

    @Override
    protected void initListeners() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 处理物理返回键
                moveTaskToBack(true);
            }
        });
    }
}
