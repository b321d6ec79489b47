/*
 * Mediates all access to the training database through one lazily opened TrainDataDb. Reads and
 * writes run either on the caller's thread through synchronized methods or on worker threads that
 * lock the same manager. Async loads run the query in the background and hand the result back
 * through TrainDataCallback, while saves return at once without reporting back. Results reach
 * callers as Object, so each caller casts to the type the method states.
 */
package com.rensavan.memorytrainer.controller;

import android.content.Context;

import com.rensavan.memorytrainer.db.TrainDataDb;
import com.rensavan.memorytrainer.model.TrainDataModel;
import com.rensavan.memorytrainer.util.ThreadUtils;
import com.rensavan.memorytrainer.util.TimeUtils;

import java.util.List;

import callback.TrainDataCallback;

/**
 * Singleton over TrainDataDb: one record per day and training type. Every game keeps its best as
 * the largest value, so the best record of a type is its largest best_time over all days. All
 * database work is serialised on this manager.
 */
public class TrainDataManager {

    /**
     * Opened on first use and then kept by the singleton.
     */
    private TrainDataDb trainDataDb;

    private TrainDataManager() {}

    public static TrainDataManager getInstance() {
        return TrainDataHolder.INSTANCE;
    }

    private synchronized TrainDataDb getDb(Context context) {
        if (trainDataDb == null) {
            // The application context is kept, so the database never holds on to the screen that
            // first asked for it.
            trainDataDb = new TrainDataDb(context.getApplicationContext());
        }
        return trainDataDb;
    }

    /**
     * Hands today's record of the type (or null) to callback.onResult on the main thread.
     */
    public void loadTrainDataAsync(Context context, final int type, final TrainDataCallback callback) {
        final Context app = context.getApplicationContext();
        new ThreadUtils().runAsync(app, new ThreadUtils.AsyncCallback() {
            @Override
            public Object doInBackground() {
                // Locks the same monitor as the synchronized methods, so a load never overlaps a
                // save or a best-time query.
                synchronized (TrainDataManager.this) {
                    // The date is read when the task runs, not when it was queued.
                    return getDb(app).getByDateAndType(TimeUtils.getCurrentDate(), type);
                }
            }

            @Override
            public void onResult(Object data) {
                callback.onResult(data);
            }
        });
    }

    /**
     * Stores the record in the background, replacing the one of the same date and type.
     */
    public void saveTrainDataAsync(Context context, final TrainDataModel model) {
        final Context app = context.getApplicationContext();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (TrainDataManager.this) {
                    // The caller should not change model after this call, because the write
                    // happens later on another thread.
                    getDb(app).saveModel(model);
                }
            }
        });
    }

    /**
     * The largest best_time of the type as a Float, or null when the type has no record yet.
     */
    public synchronized Object getBestTime(Context context, int type) {
        // Takes the first entry as the best, which relies on getBestByType ordering by best_time,
        // largest first.
        List<TrainDataModel> best = getDb(context).getBestByType(type);
        if (best.isEmpty()) {
            return null;
        }
        return best.get(0).bestTime;
    }

    /**
     * Hands the best record of the type as a whole Integer (or null) to callback.onResult on the
     * main thread.
     */
    public void loadBestTimeAsync(Context context, final int type, final TrainDataCallback callback) {
        final Context app = context.getApplicationContext();
        new ThreadUtils().runAsync(app, new ThreadUtils.AsyncCallback() {
            @Override
            public Object doInBackground() {
                Object best = getBestTime(app, type);
                // Truncates toward zero: a best of 12.7 is reported as 12.
                return best == null ? null : ((Float) best).intValue();
            }

            @Override
            public void onResult(Object data) {
                callback.onResult(data);
            }
        });
    }

    /**
     * All records of the type, one per day, newest first.
     */
    public synchronized List<TrainDataModel> loadTrainDataList(Context context, int type) {
        // Runs the query on the calling thread, unlike the async loaders.
        return getDb(context).getByType(type);
    }

    private static class TrainDataHolder {
        public static final TrainDataManager INSTANCE = new TrainDataManager();
    }
}
