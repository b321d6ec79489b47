/*
 * Runs a memory-grid round inside an AdapterView: the player must tap the cells listed in
 * correctIndices, and each tap reports its outcome to the activity through broadcasts. A correct
 * tap broadcasts a score increase and flips the cell. The last distinct correct tap also disables
 * input and, one second later, broadcasts success. A wrong tap broadcasts a score decrease and
 * disables input. It also writes 'green' for every correct cell and 'error' for the tapped one
 * into the shared cellStates map, redraws the grid, and half a second later broadcasts failure.
 * Each flip has two halves: flipView turns the cell edge-on, FlipAnimationListener swaps the
 * background, and FlipRunnable turns it back face-on.
 */
package com.rensavan.memorytrainer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.widget.FlipAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridMemoryAdapter extends BaseAdapter {
	/**
	 * Distinct wrong cells tapped, so that at most one score-decrease broadcast is sent per cell.
	 */
	private List<Integer> wrongIndices = new ArrayList<Integer>();
	/**
	 * Set on the first wrong tap and never cleared in this class. After that, 'green' and 'right'
	 * cells are painted directly instead of flipped.
	 */
	private boolean errorOccurred = false;
	/**
	 * False until 1.5 s after construction, and set false again once the round is won or lost.
	 */
	private boolean inputEnabled = false;
	private Activity activity;


	private int columns = 3;

	/**
	 * Maps position to a state name ('orange', 'green', 'right' or 'error'). getView reads it for
	 * every cell, and a wrong tap writes into this same map object, which belongs to the caller.
	 */
	private Map<Integer, String> cellStates;

	private int itemCount;
	/**
	 * The most recently built cell view. The second half of each flip is posted through its
	 * message queue.
	 */
	private View lastItemView;
	/**
	 * Step codes passed to FlipAnimationListener; they choose the background shown mid-flip and
	 * the angle the return turn starts from.
	 */
	private final int stateError = 2;
	private final int stateHidden = 0;
	private final int stateFlipping = 1;
	private final int stateRight = 3;
	/**
	 * Distinct correct cells tapped so far. The round is complete when its size reaches the size
	 * of correctIndices.
	 */
	private List<Integer> clickedCorrect = new ArrayList<Integer>();
	private List<Integer> correctIndices;

	public GridMemoryAdapter(Activity activity, Map<Integer, String> cellStates, int itemCount, int depth, int level, List<Integer> correctIndices) {

		super();
		this.activity = activity;
		this.cellStates = cellStates;
		this.itemCount = itemCount;
		// columns becomes the larger of depth and level; the equal case gives the same value. For
		// example, depth 4 and level 3 give 4 columns.
		if (depth > level) {
			this.columns = depth;
		} else if (depth == level) {
			this.columns = depth;
		} else {
			this.columns = level;
		}
		this.correctIndices = correctIndices;

		// cells accept clicks only after this delay
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				inputEnabled = true;
			}
		}, 1500L);
	}

	/**
	 * First half of a flip: rotates the cell from start to end degrees about its centre over 500
	 * ms with acceleration. Fill-after holds the end pose until the listener starts the return
	 * turn. state tells the listener what to show next.
	 */
	private void flipView(final TextView cell, int i, float start, float end, int state) {
		FlipAnimation flipAnimation = new FlipAnimation(start, end, cell.getWidth() / 2.0f, cell.getHeight() / 2.0f, 310.0f, true);
		flipAnimation.setDuration(500);
		flipAnimation.setFillAfter(true);
		flipAnimation.setInterpolator(new AccelerateInterpolator());
		flipAnimation.setAnimationListener(new FlipAnimationListener(cell, state));
		cell.startAnimation(flipAnimation);
	}

	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		// There are no item objects, so the position itself is returned as the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = View.inflate(activity, R.layout.gridmemory_item, null);

		final TextView cell = view.findViewById(R.id.tvGrid);

		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!inputEnabled) {
					return;
				}

				// The cell is disabled immediately, so repeat taps on it cannot score again or
				// restart its flip.
				cell.setClickable(false);

				if (correctIndices.contains(position)) {
					if (!clickedCorrect.contains(position)) {
						clickedCorrect.add(position);
						Intent intent = new Intent("GameFangKuaiSuJiRefreshScoreReceiverAction");
						intent.putExtra("ScoreAddOrDelete", "ScoreAdd");
						activity.sendBroadcast(intent);
						// Every correct tap except the final one ends its flip on stateHidden. The
						// final distinct cell uses stateRight and blocks further taps.
						if (clickedCorrect.size() != correctIndices.size()) {
							flipView(cell, 0, 0.0f, -90.0f, stateHidden);
						} else {
							inputEnabled = false;
							flipView(cell, 0, 0.0f, -90.0f, stateRight);
							// Waits 1 s for the final flip, then checks that the tapped set equals
							// correctIndices before signalling success. For example, correct
							// [1,4,7] tapped as 4,1,7 gives sizes 3 and 3 and mutual containment,
							// so success is sent.
							new Handler().postDelayed(new Runnable() {
								public void run() {

									if (correctIndices.containsAll(clickedCorrect) && clickedCorrect.containsAll(correctIndices)) {
										Intent intent1 = new Intent("com.GameFangKuaiSuJiReceiverAction");
										intent1.putExtra("GameFangKuaiSuJiReceiverActionErrorOrRight", "GameFangKuaiSuJiReceiverActionRight");
										activity.sendBroadcast(intent1);
									}
								}
							}, 1000L);

						}



					}

				} else {
					// A single wrong tap ends the round.
					errorOccurred = true;
					inputEnabled = false;

					cell.setClickable(false);
					if (!wrongIndices.contains(position)) {
						wrongIndices.add(position);

						Intent intent = new Intent("GameFangKuaiSuJiRefreshScoreReceiverAction");
						intent.putExtra("ScoreAddOrDelete", "ScoreDelete");
						activity.sendBroadcast(intent);

						applyCellState(cell, "error");
						// Marks every correct cell 'green'. Once update() redraws, errorOccurred
						// makes applyCellState paint these cells blue at once instead of flipping
						// them.
						for (int i = 0; i < correctIndices.size(); i++) {
							cellStates.put(correctIndices.get(i), "green");
						}
						cellStates.put(position, "error");
						update(cellStates);
						// The failure broadcast waits 500 ms so the revealed grid is seen first.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								Intent intent = new Intent("com.GameFangKuaiSuJiReceiverAction");
								intent.putExtra("GameFangKuaiSuJiReceiverActionErrorOrRight", "GameFangKuaiSuJiReceiverActionError");
								activity.sendBroadcast(intent);




							}
						}, 500L);
					}
				}
			}
		});

		// The cell side is three quarters of the screen width divided among the columns, using
		// integer steps in this order. For example, width 1080 with 3 columns gives 1080/4=270,
		// then 270*3=810, then 810/3=270 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getScreenWidth() / 4 * 3 / columns, getScreenWidth() / 4 * 3 / columns);
		cell.setLayoutParams(params);
		// Each cell is drawn from the map, so anything written there appears on the next
		// notifyDataSetChanged.
		applyCellState(cell, cellStates.get(position));

		lastItemView = view;
		return view;
	}

	// shows a cell according to its stored state, either directly or with a flip
	private void applyCellState(TextView cell, String cellState) {
		// A state name that matches no case leaves the layout's own background.
		switch (cellState) {
			case "orange":
				cell.setBackgroundResource(R.drawable.bg_grid_gary);
				break;
			case "green":
				// Before any error, 'green' and 'right' cells are revealed with a flip; after one,
				// they are painted instantly.
				if (errorOccurred) {
					cell.setBackgroundResource(R.drawable.bg_grid_blue);
				} else {
					flipView(cell, 0, 0.0f, -90.0f, stateFlipping);
				}
				break;
			case "right":
				if (errorOccurred) {
					cell.setBackgroundResource(R.drawable.bg_grid_blue);
				} else {
					flipView(cell, 0, 0.0f, -90.0f, stateFlipping);
				}
				break;
			case "error":
				cell.setBackgroundResource(R.drawable.bg_grid_blue);
				break;
		}
	}

	/**
	 * Swaps in the state map and has every visible cell rebuilt through getView.
	 */
	public void update(Map<Integer, String> cellStates) {

		this.cellStates = cellStates;
		notifyDataSetChanged();
	}

	/**
	 * Called when the first half-turn ends. With the cell edge-on, it swaps the background and
	 * posts the return turn via lastItemView.
	 */
	private final class FlipAnimationListener implements Animation.AnimationListener {
		private TextView cellView;
		private int nextState;

		private FlipAnimationListener(TextView cell, int state) {
			this.nextState = state;
			this.cellView = cell;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// stateHidden paints blue and returns from -90° to 0°, reversing the first turn.
			// stateFlipping paints gray and stateRight paints blue; both return from 90°, so the
			// cell seems to keep turning the same way.
			if (nextState == stateHidden) {
				cellView.setBackgroundResource(R.drawable.bg_grid_blue);
				lastItemView.post(new FlipRunnable(stateFlipping, cellView, nextState));
			}
			if (nextState == stateFlipping) {
				cellView.setBackgroundResource(R.drawable.bg_grid_gary);
				lastItemView.post(new FlipRunnable(stateHidden, cellView, nextState));
			}
			if (nextState == stateRight) {
				cellView.setBackgroundResource(R.drawable.bg_grid_blue);
				lastItemView.post(new FlipRunnable(stateHidden, cellView, nextState));
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}

	/**
	 * Second half of a flip: a direction equal to stateHidden starts at 90°, any other value at
	 * -90°. It ends face-on at 0° after 500 ms with deceleration.
	 */
	private final class FlipRunnable implements Runnable {
		private int state;
		private final int direction;
		private TextView cellView;

		public FlipRunnable(int direction, TextView cellView, int state) {
			this.direction = direction;
			this.cellView = cellView;
			this.state = state;
		}

		@Override
		public void run() {
			// The pivot is read when the runnable runs, so it uses the cell's laid-out size.
			float centerX = cellView.getWidth() / 2.0f;
			float centerY = cellView.getHeight() / 2.0f;
			FlipAnimation rotation;
			if (direction == stateHidden) {
				rotation = new FlipAnimation(90.0f, 0.0f, centerX, centerY, 310.0f, false);
			} else {
				rotation = new FlipAnimation(-90.0f, 0.0f, centerX, centerY, 310.0f, false);
			}

			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			cellView.startAnimation(rotation);
		}
	}
}
