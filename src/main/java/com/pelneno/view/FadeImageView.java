package com.pelneno.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * ImageView that can fade a newly loaded bitmap in.
 */
public class FadeImageView extends ImageView {

	private static final int FADE_DURATION = 300;

	public FadeImageView(Context context) {
		super(context);
	}

	public FadeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the bitmap, going from transparent to opaque in 300 ms.
	 */
	public void setImageBitmapAnim(Bitmap bitmap) {
		setImageBitmap(bitmap);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(FADE_DURATION);
		startAnimation(fadeIn);
	}
}
