/*
 * Shows love-show entries one at a time from the shared LoveShowService.loveShows list, with
 * previous and next arrows stepping a local index and taps on the card or button opening
 * LoverItemActivity for the current entry. onCreate builds the title bar and views, then either
 * starts a background LoverLoadTask after showing the loading dialog, when the shared list is null
 * or empty, or shows the entry at the current index straight away. Stepping next to the position
 * just past the end of the list starts another load.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.bean.LoveShow;
import com.pelneno.danshenyuehui.R;
import com.pelneno.cache.ImageLoader;
import com.pelneno.service.LoveShowService;
import com.pelneno.util.ProfileDialog;
import com.pelneno.view.FadeImageView;

import java.util.ArrayList;

/**
 * 恋爱秀
 */
public class LoverActivity extends Activity implements View.OnClickListener{
	
	FadeImageView photoView;
	TextView titleView;
	TextView descriptionView;
	ImageView prevView;
	ImageView nextView;
	LinearLayout mainLayout;
	TextView timeView;
	Button showButton;
	
	/**
	 * Zero-based position in LoveShowService.loveShows of the entry on screen; onClick changes it
	 * and onCreate reads it.
	 */
	int index=0;
	int page=1;
	
	Handler handler = new LoverHandler(this);

	
	ProfileDialog loadingHelper;
	
	private ImageLoader imageLoader;
	
	/**
	 * Each call runs LoverLoadTask on its own new thread, so the load stays off the UI thread.
	 */
	private void loadData(){
		new Thread(new LoverLoadTask(this)).start();
	}
	
	/**
	 * A null content gives the app name alone; otherwise every occurrence of the fixed literal is
	 * replaced by the app_name string, so a text holding it twice gets both replaced.
	 */
	public String replaceAppName(String content){
		
		if(content == null){
			return getResources().getString(R.string.app_name);
		}
		
		String target = "心缘";
		
		return content.replace(target, getResources().getString(R.string.app_name));
		
		
	}
	
	
	
	/**
	 * Must run after setContentView, because every lookup uses the act_lover layout; the two
	 * arrows, the main layout and the show button all send their clicks to onClick.
	 */
	public void initViews(){
		
		this.photoView = (FadeImageView) findViewById(R.id.lover_iv_photo);
		this.titleView = (TextView) findViewById(R.id.lover_tv_title);
		this.descriptionView = (TextView) findViewById(R.id.lover_tv_description);
		
		this.prevView = (ImageView) findViewById(R.id.loveshow_prew);
		this.prevView.setClickable(true);
		this.prevView.setOnClickListener(this);
		
		this.nextView = (ImageView) findViewById(R.id.loveshow_next);
		this.nextView.setClickable(true);
		this.nextView.setOnClickListener(this);
		
		this.mainLayout = (LinearLayout) findViewById(R.id.lover_main_ll);
		this.mainLayout.setClickable(true);
		this.mainLayout.setOnClickListener(this);
		
		this.timeView = (TextView) findViewById(R.id.lover_tv_time);
		
		this.showButton = (Button) findViewById(R.id.lover_btn_gotoshow);
		this.showButton.setOnClickListener(this);
		
	}
	
	/**
	 * A null entry leaves the views as they are; imageLoader must already exist, which onCreate
	 * ensures before any entry is shown.
	 */
	public void showLoveShow(LoveShow loveShow){
		if(loveShow != null){		
			
			// The entry's image path is appended to a fixed host prefix to form the full URL.
			String url = "http://www.heartlink.example"+loveShow.getLoveShowImg();
			
			this.imageLoader.displayImage(url, this.photoView, false);
			
			this.titleView.setText(loveShow.getTitle());
			this.descriptionView.setText(replaceAppName(loveShow.getContent()));
			this.timeView.setText(loveShow.getLoveTime());
		}
		
		
	}
	
	public void initTitleBar(){
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText( getResources().getString(R.string.app_name) );
		Button left = (Button)findViewById(R.id.btn_left);
		left.setVisibility(View.GONE);
		Button right = (Button)findViewById(R.id.btn_right);
		right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		Bundle b=null;
		// Both open actions need an entry at index; when getLoveShow gives null for it, the click
		// ends here before the switch.
		if ((v.getId() == R.id.lover_main_ll || v.getId() == R.id.lover_btn_gotoshow) && LoveShowService.getLoveShow(this.index) == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.loveshow_prew:
				if(LoveShowService.loveShows != null){
					// Stops at zero, so index never goes negative.
					if(this.index > 0){
						this.index--;
						LoveShow loveShow = LoveShowService.getLoveShow(this.index);
						showLoveShow(loveShow);
					}
				}
				
				break;
			case R.id.loveshow_next:
				if(LoveShowService.loveShows != null ){
					// The check lets index rise to equal size, one past the last loaded entry.
					if(LoveShowService.loveShows.size()>this.index){
						this.index++;
						LoveShow loveShow = LoveShowService.getLoveShow(this.index);
						showLoveShow(loveShow);
					}
				}
				// Reaching size, for example index 10 with 10 entries loaded, shows the loading
				// dialog and fetches more in the background.
				if(this.index == LoveShowService.loveShows.size()){

					this.loadingHelper.showLoading(this);
					loadData();
				}
				break;
			// Both open cases put the current entry under the lovershow_item key, which
			// LoverItemActivity reads back with getSerializableExtra.
			case R.id.lover_main_ll:
				i = new Intent();
				i.setClass(this, LoverItemActivity.class);
				b = new Bundle();				
				b.putSerializable("lovershow_item", LoveShowService.getLoveShow(this.index));
				i.putExtras(b);
				startActivity(i);
				break;
				
			case R.id.lover_btn_gotoshow:
				i = new Intent();
				i.setClass(this, LoverItemActivity.class);
				b = new Bundle();				
				b.putSerializable("lovershow_item", LoveShowService.getLoveShow(this.index));
				i.putExtras(b);
				startActivity(i);
				break;
			default :
				break;

		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_lover);
		initTitleBar();
		initViews();
		loadingHelper = new ProfileDialog();
		imageLoader = new ImageLoader(this);
		
		// A null or empty shared list is replaced by a new empty list before loading starts;
		// otherwise entries kept from an earlier visit are shown at once.
		if(LoveShowService.loveShows == null || LoveShowService.loveShows.size() == 0){
			
			LoveShowService.loveShows = new ArrayList<LoveShow>();
			this.loadingHelper.showLoading(this);
			loadData();
			
		}else{
			// index is 0 in a new activity, so this shows the first entry when the list has one.
			if(LoveShowService.loveShows.size()>this.index){
				LoveShow loveShow = LoveShowService.loveShows.get(this.index);
				if(loveShow != null){
					this.showLoveShow(loveShow);
				}
			}
		}
		
		
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the screen stays open unless the positive button's listener acts;
		// the negative button only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
	                .setMessage( ProfileDialog.getExitMessage(this) )
	                .setPositiveButton("确定", new LoverExitClickListener(this)).setNegativeButton("取消", null);
			builder.show();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}
	
	
	
}
