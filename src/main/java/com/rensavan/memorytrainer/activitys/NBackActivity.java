/*
 * Runs a dual n-back round on a grid of nine cells. The start button generates a trial list in a
 * background step, then nextTrial shows one stimulus every 2.5 seconds through the handler; each
 * stimulus lights a cell and, depending on the mode, colours it or plays a letter or digit sound.
 * While trialRunning is true, the two match buttons score clicks against the current trial's match
 * flags, and each following trial books the misses of the one before it. After the last trial,
 * showResultDialog turns the counters into accuracy, mean reaction time and a score, adds them to
 * trainData and submits them to the rank service. The n value, the mode and the show-result switch
 * are kept in preferences and restored in initData.
 */
package com.rensavan.memorytrainer.activitys;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.NBackHelper;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.model.NBackModel;
import com.rensavan.memorytrainer.model.TrainDataModel;
import com.rensavan.memorytrainer.sound.SoundPlayer;
import com.rensavan.memorytrainer.ttad.RewardVideoController;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.StringUtils;
import com.rensavan.memorytrainer.util.ThreadUtils;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.rensavan.memorytrainer.widget.ConfirmDialogFragment;
import com.rensavan.memorytrainer.widget.ResultDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.util.PrefsHelper;

import constants.CharSets;
import callback.TrainDataCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * N-Back训练页面：管理训练流程与结果展示。
 */
public class NBackActivity extends NewBaseActivity {
    private static final String TAG = "NBackActivity";

    private TextView modeText;

    private ImageButton addButton;
    private ImageButton reduceButton;
    private Button positionMatchButton;     //位置匹配
    private Button colorMatchButton;     //颜色|声音匹配
    private Button startButton;
    ResultDialog resultDialog;

    private Button rankButton;
    private ImageView helpButton;

    /**
     * Indexed 0 to 8 by a trial's positionId in showStimulus.
     */
    private ImageView cellZero, cellOne, cellTwo, cellThree, cellFour, cellFive, cellSix, cellSeven, cellEight;        //格子
    private TextView remainingText, ruleText;

    private SwitchButton showResultSwitch;

    private RadioButton colorRadio, digitRadio, letterRadio;

    /**
     * Letters spoken in letter mode, indexed by a trial's colorId; a letter-mode round starts by
     * taking a new order from the full alphabet, and other modes leave this array as it was.
     */
    private String[] letters = CharSets.ALPHABET;      //字母读音模式使用的字母序列

    //当前训练模式
    private int matchType = 0;   //0位置-颜色，1位置-声音A（字母），2位置-声音1（数字）

    /**
     * Kept between 1 and 15 by the add and reduce buttons; it also selects the stored train data
     * type and the rank key.
     */
    int nLevel = 1;   //n值

    /**
     * Set when a round starts and cleared after its last trial. While true, changes of n and of mode are
     * refused and the radios are disabled.
     */
    private boolean trialRunning = false;       //训练进行中标识
    /**
     * Counts every click on either match button, whether it scored or not; reset at round start.
     */
    private int clickCount = 0;                 //点击次数记录

    /**
     * Set when each stimulus appears; a correct click adds the time elapsed since then to
     * totalReactionTime.
     */
    private long trialStartTime = 0;            //每个题目的开始时间
    /**
     * Correct position clicks and correct colour clicks both add to these, so a trial that matches
     * on both channels can add two reaction times.
     */
    private long totalReactionTime = 0;         //已完成题目总用时
    private int reactionCount = 0;              //已完成题目数量

    ThreadUtils taskRunner;

    /**
     * Built in the background step of startTraining; nextTrial walks it in order.
     */
    private List<NBackModel> trials;     //题目列表

    /**
     * The trial on screen; match clicks set its click flags, and the next nextTrial call reads
     * those flags to book misses.
     */
    private NBackModel currentTrial;

    private ImageView currentCell;      //当前显示的格子控件

    /**
     * Per-round counters, reset in startTraining. "Correct" counts the first click on a trial that
     * matches, "wrong" counts the first click on a trial that does not, and "missed" counts
     * matching trials left unclicked.
     */
    private int correctPositionCount;

    private int wrongPositionClicks;

    private int missedPositionCount;

    private int correctColorCount;

    private int wrongColorClicks;

    private int missedColorCount;


    /**
     * Stored statistics for the current n; loadTrainData replaces it whenever n changes, and
     * recordTrainData adds each result to it.
     */
    private TrainDataModel trainData;

    Handler handler;

    /**
     * Locale.US keeps the decimal separator a dot, so Float.valueOf and Float.parseFloat can read
     * back the two-decimal strings this format writes.
     */
    DecimalFormat scoreFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Index of the next trial to show; it equals trials.size() once the last trial has been shown.
     */
    private int trialIndex = 0;

    /**
     * Counted over the whole list before the round starts; their sum is the denominator of
     * accuracy.
     */
    private int totalPositionCount;      //总的位置重复数
    private int totalColorCount;         //总的颜色重复数

    String ruleTemplate = "规则：判断当前刺激信号与第前%d个刺激信号是否一致";

    /**
     * When true, the match buttons show running counts; initData overwrites this with the saved
     * preference, which defaults to false.
     */
    private boolean showResult = true;


    /**
     * Preloads the number and letter sounds, then restores n, the mode and the show-result flag
     * from preferences and updates the views to match before loading the stored statistics for
     * that n.
     */
    @Override
    protected void initData() {
        //预加载音效
        SoundPlayer.getInstance(getApplicationContext()).loadNumberedSounds();
        SoundPlayer.getInstance(getApplicationContext()).loadAlphabetSounds();
        taskRunner = new ThreadUtils();
        handler = new Handler();
        setTitleText(getResources().getString(R.string.dual_nback));
        rankButton.setText("排行榜");

        //取上次的训练模式
        nLevel = PrefsHelper.getInstance(getApplicationContext()).getInt("nback_mode", 1);
        matchType = PrefsHelper.getInstance(getApplicationContext()).getInt("nback_type", 0);

        showResult = PrefsHelper.getInstance(getApplicationContext()).getBoolean("is_show_result", false);

        showResultSwitch.setChecked(showResult);
        modeText.setText(String.valueOf(nLevel));
        updateRuleText();
        updateMatchButtons();
        restoreCheckedRadio();
        // Fetches the record for the restored n, so that recordTrainData has a model to add the
        // next score to.
        loadTrainData();

        rankButton.setVisibility(View.VISIBLE);
        UserManager.getInstance().registerActivity(this);
    }

    /**
     * 恢复选中的选项卡
     */
    private void restoreCheckedRadio(){
        // Also called when an unlock dialog closes, so the checked radio goes back to the mode
        // actually in force; a value outside 0 to 2 leaves all radios as they are.
        switch (matchType){
            case 0:
                colorRadio.setChecked(true);
                break;
            case 1:
                letterRadio.setChecked(true);
                break;
            case 2:
                digitRadio.setChecked(true);
                break;
        }
    }

    //初始化组件
    @Override
    protected void initViews() {
        modeText = findViewById(R.id.tvMode);
        addButton = findViewById(R.id.ibAdd);
        reduceButton = findViewById(R.id.ibReduce);
        positionMatchButton = findViewById(R.id.btnPositionMatch);
        colorMatchButton = findViewById(R.id.btnColorMatch);
        startButton = findViewById(R.id.btnStart);
        rankButton = findViewById(R.id.btnAction);
        helpButton = findViewById(R.id.btnHelp);

        cellZero = findViewById(R.id.ivZero);
        cellOne = findViewById(R.id.ivOne);
        cellTwo = findViewById(R.id.ivTwo);
        cellThree = findViewById(R.id.ivThree);
        cellFour = findViewById(R.id.ivFour);
        cellFive = findViewById(R.id.ivFive);
        cellSix = findViewById(R.id.ivSix);
        cellSeven = findViewById(R.id.ivSeven);
        cellEight = findViewById(R.id.ivEight);

        remainingText = findViewById(R.id.tvRemaining);
        ruleText = findViewById(R.id.tvRule);

        showResultSwitch = findViewById(R.id.sbResult);

        colorRadio = findViewById(R.id.rbPositionColor);
        digitRadio = findViewById(R.id.rbPositionRadioDigit);
        letterRadio = findViewById(R.id.rbPositionRadioLetter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nback;
    }

    /**
     * Wires the buttons, then ends by running onRadioButtonClicked once for each radio. Only a
     * checked radio changes anything there, so the radio checked at that point is applied again,
     * including the unlock check for the sound modes.
     */
    @Override
    protected void initListeners() {
        //排行榜
        rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NBackActivity.this, SubRankActivity.class);
                intent.putExtra("idList", RankController.getInstance().buildNbackModes());
                startActivity(intent);
            }
        });

        //帮助
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NBackActivity.this, NBackHelpActivity.class);
                startActivity(intent);
            }
        });

        //增（n值加一）
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A round keeps the n it started with; changes are refused until trialRunning is
                // cleared.
                if (trialRunning) {
                    AppUtils.showToast(getApplicationContext(), "训练进行中无法切换模式～");
                    return;
                }
                // n stops at 15; a click at 15 leaves the text, the preference and the data
                // unchanged.
                if (nLevel < 15) {
                    nLevel += 1;
                } else {
                    return;
                }
                modeText.setText(String.valueOf(nLevel));
                updateRuleText();
                // Saves the new n and reloads the stored statistics for it, so the next result is
                // recorded under the matching type id.
                PrefsHelper.getInstance(getApplicationContext()).putInt("nback_mode", nLevel);
                loadTrainData();
            }
        });

        //减（n值减一）
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trialRunning) {
                    AppUtils.showToast(getApplicationContext(), "训练进行中无法切换模式～");
                    return;
                }
                // n stops at 1, mirroring the upper bound of 15 on the add button.
                if (nLevel > 1) {
                    nLevel -= 1;
                } else {
                    return;
                }
                modeText.setText(String.valueOf(nLevel));
                updateRuleText();
                PrefsHelper.getInstance(getApplicationContext()).putInt("nback_mode", nLevel);
                loadTrainData();
            }
        });

        //位置匹配
        positionMatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first click on a matching trial scores: it records the reaction time
                // and sets isPositionMatchClick, which also stops countMissedMatches from booking
                // a miss. Further clicks on the same trial fall through both branches.
                if (trialRunning && currentTrial.positionMatch && !currentTrial.isPositionMatchClick) {
                    totalReactionTime += (System.currentTimeMillis() - trialStartTime);
                    reactionCount++;
                    correctPositionCount++;
                    currentTrial.isPositionMatchClick = true;
                    SoundPlayer.getInstance(getApplicationContext()).playNextPatternNote();
                } else if (trialRunning && !currentTrial.positionMatch && !currentTrial.isPositionErrorClick) {
                    currentTrial.isPositionErrorClick = true;
                    wrongPositionClicks++;
                    SoundPlayer.getInstance(getApplicationContext()).playTapSound();
                }
                // Counted and relabelled whichever branch ran, so the label always follows the
                // counters.
                clickCount++;
                updateMatchButtons();
            }
        });

        //颜色匹配
        colorMatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rules as the position button, applied to the second channel; in the sound
                // modes that channel is also driven by the trial's colorId.
                if (trialRunning && currentTrial.colorMatch && !currentTrial.isColorMatchClick) {
                    totalReactionTime += (System.currentTimeMillis() - trialStartTime);
                    reactionCount++;
                    correctColorCount++;
                    currentTrial.isColorMatchClick = true;
                    SoundPlayer.getInstance(getApplicationContext()).playNextPatternNote();
                } else if (trialRunning && !currentTrial.colorMatch && !currentTrial.isColorErrorClick) {
                    currentTrial.isColorErrorClick = true;
                    wrongColorClicks++;
                    SoundPlayer.getInstance(getApplicationContext()).playTapSound();
                }
                clickCount++;
                updateMatchButtons();
            }
        });

        //开始训练
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trialRunning is set here, before the list is generated, so a second tap and any
                // change of n or mode are refused during setup as well.
                if (!trialRunning) {
                    trialRunning = true;
                    startTraining();
                }
            }
        });

        //切换结果显示
        showResultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showResult = isChecked;
                PrefsHelper.getInstance(getApplicationContext()).putBoolean("is_show_result", showResult);
                // Switches the labels at once between running counts and plain text.
                updateMatchButtons();
            }
        });

        //按当前选中状态初始化模式
        onRadioButtonClicked(colorRadio);
        onRadioButtonClicked(letterRadio);
        onRadioButtonClicked(digitRadio);
    }

    /**
     * 获取模式描述
     */
    private String getModeLabel(int type) {
        // A value outside 0 to 2 gives an empty label in the rule text.
        switch (type) {
            case 0:
                return "位置-颜色";
            case 1:
                return "位置-声音A";
            case 2:
                return "位置-声音1";
            default:
                return "";
        }
    }

    /**
     * 设置匹配类型并更新界面
     */
    private void setMatchType(int type) {
        // Saves the mode and refreshes the rule text; the match button labels change at the next
        // updateMatchButtons call.
        this.matchType = type;
        PrefsHelper.getInstance(getApplicationContext()).putInt("nback_type", matchType);
        updateRuleText();
    }

    /**
     * 更新模式切换按钮的状态
     */
    private void updateModeButtons() {
        // nextTrial calls this on every trial and once at the end, so the radios are enabled again
        // only when the result appears.
        if (trialRunning) {
            // 训练进行中禁用所有模式切换按钮
            colorRadio.setEnabled(false);
            letterRadio.setEnabled(false);
            digitRadio.setEnabled(false);
        } else {
            // 训练结束后启用模式切换按钮
            colorRadio.setEnabled(true);
            letterRadio.setEnabled(true);
            digitRadio.setEnabled(true);
        }
    }

    /**
     * 开始训练
     */
    private void startTraining() {
        //生成试验数据
        taskRunner.runAsync(getApplicationContext(), new ThreadUtils.AsyncCallback() {

            // Swaps the start button for the two match buttons and shows the first trial;
            // nextTrial then schedules the rest of the round.
            @Override
            public void onResult(Object data) {
                startButton.setVisibility(View.GONE);
                positionMatchButton.setVisibility(View.VISIBLE);
                colorMatchButton.setVisibility(View.VISIBLE);
                nextTrial();
            }

            @Override
            public Object doInBackground() {
                // Generates the list for the current n and counts its position and colour repeats;
                // the round's counters are reset in this same step, before the list is handed
                // back.
                trials = NBackHelper.generateNBackSequence(nLevel);
                //总的位置匹配次数
                totalPositionCount = NBackHelper.countPositionMatches(trials);
                //总的颜色匹配次数
                totalColorCount = NBackHelper.countColorMatches(trials);

                // 如果是字母读音模式，则打乱字母顺序
                if (matchType == 1) {
                    // Only letter mode reorders the letters, so the same colorId can speak a
                    // different letter from one round to the next.
                    letters = StringUtils.shuffle(CharSets.ALPHABET);
                }
                correctPositionCount = 0;
                correctColorCount = 0;
                missedPositionCount = 0;
                missedColorCount = 0;

                wrongColorClicks = 0;
                wrongPositionClicks = 0;

                // 上一轮的最后一题不计入本轮漏选
                currentTrial = null;
                trialIndex = 0;
                clickCount = 0;          //点击次数记录
                totalReactionTime = 0;  //已完成题目总用时
                reactionCount = 0;
                AppUtils.logTagged(TAG, "position:" + totalPositionCount + "color:" + totalColorCount);
                return trials;
            }
        });
    }

    /**
     * 加载当前等级训练数据
     */
    private void loadTrainData() {
        // The callback replaces trainData. A missing record, or one with an empty date, becomes a
        // new model whose type is taken from the n current when the callback runs and whose date
        // is today.
        TrainDataManager.getInstance().loadTrainDataAsync(this, getTrainTypeId(nLevel), new TrainDataCallback() {
            @Override
            public void onResult(Object data) {
                trainData = (TrainDataModel) data;
                if (trainData == null || TextUtils.isEmpty(trainData.date)) {
                    trainData = new TrainDataModel();
                    trainData.type = getTrainTypeId(nLevel);
                    trainData.date = TimeUtils.getCurrentDate();
                }
            }
        });
    }

    /**
     * 更新位置和颜色匹配按钮显示
     */
    private void updateMatchButtons() {
        // When counts are shown, each label gets the correct hits and the errors, where errors are
        // booked misses plus wrong clicks. For example, 3 correct, 1 missed and 2 wrong give the
        // values 3 and 3. The second button uses the colour string only in mode 0 and the sound
        // string otherwise.
        if (showResult) {
            positionMatchButton.setText(getResources().getString(R.string.position_match, correctPositionCount, missedPositionCount + wrongPositionClicks));
            if (matchType == 0) {
                colorMatchButton.setText(getResources().getString(R.string.color_match, correctColorCount, missedColorCount + wrongColorClicks));
            } else {
                colorMatchButton.setText(getResources().getString(R.string.radio_match, correctColorCount, missedColorCount + wrongColorClicks));
            }
        } else {
            positionMatchButton.setText("位置一致");
            if (matchType == 0) {
                colorMatchButton.setText("颜色一致");
            } else {
                colorMatchButton.setText("声音一致");
            }
        }
    }

    /**
     * Replaces the cell's image with a rounded rectangle filled with the given colour resource,
     * using a 12 dp corner and a 1.5 dp stroke in the sage_stroke colour, both scaled by screen
     * density. At density 3 that gives a 36 px radius and a 4 px stroke, because the int cast
     * drops the .5.
     */
    private void setCellColor(ImageView cell, int colorResId) {
        // 清除图片资源
        cell.setImageDrawable(null);

        // 使用ContextCompat获取颜色
        int rawColor = ContextCompat.getColor(this, colorResId);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float density = getResources().getDisplayMetrics().density;
        drawable.setCornerRadius(12f * density);
        drawable.setColor(rawColor); // 传递原始颜色


        drawable.setStroke((int) (1.5f * density), ContextCompat.getColor(this, R.color.sage_stroke));
        cell.setBackground(drawable);
    }

    /**
     * 显示一个刺激
     */
    private void showStimulus(NBackModel trial) {
        // 切换到下一个
        currentCell = new ImageView(getApplicationContext());
        // positionId 0 to 8 selects which of the nine cells lights up.
        switch (trial.positionId) {
            case 0:
                currentCell = cellZero;
                break;
            case 1:
                currentCell = cellOne;
                break;
            case 2:
                currentCell = cellTwo;
                break;
            case 3:
                currentCell = cellThree;
                break;
            case 4:
                currentCell = cellFour;
                break;
            case 5:
                currentCell = cellFive;
                break;
            case 6:
                currentCell = cellSix;
                break;
            case 7:
                currentCell = cellSeven;
                break;
            case 8:
                currentCell = cellEight;
                break;
        }
        // 记录当前题目开始时间
        trialStartTime = System.currentTimeMillis();
        // Only colour mode varies the fill. The sound modes fill every cell with highlight index 4
        // and carry the second stimulus in the sound: letters[colorId] in letter mode, or sound
        // index colorId in digit mode.
        if (matchType == 0) {
            setCellColor(currentCell, NBackHelper.getHighlightColor(trial.colorId));
        } else if (matchType == 1) {
            setCellColor(currentCell, NBackHelper.getHighlightColor(4));
            SoundPlayer.getInstance(getApplicationContext()).playLetter(letters[trial.colorId]);
        } else if (matchType == 2) {
            setCellColor(currentCell, NBackHelper.getHighlightColor(4));
            SoundPlayer.getInstance(getApplicationContext()).playSoundIndex(trial.colorId);
        }

        // 500毫秒后熄灭当前格子
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentCell.setBackgroundResource(R.drawable.bg_grid_normal_stroke);
            }
        }, 500);
    }

    /**
     * Created once and reused in later rounds; the share chain reaches it through this field.
     */
    private void showResultDialog() {
        if (resultDialog == null) {
            resultDialog = new ResultDialog(this);
        }
        // Returns before any scoring when the activity is closing, so nothing is recorded or
        // uploaded in that case.
        if (isFinishing()) {
            return;
        }
        AppUtils.logTagged(TAG, "tP:" + totalPositionCount + ";tC:" + totalColorCount + ";cPm:" + correctPositionCount
                + ";cCm:" + correctColorCount + ";ePm:" + wrongPositionClicks + ";eCm:" + wrongColorClicks);
        String defaultTip;

        // Errors per channel are the matches not hit plus the wrong clicks, taken from the totals
        // rather than the missed counters. For example, 6 position matches with 5 hit and 1 wrong
        // click give 2.
        if (matchType == 0) {
            defaultTip = getResources().getString(R.string.nback_result, correctPositionCount, totalPositionCount - correctPositionCount + wrongPositionClicks,
                    correctColorCount, totalColorCount - correctColorCount + wrongColorClicks);
        } else {
            defaultTip = getResources().getString(R.string.nback_result_radio, correctPositionCount, totalPositionCount - correctPositionCount + wrongPositionClicks,
                    correctColorCount, totalColorCount - correctColorCount + wrongColorClicks);
        }

        // Net hits are correct minus wrong clicks, floored at 0. Example: position 5 correct and 1
        // wrong, colour 4 correct and 0 wrong, with totals 6 and 6. Then netHits = 8 and accuracy =
        // 800 / 12 = 66.67.
        int netHits = (correctPositionCount - wrongPositionClicks + correctColorCount - wrongColorClicks);
        if (netHits < 0) {
            netHits = 0;
        }

        //正确率
        float accuracy = Float.valueOf(scoreFormat.format(netHits * 100.0f / (totalPositionCount + totalColorCount)));

        //平均响应时间
        float averageTime = 3f;
        // reactionCount is 0 only when there was no correct click. Then netHits is 0 and accuracy
        // is 0, so the 3-second default only shows up in the text.
        if (reactionCount > 0) {
            // Mean over all correct clicks of both channels, in seconds; for example, 3 clicks
            // taking 4500 ms in total give 1.5.
            averageTime = totalReactionTime / 1000f / reactionCount;
        }

        float score = accuracy;       // 基础分

        // 超 1 秒开始扣分，每超 0.1 秒扣 1 分
        if (averageTime > 1.0f) {
            // For example, accuracy 66.67 with a mean of 1.5 s loses 5 points and gives 61.67; a
            // mean of 1 s or less loses nothing.
            score -= (averageTime - 1.0f) * 10;
        }

        // Slow answers can push the score below zero, so it is floored at 0 and then rounded to
        // two decimals the same way as accuracy.
        if (score < 0) score = 0;

        score = Float.parseFloat(scoreFormat.format(score));

        AppUtils.logTagged(TAG, "accuracy:" + accuracy + ";avgTime:" + averageTime + ";finalScore:" + score);

        String result = defaultTip + "\n"
                + "正确率：" + scoreFormat.format(accuracy) + "%"
                + "   平均反应：" + scoreFormat.format(averageTime) + " 秒\n"
                + "综合得分：" + scoreFormat.format(score) + " 分";
        // Saves to the local statistics first; uploadRank then skips zero scores, scores above 100
        // and any n above 9, since those have no rank key.
        recordTrainData(score);
        uploadRank(getDescKey(nLevel), score);
        //80分及以上播放庆祝音效
        if (score >= 80) {
            //庆祝
            SoundPlayer.getInstance(getApplicationContext()).playCheer();
        } else {
            SoundPlayer.getInstance(getApplicationContext()).playFailSound();
        }

        // Continue only closes the dialog, leaving the start button ready for a new round; quit
        // also finishes the activity; share captures this dialog together with the final score.
        resultDialog.setTitle(scoreFormat.format(score) + "分")
                .setMessage(result)
                .setMode("双 " + nLevel + "-back")
                .setPositiveButton(getResources().getString(R.string.continue_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resultDialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.quit_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resultDialog.dismiss();
                        finish();
                    }
                })
                .setNeutralButton(getResources().getString(R.string.share_to_other), new ShareClickListener(this, score));

        // Touching outside cannot close the dialog, so one of its three buttons has to be used.
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.show();
    }


    /**
     * 更新规则文本显示
     */
    private void updateRuleText() {
        // n of 1 and 2 get fixed wording, and larger values put the number into the text; the mode
        // part comes from getModeLabel.
        if (nLevel == 1) {
            ruleText.setText(String.format("规则：判断当前「%s」与上个是否一致", getModeLabel(matchType)));
        } else if (nLevel == 2) {
            ruleText.setText(String.format("规则：判断当前「%s」与上上个是否一致", getModeLabel(matchType)));
        } else {
            ruleText.setText(String.format("规则：判断当前「%s」与后退第%d个是否一致", getModeLabel(matchType), nLevel));
        }
    }

    /**
     * 开始下一个试验
     */
    private void nextTrial() {
        // Each call books the previous trial's misses, shows the trial at trialIndex and posts
        // itself again 2500 ms later. The call after the last trial, when trialIndex equals the
        // list size, ends the round instead and posts nothing. For example, with 20 trials the
        // first one shows 19 remaining.
        if (trialIndex < trials.size()) {
            // 统计上一题的漏选
            countMissedMatches(currentTrial);
            // Refreshes the labels so a miss on the trial that just passed shows up at once.
            updateMatchButtons();
            // Set again on every trial, so the round stays marked as running until the end branch
            // clears it.
            trialRunning = true;

            updateModeButtons();
            // 显示进度
            remainingText.setText(getResources().getString(R.string.nback_remaining, trials.size() - trialIndex - 1));

            currentTrial = trials.get(trialIndex);
            showStimulus(currentTrial);
            AppUtils.logTagged(TAG, "currentIndex:" + trialIndex + ";pos:" + currentTrial.positionId + ";color:" + currentTrial.colorId);
            trialIndex++;

            // 2.5秒后显示下一个刺激
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops the chain if the activity is finishing; onDestroy also removes any
                    // pending posts.
                    if (!isFinishing()) {
                        nextTrial();
                    }
                }
            }, 2500);
        } else if (trialIndex == trials.size()) {
            // Clears the running flag before showing the dialog, so n and the mode can be changed
            // again.
            trialRunning = false;
            updateModeButtons();
            showResultDialog();
            startButton.setVisibility(View.VISIBLE);
            positionMatchButton.setVisibility(View.GONE);
            colorMatchButton.setVisibility(View.GONE);
            // Logs one analytics event for each finished round.
            MobclickAgent.onEvent(getApplicationContext(), "nback");
        }
    }

    /**
     * 统计漏选（一致但未点击）
     */
    private void countMissedMatches(NBackModel trial) {
        // A null trial, as at the first trial of a round, books nothing; otherwise each channel
        // that matched without its correct click adds one miss.
        if (trial != null) {
            if (trial.colorMatch && !trial.isColorMatchClick) {
                missedColorCount += 1;
            }
            if (trial.positionMatch && !trial.isPositionMatchClick) {
                missedPositionCount += 1;
            }
        }
    }

    /**
     * 记录训练数据
     */
    private TrainDataModel recordTrainData(float score) {
        // Adds the score to totalTime and one to times, and keeps the highest score in bestTime,
        // where 0 means none yet; the record is then saved asynchronously. For example, bestTime
        // 70 and a score of 75 make bestTime 75.
        trainData.totalTime += score;
        trainData.times += 1;
        if (trainData.bestTime == 0 || trainData.bestTime < score) {
            trainData.bestTime = score;
        }
        TrainDataManager.getInstance().saveTrainDataAsync(this, trainData);
        return trainData;
    }

    private void uploadRank(String descKey, float score) {
        // Scores above 100, a zero score and an empty key skip the upload; success and failure are
        // only logged, and nothing is shown to the user.
        if (score > 100 || TextUtils.isEmpty(descKey) || score == 0){
            return;
        }
        RankController.getInstance().submitScore(getApplicationContext(), descKey, score, new Response.Listener() {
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

    /**
     * Rank keys exist only for n 1 to 9; any other n gives an empty key, which uploadRank skips.
     */
    private String getDescKey(int nLevel) {
        switch (nLevel) {
            case 1:
                return "nback_1_desc";
            case 2:
                return "nback_2_desc";
            case 3:
                return "nback_3_desc";
            case 4:
                return "nback_4_desc";
            case 5:
                return "nback_5_desc";
            case 6:
                return "nback_6_desc";
            case 7:
                return "nback_7_desc";
            case 8:
                return "nback_8_desc";
            case 9:
                return "nback_9_desc";
            default:
                return "";
        }
    }

    /**
     * Maps n 1 to 15 onto type ids 7 to 21, that is n plus 6; any other n falls back to 7, the
     * same id as n equal to 1.
     */
    private int getTrainTypeId(int nLevel) {
        switch (nLevel) {
            case 1:
                return 7;
            case 2:
                return 8;
            case 3:
                return 9;
            case 4:
                return 10;
            case 5:
                return 11;
            case 6:
                return 12;
            case 7:
                return 13;
            case 8:
                return 14;
            case 9:
                return 15;
            case 10:
                return 16;
            case 11:
                return 17;
            case 12:
                return 18;
            case 13:
                return 19;
            case 14:
                return 20;
            case 15:
                return 21;
            default:
                return 7;
        }
    }

    /**
     * Passes activity results on to the share library, so a share started from the result dialog
     * can complete its callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued trials, so a round stops with its screen; releases the share library's
        // hold on this activity.
        handler.removeCallbacksAndMessages(null);
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 点击事件
     */
    @SuppressLint("NonConstantResourceId")
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            // Every branch refuses changes during a round and acts only when its radio is checked.
            // The two sound modes need unlock 301 or 302 first; without it the unlock dialog is
            // shown, its success callback sets the mode, and closing the dialog re-checks the
            // radio for the mode in force.
            case R.id.rbPositionColor:
                if (trialRunning) {
                    AppUtils.showToast(getApplicationContext(), "训练进行中无法切换模式～");
                    break;
                }
                if (checked) {
                    setMatchType(0);
                }
                break;
            case R.id.rbPositionRadioLetter:
                if (trialRunning) {
                    AppUtils.showToast(getApplicationContext(), "训练进行中无法切换模式～");
                    break;
                }
                if (checked) {
                    if (VerificationController.getInstance().isVerifiedById(getApplicationContext(), 301)) {
                        setMatchType(1);
                    } else {
                        // A saved mode that is locked again falls back to colour until unlocked.
                        if (matchType == 1) setMatchType(0);
                        // Success sets letter mode and closes any open confirm dialog. On
                        // dismissal, restoreCheckedRadio re-checks the radio for matchType, which
                        // is letter mode only if the unlock succeeded.
                        RewardVideoController.getInstance().showUnlockDialogByIdFull(this, 301, "NBack 位置-声音A", false, new TrainDataCallback() {
                            @Override
                            public void onResult(Object data) {
                                setMatchType(1);
                                ConfirmDialogFragment.dismissExisting(getSupportFragmentManager());
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                AppUtils.logTagged(TAG, "OnDismissListener");
                                restoreCheckedRadio();
                            }
                        });
                    }
                }
                break;
            case R.id.rbPositionRadioDigit:
                if (trialRunning) {
                    AppUtils.showToast(getApplicationContext(), "训练进行中无法切换模式～");
                    break;
                }
                if (checked) {
                    if (VerificationController.getInstance().isVerifiedById(getApplicationContext(), 302)) {
                        setMatchType(2);
                    } else {
                        // Same fallback as in letter mode: a saved digit mode that is locked
                        // reverts to colour until it is unlocked.
                        if (matchType == 2) setMatchType(0);
                        RewardVideoController.getInstance().showUnlockDialogByIdFull(this, 302, "NBack 位置-声音1", false, new TrainDataCallback() {
                            @Override
                            public void onResult(Object data) {
                                setMatchType(2);
                                ConfirmDialogFragment.dismissExisting(getSupportFragmentManager());
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                restoreCheckedRadio();
                            }
                        });
                    }

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
