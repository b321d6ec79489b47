/*
 * Backs the ranking screens. It builds JSON lists of selectable ranking modes, submits signed
 * scores, fetches a leaderboard page or the current user's own rank with GET requests, and parses
 * those replies into RankModel objects. Every mode list is a JSON array of name/id objects built
 * by addItem, and every id there carries the "week_" prefix because each call passes isWeek as
 * true. submitScore and fetchUserRank read the user id from UserManager and do nothing when it is
 * empty. The controller is stateless and shared through a lazily created singleton.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.rensavan.memorytrainer.model.RankModel;
import com.garmetra.basebusiness.https.HttpRequest;
import com.garmetra.basebusiness.https.HttpRequester;
import com.garmetra.basebusiness.https.SignUtils;
import com.rensavan.memorytrainer.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankController {

    /**
     * Put in front of an item id by addItem when isWeek is true.
     */
    private static final String WEEK_PREFIX = "week_";

    private RankController() {}

    /**
     * Maps an N-back level to its description key. Levels 2 through 9 map to their own key, and
     * every other value, including 1, 0 and negatives, falls back to "nback_1_desc".
     */
    private String getNbackDescKey(int level) {
        switch (level) {
            case 2:
                return "nback_2_desc";
            case 3:
                return "nback_3_desc";
            case 4:
                return "nback_4_desc";
            case 5:
                return "nback_5_desc";
            case 6:
                return "nback_6_desc";
            case 7:
                return "nback_7_desc";
            case 8:
                return "nback_8_desc";
            default:
                if (level != 9) {
                    return "nback_1_desc";
                } else {
                    return "nback_9_desc";
                }
        }
    }

    /**
     * Appends an object holding name and id, with "week_" in front of the id when isWeek is set;
     * for example ("字母", "char_letter_desc", true) adds name "字母" with id "week_char_letter_desc".
     * A JSONException is printed and that item is skipped, so the array can come out shorter than
     * the number of calls.
     */
    private void addItem(JSONArray array, String name, String id, boolean isWeek) {
        try {
            JSONObject item = new JSONObject();
            item.put("name", name);
            item.put("id", isWeek ? (WEEK_PREFIX + id) : id);
            array.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without calling either listener when the score is zero or negative, or when no user
     * id is stored. The signature is taken over rank_id, uid and score before "sign" itself is
     * added. The score is sent as String.valueOf of the float, so 12.5F travels as "12.5".
     */
    public void submitScore(Context context, String rank_id, float score, Response.Listener listener,
                            Response.ErrorListener errorListener) {
        if (score <= 0.0F) {
            return;
        }
        String uid = UserManager.getInstance().getUserId(context.getApplicationContext());
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("rank_id", rank_id);
        params.put("uid", uid);
        params.put("score", String.valueOf(score));
        params.put("sign", SignUtils.signWithKey(params, "YOUR_SIGN_KEY"));
        HttpRequest httpRequest =
            new HttpRequest("https://api.trainer.example/api/rank/add", headers, params);
        HttpRequester.getInstance().post(context, httpRequest, listener, errorListener);
    }

    /**
     * Listening modes only; the ids equal the keys that getCharDescKey returns for 9, 10 and 11.
     */
    public String buildListenModes() {
        try {
            JSONArray arr = new JSONArray();
            this.addItem(arr, "听二进制", "char_binary_listen_desc", true);
            this.addItem(arr, "听随机数字", "char_digit_listen_desc", true);
            this.addItem(arr, "听字母", "char_letter_listen_desc", true);
            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps a character-mode id to its description key; 2 and every unlisted id fall through to
     * "char_digit_desc".
     */
    public String getCharDescKey(int id) {
        switch (id) {
            case 1:
                return "char_binary_desc";
            case 3:
                return "char_letter_desc";
            case 4:
                return "char_provinces_desc";
            case 5:
                return "char_idioms_desc";
            case 6:
                return "char_countries_desc";
            case 7:
                return "char_vocabulary_desc";
            case 8:
                return "char_celebrities_desc";
            case 9:
                return "char_binary_listen_desc";
            case 10:
                return "char_digit_listen_desc";
            case 11:
                return "char_letter_listen_desc";
            default:
                return "char_digit_desc";
        }
    }

    /**
     * Character modes without the digit, binary or listening variants; the returned array keeps
     * the insertion order used here.
     */
    public String buildCharModes() {
        try {
            JSONArray arr = new JSONArray();
            this.addItem(arr, "字母", "char_letter_desc", true);
            this.addItem(arr, "省份", "char_provinces_desc", true);
            this.addItem(arr, "成语", "char_idioms_desc", true);
            this.addItem(arr, "国家", "char_countries_desc", true);
            this.addItem(arr, "词汇", "char_vocabulary_desc", true);
            this.addItem(arr, "名人", "char_celebrities_desc", true);
            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Produces nine entries for levels 1 to 9, each named "双" plus the level plus "-back"; level 3
     * becomes name "双3-back" with id "week_nback_3_desc".
     */
    public String buildNbackModes() {
        try {
            JSONArray arr = new JSONArray();

            for (int i = 1; i <= 9; ++i) {
                String nbackDescKey = this.getNbackDescKey(i);
                this.addItem(arr, "双" + i + "-back", nbackDescKey, true);
            }

            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Seventeen entries: the four jyl_ modes first, then N-back levels 1 and 2, the digit and
     * character modes, and finally the three listening modes.
     */
    public String buildMixedModes() {
        try {
            JSONArray arr = new JSONArray();
            this.addItem(arr, "闪记训练", "jyl_shanji_desc", true);
            this.addItem(arr, "3秒闪记", "jyl_shanji_3_desc", true);
            this.addItem(arr, "数字空间", "jyl_szkj_desc", true);
            this.addItem(arr, "图记60秒", "jyl_tuji_60_desc", true);
            this.addItem(arr, "双1-back", "nback_1_desc", true);
            this.addItem(arr, "双2-back", "nback_2_desc", true);
            this.addItem(arr, "随机数字", "char_digit_desc", true);
            this.addItem(arr, "二进制数字", "char_binary_desc", true);
            this.addItem(arr, "字母", "char_letter_desc", true);
            this.addItem(arr, "省份", "char_provinces_desc", true);
            this.addItem(arr, "国家", "char_countries_desc", true);
            this.addItem(arr, "成语", "char_idioms_desc", true);
            this.addItem(arr, "词汇", "char_vocabulary_desc", true);
            this.addItem(arr, "名人", "char_celebrities_desc", true);
            this.addItem(arr, "听二进制", "char_binary_listen_desc", true);
            this.addItem(arr, "听随机数字", "char_digit_listen_desc", true);
            this.addItem(arr, "听字母", "char_letter_listen_desc", true);
            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The path is built from the package name, rank_id, page and size in that order, so rank_id
     * "r" with page 1 and size 20 ends in "/r/1/20"; the query map is sent empty. If building or
     * sending throws, errorListener receives null, so it must accept a null VolleyError.
     */
    public void fetchRankList(Context context, String rank_id, int page, int size, Response.Listener listener,
                              Response.ErrorListener errorListener) {
        try {
            HashMap<String, String> headers = new HashMap<String, String>();
            HashMap<String, String> query = new HashMap<String, String>();
            String url = "https://api.trainer.example/api/rank/" + context.getPackageName() + "/"
                         + rank_id + "/" + page + "/" + size;
            HttpRequest httpRequest = new HttpRequest(url, headers, query);
            HttpRequester.getInstance().get(context, httpRequest, listener, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onErrorResponse(null);
            }

        }
    }

    /**
     * Adds the base entry, then 3, 5, 7 and 9 seconds in steps of 2, for five entries such as id
     * "week_jyl_shanji_5_desc".
     */
    public String buildShanjiModes() {
        try {
            JSONArray arr = new JSONArray();
            this.addItem(arr, "闪记训练", "jyl_shanji_desc", true);

            for (int i = 3; i <= 9; i += 2) {
                this.addItem(arr, i + "秒闪记", "jyl_shanji_" + i + "_desc", true);
            }

            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Digit-related modes: the jyl_szkj mode plus random digits and binary digits.
     */
    public String buildDigitModes() {
        try {
            JSONArray arr = new JSONArray();
            this.addItem(arr, "数字空间", "jyl_szkj_desc", true);
            this.addItem(arr, "随机数字", "char_digit_desc", true);
            this.addItem(arr, "二进制数字", "char_binary_desc", true);
            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Adds the 60-second entry, then minutes 2 to 6, whose keys use seconds: minute 2 gives
     * "jyl_tuji_120_desc" and minute 6 gives "jyl_tuji_360_desc", six entries in all.
     */
    public String buildTujiModes() {
        try {
            JSONArray arr = new JSONArray();
            this.addItem(arr, "图记60秒", "jyl_tuji_60_desc", true);

            for (int i = 2; i <= 6; ++i) {
                int seconds = i * 60;
                this.addItem(arr, "图记" + i + "分钟", "jyl_tuji_" + seconds + "_desc", true);
            }

            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns early when the user id is empty, like submitScore. An exception is only printed
     * here, unlike fetchRankList, so in both cases neither listener is called.
     */
    public void fetchUserRank(Context context, String rank_id, Response.Listener listener,
                              Response.ErrorListener errorListener) {
        try {
            String uid = UserManager.getInstance().getUserId(context.getApplicationContext());
            if (TextUtils.isEmpty(uid)) {
                return;
            }

            HashMap<String, String> headers = new HashMap<String, String>();
            HashMap<String, String> query = new HashMap<String, String>();
            String url = "https://api.trainer.example/api/rank/" + rank_id + "/" + uid;
            HttpRequest httpRequest = new HttpRequest(url, headers, query);
            HttpRequester.getInstance().get(context, httpRequest, listener, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always returns a non-null list. It is empty for empty input, for an empty "data" array, or
     * when "data" is missing, since getJSONArray throws then. If a JSONException stops the loop
     * partway, the rows parsed before it are kept. Each row reads uid, name, icon_url, rank and
     * score through JsonUtils.
     */
    public List<RankModel> parseRankList(String json) {
        List<RankModel> list = new ArrayList<RankModel>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject resObject = new JSONObject(json);
                JSONArray array = resObject.getJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        RankModel rank = new RankModel();
                        rank.setUid(JsonUtils.getString(object, "uid"));
                        rank.setName(JsonUtils.getString(object, "name"));
                        rank.setIcon_url(JsonUtils.getString(object, "icon_url"));
                        rank.setRank(JsonUtils.getInt(object, "rank"));
                        rank.setScore(JsonUtils.getFloat(object, "score"));
                        list.add(rank);
                    }
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
                return list;
            }
        }
        return list;
    }

    /**
     * Returns a fresh RankModel in every case; on empty input or a JSON error none of the parsed
     * fields are set. Only uid, rank and score are read, while list rows also carry name and
     * icon_url.
     */
    public RankModel parseUserRank(String json) {
        RankModel rank = new RankModel();
        if (TextUtils.isEmpty(json)) {
            return rank;
        } else {
            try {
                JSONObject resObject = new JSONObject(json);
                JSONObject object = resObject.getJSONObject("data");
                rank.setUid(JsonUtils.getString(object, "uid"));
                rank.setRank(JsonUtils.getInt(object, "rank"));
                rank.setScore(JsonUtils.getFloat(object, "score"));
                return rank;
            } catch (JSONException e) {
                e.printStackTrace();
                return rank;
            }
        }
    }

    public static RankController getInstance() {
        return RankController.RankHolder.INSTANCE;
    }

    /**
     * Holds the single RankController, created on the first getInstance call.
     */
    private static class RankHolder {
        public static final RankController INSTANCE = new RankController();
    }

}
