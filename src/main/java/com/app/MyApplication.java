package com.app;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;

/** The app's Application: keeps the open screens so that home, a tab or quit can close them. */
public class MyApplication extends Application {
	private static MyApplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	public MyApplication() {
		// Set when the system builds the Application. Before that, getInstance gives null.
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void clearActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** 所有Activity唯一化: only the screen added last stays open. */
	public void OnlyOneExist() {
		while (activityList.size() > 1) {
			// Removes from the front, so the oldest screens close first and the one added last
			// stays.
			activityList.remove(0).finish();
		}
	}

	/** Closes every screen and ends the process. */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
