/*
 * Backs a ViewPager with a list of page views that are already built, so the view stored at each
 * index is the page at that position. The view is added to the pager when its page is instantiated
 * and removed when it is destroyed. Saving and restoring pager state do nothing.
 */
package com.pelneno.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class AlbumPagerAdapter extends PagerAdapter {
	
	private List<View> pages;
	
	final AlbumShowActivity activity;
	
	
	public AlbumPagerAdapter(AlbumShowActivity activity, List pages){
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This match works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
