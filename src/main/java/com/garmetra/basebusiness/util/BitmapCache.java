/*
 * Shared cache of bitmap files, kept on external storage when it is mounted and in the app's cache
 * directory otherwise. Files are named by a key's hashCode as a decimal string, or by a given
 * name. The loaders decode them at a reduced sample size chosen from the target size or the file
 * length. Creating the instance makes the directory and deletes leftover "tmp" files.
 */
package com.garmetra.basebusiness.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 设备缓存类 提供对文件的操作，包括文件查询、缓存取出、缓存到内存卡
 */
public class BitmapCache {
	/**
	 * Byte units for the thresholds in computeSampleSize.
	 */
	public final long kilobyte=1024;
	public final long megabyte=kilobyte*kilobyte;
	/**
	 * Size in KB per sample step in computeSampleSize.
	 */
	private static final int sampleDivisor = 200;
	private Context context;
	/**
	 * Cache directory on external storage.
	 */
	private static final String cacheDirPath = Environment.getExternalStorageDirectory().getPath() + "/jyl_BitmapCache";
	/**
	 * Built with the first context passed to getInstance; later contexts are ignored.
	 */
	private static BitmapCache instance;

	private BitmapCache(Context context) {
		this.context = context;
		ensureCacheDir();
		removeTempFiles();
	}

	/**
	 * Decodes image and scales it to reduce memory consumption
	 */
	private Bitmap decodeSampledBitmap(String path, float rqsW, float rqsH, boolean needScale) {

		// Decode just the boundaries
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass reads only the dimensions, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		int w = opts.outWidth;
		int h = opts.outHeight;

		int size = 1;
		// Sample size follows the longer side, e.g. 1280x720 with rqsW 320 gives 4. Square images
		// follow the width.
		if (w >= h && w > rqsW) {
			size = (int) (w / rqsW);
		} else if (w < h && h > rqsH) {
			size = (int) (h / rqsH);
		}
		// If the image already fits, needScale takes the sample size from file length instead;
		// e.g. a 600 KB file gives 3.
		if (size <= 1) {
			File f = new File(path);
			if (needScale) {
				size = computeSampleSize(f.length());
			} else {
				size = 1;
			}
		}
		opts.inSampleSize = size;

		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// Decode bitmap with inSampleSize set
		return BitmapFactory.decodeFile(path, opts);
	}

	public static String getCacheDir(Context context) {
		File f;
		// If external storage is not mounted, the app's internal cache directory is used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			f = new File(cacheDirPath);
		} else {
			f = context.getCacheDir();
		}
		if (!f.exists()) {
			// Every caller recreates the directory if it is missing, including after clearAll.
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	/**
	 * 获取实例
	 */

	public static BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache(context);
		}
		return instance;
	}

	/**
	 * 清除所有缓存
	 */
	public void clearAll() {
		// Deletes the files and then the directory itself.
		File file = new File(getCacheDir(context));
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (null != files && files.length > 0) {
				for (File f : files) {
					f.delete();
				}
			}
		}
		file.delete();
	}

	/**
	 * 清除文件名不包含在参数中的缓存
	 */

	public void clearExcept(String time) {
		// A file survives only if its name occurs anywhere in time, e.g. "123,456" keeps "123" and
		// "456" but also "23"; an empty time deletes all.
		File file = new File(getCacheDir(context));
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (null != files && files.length > 0) {
				for (File f : files) {
					if (TextUtils.isEmpty(time)) {
						f.delete();
						continue;
					}
					if (!time.contains(f.getName())) {
						f.delete();
					}
				}
			}
		}
		// Removing the directory only succeeds once it is empty.
		file.delete();
	}

	/**
	 * 清除临时文件
	 */

	public void removeTempFiles() {
		File file = new File(getCacheDir(context));
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (null != files && files.length > 0) {
				for (File f : files) {
					// Matches any name ending in "tmp", such as "a.tmp" or "xtmp".
					if (f.getName().endsWith("tmp")) {
						f.delete();
					}
				}
			}
		}
	}

	/**
	 * 得到图片封装类
	 */
	public Bitmap loadBitmap(File file, boolean adjust) {

		// Fixed 320x480 target with needScale true, so small images are still downsampled by file
		// size.
		float w = 320;
		float h = 480;
		return decodeSampledBitmap(file.getAbsolutePath(), w, h, true);
	}


	/**
	 * 得到缩放到和屏幕一样大的图片
	 */
	public Bitmap loadScaledBitmap(String key) {

		// Screen-sized target with needScale false, so images that fit decode at full resolution.
		float w = context.getResources().getDisplayMetrics().widthPixels;
		float h = context.getResources().getDisplayMetrics().heightPixels;
		return decodeSampledBitmap(getPathForKey(key), w, h, false);
	}

	/**
	 * 得到缓存中对应key的Bitmap
	 */

	public Bitmap getBitmap(String key, boolean adjust) {

		// The key becomes a file name through hashCode, e.g. "a" gives "97"; keys with equal
		// hashes share a file.
		return loadBitmap(getFile(key.hashCode() + ""), adjust);
	}

	public Bitmap loadBitmapByName(String name) {
		return loadBitmap(getFile(name), false);
	}

	/**
	 * 得到用于缓存用的文件
	 */
	public File getFileForKey(String key) {
		return getFile(key.hashCode() + "");
	}

	/**
	 * 得到用于缓存用的文件
	 */
	public File getFile(String name) {
		File f = new File(getCacheDir(context), name);
		return f;
	}

	public String getPathForKey(String key) {
		return getFileForKey(key).getAbsolutePath();
	}

	/**
	 * Sums the lengths of the directory's direct entries only.
	 */
	public long getTotalSize() {
		long totalSize = 0;
		File file = new File(getCacheDir(context));
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (null != files && files.length > 0) {
				for (File f : files) {
					totalSize += f.length();
				}
			}
		}
		return totalSize;
	}

	/**
	 * 小于1K为1，小于1M时每200K为1（至少为1），否则为10
	 */

	public int computeSampleSize(long length) {

		if (length < kilobyte) {
			return 1;
		} else if (length < megabyte) {
			// E.g. 512000 bytes gives 500 KB, and integer division by 200 gives 2.
			int size = (int) (length / kilobyte) / sampleDivisor;
			return size > 1 ? size : 1;
		}
		return 10;
	}

	/**
	 * 创建目录
	 */
	public void ensureCacheDir() {
		File file = new File(getCacheDir(context));
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 移除指定缓存
	 */
	public void remove(String key) {
		File f = getFile(key.hashCode() + "");
		if (f.exists()) {
			f.delete();
		}
	}
	public void saveBitmap(Bitmap bm){
		// Always writes the same fixed file name, replacing any earlier file, as JPEG at quality
		// 100.
		File f = new File(getCacheDir(context), (-1668973216) + "");
		try {
			if (f.exists()){
				f.delete();
			}
			f.getParentFile().mkdirs();
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
