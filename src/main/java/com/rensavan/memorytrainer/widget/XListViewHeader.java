/*
 * Pull-down header for XListView whose content view starts at zero height and is resized by
 * setVisibleHeight as the user pulls. setState moves between NORMAL, READY and REFRESHING. It
 * rotates the arrow up or back down, and while refreshing it replaces the arrow with a progress
 * bar.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;

public class XListViewHeader extends LinearLayout {

  private ImageView arrowView;
  private LinearLayout contentView;
  private TextView hintView;
  private Animation rotateDown;
  /**
   * Rotation length in milliseconds for both arrow animations.
   */
  private final int rotateDuration = 180;
  private Animation rotateUp;
  /**
   * Current state; set to NORMAL before init so the first setState call compares against it.
   */
  private int state;
  private ProgressBar progressBar;
  public static final int STATE_NORMAL = 0;
  public static final int STATE_READY = 1;
  public static final int STATE_REFRESHING = 2;

  public XListViewHeader(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    state = STATE_NORMAL;
    init(context);
  }

  public XListViewHeader(Context context) {
    super(context);
    state = STATE_NORMAL;
    init(context);
  }

  private void init(Context context) {
    // Zero height means the header takes no space until it is pulled.
    android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
    contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
    addView(contentView, layoutparams);
    // Keeps the content aligned to the bottom edge as the height changes.
    setGravity(Gravity.BOTTOM);

    arrowView = findViewById(R.id.xlistview_header_arrow);
    hintView = findViewById(R.id.xlistview_header_hint_textview);
    progressBar = findViewById(R.id.xlistview_header_progressbar);
    // Pivot is the arrow's own centre. fillAfter keeps the arrow flipped
    // after the animation ends.
    rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateUp.setDuration(rotateDuration);
    rotateUp.setFillAfter(true);
    rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateDown.setDuration(rotateDuration);
    rotateDown.setFillAfter(true);
  }

  /**
   * Returns the laid-out height, so it lags the value given to setVisibleHeight until the next
   * layout.
   */
  public int getContentHeight() {
    return contentView.getHeight();
  }

  public void setState(int newState) {
    // Repeated states are ignored, so a held pull does not restart the arrow animation on each
    // move.
    if (newState == state)
      return;
    if (newState == STATE_REFRESHING) {
      arrowView.clearAnimation();
      arrowView.setVisibility(INVISIBLE);
      progressBar.setVisibility(VISIBLE);
    } else {
      arrowView.setVisibility(VISIBLE);
      progressBar.setVisibility(INVISIBLE);
    }
    switch (newState) {
      case STATE_NORMAL:
        // Coming back from READY, the arrow rotates back down; coming back from REFRESHING, it
        // reappears unrotated.
        if (state == STATE_READY)
          arrowView.startAnimation(rotateDown);
        if (state == STATE_REFRESHING)
          arrowView.clearAnimation();
        hintView.setText(R.string.xlistview_header_hint_normal);
        break;
      case STATE_READY:
        // clearAnimation drops any running rotation before the flip up.
        if (state != STATE_READY) {
          arrowView.clearAnimation();
          arrowView.startAnimation(rotateUp);
          hintView.setText(R.string.xlistview_header_hint_ready);
        }
        break;
      case STATE_REFRESHING:
        hintView.setText(R.string.xlistview_header_hint_loading);
        break;
    }
    state = newState;
  }

  public void setVisibleHeight(int height) {
    // A drag back past zero is clamped to 0.
    if (height < 0)
      height = 0;
    android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) contentView.getLayoutParams();
    layoutparams.height = height;
    contentView.setLayoutParams(layoutparams);
  }
}
