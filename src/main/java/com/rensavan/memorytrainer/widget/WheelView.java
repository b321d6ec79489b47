/*
 * A vertical picker that draws the items of an IntRange around a framed middle slot and moves
 * through them by touch. Dragging feeds pixel deltas to scrollBy, which keeps a sub-row offset and
 * steps currentItem each time the offset passes half a row. On release, the fling velocity picks a
 * whole number of rows, and a Scroller animates the remaining distance through the same scrollBy
 * from computeScroll. Non-cyclic wheels stop at the first and last items, while cyclic ones wrap
 * using a modulo kept non-negative.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import wheel.IntRange;

/**
 * A vertical number wheel: drag or fling it, and it settles with the chosen item in the middle.
 */
public class WheelView extends View {
    private static final int SETTLE_DURATION_MS = 400;

    private IntRange adapter;
    private boolean cyclic;
    private int visibleItems = 5;
    private int currentItem;
    // How far the items are drawn below their resting place, in pixels.
    private float offset;
    /**
     * Fixed at 40 dp. It sets the row pitch, the default measured size and every scroll step.
     */
    private final float itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Not final because setInterpolator replaces it; settle and computeScroll always use whichever
     * instance is current.
     */
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * The previous touch y, so each MOVE passes only the change since the last event.
     */
    private float lastY;
    /**
     * The scroller's previous position, so computeScroll passes only the increment rather than the
     * total.
     */
    private int lastScrollY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
        linePaint.setColor(Color.parseColor("#7A9A76"));
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    public void setAdapter(IntRange adapter) {
        this.adapter = adapter;
        // A new adapter starts at its first item with no partial scroll, since the old index may
        // not exist in it.
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        // The running animation is stopped before it is replaced, so a settle in progress ends
        // where it is.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Cyclic wheels wrap any index, and adding count makes negatives positive: -1 of 12 gives
        // 11. Other wheels clamp, so 15 of 12 gives 11.
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for two rows' height as width and visibleItems rows as height, and resolveSize lets
        // the parent's spec override either.
        int width = resolveSize((int) (itemHeight * 2), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * visibleItems), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerY = getHeight() / 2f;
        // The two lines frame the middle slot and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (count == 0) {
            return;
        }
        // Draws one row more than half the visible count on each side, so a row scrolling in is
        // drawn too: with 5 visible rows, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight + offset;
            float distance = Math.abs(itemCenter - centerY) / itemHeight;
            // A row is drawn in the dark colour while its centre is within half a row of the
            // middle line.
            boolean selected = distance < 0.5f;
            textPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Alpha fades with distance in rows and never drops below 20%. With half 3, a row two
            // rows away gets 255 × (1 − 2/4), which is 127.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (half + 1))));
            float baseline = itemCenter - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, baseline, textPaint);
        }
    }

    /** Moves the wheel by dy pixels, stepping the current item each time an item passes. */
    private void scrollBy(float dy) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        offset += dy;
        // A positive offset means a downward drag, which brings earlier items toward the middle.
        // Each time the offset passes half a row, the item steps back one and the offset drops by
        // a row, so it stays within about half a row of zero.
        while (offset > itemHeight / 2) {
            // At the first item of a non-cyclic wheel the offset is held at half a row, so the
            // list cannot be dragged past its start.
            if (!cyclic && currentItem == 0) {
                offset = Math.min(offset, itemHeight / 2);
                break;
            }
            // Adding count before the modulo makes item 0 wrap to count − 1.
            currentItem = (currentItem - 1 + count) % count;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            // The same stop at the last item, for upward drags.
            if (!cyclic && currentItem == count - 1) {
                offset = Math.max(offset, -itemHeight / 2);
                break;
            }
            currentItem = (currentItem + 1) % count;
            offset += itemHeight;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag once it has started
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // A fling moves on about one item per 1000 px/s; then the wheel settles on an item.
                int items = Math.round(velocityTracker.getYVelocity() / 1000f);
                velocityTracker.recycle();
                velocityTracker = null;
                // The target is the chosen number of rows minus the current offset, so the
                // animation ends on a row boundary. With offset 10, one row and itemHeight 80, the
                // scroller moves 70 px, the offset passes 40, and the item steps back to offset 0.
                settle(Math.round(items * itemHeight - offset));
                break;
        }
        // Every event is consumed, including DOWN, so this view receives the rest of the gesture.
        return true;
    }

    private void settle(int distance) {
        // The scroller counts from 0, and lastScrollY is reset to match so the first frame's
        // increment is correct.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION_MS);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Sending each frame's new pixels through scrollBy means item stepping and end stops
            // work just as they do during a drag.
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // The end stops or sub-pixel rounding can leave the offset off zero, so it is
                // snapped to zero and the current item sits exactly in the middle.
                offset = 0;
            }
            invalidate();
        }
    }
}
