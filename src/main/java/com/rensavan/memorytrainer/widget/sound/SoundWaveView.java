/*
 * Draws five rounded vertical bars mirrored around the view's middle row and animates their
 * heights like a level meter. start() runs an endless animator that, on each frame, eases every
 * bar toward a target and redraws. stop() swaps it for a short animator that shrinks all bars
 * through the shared scale factor and then zeroes the heights. Bar geometry is set in
 * onSizeChanged, and onDraw draws nothing until then.
 */
package com.rensavan.memorytrainer.widget.sound;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import java.util.Random;

public class SoundWaveView extends View {
    private static final int BAR_COUNT = 5;
    private static final int BAR_COLOR = Color.parseColor("#7A9A76");

    private float[] barHeights;
    private float[] targetHeights;
    private Paint paint;
    private Random random;
    private boolean isRunning = false;
    private ValueAnimator animator;
    /**
     * Multiplier on every bar in onDraw; stays 1 except while stop() animates it from 1 to 0.
     */
    private float scale = 1f;

    private float barWidth;
    private float barSpacing;
    /**
     * Half-length cap: a bar spans centerY minus to plus its height, so its full length is twice
     * this.
     */
    private float maxHeight;
    private float centerY;

    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        random = new Random();
        barHeights = new float[BAR_COUNT];
        targetHeights = new float[BAR_COUNT];

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(BAR_COLOR);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        if (isRunning) return;
        isRunning = true;
        if (animator != null) {
            // Ends a shrink still running from stop() before the new wave starts.
            animator.cancel();
        }
        scale = 1f;

        for (int i = 0; i < BAR_COUNT; i++) {
            barHeights[i] = 0;
            // Uses maxHeight as it is now, which is 0 before onSizeChanged; later targets read
            // maxHeight afresh on each frame.
            targetHeights[i] = random.nextFloat() * maxHeight;
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        // The animated value is never read; the repeating animator only supplies frame callbacks.
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // Ease each bar toward its target; pick a new target once it is reached.
            for (int i = 0; i < BAR_COUNT; i++) {
                // Closes 15% of the remaining gap per frame, e.g. toward 40 from 0: 6, then 11.1.
                barHeights[i] += (targetHeights[i] - barHeights[i]) * 0.15f;

                if (Math.abs(barHeights[i] - targetHeights[i]) < 1f) {
                    // Half random and half a sine wave offset by bar index; the sine can go
                    // negative, hence the floor on the next line.
                    targetHeights[i] = (float) (Math.random() * maxHeight * 0.5 + maxHeight * 0.5f * Math.sin(System.currentTimeMillis() / 500.0 + i));
                    targetHeights[i] = Math.max(targetHeights[i], maxHeight * 0.2f);
                }
            }
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (!isRunning) return;
        isRunning = false;

        if (animator != null) {
            // Stops the wave's height updates before the shrink takes over the same field.
            animator.cancel();
            animator = null;
        }

        ValueAnimator stopAnimator = ValueAnimator.ofFloat(1f, 0f);
        stopAnimator.setDuration(300);
        stopAnimator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        });
        stopAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs both on natural end and on cancel; start() cancels before reseeding, so
                // this reset cannot wipe its fresh targets.
                for (int i = 0; i < BAR_COUNT; i++) {
                    barHeights[i] = 0;
                    targetHeights[i] = 0;
                }
                scale = 1f;
                invalidate();
            }
        });
        animator = stopAnimator;
        stopAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Clears the flag so a later start() builds a new animator.
        isRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width stays 0 until onSizeChanged has run.
        if (barWidth == 0) return;

        for (int i = 0; i < BAR_COUNT; i++) {
            float x = barSpacing + barWidth / 2f + i * (barWidth + barSpacing);
            // The 2-pixel floor keeps a dot visible when idle; scaling after the floor lets the
            // shrink reach zero.
            float barHeight = Math.max(barHeights[i], 2) * scale;
            float top = centerY - barHeight;
            float bottom = centerY + barHeight;
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerY = h / 2f;
        maxHeight = centerY * 0.8f;

        barWidth = w / 12.5f;
        // Splits the leftover width into six equal gaps, e.g. w=250: bars 20 wide, gaps 25, first
        // centre at 35.
        barSpacing = (w - BAR_COUNT * barWidth) / (BAR_COUNT + 1);

        // Bars are drawn as lines, so the stroke width sets bar width, and round caps extend each
        // end by half of it.
        paint.setStrokeWidth(barWidth);
    }
}
