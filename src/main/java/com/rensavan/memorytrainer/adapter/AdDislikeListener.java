/*
 * Removes a feed ad's row from a NewsAdapter once the user picks a dislike reason for that ad.
 * Each listener is bound to one adapter and one ad. It finds the ad's row by reference, then drops
 * the list entry and the cached rendered view on the UI thread before notifying the RecyclerView.
 */
package com.rensavan.memorytrainer.adapter;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;

class AdDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final NewsAdapter adapter;
    final TTFeedAd ad;
    AdDislikeListener(NewsAdapter adapter, TTFeedAd ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    /**
     * The reason, extra text and request flag are ignored; only the ad's identity decides which
     * row goes.
     */
    @Override public void onSelected(int selectedDislikeReason, String extra, boolean canReq) {
        int index = -1;
        for (int i = 0; i < adapter.newsList.size(); i++) {
            // Matches by reference with ==, so a distinct ad object is never matched, and the
            // first matching row wins.
            if (adapter.newsList.get(i).isAd && adapter.newsList.get(i).ttFeedAd == ad) {
                index = i;
                break;
            }
        }
        // Nothing is removed if the ad is no longer listed or the activity is gone or finishing.
        if (index != -1 && adapter.activity != null && !adapter.activity.isFinishing()) {
            final int finalIndex = index;
            adapter.activity.runOnUiThread(() -> {
                adapter.newsList.remove(finalIndex);
                adapter.adViews.remove(ad);
                adapter.notifyItemRemoved(finalIndex);
                adapter.notifyItemRangeChanged(finalIndex, adapter.newsList.size() - finalIndex);
            });
        }
    }
    @Override public void onShow() { }
    @Override public void onCancel() { }
}
