/*
 * Background task that looks up the billing state for the channel named in the fromchannel string
 * resource and posts it as message 1005.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.pay.BillService;

class FromChannelRunnable implements Runnable {
	final PeopleseaActivity activity;

	FromChannelRunnable(PeopleseaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int channel = BillService.getChannelBillState(activity, activity
				.getResources().getString(R.string.fromchannel));
		// PeopleseaHandler shows the banner only when this value is 1.
		Message msg = activity.handler.obtainMessage(1005);
		msg.obj = channel;
		msg.sendToTarget();
	}
}
