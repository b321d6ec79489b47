/*
 * Builder-style result dialog. After construction the caller chains setters that fill in the
 * title, message, mode, a daily training count and up to three buttons, and each setter returns
 * this. The constructor sizes and dims the window in setupWindow, then loadData looks up every
 * view the setters touch, so the setters work only on a fully constructed dialog. What the buttons
 * do comes entirely from the listeners the caller passes in, because the dialog's own onClick is
 * empty.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;

public class ResultDialog extends BaseDialog implements View.OnClickListener {
    private Activity activity;
    private LayoutInflater inflater;

    private Button positiveButton;

    private TextView titleView;
    private TextView messageView;
    private TextView negativeTextView;
    private Button neutralButton;
    private TextView logoView;
    private TextView cardView;
    private TextView modeView;
    private CircleImageView headView;

    public ResultDialog(Activity activity) {
        super(activity, R.style.Dialog_NoTitle, R.layout.dialog_result2);

        this.activity = activity;
        setupWindow();
        loadData();
        setCanceledOnTouchOutside(false);
        setUpViews();
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // Full screen width and content height, with a transparent background so the layout's
            // own shape shows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.6f; // 背景遮罩透明度
            window.setAttributes(params);

            // FLAG_DIM_BEHIND is what makes the dimAmount set above take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void loadData() {
        logoView = findViewById(R.id.tvLogo);
        modeView = findViewById(R.id.tvMode);
        cardView = findViewById(R.id.tvCard);
        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.tvMessage);
        positiveButton = findViewById(R.id.btnPositive);
        negativeTextView = findViewById(R.id.btnNegative);
        neutralButton = findViewById(R.id.btnNeutral);
        headView = findViewById(R.id.ivHead);
    }

    @Override
    public void dismiss() {
        // The ImmersionBar state tied to this dialog and its activity is destroyed before the
        // window closes. Every close that goes through dismiss() runs this.
        ImmersionBar.destroy(activity, this);
        super.dismiss();
    }

    @Override
    public void setUpViews() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Exposes the same title view that setTitle writes to.
     */
    public View getTitleView() {
        return titleView;
    }

    public ResultDialog setTrainCount(int trainCount) {
        // A negative count leaves the card view as the layout defines it.
        if (trainCount >= 0) {
            cardView.setVisibility(View.VISIBLE);
            String cardText;

            // Below 50, the text shows the count and the number still needed to reach 50: a count
            // of 30 shows 30 done and 20 to go.
            if (trainCount < 50) {
                cardText = "今天训练<font color=\"#7A9A76\"><b>" + trainCount + "</b></font>次，"
                        + "还需<font color=\"#7A9A76\"><b>" + (50 - trainCount) + "</b></font>次可打卡！";
            } else if (trainCount == 50) {
                cardText = "今天训练<font color=\"#7A9A76\"><b>" + trainCount + "</b></font>次，打卡成功";
                StringUtils.setCompoundDrawablesWithBounds(
                        cardView,
                        null,
                        null,
                        activity.getResources().getDrawable(R.drawable.analysis_normal),
                        null
                );
            } else {
                cardText = "今天训练<font color=\"#7A9A76\"><b>" + trainCount + "</b></font>次，已打卡";
                StringUtils.setCompoundDrawablesWithBounds(
                        cardView,
                        null,
                        null,
                        activity.getResources().getDrawable(R.drawable.analysis_normal),
                        null
                );
            }

            // Flag 0 is the legacy HTML mode, which turns the font color and bold tags into styled
            // spans.
            cardView.setText(Html.fromHtml(cardText, 0));
        }
        return this;
    }

    public ResultDialog setMessage(String message) {
        this.messageView.setText(message);
        return this;
    }

    public ResultDialog setMode(String mode) {
        // setMode and setNeutralButton make their views visible when called. The other setters
        // change only text and listeners.
        modeView.setVisibility(View.VISIBLE);
        modeView.setText(mode);
        return this;
    }

    public ResultDialog setNegativeButton(String negative, View.OnClickListener listener) {
        // The negative action is a TextView rather than a Button, but it takes its text and
        // listener in the same way.
        this.negativeTextView.setText(negative);
        this.negativeTextView.setOnClickListener(listener);
        return this;
    }

    public ResultDialog setNeutralButton(String neutral, View.OnClickListener listener) {
        neutralButton.setVisibility(View.VISIBLE);
        this.neutralButton.setText(neutral);
        this.neutralButton.setOnClickListener(listener);
        return this;
    }

    public ResultDialog setPositiveButton(String positive, View.OnClickListener listener) {
        this.positiveButton.setText(positive);
        this.positiveButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets an alternative dialog title
     */
    public ResultDialog setTitle(String title) {
        // A String argument picks this overload over Dialog.setTitle(CharSequence), so the text
        // goes into the layout's title view rather than the window title.
        this.titleView.setText(title);
        return this;
    }
}
