/*
 * Runs a listen-and-recall round: generated items are played aloud one every two seconds, typed
 * back into a grid, then scored. A single button moves the round through gameState: NO_START or
 * SUBMITTED starts memorizing, STARTING moves to recall, and RECALLING submits. The main-thread
 * handler carries both the playback chain and the once-a-second timer, so removing all its
 * callbacks in reset and onDestroy stops both. Leaving the screen mid-round through onPause
 * discards the round. A scored result is uploaded to the rank board only when it is positive and
 * ProgressCalculator has not flagged it.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.CharMemoryAdapter;
import com.rensavan.memorytrainer.controller.CharMemoryController;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.model.CharMemoryModel;
import com.rensavan.memorytrainer.sound.SoundPlayer;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.KeyboardResizeHelper;
import com.rensavan.memorytrainer.util.ProgressCalculator;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.rensavan.memorytrainer.util.ToastUtil;
import com.rensavan.memorytrainer.widget.ScoreResultDialog;
import com.rensavan.memorytrainer.widget.sound.SoundWaveView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 听辨记忆 Activity
 *
 * 游戏流程:
 * 1. 点击“开始记忆”按钮 -> 计时，顺序播放符号音
 * 2. 播放完毕后点击“我记好了” -> 结束记忆计时，开始回忆
 * 3. 点击“提交答案” -> 停止计时，进行评分
 *
 */
public class ListenCharMemoryActivity extends NewBaseActivity {

    private final String TAG = "ListenCharMemoryActivity";

    /**
     * 记录 ID
     */
    private int recordId;
    /**
     * 名称
     */
    private String charName;
    /**
     * 字符类型
     */
    private int charType = 1;
    private String charTypeName;
    /**
     * 字符数量
     */
    private int itemCount;
    //控件
    private AppCompatButton startButton;
    private TextView memoryTimeView;
    private TextView recallTimeView;
    private TextView memoryCountView;
    private TextView correctCountView;
    private TextView playStatusView;
    private RecyclerView charGridView;
    private SoundWaveView soundWaveView;

    private List<CharMemoryModel> charItems;
    private CharMemoryAdapter charAdapter;

    /**
     * 记忆开始时间戳
     */
    private long memoryStartTime;

    /**
     * Memory phase length in milliseconds, fixed when recall starts so that submitAnswers can
     * convert it to seconds after the timer has moved on to recall.
     */
    private long memoryDuration;
    /**
     * 回忆开始时间戳
     */
    private long recallStartTime;

    /**
     * 游戏状态
     */
    private CharMemoryController.RecallStage gameState = CharMemoryController.RecallStage.NO_START;

    /**
     * 计时器
     */
    private Runnable timerRunnable;

    /**
     * 顺序播放符号的控制
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index of the item currently being played; startRecall compares it to the last index to tell
     * whether playback has reached the end.
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen_char_memory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyboardResizeHelper.assist(this);
    }

    @Override
    protected void initViews() {
        startButton = findViewById(R.id.btnStart);
        memoryTimeView = findViewById(R.id.tvMemoryTime);
        recallTimeView = findViewById(R.id.tvRecallTime);

        memoryCountView = findViewById(R.id.tvMemoryCount);
        correctCountView = findViewById(R.id.tvCorrectCount);

        playStatusView = findViewById(R.id.tvPlayStatus);
        charGridView = findViewById(R.id.gvChar);
        soundWaveView = findViewById(R.id.swvSound);

        adjustNavigationBar(null, startButton);
    }

    @Override
    protected void initData() {
        // readIntent must run first, because the title, the count label and the adapter mode below
        // all use the fields it fills.
        readIntent();
        setTitleText(charName);

        memoryCountView.setText("数量：" + itemCount);
        correctCountView.setText("正确：0");

        charItems = new ArrayList<>();
        // Four columns is only the starting layout; loadItems sets the span count again each
        // round, once the item type and count are known.
        charGridView.setLayoutManager(new GridLayoutManager(this, 4));
        charAdapter = new CharMemoryAdapter(this, charItems);
        charAdapter.setMode(charType);
        charGridView.setAdapter(charAdapter);
    }

    @Override
    protected void initListeners() {
        startButton.setOnClickListener(v -> {
            // SUBMITTED starts a new round just like NO_START, so after scoring the same button
            // restarts with freshly generated items.
            if (gameState == CharMemoryController.RecallStage.NO_START || gameState == CharMemoryController.RecallStage.SUBMITTED) {
                startMemory();
            } else if (gameState == CharMemoryController.RecallStage.STARTING) {
                startRecall();
            } else if (gameState == CharMemoryController.RecallStage.RECALLING) {
                submitAnswers();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a round in progress is voided; pausing before the start or after submission leaves
        // the screen as it is.
        if (gameState == CharMemoryController.RecallStage.STARTING
                || gameState == CharMemoryController.RecallStage.RECALLING) {
            AppUtils.showToast(getApplicationContext(),"检测到切换应用，本次成绩作废");

            // 本次答题重置
            reset();
        }
    }

    private String getListenDescKey() {
        if (charType == CharMemoryController.TYPE_LISTEN_BINARY) {
            return "char_binary_listen_desc";
        }
        if (charType == CharMemoryController.TYPE_LISTEN_LETTER) {
            return "char_letter_listen_desc";
        }
        return "char_digit_listen_desc";
    }

    private void readIntent() {
        Intent intent = getIntent();
        // When extras are absent the defaults are id 501, type 0 and count 0, and type 0 overrides
        // the field's initial value of 1.
        recordId = intent.getIntExtra("id", 501);
        charName = intent.getStringExtra("name");
        charType = intent.getIntExtra("charType", 0);
        charTypeName = intent.getStringExtra("charTypeName");
        itemCount = intent.getIntExtra("itemCounts", 0);
    }


    private void loadItems() {
        charItems.clear();
        // A fresh set is generated each round, so a restart never replays the previous items.
        charItems.addAll(CharMemoryController.getInstance().createCharModelsByType(charType, itemCount));
        charAdapter.notifyDataSetChanged();

        // 更新数量显示
        memoryCountView.setText("数量：" + charItems.size());

        // 动态设置列数
        GridLayoutManager layoutManager = (GridLayoutManager) charGridView.getLayoutManager();
        // Example: a digit type with 32 items gets 4 columns and with 33 items gets 3, while the
        // five listed word-like types always get 2 whatever the count.
        if (layoutManager != null) {
            // 类型 4~8 使用 2 列显示
            if (charType == CharMemoryController.TYPE_PROVINCE
                    || charType == CharMemoryController.TYPE_IDIOM || charType == CharMemoryController.TYPE_COUNTRY
                    || charType == CharMemoryController.TYPE_VOCABULARY || charType == CharMemoryController.TYPE_FAMOUS_PERSON) {
                layoutManager.setSpanCount(2);
            } else if (charItems.size() <= 32) {
                layoutManager.setSpanCount(4);
            } else {
                layoutManager.setSpanCount(3);
            }
        }
    }

    private void playItemSound(String item) {
        if (charType == CharMemoryController.TYPE_LISTEN_BINARY
                || charType == CharMemoryController.TYPE_LISTEN_RANDOM_DIGIT) {
            // Binary and random-digit values are numeric strings played by index, and
            // Integer.valueOf throws NumberFormatException for a value that is not an integer;
            // types other than these three play nothing here.
            SoundPlayer.getInstance(getApplicationContext()).playSoundIndex(Integer.valueOf(item));
        } else if (charType == CharMemoryController.TYPE_LISTEN_LETTER) {
            SoundPlayer.getInstance(getApplicationContext()).playLetter(item);
        }
    }

    /**
     * 重置页面数据
     */
    private void reset() {
        // NO_START makes the next tap begin a new round, and clearing every handler callback
        // cancels both pending playback steps and the timer ticks.
        gameState = CharMemoryController.RecallStage.NO_START;
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        startButton.setText("开始记忆");
        recallTimeView.setText("00:00:00");
        memoryTimeView.setText("00:00:00");
        charItems.clear();
        charAdapter.notifyDataSetChanged();
        if (soundWaveView != null) {
            soundWaveView.stop();
        }
    }


    /**
     * 播放下一个符号（顺序播放）
     */
    private void playNext() {
        // Shown 1-based, so the third of 10 items reads 3 / 10.
        playStatusView.setText("正在播放： " + (currentIndex + 1) + " / " + charItems.size());

        AppUtils.logTagged(TAG, "current item:" + charItems.get(currentIndex).getValue());
        playItemSound(charItems.get(currentIndex).getValue());

        // Each item gets a 2000 ms slot. After the last item's slot, the end cue plays and the
        // wave animation stops instead of advancing, so 10 items take about 20 seconds.
        if(currentIndex == charItems.size() - 1) {
            //最后一个元素播放时，要停止动画
            // delay sometime to make done sound play over
            handler.postDelayed(() -> {
                SoundPlayer.getInstance(getApplicationContext()).playRawResource(R.raw.sound_p_z);
                soundWaveView.stop();
                playStatusView.setText("播放完毕，请点击「我记好了」");
            }, 2000);
        } else {
            handler.postDelayed(() -> {
                // Once the activity is finishing the chain stops here, so playback does not carry
                // on while the screen closes.
                if(!isFinishing()){
                    currentIndex++;
                    playNext();
                }
            }, 2000);
        }
    }

    /**
     * 开始记忆
     */
    private void startMemory() {
        // The state is set before the timer starts so that the first tick already reports memory
        // time.
        gameState = CharMemoryController.RecallStage.STARTING;

        loadItems();
        memoryTimeView.setText("00:00:00");
        recallTimeView.setText("00:00:00");
        startButton.setText("我记好了");
        correctCountView.setText("正确：0");
        playStatusView.setText("准备播放...");

        memoryStartTime = SystemClock.elapsedRealtime();
        startTimer();

        // 依次读出数据
        currentIndex = 0;
        playNext();
        soundWaveView.start();

        ToastUtil.showLongCenter("开始播放，播放完成后请点击 「我记好了」");
    }

    /**
     * 开始回忆
     */
    private void startRecall() {
        playStatusView.setText("请在对应的格子里输入答案...");
        // Recall is allowed once the last item has started playing, meaning currentIndex equals
        // the last index; an earlier tap keeps the STARTING state and only shows a toast.
        if (currentIndex < charItems.size() - 1) {
            ToastUtil.showLongCenter("请播放结束后再点击～");
            return;
        }

        gameState = CharMemoryController.RecallStage.RECALLING;

        // Both timestamps come from the same clock, so memory time runs from the start tap to this
        // tap, playback included.
        memoryDuration = SystemClock.elapsedRealtime() - memoryStartTime;
        recallStartTime = SystemClock.elapsedRealtime();
        for (CharMemoryModel model : charItems) {
            // Every model is flagged as recalling before the refresh, so the whole grid redraws in
            // recall mode.
            model.setRecalling(true);
        }
        charAdapter.notifyDataSetChanged();
        startButton.setText("提交答案");
        ToastUtil.showLongCenter("请在方格中输入答案，完成后点击 「提交答案」");
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // Any earlier runnable is removed first so only one tick chain runs; restarting without
        // this would stack chains and update the labels twice a second.
        stopTimer();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.elapsedRealtime();
                // Only the active phase's label is updated, so the memory time freezes at its last
                // tick once recall begins.
                if(gameState == CharMemoryController.RecallStage.STARTING) {
                    long elapsed = now - memoryStartTime;
                    memoryTimeView.setText(TimeUtils.formatDuration((int) elapsed));
                } else if(gameState == CharMemoryController.RecallStage.RECALLING) {
                    long elapsed = now - recallStartTime;
                    recallTimeView.setText(TimeUtils.formatDuration((int) elapsed));
                }
                // Reschedules itself every 1000 ms until stopTimer removes it.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(timerRunnable);
    }

    private void stopTimer() {
        if (timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
    }

    /**
     * 提交答案 & 评分
     */
    private void submitAnswers() {
        MobclickAgent.onEvent(getApplicationContext(), "char_memory_submit_" + recordId);
        playStatusView.setText("准备播放...");
        // SUBMITTED is set before scoring, so the next tap restarts the round instead of
        // submitting again.
        gameState = CharMemoryController.RecallStage.SUBMITTED;
        stopTimer();

        // 评分阶段：收集输入并判断对错
        int correctCount = 0;
        for (int i = 0; i < charItems.size(); i++) {
            CharMemoryModel model = charItems.get(i);
            model.setSubmit(true);// 设置对错状态，用于 Adapter 显示

            // A null answer counts as wrong, and the comparison is exact, so an answer "a" does
            // not match a value "A".
            boolean isCorrect = model.getAnswer() != null
                    && model.getAnswer().contentEquals(model.getValue());
            model.setCorrect(isCorrect);
            charItems.set(i, model);
            if (isCorrect) correctCount++;
        }
        // 刷新列表
        charAdapter.notifyDataSetChanged();

        startButton.setText("重新开始");

        // 记忆时长与回忆时长（秒）
        float memoryDurationSec = memoryDuration / 1000.0f;
        float recallDurationSec = (SystemClock.elapsedRealtime() - recallStartTime) / 1000.0f;

        ProgressCalculator.ScoreResult result = ProgressCalculator.calculate(correctCount, charItems.size(), memoryDurationSec, recallDurationSec);
        correctCountView.setText("正确：" + correctCount);

        // 成绩显示对话框
        ScoreResultDialog dialog = new ScoreResultDialog(this);
        dialog.setResult(charName, result.percentage, result.finalValue, result.multiplier, itemCount, CharMemoryController.getInstance().getUnitSuffix(charType))
                .show();

        // A flagged result is still shown in the dialog but is never uploaded.
        if (result.flagged) {
            AppUtils.showToast(getApplicationContext(), "检测到异常数据，本次成绩不计入排行");
            return;
        }

        String typeDescKey = RankController.getInstance().getCharDescKey(charType);
        uploadRank(typeDescKey, result.finalValue);
    }

    /**
     * 上传得分至排行榜
     *
     * @param descKey    类型键
     * @param record 成绩
     */
    private void uploadRank(String descKey, float record) {
        // 没有分数的情况，不去上传排行
        if (record <= 0) {
            return;
        }

        RankController.getInstance().submitScore(getApplicationContext(), descKey, record,
                response -> AppUtils.logTagged("rank", "success"),
                error -> AppUtils.logTagged("rank", "error"));
    }

}
