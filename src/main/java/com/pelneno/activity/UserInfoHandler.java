/*
 * Applies two background loads to the profile screen, dismissing the loading dialog first for each
 * message. Message 1 carries the user, bound through bindUser, and reveals the right button only
 * when nextUid is positive. Message 2 builds a gallery adapter from the shared albumPaths list.
 */
package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelneno.adapter.HorizListAdapter;
import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;

class UserInfoHandler extends Handler {

	final UserInfoActivity activity;
	
	UserInfoHandler(UserInfoActivity activity) {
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
    				activity.bindUser(user);
    				if(activity.nextUid > 0) {
    					activity.rightButton.setVisibility(View.VISIBLE);
    				}
        		}
        		break;
        	case 2:
        		// Reads the activity field rather than msg.obj; a null or empty list leaves the
        		// gallery without a new adapter.
        		if(activity.albumPaths != null && activity.albumPaths.size() > 0) {
        			activity.galleryAdapter = new HorizListAdapter(activity.getBaseContext(), R.layout.horiz_list_layout, activity.albumPaths);
					activity.otherGallery.setAdapter(activity.galleryAdapter);
        		}
        		break;
        }
    }
}
