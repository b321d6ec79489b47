/*
 * Base for dialogs that span the screen width and sit at the bottom with the DialogBottomAnimation
 * window style. The constructor runs init, which sets the subclass layout and asks for the content
 * view. It then calls initData and initViews with the constructor's extra arguments before it
 * configures the window. show applies the full display width again once the window is showing.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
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
	 * The subclass hooks run inside this super constructor, before the subclass constructor body
	 * and its field initializers. Hooks must not rely on subclass fields and should take what they
	 * need from params.
	 */
	public AbstractBottomDialog(Activity activity, Object... params) {
		super(activity);
		this.activity = activity;
		init(activity,params);
	}

	/**
	 * Order matters: the layout is set first so createContentView can find views, and initData
	 * runs before initViews. Any exception is printed and swallowed, which leaves the dialog with
	 * whatever setup had finished.
	 */
	private void init(Activity activity, Object... params) {
		try {
			setContentView(getLayoutId());
			this.contentView = createContentView();
			this.contentView.setBackgroundDrawable(new ColorDrawable(65280));
			initData(params);
			initViews(params);
			Window window = getWindow();
			ColorDrawable background = new ColorDrawable(65280);
			window.getAttributes().width = ScreenUtil.getScreenWidth(activity);
			window.setBackgroundDrawable(background);
			// Anchors the dialog to the screen bottom.
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogBottomAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public  abstract int getLayoutId();
	
	public abstract View createContentView();
	
	public abstract void initViews(Object... params);
	
	public abstract void initData(Object... params);
	
	@Override
	public void setCancelable(boolean cancel) {
		setCanceledOnTouchOutside(cancel);
	}
	
	@Override
	public void show() {
		// The width is set after super.show() so the default display's width is applied to the
		// window that is now showing.
		super.show();
		Display display = this.activity.getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.width = display.getWidth();
		getWindow().setAttributes(params);
	}

}
