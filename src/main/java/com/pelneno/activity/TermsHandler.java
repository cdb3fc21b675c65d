/*
 * Reacts to the matching-terms tasks on MyTermsActivity after hiding the loader. Message 1
 * carrying the string "true" from TermsSaveTask shows a saved toast and closes the screen, and
 * message 2 from TermsLoadTask calls showTerm. Any other save result leaves the screen open with
 * no notice.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理征友条件的数据
 * 
 */
class TermsHandler extends Handler {

	private final MyTermsActivity activity;

	TermsHandler(MyTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading.hide();
		switch (msg.what) {
		case 1:
			if (msg.obj != null && "true".equals(msg.obj.toString())) {
				Toast.makeText(activity.getBaseContext(), "保存征友要求成功",
						Toast.LENGTH_SHORT).show();
				activity.finish();
				// 让PeopleseaActivity重新加载数据
				if (PeopleseaActivity.users != null
						&& PeopleseaActivity.adapter != null) {
					PeopleseaActivity.users.clear();
					PeopleseaActivity.adapter.notifyDataSetChanged();
				}
			}
			break;
		case 2:
			if (msg.obj != null) {
				activity.showTerm();
			}
			break;
		}
	}

}
