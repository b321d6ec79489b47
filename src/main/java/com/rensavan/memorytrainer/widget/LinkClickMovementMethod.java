/*
 * Turns taps on ClickableSpan text into clicks only when the finger lifts within 500 ms of
 * pressing; DOWN on a link selects the span and records the time, UP checks the gap, and touches
 * off any link clear the selection and go to the standard link handling.
 */
package com.rensavan.memorytrainer.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.rensavan.memorytrainer.util.AppUtils;

public class LinkClickMovementMethod extends LinkMovementMethod {

    /**
     * One shared instance, so mLastClickTime is shared by every TextView that uses it.
     */
    private static LinkClickMovementMethod sInstance;
    private long mLastClickTime = 0;
    private static final long CLICK_INTERVAL = 500;

    /**
     * 获取URL点击实例
     */
    public static LinkClickMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkClickMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch into text-layout coordinates: a tap at x 60 with 16 pixels of
            // left padding and no scroll lands at 44.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans covering that character; when several overlap, only the first is clicked.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // only a quick tap (UP soon after DOWN) counts as a link click
                    if (System.currentTimeMillis() - mLastClickTime < CLICK_INTERVAL) {
                        if (widget instanceof CustomUrlTextView) {
                            ((CustomUrlTextView) widget).setLinkClicked(true);
                        }

                        AppUtils.logMessage("Clickable on click");
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    mLastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
