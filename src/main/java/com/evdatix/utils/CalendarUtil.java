/*
 * Converts between Gregorian and Chinese lunar dates and reads lunar month lengths through
 * com.nlf.calendar. That library marks leap months with negative month numbers. Each method
 * translates between that sign and a separate leap flag.
 */
package com.evdatix.utils;

import com.evdatix.bean.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * 公历、农历互转（换算交给 cn.6tail lunar 库），有效范围 1900-2100
 */
public class CalendarUtil {

	/**
	 * 公历转农历
	 * 
	 * @param solar
	 *            yyyyMMdd
	 * @return 农历年月日、当年闰月（无则0）；isleap 与 isLeapMonth 表示该日在闰月内
	 */
	public static Lunar solarToLunarClass(String solar) {
		// Needs at least eight digit characters, e.g. "19900315"; shorter or non-numeric input
		// throws.
		int y = Integer.parseInt(solar.substring(0, 4));
		int m = Integer.parseInt(solar.substring(4, 6));
		int d = Integer.parseInt(solar.substring(6, 8));
		com.nlf.calendar.Lunar l = Solar.fromYmd(y, m, d).getLunar();
		// A negative month means a leap month; its absolute value is stored.
		boolean isLeap = l.getMonth() < 0;
		Lunar lunar = new Lunar(isLeap, l.getDay(), Math.abs(l.getMonth()), l.getYear(),
				l.getYearInGanZhi(), l.getYearShengXiao(), getLeapMonth(l.getYear()));
		lunar.setIsLeapMonth(isLeap);
		return lunar;
	}

	/**
	 * 农历转公历
	 * 
	 * @return yyyy-MM-dd
	 */
	public static String lunarToSolar(Lunar lunar, boolean isLeapMonth) {
		return lunarToSolar(lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay(), isLeapMonth);
	}

	/**
	 * 农历转公历，Calendar 的年月日即农历年月日
	 * 
	 * @return yyyy-MM-dd
	 */
	public static String lunarToSolar(Calendar lunar, boolean isLeapMonth) {
		// Calendar.MONTH counts from 0, hence +1.
		return lunarToSolar(lunar.get(Calendar.YEAR), lunar.get(Calendar.MONTH) + 1, lunar.get(Calendar.DATE), isLeapMonth);
	}

	private static String lunarToSolar(int year, int month, int day, boolean isLeapMonth) {
		// 库中闰月以负数月份表示
		return com.nlf.calendar.Lunar.fromYmd(year, isLeapMonth ? -month : month, day).getSolar().toYmd();
	}

	/**
	 * 传入yyyy-MM-dd HH:mm:ss
	 */
	public static Calendar getCalendar(String time) {
		return TimeUtil.getCalendar(time);
	}

	/**
	 * 农历某年的闰月，没有闰月返回0
	 */
	public static int getLeapMonth(int year) {
		return LunarYear.fromYear(year).getLeapMonth();
	}

	/**
	 * 农历某年闰月的天数，没有闰月返回0
	 */
	public static int getLeapMonthDays(int year) {
		int leap = getLeapMonth(year);
		// A leap month is queried by its negative number; a leap 4th month is fromYm(year, -4).
		return leap == 0 ? 0 : LunarMonth.fromYm(year, -leap).getDayCount();
	}

	/**
	 * 农历某年某月（非闰月）的天数；0月按上一年腊月算
	 */
	public static int getMonthDays(int year, int month) {
		// Month 0 or below is read as the 12th month of year - 1.
		if (month < 1) {
			return LunarMonth.fromYm(year - 1, 12).getDayCount();
		}
		return LunarMonth.fromYm(year, month).getDayCount();
	}
}
