/*
 * Bitmap helpers: scale, save as JPEG, delete files with an exact name in one folder, and round
 * corners. Each works on one bitmap or folder at a time, with no shared state.
 */
package com.pelneno.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// Passing true smooths the result; the aspect ratio is not kept, so width and height must
		// already be in proportion.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes the bitmap as dir/name.jpg, creating dir when missing; false when it could not be
	 * written.
	 */
	public static boolean saveBitmapAsJpg(Bitmap bitmap, String dir, String name) {
		try {
			File folder = new File(dir);
			// The result of mkdirs is ignored; if the folder still doesn't exist, the stream
			// constructor throws and the method returns false.
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(folder, name + ".jpg"));
			try {
				// Quality 100 is the highest JPEG setting; the finally block closes the stream
				// even if compress throws.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	public static void deleteFilesNamed(String dir, String name) {
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				// The name must match exactly, extension included: a file saved by saveBitmapAsJpg
				// with name "a" is deleted only by passing "a.jpg".
				if (file.isFile() && file.getName().equals(name)) {
					file.delete();
				}
			}
		}
	}

	public static Bitmap roundCorners(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the source pixels only where the rounded rectangle was drawn, so the
		// corners of the ARGB_8888 output stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
