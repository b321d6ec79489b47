/*
 * Shows a paged news list for the id passed in the launching intent and mixes ad rows into it.
 * initData reads the extras, builds the adapter over newsList and starts the first load.
 * Pull-to-refresh reloads page 1, and scrolling near the end fetches the next page; both go
 * through loadNews, where the loading flag keeps requests to one at a time. A non-empty first page
 * triggers an ad request, and feedAdListener splices the returned ads into the same newsList the
 * adapter reads. Taps on news rows open the item's url in WebViewActivity, and the action button
 * copies an account name to the clipboard and shows a dialog.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.NewsAdapter;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.NewsService;
import com.rensavan.memorytrainer.model.NewsModel;
import com.rensavan.memorytrainer.ttad.FeedAdLoader;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import callback.TrainDataCallback;

public class NewsActivity extends NewBaseActivity {

    private static final String TAG = "NewsActivity";
    private Button actionButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    private TextView emptyView;

    /**
     * Shared by reference with newsAdapter, so it is cleared and filled in place and followed by
     * notifyDataSetChanged rather than replaced; it holds news rows and ad rows alike.
     */
    private List<NewsModel> newsList;
    /**
     * Ads currently shown; loadFeedAds and onDestroy destroy its entries, and a successful ad load
     * replaces it with the list the ad loader returned.
     */
    private List<TTFeedAd> feedAdList;
    private FeedAdLoader feedAdLoader;
    private String newsId;
    private String newsTitle;

    /**
     * Page of the latest request; loadNews moves it before sending, and a failed next-page request
     * moves it back.
     */
    private int page = 1;
    /**
     * True while a request is in flight; loadNews and the scroll listener both check it, so only
     * one request runs.
     */
    private boolean loading = false;

    // Inserts one ad at position 2 and then after every further group of news items
    private void insertFeedAds(List<NewsModel> list, List<TTFeedAd> ttFeedList) {
        try {
            if (list == null || list.size() <= 0 || ttFeedList == null || ttFeedList.size() <= 0) {
                return;
            }

            // Example with 10 news rows and 3 ads: inserts go at 2, 6 and 10, each earlier insert
            // shifting the list, so every ad ends up followed by three news rows; an ad whose
            // position is not below the current size is dropped.
            final int spacingCount = 4;
            for (int i = 0; i < ttFeedList.size(); i++) {
                int position = i * spacingCount + 2;
                if (position < list.size()) {
                    NewsModel model = new NewsModel();
                    model.isAd = true;
                    model.ttFeedAd = ttFeedList.get(i);
                    list.add(position, model);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFeedAds() {
        // No ads are requested during these two periods, and any ads already held are kept.
        if (AdManager.isInNewUserPeriod(getApplicationContext())
                || AppInfoController.getInstance().isInFirstHour()) {
            return;
        }
        if (feedAdList != null) {
            // The refresh dropped the earlier ads' rows, so those ads are released here.
            for (TTNativeAd ad : feedAdList) {
                if (ad != null) {
                    ad.destroy();
                }
            }
            feedAdList.clear();
        }

        (feedAdLoader = new FeedAdLoader()).loadFeedAd(this, feedAdListener);
    }

    /**
     * With reset true it loads page 1 and replaces the list; with false it appends the next page.
     */
    private void loadNews(final boolean reset) {
        if (loading) {
            return;
        }
        loading = true;

        if (reset) {
            page = 1;
        } else {
            page++;
        }
        NewsService.getInstance().loadNews(getApplicationContext(), newsId, page, 20, new TrainDataCallback() {
            @Override
            public void onResult(Object data) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                dismissLoadingDialog();

                // On reset the list is emptied only once a response arrives, so the old rows stay
                // visible while refreshing.
                if (reset) {
                    newsList.clear();
                    newsAdapter.notifyDataSetChanged();
                } else if (data == null) {
                    // A next page that failed is asked for again on the next scroll.
                    page--;
                }
                if (data != null) {
                    try {
                        // If data is not a List the cast throws and the catch below skips this
                        // page.
                        List<NewsModel> list = (List<NewsModel>) data;
                        if (list != null && list.size() > 0) {
                            newsList.addAll(list);

                            if (reset) {
                                // Ads are requested only after a non-empty first page, because
                                // insertFeedAds does nothing with an empty list.
                                loadFeedAds();
                            }

                            newsAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                        } else {
                            // An empty next page is ignored but keeps page advanced, so the next
                            // scroll asks for the page after it.
                            if (reset) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedAdList != null) {
            // Only ads from the latest successful load are kept here; earlier ones were destroyed
            // on refresh. Each one is destroyed with the activity.
            for (TTNativeAd ad : feedAdList) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initData() {
        newsId = getIntent().getStringExtra("newsId");
        newsTitle = getIntent().getStringExtra("newsTitle");
        setTitleText(newsTitle);

        newsList = new ArrayList<>();
        feedAdList = new ArrayList<>();
        // Ad rows also send the click event but open nothing.
        newsAdapter = new NewsAdapter(NewsActivity.this, newsList, model -> {
            MobclickAgent.onEvent(getApplicationContext(), "news_click");

            if (!model.isAd) {
                Intent intent = new Intent(NewsActivity.this, WebViewActivity.class);
                intent.putExtra("url", model.url);
                intent.putExtra("title", model.title);
                startActivity(intent);
            }
        });
        // recyclerView is set in initViews, so the views must be found before this runs.
        recyclerView.setAdapter(newsAdapter);

        showLoadingDialog("加载中...");
        loadNews(true);
    }

    @Override
    protected void initViews() {
        actionButton = findViewById(R.id.btnAction);
        actionButton.setText("关注");

        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tvEmpty);

        swipeRefreshLayout.setColorSchemeResources(R.color.sage_primary);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListeners() {
        actionButton.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String accountName = "晨光";
            cmb.setText(accountName);

            AppUtils.getInstance(getApplicationContext()).showActionDialog(NewsActivity.this,
                    "关注晨光", "关注\"晨光\"公众号，获取更多头条内容。已成功复制微信公众号，是否立即跳转到微信搜索该公众号？", "com.tencent.mm");
        });

        swipeRefreshLayout.setOnRefreshListener(() -> loadNews(true));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && !loading) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The count includes ad rows; with 20 rows, reaching position 17 requests the
                    // next page.
                    if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= newsList.size() - 3) {
                        loadNews(false);
                    }
                }
            }
        });
    }

    private TTAdNative.FeedAdListener feedAdListener = new TTAdNative.FeedAdListener() {
        @Override
        public void onError(int code, String message) {
            AppUtils.logTagged(TAG, "tt:onError:" + code + ";" + message);
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            AppUtils.logTagged(TAG, "tt:onFeedAdLoad:" + (ads == null ? 0 : ads.size()));

            if (ads!=null && ads.size() > 0) {
                // The list is kept so these ads are destroyed on the next refresh or in onDestroy;
                // they are inserted into whatever rows newsList holds now, including pages
                // appended after the request.
                feedAdList = ads;
                insertFeedAds(newsList, feedAdList);
                newsAdapter.notifyDataSetChanged();
            }
        }
    };
}
