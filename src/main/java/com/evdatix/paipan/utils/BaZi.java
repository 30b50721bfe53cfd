/*
 * Converts a Calendar to a lunar date once, in the constructor, using the com.nlf.calendar
 * Solar-to-Lunar conversion, and returns the lunar month and day names in Chinese.
 */
package com.evdatix.paipan.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * 公历日期的农历月、日中文写法（换算交给 cn.6tail lunar 库）
 */
public class BaZi {
	private Lunar lunar;

	public BaZi(Calendar cal) {
		lunar = Solar.fromCalendar(cal).getLunar();
	}

	/**
	 * 农历月名，不带“闰”和“月”，如 正、四、冬、腊
	 */
	public String getMonth() {
		// A leap month returns the same name as the ordinary month of that number.
		return lunar.getMonthInChinese().replace("闰", "");
	}

	/**
	 * 农历日，如 初五、廿三
	 */
	public String getDay() {
		return lunar.getDayInChinese();
	}
}
