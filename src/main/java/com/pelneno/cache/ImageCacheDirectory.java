/*
 * Keeps image cache files under the app's cache root, each named by the decimal hashCode of its
 * URL.
 */
package com.pelneno.cache;

import android.content.Context;

import com.pelneno.util.AppPaths;

public class ImageCacheDirectory extends CacheDirectory {

	public ImageCacheDirectory(Context context) {
		super(context);
	}

	@Override
	public String getDirectory() {
		return AppPaths.getCacheRootPath();
	}

	@Override
	public String getFilePath(String url) {
		// URLs with equal hashCode share one file, and a negative hash gives a name such as
		// -12345. The name is appended with no separator, so the root path must end with one.
		String fileName = String.valueOf(url.hashCode());
		return getDirectory() + fileName;
	}
	
}
