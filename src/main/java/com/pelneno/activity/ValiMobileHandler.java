/*
 * Reacts to the mobile verification results and closes the loading helper before each one. Message
 * 1 is the stored state, message 2 the code-sending result and message 3 the result of checking
 * the code.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelneno.util.ToastUtil;

class ValiMobileHandler extends Handler {

	final ValiMobileActivity activity;
	
	ValiMobileHandler(ValiMobileActivity activity) {
		this.activity = activity;
	}
	
    public void handleMessage(Message msg) {
        activity.loadingHelper.close();
        switch (msg.what) {
        	case 1:
        		if(msg.obj != null) {
        			Integer status = (Integer)msg.obj;
        			// State 1 hides the input layout and shows descView with whatever text it
        			// already has; other states leave the form in place.
        			if(status == 1) {
        				activity.layout.setVisibility(View.GONE);
        				activity.descView.setVisibility(View.VISIBLE);
        			}
        		}
        		break;
        	case 2:
        		if(msg.obj != null) {
        			Integer result = (Integer)msg.obj;
        			// After a successful send the get-code button stops taking clicks; nothing in
        			// this class makes it clickable again.
        			if(result == 1) {
        				ToastUtil.showToast(activity, "验证发送成功，请查收。");
        				activity.getCodeButton.setClickable(false);
        			} else {
        				ToastUtil.showToast(activity, "验证发送失败，重新发送。");
        			}
        		} else {
        			ToastUtil.showToast(activity, "验证发送失败，重新发送。");
        		}
        		break;
        	case 3:
        		if(msg.obj != null) {
        			Integer result = (Integer)msg.obj;
        			// Only 1 means a correct code; any other value or null shows the wrong-code
        			// toast and leaves the views unchanged.
        			if(result == 1) {
        				ToastUtil.showToast(activity, "验证成功");
        			} else {
        				ToastUtil.showToast(activity, "验证码输入错误");
        			}
        		} else {
        			ToastUtil.showToast(activity, "验证码输入错误");
        		}
        		break;
        }
    }
}
