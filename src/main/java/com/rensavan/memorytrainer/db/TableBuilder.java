/*
 * BaseDao builds one of these from the table name before it calls createTableSql, so that method
 * can add columns and return buildSql().
 */
package com.rensavan.memorytrainer.db;

import android.database.DatabaseUtils;

/**
 * Builds a "create table if not exists" statement. Every table gets the tid INTEGER PRIMARY KEY
 * AUTOINCREMENT column first, then the columns in the order they are added.
 */
public class TableBuilder {
    public static final String NULL_COLUMN_HACK = null;

    private final String tableName;
    private final StringBuilder columns = new StringBuilder();

    public TableBuilder(String tableName) {
        this.tableName = tableName;
    }

    public void addColumn(String name, int defaultValue) {
        append(name, "INTEGER", String.valueOf(defaultValue));
    }

    public void addColumn(String name, float defaultValue) {
        append(name, "REAL", String.valueOf(defaultValue));
    }

    public void addTextColumn(String name, String defaultValue) {
        // sqlEscapeString wraps the text in single quotes and doubles any inner ones: it's becomes
        // 'it''s'.
        append(name, "TEXT", DatabaseUtils.sqlEscapeString(defaultValue));
    }

    private void append(String name, String type, String defaultValue) {
        columns.append(", ").append(name).append(' ').append(type).append(" DEFAULT ").append(defaultValue);
    }

    public String buildSql() {
        // Example: addColumn("score", 0) on table t gives CREATE TABLE IF NOT EXISTS t (tid
        // INTEGER PRIMARY KEY AUTOINCREMENT, score INTEGER DEFAULT 0). Because of IF NOT EXISTS,
        // columns added later are not applied to a table that already exists.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (tid INTEGER PRIMARY KEY AUTOINCREMENT" + columns + ")";
    }
}
