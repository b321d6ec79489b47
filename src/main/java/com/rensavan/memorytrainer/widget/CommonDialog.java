/*
 * Confirm dialog with a title and a message, built on BaseDialog with the dialog_common layout.
 * Each constructor first stores its texts in fields, then loadData finds the views and applies the
 * texts, and setUpViews wires both buttons to onClick. The fields must be assigned before loadData
 * because it reads them. Each constructor turns off closing on an outside touch.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.StringUtils;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
	private Context context;
	private LayoutInflater layoutInflater;
	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;
	private Button cancelButton;
	private String title;
	private String content;
	private String cancelText;
	private String confirmText;
	private boolean hideCancel;
	private View divider;

	public CommonDialog(Context context,String title,String content) {
		super(context, R.layout.dialog_common);
		this.context=context;
		this.title=title;
		this.content=content;
		loadData();
		setCanceledOnTouchOutside(false);
		setUpViews();
	}
	/**
	 * Sets both button labels; the layout's default stays for any label that is null or empty.
	 */
	public CommonDialog(Context context,String title,String content,String cancelText,String confirmText) {
		super(context, R.layout.dialog_common);
		this.context=context;
		this.title=title;
		this.content=content;
		this.cancelText=cancelText;
		this.confirmText=confirmText;
		loadData();
		setCanceledOnTouchOutside(false);
		setUpViews();
	}

	/**
	 * Differs from the other five-argument form by its last boolean. Only the confirm label is
	 * set, and true hides the cancel button.
	 */
	public CommonDialog(Context context,String title,String content,String confirmText,boolean hideCancel) {
		super(context, R.layout.dialog_common);
		this.context=context;
		this.title=title;
		this.content=content;
		this.confirmText=confirmText;
		this.hideCancel=hideCancel;
		loadData();
		setCanceledOnTouchOutside(false);
		setUpViews();
	}

	@Override
	public void loadData(){
		titleView= findViewById(R.id.tvTitle);
		contentView= findViewById(R.id.tvContent);
		confirmButton = findViewById(R.id.dc_btn_ok);
		cancelButton = findViewById(R.id.dc_btn_cancel);
		divider=findViewById(R.id.divider);
		titleView.setText(title);
		contentView.setText(content);
		// A null or empty label, as judged by StringUtils.isEmptyOrNull, keeps the text from the
		// layout.
		if (!StringUtils.isEmptyOrNull(cancelText)) {
			cancelButton.setText(cancelText);
		}
		if (!StringUtils.isEmptyOrNull(confirmText)) {
			confirmButton.setText(confirmText);
		}
		// The divider is hidden together with the cancel button.
		if(hideCancel){
			cancelButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUpViews(){
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Confirm passes an empty string to notifyPresenter from BaseDialog. Cancel goes through
		// cancel(), which fires any cancel listener before dismissing.
		case R.id.dc_btn_ok:
			notifyPresenter("");
			break;
		case R.id.dc_btn_cancel:
			cancel();
			break;
		}
	}
}
