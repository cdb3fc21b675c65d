/*
 * Base for on-disk caches. Subclasses name the directory and map a key to a file path,
 * construction makes sure the directory exists, and clear deletes it recursively.
 */
package com.pelneno.cache;

import android.content.Context;
import android.util.Log;

import com.pelneno.util.FileUtils;

import java.io.File;

public abstract class CacheDirectory {
	private String cacheDir;

	public CacheDirectory(Context context) {
		// getDirectory runs inside the base constructor before subclass fields are set, so
		// overrides must not depend on their own state.
		cacheDir = getDirectory();
		boolean ret = FileUtils.ensureDirectory(cacheDir);
		Log.e("", "FileHelper.createDirectory:" + cacheDir + ", ret = " + ret);
	}

	public abstract String getDirectory();
	public abstract String getFilePath(String fileName);

	public File getFile(String url) {
		return new File(getFilePath(url));
	}

	public void clear() {
		FileUtils.deleteRecursively(cacheDir);
	}
	
}
