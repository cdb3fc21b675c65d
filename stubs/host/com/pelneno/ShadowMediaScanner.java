package com.pelneno;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the device's media store, which Robolectric lacks: its scanner knows a scanned
 * file by its own file:// uri, and a picked picture is decoded from what its uri holds.
 */
@Implements(MediaStore.class)
public class ShadowMediaScanner extends ShadowMediaStore {
	@Implementation
	protected static Uri scanFile(ContentResolver resolver, File file) {
		return Uri.fromFile(file);
	}

	/** The picture behind a uri, as MediaStore.Images.Media.getBitmap gives it on the device. */
	@Implements(MediaStore.Images.Media.class)
	public static class Media {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			InputStream in = resolver.openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		}
	}
}
