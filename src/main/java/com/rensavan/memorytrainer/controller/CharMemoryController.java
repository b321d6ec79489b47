/*
 * Defines the character-memory game types, their parallel id and name tables and the recall-stage
 * enum, and builds the project and item lists those games use. createProjects turns a type into
 * six ProjectModel entries by zipping its id and name arrays with ITEM_COUNTS and choosing which
 * activity class to open. createCharModelsByType and createRandomNumberModels fill CharMemoryModel
 * lists with values drawn at random, with replacement, either from a CharSets table or from a
 * numeric bound. The single lazily created instance holds no mutable state, so its methods can be
 * called in any order.
 */
package com.rensavan.memorytrainer.controller;

import com.rensavan.memorytrainer.activitys.CharMemoryActivity;
import com.rensavan.memorytrainer.activitys.ListenCharMemoryActivity;
import com.rensavan.memorytrainer.model.CharMemoryModel;
import com.rensavan.memorytrainer.model.ProjectModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import constants.CharSets;

public class CharMemoryController {

    public static CharMemoryController getInstance() {
        return CharMemoryHolder.INSTANCE;
    }

    private CharMemoryController() {

    }

    private static class CharMemoryHolder {
        public static final CharMemoryController INSTANCE = new CharMemoryController();
    }

    /**
     * The constants are declared in round order, which also fixes their ordinal() values and the
     * order of values().
     */
    public enum RecallStage {
        /**
         * 记忆还未开始
         */
        NO_START,

        /**
         * 记忆开始
         */
        STARTING,

        /**
         * 回忆中
         */
        RECALLING,

        /**
         * 已提交答案
         */
        SUBMITTED
    }

    /**
     * 类型标记
     */
    //二进制
    public static final int TYPE_BINARY = 1;
    //随机数字
    public static final int TYPE_RANDOM_DIGIT = 2;
    //字母
    public static final int TYPE_LETTER = 3;

    //省份
    public static final int TYPE_PROVINCE = 4;

    //成语
    public static final int TYPE_IDIOM = 5;

    //国家
    public static final int TYPE_COUNTRY = 6;

    //词汇
    public static final int TYPE_VOCABULARY = 7;

    //名人
    public static final int TYPE_FAMOUS_PERSON = 8;

    //听二进制
    public static final int TYPE_LISTEN_BINARY = 9;
    //听随机数字
    public static final int TYPE_LISTEN_RANDOM_DIGIT = 10;
    //听字母
    public static final int TYPE_LISTEN_LETTER = 11;

    /**
     * 字符集类型
     */
    public enum CharSetType {
        //二进制
        BINARY,
        //数字
        DIGIT,
        //字母
        LETTER
    }

    //二进制
    public static final int[] BINARY_IDS = {501, 502, 503, 504, 505, 506};
    /**
     * Index i is the item count for the i-th entry of every id and name table, so each table needs
     * exactly six entries in the same order. createProjects yields nothing for a type whose table
     * lengths differ.
     */
    public static final int[] ITEM_COUNTS = {8, 16, 32, 64, 96, 128};

    /**
     * Each name ends with the item count at the same index; for example, index 2 ends in _32 to
     * match ITEM_COUNTS[2].
     */
    public static final String[] BINARY_NAMES = {"二进制数字_8", "二进制数字_16", "二进制数字_32", "二进制数字_64", "二进制数字_96", "二进制数字_128"};
    //随机数字
    public static final int[] RANDOM_DIGIT_IDS = {601, 602, 603, 604, 605, 606};

    public static final String[] RANDOM_DIGIT_NAMES = {"随机数字_8", "随机数字_16", "随机数字_32", "随机数字_64", "随机数字_96", "随机数字_128"};

    //字母
    public static final int[] LETTER_IDS = {701, 702, 703, 704, 705, 706};

    public static final String[] LETTER_NAMES = {"字母_8", "字母_16", "字母_32", "字母_64", "字母_96", "字母_128"};

    //省份
    public static final int[] PROVINCE_IDS = {801, 802, 803, 804, 805, 806};

    public static final String[] PROVINCE_NAMES = {"省份_8", "省份_16", "省份_32", "省份_64", "省份_96", "省份_128"};

    //成语
    public static final String[] IDIOM_NAMES = {"成语_8", "成语_16", "成语_32", "成语_64", "成语_96", "成语_128"};

    public static final int[] IDIOM_IDS = {901, 902, 903, 904, 905, 906};

    //国家
    public static final String[] COUNTRY_NAMES = {"国家_8", "国家_16", "国家_32", "国家_64", "国家_96", "国家_128"};

    public static final int[] COUNTRY_IDS = {1001, 1002, 1003, 1004, 1005, 1006};

    //词汇
    public static final String[] VOCABULARY_NAMES = {"词汇_8", "词汇_16", "词汇_32", "词汇_64", "词汇_96", "词汇_128"};

    public static final int[] VOCABULARY_IDS = {1101, 1102, 1103, 1104, 1105, 1106};

    //名人
    public static final String[] FAMOUS_NAMES = {"名人_8", "名人_16", "名人_32", "名人_64", "名人_96", "名人_128"};

    public static final int[] FAMOUS_IDS = {1201, 1202, 1203, 1204, 1205, 1206};

    //听二进制
    public static final int[] LISTEN_BINARY_IDS = {1501, 1502, 1503, 1504, 1505, 1506};

    /**
     * The listen variants use their own id blocks, separate from the matching visual types, but
     * follow the same count order.
     */
    public static final String[] LISTEN_BINARY_NAMES = {"听二进制数字_8", "听二进制数字_16", "听二进制数字_32", "听二进制数字_64", "听二进制数字_96", "听二进制数字_128"};
    //听随机数字
    public static final int[] LISTEN_RANDOM_IDS = {1601, 1602, 1603, 1604, 1605, 1606};

    public static final String[] LISTEN_RANDOM_NAMES = {"听随机数字_8", "听随机数字_16", "听随机数字_32", "听随机数字_64", "听随机数字_96", "听随机数字_128"};

    //听字母
    public static final int[] LISTEN_LETTER_IDS = {1701, 1702, 1703, 1704, 1705, 1706};

    public static final String[] LISTEN_LETTER_NAMES = {"听字母_8", "听字母_16", "听字母_32", "听字母_64", "听字母_96", "听字母_128"};


    /**
     * 按字符类型创建项目列表
     */
    public List<ProjectModel> createProjects(int charType, int background) {
        List<ProjectModel> list = new ArrayList<>();
        int[] ids = new int[]{};
        String[] names = new String[]{};
        // ListenCharMemoryActivity is the starting value. Every non-listen case and the default
        // branch switch it to CharMemoryActivity, so only the three listen types keep it.
        Class clazz = ListenCharMemoryActivity.class;
        switch (charType) {
            case TYPE_BINARY:
                ids = BINARY_IDS;
                names = BINARY_NAMES;
                clazz = CharMemoryActivity.class;
                break;
            case TYPE_RANDOM_DIGIT:
                ids = RANDOM_DIGIT_IDS;
                names = RANDOM_DIGIT_NAMES;
                clazz = CharMemoryActivity.class;
                break;
            case TYPE_LETTER:
                ids = LETTER_IDS;
                names = LETTER_NAMES;
                clazz = CharMemoryActivity.class;
                break;
            case TYPE_PROVINCE:
                ids = PROVINCE_IDS;
                names = PROVINCE_NAMES;
                clazz = CharMemoryActivity.class;
                break;
            case TYPE_IDIOM:
                ids = IDIOM_IDS;
                names = IDIOM_NAMES;
                clazz = CharMemoryActivity.class;
                break;
            case TYPE_COUNTRY:
                ids = COUNTRY_IDS;
                names = COUNTRY_NAMES;
                clazz = CharMemoryActivity.class;
                break;
            case TYPE_VOCABULARY:
                ids = VOCABULARY_IDS;
                names = VOCABULARY_NAMES;
                clazz = CharMemoryActivity.class;
                break;
            case TYPE_FAMOUS_PERSON:
                ids = FAMOUS_IDS;
                names = FAMOUS_NAMES;
                clazz = CharMemoryActivity.class;
                break;

            case TYPE_LISTEN_BINARY:
                ids = LISTEN_BINARY_IDS;
                names = LISTEN_BINARY_NAMES;
                break;
            case TYPE_LISTEN_RANDOM_DIGIT:
                ids = LISTEN_RANDOM_IDS;
                names = LISTEN_RANDOM_NAMES;
                break;
            case TYPE_LISTEN_LETTER:
                ids = LISTEN_LETTER_IDS;
                names = LISTEN_LETTER_NAMES;
                break;
            // An unknown type leaves both tables empty. The length check below then fails, and the
            // method returns an empty list.
            default:
                clazz = CharMemoryActivity.class;
                break;
        }

        // Example for TYPE_LETTER with background b: six models with ids 701..706, names from
        // LETTER_NAMES, itemCounts 8 through 128, charType 3, CharMemoryActivity and background b.
        if (ids.length == names.length && ids.length == ITEM_COUNTS.length) {
            for (int i = 0; i < ids.length; i++) {
                ProjectModel pm = new ProjectModel();
                pm.id = ids[i];
                pm.name = names[i];
                pm.itemCounts = ITEM_COUNTS[i];
                pm.charType = charType;
                pm.activityClass = clazz;
                pm.background = background;
                list.add(pm);
            }
        }
        return list;
    }

    public String getUnitSuffix(int charType) {
        // Unknown types fall back to the bare measure word with no leading space, while every
        // matched type gets a leading space. Each listen type shares the suffix of its visual
        // counterpart.
        String suffix = "个";
        switch (charType) {
            //二进制
            case TYPE_BINARY:
            case TYPE_RANDOM_DIGIT:
            case TYPE_LISTEN_BINARY:
            case TYPE_LISTEN_RANDOM_DIGIT:
                suffix = " 个数字";
                break;
            case TYPE_LETTER:
            case TYPE_LISTEN_LETTER:
                suffix = " 个字母";
                break;
            //省份
            case TYPE_PROVINCE:
                suffix = " 个省份";
                break;
            //成语
            case TYPE_IDIOM:
                suffix = " 个成语";
                break;
            //国家
            case TYPE_COUNTRY:
                suffix = " 个国家";
                break;
            //词汇
            case TYPE_VOCABULARY:
                suffix = " 个词汇";
                break;
            //名人
            case TYPE_FAMOUS_PERSON:
                suffix = " 位名人";
                break;
        }
        return suffix;
    }


    /**
     * 创建随机字符模型组
     *
     * @param count 生成数量
     * @param chars 可选字符
     * @return
     */
    public List<CharMemoryModel> createRandomCharModels(int count, String[] chars) {
        // Values are drawn with replacement, so repeats are expected. chars must be non-empty,
        // because Random.nextInt(0) throws IllegalArgumentException; a count of 0 gives an empty
        // list.
        List<CharMemoryModel> list = new ArrayList<>();

        Random random = new Random();
        for (int i = 0; i < count; i++) {
            int pos = random.nextInt(chars.length);
            CharMemoryModel model = new CharMemoryModel();
            model.setValue(chars[pos]);
            list.add(model);
        }
        return list;
    }

    /**
     * 通过类型创建对应写法字符模型
     *
     * @param charType
     * @param count
     * @return
     */
    public List<CharMemoryModel> createCharModelsByType(int charType, int count) {
        // Listen types reuse the character sets of their visual types. Any other type returns the
        // empty list created here.
        List<CharMemoryModel> list = new ArrayList<>();
        switch (charType) {
            //二进制
            case TYPE_BINARY:
            case TYPE_LISTEN_BINARY:
                list = createRandomCharModels(count, CharSets.BINARY_CHARS);
                break;
            //数字
            case TYPE_RANDOM_DIGIT:
            case TYPE_LISTEN_RANDOM_DIGIT:
                list = createRandomCharModels(count, CharSets.DIGIT_CHARS);
                break;
            //字母
            case TYPE_LETTER:
            case TYPE_LISTEN_LETTER:
                list = createRandomCharModels(count, CharSets.LETTER_CHARS);
                break;
            //省份
            case TYPE_PROVINCE:
                list = createRandomCharModels(count, CharSets.PROVINCE_CHARS);
                break;
            //成语
            case TYPE_IDIOM:
                list = createRandomCharModels(count, CharSets.IDIOM_CHARS);
                break;
            //国家
            case TYPE_COUNTRY:
                list = createRandomCharModels(count, CharSets.COUNTRY_CHARS);
                break;
            //词汇
            case TYPE_VOCABULARY:
                list = createRandomCharModels(count, CharSets.VOCABULARY_CHARS);
                break;
            //名人
            case TYPE_FAMOUS_PERSON:
                list = createRandomCharModels(count, CharSets.FAMOUS_CHARS);
                break;

        }
        return list;
    }

    /**
     * Each generated int becomes its decimal string, so binary draws give "0" or "1" and digit
     * draws give "0" to "9".
     */
    public List<CharMemoryModel> createRandomNumberModels(int charType, int count) {
        List<CharMemoryModel> list = new ArrayList<>();

        int[] numbers = generateRandomNumbers(charType, count);
        for (int i = 0; i < numbers.length; i++) {
            CharMemoryModel model = new CharMemoryModel();
            model.setValue(String.valueOf(numbers[i]));
            list.add(model);
        }

        return list;
    }

    /**
     * DESC：生成随机数
     *
     * @param charType
     * @param count
     * @return
     */
    public int[] generateRandomNumbers(int charType, int count) {
        Random random = new Random();
        // Only TYPE_BINARY (bound 2, values 0–1) and TYPE_RANDOM_DIGIT (bound 10, values 0–9) set
        // a bound. Every other type, the listen types included, keeps 0, which Random.nextInt
        // rejects with IllegalArgumentException whenever count is above 0.
        int bound = 0;
        if (charType == TYPE_BINARY) {
            bound = 2;
        }

        if (charType == TYPE_RANDOM_DIGIT) {
            bound = 10;
        }

        int[] numbers = new int[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = random.nextInt(bound);
        }
        return numbers;
    }

}
