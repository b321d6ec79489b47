/*
 * Lets the user pick a reminder hour and minute on two wheels that start at stored settings, and
 * passes the choice on through notifyPresenter. loadData sets up the wheels, setUpViews sends the
 * three buttons to onClick, and onClick decides what, if anything, is reported. The OK path
 * reports a two-element array holding hour and minute, the close path reports an empty string, and
 * the cancel path reports nothing.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.AppUtils;

import wheel.IntRange;

public class RemindTimeDialog2 extends BaseDialog implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;

    private Button okButton;
    private Button cancelButton;
    private Button closeButton;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TextView hintView;
    /**
     * The same array is reused for every OK tap. Each report passes this one array, so a receiver
     * that keeps it sees its values overwritten by the next OK.
     */
    private int[] selectedTime = new int[2];
    private String extra;

    public RemindTimeDialog2(Context context) {
        super(context, R.layout.dialog_remind_time);
        this.context = context;

        loadData();

        setCanceledOnTouchOutside(false);
        setUpViews();
    }

    public RemindTimeDialog2(Context context, String extra) {
        super(context, R.layout.dialog_remind_time);
        this.context = context;
        this.extra = extra;

        loadData();

        setCanceledOnTouchOutside(false);
        setUpViews();
    }

    @Override
    public void loadData() {
        okButton = findViewById(R.id.dc_btn_ok);
        cancelButton = findViewById(R.id.dc_btn_cancel);
        closeButton = findViewById(R.id.dc_btn_close);
        hourWheel = findViewById(R.id.wv_picker_hour);
        minuteWheel = findViewById(R.id.wv_picker_minute);

        // The wheels start at the stored "remindHour" and "remindMinute" values, defaulting to 21
        // and 0 as the settings row shows, which are passed straight to setCurrentItem.
        hourWheel.setAdapter(new IntRange(0, 23));
        // Cyclic wheels wrap around, so scrolling past 23 returns to 0, and scrolling past 59 on
        // the minute wheel does the same.
        hourWheel.setCyclic(true);
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        hourWheel.setCurrentItem(AppUtils.getInstance(context).getInt("remindHour", 21));
        minuteWheel.setAdapter(new IntRange(0, 59));
        minuteWheel.setCyclic(true);
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        minuteWheel.setCurrentItem(AppUtils.getInstance(context).getInt("remindMinute", 0));
    }

    @Override
    public void setUpViews() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dc_btn_ok:
                dismiss();
                // Index 0 takes the hour wheel's current item and index 1 the minute wheel's, read
                // after the dialog has been dismissed.
                selectedTime[0] = hourWheel.getCurrentItem();
                selectedTime[1] = minuteWheel.getCurrentItem();
                notifyPresenter(selectedTime);
                break;
            case R.id.dc_btn_cancel:
                // cancel() closes the dialog without calling notifyPresenter. The close button, by
                // contrast, dismisses the dialog and reports an empty string.
                cancel();
                break;
            case R.id.dc_btn_close:
                dismiss();
                notifyPresenter("");
                break;
        }
    }

}
