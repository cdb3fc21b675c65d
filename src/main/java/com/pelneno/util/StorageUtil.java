/*
 * Chooses a root path for files: the external storage directory when it is mounted, otherwise the
 * data directory with data/ appended. Both results end with a slash, so callers can append a file
 * name directly.
 */
package com.pelneno.util;

import android.os.Environment;

public class StorageUtil {
    private static final Logger logger = LogFactory.getLogger();

    public static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getStorageRoot() {
        if (isStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else {
            return Environment.getDataDirectory().getAbsolutePath() + "/data/";
        }
    }

}
