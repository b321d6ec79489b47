/*
 * Builds the home screen: a daily tip, a rank button and a two-column grid of seven training
 * cards, and opens the activity behind whichever card is tapped. initData registers with
 * OperationDispatcher, shows the tip, fills trainingModels and attaches a TrainingAdapter whose
 * click callback is openTraining. The isLimitGame flag from AdManager.shouldShowBaiduAd decides
 * the first three cards. In limit mode they are NewsActivity, NewsActivity and ChatActivity;
 * otherwise they are CameraMindActivity, ProjectShanjiActivity and ProjectTujiActivity. The same
 * flag also hides the rank button in limit mode. When the view is first created, the stored launch
 * count decides whether a rate dialog or a share dialog appears.
 */
package com.rensavan.memorytrainer.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.activitys.CameraMindActivity;
import com.rensavan.memorytrainer.activitys.ChatActivity;
import com.rensavan.memorytrainer.activitys.NBackActivity;
import com.rensavan.memorytrainer.activitys.NewsActivity;
import com.rensavan.memorytrainer.activitys.ProjectListenActivity;
import com.rensavan.memorytrainer.activitys.ProjectScriptActivity;
import com.rensavan.memorytrainer.activitys.ProjectShanjiActivity;
import com.rensavan.memorytrainer.activitys.ProjectShujiActivity;
import com.rensavan.memorytrainer.activitys.ProjectTujiActivity;
import com.rensavan.memorytrainer.activitys.SubRankActivity;
import com.rensavan.memorytrainer.adapter.TrainingAdapter;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.QuotesController;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.model.TrainingModel;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.garmetra.basebusiness.ShareManager;
import com.garmetra.basebusiness.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe：首页
 */

public class HomeFragment extends BaseFragment implements OperationDispatcher.OperationListener {

    private RecyclerView gridView;
    private TextView quoteView;
    private TrainingAdapter adapter;
    /**
     * Cards in display order. initTrainingModels builds this list, and both the adapter and the
     * span lookup read it, indexing it by adapter position.
     */
    private List<TrainingModel> trainingModels;
    private ImageView rankButton;
    private ImageView dailyEnglishView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onRootViewCreated(View rootView) {
        quoteView = findView(R.id.tvQuoteContent);
        gridView = findView(R.id.rvTrainingGrid);
        rankButton = findView(R.id.ivRank);
        dailyEnglishView = findView(R.id.ivDailyEnglish);

        // Each row has two spans: a full-width card takes both and any other card takes one. With
        // the cards built below, the rows are card 1; cards 2 and 3; card 4; cards 5 and 6; and
        // card 7 alone in the left span.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup is only queried once the adapter is set, and initData sets the
                // adapter after trainingModels is built.
                TrainingModel model = trainingModels.get(position);
                return model.isFullWidth ? 2 : 1;
            }
        });
        gridView.setLayoutManager(layoutManager);
        applySystemBarInsets(findView(R.id.llTopBar), null);
    }

    @Override
    protected void initData() {
        // Paired with removeListener in onDestroyView, so the dispatcher stops calling this
        // fragment once its view is destroyed.
        OperationDispatcher.getInstance().addListener(this);

        // trim() drops surrounding whitespace from the tip and needs getDailyTip to return
        // non-null.
        String dailyTip = QuotesController.getInstance().getDailyTip().trim();
        quoteView.setText(dailyTip);

        // Must run before the adapter is created, because the adapter and the span lookup both
        // read trainingModels. It also sets rankButton's visibility, so onRootViewCreated must have
        // bound the views first.
        initTrainingModels();

        // Each card tap passes the tapped model to openTraining.
        adapter = new TrainingAdapter(trainingModels, this::openTraining);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Sends the mode ids from RankController.buildMixedModes as the idList extra, the same
        // extra the profile screen's rank row sends.
        rankButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, SubRankActivity.class);
            intent.putExtra("idList", RankController.getInstance().buildMixedModes());
            startActivity(intent);
        });
    }

    @Override
    protected void onFirstViewCreated() {
        super.onFirstViewCreated();
        // The two dialogs use disjoint launch counts (for example 5 for rating and 4 for sharing),
        // so at most one of them appears for a given count.
        showRateDialog();
        showShareDialog();
    }

    private void initTrainingModels() {
        trainingModels = new ArrayList<>();
        // Read once per build, so the cards and the rank button all reflect this single value.
        boolean isLimitGame = AdManager.shouldShowBaiduAd(context);
        
        AppUtils.logTagged("HomeFragment", "isLimitGame:" + isLimitGame);

        // 第一个格子：头条 / 闪记
        String firstTitle = "头条";
        // The default is the limit-mode target and is overwritten when the flag is false. The raw
        // Class type lets this card point at either activity.
        Class firstClass = NewsActivity.class;
        if (!isLimitGame) {
            firstTitle = "闪记";
            firstClass = CameraMindActivity.class;
        }
        TrainingModel first = new TrainingModel(1, firstTitle, R.drawable.camerabolt, firstClass);
        first.isFullWidth = true;
        first.iconBgResId = R.drawable.bg_icon_circle_sage;
        first.subTitle = isLimitGame ? "最新最热的益智资讯" : "训练视觉短期记忆和工作记忆";
        first.cardBgResId = R.color.nb_color_bg_sage;
        // The news extras are attached by title, so only the limit-mode card carries them; the
        // CameraMindActivity card gets no params.
        if (first.title.contentEquals("头条")) {
            first.params = new Bundle();
            // openTraining copies this Bundle into the Intent extras.
            first.params.putString("newsId", "news_1");
            first.params.putString("newsTitle", "益智头条");
        }
        trainingModels.add(first);

        // 第二个格子：记忆方法 / 快速闪记
        String secondTitle;
        Class secondClass;
        if (!isLimitGame) {
            secondTitle = "快速闪记";
            secondClass = ProjectShanjiActivity.class;
        } else {
            secondTitle = "记忆方法";
            secondClass = NewsActivity.class;
        }
        TrainingModel second = new TrainingModel(2, secondTitle, R.drawable.clockbolt, secondClass);
        second.iconBgResId = R.drawable.bg_icon_circle_blue;
        second.cardBgResId = R.color.nb_color_bg_blue;
        // As with the first card, only the limit-mode title gets news extras; the
        // ProjectShanjiActivity card has params left unset.
        if (second.title.contentEquals("记忆方法")) {
            second.params = new Bundle();
            second.params.putString("newsId", "news_memory_method");
            second.params.putString("newsTitle", "记忆方法");
        }
        trainingModels.add(second);

        // 第三个格子：机器人 / 图像记忆
        String thirdTitle = "机器人";
        Class thirdClass = ChatActivity.class;
        if (!isLimitGame) {
            thirdTitle = "图像记忆";
            thirdClass = ProjectTujiActivity.class;
        }
        TrainingModel third = new TrainingModel(3, thirdTitle, R.drawable.photo1bolt, thirdClass);
        third.iconBgResId = R.drawable.bg_icon_circle_rose;
        third.cardBgResId = R.color.nb_color_bg_rose;
        trainingModels.add(third);

        // 第四个格子：N-BACK训练
        TrainingModel nBack = new TrainingModel(4, "n-back", R.drawable.replace, NBackActivity.class);
        nBack.isFullWidth = true;
        nBack.iconBgResId = R.drawable.bg_icon_circle_yellow;
        nBack.subTitle = "科学证实可以提高流体智力";
        nBack.cardBgResId = R.color.nb_color_bg_yellow;
        trainingModels.add(nBack);

        // 第五个格子：数字记忆
        TrainingModel numbers = new TrainingModel(5, "数字记忆", R.drawable.numbers, ProjectShujiActivity.class);
        numbers.iconBgResId = R.drawable.bg_icon_circle_teal;
        numbers.cardBgResId = R.color.nb_color_bg_teal;
        trainingModels.add(numbers);

        // 第六个格子：文字记忆
        TrainingModel script = new TrainingModel(6, "文字记忆", R.drawable.abc, ProjectScriptActivity.class);
        script.iconBgResId = R.drawable.bg_icon_circle_sage;
        script.cardBgResId = R.color.nb_color_bg_lilac;
        trainingModels.add(script);

        // 第七个格子：听觉记忆
        TrainingModel listen = new TrainingModel(7, "听觉记忆", R.drawable.headphones, ProjectListenActivity.class);
        listen.iconBgResId = R.drawable.bg_icon_circle_blue;
        listen.cardBgResId = R.color.nb_color_bg_terracotta;
        trainingModels.add(listen);

        // GONE rather than INVISIBLE, so the hidden button gives up its space in the top bar.
        if (isLimitGame) {
            rankButton.setVisibility(View.GONE);
        } else {
            rankButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OperationDispatcher.getInstance().removeListener(this);
    }

    private void showRateDialog() {

        try {
            // The dialog shows only when the launch count equals one of seven milestones. For
            // example, 20 shows it and 21 returns at once.
            int launchTimes = AppInfoController.getInstance().getLaunchTimes();
            if (launchTimes != 5 && launchTimes != 10 && launchTimes != 20
                    && launchTimes != 50 && launchTimes != 99 && launchTimes != 300
                    && launchTimes != 1000) {
                return;
            }

            // setCancelable(false) means only a button closes the dialog. Any exception from
            // building or showing it is caught below, so onFirstViewCreated still goes on to the
            // share dialog.
            new AlertDialog.Builder(this.getActivity())
                    .setTitle(getResources().getString(R.string.help_title))
                    .setMessage(getResources().getString(R.string.help_content))
                    .setNegativeButton(getResources().getString(R.string.no_zan),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // 不给好评
                                    MobclickAgent.onEvent(context, "sy_bz");

                                }
                            })
                    .setPositiveButton(getResources().getString(R.string.zan),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // startActivity throws ActivityNotFoundException when no
                                    // installed app handles the market: scheme; this catch keeps
                                    // that inside the click handler.
                                    try {
                                        // 给好评

                                        MobclickAgent.onEvent(context, "sy_zyx");

                                        Intent intent = new Intent(
                                                "android.intent.action.VIEW");
                                        intent
                                                .setData(Uri
                                                        .parse("market://details?id=com.rensavan.memorytrainer"));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).setCancelable(false).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showShareDialog() {

        try {
            int launchTimes = AppInfoController.getInstance().getLaunchTimes();
            // Uses its own milestones, separate from the rate dialog's. For example, 13 shows this
            // dialog and 14 does not.
            if (launchTimes != 4 && launchTimes != 13 && launchTimes != 23 && launchTimes != 63
                    && launchTimes != 103 && launchTimes != 333 && launchTimes != 503) {
                return;
            }

            new AlertDialog.Builder(this.getActivity())
                    .setTitle(getResources().getString(R.string.help_title))
                    .setMessage(
                            "如果您觉得应用还不错，就动动小手把应用分享一下，让更多的记忆高手一起来PK吧～～")
                    .setNegativeButton("不分享", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            MobclickAgent.onEvent(context, "sy_no_share");
                        }
                    })
                    .setPositiveButton("马上分享",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Hands the host activity, a fixed title and text, and the
                                    // share link to ShareManager.
                                    ShareManager.getInstance().share(getHostActivity(), "分享一个好玩的游戏给你", "完全免费的记忆力游戏，好玩还能锻炼记忆力，记忆力高手特别多，来跟高手pk吧～", "https://link.example/s/share");
                                }
                            }).setCancelable(false).create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openTraining(TrainingModel model) {
        // Checked first, so with no connection nothing is logged and no screen opens, for every
        // card.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接异常，请检查网络设置～");
            return;
        }

        // A card with no activity class does nothing when tapped.
        if (model.activityClass != null) {
            // Log Umeng Click Event
            logTrainingClick(model.id);

            // Ids 1 and 2 are the two top cards in either mode. Before either one opens, the
            // current news count is copied to its old key.
            if (model.id == 1 || model.id == 2) {
                recordNewsCount();
            }

            // Extras are added only when the card set params, which happens only for the two
            // limit-mode news cards.
            Intent intent = new Intent(context, model.activityClass);
            if (model.params != null) {
                intent.putExtras(model.params);
            }
            startActivity(intent);
        }
    }

    private void recordNewsCount() {
        // Copies setting_news_count (default 0) into setting_news_count_old and leaves the count
        // itself unchanged.
        int oldCount = PrefsHelper.getInstance(context).getInt("setting_news_count",
                0);
        PrefsHelper.getInstance(context).putInt("setting_news_count_old", oldCount);
    }

    private void logTrainingClick(int id) {
        // Only ids 1, 3 and 4 send an event, and ids 1 and 3 send the same event name. Ids 2, 5, 6
        // and 7 send nothing.
        switch (id) {
            case 1: // Headline or Flash Memory
                MobclickAgent.onEvent(context, "jiqiren");
                break;
            case 3: // Robot or Image
                MobclickAgent.onEvent(context, "jiqiren");
                break;
            case 4: // N-Back
                MobclickAgent.onEvent(context, "nback");
                break;
            default:
                break;
        }
    }

    /**
     * Every dispatched operation is ignored; none of them changes the home screen.
     */
    @Override
    public void excuteExtendOperation(int operationId, Object data) {

    }
}
