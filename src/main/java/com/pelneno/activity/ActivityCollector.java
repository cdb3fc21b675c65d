package com.pelneno.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that ask to be closed together, e.g. when the user switches account.
 */
public class ActivityCollector {
	private static final ActivityCollector instance = new ActivityCollector();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityCollector getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
