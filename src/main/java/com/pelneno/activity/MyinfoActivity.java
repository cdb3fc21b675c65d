/*
 * Profile hub screen: its rows open other screens, it shows the device model, and it lets the user
 * replace the avatar. onCreate binds the views, shows a loading dialog and starts two background
 * tasks, for profile data and for pictures, each handed this activity. Avatar results arrive in
 * onActivityResult by request code: 0 reads a fixed temp file, 1 a gallery image and 2 a photo
 * that is then sent to the cropper, whose result returns as 3. Each image that loads is shown,
 * saved as a JPEG named by the current time in milliseconds, and uploaded on a new thread under
 * that same name. The Back key asks before leaving.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.adapter.HorizListAdapter;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.storage.StoragePaths;
import com.pelneno.util.DeviceInfo;
import com.pelneno.util.ImageUtils;
import com.pelneno.util.ProfileDialog;
import com.pelneno.util.ToastUtil;
import com.pelneno.view.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class MyinfoActivity extends Activity implements View.OnClickListener {

	HorizontalListView gallery;
	ArrayList<String> photos;
	HorizListAdapter galleryAdapter;
	Dialog loadingDialog;
	ImageLoader imageLoader;

	/**
	 * Built with this activity when the field is set, before onCreate starts the background tasks.
	 */
	Handler handler = new MyinfoHandler(MyinfoActivity.this);
	private RelativeLayout myDetailLayout;
	private RelativeLayout myFeelingLayout;
	private RelativeLayout lifeStyleLayout;
	private RelativeLayout termLayout;
	private RelativeLayout otherSettingLayout;
	TextView phoneModeView;
	private RelativeLayout treasureLayout;
	private RelativeLayout appRecommendLayout;
	RelativeLayout feelingDetailLayout;
	private RelativeLayout safetyLayout;
	private RelativeLayout integrityLayout;
	TextView ageView;
	TextView cityView;
	TextView titleView;
	private RelativeLayout avatarLayout;
	private ImageView avatarView;

	/**
	 * Every row that opens a screen is made clickable and routed to onClick; the age, city, title
	 * and mood-detail views are only looked up here.
	 */
	public void initViews() {
		// 个人详情界面
		myDetailLayout = (RelativeLayout) findViewById(R.id.myinfo_rl_mydetail);
		myDetailLayout.setClickable(true);
		myDetailLayout.setOnClickListener(this);

		// 我的心情
		myFeelingLayout = (RelativeLayout) findViewById(R.id.myinfo_rl_myfeeling);
		myFeelingLayout.setClickable(true);
		myFeelingLayout.setOnClickListener(this);

		// 我的生活照
		lifeStyleLayout = (RelativeLayout) findViewById(R.id.myinto_rl_mylifestyle);
		lifeStyleLayout.setClickable(true);
		lifeStyleLayout.setOnClickListener(this);

		// 婚恋条件
		termLayout = (RelativeLayout) findViewById(R.id.myinfo_rl_myterm);
		termLayout.setClickable(true);
		termLayout.setOnClickListener(this);

		// 上传头像
		avatarLayout = (RelativeLayout) findViewById(R.id.myinfo_ll_avatar);
		avatarLayout.setClickable(true);
		avatarLayout.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.myinfo_iv_avatar);

		// 其他设置
		otherSettingLayout = (RelativeLayout) findViewById(R.id.myinfo_rl_othersetting);
		otherSettingLayout.setClickable(true);
		otherSettingLayout.setOnClickListener(this);

		// 珠宝藏箱
		treasureLayout = (RelativeLayout) findViewById(R.id.myinfo_rl_treasure);
		treasureLayout.setClickable(true);
		treasureLayout.setOnClickListener(this);
		phoneModeView = (TextView) findViewById(R.id.myinfo_textview_phonemode);
		// Shows the device model text supplied by DeviceInfo.
		phoneModeView
				.setText(DeviceInfo.getDeviceModel(getBaseContext()));

		// app推荐
		appRecommendLayout = (RelativeLayout) findViewById(R.id.myinfo_rl_apprecommend);
		appRecommendLayout.setClickable(true);
		appRecommendLayout.setOnClickListener(this);

		// 安全中心
		safetyLayout = (RelativeLayout) findViewById(R.id.myinfo_rl_safetycenter);
		safetyLayout.setClickable(true);
		safetyLayout.setOnClickListener(this);

		// 信誉度
		integrityLayout = (RelativeLayout) findViewById(R.id.myinfo_rl_integrity);
		integrityLayout.setClickable(true);
		integrityLayout.setOnClickListener(this);

		// 用户基本信息
		ageView = (TextView) findViewById(R.id.myinfo_tv_age);
		cityView = (TextView) findViewById(R.id.myinfo_tv_city);
		titleView = (TextView) findViewById(R.id.tv_title);

		// 心情详情区域
		feelingDetailLayout = (RelativeLayout) findViewById(R.id.myinfo_rl_myfeeling_detail);

	}

	/**
	 * 拍照、相册
	 * 
	 * @param context
	 * @param needCrop
	 *            true：拍照、相册后需要裁切
	 */
	public void showImageSourceDialog(Context context, boolean needCrop) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "相册" },
				new MyinfoPhotoSourceDialogListener(MyinfoActivity.this,
						needCrop));
		builder.create().show();
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 *            图片uri
	 * @param outputSize
	 * @param outputY
	 * @param requestCode
	 *            向系统请求的code
	 */
	public void cropImage(Uri uri, int outputSize, int outputY, int requestCode) {
		// Asks the system cropper for a square (1:1) image of outputSize by outputY; the result
		// comes back through onActivityResult with requestCode.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputY);

		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		// With return-data set, the cropped bitmap is expected in the result extras, which case 3
		// reads when the returned URI gives no file.
		intent.putExtra("return-data", true);// true:不返回uri，false：返回uri

		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap;
			Bitmap scaledBitmap;
			switch (requestCode) {
			case 0:

				// Camera result: the photo is read from the fixed image.jpg under the temp
				// directory, not from the intent.
				bitmap = BitmapFactory
						.decodeFile(StoragePaths.tempDirectory + "/image.jpg");
				if (bitmap == null) {
					ToastUtil.showToast(MyinfoActivity.this, "图片读取失败");
					break;
				}
				// Halves each side, so 1000x800 becomes 500x400; the full bitmap is recycled right
				// away because only the scaled copy is used below.
				scaledBitmap = ImageUtils.scaleBitmap(bitmap,
						bitmap.getWidth() / 2, bitmap.getHeight() / 2);
				bitmap.recycle();
				// 显示在页面上
				avatarView.setImageBitmap(scaledBitmap);

				// The timestamp is both the saved file's name and the key passed to the upload
				// task, so the two must stay the same value.
				String timeStamp = String
						.valueOf(System.currentTimeMillis());

				boolean cameraSaved = ImageUtils.saveBitmapAsJpg(scaledBitmap,
						Environment.getExternalStorageDirectory()
								.getAbsolutePath(), timeStamp);

				// The upload starts only when the save succeeds; a failed save shows no message.
				if (cameraSaved) {// 保存到SD卡中
					ToastUtil.showToast(MyinfoActivity.this, "图片正在上传，请稍候！");
					new Thread(new TempPhotoUploadTask(MyinfoActivity.this,
							timeStamp)).start();

				}
				break;
			case 1:
				// Gallery result: the image URI comes from the returned intent, and a read failure
				// of either exception type shows the same toast.
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();

				try {
					Bitmap fileBitMap = MediaStore.Images.Media.getBitmap(
							resolver, originalUri);
					if (fileBitMap != null) {
						scaledBitmap = ImageUtils.scaleBitmap(fileBitMap,
								fileBitMap.getWidth() / 2,
								fileBitMap.getHeight() / 2);
						fileBitMap.recycle();
						// 显示在页面上
						avatarView.setImageBitmap(scaledBitmap);

						String galleryTimeStamp = String.valueOf(System
								.currentTimeMillis());

						boolean gallerySaved = ImageUtils.saveBitmapAsJpg(
								scaledBitmap,
								Environment
										.getExternalStorageDirectory()
										.getAbsolutePath(), galleryTimeStamp);

						if (gallerySaved) {// 保存到SD卡中
							ToastUtil.showToast(MyinfoActivity.this,
									"图片正在上传，请稍候！");
							// Gallery images go to PhotoUploadTask, while camera and crop results
							// use their own upload tasks.
							new Thread(new PhotoUploadTask(
									MyinfoActivity.this, galleryTimeStamp))
									.start();
						}
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					ToastUtil.showToast(MyinfoActivity.this, "图片读取失败");
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.showToast(MyinfoActivity.this, "图片读取失败");
				}
				break;
			case 2:
				// Uses the returned URI when there is an intent, otherwise rebuilds the file path
				// from the name stored under tempName in the temp preferences.
				Uri photoUri = null;
				if (data != null) {
					photoUri = data.getData();
				} else {
					// 获取临时文件名
					SharedPreferences pref = getSharedPreferences("temp",
							Context.MODE_PRIVATE);
					String tempName = pref.getString("tempName", "");
					photoUri = Uri.fromFile(new File(
							StoragePaths.tempDirectory, tempName));
				}
				// Sends the photo to a 500x500 crop with request code 3, so the cropped result is
				// handled by the next case.
				cropImage(photoUri, 500, 500, 3);
				break;
			case 3:
				// 截获数据，保存在sd卡中
				Bitmap croppedBitmap = null;
				Uri croppedUri = data.getData();
				if (croppedUri != null) {
					croppedBitmap = BitmapFactory.decodeFile(croppedUri.getPath());
				}

				if (croppedBitmap == null) {
					Bundle extra = data.getExtras();
					if (extra != null && extra.get("data") != null) {
						croppedBitmap = (Bitmap) extra.get("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								stream);
					}
				}
				// When neither source gives a bitmap, a toast is shown and nothing is saved or
				// uploaded.
				if (croppedBitmap == null) {
					ToastUtil.showToast(MyinfoActivity.this, "图片读取失败");
					break;
				}
				// Unlike cases 0 and 1, the cropped bitmap is shown and saved at full size, with
				// no halving.
				String croppedTimeStamp = String.valueOf(System
						.currentTimeMillis());
				// 显示在页面上
				avatarView.setImageBitmap(croppedBitmap);

				boolean croppedSaved = ImageUtils.saveBitmapAsJpg(croppedBitmap,
						Environment.getExternalStorageDirectory()
								.getAbsolutePath(), croppedTimeStamp);

				if (croppedSaved) {// 保存到SD卡中
					ToastUtil.showToast(MyinfoActivity.this, "图片正在上传，请稍候！");
					new Thread(new CroppedPhotoUploadTask(MyinfoActivity.this,
							croppedTimeStamp)).start();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {

		// The avatar row always asks for a crop after the camera or gallery pick.
		case R.id.myinfo_ll_avatar:
			// 上传照片
			showImageSourceDialog(MyinfoActivity.this, true);
			break;
		case R.id.myinfo_rl_myfeeling:
			// 心情界面
			intent = new Intent();
			intent.setClass(MyinfoActivity.this, MyFeelingActivity.class);
			startActivity(intent);
			break;
		case R.id.myinfo_rl_mydetail:
			// 个人详情
			intent = new Intent();
			intent.setClass(MyinfoActivity.this, MyDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.myinto_rl_mylifestyle:
			// 生活照
			intent = new Intent();
			intent.setClass(MyinfoActivity.this, MyLifeStylesActivity.class);
			startActivity(intent);
			break;
		case R.id.myinfo_rl_myterm:
			// 征友详情
			intent = new Intent();
			intent.setClass(MyinfoActivity.this, MyTermsActivity.class);
			startActivity(intent);
			break;
		case R.id.myinfo_rl_othersetting:
			// 其他设置
			intent = new Intent();
			intent.setClass(MyinfoActivity.this, OtherSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.myinfo_rl_treasure:
			// 珠宝藏箱
			intent = new Intent();
			intent.setClass(MyinfoActivity.this, TreasureActivity.class);
			startActivity(intent);
			break;
		case R.id.myinfo_rl_integrity:
			// 信用度
			intent = new Intent();
			intent.setClass(MyinfoActivity.this,
					IntegritySettingActivity.class);
			startActivity(intent);
			break;
		case R.id.myinfo_rl_safetycenter:
			// 安全中心加载网页
			intent = new Intent();

			intent.setClass(MyinfoActivity.this,
					SafetyCenterWebViewActivity.class);
			// The safety center page address reaches the web view screen in the url_extra extra.
			intent.putExtra("url_extra", "http://www.datingsite.example/safety/safety.jsp");

			startActivity(intent);
			break;
		case R.id.myinfo_rl_apprecommend:
			// App推荐
			intent = new Intent();
			intent.setClass(MyinfoActivity.this, AppRecommendActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myinfo);
		initViews();

		// 展示加载框
		loadingDialog = new Dialog(MyinfoActivity.this, R.style.dialog);
		loadingDialog.setContentView(R.layout.loading_dialog);
		loadingDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		loadingDialog.show();

		imageLoader = new ImageLoader(getBaseContext());

		gallery = (HorizontalListView) findViewById(R.id.myinfo_gallery);

		// 获取个人信息数据
		new Thread(new MyinfoLoadTask(MyinfoActivity.this)).start();

		// The two loads run on separate threads, with no order between them.
		new Thread(new MyinfoPicLoadTask(MyinfoActivity.this)).start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down action opens the exit prompt, and Back goes no further.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The message comes from ProfileDialog; OK is handled by MyinfoExitDialogListener,
			// while Cancel only closes the dialog.
			new AlertDialog.Builder(MyinfoActivity.this)
					.setTitle("提示")
					.setMessage(ProfileDialog.getExitMessage(this))
					.setPositiveButton("确定",
							new MyinfoExitDialogListener(MyinfoActivity.this))
					.setNegativeButton("取消", null).show();
			return true;
		}
		// Every other key, and Back's key-up, gets the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
