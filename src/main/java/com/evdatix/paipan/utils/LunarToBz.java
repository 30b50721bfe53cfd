/*
 * Keeps the Calendar it is given, or one parsed from a string by TimeUtil, and has a private
 * helper that lists the years 1901 to 2099 as strings.
 */
package com.evdatix.paipan.utils;

import com.evdatix.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description：阳历转八字
 * 
 *
 */
public class LunarToBz { 
	private Calendar lunar;
	
	public LunarToBz(Calendar cal){
		lunar = cal;

	}
	
	public LunarToBz(String timestr){
		lunar = TimeUtil.getCalendar(timestr); 
	}
	
	//得到农历1901-2099的年份
	private List<String> getLunarYears(){
		List<String> list = new ArrayList<String>();
		for(int i = 1901; i < 2100; i++){
			list.add("" + i);
		}
		return list;
	}
	
}
