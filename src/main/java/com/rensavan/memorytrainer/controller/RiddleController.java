/*
 * Loads riddles from bundled asset files and copies a riddle data file into app storage. Each
 * asset is read as text through FileUtils, Base64-decoded and then parsed as JSON. Category files
 * hold a root.item array, while x.db holds a flat array of riddle/answer objects. The random
 * pickers build on these loaders and reparse a whole file on every call. All methods are static
 * and share no state.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.Riddles;
import com.rensavan.memorytrainer.util.FileUtils;
import com.rensavan.memorytrainer.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 灯谜功能控制器
 * <p/>
 * 灯谜数据来源：
 *
 * <ul>
 *     <li>JSON文件（x.db、n{类别}.db）</li>
 *     <li>复制到应用目录的 rid.db</li>
 * </ul>
 */
public class RiddleController {

    /**
     * 数据库根目录
     */
    public static final String DATABASE_DIR = "/databases/";
    /**
     * 数据库文件名
     */
    public static final String DB_FILE_NAME = "rid.db";

    /**
     * Resolves to the databases folder under getFilesDir, which copyRiddleDatabase creates when it
     * is missing.
     */
    public static String getDatabaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "databases";
    }

    public static String getDatabasePath(Context context) {
        return getDatabaseDir(context) + File.separator + DB_FILE_NAME;
    }

    /**
     * 加载指定类别下所有灯谜信息
     *
     * @param context  上下文
     * @param category 谜语类别索引
     * @return 该类别的所有灯谜，出错时返回已解析的部分
     */
    public static List<Riddles> loadRiddlesByCategory(Context context, int category) {

        List<Riddles> rids = new ArrayList<>();
        try {
            String fileName = "n" + category + ".db";
            String json = FileUtils.readAssetText(context, fileName);
            json = FileUtils.decodeBase64Text(json);
            JSONObject obj = new JSONObject(json);
            JSONObject root = obj.getJSONObject("root");
            JSONArray items = root.getJSONArray("item");

            for (int i = 0; i < items.length(); i++) {
                Riddles rid = new Riddles();
                JSONObject riddleJson = items.getJSONObject(i);
                // 同时支持带 "-" 前缀和不带前缀的键名
                if (riddleJson.has("-id")) {
                    rid.setId(riddleJson.getString("-id"));
                }
                if (riddleJson.has("-c")) {
                    rid.setTitle(riddleJson.getString("-c"));
                }
                if (riddleJson.has("-a")) {
                    rid.setAnswer(riddleJson.getString("-a"));
                }
                // Unprefixed keys are read after the prefixed ones, so when an item has both "-id"
                // and "id" the "id" value wins; an item with neither keeps the model's defaults.
                if (riddleJson.has("id")) {
                    rid.setId(riddleJson.getString("id"));
                }
                if (riddleJson.has("c")) {
                    rid.setTitle(riddleJson.getString("c"));
                }
                if (riddleJson.has("a")) {
                    rid.setAnswer(riddleJson.getString("a"));
                }
                // Tags each riddle with its category index as text, so category 7 gives "7".
                rid.setCateId(String.valueOf(category));
                rids.add(rid);
            }
            return rids;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rids;
    }

    /**
     * 加载随机多个灯谜
     *
     * @param context 上下文
     * @param count   要获取的灯谜个数
     * @return 符合条件的灯谜列表
     */
    public static List<Riddles> loadRandomRiddles(Context context, int count) {
        // Each slot comes from an independent randomCategoryRiddle call, so the list can hold
        // duplicates, and a null entry wherever a category yields no riddles.
        List<Riddles> rids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rids.add(randomCategoryRiddle(context));
        }
        return rids;
    }

    /**
     * 从n0~n13中随机获取一个灯谜
     *
     * @param context 上下文
     * @return 随机产生的某一个灯谜，没有数据时为null
     */
    public static Riddles randomCategoryRiddle(Context context) {
        Random random = new Random();
        // Category index is 0 to 13 inclusive, matching the assets n0.db to n13.db.
        int i = random.nextInt(14);
        List<Riddles> list = RiddleController.loadRiddlesByCategory(context, i);
        Riddles rid = null;
        if (list != null && list.size() > 0) {
            int index = new Random().nextInt(list.size());
            rid = list.get(index);
        }
        if (rid != null) {
            // Only riddles from the category files get type 1 here; randomRiddle leaves the type
            // as loaded.
            rid.setType(1);
        }
        return rid;
    }

    /**
     * Picks uniformly from x.db and returns null when that file yields no riddles.
     */
    public static Riddles randomRiddle(Context context) {
        List<Riddles> list = loadRiddlesFromFile(context);
        if (list != null && list.size() > 0) {
            int index = new Random().nextInt(list.size());
            return list.get(index);
        }
        return null;
    }

    /**
     * 加载 x.db 中的所有灯谜
     * @param context 上下文
     * @return 返回所有灯谜的列表
     */
    public static List<Riddles> loadRiddlesFromFile(Context context) {
        List<Riddles> rids = new ArrayList<>();
        try {
            String xData = FileUtils.readAssetText(context, "x.db");
            String json = FileUtils.decodeBase64Text(xData);
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject riddleJson = array.getJSONObject(i);
                Riddles rid = new Riddles();
                // Items from x.db get only title and answer; no id or category is set.
                rid.setTitle(JsonUtils.getString(riddleJson, "riddle"));
                rid.setAnswer(JsonUtils.getString(riddleJson, "answer"));
                rids.add(rid);
            }
            return rids;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rids;
    }

    /**
     * 将灯谜数据文件复制到应用存储目录（已存在则跳过）
     * @param context 上下文
     */
    public static void copyRiddleDatabase(Context context) {
        try {
            String dir = getDatabaseDir(context);
            String path = getDatabasePath(context);

            // mkdir creates just the last directory level, which is enough because getFilesDir
            // already exists.
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdir();
            }

            File file = new File(path);
            // The copy runs only when the target file is absent, so an existing file is never
            // replaced, even when the bundled resource differs. Any IO failure is printed and
            // leaves whatever was already on disk.
            if (!file.exists()) {
                FileUtils.copyRawResource(context, R.raw.sound_rid, path, 1024 * 8);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
