/*
 * Runs reward-video ads that unlock features. It picks one of two ad networks, loads and shows a
 * reward video, can follow it with a full-screen interstitial, and builds the unlock and prompt
 * dialogs that start this flow. A confirm click leads to playRewardVideo, which checks the SDK,
 * shows a loading dialog, and chooses the TT or GDT network by the first-hour flag and a
 * per-ten-loads schedule. Each load shows its ad as soon as it is cached, and a failure on the
 * first network retries once on the other. The singleton keeps one set of ad fields that every
 * load overwrites and release clears.
 */
package com.rensavan.memorytrainer.ttad;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.controller.QuotesController;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.gdt.GdtController;
import com.rensavan.memorytrainer.widget.CommonDialog;
import com.rensavan.memorytrainer.widget.ConfirmDialogFragment;
import com.rensavan.memorytrainer.widget.LoadingDialog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.garmetra.basebusiness.util.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callback.ClickCallback;
import callback.InterstitialCachedCallback;
import callback.TrainDataCallback;

public class RewardVideoController {

    private static final String TAG = "RewardVideoController";
    /**
     * Set by the TT load and cache callbacks and cleared by a new load, an error, or right after a
     * show. showRewardVideo refuses to show without it.
     */
    private boolean adReady;
    /**
     * Replaced on each TT load, so only the latest request's ad can be reached.
     */
    private RewardAdManager ttRewardAd;
    /**
     * Replaced on each loadInterstitial call and read by showInterstitial. This is why the
     * interstitial has to be loaded before the reward video closes.
     */
    private FullScreenAdManager interstitialAd;
    /**
     * Set from the return value of createRewardVideoAd and read inside that ad's own listener.
     */
    private RewardVideoAD gdtRewardAd;

    /**
     * The holder class is loaded on the first call, so the JVM's class-initialization rules create
     * the instance lazily and only once.
     */
    public static RewardVideoController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RewardVideoController() {
    }

    private static class SingletonHolder {
        private static final RewardVideoController INSTANCE = new RewardVideoController();
    }

    /**
     * Records the unlock for the verification id, logs a general event and a per-id event, and
     * shows a toast with a random quote. UnlockCallback calls it after a reward arrives.
     */
    void grantUnlock(Activity activity, String verificationId) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_verify_unlock");
        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_verify_unlock_" + verificationId);
        VerificationController.getInstance().saveVerification(activity.getApplicationContext(), verificationId);
        AppLogger.showToast(activity.getApplicationContext(), "恭喜您成功解锁，请继续体验吧～～\n\n【小贴士：" + QuotesController.getInstance().pickRandomQuote() + "】");
    }

    /**
     * True when remainder, the load count modulo 10, is in the schedule; the schedule is rebuilt on
     * every call. It runs 0..9, entries 1..10, so a remainder of 0 never matches and entry 10
     * is never hit.
     */
    private boolean isInSchedule(int remainder, int adAssignCount) {
        List<Integer> integers = buildSchedule(adAssignCount);
        for (int num : integers) {
            if (num == remainder) {
                return true;
            }
        }
        return false;
    }

    // 从1到10中挑出间隔至少为2的数，不足时再按顺序补齐
    private List<Integer> buildSchedule(int adAssignCount) {
        List<Integer> allNumbers = new ArrayList<>();
        List<Integer> selectedNumbers = new ArrayList<>();

        int desiredAdCount = adAssignCount;
        // A count of zero, below zero or above ten gives an empty schedule. isInSchedule is then
        // always false, and playRewardVideo always takes the TT branch.
        if (desiredAdCount <= 0 || desiredAdCount > 10) {
            return selectedNumbers;
        }

        for (int i = 1; i <= 10; i++) {
            allNumbers.add(i);
        }

        // The greedy pass keeps at most 1, 3, 5, 7 and 9, so a count of 5 gives [1, 3, 5, 7, 9].
        for (int i = 0; selectedNumbers.size() < desiredAdCount && i < allNumbers.size(); i++) {
            if (selectedNumbers.isEmpty() || (allNumbers.get(i) - selectedNumbers.get(selectedNumbers.size() - 1) >= 2)) {
                selectedNumbers.add(allNumbers.get(i));
            }
        }

        // Counts above five are topped up in ascending order from the skipped numbers. For 7 the
        // result is [1, 3, 5, 7, 9, 2, 4], and for 10 every number from 1 to 10 appears.
        if (selectedNumbers.size() < desiredAdCount) {
            Set<Integer> selectedSet = new HashSet<>(selectedNumbers);
            for (int num : allNumbers) {
                if (!selectedSet.contains(num)) {
                    selectedNumbers.add(num);
                    if (selectedNumbers.size() == desiredAdCount) {
                        return selectedNumbers;
                    }
                }
            }
        }

        return selectedNumbers;
    }

    /**
     * Needs adReady and a stored ad; otherwise it only shows a toast. The listener is attached
     * just before showing so it captures this call's callback and playInterstitial. adReady is
     * cleared afterwards so a later call cannot replay the same ad.
     */
    private void showRewardVideo(final Activity activity, final TrainDataCallback callback, final boolean playInterstitial) {
        if (adReady && null != ttRewardAd) {
            if (null != ttRewardAd.getRewardVideoAd()) {
                ttRewardAd.getRewardVideoAd().setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onRewardArrived(boolean rewardValid, int type, Bundle extra) {
                        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_reward_arrived");
                        AppLogger.log(TAG, "onRewardArrived");
                        // With a null callback, an invalid reward produces no toast either. A
                        // valid reward passes an empty string to the callback.
                        if (null != callback) {
                            if (rewardValid) {
                                callback.onResult("");
                            } else {
                                AppLogger.showToast(activity.getApplicationContext(), "网络错误，请检查后重试～");
                            }
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean verified, int amount, String name, int code, String message) {
                        AppLogger.log(TAG, "onRewardVerify");
                    }

                    @Override
                    public void onAdShow() {
                        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_show");
                        AppLogger.log(TAG, "onRewardedAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_click");
                        AppLogger.log(TAG, "onRewardClick");
                    }

                    @Override
                    public void onAdClose() {
                        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_close");
                        AppLogger.log(TAG, "onRewardedAdClosed");
                        // The interstitial shown here was requested by onRewardVideoAdLoad when
                        // playInterstitial is true. If it has not loaded yet, showInterstitial
                        // does nothing.
                        if (playInterstitial) {
                            showInterstitial(activity);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_show_error");
                        AppLogger.log(TAG, "onVideoError");
                        AppLogger.showToast(activity.getApplicationContext(), "视频播放失败，请检查网络～");
                    }

                    @Override
                    public void onSkippedVideo() {
                        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_skip");
                        AppLogger.log(TAG, "onSkippedVideo");
                    }

                    @Override
                    public void onVideoComplete() {
                        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_complete");
                        AppLogger.log(TAG, "onVideoComplete");
                    }
                });
                ttRewardAd.getRewardVideoAd().showRewardVideoAd(activity);
                adReady = false;
            } else {
                AppLogger.showToast(activity.getApplicationContext(), "显示失败，请重试～");
            }
        } else {
            AppLogger.showToast(activity.getApplicationContext(), "请先加载视频");
        }
    }

    /**
     * Shared builder for the confirm dialogs. The boolean decides whether the confirm button also
     * dismisses the dialog.
     */
    private void showDialog(FragmentActivity activity, String title, String message, String confirmText, boolean confirmButtonAutoDismiss, View.OnClickListener confirmListener, View.OnClickListener closeListener, DialogInterface.OnDismissListener dismissListener) {
        new ConfirmDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setConfirmButtonAutoDismiss(confirmText, confirmButtonAutoDismiss, confirmListener)
                .setCloseListener(closeListener)
                .setDismissListener(dismissListener)
                .build()
                .show(activity.getSupportFragmentManager());
    }

    public void showUnlockDialog(final FragmentActivity activity,
                                 final String verificationId,
                                 final String videoName,
                                 final boolean playInterstitial,
                                 final TrainDataCallback callback,
                                 final DialogInterface.OnDismissListener dismissListener) {
        // playInterstitial is passed as the confirm button's auto-dismiss flag and is not handed
        // to the click listener. The video started from this dialog therefore follows
        // playRewardVideo's own interstitial choice.
        showDialog(activity,
                "解锁提示",
                "亲，免费永久解锁「" + videoName + "」功能，观看视频或完成任务即可解锁～～",
                "马上解锁",
                playInterstitial,
                new RewardClickListener(this, activity, verificationId, callback),
                null,
                dismissListener);
    }

    public void loadInterstitial(final Activity activity, final InterstitialCachedCallback callback) {
        // 第一小时不加载；小米渠道启动次数少于8次时不加载
        if (AppInfoController.getInstance().isInFirstHour() || (AppInfoController.getInstance().getChannel(activity.getApplicationContext()).contentEquals("xiaomi") && AppInfoController.getInstance().getLaunchTimes() < 8)) {
            return;
        }
        // A new manager replaces the previous one on every call, even when that one still holds a
        // loaded ad.
        interstitialAd = new FullScreenAdManager();
        interstitialAd.loadFullScreenAd(activity, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity.getApplicationContext(), "inter_ad_error");
                AppLogger.log(TAG, "onInterstitialFullLoadFail：" + code + ";" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                MobclickAgent.onEvent(activity.getApplicationContext(), "inter_ad_loaded");
                AppLogger.log(TAG, "onInterstitialFullAdLoad");
                // Stored so showInterstitial can use it; callback is notified only from
                // onFullScreenVideoCached(ad) and may be null.
                interstitialAd.setFullScreenVideoAd(ad);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                MobclickAgent.onEvent(activity.getApplicationContext(), "inter_ad_cached");
                AppLogger.log(TAG, "onInterstitialFullCached");
                if (null != callback) {
                    callback.onCached();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLogger.log(TAG, "onInterstitialFullCached des");
            }
        });
    }

    /**
     * canSubstitute false marks a first attempt, and an error then retries once on the TT network
     * with canSubstitute true. When it is already true, an error ends the flow with a toast. The
     * loading dialog is dismissed on cache or on final failure.
     */
    public void loadGdtRewardVideo(final Activity activity, String posId, final boolean canSubstitute, final LoadingDialog loadingDialog, final TrainDataCallback callback) {
        gdtRewardAd = GdtController.getInstance().createRewardVideoAd(activity, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AppLogger.log(TAG, "gdt rv onADLoad");
            }

            @Override
            public void onVideoCached() {
                AppLogger.log(TAG, "gdt rv onVideoCached");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The null check covers a listener that fires before createRewardVideoAd has
                // returned and the field is set. The ad is shown only if it is still valid and has
                // not been shown yet.
                if (null != gdtRewardAd) {
                    if (gdtRewardAd.isValid()) {
                        if (!gdtRewardAd.hasShown()) {
                            gdtRewardAd.showAD();
                        }
                    }
                }
                // Requests an interstitial now so onADClose has one to show.
                loadInterstitial(activity, null);
            }

            @Override
            public void onADShow() {
                AppLogger.log(TAG, "gdt rv onADShow");

            }

            @Override
            public void onADExpose() {
                AppLogger.log(TAG, "gdt rv onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AppLogger.log(TAG, "gdt rv onReward");
                // The callback is used here with no null check, so callers that reach the GDT path
                // must pass a non-null callback.
                callback.onResult("");
            }

            @Override
            public void onADClick() {
                AppLogger.log(TAG, "gdt rv onADClick");
            }

            @Override
            public void onVideoComplete() {
                AppLogger.log(TAG, "gdt rv onVideoComplete");
            }

            @Override
            public void onADClose() {
                AppLogger.log(TAG, "gdt rv onADClose");
                // Shown after every GDT reward video, because this path has no playInterstitial
                // flag.
                showInterstitial(activity);
            }

            @Override
            public void onError(AdError adError) {
                AppLogger.log(TAG, "gdt rv onADClose");
                if (!canSubstitute) {
                    // The fallback uses TT with canSubstitute true, so a second failure stops
                    // instead of bouncing back.
                    loadRewardVideo(activity, AdUnitIds.getInstance().getRewardAdId(activity.getApplicationContext()), true, loadingDialog, callback);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AppLogger.showToast(activity.getApplicationContext(), "网络错误，请检查后重试～");
                }
            }
        });
    }

    /**
     * Always asks for a follow-up interstitial.
     */
    public void loadRewardVideo(final Activity activity, final String posId, final boolean canSubstitute, final LoadingDialog loadingDialog, final TrainDataCallback callback) {
        loadTtRewardVideo(activity, posId, canSubstitute, loadingDialog, callback, true);
    }

    /**
     * Starts a fresh TT load: readiness is cleared and a new manager replaces the old one before
     * posId is requested. The ad is shown from onRewardVideoCached, not from onRewardVideoAdLoad.
     */
    public void loadTtRewardVideo(final Activity activity, final String posId, final boolean canSubstitute, final LoadingDialog loadingDialog, final TrainDataCallback callback, final boolean playInterstitial) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_start");
        adReady = false;
        ttRewardAd = new RewardAdManager(activity);
        ttRewardAd.loadRewardVideoAdWithId(posId, new TTAdNative.RewardVideoAdListener() {

            // 视频资源缓存完成后直接展示
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_cached");
                ttRewardAd.setRewardVideoAd(ad);
                adReady = true;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppLogger.log(TAG, "onRewardVideoCached....缓存成功1");
                showRewardVideo(activity, callback, playInterstitial);
            }

            // 视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_loaded");
                AppLogger.log(TAG, "onRewardVideoAdLoad");
                ttRewardAd.setRewardVideoAd(ad);
                // Marks the ad ready but waits for the cache callback to show it. Requesting the
                // interstitial early gives it time to load before the reward video closes.
                adReady = true;
                if (playInterstitial) {
                    loadInterstitial(activity, null);
                }
            }

            @Override
            public void onRewardVideoCached() {
                AppLogger.log(TAG, "onRewardVideoCached....缓存成功0");
            }

            // 视频广告加载失败
            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_error");
                adReady = false;
                AppLogger.log(TAG, "onRewardedAdonError" + code + ";" + message);
                // The first failure falls back to GDT with canSubstitute true. A failure after the
                // fallback dismisses the loading dialog and shows a toast.
                if (!canSubstitute) {
                    loadGdtRewardVideo(activity, GdtController.getInstance().getSplashPosId(activity.getApplicationContext()), true, loadingDialog, callback);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    AppLogger.showToast(activity.getApplicationContext(), "视频加载失败，请检查网络～");
                }
            }
        });
    }

    /**
     * If the SDK is not ready, it returns after a toast and a restart, and the callback is never
     * called. Otherwise the chosen load's callbacks dismiss the loading dialog it shows.
     */
    public void playRewardVideo(final Activity activity, final TrainDataCallback callback) {
        if (!AdManagerHolder.checkInitialized(activity.getApplicationContext(), true)) {
            return;
        }
        int rewardVideoAdLoadTimes = PreferenceStore.getInstance().getDefaultPrefs().getInt("reward_video_times", 0);
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setLoadingText("加载中...");
        loadingDialog.show();
        // During the first hour GDT is always used and the load counter does not advance.
        if (AppInfoController.getInstance().isInFirstHour()) {
            loadGdtRewardVideo(activity, GdtController.getInstance().getSplashPosId(activity.getApplicationContext()), false, loadingDialog, callback);
        } else {
            int adAssignCount = PreferenceStore.getInstance().getDefaultPrefs().getInt("ad_assign_count", 5);
            // 每10次加载中按分配表决定使用广点通还是穿山甲
            int remainder = rewardVideoAdLoadTimes % 10;
            AppLogger.log(TAG, "adAssignCount:" + adAssignCount + ";rewardVideoAdLoadTimes:" + rewardVideoAdLoadTimes + ";yu:" + remainder);
            // With the default count of 5 the schedule is [1, 3, 5, 7, 9]. A counter of 13 gives
            // remainder 3 and goes to GDT, while 20 gives 0 and goes to TT, so each block of ten
            // loads splits evenly between the two networks.
            if (!isInSchedule(remainder, adAssignCount)) {
                loadRewardVideo(activity, AdUnitIds.getInstance().getRewardAdId(activity.getApplicationContext()), false, loadingDialog, callback);
            } else {
                loadGdtRewardVideo(activity, GdtController.getInstance().getSplashPosId(activity.getApplicationContext()), false, loadingDialog, callback);
            }
            // The counter advances once the load is requested, whether or not the load later
            // succeeds.
            PreferenceStore.getInstance().getDefaultPrefs().put("reward_video_times", rewardVideoAdLoadTimes + 1);
        }
    }

    /**
     * Drops all three ads, and the GDT ad is only dereferenced. Exceptions from release or destroy
     * are printed rather than thrown. After this, showInterstitial does nothing until a new load.
     */
    public void release() {
        try {
            if (null != ttRewardAd) {
                ttRewardAd.release();
                ttRewardAd = null;
            }
            if (null != interstitialAd) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            if (null != gdtRewardAd) {
                gdtRewardAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a reward video through a two-button dialog. Accepting goes straight to a TT load with
     * GDT fallback and skips playRewardVideo's readiness check, network schedule and counter.
     */
    public void showVipTip(final Activity activity, final String posId, final String message, final TrainDataCallback callback) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_vip_tip");
        final CommonDialog dialog = new CommonDialog(activity, "温馨提示", message, "放弃机会", "免费领取");
        dialog.setPresenter(new ClickCallback() {
            @Override
            public void onClick(Object data) {
                dialog.dismiss();
                final LoadingDialog loadingDialog = new LoadingDialog(activity);
                loadingDialog.setLoadingText("加载中...");
                loadingDialog.show();
                MobclickAgent.onEvent(activity.getApplicationContext(), "rv_ad_vip_start");
                RewardVideoController.this.loadRewardVideo(activity, posId, false, loadingDialog, callback);
            }
        });
        dialog.show();
    }

    public void showInterstitial(final Activity activity) {
        // Does nothing unless an interstitial is stored and its mediation manager reports it
        // ready. The listener below only records events.
        if (null != interstitialAd && null != interstitialAd.getFullScreenVideoAd() && interstitialAd.getFullScreenVideoAd().getMediationManager().isReady()) {
            interstitialAd.getFullScreenVideoAd().setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override // 广告展示的回调
                public void onAdShow() {
                    MobclickAgent.onEvent(activity.getApplicationContext(), "inter_ad_show");
                    AppLogger.log(TAG, "onInterstitialFullShow");
                }

                @Override // 广告跳过的回调
                public void onSkippedVideo() {
                    MobclickAgent.onEvent(activity.getApplicationContext(), "inter_ad_skip");
                    AppLogger.log(TAG, "onInterstitialFullSkip");
                }

                @Override // 广告播放完毕的回调
                public void onVideoComplete() {
                    MobclickAgent.onEvent(activity.getApplicationContext(), "inter_ad_complete");
                    AppLogger.log(TAG, "onInterstitialFullComplete");
                }

                @Override // 广告点击的回调
                public void onAdVideoBarClick() {
                    MobclickAgent.onEvent(activity.getApplicationContext(), "inter_ad_click");
                    AppLogger.log(TAG, "onInterstitialFullClick");
                }

                @Override // 广告关闭的回调
                public void onAdClose() {
                    MobclickAgent.onEvent(activity.getApplicationContext(), "inter_ad_close");
                    AppLogger.log(TAG, "onInterstitialFullClose");
                }
            });
            interstitialAd.getFullScreenVideoAd().showFullScreenVideoAd(activity);
        }
    }

    /**
     * Confirm plays a reward video without granting an unlock. The wrapper makes a null callback a
     * no-op and otherwise passes an empty string. The confirm button does not auto-dismiss, and
     * dismissal does nothing extra.
     */
    public void showRewardPrompt(final FragmentActivity activity,
                                 final String title,
                                 final String message,
                                 final String confirmText,
                                 final TrainDataCallback callback,
                                 final View.OnClickListener closeListener) {
        showDialog(activity,
                title,
                message,
                confirmText,
                false,
                v -> playRewardVideo(activity, new TrainDataCallback() {
                    @Override
                    public void onResult(Object data) {
                        if (null != callback) {
                            callback.onResult("");
                        }
                    }
                }),
                closeListener,
                dialog -> {
                });
    }

    public void showUnlockDialogById(final FragmentActivity activity,
                                     final int verificationId,
                                     final String videoName) {
        // Int ids are turned into strings, so id 7 and key "7" unlock the same verification.
        showUnlockDialogByKey(activity, String.valueOf(verificationId), videoName);
    }

    public void showUnlockDialogByIdWithCallback(final FragmentActivity activity,
                                                 final int verificationId,
                                                 final String videoName,
                                                 final TrainDataCallback callback) {
        showUnlockDialog(activity, String.valueOf(verificationId), videoName, true, callback, null);
    }

    public void showUnlockDialogByIdFull(final FragmentActivity activity,
                                         final int verificationId,
                                         final String videoName,
                                         final boolean playInterstitial,
                                         final TrainDataCallback callback,
                                         final DialogInterface.OnDismissListener dismissListener) {
        showUnlockDialog(activity, String.valueOf(verificationId), videoName, playInterstitial, callback, dismissListener);
    }

    public void showUnlockDialogByKey(final FragmentActivity activity,
                                      final String verificationId,
                                      final String videoName) {
        // Passes no callback with playInterstitial true; UnlockCallback still grants the unlock
        // when the reward arrives.
        showUnlockDialogByKeyWithCallback(activity, verificationId, videoName, null);
    }

    public void showUnlockDialogByKeyWithCallback(final FragmentActivity activity,
                                                  final String verificationId,
                                                  final String videoName,
                                                  final TrainDataCallback callback) {
        showUnlockDialog(activity, verificationId, videoName, true, callback, null);
    }
}
