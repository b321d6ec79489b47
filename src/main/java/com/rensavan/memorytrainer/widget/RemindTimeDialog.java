/*
 * Dialog on the dialog_remind_time layout whose two buttons close it: OK through dismiss() and
 * cancel through cancel(). Only the cancel button fires a cancel listener. Outside touches do not
 * close it.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;

public class RemindTimeDialog extends BaseDialog implements View.OnClickListener {
	private Context context;
	private LayoutInflater layoutInflater;
	private Button okButton;
	private Button cancelButton;
	private TextView titleView;
	private ListView listView;
	private String label;
	private int []colors={R.color.darkslategray,R.color.light_blue,R.color.light_green,R.color.eye_protect};

	public RemindTimeDialog(Context context, String label) {
		super(context, R.layout.dialog_remind_time);
		this.context=context;
		this.label=label;
		loadData();
		setCanceledOnTouchOutside(false);
		setUpViews();
	}

	/**
	 * Leaves label null.
	 */
	public RemindTimeDialog(Context context) {
		super(context, R.layout.dialog_remind_time);
		this.context=context;
		loadData();
		setCanceledOnTouchOutside(false);
		setUpViews();
	}

	/**
	 * Only finds views. setUpViews relies on them being set, which each constructor ensures by
	 * calling loadData first.
	 */
	@Override
	public void loadData(){
		okButton = findViewById(R.id.dc_btn_ok);
		cancelButton = findViewById(R.id.dc_btn_cancel);
		listView = findViewById(R.id.lvList);
	}

	@Override
	public void setUpViews(){
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.dc_btn_ok:
			dismiss();
			break;
		case R.id.dc_btn_cancel:
			cancel();
			break;
		}
	}
}
