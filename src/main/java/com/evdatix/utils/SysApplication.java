/*
 * Keeps one lazily created list of activities. addActivity records each instance once, and exit
 * finishes those not already finishing, then empties the list.
 */
package com.evdatix.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，退出程序时逐个关闭
 */
public class SysApplication {

	private static SysApplication instance;
	/**
	 * Holds the activities until exit clears the list.
	 */
	private List<Activity> list = new ArrayList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!list.contains(activity)) {
			list.add(activity);
		}
	}

	/**
	 * 关闭所有记录的Activity（不结束进程）
	 */
	public void exit() {
		for (Activity activity : list) {
			// Activities already finishing are skipped.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		list.clear();
	}
}
