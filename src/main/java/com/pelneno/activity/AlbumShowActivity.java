/*
 * Shows an album in a swipeable pager, with a row of up to ten dots marking the current page. The
 * path list and the start position arrive as intent extras. Each path becomes a FadeImageView that
 * is given a 160x160 resize first, then the full picture on Wi-Fi or a 480x800 resize otherwise. A
 * swipe arrives through onPageSelected and a dot tap through onClick, and both end in updateDots,
 * which keeps currentPosition in step with the pager.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.PictureUrls;
import com.pelneno.util.NetworkUtils;
import com.pelneno.view.FadeImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumShowActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ImageLoader  imageLoader;
	private ViewPager viewPager;
	private AlbumPagerAdapter adapter;
	private List<View> views;
	/**
	 * Static, so it is shared by all instances and replaced in each onCreate. Its size is the page
	 * count that selectPage and updateDots check against.
	 */
	private static List<String> albumPaths = null;
	private int position;
    private ImageView[] dots;//底部指示小点 
    private int currentPosition;//当前索引 
	
    /**
     * Ignores any index outside the album; for a 5-picture album only 0 to 4 move the pager.
     */
    private void selectPage(int location) {
    	if(location >= 0 && location < albumPaths.size()) {
    		viewPager.setCurrentItem(location);
    	}
    }
    
    /**
     * The layout must hold at least 10 dot children. Dots up to the album size are enabled
     * (unselected) and tagged with their index; the rest are hidden. A disabled dot marks the
     * current page; pages past the tenth have no dot.
     */
    private void initDots() {
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.image_to_show_dots); 
        dots            = new ImageView[10];
        
        int len = albumPaths.size();
        for (int i = 0; i < dots.length; i++) { 
            if (i < len) {
                dots[i] = (ImageView) dotsLayout.getChildAt(i);
                dots[i].setEnabled(true);//都设为未选中状态 
                dots[i].setOnClickListener(this);
                dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应 
            } else {
            	dots[i] =(ImageView)dotsLayout.getChildAt(i);
	       	    dots[i].setVisibility(View.GONE);
            }
        }
        
        // position comes from the intent, defaulting to 0, and must index an existing page.
        currentPosition = position;
        viewPager.setCurrentItem(currentPosition);
        if (currentPosition < dots.length) {
        	dots[currentPosition].setEnabled(false);
        }
    }
    
    private void updateDots(int location) {
    	// Only a valid, different location moves the marker: the new dot is disabled, the old one
    	// re-enabled, each where its page has one.
    	if (location >= 0 && location <= albumPaths.size() - 1 && currentPosition != location) {
    		if (location < dots.length) {
    			dots[location].setEnabled(false);//当前点设为选中状态  
    		}
    		if (currentPosition < dots.length) {
    			dots[currentPosition].setEnabled(true);//上一个点恢复未选中状态 
    		}
            currentPosition = location;  
    	}
	}

	//initialize the title bar
	public void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("相册");
		Button leftBtn = (Button) findViewById(R.id.btn_left);
		leftBtn.setOnClickListener(this);
		leftBtn.setText("< 返回");
		Button rightBtn = (Button) findViewById(R.id.btn_right);
		rightBtn.setText("保存");
		rightBtn.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
			case R.id.btn_left:
				finish();
				break;
			default:
				// Only the dots and btn_left use this listener, so here the view is a dot carrying
				// the Integer index set in initDots.
				int location = (Integer) v.getTag();
				selectPage(location);
				// If setCurrentItem already fired onPageSelected, currentPosition equals location
				// and this call changes nothing.
				updateDots(location);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_to_show);
		
		initTitleBar();
		
		imageLoader = new ImageLoader(this);
		views        = new ArrayList<View>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		Intent intent = getIntent();
		albumPaths = intent.getStringArrayListExtra("albumPathList");
		position  = intent.getIntExtra("position", 0);
		
		for(int i = 0; i < albumPaths.size(); i++) {
			FadeImageView imageView = new FadeImageView(this);
			imageView.setLayoutParams(params);

			// Each displayImage call records its url for the view, so after both calls only a
			// queued load of the second url can still reach the view. Passing true here means a
			// thumbnail that cannot be had now is not queued.
			imageLoader.displayImage("http://www.matchsite.example" + 
					PictureUrls.getImageResizeUrl(albumPaths.get(i), 160, 160, false, true, false),
					imageView, true);
			
			// Wi-Fi gets the original picture, and other networks get a smaller 480x800 resize.
			if(NetworkUtils.isWifiConnected(getApplicationContext())) {
				imageLoader.displayImage("http://www.matchsite.example" + 
						PictureUrls.getPictureUrl(albumPaths.get(i)), 
						imageView, false);
			} else {
				imageLoader.displayImage("http://www.matchsite.example" + 
						PictureUrls.getImageResizeUrl(albumPaths.get(i), 480, 800, false, true, false), 
						imageView, false);
			}
			
			views.add(imageView);
		}
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new AlbumPagerAdapter(this, views);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		
		// Must run after the pager and adapter are set, because initDots moves the pager to the
		// start page.
		initDots();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateDots(position);
	}
	
}
