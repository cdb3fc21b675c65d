package com.pelneno.model;

import android.os.Environment;

import java.io.File;

public class AppStorage {

    public static final String storageDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + File.separator + AppStorage.class.getPackage().getName();

    static {
        while (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

        File file = new File(storageDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
