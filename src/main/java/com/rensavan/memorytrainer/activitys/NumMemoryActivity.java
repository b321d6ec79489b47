/*
 * Runs a number-position memory game on a grid of 54 cards, where taps on cards numbered above
 * maxNumber are ignored. The player studies the visible numbers, presses the record button to hide
 * every card, then taps them from 1 upward, and the grid click listener checks each tap against
 * currentNumber and maxNumber. Completing a round in order starts the next one with one more
 * number. A wrong tap, or completing 54, ends the game in onRoundFinished, which reveals the
 * cards, submits the score to the rank service, adds it to the saved training data and shows a
 * result dialog that can share a screenshot. Tapping the start layout calls resetGame to begin
 * again at three numbers.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rensavan.memorytrainer.BaseActivity;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.NumberGridAdapter;
import com.rensavan.memorytrainer.controller.CameraMindController;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.model.TrainDataModel;
import com.rensavan.memorytrainer.util.BitmapUtil;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.ScreenshotUtil;
import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.rensavan.memorytrainer.util.VibratorUtil;
import com.rensavan.memorytrainer.util.WindowHelper;
import com.rensavan.memorytrainer.util.ImageCache;
import com.rensavan.memorytrainer.sound.SoundPlayer;
import com.rensavan.memorytrainer.widget.ResultDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;

import java.util.ArrayList;
import java.util.List;

import share.ShareCallback;
import callback.SaveCallback2;
import callback.TrainDataCallback;

public class NumMemoryActivity extends BaseActivity {
    private GridView gridView;
    private RelativeLayout startLayout;
    private TextView tvRule;
    private TextView tvSkills;
    private Button recordButton;

    /**
     * Refilled with 54 models for each round; cardAdapter holds this same list, so it is changed
     * in place and never reassigned.
     */
    private List<CameraMindModel> numberCards;
    private NumberGridAdapter cardAdapter;
    /**
     * Filled asynchronously by loadTrainData and updated by saveTrainResult at the end of each
     * game.
     */
    private TrainDataModel trainData;
    /**
     * Highest number in the current round; after a failure it is lowered by one and becomes the
     * score.
     */
    private int maxNumber = 3;
    /**
     * Next number the player must tap in this round, starting at 1.
     */
    private int currentNumber = 1;
    /**
     * False while the numbers are shown for study; true once the record button has hidden them and
     * taps are judged.
     */
    private boolean recordMode;
    private boolean vibrateEnabled;
    private ResultDialog resultDialog;
    /**
     * Best score submitted from this activity so far; 0 means none yet.
     */
    private int uploadedRank = 0;
    private String tipText = "";
    private int trainType = 6;

    private void onRoundFinished() {
        MobclickAgent.onEvent(getApplicationContext(), "szkjjy");
        if (vibrateEnabled) {
            VibratorUtil.getInstance().vibrate(getApplicationContext(), 60);
        }
        SoundPlayer.getInstance(getApplicationContext()).playTapSound();
        setCardsHidden(numberCards, false);
        cardAdapter.notifyDataSetChanged();
        startLayout.setVisibility(View.VISIBLE);
        // currentNumber is 54 here only when the last number of the 54-card round was tapped in
        // order.
        if (currentNumber == 54) {
            tipText = getResources().getString(R.string.all_achieve_tip3);
            SoundPlayer.getInstance(getApplicationContext()).playCheer();
        } else {
            tipText = getResources().getString(R.string.lose_tip2);
            // The failed round is not counted: failing a round of 6 numbers gives a score of 5.
            maxNumber--;
            SoundPlayer.getInstance(getApplicationContext()).playFailSound();
        }

        uploadRank("jyl_szkj_desc", maxNumber);

        saveTrainResult(maxNumber);
        showResultDialog(CameraMindController.getInstance().getAchieveTip(getApplicationContext(), maxNumber), tipText);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nummemory);

        // Order matters: initData uses the views found here, and bindListeners uses the list and
        // adapter that initData creates.
        findViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void resetGame() {
        startLayout.setVisibility(View.GONE);
        SoundPlayer.getInstance(getApplicationContext()).reset();
        maxNumber = 3;
        currentNumber = 1;
        cardAdapter.setVisibleCount(maxNumber);
        numberCards.clear();
        // A fresh set of 54 models replaces the set that onRoundFinished revealed.
        numberCards.addAll(CameraMindController.getInstance().createNumberModels(54));
        cardAdapter.notifyDataSetChanged();

        recordMode = false;
        recordButton.setVisibility(View.VISIBLE);
    }

    private void initData() {
        tvRule.setText("规则：记好数字的位置后，按数字由小到大点击\n\n训练技能：");
        tvSkills.setText("规划能力\n短期记忆\n视觉短期记忆\n工作记忆");

        vibrateEnabled = SettingsPrefs.getInstance().getIsVibrate(getApplicationContext());

        numberCards = new ArrayList<>();
        cardAdapter = new NumberGridAdapter(getApplicationContext(), numberCards);
        gridView.setAdapter(cardAdapter);

        loadTrainData();

        UserManager.getInstance().registerActivity(this);
    }

    private void loadTrainData() {
        TrainDataManager.getInstance().loadTrainDataAsync(NumMemoryActivity.this, trainType, new TrainDataCallback() {
            @Override
            public void onResult(Object data) {
                trainData = (TrainDataModel) data;
                // Missing or dateless data starts a new record for this train type dated today.
                if (trainData == null || TextUtils.isEmpty(trainData.date)) {
                    trainData = new TrainDataModel();
                    trainData.type = trainType;
                    trainData.date = TimeUtils.getCurrentDate();
                }
            }
        });
    }

    private void findViews() {
        WindowHelper.applyBackgroundByIndex(getApplicationContext(), findViewById(R.id.rlContainer));

        gridView = findViewById(R.id.gridview);
        startLayout = findViewById(R.id.rlStart);
        tvRule = findViewById(R.id.tvRule);
        tvSkills = findViewById(R.id.tvSkills);

        // recordButton is assigned inside the argument, so the field is set before the call uses
        // it.
        AppUtils.applySystemBarInsets(null, recordButton = findViewById(R.id.btnRecored));
    }

    private void bindListeners() {
        // Set listeners
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CameraMindModel model = numberCards.get(position);
                // Taps on numbers outside the current round do nothing.
                if (model == null || model.id > maxNumber) {
                    return;
                }

                AppUtils.logMessage("trainer2 id:" + model.id);
                AppUtils.logMessage("trainer2 currentPosition:" + currentNumber);
                AppUtils.logMessage("trainer2 lastPosition:" + maxNumber);

                // Before recording starts, a tap on a round number only shows a hint toast.
                if (!recordMode) {
                    if (model.id <= maxNumber) {
                        AppUtils.showToast(getApplicationContext(), R.string.nummemory_tip);
                    }
                } else {
                    // A correct tap that is not the last of the round.
                    if (model.id == currentNumber && currentNumber < maxNumber) {
                        if (vibrateEnabled) {
                            VibratorUtil.getInstance().vibrate(getApplicationContext(), 30);
                        }
                        SoundPlayer.getInstance(getApplicationContext()).playNextPatternNote();
                        currentNumber++;
                        model.isHide = false;
                        // The tapped cell is updated directly, so it shows its number without
                        // refreshing the whole grid.
                        TextView tvText = view.findViewById(R.id.tvText);
                        tvText.setText(String.valueOf(model.id));
                        tvText.setBackgroundResource(R.drawable.num_selector);

                    } else if (model.id == currentNumber && model.id == maxNumber) {
                        if (vibrateEnabled) {
                            VibratorUtil.getInstance().vibrate(getApplicationContext(), 30);
                        }
                        SoundPlayer.getInstance(getApplicationContext()).playNextPatternNote();

                        // At 54 no larger round exists. onRoundFinished then takes its success
                        // branch, since currentNumber is 54; a wrong tap leaves it below.
                        if (currentNumber == 54) {
                            onRoundFinished();
                        } else {
                            // Next round: after tapping 1 to 5 correctly, the grid returns to
                            // study mode with 6 numbers and new cards.
                            currentNumber = 1;
                            maxNumber++;
                            numberCards.clear();
                            numberCards.addAll(CameraMindController.getInstance().createNumberModels(54));
                            cardAdapter.setVisibleCount(maxNumber);
                            cardAdapter.notifyDataSetChanged();
                            recordMode = false;
                            recordButton.setVisibility(View.VISIBLE);
                        }
                    } else if (model.id > currentNumber) {
                        onRoundFinished();
                    }
                }
            }
        });

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetGame();
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once recording has started, further presses leave the cards as they are.
                if (!recordMode) {
                    recordMode = true;
                    setCardsHidden(numberCards, true);
                    cardAdapter.notifyDataSetChanged();
                    recordButton.setVisibility(View.INVISIBLE);
                }

            }
        });

    }

    private void showResultDialog(String title, String message) {
        // The dialog is built once and reused; every call sets its title, message and all buttons
        // again.
        if (resultDialog == null) {
            resultDialog = new ResultDialog(NumMemoryActivity.this);
        }
        if (isFinishing()) {
            return;
        }
        resultDialog.setTitle(title)
                .setMessage(message)
                .setMode(getResources().getString(R.string.nummemory))
                .setPositiveButton(getResources().getString(R.string.continue_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only dismisses the dialog; the start layout, already shown by
                        // onRoundFinished, starts a new game when tapped.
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
                        // Sharing runs in three asynchronous steps: capture the dialog as a
                        // bitmap, save it under a time-stamped name, then share that file with
                        // maxNumber in the message.
                        ScreenshotUtil.captureDialog(NumMemoryActivity.this, resultDialog, new ScreenshotUtil.ScreenshotCallback() {
                            @Override
                            public void onCaptured(Bitmap bitmap) {
                                BitmapUtil.saveBitmapAsync(NumMemoryActivity.this, bitmap, "screenshot" + System.currentTimeMillis(), new SaveCallback2() {
                                    @Override
                                    public void onSaved(boolean success, String filePath) {
                                        ShareManager.getInstance().share(NumMemoryActivity.this,
                                                resultDialog.getTitleView(),
                                                getResources().getString(R.string.share_title),
                                                getResources().getString(R.string.share_msg3, maxNumber),
                                                ImageCache.getInstance(getApplicationContext()).getFile(filePath),
                                                new ShareCallback() {
                                                    @Override
                                                    public void onShareResult(String platform, String shareType, String shareMsg) {

                                                    }
                                                });
                                    }
                                });
                            }
                        });
                    }
                });
        resultDialog.setCanceledOnTouchOutside(false);
        // The dialog shows after 1.5 s. Finishing is checked again because the activity may finish,
        // or be destroyed, during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    resultDialog.show();
                }
            }
        }, 1500);
    }

    /**
     * Sets isHide on every model; callers refresh the adapter afterwards.
     */
    private void setCardsHidden(List<CameraMindModel> items, boolean hide) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (CameraMindModel item : items) {
            item.isHide = hide;
        }
    }

    /**
     * bestTime keeps the highest score, totalTime adds up scores and times counts finished
     * rounds.
     */
    private TrainDataModel saveTrainResult(float score) {
        trainData.totalTime += score;
        trainData.times += 1;
        // A bestTime of 0 counts as no result yet, so the first score is stored whatever its
        // value.
        if (trainData.bestTime == 0 || trainData.bestTime < score) {
            trainData.bestTime = score;
        }
        TrainDataManager.getInstance().saveTrainDataAsync(NumMemoryActivity.this, trainData);
        return trainData;
    }

    private void uploadRank(String rankKey, int score) {
        // Scores above the 54-card maximum are not submitted.
        if (score > 54) {
            return;
        }
        // Example: after submitting 7, a 5 is skipped, another 7 is submitted again without
        // changing uploadedRank, and a 9 is submitted and stored.
        if (uploadedRank != 0 && score <= uploadedRank) {
            if (score < uploadedRank)
                return;
        } else {
            uploadedRank = score;
        }
        // Success and error responses are only logged.
        RankController.getInstance().submitScore(getApplicationContext(), rankKey, score, new Response.Listener<Object>() {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share API used by the share button in showResultDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
