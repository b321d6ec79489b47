/*
 * Builds a hub screen whose rows open in-app screens, hand off to another installed app or its
 * market page, or open web pages. The memory palace and poker rows are gated: they open directly
 * only after a verification check or during the new-user period, and otherwise show a reward
 * unlock dialog. A news badge is driven by two stored counters: onResume shows it when the current
 * count is above the last-read count, and tapping the news row copies the current count into the
 * last-read one. onActivityResult forwards results to the share API, and onDestroy releases the
 * reward-video controller and the share API.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.SettingListAdapter2;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.QuotesController;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.model.SettingListItem;
import com.rensavan.memorytrainer.ttad.RewardVideoController;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppInstallChecker;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.rensavan.memorytrainer.widget.NonScrollListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;
import com.garmetra.basebusiness.util.AppPrefs;
import com.garmetra.basebusiness.util.PrefsHelper;

import java.util.ArrayList;

/**
 * Discovery screen: a list of training modes, shortcut rows for news, other apps and gated
 * features, and a daily quote. Every listener registered in initListeners dereferences a view
 * field assigned in bindViews.
 */
public class CustomActivity extends NewBaseActivity {

    /**
     * Backs the list adapter and is indexed by click position. The item listener relies on the
     * adapter having been built over this same list instance.
     */
    private ArrayList<SettingListItem> settingItems;
    private SettingListAdapter2 adapter;
    private AppUtils marketHelper;

    private NonScrollListView listView;

    private LinearLayout schurterPlusLayout;
    private LinearLayout newsLayout;
    private LinearLayout circleLayout;
    private LinearLayout quanziLayout;
    private LinearLayout memoryPalaceLayout;
    private LinearLayout garmeTraLayout;
    private LinearLayout memoryMethodLayout;
    private LinearLayout pokerLayout;
    private LinearLayout robotLayout;
    private LinearLayout appsLayout;
    private ScrollView scrollView;
    private View divider,dividerPlus;
    private TextView quotesView;
    private ImageView newMsgImage,garmeTraImage;

    @Override
    protected int getLayoutId() {
        return R.layout.custom;
    }

    @Override
    protected void initViews() {
        bindViews();
    }

    @Override
    protected void initListeners() {
        // Opens the news screen with a fixed id and title, then hides the badge at once instead of
        // waiting for the next onResume.
        newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CustomActivity.this, NewsActivity.class);
                intent.putExtra("newsId", "news_1");
                intent.putExtra("newsTitle", "益智头条");
                startActivity(intent);
                //标记为已标记已读
                markNewsRead();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into settingItems because the adapter was created over
                // this list in setupData.
                SettingListItem selectItem = settingItems.get(position);

                // Items without a target class are inert; for the rest, the item's modeSeconds
                // value is forwarded as an extra.
                if (selectItem.getActionActivityClass() == null) {
                    return;
                }
                Intent intent = new Intent(CustomActivity.this, selectItem.getActionActivityClass());
                intent.putExtra("modeSeconds", selectItem.modeSeconds);
                startActivity(intent);
            }
        });

        quanziLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), "zhuyili");
                // Logs an analytics event first, then launches the app or falls back, with the
                // download note from AppUtils as the browser URL.
                launchAppOrDownload("com.rensavan.schurter", AppUtils.getDownloadNote(getApplicationContext()));
            }
        });

        memoryPalaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When NetworkUtils.isConnected() returns false, a toast is shown and nothing is opened or
                // logged. The robot and memory-method rows follow the same rule.
                if (!NetworkUtils.isConnected()) {
                    AppUtils.showToast(getApplicationContext(), "网络连接失败，请检查网络～");
                    return;
                }
                MobclickAgent.onEvent(getApplicationContext(), "jygd");
                openMemoryPalaceGate();
            }
        });

        robotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    AppUtils.showToast(getApplicationContext(), "网络连接失败，请检查网络～");
                    return;
                }
                MobclickAgent.onEvent(getApplicationContext(), "jiqiren");
                Intent intent = new Intent(CustomActivity.this, ChatActivity.class);
                startActivity(intent);

            }
        });


        // Unlike the memory palace and robot rows, this row logs no analytics event after the
        // network check.
        memoryMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    AppUtils.showToast(getApplicationContext(), "网络连接失败，请检查网络～");
                    return;
                }
                Intent intent = new Intent(CustomActivity.this, NewsActivity.class);
                intent.putExtra("newsId", "news_memory_method");
                intent.putExtra("newsTitle", "记忆方法");
                startActivity(intent);
            }
        });

        garmeTraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAppOrDownload("com.yougoodtech.garmetra", "http://vendor.example/app/flagship.html");
            }
        });

        pokerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPokerGate();
            }
        });

        quotesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the raw daily tip behind a fixed prefix; unlike showDailyQuote, the tip
                // is not trimmed here.
                AppUtils.shareText(CustomActivity.this, "#今日格言# " + QuotesController.getInstance().getDailyTip());
            }
        });


        schurterPlusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser page is opened before the analytics event is logged.
                WebViewActivity.doJumpBrowser(CustomActivity.this, "https://vendor.example/app/schurter_plus.html");
                MobclickAgent.onEvent(getApplicationContext(), "schurter_plus");
            }
        });


        circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.doJumpBrowser(CustomActivity.this, "https://pd.qq.com/s/exmq975gm");
            }
        });

    }

    @Override
    protected void initData() {
        setupData();

    }

    /**
     * Uses a three-step fallback: launch the package if it is installed, else open its market
     * page. If opening the market throws, the exception is printed and downloadUrl is opened in
     * the browser instead.
     */
    private void launchAppOrDownload(String pkgName, String downloadUrl) {
        //已安装则直接打开，否则跳转应用市场
        boolean isInstalled = AppInstallChecker.isPackageInstalled(getApplicationContext(),
                pkgName);
        if (isInstalled) {
            ScreenUtil.launchApp(getApplicationContext(), pkgName);
        } else {
            try {
                ScreenUtil.openAppMarket(getApplicationContext(), pkgName);
            } catch (Exception e) {
                e.printStackTrace();
                //如果没有相应市场
                WebViewActivity.doJumpBrowser(this, downloadUrl);
            }
        }
    }

    /**
     * Unlike launchAppOrDownload, skips the app market and goes straight to the browser for a
     * missing package. For one specific package, it shows a download reminder toast first.
     */
    private void showMissingAppPrompt(String pkgName, String downloadUrl) {
        boolean isInstalled = AppInstallChecker.isPackageInstalled(getApplicationContext(),
                pkgName);
        if (isInstalled) {
            ScreenUtil.launchApp(getApplicationContext(), pkgName);
            return;
        }

        //未安装时提醒用户下载
        if (pkgName.equals("com.rensavan.quickthink")) {
            AppUtils.showToast(getApplicationContext(), "温馨提醒：脑筋转转弯需要下载，请在wifi网络下载以节省流量");
        }
        //自己下载
        WebViewActivity.doJumpBrowser(CustomActivity.this, downloadUrl);

    }


    private void bindViews() {
        listView = (NonScrollListView) findViewById(R.id.lv_custom_list);
        appsLayout = (LinearLayout) findViewById(R.id.llApps);
        schurterPlusLayout = (LinearLayout) findViewById(R.id.llSchurterPlus);
        newsLayout = (LinearLayout) findViewById(R.id.llNews);
        circleLayout = (LinearLayout) findViewById(R.id.llCircle);
        quanziLayout = (LinearLayout) findViewById(R.id.llQuanzi);
        memoryPalaceLayout = (LinearLayout) findViewById(R.id.llMemoryPalace);
        memoryMethodLayout = (LinearLayout) findViewById(R.id.llMemoryMethod);
        garmeTraLayout = (LinearLayout) findViewById(R.id.llGarmeTra);
        pokerLayout = (LinearLayout) findViewById(R.id.llPoker);
        robotLayout = (LinearLayout) findViewById(R.id.llRobot);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        divider = findViewById(R.id.divider);
        dividerPlus = findViewById(R.id.dividerPlus);
        quotesView = (TextView) findViewById(R.id.tvQuotes);
        newMsgImage = (ImageView) findViewById(R.id.ivNewMsg);
        garmeTraImage = (ImageView)findViewById(R.id.ivGarmeTra);

        // Adds a border of width 4 in s_black with a corner radius of 40 to the garmetra256
        // drawable before showing it.
        Bitmap garmeTraIconBitmap = ImageUtils.addCornerBorder(ImageUtils.getBitmap(R.drawable.garmetra256),4,
                getResources().getColor(R.color.s_black),40);
        garmeTraImage.setImageBitmap(garmeTraIconBitmap);
    }


    /**
     * The apps row is hidden if any one of three holds: the channel string matches a fixed value,
     * the user is in the new-user period, or the recommendation preference is off. It is shown
     * only when all three fail, and the channel result is dereferenced directly.
     */
    private void updateAppsVisibility() {
        if (AppInfoController.getInstance().getChannel(getApplicationContext()).equals("xiaomi")
                || AdManager.isInNewUserPeriod(getApplicationContext())
                || !AppPrefs.getInstance().isRecommendEnabled(getApplicationContext())) {
            appsLayout.setVisibility(View.GONE);
        } else {
            appsLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the screen when id 202 is verified or the user is in the new-user period. Only when
     * both fail does it show the unlock dialog for id 202.
     */
    private void openMemoryPalaceGate() {
        if (!VerificationController.getInstance().isVerifiedById(getApplicationContext(), 202) && !AdManager.isInNewUserPeriod(getApplicationContext())) {
            RewardVideoController.getInstance().showUnlockDialogById(this, 202,
                    "记忆宫殿");
        } else {
            Intent intent = new Intent(CustomActivity.this, MemoryPalaceActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same gate as openMemoryPalaceGate, written as the positive case, but for id 201 and the
     * poker training screen.
     */
    private void openPokerGate() {
        if (VerificationController.getInstance().isVerifiedById(getApplicationContext(), 201) || AdManager.isInNewUserPeriod(getApplicationContext())) {
            startActivity(new Intent(CustomActivity.this, PokerTrainActivity.class));
        } else {
            RewardVideoController.getInstance().showUnlockDialogById(this, 201,
                    "扑克牌记忆训练");
            return;
        }
    }

    /**
     * Trims the tip and puts it below a fixed label line separated by a newline.
     */
    private void showDailyQuote() {
        quotesView.setText("今日格言：\n" + QuotesController.getInstance().getDailyTip().trim());
    }


    /**
     * Copying the current count into the old key makes the two equal, so updateNewsBadge keeps the
     * badge hidden until the current count rises again. For example, with count 5 and old count 3
     * the badge shows; after a tap, old becomes 5 and the badge hides.
     */
    private void markNewsRead() {
        int newsCount = PrefsHelper.getInstance(getApplicationContext()).getInt("setting_news_count", 0);
        PrefsHelper.getInstance(getApplicationContext()).putInt("setting_news_count_old", newsCount);
        newMsgImage.setVisibility(View.GONE);

    }

    /**
     * Both keys default to 0, so the badge stays hidden until a current count above 0 has been
     * stored. It only shows when new is strictly greater than old.
     */
    private void updateNewsBadge() {
        int newCount = PrefsHelper.getInstance(getApplicationContext()).getInt("setting_news_count", 0);
        int oldCount = PrefsHelper.getInstance(getApplicationContext()).getInt("setting_news_count_old", 0);
        if (newCount > oldCount) {
            //显示
            newMsgImage.setVisibility(View.VISIBLE);
        } else {
            newMsgImage.setVisibility(View.GONE);
        }
    }


    /**
     * Runs after the views are bound, since updateAppsVisibility and showDailyQuote touch
     * appsLayout and quotesView.
     */
    private void setupData() {

        setTitleText("发现");

        updateAppsVisibility();

        showDailyQuote();

        marketHelper = new AppUtils(this);

        // The adapter is given this list while it is empty, so the list view shows no rows unless
        // items are added to settingItems.
        settingItems = new ArrayList<SettingListItem>();

        adapter = new SettingListAdapter2(this, settingItems);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share API so its share flows can finish after returning to this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the reward-video and share singletons when this screen is destroyed.
        RewardVideoController.getInstance().release();
        UMShareAPI.get(CustomActivity.this).release();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新一下显示状态
        updateNewsBadge();
    }
}
