package com.rensavan.memorytrainer.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.ScreenUtil;

/**
 * Desc:自定义dialog
 */
public abstract class AbstractBottomDialog extends Dialog {
	protected Activity activity;
	protected View contentView;

	/**
	 * The varargs are passed unchanged to initData and then initViews.
	 */
	public AbstractBottomDialog(Activity paramActivity, Object... contentView) {
		super(paramActivity);
		this.activity = paramActivity;
		init(paramActivity,contentView);
	}

	private void init(Activity paramActivity, Object... contentView) {
		// Any exception during setup is printed and swallowed, leaving the dialog partly set up.
		try {
			setContentView(getLayoutId());
			this.contentView = createContentView();
			// 65280 as ARGB has alpha 0, so this background is fully transparent.
			this.contentView.setBackgroundDrawable(new ColorDrawable(65280));
			initData(contentView);
			initViews(contentView);
			Window window = getWindow();
			ColorDrawable localColorDrawable = new ColorDrawable(65280);
			window.getAttributes().width = ScreenUtil.getScreenWidth(paramActivity);
			window.setBackgroundDrawable(localColorDrawable);
			// 80 is Gravity.BOTTOM, which anchors the dialog to the screen bottom.
			window.setGravity(80);
			window.setWindowAnimations(R.style.DialogBottomAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public  abstract int getLayoutId();
	
	public abstract View createContentView();
	
	public abstract void initViews(Object... contentView);
	
	public abstract void initData(Object... contentView);
	
	/**
	 * Overridden so it only changes cancel-on-touch-outside. Back-key cancel is untouched.
	 */
	@Override
	public void setCancelable(boolean cancel) {
		setCanceledOnTouchOutside(cancel);
	}
	
	@Override
	public void show() {
		// Full display width is reapplied after show().
		super.show();
		Display localDisplay = this.activity.getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams localLayoutParams = getWindow()
				.getAttributes();
		localLayoutParams.width = localDisplay.getWidth();
		getWindow().setAttributes(localLayoutParams);
	}

}
