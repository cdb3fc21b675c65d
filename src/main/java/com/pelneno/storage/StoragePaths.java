/*
 * Two directory paths under the external storage root, fixed at class load; each ends with a slash
 * so a file name can be appended.
 */
package com.pelneno.storage;

import android.os.Environment;

/**
 * 定义APP存储路径
 */
public class StoragePaths  {

    public static final String picDirectory = Environment.getExternalStorageDirectory() + "/loversea/mypic/";
    public static final String tempDirectory = Environment.getExternalStorageDirectory() + "/loversea/temp/";
}
