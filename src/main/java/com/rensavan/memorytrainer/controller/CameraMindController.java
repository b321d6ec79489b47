/*
 * Builds randomized lists of CameraMindModel items for the memory games and picks record and tip
 * strings according to AdManager's ad check. Orderings come from two helpers: shuffle, an in-place
 * Fisher–Yates pass, and pickRandomSubset, which draws distinct values from an integer range.
 * Image names join a prefix read from the "sp_train_icon_pre" preference with an index.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CameraMindController {
    public static final String CI_ICON_PREFIX = "ci";
    public static final String PIX_ICON_PREFIX = "pix";
    public static final String MIC_ICON_PREFIX = "mic";

    public static final int DEFAULT_COUNT = 10;

    public static CameraMindController getInstance() {
        return CameraMindHolder.INSTANCE;
    }

    private CameraMindController() {

    }

    private static class CameraMindHolder {
        public static final CameraMindController INSTANCE = new CameraMindController();
    }

    /**
     * 检查数组中是否含有数值1
     */
    private boolean isSortOk(int[] array) {
        // Null or empty arrays give false. The loop stops at the first 1.
        boolean skip = false;
        try {
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    if (array[i] == 1) {
                        skip = true;
                        break;
                    }
                }
            }
            AppUtils.logMessage("sort status:" + skip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skip;
    }

    /**
     * 交换数组内两个位置的元素
     */
    private void swap(int a, int b, int[] resource1) {
        int temp1 = resource1[a];
        resource1[a] = resource1[b];
        resource1[b] = temp1;
    }

    /**
     * Returns a random permutation of 0..length-1. Every permutation with length 2 or more
     * contains 1, so the fallback runs only when length is 1, and it then returns [0].
     */
    private int[] shuffledIndices(int length) {
        int[] resource = new int[length];
        for (int i = 0; i < resource.length; i++) {
            resource[i] = i;
        }
        shuffle(resource);
        if (!isSortOk(resource)) {
            return pickRandomSubset(0, length - 1, length);
        }
        return resource;
    }

    /**
     * 生成无序数组
     *
     * @param resource
     * @return
     */
    private int[] shuffle(int resource[]) {
        // Walks from the last slot down, swapping each slot with a random slot at or before it, so
        // every permutation is equally likely. The array is changed in place and the same
        // reference is returned.
        int length = resource.length;
        // 生成随机数
        Random random = new Random();
        for (int i = length - 1; i >= 0; i--) {
            int index = random.nextInt(i + 1);
            swap(index, i, resource);
        }
        return resource;
    }

    public String getLoseTip(Context context, int maxRecord) {
        if (AdManager.shouldShowBaiduAd(context)) {
            return context.getResources().getString(R.string.lose_tip3, maxRecord);
        } else {
            return context.getResources().getString(R.string.lose_tip, maxRecord);
        }
    }

    /**
     * 创建一组随机数据的图片记忆模型
     *
     * @param count 生成数量
     * @return 返回一组预期范围内乱序的模型list
     */
    public List<CameraMindModel> createIconModels(int count) {
        ArrayList<CameraMindModel> iconModels = new ArrayList<>();
        //创建数字及图标范围数组
        int nums[] = pickRandomSubset(0, count - 1, count);
        int icons[] = pickRandomSubset(0, count - 1, count);
        AppUtils.logTagged("CameraMindController", "nums:" + nums.length + Arrays.toString(nums));
        AppUtils.logTagged("CameraMindController", "icons:" + icons.length + Arrays.toString(icons));

        String train_icon_pre = SPUtils.getInstance(PreferenceStore.PREFS_FILE_NAME).getString("sp_train_icon_pre", "pix");
        //构建数据模型
        for (int i = 0; i < count; i++) {
            CameraMindModel model = new CameraMindModel();
            model.id = nums[i];
            model.imageName = train_icon_pre + "_" + icons[i];
            iconModels.add(model);
        }
        return iconModels;
    }

    /**
     * 创建一组乱序的图片记忆模型
     *
     * @param count 生成数量
     * @return 返回一组预期范围内乱序的模型list
     */
    public List<CameraMindModel> createRandomModels(int count) {
        return createRandomImageModels(count, 55);
    }

    /**
     * 创建一组乱序的图片记忆模型
     *
     * @param count 生成数量
     * @return 返回一组预期范围内乱序的模型list
     */
    public List<CameraMindModel> createRandomImageModels(int count, int imageCount) {
        ArrayList<CameraMindModel> iconModels = new ArrayList<>();
        //创建数字范围数组
        int nums[] = new int[count];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = i;
        }
        nums = shuffle(nums);
        if (!isSortOk(nums)) {
            nums = pickRandomSubset(0, nums.length - 1, nums.length);
        }
        AppUtils.logTagged("CameraMindController", "nums:" + nums.length + Arrays.toString(nums));
        Random random = new Random();

        String train_icon_pre = SPUtils.getInstance(PreferenceStore.PREFS_FILE_NAME).getString("sp_train_icon_pre", "mic");

        //构建数据模型
        for (int i = 0; i < nums.length; i++) {
            CameraMindModel model = new CameraMindModel();
            model.id = nums[i];
            // Image suffixes are drawn with replacement from 0..imageCount-1, so images can repeat
            // while ids cannot.
            model.imageName = train_icon_pre + "_" + random.nextInt(imageCount);
            iconModels.add(model);
        }
        return iconModels;
    }

    /**
     * 创建一组乱序数字记忆模型
     *
     * @param count 生成数量
     * @return 返回一组预期范围内乱序的模型list
     */
    public List<CameraMindModel> createNumberModels(int count) {
        ArrayList<CameraMindModel> iconModels = new ArrayList<>();
        //创建数字范围数组
        int[] nums = new int[count];

        // Replaces the array allocated above with a permutation of 1..count, so ids here start at
        // 1 instead of 0.
        nums = pickRandomSubset(1, count, count);
        AppUtils.logTagged("CameraMindController", "nums:" + nums.length + Arrays.toString(nums));

        //构建数据模型
        for (int i = 0; i < nums.length; i++) {
            CameraMindModel model = new CameraMindModel();
            model.id = nums[i];
            iconModels.add(model);
        }
        return iconModels;
    }

    public String getRecordText(Context context, int recordNum) {
        if (AdManager.shouldShowBaiduAd(context)) {
            return "纪录：" + recordNum;
        } else {
            return "纪录：" + recordNum + "关";
        }
    }

    public String getRecordTip(Context context, int recordNum) {
        if (AdManager.shouldShowBaiduAd(context)) {
            return context.getResources().getString(R.string.record_tip2, recordNum);
        } else {
            return context.getResources().getString(R.string.record_tip, recordNum);
        }
    }

    public String getAchieveTip(Context context, int gameNum) {
        if (AdManager.shouldShowBaiduAd(context)) {
            return context.getResources().getString(R.string.achieve_guan2, gameNum);
        } else {
            return context.getResources().getString(R.string.achieve_guan, gameNum);
        }
    }

    /**
     * 从一个int区间中摘出count个数值
     */
    public int[] pickRandomSubset(int start, int stop, int count) {
        // Partial Fisher–Yates: each pick takes a random index among the mCount - i unpicked
        // values at the front of copy, then moves the last unpicked value into that slot. Example
        // with start 1, stop 3, count 2: copy is [1,2,3]; index 1 picks 2 and copy becomes
        // [1,3,3]; index 0 then picks 1, giving [2,1]. Returns null when the range is empty or
        // count exceeds its size.
        int mCount = stop - start + 1;
        if (stop < start || count > mCount) {
            return null;
        }
        try {
            int[] copy = new int[mCount];
            for (int i = start; i < start + mCount; i++) {
                copy[i - start] = i; // 注意数组下标是从0开始
            }
            int[] result = new int[count];
            Random rand = new Random();
            for (int i = 0; i < count; i++) {
                int num = rand.nextInt(); // 随机生成一个整数
                int used = mCount - 1 - i; // 当前未选区间的最后位置
                // num % (mCount - i) lies strictly between -(mCount - i) and mCount - i, so its
                // absolute value is always a valid unpicked index.
                int index = Math.abs(num % (mCount - i)); // index 小于剩余未选数量
                result[i] = copy[index]; // 把随机挑中的放在i位置
                copy[index] = copy[used]; // 保证没有被选中的在前面
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields a zero-filled array of 25 entries, whatever count was.
            return new int[25];
        }
    }

    public List<CameraMindModel> shuffleModels(List<CameraMindModel> models) {
        List<CameraMindModel> alterList = new ArrayList<>();
        // 该次类型的数量
        int size = models.size();
        //开始乱序列表中位置
        if (size > 0) {
            // Output position i takes the model at input position indices[i], so each input model
            // appears exactly once. An empty input gives an empty list, and the input list is
            // never changed.
            int[] indices = shuffledIndices(size);
            for (int i = 0; i < size; i++) {
                alterList.add(models.get(indices[i]));
                AppUtils.logTagged("CameraMindController", "icon Id:" + models.get(indices[i]).imageName);
            }
        }
        return alterList;
    }
}
