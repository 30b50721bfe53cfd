/*
 * Shows a Toast centred on screen, short or long, through one helper. Toast.makeText needs a
 * thread with a Looper.
 */
package com.evdatix.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 屏幕居中的提示
 */
public class LogUtils {

	public static void showCenterToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showCenterToastLong(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	private static void show(Context context, String msg, int duration) {
		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
