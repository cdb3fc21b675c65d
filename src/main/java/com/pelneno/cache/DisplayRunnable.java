/*
 * Runs on the UI thread to put a loaded bitmap into the request's view, fading it in when the view
 * is a FadeImageView. It first asks the loader whether the view now wants another url and stops if
 * so. A null bitmap leaves the view unchanged.
 */
package com.pelneno.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pelneno.view.FadeImageView;

//在UI线程中显示图片
 
class DisplayRunnable implements Runnable{
	final ImageLoader loader;
	Bitmap bitmap;
	LoadRequest request;

	public DisplayRunnable(ImageLoader loader, Bitmap bitmap, LoadRequest request){
		this.loader = loader;
		this.bitmap = bitmap;
		this.request = request;
	}

	@Override
	public void run() {
		if(loader.imageViewReused(request)){
			return;
		}
		if(bitmap != null) {
			if( request.imageView instanceof FadeImageView) {
				((FadeImageView) request.imageView).setImageBitmapAnim(bitmap);
			} else {
				request.imageView.setImageBitmap(bitmap);
			}

			request.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}

}
