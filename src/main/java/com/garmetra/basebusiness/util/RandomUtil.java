package com.garmetra.basebusiness.util;

import java.util.Random;

public class RandomUtil {
	private static class SingletonHolder {
		private static final RandomUtil instance = new RandomUtil();
	}

	public static RandomUtil getInstance() {
		return SingletonHolder.instance;
	}

	/*
	 * 从 1..n 中随机抽取 k 个不重复的数，n 不大于 k 时返回 null
	 */
	public int[] randomSample(int k, int n) {
		if (n <= k) {
			return null;
		}
		Random rand = new Random();
		int[] arr = new int[n];
		for (int i = 0; i < n; i++) {
			arr[i] = i + 1;
		}

		int[] ret = new int[k];
		for (int j = 0; j < k; j++) {
			// Partial shuffle: the picked value is swapped to the tail, outside the next draw's
			// window of n-j-1 slots, so no value repeats.
			int temp = rand.nextInt(n - j);
			ret[j] = arr[temp];
			int t = arr[temp];
			arr[temp] = arr[n - 1 - j];
			arr[n - 1 - j] = t;
		}
		return ret;
	}

	/*
	 * 从 [r1, r2] 中随机抽取 len 个不重复的数
	 * 
	 * @param r1 下界（含）
	 * 
	 * @param r2 上界（含）
	 * 
	 * @param len 抽取个数
	 * 
	 * @return 参数不合法时返回 null
	 */
	public int[] randomRange(int r1, int r2, int len) {
		int range = r2 - r1 + 1;
		if (r2 < r1 || len > range) {
			return null;
		}
		try {
			int[] all = new int[range];
			for (int i = r1; i < (r1 + range); i++) {
				all[i - r1] = i;
			}

			int[] nums = new int[len];
			Random rand = new Random();
			for (int i = 0; i < len; i++) {
				int r = rand.nextInt();
				// abs of r % range falls in 0..range-1. The picked slot then takes the last live
				// value, and the window shrinks by one.
				int x = Math.abs(r % range);
				nums[i] = all[x];
				all[x] = all[range - 1];
				range--;
			}

			return nums;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new int[25];
	}

	private RandomUtil() {
	}
}
