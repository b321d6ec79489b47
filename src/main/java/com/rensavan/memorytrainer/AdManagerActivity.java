/*
 * Shows a screen with the device serial and a fixed disclaimer, and lets the user copy text to the
 * clipboard. onCreate sets the layout, then initViews finds the views, wires the listeners and
 * fills the disclaimer, and loadSerialNumber writes the device ID into the serial field last. The
 * serial copy listener reads that field back when tapped rather than asking DeviceIdUtil again.
 * Both copy actions show a toast after writing to the clipboard.
 */
package com.rensavan.memorytrainer;

import com.garmetra.basebusiness.util.DeviceIdUtil;
import com.rensavan.memorytrainer.util.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AdManagerActivity extends BaseActivity {
    private static final String CONFIDENTIALITY_AGREEMENT = "免责声明：\n" +
            "    注意力训练应用是因开发者注意力不集中而诞生，后觉得效果不错，故分享给广大网友，并非以盈利为目的。\n" +
            "    现只有启动页有投放部分广告，投放广告只为补贴服务器等费用的支出。\n" +
            "    如无法接受广告，可以支付一点点费用，赞助服务器费用去广告。如再无法接受，可以使用其它产品，谢谢大家支持！";
    private TextView copySerialView;
    private TextView serialNumberText;
    private ImageView copyAccountImage;
    private Button closeButton;
    private Button actionButton;
    private TextView disclaimerText;

    private void loadSerialNumber() {
        // Needs serialNumberText to be assigned by initViews first, so onCreate calls this after
        // initViews.
        serialNumberText.setText(DeviceIdUtil.getUniqueId(getApplicationContext()));
    }

    private void initViews() {
        closeButton = (Button) findViewById(R.id.back_btn);
        actionButton = (Button) findViewById(2131296341);
        serialNumberText = (TextView) findViewById(R.id.serial_number_tv);
        copySerialView = (TextView) findViewById(2131296872);
        disclaimerText = (TextView) findViewById(R.id.confidentiality_agreement_tv);
        copyAccountImage = (ImageView) findViewById(R.id.copy_account_iv);
        // Listeners are attached only after every view is looked up, so any field they use is
        // already set when they run.
        setClickListeners();
        disclaimerText.setText(CONFIDENTIALITY_AGREEMENT);
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        copySerialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE)).
                        setText(AdManagerActivity.this.serialNumberText.getText().toString().trim());
                AppUtils.showToast(getApplicationContext(), "复制序列号成功");
            }
        });
        copyAccountImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                        .setText("sample_account");
                AppUtils.showToast(getApplicationContext(), "复制成功:sample_account");
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews, since findViewById searches it.
        setContentView(R.layout.ad_manager_rl);
        initViews();
        loadSerialNumber();
    }
}
