package com.pelneno.util;

public class AppPaths {

	/**
	 * The image cache folder, ending in a slash so file names can be appended directly.
	 */
	public static String getCacheRootPath() {
		return StorageUtil.getStorageRoot() + "loversea/cache/";
	}
}
