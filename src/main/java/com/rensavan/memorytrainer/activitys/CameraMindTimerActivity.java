/*
 * Runs a timed memory game in which the player taps 108 grid tiles in ascending id order, with a
 * per-pick countdown that depends on the chosen mode. Each correct tap stops the countdown and
 * opens CoverActivity. The countdown restarts when that screen returns, and an OK result advances
 * currentLevel. A wrong tap or an expired countdown goes through endRound and markErrors to
 * offerRevive. offerRevive either restarts the countdown after a revive or calls finishGame.
 * finishGame stores the per-mode best, updates the saved training data, submits a rank score and
 * shows the result dialog, from which the start layout begins a new game.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rensavan.memorytrainer.BaseActivity;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.CameraMindAdapter;
import com.rensavan.memorytrainer.controller.CameraMindController;
import com.rensavan.memorytrainer.controller.QuotesController;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.model.TrainDataModel;
import com.rensavan.memorytrainer.sound.SoundPlayer;
import com.rensavan.memorytrainer.ttad.AdUnitIds;
import com.rensavan.memorytrainer.ttad.RewardVideoController;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.BitmapUtil;
import com.rensavan.memorytrainer.util.FirstLaunchChecker;
import com.rensavan.memorytrainer.util.ImageCache;
import com.rensavan.memorytrainer.util.ScreenshotUtil;
import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.rensavan.memorytrainer.util.VibratorUtil;
import com.rensavan.memorytrainer.util.WindowHelper;
import com.rensavan.memorytrainer.widget.ConfirmDialogFragment;
import com.rensavan.memorytrainer.widget.CommonDialog2;
import com.rensavan.memorytrainer.widget.LoadingDialog;
import com.rensavan.memorytrainer.widget.ResultDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import share.ShareCallback;
import callback.SaveCallback2;
import callback.TrainDataCallback;

/**
 * The fields currentLevel, models, timer, countdown and mistakePending are shared game state. They
 * are only changed on the UI thread, including the timer ticks, which are posted through
 * runOnUiThread.
 */
public class CameraMindTimerActivity extends BaseActivity {
    private static final String TAG = "CameraMindTimerActivity";
    private GridView gridView;
    private CameraMindAdapter adapter;
    /**
     * Read again from the "modeSeconds" extra in setupData. The callers below handle 4, 6, 8 and
     * 10 explicitly.
     */
    private int modeSeconds = 6;//显示时间限制，单位：秒
    private RelativeLayout startLayout;
    private TextView timePromptView;
    private TextView ruleView, skillsView;
    private TextView recordView;
    /**
     * Initialised from the default 6 before the intent is read. startTimer reloads it from
     * modeSeconds, so this initial value is never shown.
     */
    private int countdown = modeSeconds;
    private Timer timer = new Timer();
    /**
     * Counts the tiles picked correctly so far, which is also the id of the tile expected next. It
     * reaches 108 only on a full clear.
     */
    private int currentLevel = 0;
    /**
     * Revives left in the current game. restart resets it to 10, and each accepted revive in
     * offerRevive lowers it by one.
     */
    private int reviveCount = 10;
    private List<CameraMindModel> models;
    private ResultDialog resultDialog;
    private CommonDialog2 reviveDialog;
    /**
     * Highest rank submitted by this activity instance. uploadRank uses it to skip lower scores,
     * and 0 means nothing has been submitted yet.
     */
    private int lastRank = 0;
    /** Set while a mistake's flagged tile shows, before the revive offer or the result; taps wait. */
    private boolean mistakePending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setupData fills views that bindViews looks up, and setListeners uses
        // the adapter and models that setupData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameramind);
        bindViews();
        setupData();
        setListeners();

    }

    /**
     * 单回合结束（超时未在指定时间内选择完成 或 答错）
     */
    private void endRound() {
        // The countdown is stopped first so that no further tick can call endRound again while the
        // mistake is shown.
        stopTimer();
        if (vibrationEnabled) {
            VibratorUtil.getInstance().vibrate(getApplicationContext(), 60L);
        }

        SoundPlayer.getInstance(getApplicationContext()).playTapSound();
        // Feedback is immediate, but the revive offer or the result comes later, from markErrors'
        // delayed callback.
        markErrors();

    }

    /**
     * Maps the mode's seconds to the training-data type: 4→2, 6→3, 8→4, 10→5. Any other value
     * falls back to 3, the same as the default 6-second mode.
     */
    private int toTrainType(int modeSeconds) {
        switch (modeSeconds) {
            case 4:
                return 2;
            case 6:
                return 3;
            case 8:
                return 4;
            case 10:
                return 5;
            default:
                return 3;
        }
    }

    /**
     * Starts a fresh game from the start layout. It resets the level and revive count, refills the
     * shared models list in place so the adapter keeps its reference, and starts the first
     * countdown.
     */
    private void restart() {
        startLayout.setVisibility(View.GONE);
        currentLevel = 0;
        reviveCount = 10;
        adapter.setSelectedCount(currentLevel);
        models.clear();
        // The count of 108 matches the hard-coded last tile id 107 in the click handler and the
        // full-clear check against 108 in finishGame.
        models.addAll(CameraMindController.getInstance().createRandomModels(108));
        adapter.notifyDataSetChanged();
        startTimer();
    }

    private void setupData() {
        modeSeconds = getIntent().getIntExtra("modeSeconds", 6);
        // modeSeconds has to be read before trainType is derived, and trainType has to be set
        // before loadTrainData uses it.
        trainType = toTrainType(modeSeconds);
        // The rule shows modeSeconds − 1 because of how startTimer counts down. With 6 seconds,
        // ticks at 0, 1, 2, 3, 4 and 5 s bring countdown to 0, so the player effectively has about
        // 5 seconds.
        ruleView.setText(getResources().getString(R.string.cameramind_timer_rule, modeSeconds - 1) + "\n\n" + "训练技能：");
        skillsView.setText("非语言记忆\n规划能力\n短期记忆\n视觉短期记忆\n工作记忆\n快速决策能力");

        vibrationEnabled = SettingsPrefs.getInstance().getIsVibrate(this.getApplicationContext());
        models = new ArrayList<>();
        // The adapter holds the same list instance that restart and finishGame clear and refill,
        // so notifyDataSetChanged is enough to redraw the grid.
        adapter = new CameraMindAdapter(getApplicationContext(), models);
        gridView.setAdapter(adapter);
        loadTrainData();
        registerResultLauncher();
        UserManager.getInstance().registerActivity(this);
    }

    private ActivityResultLauncher<Intent> resultLauncher;

    private void registerResultLauncher() {
        // Must be registered during onCreate, since AndroidX refuses registration once the
        // activity is started. Only RESULT_OK counts the pick; any result restarts the countdown.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled or other result leaves currentLevel unchanged, so the same tile is
            // expected again under a fresh countdown.
            if (result.getResultCode() == RESULT_OK) { //ok = -1
                currentLevel++;
                // The adapter is given the new count of picked tiles so it can draw them
                // differently from the rest.
                adapter.setSelectedCount(currentLevel);
                adapter.notifyDataSetChanged();
            }
            startTimer();
        });
    }

    private TrainDataModel trainData;

    private void loadTrainData() {
        // The load is asynchronous. trainData stays null until onResult runs, and recordScore
        // relies on it being set by then.
        TrainDataManager.getInstance().loadTrainDataAsync(CameraMindTimerActivity.this, trainType, new TrainDataCallback() {
            @Override
            public void onResult(Object object) {
                trainData = (TrainDataModel) object;

                // A missing result or one without a date is replaced by a new record of this type
                // dated today, so recordScore has an object to add to.
                if (trainData == null || TextUtils.isEmpty(trainData.date)) {
                    trainData = new TrainDataModel();
                    trainData.type = trainType;
                    trainData.date = TimeUtils.getCurrentDate();
                }
            }
        });

    }

    private void bindViews() {
        // Applies the configured background to the root container, and a few lines below applies
        // the system-bar insets to the same container and the grid.
        WindowHelper.applyBackgroundByIndex(getApplicationContext(), findViewById(R.id.rlContainer));
        gridView = findViewById(R.id.gridview);
        startLayout = findViewById(R.id.rlStart);
        timePromptView = findViewById(R.id.tv_time_prompt);
        timePromptView.setVisibility(View.VISIBLE);
        ruleView = findViewById(R.id.tvRule);
        skillsView = findViewById(R.id.tvSkills);

        recordView = findViewById(R.id.tvRecord);
        recordView.setVisibility(View.VISIBLE);
        AppUtils.applySystemBarInsets(findViewById(R.id.rlContainer), gridView);
    }


    /**
     * Shows a loading dialog while a reward video loads through RewardVideoController, passing the
     * dialog along. When the callback fires, it logs an analytics event, shows the revive toast
     * with a random quote and closes reviveDialog if that dialog is showing.
     */
    private void showReviveVideo() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText("加载中...");
        //加载广告
        loadingDialog.show();
        RewardVideoController.getInstance().loadTtRewardVideo(this, AdUnitIds.getInstance().getRewardAdId(this.getApplicationContext()), false, loadingDialog, new TrainDataCallback() {
            @Override
            public void onResult(Object object) {
                MobclickAgent.onEvent(getApplicationContext(), "rv_ad_verify_sj");//视频验证时机
                AppUtils.showToast(getApplicationContext(), "恭喜您成功复活，请继续训练吧～～\n\n【小贴士：" + QuotesController.getInstance().pickRandomQuote() + "】");
                if (reviveDialog != null && reviveDialog.isShowing()) {
                    reviveDialog.dismiss();
                }
            }
        }, false);
    }

    private int trainType;

    private void updateRecordText() {
        // The stored best for this mode is read under the key "cmRecord" plus the seconds, for
        // example "cmRecord6". Each mode therefore keeps its own best.
        recordView.setText(CameraMindController.getInstance().getRecordText(this.getApplicationContext(), AppUtils.getInstance(this.getApplicationContext()).getInt("cmRecord" + modeSeconds)));
    }

    private boolean vibrationEnabled;

    /**
     * Called 500 ms after a mistake. The player either continues at the same currentLevel after a
     * revive or the game ends.
     */
    private void offerRevive() {
        // The game ends without a revive offer when no revives are left, ads are turned off,
        // revive is disabled in settings, or FirstLaunchChecker.hasLaunchedBefore returns false.
        if (reviveCount <= 0 || AdManager.isInNewUserPeriod(this.getApplicationContext()) ||
                !SettingsPrefs.getInstance().getIsRevival(this.getApplicationContext()) || !FirstLaunchChecker.hasLaunchedBefore(this.getApplicationContext())) {
            finishGame();
        } else {
            // Accepting the prompt spends one revive and starts a new countdown for the same
            // expected tile. Dismissing it through the second listener ends the game.
            RewardVideoController.getInstance().showRewardPrompt(this,
                    "复活提示",
                    "亲，您还有" + reviveCount + "次复活机会，观看视频或完成任务即可复活哦～～",
                    "马上复活", new TrainDataCallback() {
                        @Override
                        public void onResult(Object object) {
                            MobclickAgent.onEvent(getApplicationContext(), "rv_ad_verify_bz");//视频验证时机
                            AppUtils.showToast(getApplicationContext(), "恭喜您成功复活，请继续训练吧～～\n\n【小贴士：" + QuotesController.getInstance().pickRandomQuote() + "】");
                            // The prompt text was built with the count before this decrement. With
                            // 10 left, the message says 10, and 9 remain afterwards.
                            reviveCount--;
                            ConfirmDialogFragment.dismissExisting(getSupportFragmentManager());
                            startTimer();
                        }
                    }, v -> finishGame());
        }
    }

    private void setListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Tile ids are compared, not grid positions, because the models come from
                // createRandomModels and need not be laid out in id order.
                CameraMindModel item = models.get(position);
                // Taps on tiles above currentLevel, and taps while a mistake shows, are ignored.
                // Tapping the tile whose id equals currentLevel advances; tapping any lower id is a
                // wrong pick.
                if (!mistakePending && item != null && item.id <= currentLevel) {
                    // The last tile (id 107 of 108) never opens the cover screen. At currentLevel
                    // 107 a tap on it ends the game as a full clear.
                    if (currentLevel == item.id &&
                            currentLevel < models.size() - 1) {
                        if (vibrationEnabled) {
                            VibratorUtil.getInstance().vibrate(getApplicationContext(), 30L);
                        }

                        // From here the tap counts as correct only once CoverActivity returns
                        // RESULT_OK to the launcher registered in registerResultLauncher.
                        SoundPlayer.getInstance(getApplicationContext()).playNextPatternNote();
                        Bundle bundle = new Bundle();
                        // The number of tiles already picked is sent to CoverActivity under the
                        // "level" extra.
                        bundle.putInt("level", currentLevel);
                        // The countdown must stop while the cover screen is open. It restarts
                        // when that screen returns.
                        timer.cancel();
                        Intent intent = new Intent(CameraMindTimerActivity.this, CoverActivity.class);
                        intent.putExtras(bundle);
                        resultLauncher.launch(intent);
                    } else {
                        if (currentLevel == 107 && item.id == 107) {
                            // The level is raised to 108 before finishGame so that it takes the
                            // full-clear branch.
                            currentLevel++;
                            finishGame();
                        } else {
                            // This branch covers a tap on an earlier tile, meaning an id below
                            // currentLevel.
                            endRound();
                        }
                    }
                }
            }
        });

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restart();
            }
        });
    }

    /**
     * The dialog is created once and reused across games. Each call sets the title, message, mode
     * label and buttons again before showing it.
     */
    private void showResultDialog(String title, String desc) {
        if (resultDialog == null) {
            resultDialog = new ResultDialog(this);
        }

        // Returns early when the activity is finishing, so no dialog is shown on a closing screen.
        if (isFinishing()) {
            return;
        }

        resultDialog.setTitle(title)
                .setMessage(desc)
                .setMode(getResources().getString(R.string.second_cameramind, modeSeconds - 1))
                .setPositiveButton(getResources().getString(R.string.continue_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continue only closes the dialog. The start layout made visible by
                        // finishGame is what begins the next game.
                        resultDialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.quit_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultDialog.dismiss();
                        finish();
                    }
                })
                .setNeutralButton(getResources().getString(R.string.share_to_other), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getApplicationContext(), "xuan_yi_xia");
                        // Sharing runs in steps: the dialog is captured as a bitmap, the bitmap is
                        // saved under a name with the current time, and the saved file is passed
                        // to ShareManager. The file comes from ImageCache by the returned path,
                        // and the message includes the mode's effective seconds and the level
                        // reached.
                        ScreenshotUtil.captureDialog(CameraMindTimerActivity.this, resultDialog, new ScreenshotUtil.ScreenshotCallback() {
                            @Override
                            public void onCaptured(Bitmap bitmap) {
                                BitmapUtil.saveBitmapAsync(CameraMindTimerActivity.this, bitmap, "screenshot" + System.currentTimeMillis(), new SaveCallback2() {
                                    @Override
                                    public void onSaved(boolean success, String path) {
                                        ShareManager.getInstance().share(CameraMindTimerActivity.this,
                                                resultDialog.getTitleView(),
                                                getResources().getString(R.string.share_title),
                                                getResources().getString(R.string.share_msg, modeSeconds - 1, currentLevel),
                                                ImageCache.getInstance(getApplicationContext()).getFile(path),
                                                new ShareCallback() {
                                                    @Override
                                                    public void onShareResult(String platform, String code, String message) {

                                                    }
                                                });
                                    }
                                });
                            }
                        });
                    }
                });

        // Taps outside the dialog do not close it, so the player has to choose continue, quit or
        // share.
        resultDialog.setCanceledOnTouchOutside(false);

        resultDialog.show();
    }

    /**
     * 标记当前出错的方块，延迟后进入复活或结算流程
     */
    private void markErrors() {
        // Every tile's flag is set on each call, which clears any flag left from an earlier
        // mistake.
        for (CameraMindModel model : models) {
            // Only the tile that should have been picked is flagged.
            if (model.id == currentLevel) {
                model.errorFlag = true;
            } else {
                model.errorFlag = false;
            }
        }
        adapter.notifyDataSetChanged();
        mistakePending = true;
        //延迟显示
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Taps are accepted again before offerRevive runs, so a revived round can continue
                // right away.
                mistakePending = false;
                offerRevive();
            }
        }, 500);
    }

    /**
     * Clears the grid, shows the start layout and stops the countdown. It then picks the result
     * text by comparing currentLevel with the stored best for this mode, records the game, submits
     * a rank score and shows the result dialog.
     */
    private void finishGame() {
        models.clear();
        adapter.notifyDataSetChanged();
        startLayout.setVisibility(View.VISIBLE);
        stopTimer();
        String desc;
        if (currentLevel == 108) {
            desc = getResources().getString(R.string.all_achieve_tip);
            // A full clear of 108 overwrites the stored best without comparing, since no game can
            // score higher.
            AppUtils.getInstance(this.getApplicationContext()).putInt("cmRecord" + modeSeconds, currentLevel);
            updateRecordText();
            SoundPlayer.getInstance(getApplicationContext()).playCheer();//整关卡通关
        } else {
            if (currentLevel > AppUtils.getInstance(this.getApplicationContext()).getInt("cmRecord" + modeSeconds)) {
                // The tip is built from the previous best before it is overwritten on the next
                // line. For example, with a stored 20 and a result of 25, the tip uses 20 and the
                // store then holds 25.
                desc = CameraMindController.getInstance().getRecordTip(this.getApplicationContext(), AppUtils.getInstance(this.getApplicationContext()).getInt("cmRecord" + modeSeconds));
                AppUtils.getInstance(this.getApplicationContext()).putInt("cmRecord" + modeSeconds, currentLevel);
                updateRecordText();
                SoundPlayer.getInstance(getApplicationContext()).playCheer();//新纪录
            } else {
                desc = CameraMindController.getInstance().getLoseTip(this.getApplicationContext(), AppUtils.getInstance(this.getApplicationContext()).getInt("cmRecord" + modeSeconds));
                SoundPlayer.getInstance(getApplicationContext()).playFailSound();//结束游戏，失败
            }
        }
        // The level reached counts as this game's score. It is added to the training totals, and
        // bestTime keeps the highest level.
        recordScore(currentLevel);
        uploadRankByMode();
        showResultDialog(CameraMindController.getInstance().getAchieveTip(this.getApplicationContext(), currentLevel), desc);
    }

    /**
     * A new Timer is made on every start because stopTimer and the grid tap cancel the old one,
     * and a cancelled Timer rejects new tasks.
     */
    private void startTimer() {
        timer = new Timer();
        timePromptView.setText("");
        countdown = modeSeconds;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        timePromptView.setText(countdown + " s");
                        if (countdown == 0) {
                            endRound();
                        }
                    }
                });
            }
        };
        // The first tick runs at once with no delay. With modeSeconds 6, countdown shows 5
        // immediately and reaches 0 about 5 seconds after the start.
        timer.schedule(task, 0, 1000);
    }


    /**
     * Also clears the countdown text. It is called from endRound, finishGame and onDestroy.
     */
    private void stopTimer() {
        timePromptView.setText("");
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Chooses the leaderboard id for the mode. A modeSeconds value other than 4, 6, 8 or 10
     * submits nothing.
     */
    private void uploadRankByMode() {
        switch (modeSeconds) {
            case 4:
                uploadRank("jyl_shanji_3_desc", currentLevel);
                break;
            case 6:
                uploadRank("jyl_shanji_5_desc", currentLevel);
                break;
            case 8:
                uploadRank("jyl_shanji_7_desc", currentLevel);
                break;
            case 10:
                uploadRank("jyl_shanji_9_desc", currentLevel);
                break;
        }

    }

    /**
     * 记录本局成绩并保存训练数据
     *
     * @return 更新后的训练数据
     */
    private TrainDataModel recordScore(float score) {


        // The level counts are stored in fields named for time. totalTime sums the levels over all
        // games, and times counts the games.
        trainData.totalTime += score;
        trainData.times += 1;


        // The check on 0 also covers a record that was just created in loadTrainData. For example,
        // with bestTime 30, a score of 25 leaves it unchanged and a score of 40 replaces it.
        if (trainData.bestTime == 0 || trainData.bestTime < score) {
            trainData.bestTime = score;
        }

        //更新训练记录
        TrainDataManager.getInstance().saveTrainDataAsync(CameraMindTimerActivity.this, trainData);

        return trainData;
    }


    /**
     * Scores above 108 are dropped. An equal score is submitted again without changing lastRank,
     * and a higher one replaces lastRank and is submitted. For example, with lastRank 20, a score
     * of 15 is skipped, 20 is resent and 25 is stored and sent.
     */
    private void uploadRank(String typeId, int rank) {
        if (rank > 108) {
            return;
        }

        if (lastRank != 0 && rank <= lastRank) {
            if (rank < lastRank) {
                return;
            }
        } else {
            lastRank = rank;
        }


        // The response and error listeners only log, so a failed submission does not change any
        // game state.
        RankController.getInstance().submitScore(getApplicationContext(), typeId, rank, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                AppUtils.logMessage("rank onResponse:" + response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logMessage("rank onErrorResponse:" + error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick runs after the activity is gone, then releases the
        // reward-video and sharing resources.
        stopTimer();
        RewardVideoController.getInstance().release();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so that share flows started from the result dialog
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the displayed best each time the screen comes back, for example after
        // returning from CoverActivity.
        updateRecordText();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
