package com.telderia.tank;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the game's activities so that a restart can finish every one of them.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	final List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until the platform has run this onCreate.
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes each added activity in the order it was added.
	 */
	public void AppExit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
	}
}
