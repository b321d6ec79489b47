/*
 * Shows a title and a message with OK and cancel buttons, and reports the tap to a ResultCallback.
 * Each constructor stores its texts. loadData then finds the views and applies the texts, and
 * setUpViews sends both buttons to onClick. OK reaches onResult with an empty string, and cancel
 * reaches onCancel. Neither branch closes the dialog, and the callback is used without a null
 * check, so setCallback must be called before either button can be tapped.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.StringUtils;

import callback.ResultCallback;

public class CommonDialog2 extends BaseDialog implements View.OnClickListener {
    private Context context;

    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView contentView;
    private LayoutInflater inflater;

    private String title;
    private String content;
    private String cancelText;
    private String okText;
    private boolean hideCancel;

    ResultCallback callback;

    /**
     * This constructor blocks only outside taps. Unlike the other two constructors, it does not
     * call setCancelable(false), so the back key can still close the dialog.
     */
    public CommonDialog2(Context context, String title, String content) {
        super(context, R.layout.dialog_common);

        this.context = context;
        this.title = title;
        this.content = content;

        // loadData has to run before setUpViews, because setUpViews attaches listeners to the
        // buttons that loadData looks up.
        loadData();
        setCanceledOnTouchOutside(false);
        setUpViews();
    }

    public CommonDialog2(Context context, String title, String content, String cancelText, String okText) {
        super(context, R.layout.dialog_common);

        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;

        loadData();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setUpViews();
    }

    public CommonDialog2(Context context, String title, String content, String okText, boolean hideCancel) {
        super(context, R.layout.dialog_common);

        this.context = context;
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.hideCancel = hideCancel;

        loadData();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setUpViews();
    }

    @Override
    public void loadData() {
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        okButton = findViewById(R.id.dc_btn_ok);
        cancelButton = findViewById(R.id.dc_btn_cancel);

        titleView.setText(title);
        contentView.setText(content);
        // A null or empty cancelText or okText keeps the label from the layout, so the
        // three-argument constructor always shows the layout's labels.
        if (!StringUtils.isEmptyOrNull(cancelText))
            cancelButton.setText(cancelText);
        if (!StringUtils.isEmptyOrNull(okText))
            okButton.setText(okText);
        // hideCancel is set only by the third constructor. GONE removes the cancel button from the
        // layout space as well as hiding it.
        if (hideCancel)
            cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void setUpViews() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void notifyPresenter(Object obj) {
        callback.onResult(obj);
    }

    public void onCancel() {
        callback.onCancel();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dc_btn_ok:
                notifyPresenter("");
                break;
            case R.id.dc_btn_cancel:
                onCancel();
                break;
        }
    }
}
