/*
 * Stores training results keyed by date and type in the t_train table and turns rows into
 * TrainDataModel objects. The constructor issues the table-creation statement before any other
 * call. saveModel checks for a row with the same date and type, then either updates it or inserts
 * a new one. The read methods build raw select strings and pass them through queryModels or their
 * own cursor loop. Each read closes its cursor and then calls the inherited close(). Failures are
 * printed rather than thrown, so callers get an empty list, null, 0 or false.
 */
package com.rensavan.memorytrainer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensavan.memorytrainer.model.TrainDataModel;

import java.util.ArrayList;
import java.util.List;

public class TrainDataDb extends BaseDao {
    public final String databaseName = "TrainDataBase";
    private final String fileName = "db_train";
    private final String tableName = "t_train";
    private final int version = 1;

    /**
     * tid is read into model.id by readModel, but insertModel and updateModel never write it.
     */
    private final String idColumn = "tid";
    private final String idKeyColumn = "id";
    private final String dateColumn = "train_date";
    private final String timesColumn = "train_times";
    private final String totalTimeColumn = "total_time";
    private final String bestTimeColumn = "best_time";
    private final String typeColumn = "type";

    public TrainDataDb(Context context) {
        super(context);
        // Runs on every construction, so the table is in place before the first read or write on
        // this instance.
        createTable(tableName);
    }

    @Override
    protected String getFileName() {
        // Yields "db_train.db".
        return fileName + ".db";
    }

    @Override
    protected int getVersion() {
        return version;
    }

    @Override
    public SQLiteOpenHelper newHelper() {
        return new TrainDataOpenHelper(context);
    }

    @Override
    protected String createTableSql() {
        // Declares the same six columns, with the same defaults, as createTable; keep the two
        // lists in step so both paths describe one schema.
        tableBuilder.addColumn(idKeyColumn, 0);
        tableBuilder.addTextColumn(dateColumn, "");
        tableBuilder.addColumn(timesColumn, 0);
        tableBuilder.addColumn(totalTimeColumn, 0f);
        tableBuilder.addColumn(bestTimeColumn, 0f);
        tableBuilder.addColumn(typeColumn, 0);

        return tableBuilder.buildSql();
    }

    @Override
    protected String getTableName() {
        return tableName;
    }

    // Rows are prepended, so the list comes back in reverse cursor order.
    private synchronized List<TrainDataModel> queryModels(String query) {
        List<TrainDataModel> models = new ArrayList<>();
        try {
            Cursor cursor = query(query);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    models.add(0, readModel(cursor));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // Called after the cursor is closed, so each read stands alone. If an exception stops
            // the loop partway, the rows gathered so far are still returned.
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    private TrainDataModel readModel(Cursor cursor) {
        TrainDataModel model = new TrainDataModel();
        // If a column read fails, the later fields keep their defaults and the partly filled model
        // is still returned.
        try {
            model.id = getInt(cursor, idColumn);
            model.type = getInt(cursor, typeColumn);
            model.date = getString(cursor, dateColumn);
            model.times = getInt(cursor, timesColumn);
            model.totalTime = getFloat(cursor, totalTimeColumn);
            model.bestTime = getFloat(cursor, bestTimeColumn);
            // Guards the division, so a row with times 0 keeps avgTime at its default. Example:
            // totalTime 12.5 and times 5 give avgTime 2.5.
            if (model.times > 0) {
                model.avgTime = model.totalTime / model.times;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public synchronized long insertModel(TrainDataModel inputModel) {
        // Stays -1 for null input; otherwise it takes the result of the inherited insert.
        long id = -1;
        if (inputModel != null) {

            ContentValues values = new ContentValues();
            values.put(typeColumn, inputModel.type);
            values.put(dateColumn, inputModel.date);
            values.put(timesColumn, inputModel.times);
            values.put(totalTimeColumn, inputModel.totalTime);
            values.put(bestTimeColumn, inputModel.bestTime);
            id = insert(tableName, TableBuilder.NULL_COLUMN_HACK, values);
        }
        return id;
    }

    public synchronized void updateModel(TrainDataModel inputModel) {
        if (inputModel != null) {

            ContentValues values = new ContentValues();
            values.put(typeColumn, inputModel.type);
            values.put(dateColumn, inputModel.date);
            values.put(timesColumn, inputModel.times);
            values.put(totalTimeColumn, inputModel.totalTime);
            values.put(bestTimeColumn, inputModel.bestTime);

            // Builds train_date like '<date>' and type=<n>. sqlEscapeString quotes the date and
            // doubles any quote inside it, and String.valueOf turns a null date into the text
            // null. Example: date ab'c with type 2 gives train_date like 'ab''c' and type=2. Under
            // LIKE, % and _ in the date act as wildcards.
            StringBuilder where = new StringBuilder();
            where.append(dateColumn)
                    .append(" like ").append(DatabaseUtils.sqlEscapeString(String.valueOf(inputModel.date)))
                    .append(" and ").
                    append(typeColumn).
                    append("=").append(inputModel.type);


            update(tableName, values, where.toString());
        }
    }

    // Clears the training table; the argument is not used.
    public boolean deleteAll(String tableName) {
        return delete(this.tableName, "");
    }

    public List<String> listFriendTables() {
        List<String> list = new ArrayList<>();

        // The _ in the pattern is itself a LIKE wildcard, so it matches any single character in
        // that position.
        String query = "select * from sqlite_master where type='table' and name like 'my_friend_%'";
        try {
            Cursor cursor = query(query);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(getString(cursor, "tbl_name"));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveModel(TrainDataModel model) {
        if (model == null) {
            return;
        }

        // exists compares the date with =, while updateModel matches it with LIKE. A row is
        // identified by the (date, type) pair.
        if (exists(model.date, model.type)) {
            updateModel(model);
        } else {
            insertModel(model);
        }
    }

    public List<TrainDataModel> getAll() {
        String query = "select * from " + tableName;
        return queryModels(query);
    }

    public List<TrainDataModel> getBestByType(int type) {
        // Returns at most one element: the row of this type with the largest best_time. The list
        // is empty when the type has no rows.
        String query = "select * from " + tableName + " where type=" + type + " order by best_time desc limit 1";
        return queryModels(query);
    }

    public List<TrainDataModel> getByType(int type) {
        // type is an int, so it is appended without quotes. The list comes back in reverse cursor
        // order because of queryModels.
        String query = "select * from " + tableName + " where type=" + type;
        return queryModels(query);
    }

    public synchronized TrainDataModel getByDateAndType(String date, int type) {
        TrainDataModel result = null;
        // Uses the same quoting as updateModel. Only the first matching row is read, and null
        // means no match or a failed query.
        String query = "select * from " + tableName + " where train_date like " + DatabaseUtils.sqlEscapeString(String.valueOf(date)) + " and type=" + type;
        try {
            Cursor cursor = query(query);
            if (cursor != null && cursor.moveToFirst()) {
                result = readModel(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int countAll() {
        int result = 0;
        String query = "select count(*) from " + tableName;

        try {
            Cursor cursor = query(query);
            // On a fresh cursor, moveToNext moves to the single count row. If no cursor comes
            // back, the result stays 0.
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getInt(0);
                cursor.close();
            }
            close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean exists(String date, int type) {
        boolean result = false;
        // Compares with =, so the date has to match exactly. Example: with two rows for that date
        // and type, the count is 2 and the result is true.
        String query = "select count(*) from " + tableName + " where " + dateColumn + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(date)) + " and type=" + type;

        try {
            Cursor cursor = query(query);
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getInt(0) > 0;
                cursor.close();
            }
            close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void createTable(String tablename) {
        // Uses its own builder for the given name and leaves the inherited tableBuilder to
        // createTableSql.
        TableBuilder builder = new TableBuilder(tablename);

        builder.addColumn(idKeyColumn, 0);
        builder.addTextColumn(dateColumn, "");
        builder.addColumn(timesColumn, 0);
        builder.addColumn(totalTimeColumn, 0f);
        builder.addColumn(bestTimeColumn, 0f);
        builder.addColumn(typeColumn, 0);
        execute(builder.buildSql());
    }

    /**
     * Opens the inherited dbName at version 1. onCreate and onUpgrade do nothing, so the table
     * comes only from createTable and createTableSql.
     */
    private class TrainDataOpenHelper extends SQLiteOpenHelper {

        public TrainDataOpenHelper(Context context) {
            super(context, dbName, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
