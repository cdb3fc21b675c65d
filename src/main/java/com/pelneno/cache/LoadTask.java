/*
 * Background job run on the loader's pool. It gets the bitmap from disk or the network, stores it
 * in the memory cache, then posts a DisplayRunnable to the UI thread of the activity that owns the
 * view.
 */
package com.pelneno.cache;

import android.app.Activity;
import android.graphics.Bitmap;

import com.pelneno.util.ImageUtils;

// Task for the queue
class LoadTask implements Runnable {
	final ImageLoader loader;
	LoadRequest request;
	float cornerRadius;

	LoadTask(ImageLoader loader, LoadRequest request) {
		this.loader = loader;
		this.request = request;
	}

	@Override
	public void run() {
		if(loader.imageViewReused(request)) {
			return;
		}

		Bitmap bmp;
		if(cornerRadius > 0) {
			bmp = ImageUtils.roundCorners(ImageLoader.getBitmap(request.url), cornerRadius);
		} else {
			bmp = ImageLoader.getBitmap(request.url);
		}

		loader.memoryCache.put(request.url, bmp);
		// Checked again after the fetch because the view may have been given another url while
		// downloading.
		if(loader.imageViewReused(request)) {
			return;
		}

		DisplayRunnable displayBmp = new DisplayRunnable(loader, bmp, request);
		// runOnUiThread needs an Activity, so the view must have been created with one as its
		// context.
		Activity activity = (Activity) request.imageView.getContext();
		activity.runOnUiThread(displayBmp);
	}
}
