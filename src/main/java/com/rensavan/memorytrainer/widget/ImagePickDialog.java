/*
 * Offers four choices in a bottom dialog: take a photo, pick from the gallery, restore the default
 * background, or cancel. initViews routes all four buttons to onClick, which branches on the view
 * id; the camera branch saves a new file name as the home background and starts a capture into
 * that file, and the restore branch clears the saved name and dispatches an operation.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.ImageCache;
import com.rensavan.memorytrainer.util.ImagePicker;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.util.SettingsPrefs;

import java.io.File;

public class ImagePickDialog extends AbstractBottomDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected DialogInterface.OnClickListener cancelListener;
    protected DialogInterface.OnClickListener photoListener;
    protected DialogInterface.OnClickListener recoverListener;

    public ImagePickDialog(Activity activity) {
        super(activity);
    }

    /**
     * Appends the current millisecond count, so "homebg" becomes "homebg" followed by that count;
     * a null base yields the count alone.
     */
    private String appendTimestamp(String base) {
        if (base == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return base + System.currentTimeMillis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_base_getpic;
    }

    @Override
    public View createContentView() {
        return findViewById(R.id.rootView);
    }

    /**
     * Exceptions from dismiss are printed and dropped, so the notify methods still reach their
     * listeners.
     */
    public void dismissQuietly() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Object... params) {
    }

    @Override
    public void initViews(Object... params) {
        bindClickListeners();
    }

    protected void bindClickListeners() {
        findViewById(R.id.btnCamera).setOnClickListener(this);
        findViewById(R.id.btnPhoto).setOnClickListener(this);
        findViewById(R.id.btnRecover).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    /**
     * Dismisses before calling back, passing 0 as the which argument.
     */
    protected void notifyCancel() {
        dismissQuietly();
        if (cancelListener != null) {
            cancelListener.onClick(this, 0);
        }
    }

    protected void notifyPhoto(int index) {
        dismissQuietly();
        if (photoListener != null) {
            photoListener.onClick(this, index);
        }
    }

    protected void notifyRecover(int index) {
        dismissQuietly();
        if (recoverListener != null) {
            recoverListener.onClick(this, index);
        }
    }

    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setPhotoListener(DialogInterface.OnClickListener photoListener) {
        this.photoListener = photoListener;
    }

    @Override
    public void onClick(View v) {
        // A fresh name per click, such as homebg followed by the millis and .jpg; only the camera
        // branch uses it.
        String picName = appendTimestamp("homebg") + ".jpg";
        switch (v.getId()) {
            case R.id.btnCamera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The name is stored before the camera starts, and EXTRA_OUTPUT tells the camera
                // app to write the full-size image to that same file in the cache directory.
                SettingsPrefs.getInstance().setHomeBg(activity, picName);

                /*-
                 * 拍照保存原始图
                 */
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(ImageCache
                                .getCacheDirPath(activity), picName)));

                // Request code 1 is what the activity's onActivityResult sees for this capture.
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.btnPhoto:
                ImagePicker.pickImage(activity, new ImagePicker.PickCallback() {
                    @Override
                    public void onImagePicked(Bitmap bitmap, Uri uri) {
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
                break;
            case R.id.btnRecover:
                // An empty name is stored, then operation 2 is dispatched with no payload; the
                // dialog closes directly.
                SettingsPrefs.getInstance().setHomeBg(activity, "");
                OperationDispatcher.getInstance().dispatchOperation(2, null);
                dismiss();
                break;
            case R.id.btnCancel:
                // Closes and then calls the cancel listener, if one is set.
                notifyCancel();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
