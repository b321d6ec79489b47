/*
 * Fetches one page of a news channel with a GET whose path carries the channel, page and page
 * size, and turns the data array into NewsModel objects. Each listener calls the callback once,
 * with either the list or null.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rensavan.memorytrainer.model.NewsModel;
import com.garmetra.basebusiness.https.HttpRequest;
import com.garmetra.basebusiness.https.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import callback.TrainDataCallback;

/**
 * Pages of a news channel from the server.
 */
public class NewsService {

    private NewsService() {}

    private static class NewsHolder {
        private static final NewsService INSTANCE = new NewsService();
    }

    public static NewsService getInstance() {
        return NewsHolder.INSTANCE;
    }

    /**
     * Hands a List of NewsModel for page (from 1) of channel newsId to callback; null when the
     * request or its answer fails, so the caller can stop loading.
     */
    public void loadNews(Context context, String newsId, int page, int pageSize, TrainDataCallback callback) {
        String url = "https://api.trainer.example/api/news/" + newsId + "/" + page + "/" + pageSize;
        HttpRequest request = new HttpRequest(url, new HashMap<>(), new HashMap<>());
        HttpRequester.getInstance().get(context, request, response -> {
            List<NewsModel> list = null;
            try {
                JSONObject res = new JSONObject(String.valueOf(response));
                JSONArray data = res.optJSONArray("data");
                // Only code 10000 together with a data array counts as success; any other code
                // leaves list null.
                if (res.optInt("code") == 10000 && data != null) {
                    list = JSON.parseArray(data.toString(), NewsModel.class);
                }
            } catch (Exception e) {
                // Parse errors fall through to the callback below with null, so the caller still
                // gets an answer.
                e.printStackTrace();
            }
            callback.onResult(list);
        }, error -> callback.onResult(null));
    }
}
