/*
 * Runs a timed picture-memory game on a 6-column grid of 54 icons, where the player must tap the
 * icon whose id equals the current level. Each correct tap opens CoverActivity, and when it
 * returns OK the grid is reshuffled and the level rises by one. A java.util.Timer counts the
 * chosen mode length down on the UI thread. A timeout, a wrong tap or a tap on the last icon each
 * end in finishLevel, which updates the per-mode record in preferences, saves training statistics,
 * submits a rank score and shows a result dialog. onCreate must run bindViews, initData and
 * setListeners in that order, because each step uses views or the adapter created by the step
 * before.
 */
package com.rensavan.memorytrainer.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.model.TrainDataModel;
import com.rensavan.memorytrainer.sound.SoundPlayer;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.BitmapUtil;
import com.rensavan.memorytrainer.util.ImageCache;
import com.rensavan.memorytrainer.util.ScreenshotUtil;
import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.rensavan.memorytrainer.util.VibratorUtil;
import com.rensavan.memorytrainer.util.WindowHelper;
import com.rensavan.memorytrainer.widget.CommonDialog2;
import com.rensavan.memorytrainer.widget.ResultDialog;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import share.ShareCallback;
import callback.ResultCallback;
import callback.SaveCallback2;
import callback.TrainDataCallback;

public class CameraMindPicActivity extends BaseActivity {

    private static final String TAG = "CameraMindTimerActivity";

    // 视图组件
    private GridView gridView;
    private RelativeLayout startContainer;
    private TextView timePromptView;
    private TextView ruleView;
    private TextView skillsView;
    private TextView recordView;

    // 数据模型
    private List<CameraMindModel> cameraModels;
    private CameraMindAdapter adapter;
    private boolean vibrateEnabled; // 是否启用振动反馈
    private ResultDialog resultDialog;
    private CommonDialog2 reviveDialog; // 复活对话框
    private TTAdNative adLoader;
    private TTRewardVideoAd adHolder;
    private TrainDataModel trainData;
    // 训练类型与排行描述
    private int trainType;
    private String typeDescription;
    // 单局时长（秒）
    private int modeSeconds = 60;

    // 游戏状态
    private int remainingSeconds = 60;
    /**
     * Holds both the id of the icon expected next and the number of icons tapped so far: 0 at the
     * start and 54 after the last icon.
     */
    private int currentLevel = 0;
    private int reviveCount = 5; // 剩余复活次数
    private int lastRankedLevel = 0; // 记录已提交排行榜的最高关卡（0=未提交）
    private boolean rewardGranted = false;
    private boolean mistakePending; // 错误图标展示中（500ms 内），点击无效
    /**
     * Registered from initData during onCreate; a correct tap uses it to start CoverActivity.
     */
    private ActivityResultLauncher<Intent> resultLauncher;


    /**
     * A cancelled Timer cannot schedule tasks again, so startCountdown replaces this instance at
     * the start of every round.
     */
    Timer countdownTimer = new Timer();

    /**
     * 停止当前关卡并标记错误
     */
    private void stopRound() {
        // The timer stops first so that no tick can reach zero and call finishLevel during the 500
        // ms error display that markWrongAndFinish waits out.
        stopCountdown();
        if (vibrateEnabled) {
            VibratorUtil.getInstance().vibrate(getApplicationContext(), 60L);
        }
        SoundPlayer.getInstance(getApplicationContext()).playTapSound();
        markWrongAndFinish();
    }

    /**
     * 格式化显示时长（>60s 显示为分钟，否则秒）
     */
    private String formatDuration(int seconds) {
        // Integer division truncates: 60 gives "图记60秒", 120 gives "图记2分钟" and 90 gives "图记1分钟".
        if (seconds > 60) {
            return "图记" + (seconds / 60) + "分钟";
        } else {
            return "图记" + seconds + "秒";
        }
    }

    /**
     * 重新开始游戏
     */
    private void restartGame() {
        startContainer.setVisibility(View.GONE);
        currentLevel = 0;
        reviveCount = 3;
        // Kept equal to currentLevel, which the result callback also passes after each increment.
        adapter.setSelectedCount(0);
        cameraModels.clear();
        // Builds a fresh set of 54 icons; the click handler treats id 53 as the last one.
        cameraModels.addAll(CameraMindController.getInstance().createIconModels(54));
        adapter.notifyDataSetChanged();
        // The timer starts only after the grid has been refilled and the adapter notified.
        startCountdown();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 读取传入的时长，默认60秒
        modeSeconds = getIntent().getIntExtra("modeSeconds", 60);
        // This must run before loadTrainData, which reads the trainType set here.
        applyMode(modeSeconds);
        ruleView.setText("规则：点击记忆中未点击的图标\n\n\n训练技能：");
        skillsView.setText("非语言记忆\n短期记忆\n视觉短期记忆\n工作记忆\n");
        // 读取是否启用振动
        vibrateEnabled = SettingsPrefs.getInstance().getIsVibrate(getApplicationContext());

        // 初始化模型与适配器
        cameraModels = new ArrayList<>();
        // Later code mutates this same list in place with clear and addAll and then calls
        // notifyDataSetChanged; it never assigns a new list.
        adapter = new CameraMindAdapter(getApplicationContext(), cameraModels);
        gridView.setAdapter(adapter);
        loadTrainData();
        // 注册回调
        registerResultCallback();

        // 注册到用户管理器
        UserManager.getInstance().registerActivity(this);
    }

    /**
     * Maps the round length to a training type and a rank key, for example 120 gives 402 and
     * "jyl_tuji_120_desc". Any other value leaves trainType at 0 and typeDescription null.
     */
    private void applyMode(int seconds) {
        switch (seconds) {
            case 60:
                trainType = 101;
                typeDescription = "jyl_tuji_60_desc";
                break;
            case 120:
                trainType = 402;
                typeDescription = "jyl_tuji_120_desc";
                break;
            case 180:
                trainType = 403;
                typeDescription = "jyl_tuji_180_desc";
                break;
            case 240:
                trainType = 404;
                typeDescription = "jyl_tuji_240_desc";
                break;
            case 300:
                trainType = 405;
                typeDescription = "jyl_tuji_300_desc";
                break;
            case 360:
                trainType = 406;
                typeDescription = "jyl_tuji_360_desc";
                break;
        }
    }

    private void registerResultCallback() {
        // registerForActivityResult has to be called before the activity is started, which holds
        // because this runs from onCreate.
        resultLauncher = registerForActivityResult(
                // 使用 StartActivityForResult 合约
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // On OK the icons are shuffled into new positions and the level advances, so
                    // the next target is the icon with the new id. Any other result leaves the
                    // grid and the level unchanged, so the same icon stays the target.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        List<CameraMindModel> models = CameraMindController.getInstance().shuffleModels(cameraModels);
                        cameraModels.clear();
                        cameraModels.addAll(models);
                        currentLevel++;
                        adapter.setSelectedCount(currentLevel);
                        adapter.notifyDataSetChanged();
                    }
                }
        );

    }


    private void loadTrainData() {
        // The load runs asynchronously. If nothing is stored, or the stored date is empty, a new
        // model is stamped with this type and today's date. recordScore later adds to whatever
        // this callback has set.
        TrainDataManager.getInstance().loadTrainDataAsync(this, trainType, new TrainDataCallback() {
            @Override
            public void onResult(Object data) {
                trainData = (TrainDataModel) data;
                if (trainData == null || TextUtils.isEmpty(trainData.date)) {
                    trainData = new TrainDataModel();
                    trainData.type = trainType;
                    trainData.date = TimeUtils.getCurrentDate();
                }
            }
        });
    }

    /**
     * 绑定视图组件
     */
    private void bindViews() {
        // 设置背景
        WindowHelper.applyBackgroundByIndex(getApplicationContext(), findViewById(R.id.rlContainer));
        gridView = findViewById(R.id.gridview);
        // Six columns lay the 54 icons out as 9 rows.
        gridView.setNumColumns(6);
        startContainer = findViewById(R.id.rlStart);
        timePromptView = findViewById(R.id.tv_time_prompt);
        ruleView = findViewById(R.id.tvRule);
        skillsView = findViewById(R.id.tvSkills);
        recordView = findViewById(R.id.tvRecord);
        recordView.setVisibility(View.VISIBLE);

        AppUtils.applySystemBarInsets(findViewById(R.id.rlContainer), gridView);
    }

    private void updateRecordText() {
        // The key is per duration, for example "cmpRecord180", so each mode keeps its own best.
        // finishLevel writes the same key.
        recordView.setText(CameraMindController.getInstance().getRecordText(getApplicationContext(), AppUtils.getInstance(getApplicationContext()).getInt("cmpRecord" + modeSeconds)));
    }

    /**
     * 提供复活机会，否则直接结束关卡
     */
    private void offerRevive() {
        // Revival is offered only when revives remain, AdManager reports the user is out of the
        // new-user period, and the revival setting is on; otherwise the round ends at once.
        if (reviveCount > 0 && !AdManager.isInNewUserPeriod(getApplicationContext()) && SettingsPrefs.getInstance().getIsRevival(getApplicationContext())) {
            reviveDialog = new CommonDialog2(this, "复活提示", "亲，您还有" + reviveCount + "次复活机会，观看视频或完成任务即可复活哦～～",
                    "放弃", "去复活");
            reviveDialog.setCallback(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    // 扣减一次复活次数
                    reviveCount--;
                }

                @Override
                public void onCancel() {
                    // 关闭对话框并结束关卡
                    reviveDialog.dismiss();
                    finishLevel();
                }
            });
            reviveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 不拦截按键
                    return false;
                }
            });
            reviveDialog.show();
        } else {
            finishLevel();
        }
    }

    /**
     * 设置点击事件监听器
     */
    private void setListeners() {
        // GridView项点击监听器
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cameraModels directly because the adapter was built on this
                // list.
                CameraMindModel model = cameraModels.get(position);
                // Icons whose id is above the current level have not been revealed yet, so taps on
                // them are ignored rather than counted as wrong; so are taps while a mistake shows.
                if (mistakePending || model == null || model.id > currentLevel) { // 如果当前点击的id程序>已经记忆的id 屏蔽点击
                    return;
                }
                // 如果当前的id 等于当前模式的id 并且 id<总共格子-1( 就是54个图记的按钮 点击到53的时候 展示的是53的图片)
                if (currentLevel == model.id && currentLevel < cameraModels.size() - 1) {
                    if (vibrateEnabled) {
                        VibratorUtil.getInstance().vibrate(getApplicationContext(), 30L);
                    }
                    // 播放点击音效
                    SoundPlayer.getInstance(getApplicationContext()).playNextPatternNote();
                    // 跳转到覆盖页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("level", currentLevel);
                    Intent intent = new Intent(CameraMindPicActivity.this, CoverActivity.class);
                    intent.putExtras(bundle);
                    // The level is not advanced here; it advances only in the registered callback
                    // after CoverActivity returns OK.
                    resultLauncher.launch(intent);
                } else if (currentLevel == 53 && model.id == 53) {
                    currentLevel++;
                    finishLevel();
                } else {
                    // 点击错误，结束本局
                    stopRound();
                }
            }
        });

        // 开始按钮点击监听器
        startContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the start overlay starts a whole new round from level 0.
                restartGame();
            }
        });
    }


    /**
     * 显示结果对话框
     */
    private void showResultDialog(String title, String msg) {
        // The dialog is created once and reused, so every call sets the title, message, mode and
        // buttons again.
        if (resultDialog == null) {
            resultDialog = new ResultDialog(this);
        }
        // Showing a dialog on an activity that is finishing can throw because its window is going
        // away, so the method returns here.
        if (CameraMindPicActivity.this.isFinishing()) {
            return;
        }
        resultDialog.setTitle(title)
                .setMessage(msg)
                .setMode(formatDuration(modeSeconds))
                .setPositiveButton(getResources().getString(R.string.continue_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continue only closes the dialog; finishLevel has already shown the start
                        // overlay, so a tap on it begins the next round.
                        resultDialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.quit_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultDialog.dismiss();
                        finish();
                    }
                }).setNeutralButton(getResources().getString(R.string.share_to_other), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getApplicationContext(), "xuan_yi_xia");
                        // Sharing chains three callbacks: capture the dialog, save the bitmap
                        // under "screenshot" plus the current millis, then share the file
                        // ImageCache returns for the saved path. The message is formatted from
                        // modeSeconds - 1 and currentLevel.
                        ScreenshotUtil.captureDialog(CameraMindPicActivity.this, resultDialog, new ScreenshotUtil.ScreenshotCallback() {
                            @Override
                            public void onCaptured(Bitmap bitmap) {
                                BitmapUtil.saveBitmapAsync(CameraMindPicActivity.this, bitmap, "screenshot" + System.currentTimeMillis(), new SaveCallback2() {
                                    @Override
                                    public void onSaved(boolean success, String path) {
                                        ShareManager.getInstance().share(
                                                CameraMindPicActivity.this,                // 触发分享的 Activity
                                                resultDialog.getTitleView(),                             // 触发分享元素
                                                getResources().getString(R.string.share_title),                                  // 分享标题
                                                getResources().getString(R.string.share_msg, modeSeconds - 1, currentLevel), // 分享内容
                                                ImageCache.getInstance(getApplicationContext()).getFile(path),
                                                new ShareCallback() {
                                                    @Override
                                                    public void onShareResult(String platform, String code, String message) {

                                                    }
                                                }
                                        );
                                    }
                                });
                            }
                        });
                    }
                });

        // Touches outside the dialog do not close it, so only its buttons do.
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.show();
    }

    /**
     * 标记错误并结束关卡
     */
    private void markWrongAndFinish() {
        // Only the icon that should have been tapped gets the error flag, and all others are
        // cleared so the adapter can highlight it.
        for (CameraMindModel model : cameraModels) {
            // 标记当前应点击的图标为错误，其他元素取消标记
            if (model.id == currentLevel) {
                model.errorFlag = true;
            } else {
                model.errorFlag = false;
            }
        }
        adapter.notifyDataSetChanged();
        // While this flag is set, the click handler ignores every tap. The no-argument Handler
        // posts to the looper of the calling thread, which is the UI thread here.
        mistakePending = true;
        // 延时500ms后结束关卡，让错误反馈显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before finishLevel, so taps work again once the result is
                // shown.
                mistakePending = false;
                finishLevel();
            }
        }, 500);

    }

    /**
     * 完成当前关卡
     */
    private void finishLevel() {
        // Clearing the list empties the grid behind the result dialog until restartGame refills
        // it.
        cameraModels.clear();
        adapter.notifyDataSetChanged();
        startContainer.setVisibility(View.VISIBLE);
        // Stopping here covers the timeout and last-icon paths; Timer.cancel has no effect when
        // the timer is already cancelled.
        stopCountdown();
        String msg;
        // A tap on the last icon (53) counts as 54 levels, which is written as the record without
        // comparing it to the stored value.
        if (currentLevel == 54) {
            // 更新最高纪录
            AppUtils.getInstance(getApplicationContext()).putInt("cmpRecord" + modeSeconds, currentLevel);
            updateRecordText();
            // 播放成功音效
            SoundPlayer.getInstance(getApplicationContext()).playCheer();
            msg = "恭喜你通关啦~ 炫一下吧～";
        } else {
            // getRecordTip reads the old record before putInt overwrites it. For example, with a
            // stored record of 10, level 12 builds the tip from 10 and then stores 12, while level
            // 10 takes the lose branch.
            if (currentLevel > AppUtils.getInstance(getApplicationContext()).getInt("cmpRecord" + modeSeconds)) {
                // 记录历史最高到sp
                msg = CameraMindController.getInstance().getRecordTip(getApplicationContext(), AppUtils.getInstance(getApplicationContext()).getInt("cmpRecord" + modeSeconds));
                AppUtils.getInstance(getApplicationContext()).putInt("cmpRecord" + modeSeconds, currentLevel);
                updateRecordText();
                // 播放成功音效
                SoundPlayer.getInstance(getApplicationContext()).playCheer();
            } else {
                msg = CameraMindController.getInstance().getLoseTip(getApplicationContext(), AppUtils.getInstance(getApplicationContext()).getInt("cmpRecord" + modeSeconds));
                // 播放失败音效
                SoundPlayer.getInstance(getApplicationContext()).playFailSound();
            }
        }
        // Statistics and the rank are recorded after every round end, including a level of 0.
        recordScore(currentLevel);
        uploadRank(typeDescription, currentLevel);
        showResultDialog(CameraMindController.getInstance().getAchieveTip(getApplicationContext(), currentLevel), msg);
    }


    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // A fresh Timer replaces the one stopCountdown cancelled at the end of the previous round.
        countdownTimer = new Timer();
        timePromptView.setText("");
        remainingSeconds = modeSeconds;

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, while the counter and the view
                // must be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With an initial delay of 0 the first tick runs at once, so a 60-second
                        // mode shows "59 s" immediately and reaches 0 on the 60th tick, about 59
                        // seconds after the start.
                        remainingSeconds = remainingSeconds - 1;
                        timePromptView.setText(remainingSeconds + " s");
                        if (remainingSeconds == 0) {
                            // 时间到，结束关卡
                            finishLevel();
                        }
                    }
                });
            }
        };

        // 每1000毫秒执行一次
        countdownTimer.schedule(timerTask, 0, 1000);

    }

    /**
     * 停止倒计时
     */
    private void stopCountdown() {
        timePromptView.setText("");
        // This is also called from onDestroy, so the check guards the cancel call.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * score is the level reached. totalTime sums levels, times counts rounds and bestTime keeps
     * the highest. For example, with bestTime 12, a score of 15 replaces it and a score of 9 keeps
     * 12.
     */
    private TrainDataModel recordScore(float score) {
        trainData.totalTime += score;
        trainData.times++;
        if (trainData.bestTime == 0 || trainData.bestTime < score) {
            trainData.bestTime = score;
        }
        // 保存训练数据
        TrainDataManager.getInstance().saveTrainDataAsync(this, trainData);
        return trainData;
    }

    /**
     * For example, a first score of 8 is submitted and remembered. Another 8 is submitted again, 5
     * is skipped, and 11 is submitted and becomes the new mark. A first score of 0 is submitted
     * while the mark stays 0.
     */
    private void uploadRank(String typeDesc, int level) {
        // 超过54关不提交；低于已提交关卡的成绩不再提交
        if (level > 54) {
            return;
        }
        if (lastRankedLevel != 0 && level <= lastRankedLevel) {
            if (level < lastRankedLevel) {
                return;
            }

        } else {
            lastRankedLevel = level;
        }
        // Both listeners only log the outcome; nothing in the game depends on the response.
        RankController.getInstance().submitScore(getApplicationContext(), typeDesc, level, new Response.Listener<Object>() {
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record text is refreshed each time the activity returns to the foreground, for
        // example after CoverActivity closes.
        updateRecordText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from share target screens are forwarded to UMShareAPI so the share SDK can
        // finish its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameramind_pic);

        // 初始化组件和数据
        bindViews();
        initData();
        // Listeners are attached last because the click handler reads cameraModels, which initData
        // creates.
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from updating views after destroy, and the share API's
        // resources are released.
        stopCountdown();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and onDestroy then cancels the countdown.
        super.onBackPressed();
    }
}
