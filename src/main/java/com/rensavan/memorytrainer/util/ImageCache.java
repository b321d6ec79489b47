/*
 * Manages image files in an image folder under the app's cache directory and decodes them at
 * reduced size. A single, lazily created instance keeps the first Context it receives; its
 * constructor creates the folder and deletes leftover files whose names end in tmp. Keys map to
 * file names through their hashCode, while plain names are used as-is. Every decode method funnels
 * into decodeScaled, which picks an inSampleSize from the image bounds or, as a fallback, from the
 * file size.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCache {

	private static final int SAMPLE_KB_DIVISOR = 200;
	/**
	 * Byte counts for sampleSizeFor: 1024 and 1048576.
	 */
	public final long KB_BYTES = 1024;
	public final long MB_BYTES = KB_BYTES * 1024;

	private static ImageCache instance;
	private Context context;

	/**
	 * Runs only when the singleton is first created, so the tmp cleanup happens once.
	 */
	private ImageCache(Context context) {
		this.context = context;
		ensureDir();
		removeTempFiles();
	}

	/**
	 * A bounds-only pass reads the image size first. The sample size is the longer side divided by
	 * its limit, truncated: 1280x720 with a width limit of 320 gives 4. Square images follow the
	 * width.
	 */
	private Bitmap decodeScaled(String path, float maxWidth,
			float maxHeight, boolean sampleBySize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		int width = options.outWidth;
		int height = options.outHeight;
		int sampleSize = 1;
		if (width >= height) {
			if (width > maxWidth)
				sampleSize = (int) (width / maxWidth);
		} else if (width < height) {
			if (height > maxHeight)
				sampleSize = (int) (height / maxHeight);
		}
		// Fall back to a sample size derived from the file size.
		if (sampleSize <= 1 && sampleBySize) {
			sampleSize = sampleSizeFor(new File(path).length());
		}
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeFile(path, options);
	}


	/**
	 * Same folder as getImageDir, given as a path string.
	 */
	public static String getCacheDirPath(Context context) {

		return context.getCacheDir().getAbsolutePath() + "/image";
	}

	/**
	 * The Context from the first call is kept for the life of the instance; contexts passed later
	 * are ignored.
	 */
	public static ImageCache getInstance(Context context) {
		if (instance == null)
			instance = new ImageCache(context);
		return instance;
	}

	/**
	 * Deletes each entry and then the folder itself; a non-empty subfolder stays, and then the
	 * folder stays too.
	 */
	public void clearCache() {
		File cacheDir = new File(getCacheDirPath(context));
		if (cacheDir.isDirectory()) {
			File[] localFiles = cacheDir.listFiles();
			if ((localFiles != null) && (localFiles.length > 0)) {
				for (File f : localFiles) {
					f.delete();
				}
			}
		}
		cacheDir.delete();
	}

	/**
	 * Keeps entries whose file name occurs inside name. For example, name a/123.jpg keeps both
	 * 123.jpg and 123. An empty or null name deletes everything, and the folder is removed only if
	 * nothing stayed.
	 */
	public void clearExcept(String name) {
		File cacheDir = new File(getCacheDirPath(context));
		if (cacheDir.isDirectory()) {
			File[] localFiles = cacheDir.listFiles();
			if ((localFiles != null) && (localFiles.length > 0)) {
				for (File f : localFiles) {
					if ((!TextUtils.isEmpty(name))
							&& (name.contains(f.getName())))
						continue;
					f.delete();
				}
			}
		}
		cacheDir.delete();
	}

	/**
	 * Matches any name ending in tmp, with or without a dot before it.
	 */
	public void removeTempFiles() {
		File cacheDir = new File(getCacheDirPath(context));
		if (cacheDir.isDirectory()) {
			File[] localFiles = cacheDir.listFiles();
			if ((localFiles != null) && (localFiles.length > 0)) {
				for (File f : localFiles) {
					if (f.getName().endsWith("tmp")) {
						f.delete();
					}
				}
			}
		}
	}

	/**
	 * Always decodes within 320 by 480 and allows the file-size fallback.
	 */
	public Bitmap decodeFile(File file, boolean useScaled) {
		return decodeScaled(file.getAbsolutePath(), 320.0f, 480.0f,
				true);
	}

	/**
	 * Looks the file up by hashed key and limits it to the screen size, with no file-size
	 * fallback.
	 */
	public Bitmap loadScaledBitmap(String name) {
		return decodeScaled(getCachePath(name),
				this.context.getResources().getDisplayMetrics().widthPixels,
				this.context.getResources().getDisplayMetrics().heightPixels,
				false);
	}

	/**
	 * Uses key.hashCode() as the file name, the same mapping as getCacheFile.
	 */
	public Bitmap getBitmapByKey(String key, boolean useScaled) {
		return decodeFile(getFile(key.hashCode() + ""), useScaled);
	}

	public Bitmap getBitmap(String name) {
		return decodeFile(getFile(name), false);
	}

	public File getImageDir(Context context) {
		return new File(context.getCacheDir(), "image");
	}

	public File getCacheFile(String key) {
		return getFile("" + key.hashCode());
	}

	public File getFile(String name) {
		return new File(getCacheDirPath(context), name);
	}

	public String getCachePath(String key) {
		return getCacheFile(key).getAbsolutePath();
	}

	public long getCacheSize() {
		long total = 0L;
		File cacheDir = new File(getCacheDirPath(this.context));
		if (cacheDir.isDirectory()) {
			File[] files = cacheDir.listFiles();
			if ((files != null) && (files.length > 0)) {
				for (File f : files) {
					total += f.length();
				}
			}
		}
		return total;
	}

	/**
	 * Below 1 KB the result is 1; below 1 MB it is the whole KB count divided by 200, if that
	 * exceeds 1; otherwise it is 10. Example: 614400 bytes is 600 KB, giving 3, while 300 KB gives
	 * 1.
	 */
	public int sampleSizeFor(long size) {
		int sampleSize = 1;
		if (size < KB_BYTES) {

		} else {
			if (size < MB_BYTES) {
				int bySize = (int) ((size / KB_BYTES) / SAMPLE_KB_DIVISOR);
				if (bySize > 1) {
					sampleSize = bySize;
				}

			} else {
				sampleSize = 10;
			}
		}
		return sampleSize;
	}

	public void ensureDir() {
		File f = new File(getCacheDirPath(context));
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	public void deleteByKey(String key) {
		File f = getFile("" + key.hashCode());
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to a file named by the decimal text of a fixed int,
	 * replacing any earlier one; errors are only printed.
	 */
	public void saveMarkerBitmap(Bitmap bitmap) {
		File f = new File(getCacheDirPath(this.context), new StringBuilder()
				.append(-1668973216).append("").toString());
		try {
			if (f.exists()) {
				f.delete();
			}
			f.getParentFile().mkdirs();
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
