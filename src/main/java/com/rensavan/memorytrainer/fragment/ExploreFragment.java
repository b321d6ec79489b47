/*
 * Builds the discovery screen's list from fixed section headers and rows, then routes each row tap
 * through onItemClick by the row's id. Some rows need a network check first, and two pass through
 * a reward-video gate. The recommended apps launch when installed, or else open a market or a web
 * page. The news row carries a red dot that is recomputed from two stored counts whenever the
 * fragment becomes visible.
 */
package com.rensavan.memorytrainer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.garmetra.basebusiness.util.AppPrefs;
import com.garmetra.basebusiness.util.PrefsHelper;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.activitys.ChatActivity;
import com.rensavan.memorytrainer.activitys.MemoryPalaceActivity;
import com.rensavan.memorytrainer.activitys.NewsActivity;
import com.rensavan.memorytrainer.activitys.PokerTrainActivity;
import com.rensavan.memorytrainer.activitys.WebViewActivity;
import com.rensavan.memorytrainer.adapter.ExploreAdapter;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.QuotesController;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.model.ExploreModel;
import com.rensavan.memorytrainer.ttad.RewardVideoController;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppInstallChecker;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现: the rows of the discovery screen (CustomActivity) as a grouped list, with the same actions.
 */
public class ExploreFragment extends BaseFragment {
    /**
     * Row ids matched in onItemClick; they only need to be unique among the rows.
     */
    private static final int ID_NEWS = 1;
    private static final int ID_MEMORY_METHOD = 2;
    private static final int ID_MEMORY_PALACE = 3;
    private static final int ID_POKER = 4;
    private static final int ID_ROBOT = 5;
    private static final int ID_CIRCLE = 6;
    private static final int ID_QUOTES = 7;
    private static final int ID_SCHURTER = 8;
    private static final int ID_SCHURTER_PLUS = 9;
    private static final int ID_GARMETRA = 10;

    private RecyclerView exploreList;
    private final List<ExploreModel> items = new ArrayList<>();
    private ExploreAdapter adapter;
    /**
     * Kept so the badge update can find and refresh this one row without searching by id.
     */
    private ExploreModel newsItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    protected void onRootViewCreated(View rootView) {
        exploreList = findView(R.id.rvExplore);
        exploreList.setLayoutManager(new LinearLayoutManager(context));
        applySystemBarInsets(findView(R.id.rl_navigation_bar), null);
    }

    @Override
    protected void initViews() {
        findView(R.id.btnBack).setVisibility(View.GONE);
        TextView titleView = findView(R.id.tvTitle);
        titleView.setText("发现");
    }

    @Override
    protected void initData() {
        // Clearing first keeps rows from doubling if initData runs again on the same instance.
        items.clear();
        // Single-argument models are section headers. In the rows, the first flag is true on a
        // group's first row and the second flag on its last row.
        items.add(new ExploreModel("资讯"));
        newsItem = new ExploreModel(ID_NEWS, "益智头条", "", 0, true, false);
        items.add(newsItem);
        items.add(new ExploreModel(ID_MEMORY_METHOD, "记忆方法", "", 0, false, true));
        items.add(new ExploreModel("训练"));
        items.add(new ExploreModel(ID_MEMORY_PALACE, "记忆宫殿", "", 0, true, false));
        items.add(new ExploreModel(ID_POKER, "扑克牌记忆训练", "", 0, false, true));
        items.add(new ExploreModel("互动"));
        items.add(new ExploreModel(ID_ROBOT, "机器人", "", 0, true, false));
        items.add(new ExploreModel(ID_CIRCLE, "交流圈子", "", 0, false, false));
        // The subtitle shows the trimmed daily tip, while sharing sends the untrimmed one.
        items.add(new ExploreModel(ID_QUOTES, "今日格言", QuotesController.getInstance().getDailyTip().trim(), 0, false, true));
        // Recommended apps are hidden on the xiaomi channel, in the new-user period or when off.
        if (!(AppInfoController.getInstance().getChannel(context.getApplicationContext()).equals("xiaomi")
                || AdManager.isInNewUserPeriod(context.getApplicationContext())
                || !AppPrefs.getInstance().isRecommendEnabled(context.getApplicationContext()))) {
            items.add(new ExploreModel("推荐应用"));
            items.add(new ExploreModel(ID_SCHURTER, "注意力训练", "", 0, true, false));
            items.add(new ExploreModel(ID_SCHURTER_PLUS, "舒尔特Plus", "", 0, false, false));
            items.add(new ExploreModel(ID_GARMETRA, "旗舰应用", "", R.drawable.garmetra256, false, true));
        }
        // The adapter takes the list itself, so later changes to items need a notify call before
        // they show.
        adapter = new ExploreAdapter(items, this::onItemClick);
        exploreList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge after returning from another screen, such as the news page opened
        // from this list.
        updateNewsBadge();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide/show gets no onResume, so becoming visible again is the
        // other point to refresh the badge.
        if (!hidden) {
            updateNewsBadge();
        }
    }

    /**
     * The red dot shows while the news count is above the count last read.
     */
    private void updateNewsBadge() {
        int newCount = PrefsHelper.getInstance(context.getApplicationContext()).getInt("setting_news_count", 0);
        int oldCount = PrefsHelper.getInstance(context.getApplicationContext()).getInt("setting_news_count_old", 0);
        // Example: a stored count of 5 and a read count of 3 show the dot. Equal counts, or
        // neither count ever stored (both 0), hide it.
        newsItem.showRedDot = newCount > oldCount;
        // Needs newsItem and adapter from initData. indexOf finds the row's current position,
        // which is 1 in the list built above.
        adapter.notifyItemChanged(items.indexOf(newsItem));
    }

    private void onItemClick(ExploreModel item) {
        switch (item.id) {
            case ID_NEWS:
                openNews("news_1", "益智头条");
                // Copying the current count into the read count clears the dot at once: 5 and 3
                // become 5 and 5.
                PrefsHelper.getInstance(context.getApplicationContext()).putInt("setting_news_count_old",
                        PrefsHelper.getInstance(context.getApplicationContext()).getInt("setting_news_count", 0));
                updateNewsBadge();
                break;
            // Memory method, palace and robot open only when online. isOnline shows the toast
            // itself, so these cases just skip.
            case ID_MEMORY_METHOD:
                if (isOnline()) {
                    openNews("news_memory_method", "记忆方法");
                }
                break;
            case ID_MEMORY_PALACE:
                if (isOnline()) {
                    MobclickAgent.onEvent(context.getApplicationContext(), "jygd");
                    // The gate id is the same number that the verification check and the unlock
                    // dialog use for this screen.
                    openGate(202, "记忆宫殿", MemoryPalaceActivity.class);
                }
                break;
            case ID_POKER:
                // Unlike the palace, poker goes to its gate without a network check.
                openGate(201, "扑克牌记忆训练", PokerTrainActivity.class);
                break;
            case ID_ROBOT:
                if (isOnline()) {
                    MobclickAgent.onEvent(context.getApplicationContext(), "jiqiren");
                    startActivity(new Intent(context, ChatActivity.class));
                }
                break;
            case ID_CIRCLE:
                WebViewActivity.doJumpBrowser(context, "https://pd.qq.com/s/exmq975gm");
                break;
            case ID_QUOTES:
                // Shares through AppUtils with a fixed topic tag in front of the tip.
                AppUtils.shareText(context, "#今日格言# " + QuotesController.getInstance().getDailyTip());
                break;
            case ID_SCHURTER:
                MobclickAgent.onEvent(context.getApplicationContext(), "zhuyili");
                // The fallback page here comes from AppUtils.getDownloadNote rather than from a
                // fixed address.
                launchAppOrDownload("com.rensavan.schurter", AppUtils.getDownloadNote(context.getApplicationContext()));
                break;
            case ID_SCHURTER_PLUS:
                WebViewActivity.doJumpBrowser(context, "https://vendor.example/app/schurter_plus.html");
                MobclickAgent.onEvent(context.getApplicationContext(), "schurter_plus");
                break;
            case ID_GARMETRA:
                launchAppOrDownload("com.yougoodtech.garmetra", "http://vendor.example/app/flagship.html");
                break;
        }
    }

    private boolean isOnline() {
        if (!NetworkUtils.isConnected()) {
            AppUtils.showToast(context.getApplicationContext(), "网络连接失败，请检查网络～");
            return false;
        }
        return true;
    }

    private void openNews(String newsId, String newsTitle) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("newsTitle", newsTitle);
        startActivity(intent);
    }

    /**
     * A locked gate (not unlocked by reward video, outside the new-user period) offers the unlock
     * video instead.
     */
    private void openGate(int gateId, String name, Class<?> target) {
        if (VerificationController.getInstance().isVerifiedById(context.getApplicationContext(), gateId)
                || AdManager.isInNewUserPeriod(context.getApplicationContext())) {
            startActivity(new Intent(context, target));
        } else if (getHostActivity() != null) {
            RewardVideoController.getInstance().showUnlockDialogById(getHostActivity(), gateId, name);
        }
    }

    private void launchAppOrDownload(String pkgName, String downloadUrl) {
        // Installed apps are launched directly; ScreenUtil.launchApp does nothing if the package
        // has no launcher activity.
        if (AppInstallChecker.isPackageInstalled(context.getApplicationContext(), pkgName)) {
            ScreenUtil.launchApp(context.getApplicationContext(), pkgName);
        } else {
            try {
                // The application context works here because ScreenUtil adds
                // FLAG_ACTIVITY_NEW_TASK. An exception, such as having no market app, falls back
                // to the web page.
                ScreenUtil.openAppMarket(context.getApplicationContext(), pkgName);
            } catch (Exception e) {
                e.printStackTrace();
                WebViewActivity.doJumpBrowser(context, downloadUrl);
            }
        }
    }
}
