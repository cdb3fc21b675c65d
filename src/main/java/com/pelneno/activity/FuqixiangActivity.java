/*
 * Matches the user with another user from an uploaded face photo. initViews starts in the upload
 * state; tapping the upload image offers camera or album, and onActivityResult puts the chosen
 * picture into both uploadView and the hidden myPicView. The start button checks the bitmap in
 * myPicView for a single face before starting FuqixiangFetchTask on a new thread. showResultState
 * then shows both photos and lets the user open the profile of matchUser or send a greeting.
 * FuqixiangHandler, created in the constructor, is the handler for this screen.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.bean.Componentser;
import com.pelneno.bean.User;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.storage.StoragePaths;
import com.pelneno.util.FaceChecker;
import com.pelneno.util.ImageUtils;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.ToastUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

//·夫妻相
public class FuqixiangActivity extends Activity implements View.OnClickListener {
	ProgressHelper loadingDialog;
	ImageLoader imageLoader;
	Handler handler;
	ImageView uploadView;
	ImageView myPicView;
	ImageView otherPicView;
	TextView msgText;
	Button startButton;
	Button callButton;
	LinearLayout imagesLayout;
	Componentser component;
	/**
	 * Matched user; while it is null, tapping the other photo only shows a toast.
	 */
	User matchUser;

	public FuqixiangActivity() {
		super();
		this.handler = new FuqixiangHandler(this);
	}

	final void loadMatchData() {
		// Runs FuqixiangRefreshTask on a new thread, so this call returns at once.
		new Thread(new FuqixiangRefreshTask(this)).start();
	}

	public void initViews() {
		imageLoader = new ImageLoader(this);
		myPicView = (ImageView) this.findViewById(R.id.fuqixiang_imgview_mypic);
		otherPicView = (ImageView) this
				.findViewById(R.id.fuqixiang_imgview_otherpic);
		otherPicView.setVisibility(View.GONE);
		startButton = (Button) this.findViewById(R.id.fuqixiang_btn_start);
		startButton.setOnClickListener(this);
		uploadView = (ImageView) this.findViewById(R.id.fuqixiang_iv_upload);
		uploadView.setClickable(true);
		uploadView.setOnClickListener(this);
		imagesLayout = (LinearLayout) this
				.findViewById(R.id.fuqixiang_images_ll);
		msgText = (TextView) this.findViewById(R.id.fuqixiang_tv_msg);
		callButton = (Button) this.findViewById(R.id.fuqixiang_btn_call);
		loadingDialog = new ProgressHelper(this);
		// showUploadState touches every view found above, so it has to stay after all the lookups.
		showUploadState();
	}

	public void showImageSourceDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		// Offers the two choices in this order; PhotoPickListener receives the picked index.
		builder.setItems(new String[] { "拍照", "相册" }, new PhotoPickListener(this));
		builder.create().show();
	}

	public void initTitleBar() {
		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("天生一对");
		Button backButton = (Button) this.findViewById(R.id.btn_left);
		backButton.setOnClickListener(this);
		backButton.setText("< 返回");
		Button addButton = (Button) this.findViewById(R.id.btn_right);
		addButton.setVisibility(View.GONE);
	}

	public void showUploadState() {
		uploadView.setVisibility(View.VISIBLE);
		otherPicView.setVisibility(View.GONE);
		myPicView.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		imagesLayout.setVisibility(View.GONE);
		msgText.setText("上传清晰正面照片,找到你的天生一对");
		startButton.setText("开始查找");
		callButton.setVisibility(View.GONE);
		callButton.setClickable(false);
		otherPicView.setClickable(false);
	}

	public void showResultState() {
		imagesLayout.setVisibility(View.VISIBLE);
		uploadView.setVisibility(View.GONE);
		otherPicView.setVisibility(View.VISIBLE);
		myPicView.setVisibility(View.VISIBLE);
		msgText.setText("点击对方头像进入个人主页 更深入的了解Ta");
		startButton.setText("再次寻找");
		startButton.setVisibility(View.VISIBLE);
		callButton.setVisibility(View.VISIBLE);
		callButton.setClickable(true);
		callButton.setOnClickListener(this);
		otherPicView.setClickable(true);
		otherPicView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored. Request code 1 reads a content Uri through
		// MediaStore, and request code 0 decodes image.jpg in StoragePaths.tempDirectory.
		if (resultCode == RESULT_OK)
			switch (requestCode) {

			case 1:
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();
				try {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					if (bitmap != null)
						if (bitmap.getWidth() <= 1000) {
							myPicView.setImageBitmap(bitmap);
							uploadView.setImageBitmap(bitmap);
							// myPicView keeps the bitmap hidden for the face check in onClick,
							// while uploadView shows it.
							myPicView.setVisibility(View.GONE);
							uploadView.setVisibility(View.VISIBLE);
						} else {
							Bitmap scaled = ImageUtils.scaleBitmap(bitmap,
									bitmap.getWidth() / 2,
									bitmap.getHeight() / 2);
							bitmap.recycle();
							myPicView.setImageBitmap(scaled);
							uploadView.setImageBitmap(scaled);
							myPicView.setVisibility(View.GONE);
							uploadView.setVisibility(View.VISIBLE);
						}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					ToastUtil.showToast(this, "图片读取失败");
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.showToast(this, "图片读取失败");
				}
				break;
			case 0:
				Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.tempDirectory + "/image.jpg");
				// A missing or unreadable temp file gives null and only a toast.
				if (bitmap == null) {
					ToastUtil.showToast(this, "图片读取失败");
					break;
				}
				if (bitmap.getWidth() <= 1000) {
					myPicView.setImageBitmap(bitmap);
					myPicView.setVisibility(View.GONE);
					uploadView.setImageBitmap(bitmap);
				} else {
					Bitmap scaled = ImageUtils.scaleBitmap(bitmap,
							bitmap.getWidth() / 2, bitmap.getHeight() / 2);
					bitmap.recycle();
					myPicView.setImageBitmap(scaled);
					myPicView.setVisibility(View.GONE);
					uploadView.setImageBitmap(scaled);
				}
				break;
			}
	}

	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
		case R.id.fuqixiang_iv_upload:
			showImageSourceDialog(this);
			break;
		case R.id.fuqixiang_imgview_otherpic:
			if (matchUser != null) {
				intent = new Intent();
				intent.setClass(this, UserInfoActivity.class);
				Bundle b = new Bundle();
				// The match id goes into the uid extra as a Serializable for UserInfoActivity.
				b.putSerializable("uid", matchUser.getId());
				intent.putExtras(b);
				this.startActivity(intent);
			} else {
				ToastUtil.showToast(getBaseContext(), "没有这个人");
			}
			break;
		case R.id.fuqixiang_btn_start:
			loadingDialog.showProgress("正在根据您的照片匹配");
			Drawable d = myPicView.getDrawable();
			// The drawable is cast to BitmapDrawable; after a pick it holds the bitmap set in
			// onActivityResult.
			BitmapDrawable bd = (BitmapDrawable) d;
			Bitmap b = bd.getBitmap();
			// FaceChecker gets a mutable RGB_565 copy rather than the displayed bitmap; a null
			// bitmap counts as no single face, which dismisses the progress and asks for a frontal
			// photo.
			boolean noSingleFace = b == null ? true : !FaceChecker
					.hasSingleFace(b.copy(Bitmap.Config.RGB_565, true));
			if (noSingleFace) {
				loadingDialog.dismissProgress();
				ToastUtil.showToast(this, "请上传正面照片");
			} else {
				new Thread(new FuqixiangFetchTask(this)).start();
			}
			break;
		case R.id.fuqixiang_btn_call:
			// Sends the greeting to matchUser from the current user id with type 2.
			MessageService.sendHelloToUser(this.getApplicationContext(),
					UserApi.getHandler(this.getApplicationContext()), matchUser,
					2);
			break;
		case R.id.btn_left:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_fuqixiang);
		initViews();
		initTitleBar();
	}
}
