package com.evdatix.utils;

import android.app.Activity;
import android.content.Intent;

public class ToolsUtil {
	/**
	 * 跳转页面
	 * 
	 * @param context
	 * @param clazz
	 * @param isFinish
	 */
	public static void activitySkip(Activity context, Class<?> clazz,
			boolean isFinish) {
		Intent mIntent = new Intent(context, clazz);
		context.startActivity(mIntent);
		if (isFinish) {
			context.finish();
		}

	}

	/**
	 * 跳转页面
	 * 
	 * @param context
	 * @param clazz
	 * @param isFinish
	 * @param count
	 *            记录start次数
	 */
	public static void activitySkip(Activity context, Class<?> clazz,
			boolean isFinish, int count) {
		SharePreferenceUtils.changeStartCount(context, count);
		Intent mIntent = new Intent(context, clazz);
		context.startActivity(mIntent);
		if (isFinish) {
			context.finish();
		}
	}
}
