package com.pelneno.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//图片显示类
public class ImageLoader {
	/**
	 * This field is static, so every new ImageLoader replaces it, and the static getBitmap uses
	 * whichever cache was built last.
	 */
	private static CacheDirectory diskCache;
	MemoryCache memoryCache = new MemoryCache();// 内存对象缓存
	/**
	 * Holds the URL each view last asked for. Weak keys let dropped views be collected. A
	 * background load whose URL no longer matches this entry is discarded.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService executor;

	public ImageLoader(Context context) {
		diskCache = new ImageCacheDirectory(context);
		executor = Executors.newFixedThreadPool(5);
	}

	/**
	 * Decodes a subsampled bitmap. The first pass reads only the bounds. Returns null if the file
	 * is missing or cannot be decoded.
	 */
	private static Bitmap decodeFile(File file) {
		Bitmap bitmap = null;

		int scale = 1;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			InputStream in = new FileInputStream(file);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// The new size we want to scale to
			final int REQUIRED_SIZE = 100;

			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;
			// Halves while both halves stay at or above 100. Example: 800x600 becomes 400x300,
			// then 200x150, then stops because 150/2 = 75; scale is 4.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = scale;
			in = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * Gets the bitmap from the disk cache, downloading it into the cache first when it is missing.
	 */
	public static Bitmap getBitmap(String url) {
		// Tries the disk copy first. On a miss it downloads into the same cache file and decodes
		// from there. Any failure removes that file, is logged and gives null.
		File file = diskCache.getFile(url);
		Bitmap bitmap = null;

		if (file != null && file.exists()) {
			bitmap = decodeFile(file);
		}

		// from web
		if (bitmap == null) {

			try {
				URL imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();

				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);

				InputStream is = conn.getInputStream();
				// The response is written to the cache file before decoding, so later calls find
				// it on disk.
				OutputStream os = new FileOutputStream(file);

				try {
					copyStream(is, os);
				} finally {
					os.close();
					is.close();
				}
				bitmap = decodeFile(file);
			} catch (Exception ex) {
				// A download that broke off leaves no partial file as the cache entry.
				file.delete();
				Log.e("", "getBitmap catch Exception...\nmessage = " + ex.getMessage());
			}

		}
		return bitmap;
	}

	/**
	 * 函数功能：转化流
	 * @param is 输入流
	 * @param os 输出流
	 */
	public static void copyStream(InputStream is, OutputStream os) {
		// Copies in 1024-byte chunks until end of stream. Errors end the copy, are logged and thrown
		// on to the caller; neither stream is closed here.
		try {
			byte[] bytes = new byte[1024];
			while (true) {
				int count = is.read(bytes, 0, 1024);
				if (count == -1) {
					return;
				}
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			Log.e("", "CopyStream catch Exception...");
			throw new RuntimeException(ex);
		}
	}

	//把显示图像的请求加入到队列中
	private void queuePhoto(String url, ImageView imageView) {
		executor.submit(new LoadTask(this, new LoadRequest(this, url, imageView)));
	}

	public void clearCache() {
		memoryCache.clear();
		diskCache.clear();
	}

	/**
	 * The view's URL is recorded first so stale background loads can recognise themselves. On a
	 * memory miss, getBitmap may hit disk or network on the calling thread. A background load is
	 * queued only when nothing was found and isFromMemory is false.
	 */
	public void displayImage(String url, ImageView imageView, boolean isFromMemory) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);//先从内存缓存中获取图片

		if (bitmap == null) {
			bitmap = getBitmap(url);
		}

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (!isFromMemory) {
			queuePhoto(url, imageView);
		}
	}

	/**
	 * True when the view was since bound to another URL or its entry is gone.
	 */
	boolean imageViewReused(LoadRequest p) {
		String tag = imageViews.get(p.imageView);
		if(tag == null || !tag.equals(p.url)) {
			return true;
		}
		return false;
	}
	
}
