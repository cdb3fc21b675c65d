/*
 * Applies two background loads to the profile screen, dismissing the loading dialog first for each
 * message. Message 1 carries the user, shown through showUser, and reveals the right button only
 * when nextUid, set by the load task, is positive. Message 2 builds a gallery adapter from the
 * shared imageUrls list.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelneno.adapter.HorizListAdapter;
import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;

class UserInfoForMsgHandler extends Handler {

	final UserInfoForMsgActivity activity;
	
	UserInfoForMsgHandler(UserInfoForMsgActivity activity) {
		this.activity = activity;
	}
	
	 public void handleMessage(Message msg) {
		if(activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		
         switch (msg.what) {
        	case 1:
        		if(msg.obj != null) {
        			User user = (User)msg.obj;
    				activity.showUser(user);
    				if(activity.nextUid > 0) {
    					activity.rightButton.setVisibility(View.VISIBLE);
    				}
        		}
        		break;
        	case 2:
        		// Reads the activity field rather than msg.obj; a null or empty list leaves the
        		// gallery without a new adapter.
        		if(activity.imageUrls != null && activity.imageUrls.size() > 0) {
        			activity.galleryAdapter = new HorizListAdapter(activity.getBaseContext(), R.layout.horiz_list_layout, activity.imageUrls);
					activity.otherGallery.setAdapter(activity.galleryAdapter);
        		}
        		break;
        }
    }
}
