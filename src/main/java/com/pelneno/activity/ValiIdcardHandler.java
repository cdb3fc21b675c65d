/*
 * Updates the ID card verification screen from two results and closes the loading helper first for
 * either one. Message 1 is the current state: 1 and 2 hide the input layout and show a verified or
 * pending text, and other states leave the form. Message 2 is the submit result: 1 switches to the
 * pending text, and any other value or null shows a failure toast.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelneno.util.ToastUtil;

class ValiIdcardHandler extends Handler {

	final ValiIdcardActivity activity;
	
	ValiIdcardHandler(ValiIdcardActivity activity) {
		this.activity = activity;
	}
	
    public void handleMessage(Message msg) {
        activity.loadingHelper.close();
        switch (msg.what) {
        	case 1:
        		if(msg.obj != null) {
        			Integer status = (Integer)msg.obj;
        			if(status == 1) {
        				activity.layout.setVisibility(View.GONE);
        				activity.descView.setVisibility(View.VISIBLE);
        				activity.descView.setText("已验证");
        			} else if(status == 2) {
        				activity.layout.setVisibility(View.GONE);
        				activity.descView.setVisibility(View.VISIBLE);
        				activity.descView.setText("待审核");
        			}
        		}
        		break;
        	case 2:
        		// A successful submit shows the same pending text as state 2, so a later state
        		// check and a fresh submit look alike.
        		if(msg.obj != null) {
        			Integer result = (Integer)msg.obj;
        			if(result == 1) {
        				ToastUtil.showToast(activity, "提交成功，请耐心等待验证结果");
        				activity.layout.setVisibility(View.GONE);
        				activity.descView.setVisibility(View.VISIBLE);
        				activity.descView.setText("待审核");
        			} else {
        				ToastUtil.showToast(activity, "验证失败，请稍后重新验证。");
        			}
        		} else {
        			ToastUtil.showToast(activity, "验证失败，请稍后重新验证。");
        		}
        		break;
    	}
    }
}
