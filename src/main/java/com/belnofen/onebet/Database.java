/*
 * Keeps the signed-in user's session in a one-table SQLite store. insertData creates the row,
 * updateDataMethod rewrites it by ID, and viewMethod returns every row for callers to read by
 * column index. Insert and update share the values builder, so both write the same nine columns.
 */
package com.belnofen.onebet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local session: one row keyed "1". Columns by index: 0 key, 1 session flag, 2 full name,
 * 3 WhatsApp, 4 username, 5 activated flag, 6 and 7 betting-site username and password, 8 title,
 * 9 user id, 10 extra.
 */
public class Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "onebet.db";
    private static final String TABLE = "user_data";

    public Database(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which drops the table and the stored
        // session with it.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here sets the indexes that readers of viewMethod's cursor rely on, so an
        // inserted column would shift every index after it.
        db.execSQL("CREATE TABLE " + TABLE + " (ID TEXT PRIMARY KEY, SESSION INTEGER, NAME TEXT, WHATSAPP TEXT,"
                + " USERNAME TEXT, ACTIVE INTEGER, BP_USERNAME TEXT, BP_PASSWORD TEXT, TITLE TEXT, USER_ID TEXT, EXTRA TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public Cursor viewMethod() {
        // SELECT * gives the columns in the order onCreate declares them, and the caller owns the
        // returned cursor.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE, null);
    }

    public Boolean insertData(String id, String name, String whatsapp, String title, int session, String username,
                              String userId, String extra, int active, String bpUsername, String bpPassword) {
        ContentValues values = values(name, whatsapp, title, session, username, userId, active, bpUsername, bpPassword);
        values.put("ID", id);
        values.put("EXTRA", extra);
        // insert returns -1 on failure, including an existing ID, since ID is the primary key.
        // Calling insertData("1", ...) twice therefore gives true, then false.
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public boolean updateDataMethod(String id, String name, String whatsapp, String title, int session, String username,
                                    String userId, int active, String bpUsername, String bpPassword) {
        ContentValues values = values(name, whatsapp, title, session, username, userId, active, bpUsername, bpPassword);
        // update returns the count of changed rows, which is 0 when no row has this ID and becomes
        // false. EXTRA is not in values, so an update keeps the stored one.
        return getWritableDatabase().update(TABLE, values, "ID = ?", new String[]{id}) > 0;
    }

    /**
     * ID and EXTRA are added only by insertData.
     */
    private static ContentValues values(String name, String whatsapp, String title, int session, String username,
                                        String userId, int active, String bpUsername, String bpPassword) {
        ContentValues values = new ContentValues();
        values.put("SESSION", session);
        values.put("NAME", name);
        values.put("WHATSAPP", whatsapp);
        values.put("USERNAME", username);
        values.put("ACTIVE", active);
        values.put("BP_USERNAME", bpUsername);
        values.put("BP_PASSWORD", bpPassword);
        values.put("TITLE", title);
        values.put("USER_ID", userId);
        return values;
    }
}
