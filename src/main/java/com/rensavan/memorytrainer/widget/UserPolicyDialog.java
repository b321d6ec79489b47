/*
 * Consent dialog with a title, a message, OK and cancel buttons and two underlined links. Each
 * constructor stores its texts and calls loadData, which finds the views, underlines the links and
 * applies the texts. It then calls setUpViews, which wires only the two links to onClick. OK and
 * cancel do nothing until the caller chains setOkButton and setCancelButton.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.activitys.WebViewActivity;
import com.rensavan.memorytrainer.util.StringUtils;

public class UserPolicyDialog extends BaseDialog implements View.OnClickListener {
    private Context context;

    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView contentView;
    private TextView userContractView;
    private TextView policyView;
    private LayoutInflater inflater;

    private String title;
    private String content;
    private String cancelText;
    private String okText;
    private boolean hideCancel;


    public UserPolicyDialog(Context context, String title, String content) {
        super(context, R.layout.dialog_user_policy);

        this.context = context;
        this.title = title;
        this.content = content;

        loadData();
        // None of the three constructors calls setCancelable(false). Only outside taps are
        // blocked, so the back key can still close the dialog.
        setCanceledOnTouchOutside(false);
        setUpViews();
    }

    public UserPolicyDialog(Context context, String title, String content, String cancelText, String okText) {
        super(context, R.layout.dialog_user_policy);

        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;

        loadData();
        setCanceledOnTouchOutside(false);
        setUpViews();
    }

    public UserPolicyDialog(Context context, String title, String content, String okText, boolean hideCancel) {
        super(context, R.layout.dialog_user_policy);

        this.context = context;
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.hideCancel = hideCancel;

        loadData();
        setCanceledOnTouchOutside(false);
        setUpViews();
    }

    @Override
    public void loadData() {
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        userContractView = findViewById(R.id.tvUserContract);
        // Both links are underlined through their text paint, so their text itself is left
        // unchanged.
        userContractView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyView = findViewById(R.id.tvPolicy);
        policyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        okButton = findViewById(R.id.dc_btn_ok);
        cancelButton = findViewById(R.id.dc_btn_cancel);

        titleView.setText(title);
        contentView.setText(content);
        // Null or empty texts keep the layout's labels. hideCancel, set only by the third
        // constructor, removes the cancel button from the layout.
        if (!StringUtils.isEmptyOrNull(cancelText))
            cancelButton.setText(cancelText);
        if (!StringUtils.isEmptyOrNull(okText))
            okButton.setText(okText);
        if (hideCancel)
            cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void setUpViews() {
        // The OK and cancel buttons are not wired here; their listeners come only from setOkButton
        // and setCancelButton.
        userContractView.setOnClickListener(this);
        policyView.setOnClickListener(this);
    }

    /**
     * Both links open WebViewActivity with the page address in the "url" extra. A context that
     * is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Taps on any view other than the two links fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tvUserContract:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://www.company.example/agreement/userAgreementMemory.htm");
                context.startActivity(intent);
                break;
            case R.id.tvPolicy:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://www.company.example/agreement/policy.htm");
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Overwrites any label the constructor applied and returns this for chaining. Whether a tap
     * closes the dialog depends on the listener passed in.
     */
    public UserPolicyDialog setOkButton(String okText, View.OnClickListener okClick) {
        this.okButton.setText(okText);
        this.okButton.setOnClickListener(okClick);
        return this;
    }

    public UserPolicyDialog setCancelButton(String cancelText, View.OnClickListener cancelClick) {
        this.cancelButton.setText(cancelText);
        this.cancelButton.setOnClickListener(cancelClick);
        return this;
    }
}
