/*
 * Runs a playing-card memory drill as a four-state machine driven by two buttons. The start button
 * moves from normal to remembering, where a random deck is shown and timed, then to answering,
 * where the deck is hidden and recall time starts, and from answering or finished back to normal
 * after a confirmation. While answering, tapping an answer slot stores it as selectedCard and
 * opens the pick dialog, whose callback copies the chosen card into that slot. The check button
 * then scores the slots against the question row and moves to finished. One main-thread Runnable
 * updates the time label of the current state once a second.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.PokerAdapter;
import com.rensavan.memorytrainer.controller.PokerHelper;
import com.rensavan.memorytrainer.model.PokerModel;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.rensavan.memorytrainer.widget.ConfirmDialogFragment;
import com.rensavan.memorytrainer.widget.PokerPickDialog;
import com.rensavan.memorytrainer.widget.ResultDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 扑克训练
 * 
 */
public class PokerTrainActivity extends NewBaseActivity {
	/**
	 * Values for state; setState ignores any other value.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_REMEMBERING = 1;
	public static final int STATE_ANSWERING = 2;
	public static final int STATE_FINISH = 3;

	private AppCompatButton startButton;
	private AppCompatButton checkButton;
	private RecyclerView questionList;
	private RecyclerView answerList;
	private TextView memoryTimeText;
	private TextView recallTimeText;
	private List<PokerModel> questionCards;
	private List<PokerModel> answerCards;
	private PokerAdapter questionAdapter;
	private PokerAdapter answerAdapter;
	private PokerPickDialog dialog;

	/**
	 * Current step; changed only through setState.
	 */
	private int state = STATE_NORMAL;
	private long memoryElapsed = 0;
	private long recallElapsed = 0;
	/**
	 * Start timestamps from SystemClock.elapsedRealtime, which keeps counting through deep sleep;
	 * the elapsed fields are differences taken from these.
	 */
	private long memoryStartTime = 0;
	private long recallStartTime = 0;
	/**
	 * Answer slot that the pick dialog's callback fills; set on each tap of an answer card while
	 * answering.
	 */
	private PokerModel selectedCard;
	/**
	 * The single self-reposting tick task, or null while the timer is stopped.
	 */
	private Runnable timerTask;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Shared by both buttons, so a press on either within 500 ms of the last accepted press is
	 * ignored.
	 */
	private long lastClickTime = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pokertrain;
	}

	@Override
	protected void initData() {
		// The adapters keep these lists, so setState refills them in place instead of creating new
		// ones.
		questionCards = PokerHelper.getInstance().createHiddenDeck(true);
		questionAdapter = new PokerAdapter(this, questionCards);
		questionList.setAdapter(questionAdapter);

		answerCards = PokerHelper.getInstance().createHiddenDeck(false);
		answerAdapter = new PokerAdapter(this, answerCards);
		answerList.setAdapter(answerAdapter);

		dialog = new PokerPickDialog(this);
		// The dialog offers a full deck. A picked card's num and imageName are copied into
		// selectedCard; a null pick, or no selected slot, only closes the dialog.
		dialog.setPokers(PokerHelper.getInstance().createDeck(),
				item -> {
					dialog.dismiss();
					if (item == null) return;
					PokerModel card = (PokerModel) item;
					PokerModel target = selectedCard;
					if (target != null) {
						target.num = card.num;
						target.imageName = card.imageName;
						answerAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton(getResources().getString(R.string.cancel),
				v -> dialog.dismiss());
	}

	@Override
	protected void initViews() {
		startButton = findViewById(R.id.btnStart);
		checkButton = findViewById(R.id.btnCheck);
		questionList = findViewById(R.id.rvQuestion);
		answerList = findViewById(R.id.rvAnswer);
		memoryTimeText = findViewById(R.id.tvMemoryTime);
		recallTimeText = findViewById(R.id.tvRecallTime);
		memoryTimeText.setText("00:00:00");
		recallTimeText.setText("00:00:00");

		setTitleText(getResources().getString(R.string.poker_tranin));

		questionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

		answerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
		adjustNavigationBar(null, findViewById(R.id.llBottomToolBar));
	}

	@Override
	protected void initListeners() {
		// Relies on answerAdapter from initData. Outside the answering state a tap only shows a
		// hint.
		answerAdapter.setOnPokerClickListener(position -> {
			if (state == STATE_ANSWERING) {
				selectedCard = answerCards.get(position);
				dialog.show();
			} else {
				AppUtils.showToast(getApplicationContext(), R.string.poker_tip);
			}
		});
		startButton.setOnClickListener(view -> {
			if (System.currentTimeMillis() - lastClickTime < 500) return;
			lastClickTime = System.currentTimeMillis();
			// Start button by state: normal goes to remembering, remembering goes to answering,
			// and answering or finished asks for confirmation before going back to normal.
			if (state == STATE_REMEMBERING) {
				setState(STATE_ANSWERING);
			} else if (state == STATE_ANSWERING || state == STATE_FINISH) {
				showConfirm("确定要重新开始吗？",
						"当前记牌进度将丢失。",
						() -> setState(STATE_NORMAL));
			} else {
				setState(STATE_REMEMBERING);
			}
		});

		checkButton.setOnClickListener(view -> {
			if (System.currentTimeMillis() - lastClickTime < 500) return;
			lastClickTime = System.currentTimeMillis();
			if (state == STATE_ANSWERING) {
				// A slot counts as filled when its num is above 0; e.g. with 52 slots and 49
				// filled, the confirmation reports 3 missing before submitting.
				int count = 0;
				for (PokerModel card : answerCards) {
					if (card.num > 0) count++;
				}
				if (count < answerCards.size()) {
					showConfirm(
							"提示",
							"您还有 " + (answerCards.size() - count) + " 张牌未填入，确定提交吗？",
							PokerTrainActivity.this::submitAnswer);
				} else {
					submitAnswer();
				}
			} else {
				AppUtils.showToast(getApplicationContext(), R.string.poker_tip2);
			}
		});
	}

	/**
	 * Does the entry work for the target state; the field is set inside each case, so an unknown
	 * value changes nothing.
	 */
	private void setState(int state) {
		switch (state) {
		case STATE_NORMAL:
			this.state = STATE_NORMAL;
			// Normal clears the memory start and stops the tick, then rebuilds both rows as hidden
			// decks.
			memoryStartTime = 0;
			stopTimer();
			memoryTimeText.setText("00:00:00");
			recallTimeText.setText("00:00:00");
			questionCards.clear();
			questionCards.addAll(PokerHelper.getInstance().createHiddenDeck(true));
			answerCards.clear();
			answerCards.addAll(PokerHelper.getInstance().createHiddenDeck(false));
			questionAdapter.notifyDataSetChanged();
			answerAdapter.notifyDataSetChanged();
			startButton.setText(R.string.start);
			break;
		case STATE_REMEMBERING:
			this.state = STATE_REMEMBERING;
			// Remembering records the start time before the random deck is shown and the tick is
			// started.
			memoryStartTime = SystemClock.elapsedRealtime();
			memoryTimeText.setText("00:00:00");
			recallTimeText.setText("00:00:00");
			questionCards.clear();
			questionCards.addAll(PokerHelper.getInstance().createRandomDeck());
			questionAdapter.notifyDataSetChanged();
			startButton.setText(R.string.remember_ok);
			startTimer();
			break;
		case STATE_ANSWERING:
			this.state = STATE_ANSWERING;
			// Answering freezes the memory time and starts the recall time. The tick keeps running
			// and from now on updates the recall label.
			memoryElapsed = SystemClock.elapsedRealtime() - memoryStartTime;
			memoryTimeText.setText(TimeUtils.formatDuration((int) memoryElapsed));
			recallStartTime = SystemClock.elapsedRealtime();
			PokerHelper.getInstance().setAllHidden(questionCards, true);
			questionAdapter.notifyDataSetChanged();
			startButton.setText(R.string.restart);
			break;
		case STATE_FINISH:
			this.state = STATE_FINISH;
			// Finished stops the tick, sets the final recall time and reveals the question row for
			// comparison.
			stopTimer();
			recallElapsed = SystemClock.elapsedRealtime() - recallStartTime;
			recallTimeText.setText(TimeUtils.formatDuration((int) recallElapsed));
			PokerHelper.getInstance().setAllHidden(questionCards, false);
			questionAdapter.notifyDataSetChanged();
			startButton.setText(R.string.restart);
			break;
		default:
			break;
		}
	}

	/**
	 * The action runs when the confirm button is pressed, and the fragment dismisses itself.
	 */
	private void showConfirm(String title, String msg, Runnable onConfirm) {
		new ConfirmDialogFragment.Builder().setTitle(title).setMessage(msg)
				.setConfirmButtonAutoDismiss("确定", true, v -> onConfirm.run())
				.build().show(getSupportFragmentManager());
	}

	/**
	 * The title is the count of correct cards and the message holds both times; a count of exactly
	 * 52 puts the full-deck text first. The positive button only dismisses, so the marked answers
	 * and revealed question row stay visible.
	 */
	private void showResult(int result) {
		if (isFinishing()) return;

		ResultDialog dialog = new ResultDialog(PokerTrainActivity.this);
		String additionalMsg = "记牌用时：" + TimeUtils.formatDuration((int) memoryElapsed)
				+ "\n回忆用时：" + TimeUtils.formatDuration((int) recallElapsed);
		if (result == 52) {
			additionalMsg = getResources().getString(R.string.poker_remember_all)
					+ "\n\n" + additionalMsg;
		}
		dialog.setTitle(getResources().getString(R.string.no_zhang, result))
				.setMessage(additionalMsg)
				.setMode(getResources().getString(R.string.poker_train))
				.setPositiveButton(getResources().getString(R.string.see_answer),
						view -> dialog.dismiss())
				.setNegativeButton(getResources().getString(R.string.quit_play),
						view -> {
							dialog.dismiss();
							finish();
						});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Stops any earlier task first, so only one tick chain exists. The first tick runs at once,
	 * and each tick reposts itself after 1000 ms until stopTimer removes it.
	 */
	private void startTimer() {
		stopTimer();
		timerTask = new Runnable() {
			@Override
			public void run() {
				long now = SystemClock.elapsedRealtime();
				if (state == STATE_REMEMBERING) {
					long elapsed = now - memoryStartTime;
					memoryTimeText.setText(TimeUtils.formatDuration(
							(int) elapsed));
				} else if (state == STATE_ANSWERING) {
					long elapsed = now - recallStartTime;
					recallTimeText.setText(TimeUtils.formatDuration(
							(int) elapsed));
				}
				handler.postDelayed(this, 1000);
			}
		};

		handler.post(timerTask);
	}

	private void stopTimer() {
		if (timerTask != null) {
			handler.removeCallbacks(timerTask);
			timerTask = null;
		}
	}

	/**
	 * Order: stop the tick and record the recall time, score and mark the answers, refresh their
	 * row, then enter finished, which reveals the question row. The result dialog is built before
	 * that last step, so it uses the recall time computed here.
	 */
	private void submitAnswer() {
		MobclickAgent.onEvent(getApplicationContext(), "pk_tj");
		stopTimer();
		recallElapsed = SystemClock.elapsedRealtime() - recallStartTime;
		recallTimeText.setText(TimeUtils.formatDuration((int) recallElapsed));
		showResult(PokerHelper.getInstance().compareAndMark(questionCards, answerCards));
		answerAdapter.notifyDataSetChanged();
		setState(STATE_FINISH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending tick so it stops reposting once the activity is destroyed.
		stopTimer();
		UMShareAPI.get(this).release();
	}
}
