/*
 * Maps each ad format to one of two fixed ad unit IDs, chosen by whether
 * AdDisplayPolicy.shouldShowAd returns true for the given context. The single instance is reached
 * through getInstance and holds no state, so every getter asks the policy again on each call and
 * its answer can differ between calls. isAdBlocked is the negation of that same check, so it is
 * true exactly when each getter returns the ID after the colon.
 */
package com.rensavan.memorytrainer.ttad;

import android.content.Context;

import com.rensavan.memorytrainer.ads.AdDisplayPolicy;

public class AdUnitIds {

    public static final String appId = "YOUR_APP_ID";

    public static final String adSlot02 = "887679889";
    public static final String adSlot03 = "102660277";
    public static final String adSlot04 = "102267136";
    public static final String adSlot05 = "887732662";
    public static final String adSlot06 = "948229471";
    public static final String adSlot07 = "102661954";
    public static final String adSlot08 = "948229472";
    public static final String adSlot09 = "104741331";//feed
    public static final String adSlot10 = "104739069";//feed
    public static final String adSlot11 = "102337168";
    public static final String adSlot12 = "102659892";
    public static final String adSlot13 = "102900490";
    public static final String adSlot14 = "102396466";
    public static final String adSlot15 = "102437865";
    public static final String adSlot16 = "102660753";
    public static final String adSlot17 = "890660424";
    public  static final String adSlot18 = "963239010";
    public  static final String adSlot19 = "963239029";
    public  static final String adSlot20 = "963239027";
    public  static final String adSlot21 = "963239028";
    public  static final String adSlot22 = "963239011";
    public  static final String adSlot23 = "963239793";


    private AdUnitIds() {
    }

    /**
     * The JVM initialises SingletonHolder only on the first getInstance call, so the instance is
     * created lazily and thread-safely without locking.
     */
    public static AdUnitIds getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final AdUnitIds INSTANCE = new AdUnitIds();
    }

    /**
     * Example: shouldShowAd true gives adSlot16, false gives adSlot15; the other getters follow
     * the same pattern with their own pair.
     */
    public String getBannerAdId(Context context) {
        return AdDisplayPolicy.getInstance().shouldShowAd(context)
                ? adSlot16
                : adSlot15;
    }

    public String getSplashAdId(Context context) {
        return AdDisplayPolicy.getInstance().shouldShowAd(context)
                ? adSlot12
                : adSlot13;
    }

    /**
     * Shares adSlot12 with getSplashAdId when the policy returns true; only the false branch
     * differs (adSlot11 here, adSlot13 there).
     */
    public String getFullScreenAdId(Context context) {
        return AdDisplayPolicy.getInstance().shouldShowAd(context)
                ? adSlot12
                : adSlot11;
    }

    public String getFeedAdId(Context context) {
        return AdDisplayPolicy.getInstance().shouldShowAd(context)
                ? adSlot10
                : adSlot09;
    }

    public String getRewardAdId(Context context) {
        return AdDisplayPolicy.getInstance().shouldShowAd(context)
                ? adSlot07
                : adSlot06;
    }

    public String getInterstitialAdId(Context context) {
        return AdDisplayPolicy.getInstance().shouldShowAd(context)
                ? adSlot03
                : adSlot02;
    }

    public boolean isAdBlocked(Context context) {
        return !AdDisplayPolicy.getInstance().shouldShowAd(context);
    }
}
