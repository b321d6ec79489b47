/*
 * Runs one char-memory round as a state machine over CharMemoryController.RecallStage. The same
 * start button moves NO_START or SUBMITTED to STARTING (memorise), STARTING to RECALLING (answer)
 * and RECALLING to SUBMITTED. One main-looper Handler ticks both stopwatches each second, and
 * pausing mid-round resets everything. On submit, each item's answer is compared with its value.
 * ProgressCalculator turns the correct count and both durations into a score for
 * ScoreResultDialog, and only an unflagged positive score goes to RankController under the key for
 * the type.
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
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.KeyboardResizeHelper;
import com.rensavan.memorytrainer.util.ProgressCalculator;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.rensavan.memorytrainer.widget.ScoreResultDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字记忆 (char types 1-8): the items are shown at once to be memorised, then hidden and
 * recalled by keypad (digits), text (letters) or a pick of one of two (words), then scored.
 */
public class CharMemoryActivity extends NewBaseActivity {

    /**
     * Defaults to 501 when the intent has no id, and is used only in the analytics event name.
     */
    private int recordId;
    private String charName;
    private int charType;
    /**
     * The requested count, 0 when absent. The on-screen count is replaced by the generated list's
     * size, while the score dialog still gets this value.
     */
    private int itemCount;

    private AppCompatButton startButton;
    private TextView memoryTimeView;
    private TextView recallTimeView;
    private TextView memoryCountView;
    private TextView correctCountView;
    private RecyclerView charGridView;

    private List<CharMemoryModel> charItems;
    private CharMemoryAdapter charAdapter;

    private long memoryStartTime;
    /**
     * Frozen when recall begins; the recall duration is instead measured live at submit.
     */
    private long memoryDuration;
    private long recallStartTime;
    private CharMemoryController.RecallStage gameState = CharMemoryController.RecallStage.NO_START;

    /**
     * Bound to the main looper so ticks may touch views; every pending tick is cleared in
     * onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timerRunnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_char_memory;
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
        charGridView = findViewById(R.id.gvChar);
        adjustNavigationBar(null, startButton);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        recordId = intent.getIntExtra("id", 501);
        charName = intent.getStringExtra("name");
        charType = intent.getIntExtra("charType", CharMemoryController.TYPE_BINARY);
        itemCount = intent.getIntExtra("itemCounts", 0);
        setTitleText(charName);

        memoryCountView.setText("数量：" + itemCount);
        correctCountView.setText("正确：0");

        charItems = new ArrayList<>();
        // Starts with four columns; startMemory sets the span count again every round.
        charGridView.setLayoutManager(new GridLayoutManager(this, 4));
        charAdapter = new CharMemoryAdapter(this, charItems);
        charAdapter.setMode(charType);
        charGridView.setAdapter(charAdapter);
    }

    @Override
    protected void initListeners() {
        startButton.setOnClickListener(v -> {
            // SUBMITTED also restarts, so the one button loops through rounds without a separate
            // reset.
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
    protected void onPause() {
        super.onPause();
        // Leaving the app while memorising or recalling voids the round, as in the listening game.
        if (gameState == CharMemoryController.RecallStage.STARTING
                || gameState == CharMemoryController.RecallStage.RECALLING) {
            AppUtils.showToast(getApplicationContext(), "检测到切换应用，本次成绩作废");
            reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the runnable stops firing and no longer holds this activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void reset() {
        gameState = CharMemoryController.RecallStage.NO_START;
        // Stopping the ticker before the views are zeroed keeps a late tick from overwriting
        // 00:00:00.
        stopTimer();
        startButton.setText("开始记忆");
        memoryTimeView.setText("00:00:00");
        recallTimeView.setText("00:00:00");
        charItems.clear();
        charAdapter.notifyDataSetChanged();
    }

    private void startMemory() {
        gameState = CharMemoryController.RecallStage.STARTING;
        charItems.clear();
        // Fresh items are generated every round, and the list may hold a different number than
        // itemCount, hence the size shown below.
        charItems.addAll(CharMemoryController.getInstance().createCharModelsByType(charType, itemCount));
        charAdapter.notifyDataSetChanged();
        memoryCountView.setText("数量：" + charItems.size());
        // Words (types 4-8) need two wide columns; short items fit four, or three above 32 items.
        GridLayoutManager layoutManager = (GridLayoutManager) charGridView.getLayoutManager();
        if (charType >= CharMemoryController.TYPE_PROVINCE && charType <= CharMemoryController.TYPE_FAMOUS_PERSON) {
            layoutManager.setSpanCount(2);
        } else {
            // For example, 40 digit items give 3 columns, while 32 give 4.
            layoutManager.setSpanCount(charItems.size() <= 32 ? 4 : 3);
        }

        memoryTimeView.setText("00:00:00");
        recallTimeView.setText("00:00:00");
        correctCountView.setText("正确：0");
        startButton.setText("我记好了");
        // elapsedRealtime is monotonic, so a wall-clock change can't skew the measured times.
        memoryStartTime = SystemClock.elapsedRealtime();
        startTimer();
    }

    private void startRecall() {
        gameState = CharMemoryController.RecallStage.RECALLING;
        // The memorise time is frozen here; the ticker switches to the recall view by itself
        // because it checks gameState on every tick.
        memoryDuration = SystemClock.elapsedRealtime() - memoryStartTime;
        recallStartTime = SystemClock.elapsedRealtime();
        for (CharMemoryModel model : charItems) {
            // Flagging every model and then calling notifyDataSetChanged once rebinds the whole
            // grid in recall mode.
            model.setRecalling(true);
        }
        charAdapter.notifyDataSetChanged();
        startButton.setText("提交答案");
        AppUtils.showToast(getApplicationContext(), "请在方格中填写答案，完成后点击 「提交答案」");
    }

    private void startTimer() {
        // Stopping first guarantees that a restart never leaves two runnables ticking.
        stopTimer();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.elapsedRealtime();
                if (gameState == CharMemoryController.RecallStage.STARTING) {
                    // Passes the elapsed milliseconds cast to int, which holds about 24 days.
                    memoryTimeView.setText(TimeUtils.formatDuration((int) (now - memoryStartTime)));
                } else if (gameState == CharMemoryController.RecallStage.RECALLING) {
                    recallTimeView.setText(TimeUtils.formatDuration((int) (now - recallStartTime)));
                }
                // Re-posts itself every 1000 ms until stopTimer removes it; in any state other
                // than STARTING or RECALLING it ticks without updating.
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

    private void submitAnswers() {
        // The event name embeds recordId, so each record is counted under its own event.
        MobclickAgent.onEvent(getApplicationContext(), "char_memory_submit_" + recordId);
        gameState = CharMemoryController.RecallStage.SUBMITTED;
        stopTimer();

        int correctCount = 0;
        for (CharMemoryModel model : charItems) {
            model.setSubmit(true);
            // A null answer counts as wrong; contentEquals compares the text exactly, case and
            // spaces included.
            boolean isCorrect = model.getAnswer() != null && model.getAnswer().contentEquals(model.getValue());
            model.setCorrect(isCorrect);
            if (isCorrect) correctCount++;
        }
        charAdapter.notifyDataSetChanged();
        startButton.setText("重新开始");
        correctCountView.setText("正确：" + correctCount);

        // For example, 45300 ms of memorising becomes 45.3 s.
        float memoryDurationSec = memoryDuration / 1000.0f;
        float recallDurationSec = (SystemClock.elapsedRealtime() - recallStartTime) / 1000.0f;
        // Scored against the generated list's size, not against itemCount.
        ProgressCalculator.ScoreResult result = ProgressCalculator.calculate(correctCount, charItems.size(), memoryDurationSec, recallDurationSec);
        new ScoreResultDialog(this)
                .setResult(charName, result.percentage, result.finalValue, result.multiplier, itemCount, CharMemoryController.getInstance().getUnitSuffix(charType))
                .show();

        // The dialog has already been shown even for a flagged result; only the rank upload is
        // skipped.
        if (result.flagged) {
            AppUtils.showToast(getApplicationContext(), "检测到异常数据，本次成绩不计入排行");
            return;
        }
        // A zero score is shown but not submitted, and both rank outcomes are only logged.
        if (result.finalValue > 0) {
            RankController.getInstance().submitScore(getApplicationContext(), RankController.getInstance().getCharDescKey(charType), result.finalValue,
                    response -> AppUtils.logTagged("rank", "success"),
                    error -> AppUtils.logTagged("rank", "error"));
        }
    }
}
