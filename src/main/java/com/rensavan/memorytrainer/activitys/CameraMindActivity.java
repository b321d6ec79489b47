/*
 * Runs a memory game over a grid of 108 image models, in which the player taps images in id order.
 * Each correct tap below the last image opens CoverActivity, and an OK result advances
 * currentLevel and the adapter's selected count. A wrong tap flags the expected image and blocks
 * taps for 500 ms. It then either offers a reward-video revive, at most 10 per round, or ends the
 * round. Ending a round clears the grid, shows the start layout, stores the score in
 * TrainDataModel, submits it to the rank service and shows a result dialog that can be shared.
 */
package com.rensavan.memorytrainer.activitys;

import android.app.Activity;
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
import com.rensavan.memorytrainer.widget.ResultDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;

import java.util.ArrayList;
import java.util.List;

import share.ShareCallback;
import callback.SaveCallback2;
import callback.TrainDataCallback;

public class CameraMindActivity extends BaseActivity {
    private static final String tag = "CameraMindActivity";
    /**
     * Id of the image expected next. It doubles as the score, running from 0 up to 108 on a full
     * clear.
     */
    private int currentLevel = 0;
    private RelativeLayout startLayout;
    private GridView gridView;
    /**
     * Holds the same list object as models, so any change to models shows in the grid after
     * notifyDataSetChanged.
     */
    private CameraMindAdapter adapter;
    private TextView ruleText, skillsText,recordText;
    private ResultDialog resultDialog;
    private List<CameraMindModel> models;
    private TrainDataModel trainData;
    /**
     * Selects which stored statistics loadTrainData reads and recordScore writes back.
     */
    private int trainType = 1;
    /**
     * Passed as the second argument to createRandomImageModels. initData overwrites this default
     * with the saved setting.
     */
    private int iconCount = 54;
    /**
     * Revives left in the current round. restartGame resets it to 10, and each successful revive
     * takes one.
     */
    private int reviveCount = 10;
    /**
     * Highest score submitted since this activity was created. 0 means nothing has been submitted
     * yet.
     */
    private int bestRank = 0;
    private int bestRecord = 0;
    /**
     * Read once in initData, so a changed setting takes effect only when the activity is created
     * again.
     */
    private boolean vibrateEnabled;
    /** Set while a mistake's flagged image shows, before the revive prompt or the result; taps wait. */
    private boolean mistakePending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameramind);
        // The order matters: initData sets the adapter on gridView and writes into ruleText, which
        // initViews looks up, and initListeners attaches to gridView and startLayout.
        initViews();
        initData();
        initListeners();
    }

    /**
     * Registered from initData during onCreate, because registerForActivityResult must run before
     * the activity is started.
     */
    private ActivityResultLauncher<Intent> coverLauncher;

    private void registerLauncher() {
        coverLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any result other than RESULT_OK leaves currentLevel unchanged, so the same
                    // image has to be tapped again.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        currentLevel++;
                        adapter.setSelectedCount(currentLevel);
                        adapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * Runs after initViews because it uses gridView and ruleText. iconCount replaces the default
     * of 54 with the saved setting.
     */
    private void initData() {
        // The load is asynchronous, so trainData stays null until its callback runs.
        loadTrainData();
        iconCount = SettingsPrefs.getInstance().getTrainIconNum(getApplicationContext());
		vibrateEnabled = SettingsPrefs.getInstance().getIsVibrate(getApplicationContext());
        models = new ArrayList<>();
        // models starts empty and only restartGame fills it, so the grid shows nothing until the
        // start layout is tapped.
        adapter = new CameraMindAdapter(getApplicationContext(), models);
        gridView.setAdapter(adapter);
        updateRuleText();
        registerLauncher();
        UserManager.getInstance().registerActivity(this);
    }

    private void loadBestRecord() {
        // Reads the stored best value for type 1. A non-null result is cast to int and shown
        // through getRecordText, and a null result leaves recordText as it was.
        TrainDataManager.getInstance().loadBestTimeAsync(this, 1, new TrainDataCallback() {
            @Override
            public void onResult(Object data) {
               if(data != null) {
                   bestRecord = (int) data;
                   recordText.setText(CameraMindController.getInstance().getRecordText(getApplicationContext(), bestRecord));
               }
            }
        });
    }
    private void updateRuleText() {
        // iconCount fills the rule string's format argument, so finishRound calls this again after
        // lowering the count.
        ruleText.setText(getResources().getString(R.string.cameramind_rule, iconCount) + "\n\n训练技能：");
        skillsText.setText("非语言记忆\n规划能力\n短期记忆\n视觉短期记忆\n工作记忆");
    }

    private void loadTrainData() {
        TrainDataManager.getInstance().loadTrainDataAsync(this, trainType, new TrainDataCallback() {
            @Override
            public void onResult(Object data) {
                trainData = (TrainDataModel) data;
                // When no data is stored, or the stored data has an empty date, a new model of
                // this type dated today takes its place, and recordScore then adds to that new
                // model.
                if(trainData == null || TextUtils.isEmpty(trainData.date)) {
                    trainData = new TrainDataModel();
                    trainData.type = trainType;
                    trainData.date = TimeUtils.getCurrentDate();
                }
            }
        });
    }

    private void initViews() {
        WindowHelper.applyBackgroundByIndex(getApplicationContext(),findViewById(R.id.rlContainer));
        gridView = findViewById(R.id.gridview);
        startLayout = findViewById(R.id.rlStart);
        ruleText = findViewById(R.id.tvRule);
        skillsText = findViewById(R.id.tvSkills);
        recordText = findViewById(R.id.tvRecord);
        AppUtils.applySystemBarInsets(findViewById(R.id.rlContainer), gridView);
    }

    private void initListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map one to one onto the models list, which the adapter shares.
                CameraMindModel item = models.get(position);
                // Taps on images beyond the current level, and taps while a mistake shows, are
                // ignored. A tap on an earlier image, with id below currentLevel, counts as a mistake.
                if(mistakePending || item == null || item.id > currentLevel) {
                    return;
                }
                // A correct tap below the last image opens the cover screen. For example, with
                // currentLevel 5, tapping id 5 launches CoverActivity with level 5, and an OK
                // result raises currentLevel to 6.
                if(currentLevel == item.id && currentLevel < models.size()-1) {
					if(vibrateEnabled) {
						VibratorUtil.getInstance().vibrate(getApplicationContext(), 30L);
					}
                    SoundPlayer.getInstance(getApplicationContext()).playNextPatternNote();
                    Bundle bundle = new Bundle();
                    bundle.putInt("level",currentLevel);
                    Intent intent = new Intent(CameraMindActivity.this, CoverActivity.class);
                    intent.putExtras(bundle);
                    coverLauncher.launch(intent);
                } else {
                    // 107 is the index of the last image: tapping it completes the round
                    if(currentLevel == 107 && item.id == 107) {
                        currentLevel++;
                        finishRound();
                        return;
                    }
                    // currentLevel is left as it is, so after a revive the player resumes at the
                    // same image.
                    handleMistake();
                }
            }
        });
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishRound makes startLayout visible again, so every new round is started from
                // this tap.
                restartGame();
            }
        });
    }

    /**
     * Vibrates for 60 ms, twice the 30 ms of a correct tap, then flags the expected image.
     * markErrorModels goes on to schedule the revive prompt.
     */
    private void handleMistake() {
        if(vibrateEnabled) {
            VibratorUtil.getInstance().vibrate(getApplicationContext(), 60L);
        }
        SoundPlayer.getInstance(getApplicationContext()).playTapSound();
        markErrorModels();
    }

    /**
     * Resets the level, the revives and the adapter's selected count, then replaces every model
     * with 108 new random ones built from the current iconCount.
     */
    private void restartGame() {
        startLayout.setVisibility(View.GONE);
        SoundPlayer.getInstance(getApplicationContext()).reset();
        currentLevel = 0;
        reviveCount = 10;
        adapter.setSelectedCount(0);
        models.clear();
        models.addAll(CameraMindController.getInstance().createRandomImageModels(108,iconCount));
        adapter.notifyDataSetChanged();
    }

    private void showReviveDialog(){
        // The round ends without a prompt when revives are used up, during the new-user period,
        // when revival is turned off, or when FirstLaunchChecker.hasLaunchedBefore returns false.
        if(reviveCount <= 0 || AdManager.isInNewUserPeriod(getApplicationContext()) || !SettingsPrefs.getInstance().getIsRevival(getApplicationContext()) || !FirstLaunchChecker.hasLaunchedBefore(getApplicationContext())) {
            finishRound();
            return;
        }
        // The message states the revives left. With reviveCount at 10, it offers 10 chances.
        RewardVideoController.getInstance().showRewardPrompt(this,"复活提示", "亲，您还有" + reviveCount + "次复活机会，观看视频或完成任务即可复活哦～～", "马上复活", new TrainDataCallback() {
            @Override
            public void onResult(Object data) {
                MobclickAgent.onEvent(getApplicationContext(),"rv_ad_verify_bz");
                AppUtils.showToast(getApplicationContext(), "恭喜您成功复活，请继续训练吧～～\n\n【小贴士："+ QuotesController.getInstance().pickRandomQuote() + "】");
                // The revive does not touch currentLevel, so play continues at the missed image,
                // and the next prompt offers one chance fewer, for example 9 after 10.
                reviveCount--;
                ConfirmDialogFragment.dismissExisting(getSupportFragmentManager());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the prompt ends the round with the level reached so far.
                finishRound();
            }
        });
    }

    private void showResultDialog(String title, String message) {
        // The dialog is built once and reused for later rounds. If the activity is finishing,
        // nothing is shown.
        if(resultDialog == null ) {
            resultDialog = new ResultDialog(this);
        }
        if (isFinishing()) {
            return;
        }
        resultDialog.setTitle(title)
                .setMessage(message)
                .setMode(getResources().getString(R.string.standard_train))
                .setPositiveButton(getResources().getString(R.string.continue_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continuing only closes the dialog, since finishRound has already made
                        // the start layout visible for a new round.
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
                        MobclickAgent.onEvent(getApplicationContext(),"xuan_yi_xia");
                        // Sharing captures the dialog as a bitmap, saves it under a name with the
                        // current millisecond time, then shares the saved file through
                        // ShareManager.
                        ScreenshotUtil.captureDialog(CameraMindActivity.this, resultDialog, new ScreenshotUtil.ScreenshotCallback() {
                            @Override
                            public void onCaptured(Bitmap bitmap) {
                                BitmapUtil.saveBitmapAsync(CameraMindActivity.this, bitmap, "screenshot"+System.currentTimeMillis(), new SaveCallback2() {
                                    @Override
                                    public void onSaved(boolean success, String path) {
                                        // The share text is formatted with currentLevel, which
                                        // still holds this round's score until restartGame resets
                                        // it.
                                        ShareManager.getInstance().share(CameraMindActivity.this, resultDialog.getContentView(), getResources().getString(R.string.share_title), getResources().getString(R.string.share_msg2,currentLevel),ImageCache.getInstance(getApplicationContext()).getFile(path),new ShareCallback() {
                                            @Override
                                            public void onShareResult(String channel, String status, String message) {

                                            }
                                        });
                                    }
                                });
                            }
                        });

                    }
                });
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.show();
    }

    /**
     * Flags only the image that was expected next and clears the flag on every other model.
     */
    private void markErrorModels() {
        for (CameraMindModel model : models) {
            if (model.id == currentLevel) {
                model.errorFlag = true;
                AppUtils.logTagged(tag, "error model:" + model.id + ";" + model.imageName);
            } else {
                model.errorFlag = false;
            }
        }
        adapter.notifyDataSetChanged();
        mistakePending = true;
        // This Handler is created on the UI thread during a tap, so the callback runs there after
        // 500 ms. Until then, mistakePending makes onItemClick return early.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mistakePending = false;
                showReviveDialog();
            }
        }, 500);
    }

    private void finishRound() {
        // Clearing models empties the grid, so no image can be tapped until restartGame fills it
        // again.
        models.clear();
        adapter.notifyDataSetChanged();
        startLayout.setVisibility(View.VISIBLE);
        String tip = "";
        // A tap on the last image bumps currentLevel to 108, so a full clear scores 108 and
        // anything less scores the number of images passed.
        if (currentLevel == 108) {
            tip = getResources().getString(R.string.all_achieve_tip);
            SoundPlayer.getInstance(getApplicationContext()).playCheer();
            // Completing all images lowers the icon count for the next round
            if(iconCount > 1) {
                iconCount = iconCount - 1;
                SettingsPrefs.getInstance().setTrainIconNum(getApplicationContext(), iconCount);
                tip = getResources().getString(R.string.all_achieve_tip2);
                updateRuleText();
            }
        } else {
            tip = getResources().getString(R.string.lose_tip2);
            SoundPlayer.getInstance(getApplicationContext()).playFailSound();
        }
        // Both calls get currentLevel. The int widens to the float parameter of recordScore.
        recordScore(currentLevel);
        uploadRank(currentLevel);
        showResultDialog(CameraMindController.getInstance().getAchieveTip(getApplicationContext(),currentLevel), tip);
    }

    /**
     * The score is the level count reached. For example, rounds of 40 and
     * 108 give totalTime 148, times 2 and bestTime 108.
     */
    private TrainDataModel recordScore(float score) {
        trainData.totalTime += score;
        trainData.times++;
        // bestTime only rises: a round lower than the stored best leaves it unchanged.
        if(trainData.bestTime == 0 || trainData.bestTime < score) {
            trainData.bestTime = score;
        }
        // Saving is asynchronous, and the same model is returned and kept for later rounds.
        TrainDataManager.getInstance().saveTrainDataAsync(this,trainData);
        return trainData;
    }

    // Submits the score only when it is not lower than the best one of this session
    private void uploadRank(int result) {
        // Scores above 108 are never submitted.
        if(result > 108) {
            return;
        }
        // For example, with bestRank 40, a score of 40 is submitted again, 60 is submitted and
        // becomes the best, and 30 is skipped.
        if(bestRank == 0 || result > bestRank ) {
            bestRank = result;
        } else if(result < bestRank) {
            return;
        }
        // The submission's response and error are only logged. Nothing changes in the game either
        // way.
        RankController.getInstance().submitScore(getApplicationContext(), "jyl_shanji_desc", result, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                AppUtils.logMessage("rank onResponse:" + response.toString());
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logMessage("rank onErrorResponse:" + error.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super passes the result to the registered launchers, and UMShareAPI gets it for its
        // share flows. A result code of 101 advances the level just as the launcher does for
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(resultCode == 101) {
            currentLevel++;
            adapter.setSelectedCount(currentLevel);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the reward-video controller and the share API that this activity used.
        super.onDestroy();
        RewardVideoController.getInstance().release();
        UMShareAPI.get(this).release();
    }

    /**
     * These lifecycle overrides only call through to the superclass. Game state is kept as it is
     * across pause, resume and stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
