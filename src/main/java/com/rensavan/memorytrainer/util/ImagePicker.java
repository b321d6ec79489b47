/*
 * Lets an Activity pick a gallery image and receive it as a downsampled Bitmap. pickImage starts
 * the picker with request code 100 and does not use its callback. The Activity must forward
 * onActivityResult to handleActivityResult, which accepts only that code and reports through the
 * callback with a Bitmap from decodeSampledBitmap.
 */
package com.rensavan.memorytrainer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

public class ImagePicker {
    public interface PickCallback {
        void onImagePicked(Bitmap bitmap, Uri uri);
        void onError(String error);
    }

    /**
     * 选择图片
     */
    public static void pickImage(Activity activity, PickCallback callback) {
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*"); // 限制只能选图片
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Activity 的 onActivityResult 调用
     */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, PickCallback callback) {
        // Results for other request codes are ignored, and cancelled or data-less results call
        // neither callback method.
        if (requestCode != 100) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri == null) {
                callback.onError("URI is null");
                return;
            }
            // bitmap can be null when the stream cannot be opened or decoded; onImagePicked is
            // still called with it, and onError is not.
            Bitmap bitmap = decodeSampledBitmap(activity, uri);
            callback.onImagePicked(bitmap, uri);
        }
    }

    /**
     * 内部方法：解码 Bitmap，带缩放
     */
    private static Bitmap decodeSampledBitmap(Context context, Uri uri) {
        try {
            try (InputStream input = context.getContentResolver().openInputStream(uri)) {
                if (input == null) return null;

                // 获取尺寸
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions into options, with no pixel memory; it
                // consumes the stream, which is why a second stream is opened for the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null, options);

                // 计算缩放比例
                int maxSize = 1024; // 最大宽/高
                int inSampleSize = 1;
                // Doubles until both sides fit within maxSize: a 4000 by 3000 image gives 4000,
                // then 2000, then 1000, so inSampleSize ends at 4 and the result is about 1000 by
                // 750.
                while (options.outWidth / inSampleSize > maxSize || options.outHeight / inSampleSize > maxSize) {
                    inSampleSize *= 2;
                }

                // 解码 Bitmap
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                try (InputStream input2 = context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(input2, null, options);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
