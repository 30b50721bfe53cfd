/*
 * Lunar date-time holder plus its text renderings. Setters or the seven-argument constructor fill
 * the year, month, day, hour, minute and label fields, and the get...Time methods read those
 * fields to build strings. Three leap values coexist: the constructor sets isleap and leapMonth,
 * but every formatter checks only isLeapMonth, which must be set separately through
 * setIsLeapMonth.
 */
package com.evdatix.bean;

import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.TimeUtil;

public class Lunar {

	private boolean isleap ;
	private int lunarDay ; // 农历天
	private int lunarMonth ; // 农历月
	private int lunarYear ; // 农历年
	private int lunarHour ; // 农历小时
	private int lunarMinute ; // 农历分钟
	/**
	 * Index into CommonClass.DiZhi, read only by getLunarHourForGz. It is separate from lunarHour,
	 * which getLunarTimeForChane2 converts on its own.
	 */
	private int hour ; // 时辰的地支序号
	private String baZi; //八字 
	private String zodiac; //生肖 - 属相
	private int leapMonth;
	private boolean isLeapMonth;
	private String yinyang;
	
	

	/**
	 * 用来存农历的月份是不是闰月
	 * @return
	 */
	public boolean isLeapMonth() {
		return isLeapMonth;
	}

	public void setIsLeapMonth(boolean isLeapMonth) {
		this.isLeapMonth = isLeapMonth;
	}


	public int getLunarMinute() {
		return lunarMinute;
	}

	public void setLunarMinute(int lunarMinute) {
		this.lunarMinute = lunarMinute;
	}

	public void setLunarHour(int lunarHour) {
		this.lunarHour = lunarHour;
	}

	public String getYinyang() {
		return yinyang;
	}

	public void setYinyang(String yinyang) {
		this.yinyang = yinyang;
	}

	public int getHour() {
		return hour;
	}
	

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getLeapMonth() {
		return leapMonth;
	}

	public void setLeapMonth(int leapMonth) {
		this.leapMonth = leapMonth;
	}

	public String getZodiac() {
		return zodiac;
	}

	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}

	public boolean isIsleap() {
		return isleap;
	}

	public void setIsleap(boolean isleap) {
		this.isleap = isleap;
	}

	public int getLunarDay() {
		return lunarDay;
	}

	public void setLunarDay(int lunarDay) {
		this.lunarDay = lunarDay;
	}

	public int getLunarMonth() {
		return lunarMonth;
	}

	public void setLunarMonth(int lunarMonth) {
		this.lunarMonth = lunarMonth;
	}

	public int getLunarYear() {
		return lunarYear;
	}

	public void setLunarYear(int lunarYear) {
		this.lunarYear = lunarYear;
	}
	
	public Lunar(){
		super();
	}
	
	
	
	/**
	 * Fills only the date, leap and label fields, with ganZhi stored as baZi. lunarHour,
	 * lunarMinute, hour, yinyang and isLeapMonth keep their defaults (0, null, false) until their
	 * setters run.
	 */
	public Lunar(boolean isLeapYear, int iLunarDay, int iLunarMonth,
			int iLunarYear, String ganZhi, String zodiac, int leapMonth) {
		super();
		this.isleap = isLeapYear;
		this.lunarDay = iLunarDay;
		this.lunarMonth = iLunarMonth;
		this.lunarYear = iLunarYear;
		this.baZi = ganZhi;
		this.zodiac = zodiac;
		this.leapMonth = leapMonth;
	}

	public String getBaZi() {
		return baZi;
	}

	public void setBaZi(String baZi) {
		this.baZi = baZi;
	}

	public int getLunarHour() {
		return lunarHour;
	}

	@Override
	public String toString() {
		return "Lunar [isleap=" + isleap + ", lunarDay=" + lunarDay
				+ ", lunarMonth=" + lunarMonth + ", lunarYear=" + lunarYear
				+ ", lunarHour=" + lunarHour + ", lunarMinute=" + lunarMinute
				+ ", hour=" + hour + ", baZi=" + baZi + ", zodiac=" + zodiac
				+ ", leapMonth=" + leapMonth + ", isLeapMonth=" + isLeapMonth
				+ ", yinyang=" + yinyang + "]";
	}

	/**
	 * 获取到农历的小时的地支
	 * @return
	 */
	public String getLunarHourForGz(){
		// Indexes the table directly with hour, so a value outside its bounds throws
		// ArrayIndexOutOfBoundsException; the default 0 returns the first entry.
		return CommonClass.DiZhi[hour];
	}
	
	/**
	 * 获取中国的农历
	 * @return
	 */
	public String getLunarTimeForChina(){
		// Numbers are appended without padding. For example, year 2020, leap month 4, day 5 and
		// time 9:07 give 2020年闰4月5日9时7分.
		StringBuffer sb = new StringBuffer();
		sb.append(lunarYear+"年");
		if(isLeapMonth){
			sb.append("闰");
		}
		sb.append(lunarMonth+"月");
		sb.append(lunarDay+"日");
		sb.append(lunarHour+"时");
		sb.append(lunarMinute+"分");
		return sb.toString();
	}
	
	/**
	 * 获取中国的农历
	 * @return
	 */
	public String getLunarTimeForChane2(){
		StringBuffer sb = new StringBuffer();
		sb.append(lunarYear+"年");
		if(isLeapMonth){
			sb.append("闰");
		}
		sb.append(lunarMonth+"月");
		sb.append(lunarDay+"日");
		// The branch comes from lunarHour through TimeUtil.getHourIndex, not from the hour field,
		// so this text depends only on lunarHour.
		sb.append(CommonClass.DiZhi[TimeUtil.getHourIndex(lunarHour)]);
		sb.append("时");
		return sb.toString();
	}
	
	
	
	/**
	 * Builds a dash-and-colon layout that always ends in a fixed "00" seconds part. Month (when
	 * not leap), day, hour and minute each go through TimeUtil.getButIntToStr.
	 */
	public String getLunarTime(){
		StringBuffer sb = new StringBuffer();
		sb.append(lunarYear+"-");
		if(isLeapMonth){
			// A leap month is appended as the raw number after the leap marker, without passing
			// through TimeUtil.getButIntToStr.
			sb.append("闰"+lunarMonth+"-");
		}else{
			sb.append(TimeUtil.getButIntToStr(lunarMonth)+"-");
		}
		sb.append(TimeUtil.getButIntToStr(lunarDay)+" ");
		
		sb.append(TimeUtil.getButIntToStr(lunarHour)+":");
		sb.append(TimeUtil.getButIntToStr(lunarMinute)+":");
		sb.append("00");
		return sb.toString();
		
	}
	
}
