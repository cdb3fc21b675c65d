/*
 * Album screen that lists the image files in StoragePaths.picDirectory in a grid. The user adds
 * photos through a two-item dialog handled by PhotoSourceDialogListener. In onActivityResult,
 * request code 0 reads a fixed temp file and code 1 reads the Uri returned in the intent. Either
 * way the bitmap is halved in each dimension, saved as a JPEG named with the current milliseconds,
 * and the grid is rebuilt from disk. The empty-state views are hidden when at least one file
 * exists, and nothing here shows them again.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.storage.StoragePaths;
import com.pelneno.util.ImageUtils;
import com.pelneno.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的相册界面
 */
public class MyPicActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	GridView gridAlbum = null;

	ArrayList<HashMap<String, Object>> photoList;
	SimpleAdapter adapter;

	/**
	 * 载入照片列表
	 * @return 照片列表（全路径）
	 */
	private ArrayList<HashMap<String, Object>> loadPhotoList() {
		// Each file becomes one map holding its full path under iv_photo and an empty status. A
		// new map is created after each add so that entries never share a map.
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		File file = new File(StoragePaths.picDirectory);
		// list() returns null when the directory is missing or cannot be read, and an empty list
		// is returned then.
		String[] filenames = file.list();
		if (filenames != null) {
			for (int i = 0; i < filenames.length; i++) {
				// The path is joined with no separator, so picDirectory must already end with one
				// for the paths to be valid.
				map.put("iv_photo", StoragePaths.picDirectory + filenames[i]);
				map.put("tv_status", "");
				list.add(map);
				map = new HashMap<String, Object>();
			}
			return list;
		}
		return list;
	}

	// 初始化标题栏
	public void initTitleBar() {
		// 设置标题栏标题
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("");

		// 设置“返回”按钮
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		// 隐藏右侧按钮
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.GONE);
	}

	public void showPickDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("");
		builder.setNegativeButton("", null);
		builder.setItems(new String[] { "", "" }, new PhotoSourceDialogListener(this));
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled or failed result leaves the grid and files untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0: {

				// Request code 0 always reads the same file under tempDirectory.
				String path = StoragePaths.tempDirectory + "/image.jpg";
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (bitmap == null) {
					ToastUtil.showToast(this, "图片读取失败");
					// break only leaves the switch, so the grid is still reloaded below.
					break;
				}
				// Integer halving truncates odd sizes; for example, 1600x1201 becomes 800x600.
				Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap,
						bitmap.getWidth() / 2, bitmap.getHeight() / 2);
				// The full-size bitmap is recycled once the scaled copy exists, and only the
				// scaled copy is saved.
				bitmap.recycle();
				// The current time in milliseconds is used as the file name.
				ImageUtils.saveBitmapAsJpg(scaledBitmap, StoragePaths.picDirectory, String.valueOf(System.currentTimeMillis()));
				break;
			}
			case 1: {
				ContentResolver resolver = getContentResolver();
				Uri originalUri = intent.getData();
				Bitmap bitmap = null;
				try {
					bitmap = MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					if (bitmap != null) {
						Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap,
								bitmap.getWidth() / 2,
								bitmap.getHeight() / 2);
						bitmap.recycle();
						ImageUtils.saveBitmapAsJpg(scaledBitmap, StoragePaths.picDirectory, String.valueOf(System.currentTimeMillis()));
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					ToastUtil.showToast(this, "图片读取失败");
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.showToast(this, "图片读取失败");
				}
				break;
			}
			}

			// Reloading runs after both request codes, including failed reads, so the grid matches
			// the files on disk.
			photoList = loadPhotoList();
			// A new adapter replaces the one in use, and the adapter field set in onCreate is left
			// unchanged.
			gridAlbum.setAdapter(new SimpleAdapter(this, photoList,
					R.layout.mypic_item, new String[] { "iv_photo",
							"tv_status" }, new int[] { R.id.iv_photo,
							R.id.tv_status }));
			// With no photos the empty-state views keep their current visibility.
			if (photoList.size() > 0) {
				findViewById(R.id.mypic_permission).setVisibility(View.GONE);
				findViewById(R.id.mypic_empty).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.mypic_camera:
			showPickDialog(this);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mypic);

		// 初始化标题栏
		initTitleBar();

		gridAlbum = (GridView) findViewById(R.id.mypic_album);
		photoList = loadPhotoList();
		adapter = new SimpleAdapter(this, photoList, R.layout.mypic_item,
				new String[] { "iv_photo", "tv_status" }, new int[] {
						R.id.iv_photo, R.id.tv_status });
		gridAlbum.setAdapter(adapter);
		gridAlbum.setOnItemClickListener(this);

		FrameLayout cameraButton = (FrameLayout) findViewById(R.id.mypic_camera);
		cameraButton.setOnClickListener(this);

		// The progress bar and empty text are hidden only when the directory already holds files.
		if (photoList != null && photoList.size() > 0) {
			ProgressBar progressbar = (ProgressBar) findViewById(R.id.mypic_permission);
			TextView tvEmpty = (TextView) findViewById(R.id.mypic_empty);
			progressbar.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
