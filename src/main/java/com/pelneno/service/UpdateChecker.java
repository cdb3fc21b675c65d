package com.pelneno.service;

import android.content.Context;
import android.os.Handler;

public class UpdateChecker {

	Handler handler = new UpdateHandler(this);
	Context context;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		InfoFetchTask task = new InfoFetchTask(this);
		new Thread(task).start();
	}

}
