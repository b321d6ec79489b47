/*
 * Every write follows the same path: open, one SQLiteDatabase call, then close. The helper object
 * is kept for the next open. query is the one path that returns with the database still open,
 * because its Cursor reads from the live database.
 */
package com.rensavan.memorytrainer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's SQLite stores. The subclass names its file, version, helper and main table;
 * the main table is created from createTableSql when the store is made. The database is opened
 * on demand and closed again by close() after each query.
 */
public abstract class BaseDao {
    protected Context context;
    protected String dbName;
    protected TableBuilder tableBuilder;

    private SQLiteOpenHelper helper;

    /**
     * getFileName, getTableName and createTableSql run here, before the subclass's own field
     * initialisers, so they must not read subclass instance fields.
     */
    public BaseDao(Context context) {
        this.context = context;
        this.dbName = getFileName();
        this.tableBuilder = new TableBuilder(getTableName());
        execute(createTableSql());
    }

    protected abstract String getFileName();

    protected abstract int getVersion();

    public abstract SQLiteOpenHelper newHelper();

    protected abstract String createTableSql();

    protected abstract String getTableName();

    /**
     * Synchronized with close() so that two threads can't both create a helper or close it
     * mid-open. After close(), the same helper reopens the database.
     */
    private synchronized SQLiteDatabase open() {
        if (helper == null) {
            helper = newHelper();
        }
        return helper.getWritableDatabase();
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
    }

    protected Cursor query(String sql) {
        // The database stays open while the Cursor is read. A later execute, insert, update or
        // delete on this DAO closes it.
        return open().rawQuery(sql, null);
    }

    protected void execute(String sql) {
        open().execSQL(sql);
        close();
    }

    protected long insert(String table, String nullColumnHack, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on error, rather than throwing.
        long id = open().insert(table, nullColumnHack, values);
        close();
        return id;
    }

    protected int update(String table, ContentValues values, String where) {
        // where is used as complete SQL with no bound arguments, so any values inside it must
        // already be quoted.
        int rows = open().update(table, values, where, null);
        close();
        return rows;
    }

    // An empty where clears the whole table.
    protected boolean delete(String table, String where) {
        try {
            open().delete(table, where, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close();
        }
    }

    protected int getInt(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such
        // column.
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    protected float getFloat(Cursor cursor, String column) {
        return cursor.getFloat(cursor.getColumnIndexOrThrow(column));
    }

    protected String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
