/*
 * Footer row for XListView: an inflated layout whose inner content view's bottom margin serves as
 * the pull-up distance. The content height can be collapsed to hide it. setState swaps the hint
 * text and shows the progress bar only while loading.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;

public class XListViewFooter extends LinearLayout {

  /**
   * States that XListView passes to setState.
   */
  public static final int STATE_LOADING = 2;
  public static final int STATE_NORMAL = 0;
  public static final int STATE_READY = 1;
  private View content;
  private Context context;
  private TextView hintView;
  private View progressBar;

  public XListViewFooter(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    init(context);
  }

  public XListViewFooter(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
    addView(linearlayout);
    linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    content = linearlayout.findViewById(R.id.xlistview_footer_content);
    progressBar = linearlayout.findViewById(R.id.xlistview_footer_progressbar);
    hintView = linearlayout.findViewById(R.id.xlistview_footer_hint_textview);
  }

  /**
   * Reads LinearLayout params, so the content view must sit inside a LinearLayout in
   * xlistview_footer.
   */
  public int getBottomMargin() {
    android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) content.getLayoutParams();
    return layoutparams.bottomMargin;
  }

  public void hideContent() {
    android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) content.getLayoutParams();
    // Height 0 hides the content but keeps its bottom margin.
    layoutparams.height = 0;
    content.setLayoutParams(layoutparams);
  }

  public void showContent() {
    android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) content.getLayoutParams();
    layoutparams.height = LayoutParams.WRAP_CONTENT;
    content.setLayoutParams(layoutparams);
  }

  public void showProgress() {
    progressBar.setVisibility(VISIBLE);
  }

  public void showHint() {
    hintView.setVisibility(VISIBLE);
    progressBar.setVisibility(GONE);
  }

  public void setBottomMargin(int bottomMargin) {
    // Negative values are ignored and the previous margin stays.
    if (bottomMargin < 0) return;
    android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) content.getLayoutParams();
    layoutparams.bottomMargin = bottomMargin;
    content.setLayoutParams(layoutparams);
  }

  public void setState(int state) {
    // The progress bar is hidden first so only STATE_LOADING shows it. Any value other than READY
    // or LOADING shows the normal hint.
    progressBar.setVisibility(INVISIBLE);

    if (state == STATE_READY) {
      hintView.setText(R.string.xlistview_footer_hint_ready);
    } else if (state == STATE_LOADING) {
      hintView.setText(R.string.xlistview_footer_hint_loading);
      progressBar.setVisibility(VISIBLE);
    } else {
      hintView.setText(R.string.xlistview_footer_hint_normal);
    }
  }
}
