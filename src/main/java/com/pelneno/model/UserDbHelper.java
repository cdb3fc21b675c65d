/*
 * Opens the SQLite database that stores local user names and passwords: version 1, with a single
 * user table. Before the base helper opens it, the constructor moves an older copy of the database
 * file from the external storage directory into the app-private database directory, but only if no
 * private copy exists yet. On a version change the table is dropped and recreated, which discards
 * the stored rows.
 */
package com.pelneno.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存本地用户名密码
 */
public class UserDbHelper extends SQLiteOpenHelper {
    private static final String dbName = "jahl.db";
    private static final String dbPath = AppStorage.storageDir + File.separator + dbName;

    public UserDbHelper(Context context) {
        // moveToPrivateStorage runs inside the super argument list, so the migration finishes
        // before the base helper sees the name; it always returns the plain file name.
        super(context, moveToPrivateStorage(context), null, 1);
    }

    private static String moveToPrivateStorage(Context context) {
        File legacy = new File(dbPath);
        File target = context.getDatabasePath(dbName);
        // Migration runs only when the legacy file exists and the target does not, so an existing
        // private database is never overwritten.
        if (legacy.exists() && !target.exists()) {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try {
                copyFile(legacy, target);
                legacy.delete();
            } catch (IOException e) {
                target.delete();
            }
        }
        return dbName;
    }

    private static void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                // Copies in 8 KB chunks; read returns -1 at end of file, and each write uses only
                // the len bytes just read.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS user(id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, password VARCHAR, uid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE user");
        onCreate(database);
    }
}
