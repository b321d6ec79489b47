/*
 * Static about screen: onCreate fills the title bar, makes the back button call finish() and shows
 * the installed version name after the prefix 版本.
 */
package com.rensavan.memorytrainer;

import android.os.Bundle;
import android.widget.TextView;

import com.rensavan.memorytrainer.util.AppUtils;

/**
 * 关于：app name (from the layout) and the installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.about);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvVersion)).setText("版本 " + AppUtils.getVersionName(this));
    }
}
