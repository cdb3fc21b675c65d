/*
 * Shows one love-show entry received in the lovershow_item extra, wrapping its text around the
 * image: a text view beside the image gets as many characters as fit in the lines spanning a given
 * height, and a second view below gets the rest. onCreate loads the title, image and text, stores
 * the screen width and text size, and registers LoverItemPreDrawListener on the image view.
 * paginate and fitLine work from the shared content together with screenWidth, textSize and paint
 * set in onCreate. A tap on the banner returns to MainActivity with its mail tab checked.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.bean.LoveShow;
import com.pelneno.danshenyuehui.R;
import com.pelneno.cache.ImageLoader;
import com.pelneno.service.UserApi;
import com.pelneno.util.UnreadTipViews;

/**
 * 恋爱秀详情
 */
public class LoverItemActivity extends Activity implements View.OnClickListener{
	
	
	
	/**
	 * Static, so every instance shares it; onCreate sets it and paginate and fitLine read it.
	 */
	static String content;
	
	TextView titleView;
	TextView rightView;
	TextView bottomView;
	public LinearLayout bannerLayout;
	
	private ImageLoader imageLoader;
	
	boolean paginated = false;
	
	int screenWidth = 0;
	
	int charCount = 0;
	
	float remainingWidth = 0 ;
	
	float textSize = 0;
	
	Paint paint = new Paint();
	
	/**
	 * offset is the horizontal space taken beside the text and padding the height to fill.
	 * Example: padding 100 and line height 30 give ceil(3.33) = 4 lines; a 720 px screen, offset
	 * 300 and 20 px of side padding leave 400 px, which at text size 20 is 20 characters per line,
	 * so 80 characters to begin with.
	 */
	final void paginate(int offset, int padding) {
		// 计算图片旁边大概能显示几行
		int lineHeight = rightView.getLineHeight();
		int pageCount = (int) Math.ceil((double) padding / lineHeight);
		// 计算图片旁边显示的字符数量
		charCount = (int) ((screenWidth - offset - rightView.getPaddingLeft() - rightView
				.getPaddingRight()) / textSize)
				* pageCount;
		if (charCount > content.length()) {
			charCount = content.length();
		}


		// The full pixel budget for those lines, which fitLine compares against the measured width
		// of the text.
		remainingWidth = charCount * textSize;

		// 再次计算真正的字符数量
		fitLine();
		
		
		// 设置总共显示的文字内容
		rightView.setText(content.substring(0, charCount));
		// 计算行数，如果系统显示的行数比页面可显示的行数多，则减少charCount
		while (rightView.getLineCount() > pageCount) {
			charCount--;
			rightView.setText(content.substring(0, charCount));
		}

		// 底部的textview上边距补齐图片下方剩余的行高
		bottomView.setPadding(0,
				(pageCount * lineHeight) - padding, 0, 0);
		// 显示剩余的文本
		bottomView.setText(content.substring(charCount));

	}
	
	private void initBanner()
	{
		initTitle();
		this.imageLoader = new ImageLoader(this);
		bannerLayout = (LinearLayout) findViewById(R.id.notic_banner_ll_main);
		UnreadTipViews.checkUnreadMessages(this, UserApi.getHandler(this.getBaseContext()));
		bannerLayout.setClickable(true);
		bannerLayout.setOnClickListener(this);
	}
	
	/**
	 * Measures the current prefix with paint; if the spare width holds at least one more
	 * textSize-wide character, charCount grows by that many, capped at the content length, and it
	 * recurses. Example: a 1600 px budget with 1400 px measured at size 20 adds 10 characters.
	 */
	private void fitLine(){
		String contentstr = content.substring(0, charCount);
		
		float contentWidth = paint.measureText(contentstr);
		
		int min = (int) ((this.remainingWidth-contentWidth)/textSize);
		
		if(min>0 && charCount < content.length()){
			charCount = Math.min(charCount + min, content.length());
			fitLine();
		}
		
		
	}
	
	public String replaceAppName(String content){
		
		if(content == null){
			return getResources().getString(R.string.app_name);
		}
		
		String target = "心缘";
		
		return content.replace(target, getResources().getString(R.string.app_name));
		
		
	}
	
	public void initTitle(){
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("恋爱秀");
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		btnLeft.setText("< 返回");
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.GONE);
		
		
	}



	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
			// Checks the mail button on MainActivity's static tab group, which needs MainActivity
			// to have run initTabs, brings the existing MainActivity to the front and closes this
			// screen.
			case R.id.notic_banner_ll_main:
				
				i = new Intent(this, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				MainActivity.tabGroup.check( R.id.main_mail );
				startActivity(i);
				finish();
				break;
			case R.id.btn_left:
				finish();
				break;
			default :
				break;

		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.act_lover_item);
		
		initBanner();
		
		rightView = (TextView) this.findViewById(R.id.test_tv_right);
		bottomView = (TextView) this.findViewById(R.id.test_tv_bottom);
		final ImageView imageView = (ImageView) this.findViewById(R.id.test_image);
		// The extra must be present, since the content and title are read from it directly.
		LoveShow loveShow = (LoveShow) this.getIntent().getSerializableExtra("lovershow_item");
		content = replaceAppName(loveShow.getContent());
		
		titleView.setText(loveShow.getTitle());
		String url = "http://www.heartlink.example"+loveShow.getLoveShowImg();
		this.imageLoader.displayImage(url, imageView, false);
		
		screenWidth = this.getWindowManager().getDefaultDisplay()
		.getWidth();
		
		textSize = rightView.getTextSize();
		// paint measures at the same text size that rightView draws with, so fitLine's widths
		// match the view.
		paint.setTextSize(textSize);
		ViewTreeObserver observer = imageView.getViewTreeObserver();
		
		observer.addOnPreDrawListener(new LoverItemPreDrawListener(this,imageView) );

		
	}
	
}
