/*
 * Checks for an app update, then downloads and installs the APK. onCreate starts
 * UpdateFetchRunnable on a new thread; downloadApk shows a spinner dialog and starts
 * ApkDownloadThread, whose outcome arrives in onDownloadFinished or onDownloadFailed, and both
 * cancel that dialog. A successful download posts UpdateInstallDialogRunnable to handler, and
 * installApk opens the file from the external storage root with the package-archive MIME type.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.ApiBase;

import java.io.File;

/**
 * 软件升级
 */
public class CheckUpdateAllActivity extends Activity {
	ProgressDialog progressDialog;
	private Handler handler;
	Handler updateHandler = new UpdateCheckHandler(this);

	public CheckUpdateAllActivity() {
		super();
		// A plain Handler bound to the thread that constructs the activity; onDownloadFinished
		// uses it to run the install prompt on that thread.
		this.handler = new Handler();
	}

	final void installApk(String fileName) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						fileName)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	protected void onDownloadFinished(final String fileName) {
		// progressDialog is only assigned in downloadApk, so this callback relies on a download
		// having been started there.
		progressDialog.cancel();
		handler.post(new UpdateInstallDialogRunnable(this, fileName));
	}

	// called from the download thread: the toast goes to the main thread through ApiBase
	protected void onDownloadFailed(String message) {
		progressDialog.cancel();
		ApiBase.showToast(this, message);
	}

	protected void downloadApk(final String url, final String fileName) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("正在下载");
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		new ApkDownloadThread(this, url, fileName).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about);
		new Thread(new UpdateFetchRunnable(this)).start();
	}
}
