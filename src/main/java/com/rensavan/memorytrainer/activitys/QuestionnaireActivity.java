/*
 * Runs a multiple-choice questionnaire behind an unlock check and turns the answers into three
 * scored group results. The start button hides the intro only when item 205 is verified, and
 * otherwise shows the unlock dialog. onRadioButtonClicked stores the checked option's value in
 * answers at currentIndex. The next button refuses to advance until an option is checked, and on
 * the last question calls showResult. showResult joins the answers, sends them through
 * ServerApiController, sums the index ranges and fills the result view.
 */
package com.rensavan.memorytrainer.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.ServerApiController;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.ttad.RewardVideoController;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.StringTable;

/**
 * Shows one question at a time from StringTable.questionnaireItems, scores answers 0 to 3 into three
 * groups, submits them and shows the result. Starting requires item 205 to be unlocked.
 */
public class QuestionnaireActivity extends NewBaseActivity {
    
    private static final String TAG = "QuestionnaireActivity";
    
    private TextView questionView;
    private RadioButton oneRadio;
    private RadioButton twoRadio;
    private RadioButton threeRadio;
    private RadioButton fourRadio;
    private Button nextButton;
    private RadioGroup answerGroup;
    private TextView resultView;
    private RelativeLayout resultLayout;
    private Button startButton;
    private RelativeLayout introLayout;
    
    /**
     * Holds the shared StringTable array itself; its length fixes the size of answers and the last
     * index the next button reaches.
     */
    private String[] questions;
    /**
     * One slot per question; unanswered slots stay 0, the same value as choosing the first option.
     */
    private int[] answers;
    /**
     * Advanced only by the next button, and used as the write index by onRadioButtonClicked.
     */
    private int currentIndex = 0;
    
    public void onRadioButtonClicked(View view) {
        // Casts without checking, so the view passed in must be a RadioButton.
        boolean checked = ((RadioButton) view).isChecked();
        
        if (checked) {
            // Maps the four buttons to 0..3 for the current question; if the button is not
            // checked, or the id is not one of the four, nothing is written.
            switch (view.getId()) {
                case R.id.rbOne:
                    answers[currentIndex] = 0;
                    break;
                case R.id.rbTwo:
                    answers[currentIndex] = 1;
                    break;
                case R.id.rbThree:
                    answers[currentIndex] = 2;
                    break;
                case R.id.rbFour:
                    answers[currentIndex] = 3;
                    break;
                default:
                    break;
            }
        }
    }
    
    private void showQuestion() {
        if (currentIndex < questions.length) {
            questionView.setText((currentIndex + 1) + "、" + questions[currentIndex]);
            // Clearing the group makes the next handler demand a fresh choice for each question.
            answerGroup.clearCheck();
        } else {
            // Runs only when currentIndex is at or past the end, for example with an empty
            // questions array at initData, because the next handler stops at the last index.
            nextButton.setText("提交");
        }
    }
    
    private void showResult() {
        // Built as comma-separated values, e.g. answers {1, 0, 2} give "1,0,2"; every answer is
        // included, even ones outside the scored ranges.
        String answerString = "";
        int attention = 0;
        int impulse = 0;
        int counter = 0;
        int highCounterCount = 0;
        
        for (int i = 0; i < answers.length; i++) {
            AppUtils.logTagged(TAG, i + ":" + answers[i]);
            
            if (i == 0) {
                answerString += answers[i];
            } else {
                answerString += "," + answers[i];
            }
            
            // Indices 0-8 add to attention and 9-17 to impulse, each at most 27; indices 18-25 add
            // to counter, and anything past 25 is not scored.
            if (i < 9) {
                attention += answers[i];
            } else if (i < 18) {
                impulse += answers[i];
            } else if (i < 26) {
                counter += answers[i];
                // highCounterCount counts counter items answered 2 or 3.
                if (answers[i] >= 2) {
                    highCounterCount++;
                }
            }
        }
        
        // The submission is sent before the result is shown, and nothing here waits for or checks
        // its outcome.
        ServerApiController.getInstance().submitQuestionnaireResult(
            getApplicationContext(), answerString, "snap4", null, null);
        
        String attentionResult = "注意力不集中型：" + attention + "分";
        String impulseResult = "多动、冲动型：" + impulse + "分";
        String counterResult = "对立违抗型：" + counter + "分";
        
        // Bands are checked from the top down: 23+ severe, 18-22 moderate, 14-17 mild, below 14
        // normal; e.g. a sum of 15 gets 轻度.
        if (attention >= 23) {
            attentionResult += "，重度";
        } else if (attention >= 18) {
            attentionResult += "，中度";
        } else if (attention >= 14) {
            attentionResult += "，轻度";
        } else {
            attentionResult += "，正常";
        }
        
        if (impulse >= 23) {
            impulseResult += "，重度";
        } else if (impulse >= 18) {
            impulseResult += "，中度";
        } else if (impulse >= 14) {
            impulseResult += "，轻度";
        } else {
            impulseResult += "，正常";
        }
        
        // This group is judged by the count of 2-or-3 answers, not by its sum.
        if (highCounterCount >= 2) {
            counterResult += "，存在问题";
        } else {
            counterResult += "，正常";
        }
        
        String fullResult = attentionResult + "\n" + impulseResult + "\n" + counterResult;
        resultView.setText(fullResult);
        // The result layout, hidden in initViews, is revealed only here.
        resultLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire;
    }
    
    @Override
    protected void initViews() {
        setTitleText("注意力缺陷多动障碍测评");
        
        questionView = (TextView) findViewById(R.id.tvQuestion);
        nextButton = (Button) findViewById(R.id.btnNext);
        oneRadio = (RadioButton) findViewById(R.id.rbOne);
        twoRadio = (RadioButton) findViewById(R.id.rbTwo);
        threeRadio = (RadioButton) findViewById(R.id.rbThree);
        fourRadio = (RadioButton) findViewById(R.id.rbFour);
        answerGroup = (RadioGroup) findViewById(R.id.rgAnswer);
        resultView = (TextView) findViewById(R.id.tvResult);
        resultLayout = (RelativeLayout) findViewById(R.id.rlResult);
        introLayout = (RelativeLayout) findViewById(R.id.rlIntro);
        startButton = (Button) findViewById(R.id.btnStart);
        
        // Hidden until showResult fills it.
        resultLayout.setVisibility(View.GONE);
    }
    
    @Override
    protected void initData() {
        questions = StringTable.questionnaireItems;
        // Sized from the question count, so every index the next button can reach has a slot.
        answers = new int[questions.length];
        showQuestion();
    }
    
    @Override
    protected void initListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the buttons directly rather than answers, since 0 in answers cannot
                // distinguish "first option" from "unanswered".
                if (!oneRadio.isChecked() && !twoRadio.isChecked() &&
                    !threeRadio.isChecked() && !fourRadio.isChecked()) {
                    AppUtils.showToast(getApplicationContext(), "请选择一个答案");
                } else {
                    // Advances while a later question exists; on the last index it scores instead,
                    // so currentIndex never passes questions.length - 1 here.
                    if (currentIndex < questions.length - 1) {
                        currentIndex++;
                        showQuestion();
                    } else {
                        showResult();
                    }
                }
            }
        });
        
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查是否已解锁
                if (VerificationController.getInstance()
                        .isVerifiedById(getApplicationContext(), 205)) {
                    // Hiding the intro exposes the question area; the start button is hidden too,
                    // so this path runs once per screen.
                    introLayout.setVisibility(View.GONE);
                    startButton.setVisibility(View.GONE);
                } else {
                    // Only shows the dialog; the intro stays up and the user must tap start again
                    // once item 205 is verified.
                    RewardVideoController.getInstance().showUnlockDialogById(
                        QuestionnaireActivity.this, 205, "注意缺陷障碍测评");
                }
            }
        });
        
        // 记录已选中的答案
        onRadioButtonClicked(oneRadio);
        // Along with the call above, records any option already checked when the listeners are set
        // up, writing it into answers[0] since currentIndex is still 0.
        onRadioButtonClicked(twoRadio);
        onRadioButtonClicked(threeRadio);
        onRadioButtonClicked(fourRadio);
    }
}
