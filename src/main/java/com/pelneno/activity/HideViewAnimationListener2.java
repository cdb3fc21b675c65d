package com.pelneno.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener2 implements Animation.AnimationListener {
	
	final PiaoLiuPingActivity activity;
	HideViewAnimationListener2(PiaoLiuPingActivity activity){
		this.activity = activity;
	}

@Override
	public void onAnimationEnd(Animation animation) {
		// Removes the bottle view from layout once the animation ends; start and repeat need no
		// action.
		activity.pingziView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
