/*
 * Floating copy/share menu that appears just above an anchor view, reports the chosen item to an
 * OnActionSelectedListener and then dismisses itself. onCreate runs on the first show and reads
 * the anchor's screen position. It also hides the items flagged in the constructor and registers a
 * pre-draw listener. Once the menu has been measured, that listener moves the window so it is
 * centred over the anchor. The anchor therefore needs to be laid out before show() is called.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.AppUtils;
import com.garmetra.basebusiness.util.AppLogger;

public class ActionMenuDialog extends Dialog implements View.OnClickListener {
	/**
	 * Codes passed to onActionSelected: 0 for copy, 1 for share.
	 */
	public static final int ACTION_SHARE = 1;
	public static final int ACTION_COPY=0;
	View anchorView;
	LinearLayout actionLayout;
	/**
	 * Pre-draw runs before every frame; sized limits the placement to the first one.
	 */
	boolean sized = false;
	/**
	 * Placeholder until onPreDraw replaces it with the measured width of actionLayout.
	 */
	int dialogWidth = 50;
	TextView copyView;
	TextView shareView;
	/**
	 * These flags mean hide: the constructor's hideCopy and hideShare arguments set them, and true
	 * removes that item.
	 */
	boolean hideShare;
	boolean hideCopy;
	int[] anchorLocation;
	OnActionSelectedListener listener;

	public ActionMenuDialog(Activity activity, View anchorView,
			boolean hideCopy, boolean hideShare,
			OnActionSelectedListener listener) {
		super(activity);
		this.anchorView = anchorView;
		this.listener = listener;
		this.hideShare = hideShare;
		this.hideCopy = hideCopy;
	}

	/**
	 * Errors from dismiss are printed instead of thrown.
	 */
	public void dismissSafely() {
		try {
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Ids other than the two items are ignored; each item reports its code before the dialog
		// closes.
		int id = view.getId();
		switch (id) {
		case R.id.tvCopy:
			listener
					.onActionSelected(ACTION_COPY);
			dismissSafely();
			break;
		case R.id.tvShare:
			listener
					.onActionSelected(ACTION_SHARE);
			dismissSafely();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays {0, 0} when there is no anchor.
		this.anchorLocation = new int[2];
		if (this.anchorView != null) {
			this.anchorView.getLocationOnScreen(this.anchorLocation);
			AppLogger.debug("mAnchorview:" + this.anchorLocation[1] + ";height:"
					+ this.anchorView.getHeight());
		}
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_action);
		final Window window = getWindow();
		ColorDrawable background = new ColorDrawable(65280);
		// Clearing FLAG_DIM_BEHIND leaves the activity undimmed. 65280 above has alpha
		// 0 and gives a transparent background.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setBackgroundDrawable(background);
		this.actionLayout = findViewById(R.id.linearlayout);
		this.copyView = findViewById(R.id.tvCopy);
		this.shareView = findViewById(R.id.tvShare);
		// 首次绘制前根据锚点位置摆放弹窗
		this.actionLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						try {
							// Example: an anchor at x=100 with width 200 and a measured menu width
							// of 120 gives x = 100 + 100 - 60 = 140, so the menu's centre lines up
							// with the anchor's centre. y is the anchor's top minus 55dp, which
							// puts the menu above it. Halves use integer division, so odd widths
							// round down.
							if (!ActionMenuDialog.this.sized) {
								ActionMenuDialog.this.dialogWidth = ActionMenuDialog.this.actionLayout
										.getMeasuredWidth();
								ActionMenuDialog.this.sized = true;
								WindowManager.LayoutParams params = window
										.getAttributes();
								// TOP | LEFT makes x and y absolute
								// offsets from the top-left.
								params.gravity = Gravity.TOP | Gravity.LEFT;
								params.y = ActionMenuDialog.this.anchorLocation[1]
										- AppUtils.dpToPx(
												ActionMenuDialog.this
														.getContext(), 55.0F);

								// With a null anchorView this line throws. The catch prints the
								// error and setAttributes is skipped, and because sized is already
								// true the default position stays.
								params.x = ActionMenuDialog.this.anchorLocation[0]
										+ ActionMenuDialog.this.anchorView
												.getWidth()
										/ 2
										- ActionMenuDialog.this.dialogWidth
										/ 2;

								window.setAttributes(params);
								AppLogger
										.debug("mAnchorview:"
												+ ActionMenuDialog.this.anchorLocation[1]
												+ ";"
												+ ActionMenuDialog.this.anchorLocation[0]
												+ ";height:"
												+ ActionMenuDialog.this.anchorView
														.getHeight()
												+ ";width:"
												+ ActionMenuDialog.this.anchorView
														.getWidth()
												+ ";dialog height:"
												+ ActionMenuDialog.this.actionLayout
														.getHeight());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Returning true lets the current frame draw; the listener stays
						// registered but does nothing after the first pass.
						return true;
					}
				});
		// Items are hidden before the first layout, so the width measured in onPreDraw leaves out
		// any gone item.
		if (this.hideCopy) {
			this.copyView.setVisibility(View.GONE);
		}
		if (this.hideShare) {
			this.shareView.setVisibility(View.GONE);
		}
		this.copyView.setOnClickListener(this);
		this.shareView.setOnClickListener(this);
	}

	public interface OnActionSelectedListener {
		void onActionSelected(int action);
	}
}
