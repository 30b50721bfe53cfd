/*
 * Gives view sizes in px as integer fractions of the screen width. On a 1080 px screen, /6 is 180,
 * /8 is 135, /4 is 270, /3 is 360 and /2 is 540. It also has a JPEG shrink loop.
 */
package com.evdatix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 按屏幕宽度计算各控件尺寸（px），以及图片压缩
 */
public class ImageUtil {

	private static int width(Context context) {
		return Util.getScreenWidth(context);
	}

	/** 八字反推每柱格子的边长 */
	public static int getBzBgWidth(Context context) {
		return width(context) / 6;
	}

	/** 八字反推按钮宽度（高度为宽度/5.53） */
	public static int getBzNiTuiBtWidth(Context context) {
		// Multiplying before dividing loses less: 1083 * 3 / 4 is 812, while 1083 / 4 * 3 would be
		// 810.
		return width(context) * 3 / 4;
	}

	/** 排盘页悬浮笔记按钮边长 */
	public static int getXuanFuBuWidth(Context context) {
		return width(context) / 8;
	}

	/** 悬浮按钮距底部 */
	public static int getXuanFuMarginBottom(Context context) {
		return width(context) / 5;
	}

	/** 合冲关系图每行高度（连线下方还有一行关系名） */
	public static int getItemGuanXiHeight(Context context) {
		return width(context) / 6;
	}

	/** 意见反馈按钮宽度（高度为宽度的0.2） */
	public static int getFeedBackBtWidth(Context context) {
		return width(context) * 4 / 5;
	}

	/** 意见反馈输入框高度 */
	public static int getFeedBackEditHight(Context context) {
		return width(context) * 3 / 5;
	}

	/** 简化盘、命盘顶部信息栏高度 */
	public static int getJianHuaTitleBgHeight(Context context) {
		return width(context) / 4;
	}

	/** 简化盘顶部生肖图宽度 */
	public static int getJianHuaTitleImgWidth(Context context) {
		return width(context) / 4;
	}

	/** 滴天髓、用神按钮宽度 */
	public static int getTgDzLiuYiBtWhdth(Context context) {
		return width(context) / 4;
	}

	/** 学堂漫画入口高度 */
	public static int getManHuaMenuHeight(Context context) {
		return width(context) / 3;
	}

	/** 屏幕宽度 */
	public static int setScreenWidth(Activity activity) {
		return width(activity);
	}

	/** 排盘顶部背景高度 */
	public static int setPaiPanBgHight(Activity activity) {
		return width(activity) / 2;
	}

	/** 列表中生肖图边长 */
	public static int setShengXiaoHight(Context context) {
		return width(context) / 8;
	}

	/** 屏幕宽度除以factor */
	public static int setAutoHeight(Activity activity, double factor) {
		// Divides as double and truncates: 1080 / 2.5 is 432. A factor of 0 gives Infinity, which
		// casts to Integer.MAX_VALUE.
		return (int) (width(activity) / factor);
	}

	/**
	 * JPEG压缩到约100KB以内
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality steps 100, 90, ... down to 10 and stops there even if still large. Size is
		// counted in whole KB, so up to 100 KB plus 1023 bytes passes.
		while (out.size() / 1024 > 100 && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// Same pixel size, but the pixels carry the JPEG loss of the last quality used.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}
}
