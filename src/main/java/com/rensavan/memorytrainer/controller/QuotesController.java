/*
 * Supplies motivational text and today's quote data. Local pickers choose lines from StringTable
 * arrays either at random or by a day index. requestTodayQuotes and preloadShareImage both post a
 * signed date through fetchQuotesByDate, turn a code-10000 reply into a QuotesModel and store it
 * as JSON under "today_quotes" in PrefsHelper. getCachedTodayQuotes reads that same key back, so
 * it only has data after one of those requests has succeeded. The controller holds no fields and
 * is reached through a lazily created singleton.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rensavan.memorytrainer.model.QuotesModel;
import com.rensavan.memorytrainer.util.StringTable;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.garmetra.basebusiness.https.HttpRequest;
import com.garmetra.basebusiness.https.HttpRequester;
import com.garmetra.basebusiness.https.SignUtils;
import com.garmetra.basebusiness.util.AppLogger;
import com.rensavan.memorytrainer.util.JsonUtils;
import com.garmetra.basebusiness.util.PrefsHelper;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

import callback.FailureCallback;
import callback.TrainDataCallback;

public class QuotesController {

    public static final String TAG = "QuotesController";

    private QuotesController() {}

    /**
     * Picks uniformly from StringTable.healthTips with a fresh Random; the array must be
     * non-empty, because nextInt(0) throws IllegalArgumentException.
     */
    public String pickRandomQuote() {
        Random rand = new Random();
        String[] s = StringTable.healthTips;
        return s[rand.nextInt(s.length)];
    }

    /**
     * The signature is computed while the body holds only "date" and is added afterwards, so it
     * covers only the entries present at that point; any new parameter has to be put in before the
     * sign line to be included. Both listeners go to HttpRequester unchanged.
     */
    public void fetchQuotesByDate(Context context, String date, Response.Listener listener,
                                  Response.ErrorListener errorListener) {
        HashMap<String, String> header = new HashMap<>();
        HashMap<String, String> body = new HashMap<>();
        body.put("date", date);
        body.put("sign", SignUtils.signWithKey(body, "YOUR_SIGN_KEY"));
        HttpRequest httpRequest = new HttpRequest("https://api.trainer.example/api/quotes", header, body);
        HttpRequester.getInstance().post(context, httpRequest, listener, errorListener);
    }

    /**
     * Same uniform pick as pickRandomQuote, over StringTable.dailyMottos.
     */
    public String pickRandomTip() {
        Random rand = new Random();
        String[] s = StringTable.dailyMottos;
        return s[rand.nextInt(s.length)];
    }

    /**
     * Parses whatever JSON string is stored under "today_quotes"; only requestTodayQuotes and
     * preloadShareImage write that key, after a code-10000 reply.
     */
    public QuotesModel getCachedTodayQuotes(Context context) {
        String todayQuotes = PrefsHelper.getInstance(context.getApplicationContext()).getString("today_quotes");
        return JSON.parseObject(todayQuotes, QuotesModel.class);
    }

    /**
     * Same uniform pick, over StringTable.phrases.
     */
    public String pickRandomSaying() {
        Random rand = new Random();
        String[] s = StringTable.phrases;
        return s[rand.nextInt(s.length)];
    }

    /**
     * Converts the current time into a whole-day count from a fixed millisecond offset (86400000
     * ms per day) and takes it modulo the array length. Every call within one day therefore
     * returns the same entry, and the index moves on by one each day. Example: a day count of 10
     * with 4 entries gives index 2. Days roll over at fixed millisecond boundaries, not at local
     * midnight. Math.abs keeps the index non-negative for times before the offset.
     */
    public String getDailyQuote() {
        String[] s = StringTable.healthTips;
        int len = s.length;
        long day = (System.currentTimeMillis() - 1603123200000L) / 86400000L;
        int position = (int) Math.abs(day) % len;
        return s[position];
    }

    public String getDailyTip() {
        String[] s = StringTable.dailyMottos;
        int len = s.length;
        // Same scheme as getDailyQuote over StringTable.dailyMottos, with a different epoch.
        long day = (System.currentTimeMillis() - 1556640000000L) / 86400000L;
        int position = (int) Math.abs(day) % len;
        return s[position];
    }

    /**
     * Success needs code 10000 and a parseable data object. The model is cached before
     * callback.onSuccess runs. A null response is only logged and calls neither callback; an
     * exception from bad JSON or missing data is reported through cb.
     */
    public void requestTodayQuotes(final Context context, final String date, final TrainDataCallback callback,
                                   final FailureCallback cb) {
        this.fetchQuotesByDate(context, date, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                AppLogger.v(QuotesController.TAG, "getTodayQuotesInfo:" + object);
                if (object != null) {
                    try {
                        JSONObject resObject = new JSONObject(String.valueOf(object));
                        int code = JsonUtils.getInt(resObject, "code");
                        // Any other code is treated as failure without reading the rest of the
                        // reply.
                        if (code == 10000) {
                            JSONObject data = JsonUtils.getJsonObject(resObject, "data");
                            QuotesModel quotesModel =
                                JSON.parseObject(data.toString(), QuotesModel.class);
                            if (quotesModel != null) {
                                // The cache is written before onResult runs, so a callback that
                                // calls getCachedTodayQuotes already sees the new model.
                                PrefsHelper.getInstance(context.getApplicationContext())
                                    .putString("today_quotes", JSON.toJSONString(quotesModel));
                                if (callback != null) {
                                    callback.onResult(quotesModel);
                                }
                            } else if (cb != null) {
                                cb.onFailure();
                            }
                        } else if (cb != null) {
                            cb.onFailure();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (cb != null) {
                            cb.onFailure();
                        }
                    }
                }
            }

        }, new Response.ErrorListener() {
            // Volley network and HTTP errors only reach cb; the VolleyError itself is dropped.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (cb != null) {
                    cb.onFailure();
                }
            }

        });
    }

    /**
     * Requests quotes for the current date formatted as yyyy-MM-dd and refreshes the
     * "today_quotes" cache the same way requestTodayQuotes does. It then asks Glide to fetch the
     * share image ahead of use. Every failure is silently ignored, including a bad code, a parse
     * error, an empty URL or a network error, so the caller gets no signal either way.
     */
    public void preloadShareImage(final Context context) {
        String date = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        this.fetchQuotesByDate(context, date, new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                AppLogger.v(QuotesController.TAG, "getTodayQuotesInfo:" + object);
                if (object != null) {
                    try {
                        JSONObject resObject = new JSONObject(String.valueOf(object));
                        int code = JsonUtils.getInt(resObject, "code");
                        if (code == 10000) {
                            JSONObject data = JsonUtils.getJsonObject(resObject, "data");
                            QuotesModel quotesModel =
                                JSON.parseObject(data.toString(), QuotesModel.class);
                            if (quotesModel != null) {
                                PrefsHelper.getInstance(context.getApplicationContext())
                                    .putString("today_quotes", JSON.toJSONString(quotesModel));
                                String url = quotesModel.getShare_img();
                                if (!TextUtils.isEmpty(url)) {
                                    // The application context ties the preload to the application
                                    // rather than to an activity. DiskCacheStrategy.DATA keeps the
                                    // downloaded original bytes, so a later load of the same URL
                                    // can be served from disk.
                                    Glide.with(context.getApplicationContext())
                                        .load(url)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                             Target<Drawable> target,
                                                             boolean isFirstResource) {
                                                AppLogger.v(QuotesController.TAG, "图片预加载失败");
                                                // Returning true tells Glide the event is handled,
                                                // so the preload target is not notified; both
                                                // callbacks only log.
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model,
                                                             Target<Drawable> target,
                                                             DataSource dataSource,
                                                             boolean isFirstResource) {
                                                AppLogger.v(QuotesController.TAG, "图片预加载成功");
                                                return true;
                                            }
                                        })
                                        .preload();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
    }

    public static QuotesController getInstance() {
        return QuotesController.QuotesHolder.INSTANCE;
    }

    /**
     * INSTANCE is built by class initialization on the first getInstance call.
     */
    private static class QuotesHolder {
        public static final QuotesController INSTANCE = new QuotesController();
    }

}
