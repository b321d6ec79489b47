/*
 * ListView with a pull-down header that triggers a refresh and a footer that triggers load-more
 * when pulled up or tapped. onTouchEvent turns finger movement, damped by PULL_RESISTANCE, into
 * header height or footer bottom margin. On release it decides whether to call XListViewListener
 * and starts a Scroller animation back. computeScroll applies that animation to whichever view
 * scrollTarget names. The refreshing and loadingMore flags stay set until the caller invokes
 * stopRefresh or stopLoadMore, and the last refresh time is kept in SharedPreferences and shown in
 * the header.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;

import java.util.Date;

/**
 * 用于实现类似app商店的上滑可加载界面/下滑可刷新界面的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

  /**
   * Divides finger travel: a 90px drag grows the header or footer by 50px.
   */
  private static final float PULL_RESISTANCE = 1.8f; // 下拉阻力系数

  private static final int SCROLL_DURATION = 400;
  /**
   * Footer bottom margin, in pixels, above which a release starts loading.
   */
  private static final int FOOTER_PULL_THRESHOLD = 10;

  /**
   * -1 marks that no gesture is in progress; it is reset on any release and read again on the next
   * event.
   */
  private float lastY = -1;
  /**
   * Count reported by onScroll, used to tell when the last row is visible.
   */
  private int totalItemCount;
  /**
   * Tells computeScroll whether the running animation drives the header height or the footer
   * margin.
   */
  private int scrollTarget;

  private XListViewHeader headerView;
  private XListViewFooter footerView;
  private RelativeLayout headerContent;
  private TextView headerTime;
  /**
   * The header content's natural height. It is the pull distance needed to refresh and the height
   * held while refreshing, and it is zero until the first layout.
   */
  private int headerHeight;
  private boolean pullRefreshEnabled = true;
  private boolean pullLoadEnabled;
  private boolean loadingMore;
  private boolean refreshing = false;
  private boolean footerAdded = false;

  private static final int SCROLL_TARGET_FOOTER = 1;
  private static final int SCROLL_TARGET_HEADER = 0;
  private XListViewListener xListViewListener;
  private AbsListView.OnScrollListener scrollListener;
  private Scroller scroller;

  public XListView(Context context) {
    super(context);
    init(context);
  }

  public XListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public XListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    scroller = new Scroller(context, new DecelerateInterpolator());

    // Registers on super because setOnScrollListener is overridden to store the caller's listener.
    // This class must receive the events itself to track totalItemCount and forward them.
    super.setOnScrollListener(this);

    headerView = new XListViewHeader(context);
    headerContent = headerView.findViewById(R.id.xlistview_header_content);
    headerTime = headerView.findViewById(R.id.xlistview_header_time);
    addHeaderView(headerView);

    footerView = new XListViewFooter(context);


    // Measures the header content once, after the first layout, and then unregisters.
    headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        headerHeight = headerContent.getHeight();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }

    });

    updateHeaderTime();
  }

  @Override
  public void computeScroll() {
    // Each frame applies the scroller's current value, and postInvalidate schedules another call
    // until the animation finishes.
    if (scroller.computeScrollOffset()) {
      if (scrollTarget == SCROLL_TARGET_HEADER) {
        headerView.setVisibleHeight(scroller.getCurrY());
      } else {
        footerView.setBottomMargin(scroller.getCurrY());
      }
      postInvalidate();
      notifyScrollListener();
    }
    super.computeScroll();
  }

  /**
   * Example: a time stored 2.5 hours ago gives 9,000,000 ms, and 9000000 / 3600000 = 2, so the
   * text is "2小时前". Over a day shows the stored date itself, under a minute gives "刚刚", and a
   * missing value (0) gives the first-time text.
   */
  String getLastRefreshText() {
    SharedPreferences sharedPreferences = getContext().getSharedPreferences("time_saver", Context.MODE_PRIVATE);
    long time = sharedPreferences.getLong("refresh_time", 0L);
    if (time == 0L) {
      return "第一次刷新哦";
    } else {
      time = System.currentTimeMillis() - time;
      if (time > TimeConstants.MILLIS_PER_DAY) {
        return (new Date(sharedPreferences.getLong("refresh_time", 0L))).toLocaleString();
      } else if (time > TimeConstants.MILLIS_PER_HOUR) {
        return time / TimeConstants.MILLIS_PER_HOUR + "小时前";
      } else if (time > TimeConstants.MILLIS_PER_MINUTE) {
        return time / TimeConstants.MILLIS_PER_MINUTE + "分钟前";
      } else {
        return "刚刚";
      }
    }
  }

  private void notifyScrollListener() {
    if (scrollListener instanceof OnXScrollListener) {
      ((OnXScrollListener) scrollListener).onXScroll(this);
    }
  }

  /**
   * Animates the footer margin back to 0 over SCROLL_DURATION; does nothing when it is already 0.
   */
  private void resetFooter() {
    int bottomMargin = footerView.getBottomMargin();
    if (bottomMargin > 0) {
      scrollTarget = SCROLL_TARGET_FOOTER;
      scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
          SCROLL_DURATION);
      invalidate();
    }
  }

  /**
   * The target is 0, or headerHeight while refreshing. Example: refreshing with the header at 300
   * and headerHeight 120 scrolls from 300 by -180 to 120. Returns early when the header is already
   * hidden, or while refreshing and not taller than headerHeight.
   */
  private void resetHeader() {
    int headerVisibleHeight = headerView.getContentHeight();
    if (headerVisibleHeight == 0 || (refreshing && headerVisibleHeight <= headerHeight)) return;

    int targetHeaderVisibleHeight = 0;
    if (refreshing && headerVisibleHeight > headerHeight) targetHeaderVisibleHeight = headerHeight;
    scrollTarget = SCROLL_TARGET_HEADER;
    scroller.startScroll(0, headerVisibleHeight, 0, targetHeaderVisibleHeight - headerVisibleHeight, SCROLL_DURATION);
    invalidate();
  }

  void saveRefreshTime() {
    // commit writes synchronously, so the time is stored before onRefresh runs.
    getContext().getSharedPreferences("time_saver", Context.MODE_PRIVATE).edit().putLong("refresh_time", System.currentTimeMillis()).commit();
  }

  public void setPullLoadEnabled(boolean pullLoadEnable) {
    this.pullLoadEnabled = pullLoadEnable;
    // Disabled: the footer content collapses to zero height and tapping it does nothing. Enabled:
    // loadingMore is reset and a tap starts loading.
    if (!pullLoadEnable) {
      footerView.hideContent();
      footerView.setOnClickListener(null);
    } else {
      loadingMore = false;
      footerView.showContent();
      footerView.setState(XListViewFooter.STATE_NORMAL);
      footerView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          startLoadMore();
        }
      });
    }
  }

  public void setPullRefreshEnabled(boolean pullRefreshEnable) {
    this.pullRefreshEnabled = pullRefreshEnable;
    // Only hides the header content. Pulling still resizes the header, while the READY state and
    // the refresh trigger are gated by pullRefreshEnabled.
    if (!pullRefreshEnable) {
      headerContent.setVisibility(INVISIBLE);
    } else {
      headerContent.setVisibility(VISIBLE);
    }
  }

  /**
   * The footer shows its loading state even when no listener is set.
   */
  private void startLoadMore() {
    loadingMore = true;
    footerView.setState(XListViewFooter.STATE_LOADING);
    if (xListViewListener != null) {
      xListViewListener.onLoadMore();
    }

  }

  public void updateHeaderTime() {
    headerTime.setText(getLastRefreshText());
  }

  /**
   * delta arrives already negated, so upward drags are positive. Example: margin 8 plus delta 5
   * gives 13, which is above 10, so the state is READY. setBottomMargin ignores negative totals.
   */
  private void updateFooter(float delta) {
    int bottomMargin = footerView.getBottomMargin() + (int) delta;

    if (pullLoadEnabled && !loadingMore)
      if (bottomMargin > FOOTER_PULL_THRESHOLD) {
        footerView.setState(XListViewFooter.STATE_READY);
      } else {
        footerView.setState(XListViewFooter.STATE_NORMAL);
      }
    footerView.setBottomMargin(bottomMargin);
  }

  /**
   * The READY check reads the laid-out height, not the height just requested. setSelection(0)
   * keeps the list at the top while the header grows.
   */
  private void updateHeader(float delta) {
    headerView.setVisibleHeight((int) delta + headerView.getContentHeight());

    if (pullRefreshEnabled && !refreshing)
      if (headerView.getContentHeight() > headerHeight) {
        headerView.setState(XListViewHeader.STATE_READY);
      } else {
        headerView.setState(XListViewHeader.STATE_NORMAL);
      }
    setSelection(0);
  }

  public void setXListViewListener(XListViewListener xListViewListener) {
    this.xListViewListener = xListViewListener;
  }

  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    this.totalItemCount = totalItemCount;

    if (scrollListener != null)
      scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    if (scrollListener != null)
      scrollListener.onScrollStateChanged(absListView, scrollState);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (lastY == -1F) {
      lastY = ev.getRawY();
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_MOVE:
        float delta = ev.getRawY() - lastY;
        lastY = ev.getRawY();
        // The header takes the move when the list is at the top and the header is already showing
        // or the finger moves down. Otherwise the footer takes it when the last row is visible and
        // the footer is stretched or the finger moves up.
        if (getFirstVisiblePosition() == 0 && (headerView.getContentHeight() > 0 || delta > 0.0F)) {
          updateHeader(delta / PULL_RESISTANCE);
          notifyScrollListener();
        } else if (getLastVisiblePosition() == totalItemCount - 1 && (footerView.getBottomMargin() > 0 || delta < 0.0F)) {
          updateFooter((-delta) / PULL_RESISTANCE);
        }
        break;

      case MotionEvent.ACTION_DOWN:
        lastY = ev.getRawY();
        break;

      default:
        // 抬起或其他动作：决定是否触发刷新/加载并回弹
        lastY = -1F;
        if (getFirstVisiblePosition() == 0) {
          // A pull while a refresh runs only lets the header settle; stopRefresh ends that refresh.
          if (pullRefreshEnabled && !refreshing && headerView.getContentHeight() > headerHeight) {
            // refreshing is set even without a listener; the header then holds at headerHeight
            // until stopRefresh.
            refreshing = true;
            headerView.setState(XListViewHeader.STATE_REFRESHING);
            if (xListViewListener != null) {
              saveRefreshTime();
              xListViewListener.onRefresh();
            }
          }
          resetHeader();
        }
        // A release at the bottom starts loading if the margin is past the threshold, then springs
        // the footer back in either case.
        if (getLastVisiblePosition() == totalItemCount - 1) {
          if (pullLoadEnabled && footerView.getBottomMargin() > FOOTER_PULL_THRESHOLD) {
            startLoadMore();
          }
          resetFooter();
        }
        break;
    }
    // Every event is passed on, so normal list scrolling keeps working.
    return super.onTouchEvent(ev);
  }

  /**
   * Only resets the flag and the footer text; the footer margin was already reset on release.
   */
  public void stopLoadMore() {
    if (loadingMore) {
      loadingMore = false;
      footerView.setState(XListViewFooter.STATE_NORMAL);
    }
  }

  /**
   * Collapses the header to 0 and updates the time label; does nothing if no refresh is running.
   */
  public void stopRefresh() {
    if (refreshing) {
      refreshing = false;
      resetHeader();
      updateHeaderTime();
    }
  }

  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    this.scrollListener = onScrollListener;
  }

  @Override
  public void setAdapter(ListAdapter listAdapter) {
    // footerAdded ensures that repeated setAdapter calls add the footer only once.
    if (!footerAdded) {
      footerAdded = true;
      addFooterView(footerView);
    }
    super.setAdapter(listAdapter);
  }

  /**
   * A listener of this type set through setOnScrollListener also receives onXScroll during header
   * pulls and spring-back animations.
   */
  public interface OnXScrollListener
      extends AbsListView.OnScrollListener {

    void onXScroll(View view);
  }

  public interface TimeConstants {

    public static final long MILLIS_PER_DAY = 86400000L;
    public static final long MILLIS_PER_HOUR = 3600000L;
    public static final long MILLIS_PER_MINUTE = 60000L;
    public static final long MILLIS_PER_SECOND = 1000L;
  }

  /**
   * Called after a release past the threshold or a footer tap; the caller ends each with
   * stopRefresh or stopLoadMore.
   */
  public interface XListViewListener {

    void onLoadMore();

    void onRefresh();
  }

}
