/*
 * Holds a directory path on external storage named after this package and creates the directory
 * when the class loads if storage is mounted; otherwise the path is still set, but the directory
 * may not exist.
 */
package com.pelneno.model;

import android.os.Environment;

import java.io.File;

public class AppStorage {

    public static final String storageDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + File.separator + AppStorage.class.getPackage().getName();

    static {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(storageDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
