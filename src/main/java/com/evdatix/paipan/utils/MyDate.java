/*
 * Splits the absolute gap between two datetime strings into days, hours, minutes and seconds.
 */
package com.evdatix.paipan.utils;

import com.evdatix.utils.TimeUtil;

/**
 * 两个时间之差
 */
public class MyDate {

	/**
	 * 两个"yyyy-MM-dd HH:mm:ss"时间之差（绝对值），拆为 {天, 时, 分, 秒}
	 */
	public static long[] getTwoTimeCha(String time1, String time2) {
		long ms = Math.abs(TimeUtil.getCalendar(time1).getTimeInMillis()
				- TimeUtil.getCalendar(time2).getTimeInMillis());
		// Leftover milliseconds are dropped. For example, 90,061,000 ms → 90,061 s → 1 day, 1
		// hour, 1 minute, 1 second.
		long s = ms / 1000;
		long day = s / (24 * 3600);
		long hour = s % (24 * 3600) / 3600;
		long minute = s % 3600 / 60;
		long second = s % 60;
		return new long[] { day, hour, minute, second };
	}
}
