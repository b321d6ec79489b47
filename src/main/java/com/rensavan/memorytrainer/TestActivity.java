/*
 * Shows the remind-time dialog layout with its hour and minute wheels set up: IntRange(9, 50)
 * values, cyclic scrolling and an AnticipateOvershootInterpolator.
 */
package com.rensavan.memorytrainer;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AnticipateOvershootInterpolator;

import com.rensavan.memorytrainer.widget.WheelView;

import wheel.IntRange;

public class TestActivity extends Activity {
    private WheelView hourWheel, minuteWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind_time);

        hourWheel = findViewById(R.id.wv_picker_hour);
        minuteWheel = findViewById(R.id.wv_picker_minute);

        // 配置小时滚轮
        hourWheel.setAdapter(new IntRange(9, 50));
        hourWheel.setCyclic(true);
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        hourWheel.setVisibleItems(5);

        minuteWheel.setAdapter(new IntRange(9, 50));
        minuteWheel.setCyclic(true);
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        // The minute wheel shows 10 visible items, and the hour wheel shows 5.
        minuteWheel.setVisibleItems(10);
    }
}
