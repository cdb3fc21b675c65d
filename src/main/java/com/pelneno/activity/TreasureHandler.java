/*
 * Shows the return-phone-bill button when the channel receive state posted by TreasureLoadTask as
 * message 1 equals 1, and hides it for any other value; a null state leaves the button as it is.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TreasureHandler extends Handler {

	final TreasureActivity activity;
	
	TreasureHandler(TreasureActivity activity) {
		this.activity = activity;
	}
	
	 public void handleMessage(Message msg) {
         switch (msg.what) {
        	case 1:
        		if(msg.obj != null) {
        			Integer status = (Integer)msg.obj;
        			if(status == 1) {
        				activity.returnPhoneBillButton.setVisibility(View.VISIBLE);
        			} else {
        				activity.returnPhoneBillButton.setVisibility(View.GONE);
        			}
        		}
        		break;
        }
    }
}
