/*
 * Date and time helpers for a calendar feature. They parse and format timestamps, map clock times
 * to the traditional two-hour periods (时辰) and check Gregorian and lunar birthday reminders. Most
 * parsing goes through getCalendar with the TEMP_ONE pattern. The lunar lookups turn a Calendar
 * into a yyyyMMdd string with getSolarTimeForInt and pass it to CalendarUtil.solarToLunarClass.
 * Reminder checks first reset both dates to midnight so comparisons ignore the time of day. Parse
 * failures are only printed: the Calendar-returning methods then fall back to the current time,
 * and timeTo returns an empty string.
 */
package com.evdatix.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.evdatix.bean.Lunar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	/**
	 * 时间工具-传入时间值，返回时辰
	 * 
	 * @param time
	 * @return
	 */
	public static String timeTo(String time) {
		// Stays empty if any parse fails, so callers get "" rather than an exception.
		String s = "";
		DateFormat df = new SimpleDateFormat("HH:mm:ss");
		try {
			Date dt = df.parse(time); // 将传入的String转化为date类型
			Date dt1 = df.parse("23:00:00"); // 将传入的String转化为date类型,所相对子时时间
			Date dt2 = df.parse("01:00:00"); // 将传入的String转化为date类型，所相对丑时时间
			Date dt3 = df.parse("03:00:00"); // 将传入的String转化为date类型,所相对寅时时间
			Date dt4 = df.parse("05:00:00"); // 将传入的String转化为date类型,所相对卯时时间
			Date dt5 = df.parse("07:00:00"); // 将传入的String转化为date类型,所相对辰时时间
			Date dt6 = df.parse("09:00:00"); // 将传入的String转化为date类型,所相对巳时时间
			Date dt7 = df.parse("11:00:00"); // 将传入的String转化为date类型,所相对午时时间
			Date dt8 = df.parse("13:00:00"); // 将传入的String转化为date类型,所相对未时时间
			Date dt9 = df.parse("15:00:00"); // 将传入的String转化为date类型,所相对申时时间
			Date dt10 = df.parse("17:00:00"); // 将传入的String转化为date类型,所相对酉时时间
			Date dt11 = df.parse("19:00:00"); // 将传入的String转化为date类型,所相对戌时时间
			Date dt12 = df.parse("21:00:00"); // 将传入的String转化为date类型,所相对亥时时间
			// Each branch tests a half-open interval (start, end]. "02:30:00" lies in (01:00,
			// 03:00] and gives 丑时, and exactly "03:00:00" still gives 丑时. Only times in (01:00,
			// 23:00] match a branch; 23:00:01 through 01:00:00 fall to the final else.
			if (dt.getTime() > dt2.getTime() && dt.getTime() <= dt3.getTime()) {
				s = "丑时";
			} else if (dt.getTime() > dt3.getTime() && dt.getTime() <= dt4.getTime()) {
				s = "寅时";
			} else if (dt.getTime() > dt4.getTime() && dt.getTime() <= dt5.getTime()) {
				s = "卯时";
			} else if (dt.getTime() > dt5.getTime() && dt.getTime() <= dt6.getTime()) {
				s = "辰时";
			} else if (dt.getTime() > dt6.getTime() && dt.getTime() <= dt7.getTime()) {
				s = "巳时";
			} else if (dt.getTime() > dt7.getTime() && dt.getTime() <= dt8.getTime()) {
				s = "午时";
			} else if (dt.getTime() > dt8.getTime() && dt.getTime() <= dt9.getTime()) {
				s = "未时";
			} else if (dt.getTime() > dt9.getTime() && dt.getTime() <= dt10.getTime()) {
				s = "申时";
			} else if (dt.getTime() > dt10.getTime() && dt.getTime() <= dt11.getTime()) {
				s = "酉时";
			} else if (dt.getTime() > dt11.getTime() && dt.getTime() <= dt12.getTime()) {
				s = "戌时";
			} else if (dt.getTime() > dt12.getTime() && dt.getTime() <= dt1.getTime()) {
				s = "亥时";
			} else {
				s = "子时";
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}

	// 获取时辰下标
	public static int getHourIndex(int hour) {
		// Integer division groups hours in pairs: 1–2 give 1, 13–14 give 7, 21–22 give 11. Hour 0
		// gives 0 and hour 23 gives 12, which the next check folds to 0, so both ends of the night
		// share index 0. Meant for hour in 0–23.
		int index = (hour + 1) / 2;
		if (index == 0 || index == 12) {
			index = 0;
		}
		return index;
	}

	/**
	 * 获取指定格式当前时间
	 * 
	 * @param format
	 * @return
	 */
	public static String getCurrentTime(String format) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String currentTime = sdf.format(date);
		return currentTime;
	}

	/**
	 * 获取系统当前时间 yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static Calendar getSysTimeForCalendar() {
		// Formatting the current time and parsing it back through TEMP_ONE truncates it to whole
		// seconds, dropping milliseconds.
		String time = getCurrentTime(TEMP_ONE);
		SimpleDateFormat sdf = new SimpleDateFormat(TEMP_ONE);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * 获取Calendar 获取节气对应的Lunar
	 * 
	 * @return
	 */
	public static Lunar getLunarForSorTime(String time) {
		Calendar cal = getCalendar(time);
		// Calendar months are 0-based, hence the +1, so 8 Aug 2016 becomes "20160808" for the
		// lunar conversion. Hour and minute are copied from the solar time afterwards, so the
		// result keeps the original clock time.
		String solarTime = getSolarTimeForInt(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
		Lunar lunar = CalendarUtil.solarToLunarClass(solarTime);
		lunar.setLunarHour(cal.get(Calendar.HOUR_OF_DAY));
		lunar.setLunarMinute(cal.get(Calendar.MINUTE));
		return lunar;
	}

	/**
	 * 获取Calendar 获取系统时间对应的Lunar
	 * 
	 * @return
	 */
	public static Lunar getSysLunarTime() {
		Calendar cal = getSysTimeForCalendar();
		// Same steps as getLunarForSorTime, starting from the current time truncated to seconds.
		String time = getSolarTimeForInt(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
		Lunar lunar = CalendarUtil.solarToLunarClass(time);
		lunar.setLunarHour(cal.get(Calendar.HOUR_OF_DAY));
		lunar.setLunarMinute(cal.get(Calendar.MINUTE));
		return lunar;
	}

	/**
	 * 获取时间对应的Lunar
	 * 
	 * @return
	 */
	public static Lunar getTimeToLunar(String time) {
		// Same steps and result as getLunarForSorTime.
		Calendar cal = getCalendar(time);
		String solarTime = getSolarTimeForInt(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
		Lunar lunar = CalendarUtil.solarToLunarClass(solarTime);
		lunar.setLunarHour(cal.get(Calendar.HOUR_OF_DAY));
		lunar.setLunarMinute(cal.get(Calendar.MINUTE));
		return lunar;
	}

	public static Lunar getLunarTimeToLunar(String time, boolean isLeapMonth) {
		// Splits on any run of '-', ' ' or ':', so "2016-8-8 13:05" yields [2016, 8, 8, 13, 5].
		// Fewer than five fields throws ArrayIndexOutOfBoundsException, a non-number throws
		// NumberFormatException, and any seconds field is ignored.
		String[] t = time.trim().split("[- :]+");
		Lunar lunar = new Lunar();
		lunar.setLunarYear(Integer.parseInt(t[0]));
		lunar.setLunarMonth(Integer.parseInt(t[1]));
		lunar.setLunarDay(Integer.parseInt(t[2]));
		lunar.setLunarHour(Integer.parseInt(t[3]));
		lunar.setLunarMinute(Integer.parseInt(t[4]));
		lunar.setIsLeapMonth(isLeapMonth);
		return lunar;
	}

	/**
	 * int类型传入，反馈切换后的日期，例如：20160808
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static String getSolarTimeForInt(int year, int month, int day) {
		// Pads month and day to two digits but not the year: (2016, 8, 8) gives "20160808" and
		// (2016, 12, 25) gives "20161225".
		StringBuffer buffer = new StringBuffer();
		buffer.append(year);
		if (month < 10) {
			buffer.append("0" + month);
		} else {
			buffer.append(month);
		}
		if (day < 10) {
			buffer.append("0" + day);
		} else {
			buffer.append(day);
		}
		return buffer.toString();
	}

	/**
	 * 返回氣節時間才八字時的日期 傳入yyyy-MM-dd HH:mm:ss
	 * 
	 * @param time
	 * @return
	 */
	public static String getSolarTimeForYMDTemp(String time) {
		// Same yyyyMMdd output as getSolarTimeForInt, but read from a TEMP_ONE string; an
		// unparsable string yields today's date.
		Calendar cal = getCalendar(time);
		StringBuffer buffer = new StringBuffer();
		buffer.append(cal.get(Calendar.YEAR));
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		if (month < 10) {
			buffer.append("0" + month);
		} else {
			buffer.append(month);
		}
		if (day < 10) {
			buffer.append("0" + day);
		} else {
			buffer.append(day);
		}
		return buffer.toString();
	}

	/**
	 * 获取系统当前时间，yyyy-M-d H m
	 * 
	 * @return
	 */
	public static String getSysTimeForHm() {
		Calendar cal = getSysTimeForCalendar();
		StringBuffer buffer = new StringBuffer();
		// No zero padding, and a space rather than a colon between hour and minute: 9:05 on 8 Aug
		// 2016 gives "2016-8-8 9 5".
		buffer.append(cal.get(Calendar.YEAR) + "-");
		buffer.append(cal.get(Calendar.MONTH) + 1);
		buffer.append("-" + cal.get(Calendar.DATE) + " ");
		buffer.append(cal.get(Calendar.HOUR_OF_DAY) + " ");
		buffer.append(cal.get(Calendar.MINUTE));
		return buffer.toString();
	}

	/**
	 * 传入yyyy-mm-dd返回Calendar格式
	 * 
	 * @param time
	 * @return
	 */
	public static Calendar getTimeForCalendar(String time) {
		// An unparsable string leaves c at the current time.
		SimpleDateFormat sdf = new SimpleDateFormat(TEMP_TWO);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * 传入yyyy-MM-dd HH:mm:ss
	 * 
	 * @param time
	 * @return
	 */
	public static Calendar getCalendar(String time) {
		Log.i("TimeUtil", "转换Calendar time is " + time);
		// Numeric fields separated by '-', ' ' or ':' accept any number of digits. Unpadded
		// strings such as "2016-8-9 23:30:0" from getTimeForYeZiShi or getZeroTimeCalendar
		// therefore still parse.
		SimpleDateFormat sdf = new SimpleDateFormat(TEMP_ONE);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	// 比較兩个時間的大小
	// c1 <c2 返回-1;c1==c2 返回0; c1>c2 返回1
	public static int startCompareForCalendar(Calendar c1, Calendar c2) {
		// Compares instants in milliseconds, so the time of day counts too. isBirthdayRemindTime
		// tests the result against exactly -1, 0 and 1.
		return c1.compareTo(c2);
	}

	/**
	 * 獲取某月的天數
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getMonthDay(int year, int month) {
		// month is 1-based. Any value outside 1–12 reaches the final branch and gets 30.
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
			return 31;
		} else if (month == 2 && !isLeap(year)) {
			return 28;
		} else if (month == 2 && isLeap(year)) {
			return 29;
		} else {
			return 30;
		}
	}

	/**
	 * 判断某一年是否是闰年
	 * 
	 * @param year
	 * @return
	 */
	public static boolean isLeap(int year) {
		boolean isLeap = false;
		// Gregorian rule: 2016 and 2000 are leap years, 1900 is not.
		if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			isLeap = true;
		}
		return isLeap;
	}

	/**
	 * 組装时间 return yyyy-MM-dd HH:mm:ss
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @return
	 */
	public static String getTimeForInt(int year, int month, int day, int hour, int minute, int second) {
		// Zero-pads every field after the year: (2016, 8, 8, 9, 5, 0) gives "2016-08-08 09:05:00",
		// matching TEMP_ONE so getCalendar can read it back.
		StringBuffer buffer = new StringBuffer();
		buffer.append(year + "-");
		if (month < 10) {
			buffer.append("0" + month + "-");
		} else {
			buffer.append(month + "-");
		}
		if (day < 10) {
			buffer.append("0" + day + " ");
		} else {
			buffer.append(day + " ");
		}
		if (hour < 10) {
			buffer.append("0" + hour + ":");
		} else {
			buffer.append(hour + ":");
		}
		if (minute < 10) {
			buffer.append("0" + minute + ":");
		} else {
			buffer.append(minute + ":");
		}
		if (second < 10) {
			buffer.append("0" + second);
		} else {
			buffer.append("" + second);
		}
		return buffer.toString();
	}

	/**
	 * 传入int，返回String 例如：08
	 * 
	 * @param time
	 * @return
	 */
	public static String getButIntToStr(int time) {
		// 8 gives "08", 12 gives "12".
		if (time < 10) {
			return "0" + time;
		} else {
			return time + "";
		}
	}

	// 判断String是按照时间格式
	public static boolean isValidDate(String str, String timeType) {
		Log.i("TimeUtil", "传入时间：" + str + "，时间格式：" + timeType);
		boolean convertSuccess = true;
		// timeType is any SimpleDateFormat pattern, such as TEMP_TWO. An invalid pattern throws
		// IllegalArgumentException here, outside the try.
		SimpleDateFormat format = new SimpleDateFormat(timeType);
		try {
			// 设置lenient为false.
			// 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
			format.setLenient(false);
			format.parse(str);
		} catch (ParseException e) {
			// 如果throw java.text.ParseException，就说明格式不对
			convertSuccess = false;
		}
		Log.i("TimeUtil", "传入时间是否是指定格式时间：" + convertSuccess);
		return convertSuccess;
	}

	/**
	 * 標記生日
	 * 
	 * @param cal
	 * @return
	 */
	public static boolean isBirthdayPassed(Calendar cal) {
		// Only month and day are compared with today's, so the year is ignored. A birthday falling
		// today counts as not passed: for a birthday of 5 Mar, today 5 Mar gives false and today 6
		// Mar gives true.
		int birthday_m = cal.get(Calendar.MONTH) + 1;
		int birthday_d = cal.get(Calendar.DATE);
		Calendar now_cal = getSysTimeForCalendar();
		int now_m = now_cal.get(Calendar.MONTH) + 1;
		int now_d = now_cal.get(Calendar.DATE);
		boolean flag;
		if (birthday_m < now_m) {
			flag = true;
		} else if (birthday_m == now_m) {
			if (birthday_d < now_d) {
				flag = true;
			} else {
				flag = false;
			}
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 如果传入时间落于23时，则返回第二天时间
	 * 
	 * @param time
	 * @return
	 */
	public static String getTimeForYeZiShi(String time) {
		Calendar cal = getCalendar(time);
		// Only hour 23 passes. Calendar.add rolls month and year, and the rebuilt string is
		// unpadded, so "2016-12-31 23:10:00" becomes "2017-1-1 23:10:0". Other times are returned
		// unchanged.
		if (cal.get(Calendar.HOUR_OF_DAY) >= 23) {
			cal.add(Calendar.DATE, 1);
			StringBuffer buffer = new StringBuffer();
			buffer.append(cal.get(Calendar.YEAR) + "-");
			buffer.append(cal.get(Calendar.MONTH) + 1 + "-");
			buffer.append(cal.get(Calendar.DATE) + " ");
			buffer.append(cal.get(Calendar.HOUR_OF_DAY) + ":");
			buffer.append(cal.get(Calendar.MINUTE) + ":");
			buffer.append(cal.get(Calendar.SECOND));
			time = buffer.toString().trim();
		}
		return time;
	}

	/**
	 * 根据所选时间，判断时候是则生日
	 * 
	 * @param birthday
	 * @param time
	 * @return
	 */
	public static boolean isBirthday(Calendar birthday, Calendar time) {
		int bm = birthday.get(Calendar.MONTH) + 1;
		int bday = birthday.get(Calendar.DATE);
		int sm = time.get(Calendar.MONTH) + 1;
		int sday = time.get(Calendar.DATE);
		boolean flag;
		// Year and time of day are ignored.
		if (bm == sm && bday == sday) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 根据传入的提醒方式，判断是否需要提醒 公历
	 * 
	 * @return
	 */
	public static boolean isBirthdayRemindTime(Calendar birthday, Calendar time, int reminday) {
		boolean flag = false;
		// Both dates are reduced to midnight so the day comparisons below don't depend on the
		// hour.
		Calendar birthday1 = getZeroTimeCalendar(birthday);
		Calendar systime = getZeroTimeCalendar(time);
		if (reminday == 0) {
			flag = isBirthday(birthday1, systime);
		} else {
			// 取今年（已过则明年）的生日
			birthday1.set(Calendar.YEAR, systime.get(Calendar.YEAR));
			// The comparison is against today's midnight, so a birthday falling today stays in
			// this year.
			if (startCompareForCalendar(birthday1, systime) < 0) {
				birthday1.add(Calendar.YEAR, 1);
			}
			// birthday2 is the first day of the reminder window, reminday days before the upcoming
			// birthday.
			Calendar birthday2 = (Calendar) birthday1.clone();
			birthday2.add(Calendar.DATE, -reminday);
			// The result is true when birthday2 ≤ today ≤ birthday1. Example: birthday 10 Mar,
			// reminday 5. The window runs 5–10 Mar, so 7 Mar gives true and 4 Mar gives false.
			if (startCompareForCalendar(systime, birthday2) == -1) {
				flag = false;
			} else if (startCompareForCalendar(systime, birthday2) == 0) {
				flag = true;
			} else if (startCompareForCalendar(systime, birthday2) == 1) {
				if (startCompareForCalendar(systime, birthday1) < 1) {
					flag = true;
				} else {
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * 获取零点时间Calendar
	 * 
	 * @param cal
	 * @return
	 */
	public static Calendar getZeroTimeCalendar(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		String time = year + "-" + month + "-" + day + " 00:00:00";
		return getCalendar(time);
	}

	/**
	 * 农历生日是否与当前时间同一天
	 * 
	 * @param birthday
	 * @param sys
	 * @return
	 */
	public static boolean isLunarBirthday(Lunar birthday, Lunar sys) {
		int bM = birthday.getLunarMonth();
		int bd = birthday.getLunarDay();
		boolean bisLeapMonth = birthday.isLeapMonth();
		int sm = sys.getLunarMonth();
		int sd = sys.getLunarDay();
		boolean sisLeapMonth = sys.isLeapMonth();
		boolean flag;
		// When both dates are in leap months, or today is not in a leap month, month and day are
		// compared. Today in a leap month never matches a non-leap birthday. A leap-month birthday
		// can therefore also match the same month and day in a normal month.
		if (bisLeapMonth && sisLeapMonth) {
			if (sisLeapMonth) {
				if (bM == sm && bd == sd) {
					flag = true;
				} else {
					flag = false;
				}
			} else {
				flag = false;
			}
		} else if (sisLeapMonth) {
			flag = false;
		} else {
			if (bM == sm && bd == sd) {
				flag = true;
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 判断是否为农历提醒时间
	 * 
	 * @param birthday
	 * @param sys
	 * @param remind
	 * @return
	 */
	public static boolean isRemindLunarBirthday(Lunar birthday, Lunar sys, int remind) {
		boolean flag = false;
		if (remind == 0) {
			flag = isLunarBirthday(birthday, sys);
		} else {
			// 今年（已过则明年）的农历生日换成公历日，提醒期为生日前remind天到生日当天
			Calendar today = getCalendar(CalendarUtil.lunarToSolar(sys, sys.isLeapMonth()) + " 00:00:00");
			Lunar next = new Lunar();
			next.setLunarMonth(birthday.getLunarMonth());
			next.setLunarDay(birthday.getLunarDay());
			// Tries this lunar year, then the next, and stops at the first converted birthday on
			// or after today. A year whose conversion throws IllegalArgumentException is skipped,
			// and if neither year gives a date, flag stays false.
			for (int y = sys.getLunarYear(); y <= sys.getLunarYear() + 1; y++) {
				next.setLunarYear(y);
				try {
					Calendar bd = getCalendar(CalendarUtil.lunarToSolar(next, birthday.isLeapMonth()) + " 00:00:00");
					if (startCompareForCalendar(bd, today) >= 0) {
						bd.add(Calendar.DATE, -remind);
						// Example with remind 3: a birthday converting to 20 Oct starts the window
						// on 17 Oct, so a today of 17–20 Oct gives true.
						flag = startCompareForCalendar(bd, today) <= 0;
						break;
					}
				} catch (IllegalArgumentException e) {// 这一年没有这个闰月
				}
			}
		}
		return flag;
	}

	/**
	 * 时间转换 将传入的HH:mm:ss时间截为HH:mm
	 * 
	 * @param time
	 * @return
	 */
	public static String changeBastTimeToTime(String time) {
		// Needs at least one colon: "13:05:00" gives "13:05", while "13" throws
		// ArrayIndexOutOfBoundsException.
		String[] arr = time.split(":");
		return arr[0] + ":" + arr[1];
	}

	/**
	 * 返回农历点选时间
	 * 
	 * @param lunar
	 * @return
	 */
	public static String getLunarTimeBeforeChecked(Lunar lunar) {
		int l_year = lunar.getLunarYear();
		int l_month = lunar.getLunarMonth();
		int l_day = lunar.getLunarDay();
		lunar.getLunarHour();
		CalendarUtil.getLeapMonth(l_year);

		// Output is the year, 闰 only for a leap month, then month and day, then the text from
		// getLunarHourForGz followed by 时. For example "2016年闰8月8日 " comes before that hour text.
		StringBuffer lunarTime = new StringBuffer();
		lunarTime.append(l_year + "年");
		if (lunar.isLeapMonth()) {
			lunarTime.append("闰");
		}
		lunarTime.append(l_month + "月");
		lunarTime.append(l_day + "日 ");
		lunarTime.append(lunar.getLunarHourForGz() + "时");
		return lunarTime.toString();
	}

	/**
	 * 判断时间 是否落于 数据预计
	 * @param time
	 * @return
	 */
	public static boolean isTimeIsOutOfIndex(String time){
		Calendar cal = getCalendar(time);
		int year = cal.get(Calendar.YEAR);
		boolean flag;
		// Only years 1901–2099 count as inside. An unparsable string resolves to the current year
		// through getCalendar.
		if (year >=2100||year<=1900) {
			flag = true;
		}else {
			flag = false;
		}
		return flag;
	}
	/** 时间格式 标准   */
	public static String TEMP_ONE = "yyyy-MM-dd HH:mm:ss";

	/** 时间格式 标准   */
	public static String TEMP_TWO = "yyyy-MM-dd";
}
