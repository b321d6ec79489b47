/*
 * Wraps the Umeng ShareAction API for three share flows and a third-party sign-in. The interactive
 * methods first show pick's list dialog. The tapped row index maps through the parallel
 * PLATFORM_NAMES and PLATFORMS arrays to a SHARE_MEDIA, and only then is a ShareAction built and
 * sent. Images come from a file or a bitmap, or else from a snapshot drawn from an anchor view.
 * One lazily created instance is handed out by getInstance, and it keeps no per-call state.
 */
package com.garmetra.basebusiness;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import share.ShareCallback;

/**
 * Shares links and images and signs in through the Umeng share SDK.
 */
public class ShareManager {

    /**
     * Parallel to PLATFORM_NAMES: dialog row i shares to PLATFORMS[i], so both arrays must keep
     * the same length and order.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
    private static final String[] PLATFORM_NAMES = {"微信好友", "微信朋友圈", "QQ好友"};
    private static ShareManager instance;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /** Lets the user pick a platform, then shares a link card there. */
    public void share(Activity activity, String title, String text, String url) {
        // Fire-and-forget: no listener is attached, so the caller learns nothing about the
        // outcome.
        pick(activity, media -> new ShareAction(activity).setPlatform(media).withMedia(web(title, text, url)).share());
    }

    /** Shares a link card straight to one platform. */
    public void share(Activity activity, String title, String text, String url, SHARE_MEDIA media, UMShareListener listener) {
        new ShareAction(activity).setPlatform(media).withMedia(web(title, text, url)).setCallback(listener).share();
    }

    /**
     * Lets the user pick a platform and shares an image there; when the image file is missing the
     * anchor view's drawing is shared. The outcome reaches callback as (platform, code, message).
     */
    public void share(Activity activity, View anchor, String title, String text, File image, ShareCallback callback) {
        // The picture is prepared before the dialog appears, so a snapshot shows the anchor as
        // drawn now, not as it looks when a platform is chosen.
        UMImage picture = image != null && image.exists() ? new UMImage(activity, image) : new UMImage(activity, draw(anchor));
        // pick returns the shown dialog, which lets a cancel by back or outside tap report with an
        // empty platform string; a successful pick goes through the share listener instead.
        pick(activity, media -> new ShareAction(activity).setPlatform(media).withText(title + "\n" + text).withMedia(picture)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        callback.onShareResult(String.valueOf(platform), "success", "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // t.getMessage() can be null, and it reaches the callback as is.
                        callback.onShareResult(String.valueOf(platform), "error", t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        callback.onShareResult(String.valueOf(platform), "cancel", "分享取消");
                    }
                }).share()).setOnCancelListener(dialog -> callback.onShareResult("", "cancel", "分享取消"));
    }

    /** Lets the user pick a platform and shares a ready image (else the anchor view's drawing). */
    public void shareImage(Activity activity, View anchor, String title, String text, Bitmap bitmap) {
        UMImage image = new UMImage(activity, bitmap != null ? bitmap : draw(anchor));
        pick(activity, media -> new ShareAction(activity).setPlatform(media).withText(title + "\n" + text).withMedia(image).share());
    }

    /** Third-party sign-in; the listener gets the user's uid, name and iconurl. */
    public void authorize(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, media, listener);
    }

    /** The share board: one row per platform; back or a tap outside cancels it. */
    private static AlertDialog pick(Activity activity, PlatformChoice choice) {
        // setItems dismisses the dialog when a row is tapped, and a dismiss is not a cancel, so
        // picking a row never also fires a cancel listener.
        return new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(PLATFORM_NAMES, (dialog, which) -> choice.onChosen(PLATFORMS[which]))
                .show();
    }

    private interface PlatformChoice {
        void onChosen(SHARE_MEDIA media);
    }

    private static UMWeb web(String title, String text, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        return web;
    }

    private static Bitmap draw(View view) {
        // Math.max(1, …) keeps createBitmap from throwing on a view with zero width or height (not
        // yet laid out); such a view yields a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
