/*
 * Pairs a URL with the ImageView it was requested for, so the loader can drop loads the view no
 * longer wants.
 */
package com.pelneno.cache;

import android.widget.ImageView;

class LoadRequest {
	final ImageLoader loader;
	public String url;
	public ImageView imageView;
	public LoadRequest(ImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}
}
