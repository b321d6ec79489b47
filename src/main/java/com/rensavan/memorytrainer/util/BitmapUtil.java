/*
 * Loads, encodes and stores bitmaps: it decodes from a fixed folder on external storage, from the
 * ImageCache image directory or from a path, fetches raw bytes over HTTP or from part of a file,
 * scales, and writes JPEG or PNG data. The two callback-based save methods run saveJpegUnderLimit
 * through ThreadUtils. That method rewrites the cache file at falling quality until it fits a byte
 * cap, and the caller then recycles the bitmap and reports the outcome. saveCompressedAsync chains
 * compressAsync, which shrinks the JPEG data on a new thread, into saveBitmapToSdcard. Callers
 * must not reuse a bitmap handed to these async methods, because they recycle it after encoding.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import callback.SaveCallback;
import callback.SaveCallback2;

public class BitmapUtil {

	private static final String TAG = "BitmapUtil";
	private static final int MAX_BITMAP_BYTES = 2764800;

	/**
	 * Returns null when the file is absent from the fixed folder; otherwise returns the decoder's
	 * result, which is also null for undecodable data.
	 */
	public static Bitmap loadFromSdcard(String fileName) {
		String dir = Environment.getExternalStorageDirectory().getPath()+ "/zhuyili/";
		File file = new File(dir + fileName);
		if (!file.exists())
			return null;
		return BitmapFactory.decodeFile(dir + fileName);
	}

	/**
	 * Looks the name up as-is in the ImageCache directory, without hashing, and returns null if no
	 * such file exists.
	 */
	public static Drawable loadCachedDrawable(Context context,
			String name) {
		File file = ImageCache.getInstance(context).getFile(name);
		if (!file.exists())
			return null;
		return Drawable.createFromPath(file.getPath());
	}

	/**
	 * A missing path gives null; an exception while decoding is printed and also gives null.
	 */
	public static Bitmap decodeLocalFile(String path) {
		Bitmap bitmap = null;
		try {
			File file = new File(path);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Reads the whole response body into memory. A status other than 200 leaves in as null, and
	 * readStream then returns null, as it does on any read error.
	 */
	public static byte[] downloadBytes(String urlString) {
		InputStream in = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			if (connection.getResponseCode() == 200) {
				in = connection.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return readStream(in);

	}

	/**
	 * Reads len bytes from offset start, where len of -1 means the whole file. Example: for a
	 * 100-byte file, start 90 with len 20 reaches 110, past the end, so null is returned; start 0
	 * with len -1 reads all 100 bytes.
	 */
	public static byte[] readFileRange(String filename, int start, int len) {
		if (filename == null) {
			return null;
		}

		File file = new File(filename);
		if (!file.exists()) {
			return null;
		}
		if (len == -1) {
			len = (int) file.length();
		}

		if (start < 0) {
			AppUtils.logTagged("BitmapUtil", "readFromFile invalid offset:" + start);
			return null;
		}
		if (len <= 0) {
			AppUtils.logTagged("BitmapUtil", "readFromFile invalid len:" + len);
			return null;
		}
		if (start + len > (int)file.length()) {
			AppUtils.logTagged("BitmapUtil", "readFromFile invalid file len:" + file.length());
			return null;
		}

		byte[] b = null;
		try {
			RandomAccessFile in = new RandomAccessFile(filename, "r");
			b = new byte[len];
			in.seek(start);
			in.readFully(b);
			in.close();
		} catch (Exception e) {
			AppUtils.logTagged("BitmapUtil", "readFromFile : errMsg = " + e.getMessage());
			e.printStackTrace();
		}
		return b;

	}

	/**
	 * Copies the stream one byte at a time until end of stream and leaves it open. Any exception,
	 * including one from a null stream, yields null.
	 */
	public static byte[] readStream(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while (true) {
				int b = in.read();
				if (b == -1) {
					break;
				}
				out.write(b);
			}
			byte[] bytes = out.toByteArray();
			out.close();
			return bytes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a new filtered bitmap from the whole source and leaves the source unrecycled.
	 * Example: scale 0.5 on a 200x100 bitmap gives 100x50.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		AppUtils.logTagged("BitmapUtil", "缩放倍数为："+scale);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * The callback, and so the write to external storage, runs on compressAsync's background
	 * thread. A null result makes saveBitmapToSdcard only create the folder.
	 */
	public static void saveCompressedAsync(final Bitmap bitmap,
			final String fileName) {
		compressAsync(bitmap, new ScreenshotUtil.ScreenshotCallback() {

			@Override
			public void onCaptured(Bitmap compressed) {
				saveBitmapToSdcard(compressed, fileName);
			}
		});
	}

	/**
	 * A null bitmap is reported as a failure at once, on the calling thread. Otherwise the save
	 * runs through ThreadUtils with a cap of 8192000 bytes and quality steps of 10, and groupFlag
	 * and filename go back to the callback unchanged.
	 */
	public static void saveBitmapAsyncWithCallback(final Context context, final int groupFlag,
			final Bitmap bitmap, final String filename, final SaveCallback callback) {
		if (bitmap == null) {
			if (callback != null) {
				callback.onSaveFinished(false, groupFlag, filename);
			}
			return;
		}

		ThreadUtils thread = new ThreadUtils();
		Context app = context.getApplicationContext();
		ThreadUtils.AsyncCallback cb = new ThreadUtils.AsyncCallback() {
			@Override
			public Object doInBackground() {
				try {
					AppUtils.logTagged("BitmapUtil", "--->saveBitmap2FileInThread onExcute:" + filename);
					boolean saved = saveJpegUnderLimit(context, bitmap, filename, 10, 8192000L);
					return saved;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			public void onResult(Object res) {
				try {
					AppUtils.logTagged("BitmapUtil", "--->saveBitmap2FileInThread onFinish:" + filename);
					// Recycled whether or not the save succeeded, so the caller's bitmap is
					// unusable afterwards.
					bitmap.recycle();
					Boolean result = (Boolean) res;
					if (result) {
						if (callback != null) {
							callback.onSaveFinished(true, groupFlag, filename);
						}
					} else {
						if (callback != null) {
							callback.onSaveFinished(false, groupFlag, filename);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		thread.runAsync(app, cb);
	}

	/**
	 * Same flow as saveBitmapAsyncWithCallback, with a smaller cap of 1024000 bytes and a callback
	 * that takes no group flag.
	 */
	public static void saveBitmapAsync(final Context context, final Bitmap bitmap,
			final String filename, final SaveCallback2 callback) {
		if (bitmap == null) {
			if (callback != null) {
				callback.onSaved(false, filename);
			}
			return;
		}

		ThreadUtils thread = new ThreadUtils();
		Context app = context.getApplicationContext();
		ThreadUtils.AsyncCallback cb = new ThreadUtils.AsyncCallback() {
			@Override
			public Object doInBackground() {
				try {
					boolean saved = saveJpegUnderLimit(context, bitmap, filename, 10, 1024000L);
					AppUtils.logTagged("BitmapUtil", "saveBitmap2File:" + saved);
					return saved;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			public void onResult(Object res) {
				try {
					bitmap.recycle();
					Boolean result = (Boolean) res;
					if (result) {
						if (callback != null) {
							callback.onSaved(true, filename);
						}
					} else {
						if (callback != null) {
							callback.onSaved(false, filename);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		thread.runAsync(app, cb);
	}

	/**
	 * Writes the bitmap as JPEG into the ImageCache image directory, starting at quality 100 and
	 * lowering it by qualityStep after each try. Each try deletes and recreates the file, so only
	 * the last encoding remains. With a step of 10 the tries run 100, 90, ..., 10. If the
	 * quality-10 file is still over maxSize, quality drops to 0 and the method returns true,
	 * keeping that oversized file.
	 */
	private static boolean saveJpegUnderLimit(Context context, Bitmap bitmap, String filename,
			int qualityStep, long maxSize) {
		if (bitmap == null || bitmap.isRecycled()) {
			AppUtils.logTagged("BitmapUtil", "Invalid bitmap: null or recycled");
			return false;
		}

		ImageCache cache = ImageCache.getInstance(context);
		File cacheDir = cache.getImageDir(context);
		if (cacheDir == null) {
			AppUtils.logTagged("BitmapUtil", "Cache directory is null");
			return false;
		}
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			AppUtils.logTagged("BitmapUtil", "Failed to create cache directory: " + cacheDir.getAbsolutePath());
			return false;
		}

		File cacheFile = new File(cacheDir, filename);

		// Lower the JPEG quality step by step until the file fits into maxSize.
		try {
			int currentQuality = 100;

			while (true) {
				// A file that cannot be deleted would block the rewrite, so the method returns
				// false.
				if (cacheFile.exists() && !cacheFile.delete()) {
					AppUtils.logTagged("BitmapUtil", "Failed to delete existing file: " + cacheFile.getAbsolutePath());
					if (cacheFile.exists()) {
						cacheFile.delete();
					}
					return false;
				}

				if (!cacheFile.createNewFile()) {
					AppUtils.logTagged("BitmapUtil", "Failed to create new file: " + cacheFile.getAbsolutePath());
					if (cacheFile.exists()) {
						cacheFile.delete();
					}
					return false;
				}

				try (FileOutputStream fos1 = new FileOutputStream(cacheFile)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, currentQuality, fos1);
					fos1.flush();
				}

				long fileSize = cacheFile.length();
				String.format("Quality: %d, Size: %d/%d bytes", currentQuality, fileSize, maxSize);

				if (fileSize <= maxSize) {
					return true;
				}

				currentQuality -= qualityStep;
				if (currentQuality < 10) {
					Log.w(TAG, "Reached minimum quality (10)");
					return true;
				}
			}

		} catch (IOException e) {
			// An I/O failure removes any partial file and returns false; any other throwable also
			// removes the file but propagates to the caller.
			AppUtils.logTagged("BitmapUtil", "IO Error: " + e.getMessage());
			e.printStackTrace();
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
			return false;
		} catch (Throwable e) {
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
			throw e;
		}
	}

	/**
	 * Encodes to PNG in memory; PNG is lossless, so the quality value does not shrink the output.
	 * Recycling comes after compress has written the data into the stream, so the returned bytes
	 * stay valid.
	 */
	public static byte[] toPngBytes(Bitmap bmp, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

		if (recycle) {
			bmp.recycle();
		}

		byte[] pngData = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pngData;
	}

	/**
	 * Writes one quality-100 JPEG to the cached file of this name, replacing any earlier file, and
	 * logs the resulting size. A null bitmap or an I/O error gives false.
	 */
	private static boolean saveJpegFullQuality(Context context, Bitmap bitmap,
			String filename, int quality, long maxSize) {
		try {
			File cacheFile = ImageCache.getInstance(context).getFile(filename);
			if (cacheFile.isFile()) {
				cacheFile.delete();
			}
			if (bitmap == null) {
				return false;
			}
			cacheFile = ImageCache.getInstance(context).getFile(filename);
			if (cacheFile.isFile()) {
				cacheFile.delete();
			}
			FileOutputStream out = null;

			try {
				cacheFile = ImageCache.getInstance(context).getFile(filename);
				cacheFile.createNewFile();

				out = new FileOutputStream(cacheFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

				File cache = new File(ImageCache.getCacheDirPath(context),
						filename);
				long size = cache.length();
				AppUtils.logTagged("BitmapUtil", "压缩后大小为：" + size);
			} catch (IOException e) {

				e.printStackTrace();
				return false;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						return false;
					}
				}
			}
			File cache = new File(ImageCache.getCacheDirPath(context), filename);
			long size = cache.length();
			AppUtils.logTagged("BitmapUtil", "----->quality:" + 100 + "------->final file size:" + size);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * The outcomes return different values: the full file path on success, the folder path for a
	 * null bitmap, and an empty string on an I/O error. An existing file of the same name is
	 * replaced.
	 */
	public static String saveBitmapToSdcard(final Bitmap bitmap,
			String filename) {
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/zhuyili");
		if (!dir.exists()){
			dir.mkdirs();
		}

		String dirPath = dir.getPath();
		if (bitmap == null){
			return dirPath;
		}

		String imageName = dirPath + "/" + filename;
		File file = new File(imageName);
		if (file.exists()){
			file.delete();
		}

		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return imageName;
		} catch (IOException e) {
		}
		return "";

	}

	/**
	 * Runs on a new thread and calls back on that thread. While the JPEG exceeds 102400 bytes,
	 * quality drops by 20 from 100, trying 80, 60, 40, 20 and finally 0, and the loop stops at 0
	 * even if the data is still too large. The source is recycled, and the callback gets a bitmap
	 * decoded from the final bytes. A null or recycled source gives null, and an exception skips
	 * the callback.
	 */
	public static void compressAsync(final Bitmap bitmap,
			final ScreenshotUtil.ScreenshotCallback callback) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					if ((bitmap == null) || (bitmap.isRecycled())) {
						if (callback != null)
							callback.onCaptured(null);
						return;
					}
					// Reduce the JPEG quality until the data is at most 100 KB.
					int quality = 100;
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
					while ((out.toByteArray().length > 100 * 1024)
							&& (quality > 0)) {
						quality -= 20;
						out.reset();
						bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
								out);
					}
					bitmap.recycle();
					ByteArrayInputStream in = new ByteArrayInputStream(
							out.toByteArray());
					Bitmap compressed = BitmapFactory.decodeStream(
							in, null, null);
					in.close();
					if (callback != null)
						callback.onCaptured(compressed);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
}
