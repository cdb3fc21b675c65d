/*
 * The handler field binds to the looper of the constructing thread, so the checker must be built
 * on a looper thread. checkUpdate runs InfoFetchTask on a new thread.
 */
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
		new Thread(new InfoFetchTask(this)).start();
	}

}
