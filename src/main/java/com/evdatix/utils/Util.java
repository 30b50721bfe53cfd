/*
 * Static helpers for the app's version name, version comparison, screen size, the soft keyboard,
 * checking whether a package is installed, and reading assets as text.
 */
package com.evdatix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 常用工具：版本号、屏幕尺寸、软键盘、assets文本
 */
public class Util {

	/**
	 * 当前应用的版本名
	 */
	public static String getVersionName(Context context) {
		try {
			// Returns "" if the package lookup throws.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 版本名拆成数字，如"1.3.6"为{1,3,6}；不是数字的部分记为0
	 */
	public static int[] versionNumbers(String version) {
		if (version == null || version.trim().length() == 0) {
			return new int[0];
		}
		// "1.3.6" gives {1,3,6}; blank or null gives an empty array.
		String[] parts = version.trim().split("\\.");
		int[] nums = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			try {
				// "6-beta" keeps its digits, giving 6. "beta" becomes "", which throws and gives
				// 0, as does a number too large for int.
				nums[i] = Integer.parseInt(parts[i].replaceAll("[^0-9]", ""));
			} catch (NumberFormatException e) {
				nums[i] = 0;
			}
		}
		return nums;
	}

	/**
	 * 版本a是否比版本b新（缺的位记为0）
	 */
	public static boolean isNewerVersion(int[] a, int[] b) {
		// Missing parts count as 0: {1,3} against {1,3,0} is false, and {1,4} against {1,3,9} is
		// true at the second part.
		int len = Math.max(a.length, b.length);
		for (int i = 0; i < len; i++) {
			int x = i < a.length ? a[i] : 0;
			int y = i < b.length ? b[i] : 0;
			if (x != y) {
				return x > y;
			}
		}
		// Equal versions are not newer.
		return false;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing without a view, since the view supplies the window token.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Context context, View view) {
		closeSoftInput(context, view);
	}

	/**
	 * 软键盘是否在使用
	 */
	public static boolean isShowSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// False when the service is unavailable; otherwise imm.isActive().
		return imm != null && imm.isActive();
	}

	/**
	 * 是否安装了微信
	 */
	public static boolean isWeixinAvilible(Context context) {
		try {
			// The lookup throws NameNotFoundException when the package is absent, which gives
			// false.
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 读取assets中的文本，原样返回；读不到时返回""
	 */
	public static String getAssetsTxt(Context context, String path) {
		try {
			InputStream is = context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			// The whole file is held in memory and decoded as UTF-8.
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e("Util", "读取assets文本失败：" + path, e);
			return "";
		}
	}
}
