package com.pelneno.activity;

import com.pelneno.service.RegGuideService;
import com.pelneno.service.UserApi;

class SaveRegGuidRunnable implements Runnable {

	final RegGuidActivity activity;
	private final long uid;
	private final int questionType;
	private final int answerIndex;

	SaveRegGuidRunnable(RegGuidActivity activity, long uid, int questionType,
			int answerIndex) {
		this.activity = activity;
		this.uid = uid;
		this.questionType = questionType;
		this.answerIndex = answerIndex;
	}

	@Override
	public void run() {
		// Sends the answer to the question about the shown user, for the current user; posts no
		// reply.
		RegGuideService.saveGuide(activity, UserApi.getHandler(activity
				.getApplicationContext()), uid, questionType, answerIndex);
	}
}
