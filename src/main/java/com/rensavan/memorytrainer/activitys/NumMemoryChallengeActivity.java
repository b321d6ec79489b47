/*
 * Runs a number-position memory challenge on a grid. A round puts 54 generated models in the grid
 * with currentLevel of them in play, the player presses the record button to hide them, then taps
 * them in ascending order. startRound resets the round state, the record button's listener turns
 * recording on and hides every model, and the grid click listener checks each tap against
 * nextNumber until onChallengeEnd decides win or loss. onChallengeEnd reveals the grid, advances
 * and saves the level on a win, and submits the rank. showDialog then shows the result after one
 * second and rebuilds the next round behind it.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.sound.SoundPlayer;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.BitmapUtil;
import com.rensavan.memorytrainer.util.ImageCache;
import com.rensavan.memorytrainer.util.ScreenshotUtil;
import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.util.VibratorUtil;
import com.rensavan.memorytrainer.util.WindowHelper;
import com.rensavan.memorytrainer.widget.ResultDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;

import java.util.ArrayList;
import java.util.List;

import share.ShareCallback;
import callback.SaveCallback2;

/**
 * 排位数字挑战
 * 
 */
public class NumMemoryChallengeActivity extends BaseActivity {
	private GridView gridView;
	private RelativeLayout startLayout;
	private TextView startText;
	private TextView ruleText;
	private TextView skillsText;
	private Button recordButton;
	/**
	 * Number of items to recall this round and the level shown to the player; the 3 here is
	 * replaced by the stored record in initData.
	 */
	private int currentLevel = 3;// 闯到第几关了
	private List<CameraMindModel> models;
	private NumberGridAdapter adapter;
	/**
	 * Next number the player must tap; startRound resets it to 1 and only correct taps advance it.
	 */
	private int nextNumber = 1;// 下一个数字
	/**
	 * Highest value uploadRank has submitted in this activity instance; 0 means nothing has been
	 * submitted yet.
	 */
	private int bestRank = 0;
	private boolean vibrateEnabled;
	/**
	 * False while the numbers are visible for memorizing and after a round ends; taps count only
	 * while it is true.
	 */
	private boolean recording;// 是否已隐藏数字并开始作答
	/**
	 * Level loaded from the saved record at start; onChallengeEnd only changes it, to 1, when
	 * level 54 is cleared, so with the shown code every win passes the currentLevel >= maxLevel
	 * check.
	 */
	private int maxLevel;
	/**
	 * Created once and reused for every round's result.
	 */
	private ResultDialog resultDialog;

	/**
	 * Runs on every round end, win or lose. All numbers are revealed so the player can see the
	 * layout; the next round is prepared by showDialog, not here. Taps no longer count from here on.
	 */
	private void onChallengeEnd(boolean won) {
		recording = false;
		MobclickAgent.onEvent(getApplicationContext(), "szkjjy");
		if (vibrateEnabled) {
			VibratorUtil.getInstance().vibrate(getApplicationContext(), 60L);
		}
		setAllHidden(models, false);
		adapter.notifyDataSetChanged();
		// The AdManager flag picks between two string variants for a win; a loss always offers
		// continue_challenge.
		String btnText = getResources().getString(
				won ? AdManager
						.shouldShowBaiduAd(getApplicationContext()) ? R.string.next_guan2
						: R.string.next_guan
						: R.string.continue_challenge);
		String title;
		String msg;
		// A win submits the beaten level to the rank, then increments and saves currentLevel, so
		// the record holds the next level to play; e.g. beating level 7 submits 7 and saves 8.
		if (won && currentLevel >= maxLevel) {
			SoundPlayer.getInstance(getApplicationContext()).playCheer();
			uploadRank("jyl_szkj_desc", currentLevel);
			// Clearing level 54 wraps around: currentLevel becomes 0, the increment below turns it
			// into 1, and 1 is saved.
			if (currentLevel == 54) {
				currentLevel = 0;
				maxLevel = 1;
				title = getResources().getString(R.string.all_achieve);
				msg = getResources().getString(R.string.all_achieve_tip3);
			} else {
				title = getResources()
						.getString(
								AdManager
										.shouldShowBaiduAd(getApplicationContext()) ? R.string.challenge_guan2
										: R.string.challenge_guan,
								currentLevel);
				msg = getResources().getString(R.string.continue_tip);
			}
			currentLevel++;
			SettingsPrefs.getInstance().setNumMemoryChallengeRecord(
					getApplicationContext(), currentLevel);
		} else {
			// A loss leaves currentLevel unchanged, so the next round replays the same level.
			title = getResources().getString(R.string.challenge_fail);
			msg = getResources().getString(R.string.lose_tip2);
			SoundPlayer.getInstance(getApplicationContext()).playFailSound();
		}

		showDialog(title, msg, btnText);
	}

	/**
	 * Prepares a fresh round at currentLevel; it is called from the start screen and, after each
	 * result, by showDialog's delayed task.
	 */
	private void startRound() {
		startLayout.setVisibility(View.GONE);
		SoundPlayer.getInstance(getApplicationContext()).chooseMelodyPattern();
		nextNumber = 1;
		// The adapter is told how many numbers are in play; startRound always creates 54 models,
		// and the click listener ignores any model whose id is above currentLevel.
		adapter.setVisibleCount(currentLevel);
		models.clear();
		models.addAll(CameraMindController.getInstance().createNumberModels(54));
		adapter.notifyDataSetChanged();
		// Numbers start visible; the player ends memorizing with the record button.
		recording = false;
		recordButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs the views from initViews. The stored record read here sets both maxLevel and the
	 * starting currentLevel, and showStartLevel writes it into startText.
	 */
	private void initData() {
		ruleText.setText("规则：记好数字的位置后，按数字由小到大点击\n\n训练技能：");
		skillsText
				.setText("规划能力\n" + "短期记忆\n" + "视觉短期记忆\n" + "工作记忆");
		maxLevel = SettingsPrefs.getInstance().getNumMemoryChallengeRecord(
				getApplicationContext());
		currentLevel = maxLevel;
		showStartLevel(currentLevel);
		// 判断震动选项
		vibrateEnabled = SettingsPrefs.getInstance().getIsVibrate(getApplicationContext());

		// startRound refills this same list in place and notifies the adapter, so the adapter
		// never needs replacing.
		models = new ArrayList<CameraMindModel>();
		adapter = new NumberGridAdapter(getApplicationContext(), models);
		gridView.setAdapter(adapter);
	}

	private void initViews() {
		WindowHelper.applyBackgroundByIndex(getApplicationContext(),
				findViewById(R.id.rlContainer));
		gridView = findViewById(R.id.gridview);
		startLayout = findViewById(R.id.rlStart);
		startText = findViewById(R.id.tvStart);
		ruleText = findViewById(R.id.tvRule);
		skillsText = findViewById(R.id.tvSkills);
		recordButton = findViewById(R.id.btnRecored);
		AppUtils.applySystemBarInsets(null, recordButton);
	}

	/**
	 * The parameter shadows the field; the level is formatted into one of two start strings chosen
	 * by the ad flag.
	 */
	private void showStartLevel(int currentLevel) {
		// 动态设置
		startText.setText(getResources().getString(
				AdManager.shouldShowBaiduAd(getApplicationContext()) ? R.string.start_guan2
						: R.string.start_guan, currentLevel));
	}

	private void initListeners() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CameraMindModel model = models.get(position);
				// Models whose id is above currentLevel are not in play this round and ignore taps
				// in every state.
				if (model == null || model.id > currentLevel) return;

				// Before the record button is pressed, a tap on an in-play number only shows a
				// hint toast.
				if (!recording) {
					if (model.id <= currentLevel) {
						AppUtils.showToast(getApplicationContext(), R.string.nummemory_tip);
					}
				} else {
					// The checks run in order: the expected number below currentLevel is accepted,
					// the expected number equal to currentLevel wins, a larger number loses, and a
					// smaller, already revealed one matches nothing and is ignored. E.g. at level
					// 3, tapping 1 then 2 moves nextNumber to 3, and tapping 3 then wins; tapping
					// 3 first loses.
					if (model.id == nextNumber && nextNumber < currentLevel) {
						if (vibrateEnabled) {
							VibratorUtil.getInstance().vibrate(getApplicationContext(), 30L);
						}
						SoundPlayer.getInstance(getApplicationContext()).playNextPatternNote();
						nextNumber++;
						// The model is marked visible and the tapped cell's view is updated
						// directly, without rebuilding the whole grid.
						model.isHide = false;
						TextView textView = view.findViewById(R.id.tvText);
						textView.setText(String.valueOf(model.id));
						textView.setBackgroundResource(R.drawable.num_selector);
					} else if (model.id == nextNumber
							&& model.id == currentLevel) {
						// 胜利
						onChallengeEnd(true);
					}
					else if (model.id > nextNumber){
						onChallengeEnd(false);
					}
				}
			}
		});

		// 点击开始
		startLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts only the first round; later rounds are started by showDialog.
				startRound();
			}
		});

		recordButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores repeat presses during a round; startRound shows the button again and
				// resets recording for the next round.
				if (recording) return;
				// 隐藏数字，开始作答
				recording = true;
				setAllHidden(models, true);
				adapter.notifyDataSetChanged();
				recordButton.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * 弹出结果对话框
	 */
	private void showDialog(String title, String msg, String btnText) {
		if (resultDialog == null) {
			resultDialog = new ResultDialog(this);
		}
		// Nothing is configured or scheduled once the activity is finishing; the reused dialog
		// object stays as it was.
		if (isFinishing()) return;
		resultDialog.setTitle(title).setMessage(msg)
				.setMode(getResources().getString(R.string.nummemory))
				.setPositiveButton(btnText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						resultDialog.dismiss();
					}
				}).setNegativeButton(getResources().getString(R.string.quit_play), new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						resultDialog.dismiss();
						// Quitting closes both the dialog and the activity.
						finish();
					}
				}).setNeutralButton(getResources().getString(R.string.share_to_other), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MobclickAgent.onEvent(getApplicationContext(), "xuan_yi_xia");
						// Share chain: the dialog is captured as a bitmap and saved under a
						// time-stamped name, then the saved file is shared with a text formatted
						// from currentLevel, which on a win onChallengeEnd has already advanced.
						ScreenshotUtil.captureDialog(NumMemoryChallengeActivity.this, resultDialog, new ScreenshotUtil.ScreenshotCallback() {
							@Override
							public void onCaptured(Bitmap bitmap) {
								BitmapUtil.saveBitmapAsync(NumMemoryChallengeActivity.this,
										bitmap, "screenshot" + System.currentTimeMillis(), new SaveCallback2() {
											@Override
											public void onSaved(boolean isSuccess, String filePath) {
												ShareManager.getInstance().share(NumMemoryChallengeActivity.this,
														resultDialog.getTitleView(), getResources().getString(R.string.share_title),
														getResources().getString(R.string.share_msg4, currentLevel),
														ImageCache.getInstance(getApplicationContext()).getFile(filePath),
														new ShareCallback() {
															@Override
															public void onShareResult(String plat, String code,
																				 String message) {
															}
														});
											}
										});
							}
						});
					}
				});
		// The result can only be closed through its buttons.
		resultDialog.setCanceledOnTouchOutside(false);
		// The revealed grid stays on screen for 1 s. The next round is then rebuilt behind the
		// dialog, so the positive button only needs to dismiss it. Nothing is shown once the
		// activity is finishing or destroyed during that second.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isFinishing() || isDestroyed()) return;
				resultDialog.show();
                startRound();
			}
		}, 1000L);
	}

	/**
	 * Sets isHide on every model; a null or empty list is left unchanged.
	 */
	private void setAllHidden(List<CameraMindModel> models, boolean hide) {
		if (models != null && models.size() > 0) {
			for (CameraMindModel cameraMindModel : models) {
				cameraMindModel.isHide = hide;
			}
		}
	}

	/**
	 * Submits only new bests for this activity instance. Values above 54 are dropped, and the
	 * first value or a higher one becomes bestRank and is sent. An equal value is sent again, and
	 * a lower one is skipped. E.g. with bestRank 7, 9 is sent and stored, 7 is sent, and 5 is not.
	 */
	private void uploadRank(String rankKey, int value) {
		if (value > 54)
			return;
		if (bestRank != 0 && value > bestRank || bestRank == 0)
			bestRank = value;
		else if (value < bestRank)
			return;

		// Both Volley callbacks only log; the shown code does not retry a failed submission.
		RankController.getInstance().submitScore(getApplicationContext(), rankKey, value,
				new Response.Listener<Object>() {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nummemory);

		// Order matters: initData writes into views found by initViews, and the listeners use the
		// list and adapter created in initData.
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on to UMShareAPI, which the dialog's share flow uses.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases UMShareAPI for this activity.
		UMShareAPI.get(this).release();
	}
}
