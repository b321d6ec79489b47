/*
 * Shows a brief level-intro screen, then closes itself. onCreate reads the "level" extra, shows
 * the label for level + 2 and schedules a runnable for 800 ms later. That runnable sets RESULT_OK
 * and goes back, and onDestroy cancels it if it is still pending.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.rensavan.memorytrainer.BaseActivity;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.WindowHelper;

public class CoverActivity extends BaseActivity {
    private TextView levelText;
    private Handler handler;
    private Runnable hideRunnable;
    private int level;

    private String buildLevelLabel(int displayedLevel) {
        Context context = getApplicationContext();
        // The label format depends on the ad check: a plain counter label or the R.string.no_guan
        // text.
        if (AdManager.shouldShowBaiduAd(context)) {
            return String.format("第%1$d个", displayedLevel);
        }

        return getResources().getString(R.string.no_guan, Integer.valueOf(displayedLevel));
    }

    private void setOkResult() {
        Intent result = new Intent();
        setResult(RESULT_OK, result);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        WindowHelper.applyBackgroundByIndex(getApplicationContext(), findViewById(R.id.llContainer));

        Intent intent = getIntent();
        level = intent.getIntExtra("level", 0);

        levelText = (TextView) findViewById(R.id.tvLevel);
        // The shown number is offset by two, so a missing extra (0) displays 2.
        levelText.setText(buildLevelLabel(level + 2));

        handler = new Handler();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                // The result is set before going back so the caller receives RESULT_OK; the
                // isFinishing check avoids closing an activity that is already finishing.
                CoverActivity.this.setOkResult();
                if (!isFinishing()) {
                    onBackPressed();
                }
            }
        };

        handler.postDelayed(hideRunnable, 800);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending runnable so it cannot fire after destruction.
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }
}
