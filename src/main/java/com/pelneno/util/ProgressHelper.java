package com.pelneno.util;

import android.content.Context;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;

/**
 * The loading dialog of a screen (ProfileDialog's), shown while its work runs. Every close
 * method is safe when nothing shows.
 */
public class ProgressHelper {
	private final Context context;
	private final ProfileDialog loading = new ProfileDialog();

	public ProgressHelper(Context context) {
		this.context = context;
	}

	public void showProgress(String message) {
		loading.dismissLoading();
		loading.showLoading(context);
		((TextView) loading.dialog.findViewById(R.id.loading_tv_msg)).setText(message);
	}

	public void hide() {
		loading.dismissLoading();
	}

	public void close() {
		loading.dismissLoading();
	}

	public void dismiss() {
		loading.dismissLoading();
	}

	public void dismissProgress() {
		loading.dismissLoading();
	}
}
