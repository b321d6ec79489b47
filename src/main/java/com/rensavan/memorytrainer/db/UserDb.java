/*
 * Keeps user records in t_user, plus per-friend tables named my_friend_<name>; both are declared
 * with the same twelve columns. createFriendTable makes one of those tables. insertUser adds a row
 * to one after checking t_user for the same user name. countFriends and deleteFriendTable work on
 * a friend table by name, and listFriendTables finds them all through sqlite_master. Reads go
 * through queryUsers, which maps each cursor row with readUser. Like the other methods, it closes
 * the cursor and then calls close(), and it prints failures instead of throwing them.
 */
package com.rensavan.memorytrainer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensavan.memorytrainer.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class UserDb extends BaseDao {
    public final String databaseName = "UserDataBase";
    /**
     * Yields "db_user_.db" through getFileName.
     */
    private final String fileName = "db_user_";
    private final String tableName = "t_user";
    private final int version = 1;

    private final String idColumn = "tid";
    private final String userIdColumn = "id";
    private final String userNameColumn = "user_name";
    private final String userTokenColumn = "user_token";
    private final String sexColumn = "sex";
    private final String ageColumn = "age";
    private final String floorColumn = "floor";
    private final String isAColumn = "isa";
    private final String isBColumn = "isb";
    private final String isCColumn = "isc";
    private final String isDColumn = "isd";
    private final String isEColumn = "ise";
    private final String isFColumn = "isf";

    public UserDb(Context context) {
        super(context);
    }

    @Override
    protected String getFileName() {
        return fileName + ".db";
    }

    @Override
    protected int getVersion() {
        return version;
    }

    @Override
    public SQLiteOpenHelper newHelper() {
        return new UserOpenHelper(context);
    }

    @Override
    protected String createTableSql() {
        // Same twelve columns, in the same order, as createFriendTable.
        tableBuilder.addColumn(userIdColumn, 0);
        tableBuilder.addTextColumn(userNameColumn, "");
        tableBuilder.addTextColumn(userTokenColumn, "");
        tableBuilder.addTextColumn(sexColumn, "");
        tableBuilder.addColumn(ageColumn, 0);
        tableBuilder.addColumn(floorColumn, 0);
        tableBuilder.addColumn(isAColumn, 0);
        tableBuilder.addColumn(isBColumn, 0);
        tableBuilder.addColumn(isCColumn, 0);
        tableBuilder.addColumn(isDColumn, 0);
        tableBuilder.addColumn(isEColumn, 0);
        tableBuilder.addColumn(isFColumn, 0);

        return tableBuilder.buildSql();
    }

    @Override
    protected String getTableName() {
        return tableName;
    }

    /**
     * Example: "bob" gives my_friend_bob. insertUser, countFriends, createFriendTable and
     * deleteFriendTable all get their table name from here.
     */
    private String friendTableName(String name) {
        return "my_friend_" + name;
    }

    private synchronized List<UserModel> queryUsers(String query) {
        List<UserModel> users = new ArrayList<>();
        try {
            Cursor cursor = query(query);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Unlike the training list, users are appended, so they stay in cursor order.
                    users.add(readUser(cursor));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * If a column read fails, the later fields keep their defaults and the partly filled model is
     * still returned.
     */
    private UserModel readUser(Cursor cursor) {
        UserModel model = new UserModel();
        try {
            model.userId = getInt(cursor, userIdColumn);
            model.userName = getString(cursor, userNameColumn);
            model.userToken = getString(cursor, userTokenColumn);
            model.sex = getString(cursor, sexColumn);
            model.age = getInt(cursor, ageColumn);
            model.floor = getInt(cursor, floorColumn);
            model.isA = getInt(cursor, isAColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public synchronized long insertUser(String parentTable, UserModel inputModel) {
        long id = -1;
        if (inputModel != null) {
            // The duplicate check looks at t_user by exact name, not at the friend table written
            // below. A match returns -1 and nothing is inserted.
            if (existsByName(inputModel.userName)) {
                return id;
            }

            // Writes seven columns; isb through isf are not set here.
            ContentValues values = new ContentValues();
            values.put(userIdColumn, inputModel.userId);
            values.put(userNameColumn, inputModel.userName);
            values.put(userTokenColumn, inputModel.userToken);
            values.put(sexColumn, inputModel.sex);
            values.put(ageColumn, inputModel.age);
            values.put(floorColumn, inputModel.floor);
            values.put(isAColumn, inputModel.isA);

            id = insert(friendTableName(parentTable), TableBuilder.NULL_COLUMN_HACK, values);
        }
        return id;
    }

    public List<String> listFriendTables() {
        List<String> list = new ArrayList<>();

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

    public List<UserModel> getAll() {
        String query = "select * from " + tableName;
        return queryUsers(query);
    }

    // Updates the user table; the first argument is not used.
    public synchronized void updateFloor(String tableName, String searchName, int floor) {
        ContentValues values = new ContentValues();
        values.put(floorColumn, floor);

        // searchName is quoted by sqlEscapeString and matched with LIKE, so every t_user row whose
        // name fits the pattern gets the new floor.
        update(this.tableName, values, userNameColumn + " like " + DatabaseUtils.sqlEscapeString(String.valueOf(searchName)));
    }

    public int countFriends(String tableName) {
        int result = 0;
        // The result is 0 both for an empty table and when the query throws, for example if the
        // table does not exist.
        String query = "select count(*) from " + friendTableName(tableName);

        try {
            Cursor cursor = query(query);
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

    public boolean existsByName(String name) {
        boolean result = false;
        // Exact match on the quoted name; a null name is compared as the text null.
        String query = "select count(*) from " + tableName + " where " + userNameColumn + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(name));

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

    public void createFriendTable(String friend) {
        // Example: friend "bob" builds the table my_friend_bob with the twelve user columns.
        TableBuilder builder = new TableBuilder(friendTableName(friend));

        builder.addColumn(userIdColumn, 0);
        builder.addTextColumn(userNameColumn, "");
        builder.addTextColumn(userTokenColumn, "");
        builder.addTextColumn(sexColumn, "");
        builder.addColumn(ageColumn, 0);
        builder.addColumn(floorColumn, 0);
        builder.addColumn(isAColumn, 0);
        builder.addColumn(isBColumn, 0);
        builder.addColumn(isCColumn, 0);
        builder.addColumn(isDColumn, 0);
        builder.addColumn(isEColumn, 0);
        builder.addColumn(isFColumn, 0);

        execute(builder.buildSql());
    }

    public boolean deleteFriendTable(String friend) {
        // Passes an empty where string to the inherited delete, the same form deleteAll uses to
        // clear its table.
        return delete(friendTableName(friend), "");
    }

    /**
     * Opens the inherited dbName at version 1. onCreate and onUpgrade do nothing, so tables come
     * from createTableSql and createFriendTable.
     */
    private class UserOpenHelper extends SQLiteOpenHelper {

        public UserOpenHelper(Context context) {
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
