package com.pelneno;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's face detector, which is native and finds nothing here. A face is a
 * patch of skin tone (at least 16 pixels, parts touching side by side), so a test's picture shows
 * its faces by painting them.
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {
	private int width;
	private int height;
	private int maxFaces;

	@Implementation
	protected void __constructor__(int width, int height, int maxFaces) {
		this.width = width;
		this.height = height;
		this.maxFaces = maxFaces;
	}

	@Implementation
	protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
		if (bitmap.getWidth() != width || bitmap.getHeight() != height || faces.length < maxFaces) {
			throw new IllegalArgumentException("bitmap size or faces[] doesn't match initialization");
		}
		boolean[] skin = new boolean[width * height];
		for (int i = 0; i < skin.length; i++) {
			int c = bitmap.getPixel(i % width, i / width);
			int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			skin[i] = r > 95 && g > 40 && b > 20 && r - g > 15 && r > b;
		}
		int count = 0;
		int[] stack = new int[skin.length];
		for (int i = 0; i < skin.length; i++) {
			int size = 0, top = 0;
			if (skin[i]) {
				skin[i] = false;
				stack[top++] = i;
			}
			while (top > 0) {
				int p = stack[--top];
				size++;
				int x = p % width;
				for (int q : new int[] { x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, p - width, p + width }) {
					if (q >= 0 && q < skin.length && skin[q]) {
						skin[q] = false;
						stack[top++] = q;
					}
				}
			}
			if (size >= 16) {
				count++;
			}
		}
		return Math.min(count, maxFaces);
	}
}
