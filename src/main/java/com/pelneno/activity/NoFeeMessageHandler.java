/*
 * Shows the promotion end date in the title once NoFeeMessageLoadTask posts message 1, hiding the
 * loading indicator first.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.util.DateUtil;

/**
 * 处理消息广告数据
 * 
 */
class NoFeeMessageHandler extends Handler {

	private final NoFeeMessageActivity activity;
	
	NoFeeMessageHandler(NoFeeMessageActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading.hide();
		switch (msg.what) {
		case 1:
			// If the date is null or empty, the title uses today's date from DateUtil instead.
			if (msg.obj != null && msg.obj.toString().length() > 0) {
				activity.titleView.setText("提示:" + msg.obj.toString() + "前买100送100话费,让你免费谈恋爱!");
			} else {
				activity.titleView.setText("提示:" + DateUtil.getToday() + "前买100送100话费,让你免费谈恋爱!");
			}
			break;
		}
	}

}
