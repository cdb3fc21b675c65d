/*
 * Chooses the screen that follows the splash and finishes the splash. It opens MainActivity when a
 * positive user handler is stored or when the given list holds UserInfo entries, and
 * ChooseSexActivity otherwise. When users are listed but no handler is stored, one uid is first
 * saved as the login id.
 */
package com.pelneno.activity;

import android.content.Intent;

import com.pelneno.model.UserInfo;
import com.pelneno.service.UserApi;

import java.util.List;

class SplashScreenNavigateTask implements Runnable {

	final SplashScreenActivity activity;
	private final List list;
	
	SplashScreenNavigateTask(SplashScreenActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent();
		long handler = UserApi.getHandler(activity.getBaseContext());
		if(handler > 0) { // 用户已经注册，直接进入首页
			intent.setClass(activity, MainActivity.class);
			//标识谁启动的MainActivity
			intent.putExtra("fromActivity", "SplashScreenActivity");
		} else if(list != null && list.size() == 1) {
			// 只有一个用户，直接登陆
			UserInfo userInfo = (UserInfo)list.get(0);
			UserApi.saveLoginId(activity.getBaseContext(), userInfo.uid);
			intent.putExtra("fromActivity", "SplashScreenActivity");
			intent.setClass(activity, MainActivity.class);
		} else if(list != null && list.size() > 1) {
			// 多个用户时登陆最后一个
			UserInfo userInfo = null;
			try {
				// For n users the last one, at index n-1, is chosen, so 3 users saves the uid at
				// index 2; index 0 is used only if that get throws.
				userInfo = (UserInfo)list.get(list.size() - 1);
			} catch (Exception e) {
				userInfo = (UserInfo)list.get(0);
			}
			UserApi.saveLoginId(activity.getBaseContext(), userInfo.uid);
			
			intent.putExtra("fromActivity", "SplashScreenActivity");
			intent.setClass(activity, MainActivity.class);
			
		} else {
			// Reached only with no positive handler and a null or empty list; no fromActivity
			// extra is set here.
			intent.setClass(activity, ChooseSexActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
