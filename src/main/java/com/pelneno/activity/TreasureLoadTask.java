/*
 * Asks BillService for the receive state of the channel named by the fromchannel resource and
 * posts the int as message 1, which decides whether the return-bill button is visible.
 */
package com.pelneno.activity;

import android.os.Message;

import com.pelneno.danshenyuehui.R;
import com.pelneno.service.pay.BillService;

class TreasureLoadTask implements Runnable {

	final TreasureActivity activity;
	
	TreasureLoadTask(TreasureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int result = BillService.getChannelReceiveState(activity, activity.getResources().getString(R.string.fromchannel));
		
		Message msg = activity.handler.obtainMessage(1);
        msg.obj = result;
        msg.sendToTarget();
	}

}
