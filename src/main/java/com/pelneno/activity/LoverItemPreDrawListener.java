/*
 * Paginates the activity once, with the image view's measured width and height. The flag is set
 * before paginate runs, so later pre-draw passes skip the call. The method returns true on every
 * pass, so drawing always goes on.
 */
package com.pelneno.activity;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class LoverItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final LoverItemActivity activity;
    private final ImageView imageView;

    LoverItemPreDrawListener(LoverItemActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onPreDraw() {
        if (!activity.paginated) {
            activity.paginated = true;
            // paginate only once, after the image has been measured
            int height = imageView.getMeasuredHeight();
            int width = imageView.getMeasuredWidth();
            activity.paginate(width, height);
        }
        return activity.paginated;
    }
}
