/*
 * Downloads a file over HTTP and writes it as "<apkName>.apk" under the external storage root,
 * then reports the result to the owning CheckUpdateAllActivity. On a 200 response the body is
 * streamed to disk and onDownloadFinished receives the file name. A 404, any other status, and any
 * IOException each call onDownloadFailed with a fixed message; the IOException case includes a
 * target path that resolves outside the storage root. Both callbacks are made directly from run,
 * so they execute on this thread, not on the UI thread.
 */
package com.pelneno.activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
    final CheckUpdateAllActivity activity;
    private final String apkName;
    private final String url;

    ApkDownloadThread(CheckUpdateAllActivity activity, String url, String apkName) {
        super();
        this.activity = activity;
        this.url = url;
        this.apkName = apkName;
    }

    public void run() {
        HttpClient client = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse httpResponse = client.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream is = httpResponse.getEntity().getContent();
                if (is != null) {
                    File baseDir = Environment.getExternalStorageDirectory();
                    File file = new File(baseDir, apkName + ".apk");
                    // The canonical-path check stops a name such as "../x" from writing outside
                    // baseDir; the stream is closed first, and the thrown IOException reaches the
                    // catch below as a download failure.
                    if (!isInside(baseDir, file)) {
                        is.close();
                        throw new IOException("invalid apk name");
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int count;
                        // read returns -1 at end of stream; the loop also stops if a read returns
                        // 0.
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        // Both streams are closed even when a read or write throws; such an
                        // IOException skips onDownloadFinished and is reported through
                        // onDownloadFailed.
                        is.close();
                        fos.close();
                    }
                    activity.onDownloadFinished(apkName + ".apk");
                } else {
                    // A RuntimeException is not caught by the IOException handler, so it ends the
                    // thread without calling either callback.
                    throw new RuntimeException("isStream is null");
                }
            } else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
                activity.onDownloadFailed("\u672a\u627e\u5230\u5bf9\u5e94\u7684Apk\u6587\u4ef6\uff01");
            } else {
                activity.onDownloadFailed("\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
        } catch (IOException e) {
            activity.onDownloadFailed("\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
        }
    }

    /**
     * Resolves both paths canonically, which follows ".." and symlinks, then tests a prefix. The
     * trailing separator stops "/sdcard" from matching "/sdcard2/a.apk". Example: base
     * "/storage/emulated/0" becomes "/storage/emulated/0/"; "/storage/emulated/0/../x.apk"
     * resolves to "/storage/emulated/x.apk", which lacks that prefix, so the result is false.
     */
    private static boolean isInside(File baseDir, File file) throws IOException {
        String base = baseDir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
