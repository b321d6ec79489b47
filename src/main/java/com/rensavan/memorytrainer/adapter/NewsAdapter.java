/*
 * Shows a RecyclerView list that mixes news rows and feed ad rows, choosing each row type from the
 * NewsModel's isAd flag. News rows load a rounded cover with Glide and pass taps to the click
 * listener. Ad rows render their TTFeedAd on first bind, cache the rendered view in adViews and
 * reuse it on later binds, while renderingAds keeps a pending ad from being rendered twice.
 * AdDislikeListener uses the package-visible list, view map and activity to remove a disliked ad's
 * row.
 */
package com.rensavan.memorytrainer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.NewsModel;
import com.rensavan.memorytrainer.ttad.AdScreenHelper;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.garmetra.basebusiness.util.AppLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NewsAdapter";
    private static final int VIEW_TYPE_NEWS = 0;
    private static final int VIEW_TYPE_AD = 1;
    /**
     * Package-visible, like newsList and adViews, so AdDislikeListener can edit the rows and post
     * to the UI thread.
     */
    Activity activity;
    private OnNewsClickListener clickListener;
    private RoundedCorners cornerTransform;
    List<NewsModel> newsList;
    /**
     * Rendered view per ad, filled in onRenderSuccess and checked on every bind, so an ad scrolled
     * back into view is attached without a new render.
     */
    Map<TTFeedAd, View> adViews = new HashMap<>();
    /**
     * Ads whose render has started but not yet succeeded or failed.
     */
    private Set<TTFeedAd> renderingAds = new HashSet();

    public interface OnNewsClickListener {
        void onNewsClick(NewsModel newsModel);
    }

    public NewsAdapter(Activity activity, List<NewsModel> list, OnNewsClickListener onNewsClickListener) {
        this.activity = activity;
        this.newsList = list;
        this.clickListener = onNewsClickListener;
        // Glide's RoundedCorners radius is in pixels, so covers get 16-pixel corners whatever the
        // screen density.
        this.cornerTransform = new RoundedCorners(16);
    }

    @Override
    public int getItemViewType(int position) {
        return this.newsList.get(position).isAd ? VIEW_TYPE_AD : VIEW_TYPE_NEWS;
    }

    /**
     * The ad is marked as rendering before its listener is set and render() is called, so a bind
     * arriving in between sees it pending and does not start a second render.
     */
    private void renderAd(final TTFeedAd ad, final FrameLayout frameLayout) {
        if (ad == null) {
            return;
        }
        this.renderingAds.add(ad);
        AppLogger.v(TAG, "准备调用 ad.render()");
        ad.setExpressRenderListener(new MediationExpressRenderListener() { 
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

                // Only the pending mark is cleared and no view is cached, so the next bind of this
                // row starts a fresh render.
                NewsAdapter.this.renderingAds.remove(ad);
                AppLogger.v(TAG, "onRenderFail code=" + code + ", msg=" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                View adView;
                AppLogger.v(TAG, "onRenderSuccess 回调，view=" + view);
                NewsAdapter.this.renderingAds.remove(ad);


                // The callback's view is preferred, and the ad's own view is the fallback when the
                // callback passes null.
                if (view == null) {
                    adView = ad.getAdView();
                } else {
                    adView = view;
                }
                if (adView != null) {
                    // Cached even if the container now shows another ad, so the next bind of this
                    // ad attaches the view directly.
                    NewsAdapter.this.adViews.put(ad, adView);
                    // A container rebound to another row since the render began keeps that row's ad.
                    if (frameLayout != null && frameLayout.getTag() == ad) {
                        // A view can have only one parent, so it is detached from any earlier
                        // container before being added here.
                        AdScreenHelper.removeFromParent(adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        AppLogger.v(TAG, "广告 View 已成功添加进容器");
                    }
                } else {
                    AppLogger.v(TAG, "致命错误：onRenderSuccess 中 view 和 getAdView 都为空！");
                }
            }
        });


        // The dislike callback is tied to this ad, so a dislike removes exactly this ad's row.
        ad.setDislikeCallback(this.activity, new AdDislikeListener(this, ad));
        ad.render();
    }

    @Override
    public int getItemCount() {
        List<NewsModel> list = this.newsList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsModel newsModel = this.newsList.get(position);
        if (holder instanceof NewsViewHolder) {
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            newsViewHolder.titleText.setText(newsModel.title);
            // The gray placeholder shows until the load finishes, and a new load into the same
            // ImageView replaces a recycled row's old cover.
            Glide.with(this.activity).load(newsModel.pic).apply(RequestOptions.bitmapTransform(this.cornerTransform)).placeholder(R.color.gray_bg).into(newsViewHolder.coverImage);
            // A fresh listener on each bind captures this row's model and replaces the one left
            // from the holder's previous row.
            newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() { 
                @Override
                public void onClick(View view) {
                    if (NewsAdapter.this.clickListener != null) {
                        NewsAdapter.this.clickListener.onNewsClick(newsModel);
                    }
                }
            });
            return;
        }
        if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // A recycled holder may still hold another ad's view, so the container is emptied
            // before anything else.
            adViewHolder.adContainer.removeAllViews();
            TTFeedAd ttFeedAd = newsModel.ttFeedAd;
            // The tag records which ad this container now shows; onRenderSuccess compares against
            // it before attaching its result, and a null ad clears it.
            adViewHolder.adContainer.setTag(ttFeedAd);
            if (ttFeedAd != null) {
                View view = this.adViews.get(ttFeedAd);
                if (view != null) {
                    // The cached view may still sit in the container from an earlier bind, so it
                    // is detached first.
                    AdScreenHelper.removeFromParent(view);
                    adViewHolder.adContainer.addView(view);
                    return;
                }
                // A render is in progress. Its result goes into the container passed when it
                // started if that still shows this ad; this container stays empty for now.
                if (this.renderingAds.contains(ttFeedAd)) {
                    return;
                }
                renderAd(ttFeedAd, adViewHolder.adContainer);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType yields only these two types; any type other than the ad type inflates a
        // news row.
        if (viewType == VIEW_TYPE_AD) {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.item_express_ad, viewGroup, false);
            return new AdViewHolder(view);
        }
        View view = LayoutInflater.from(this.activity).inflate(R.layout.news_item, viewGroup, false);
        return new NewsViewHolder(view);
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(@NonNull View view) {
            super(view);
            this.adContainer = view.findViewById(R.id.express_ad_container);
        }
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;

        public NewsViewHolder(@NonNull View view) {
            super(view);
            this.titleText = view.findViewById(R.id.tvTitle);
            this.coverImage = view.findViewById(R.id.ivImage);
        }
    }
}
