/*
 * Reads and writes rows of the local user table (id, name, password, uid) through one writable
 * SQLiteDatabase, which the constructor opens and close() releases. Each lookup maps a cursor row
 * into a UserInfo. save() looks the uid up first to choose between insert and update, so uid acts
 * as the logical key even though id is the table's primary key.
 */
package com.pelneno.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
    private UserDbHelper dbHelper;
    private SQLiteDatabase database;

    public UserDao(Context context) {
        dbHelper = new UserDbHelper(context);
        // Getting the writable database runs UserDbHelper.onCreate on first use, which creates the
        // user table.
        database = dbHelper.getWritableDatabase();
    }

    private Cursor queryCursorByUid(long uid) {
        return database.rawQuery("SELECT * FROM user where uid=?", new String[]{String.valueOf(uid)});
    }

    private Cursor queryAllCursor() {
        return database.rawQuery("SELECT * FROM user", null);
    }

    /**
     * Returns the first row matching uid, or null when there is none; save() relies on that null.
     */
    public UserInfo findByUid(long uid) {
        UserInfo profile = null;
        Cursor cursor = queryCursorByUid(uid);
        // moveToNext on a fresh cursor moves to the first row, so any later rows with the same uid
        // are ignored.
        if (cursor.moveToNext()) {
            profile = new UserInfo();
            profile.id = cursor.getInt(cursor.getColumnIndex("id"));
            profile.name = cursor.getString(cursor.getColumnIndex("name"));
            profile.password = cursor.getString(cursor.getColumnIndex("password"));
            profile.uid = cursor.getLong(cursor.getColumnIndex("uid"));
        }
        cursor.close();
        return profile;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

    public void save(UserInfo profile) {
        // Example: saving uid 42 twice inserts a row on the first call and updates that same row
        // on the second.
        if (findByUid(profile.uid) == null) {
            insert(profile);
        } else {
            update(profile);
        }
    }

    public List<UserInfo> findAll() {
        List<UserInfo> listProfiles = new ArrayList<UserInfo>();
        UserInfo profile;
        Cursor c = queryAllCursor();
        while (c.moveToNext()) {
            profile = new UserInfo();
            profile.id = c.getInt(c.getColumnIndex("id"));
            profile.name = c.getString(c.getColumnIndex("name"));
            profile.password = c.getString(c.getColumnIndex("password"));
            profile.uid = c.getLong(c.getColumnIndex("uid"));
            listProfiles.add(profile);
        }
        c.close();
        return listProfiles;
    }

    public void insert(UserInfo profile) {
        database.beginTransaction();
        try {
            // The null first value lets SQLite assign the AUTOINCREMENT id; the other values must
            // follow the column order name, password, uid from onCreate.
            database.execSQL("INSERT INTO user VALUES(null, ?, ?, ?)", new Object[]{profile.name, profile.password, profile.uid});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void update(UserInfo profile) {
        ContentValues cv = new ContentValues();
        cv.put("name", profile.name);
        cv.put("password", profile.password);
        // Matches on uid and rewrites only name and password, so id and uid stay as they are; no
        // row changes if the uid is absent.
        database.update("user", cv, "uid = ?", new String[]{String.valueOf(profile.uid)});
    }
}
