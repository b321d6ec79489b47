/*
 * Shows a themed, slightly translucent loading dialog with an optional message, which the user can
 * close only with the back key.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;

public class LoadingDialog extends Dialog {
	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		initView();
	}

	private void initView() {
		setContentView(R.layout.layout_loading_dialog);
		messageView = findViewById(R.id.tvcontent);
		setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 0.9f;
		getWindow().setAttributes(layoutParams);
		// Runs after setCanceledOnTouchOutside, so neither outside taps nor back cancel the
		// dialog; back is handled in onKeyDown instead.
		setCancelable(false);
	}

	public void setLoadingText(String loadingText) {
		if (!TextUtils.isEmpty(loadingText)) {
			messageView.setText(loadingText);
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
			dismiss();
		}
		// Every key is consumed; back while showing dismisses rather than cancels, so cancel
		// listeners do not fire.
		return true;
	}

}
