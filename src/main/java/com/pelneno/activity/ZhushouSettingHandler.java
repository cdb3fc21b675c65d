/*
 * Applies four results to the helper settings screen and closes the loading helper first for each.
 * Messages 1 and 2 load the saved state into the check box and the two radios. Messages 3 and 4
 * report two setting results as toasts.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.util.ToastUtil;

class ZhushouSettingHandler extends Handler {

	final ZhushouSettingActivity activity;
	
	ZhushouSettingHandler(ZhushouSettingActivity activity) {
		this.activity = activity;
	}
	
    public void handleMessage(Message msg) {
        activity.loadingHelper.close();
        
        switch (msg.what) {
        	case 1:
        		if(msg.obj != null) {
        			Integer status = (Integer)msg.obj;
        			// The box is checked only for 1; any other non-null value unchecks it. Showing the
        			// loaded state is no change of the user's, so the listener is off meanwhile.
        			activity.hongniangCheckBox.setOnCheckedChangeListener(null);
        			if(status == 1) {
        				activity.hongniangCheckBox.setChecked(true);
        			} else {
        				activity.hongniangCheckBox.setChecked(false);
        			}
        			activity.hongniangCheckBox.setOnCheckedChangeListener(activity);
        		}
        		break;
        	case 2:
        		if(msg.obj != null) {
        			Integer status = (Integer)msg.obj;
        			// As with the check box, the radios' listeners are detached while they are
        			// set, so loading a mode is not taken as a user choice; the activity is
        			// attached again afterwards.
        			activity.partRadio.setOnCheckedChangeListener(null);
        			activity.allRadio.setOnCheckedChangeListener(null);
        			// Mode 0 selects allRadio; any other value, such as 1, selects partRadio, and
        			// both radios are set explicitly each time.
        			if(status == 0) {
        				activity.partRadio.setChecked(false);
    					activity.allRadio.setChecked(true);
        			} else {
        				activity.partRadio.setChecked(true);
    					activity.allRadio.setChecked(false);
        			}
        			activity.partRadio.setOnCheckedChangeListener(activity);
        			activity.allRadio.setOnCheckedChangeListener(activity);
        		}
        		break;
        	case 3:
        		// Any non-null obj counts as success whatever its value, and only null shows the
        		// failure toast.
        		if(msg.obj != null) {
        			ToastUtil.showToast(activity, "小助手设置成功");
        		} else {
        			ToastUtil.showToast(activity, "小助手设置失败");
        		}
        		break;
        	case 4:
        		// The same rule as message 3 applies to the auto-reply setting.
        		if(msg.obj != null) {
        			ToastUtil.showToast(activity, "自动回复设置成功");
        		} else {
        			ToastUtil.showToast(activity, "自动回复设置失败");
        		}
        		break;
        }
        
    }
}
