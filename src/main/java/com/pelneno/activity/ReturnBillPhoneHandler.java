/*
 * Drives the return-bill screen from three background results told apart by msg.what: 1 is the
 * channel state, 2 the parsed receive status and 3 the phone-number submission result. A channel
 * state of 1 calls queryPhoneStatus, which chains the channel check into the status query. Case 2
 * opens ReturnBillDescActivity, shows a refusal with the bean's description, or enables the phone
 * input.
 */
package com.pelneno.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelneno.bean.ReturnBillPhoneBean;
import com.pelneno.util.ToastUtil;

class ReturnBillPhoneHandler extends Handler {

	final ReturnBillPhoneActivity activity;
	
	ReturnBillPhoneHandler(ReturnBillPhoneActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
        switch (msg.what) {
        	case 1:
        		if(msg.obj != null) {
        			Integer status = (Integer)msg.obj;
        			// Unboxing gives the int to compare: 1 goes on to queryPhoneStatus and does
        			// not close the dialog here; any other value, such as 0, closes the dialog,
        			// finishes the screen and shows the ended toast.
        			if(status == 1) {
        				activity.queryPhoneStatus();
        			} else {
        				activity.loadingDialog.close();
        				activity.finish();
        				ToastUtil.showToast(activity, "返话费活动已经结束，感谢您的关注。谢谢！");
        			}
        		} else {
        			// A null state only closes the dialog and leaves the screen open.
        			activity.loadingDialog.close();
        		}
        		break;
        	case 2:
        		activity.loadingDialog.close();
        		if(msg.obj != null) {
        			ReturnBillPhoneBean bean = (ReturnBillPhoneBean)msg.obj;
        			// Statuses route as follows: 0 goes to ReturnBillDescActivity, values above 1
        			// show the refusal with the description, and exactly 1 shows the phone input.
        			// Anything else, such as the -1 that ReturnBillPhoneStatusTask gives for an
        			// unparsable status, also goes to ReturnBillDescActivity.
        			if(bean != null && bean.getStatus() == 0) {
                        Intent intent = new Intent(activity, ReturnBillDescActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
        			} else if(bean != null && bean.getStatus() > 1) {
        				//还不能领取
        				activity.setInputEnabled(false);
        				// Input is disabled and the input and notes layouts are hidden, so only
        				// the message text remains.
        				activity.messageText.setText("很抱歉，您还不能领取话费:" + bean.getDesc());
        				activity.messageText.setVisibility(View.VISIBLE);
        				activity.phoneInputLayout.setVisibility(View.GONE);
        				activity.notesLayout.setVisibility(View.GONE);
        			} else if(bean != null && bean.getStatus() == 1) {
        				//可以提交手机号码
        				activity.setInputEnabled(true);
        				activity.phoneInputLayout.setVisibility(View.VISIBLE);
        				activity.notesLayout.setVisibility(View.VISIBLE);
        			} else { //默认为不能提交
        				activity.setInputEnabled(false);
        				Intent intent = new Intent(activity, ReturnBillDescActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
        			}
        		} else {
        			// A null bean comes from a missing status string or one not in two parts, and
        			// it is handled like an unknown status.
        			activity.setInputEnabled(false);
    				Intent intent = new Intent(activity, ReturnBillDescActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
        		}
        		break;
        	case 3:
        		//提交结果
        		activity.loadingDialog.close();
        		// The dialog is already closed for every result; a null obj shows nothing.
        		if(msg.obj != null) {
	        		Integer result = (Integer)msg.obj;
	        		// Only 1 counts as success and finishes the screen; any other value shows the
	        		// failure toast and keeps the screen and the typed number.
	        		if(result == 1) {
	        			ToastUtil.showToast(activity, "提交成功，充值结果会通过管理员信通知您。");
	        			activity.finish();
	        		} else {
	        			ToastUtil.showToast(activity, "提交失败，请稍后再试");
	        		}
        		}
        		break;
        }
    }
}
