/*
 * Small string helpers with no shared state beyond one Random. They cover random nonces,
 * mobile-number checks, whitespace removal, splitting and joining, and counter-based default
 * names. They also build Chinese names for lunar years, months and days from fixed tables.
 */
package com.evdatix.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 字符串工具
 */
public class StringUtils {

	private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final Random random = new Random();

	private static final String[] TIAN_GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] DI_ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] LUNAR_MONTH = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_NUM = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	/**
	 * 指定长度的随机字母数字串（请求签名的nonceStr）
	 */
	public static String getRandomString(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Each character is drawn from 62 letters and digits.
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 11位手机号
	 */
	public static boolean checkMobile(String phone) {
		// 11 digits in total: a leading 1, a second digit from 3 to 9, then nine more digits.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 检查手机号，不合法时提示
	 */
	public static boolean isPhoneOk(Context context, String phone) {
		// Empty input is checked first so it gets its own message.
		if (TextUtils.isEmpty(phone)) {
			LogUtils.showCenterToast(context, "请输入手机号！");
			return false;
		}
		if (!checkMobile(phone)) {
			LogUtils.showCenterToast(context, "请输入正确的手机号！");
			return false;
		}
		return true;
	}

	/**
	 * 后五位（不足五位时原样返回）
	 */
	public static String getLastFiveNum(String phone) {
		if (phone == null) {
			return "";
		}
		// "12345678" gives "45678".
		return phone.length() > 5 ? phone.substring(phone.length() - 5) : phone;
	}

	/**
	 * 去掉空白字符，null 为 ""
	 */
	public static String removeNullChar(String str) {
		if (str == null) {
			return "";
		}
		// \s covers ASCII whitespace only, so a full-width space stays.
		return str.replaceAll("\\s", "");
	}

	/**
	 * 整数的各位数字，如123为{1,2,3}
	 */
	public static int[] getIntArrForInt(int num) {
		// The sign is dropped: -123 gives {1,2,3}, and 0 gives {0}.
		String s = String.valueOf(Math.abs(num));
		int[] arr = new int[s.length()];
		for (int i = 0; i < s.length(); i++) {
			arr[i] = s.charAt(i) - '0';
		}
		return arr;
	}

	/**
	 * 未填名字时自动起名：命主1、命主2……
	 */
	public static String getAutoName(Context context) {
		// The counter is saved before returning, so each call uses a new number even if the name
		// is discarded.
		int count = SharePreferenceUtils.getAutoNameCount(context) + 1;
		SharePreferenceUtils.changeAutoNameCount(context, count);
		return "命主" + count;
	}

	/**
	 * 是否汉字
	 */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
	}

	/**
	 * 数组连成一个字符串
	 */
	public static String getArrToString(String[] arr) {
		StringBuilder sb = new StringBuilder();
		if (arr != null) {
			for (String s : arr) {
				// Null elements are skipped; a null array gives "".
				if (s != null) {
					sb.append(s);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 逐字拆开
	 */
	public static List<String> getStringToArr(String str) {
		List<String> list = new ArrayList<String>();
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				// Splits by UTF-16 unit, so a character outside the BMP becomes two entries.
				list.add(str.substring(i, i + 1));
			}
		}
		return list;
	}

	/**
	 * 逐字拆开成数组
	 */
	public static String[] getStringToArr2(String str) {
		List<String> list = getStringToArr(str);
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 农历年的干支，如1940为"庚辰年"
	 */
	public static String getLunarYear(int year) {
		// Counts the 60-year cycle from year 4 (甲子). 1940: 1936 % 60 is 16, 16 % 10 is 6 (庚) and
		// 16 % 12 is 4 (辰). The +60 keeps negative years in range.
		int i = ((year - 4) % 60 + 60) % 60;
		return TIAN_GAN[i % 10] + DI_ZHI[i % 12] + "年";
	}

	/**
	 * 农历月名，如11为"冬月"，闰月前加"闰"
	 */
	public static String getLunarMonth(int month, boolean isLeap) {
		// Out of range gives "".
		if (month < 1 || month > 12) {
			return "";
		}
		return (isLeap ? "闰" : "") + LUNAR_MONTH[month - 1] + "月";
	}

	/**
	 * 农历日名：初一……初十、十一……二十、廿一……三十
	 */
	public static String getLunarDay(int day) {
		if (day < 1 || day > 30) {
			return "";
		}
		// 5 gives 初五, 15 gives 十五, 20 gives 二十, 25 gives 廿五 and 30 gives 三十.
		if (day <= 10) {
			return "初" + DAY_NUM[day - 1];
		}
		if (day < 20) {
			return "十" + DAY_NUM[day - 11];
		}
		if (day == 20) {
			return "二十";
		}
		if (day < 30) {
			return "廿" + DAY_NUM[day - 21];
		}
		return "三十";
	}
}
