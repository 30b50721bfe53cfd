/*
 * Converts a clock time given as "yyyy-MM-dd HH:mm:ss", plus a longitude, into a solar time, and
 * does all of the work inside the constructor. The constructor parses the string into calendar,
 * and init then either keeps that value (longitude exactly 120) or runs getSunTimeForCalendar.
 * That method first shifts the time by the longitude difference from getJinWeiShi, then by the
 * per-day offset that getShiCha finds in ShiChaBiao. Both shifts change the Calendar in place, so
 * sunTime ends up as the same object as calendar. The three public getters only read sunTime,
 * which is set before the constructor returns.
 */
package com.evdatix.paipan.utils;

import android.util.Log;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SunTimeForJinWei {
	/**
	 * Holds the result; after init it refers to the same Calendar instance as calendar, not a copy
	 * of it.
	 */
	private Calendar sunTime;

	/**
	 * Holds the parsed input time, which getSunTimeForCalendar changes in place.
	 */
	private Calendar calendar;
	/**
	 * Pattern used both for the constructor's input string and for the offset strings that
	 * getShiCha parses.
	 */
	private static String  timeFormate = "yyyy-MM-dd HH:mm:ss"; 
	/**
	 * getShiCha writes this from the matched table row, and getSunTimeForCalendar reads it right
	 * afterwards; true adds the day's offset and false subtracts it.
	 */
	private boolean isAddXiuZheng = false;
	/**
	 * Longitude in degrees; getJinWeiShi measures its shift from the 120 reference value.
	 */
	private double jingdu;
	
	/**
	 * Field initializers, including the ShiChaBiao table, run before this body, so init can
	 * already look rows up.
	 */
	public SunTimeForJinWei(String time,double p_jingdu){
		calendar =  getCalendar(time);
		jingdu = p_jingdu;
		init();
	}
	private void init(){
		Log.i("SunTime", "开始计算太阳时");
		// This is an exact double comparison. A value of 120.0 skips both corrections. A value of
		// 120.001 is rounded to 120.00 in getJinWeiShi, gives a zero longitude shift, and still
		// gets the per-day offset.
		if(jingdu != 120){
			getSunTimeForCalendar();
			return;
		}
		
		sunTime = calendar;
	}
	/**
	 * Builds a new SimpleDateFormat on each call. If parsing fails, the stack trace is printed and
	 * the returned Calendar keeps the current time set by Calendar.getInstance().
	 */
	private Calendar getCalendar(String time){
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormate);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(time));
		} catch (ParseException  e ) {
			e.printStackTrace();
		}
		 return cal;
	}
	
	/**
	 * 从用户出生时间和经度获取真太阳时
	 */
	private void  getSunTimeForCalendar(){
		//公历时北京时节(也就是东八区时间)
		
		int[] sc = getJinWeiShi();
		// sc[3] is 1 when the longitude is at or east of 120, so the longitude shift is added;
		// west of 120 it is subtracted.
		boolean isadd = false; 
		if(sc[3]==1){
			isadd = true;
		}
		
		
		System.out.println("原始时间1："+calendar.get(Calendar.HOUR_OF_DAY)+"时"+calendar.get(Calendar.MINUTE)+"分"+calendar.get(Calendar.SECOND)+"秒");
		/**
		 * 1.加减经纬时差
		 */
		if(isadd){
			// Calendar.add carries overflow into the larger fields, so a shift across midnight
			// also changes the date, and the table lookup below uses that new date.
			calendar.add(Calendar.HOUR_OF_DAY, sc[0]);//定位的经纬时加
			calendar.add(Calendar.MINUTE, sc[1]);
			calendar.add(Calendar.SECOND, sc[2]);
		}else{
			calendar.add(Calendar.HOUR_OF_DAY, -sc[0]);//定位的经纬时减
			calendar.add(Calendar.MINUTE, -sc[1]);
			calendar.add(Calendar.SECOND, -sc[2]);
		}
		System.out.println("平太阳时1："+calendar.get(Calendar.HOUR_OF_DAY)+"时"+calendar.get(Calendar.MINUTE)+"分"+calendar.get(Calendar.SECOND)+"秒");
		/**
		 * 2.加减时差，得出真太阳时
		 */
		Calendar shicha = getShiCha();
		// Only the time-of-day fields of the parsed offset are used; its date part is ignored.
		int hour = shicha.get(Calendar.HOUR_OF_DAY);
		int minute = shicha.get(Calendar.MINUTE);
		int second = shicha.get(Calendar.SECOND);
		System.out.println("时差1："+hour+"时"+minute+"分"+second+"秒");
		if(isAddXiuZheng){
			calendar.add(Calendar.HOUR_OF_DAY, hour);//+-修正时差
			calendar.add(Calendar.MINUTE, minute);
			calendar.add(Calendar.SECOND, second);
		}else{
			calendar.add(Calendar.HOUR_OF_DAY, -hour);//+-修正时差
			calendar.add(Calendar.MINUTE, -minute);
			calendar.add(Calendar.SECOND, -second);
		}
		
		
		
		System.out.println("真太阳时1："+calendar.get(Calendar.HOUR_OF_DAY)+"时"+calendar.get(Calendar.MINUTE)+"分"+calendar.get(Calendar.SECOND)+"秒");
		// sunTime becomes another reference to calendar, not a separate copy.
		sunTime =  calendar;
	}
	/**
	 * Returns {hours, minutes, seconds, direction} for the longitude difference from 120 degrees,
	 * at 4 minutes of time per degree. For 121.5, cha is 1.5 and f is 6.0, giving {0,6,0,1}. For
	 * 105, cha is -15 and f is 60, so fen 60 is split into {1,0,0,0}.
	 */
	private int[] getJinWeiShi(){
		// Rounds the longitude half-up to two decimals before taking the difference; for example,
		// 116.397 becomes 116.40.
		double cha =new BigDecimal(jingdu).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()-120;
		int  type = 0;
		// A zero difference counts as east, with all three amounts zero.
		if(cha>=0){
			type = 1;
			
		}
		
		double f = Math.abs(cha)*4;
		
		int fen = (int) (f);
		System.out.println("经纬时差1：fen = "+fen+",f = "+f);
		// Turns the fractional part of the minutes into seconds, truncated toward zero.
		int miao = (int) ((f-fen)*60);
		int hour = 0;
		if(miao>=60){
			fen = fen+miao/60;
			 
		}
		// Splits whole minutes into hours and minutes; for example, 75 minutes becomes 1 hour 15
		// minutes.
		if(fen>=60){
			hour = fen/60;
			fen = fen%60;
		}
		
		int results[]={hour,fen,miao,type};
		System.out.println("经纬时差："+results[0]+"时"+results[1]+"分"+results[2]+"秒");
		return results;
	}
	/**
	 * Builds a key such as "3月5日" with no padding on month or day, to match the table's first
	 * column exactly. The +1 is there because Calendar.MONTH is zero-based.
	 */
	private Calendar getShiCha(){
		// The fixed date prefix is there only so that the row's "H:mm:ss" text fits the full
		// timestamp pattern when it is parsed.
		String baseTime = "0000-00-00 ";
		int month = calendar.get(Calendar.MONTH)+1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String time = month+"月"+day+"日";
		String shicha = "";
		// Scans the rows in order and stops at the first matching key. The rows run from 1月1日 to
		// 12月31日 and include 2月29日.
		for (int i = 0; i < ShiChaBiao.length; i++) {
			String item[] = ShiChaBiao[i];
			if(!item[0].equals(time)){
				continue;
			}
			shicha = item[1];
			// Only the exact string "1" means add; any other value, such as "-1", means subtract.
			if(item[2].equals("1")){
				isAddXiuZheng  = true;
			}else{
				isAddXiuZheng = false;
			}
			break;
		}
		
		return getCalendar(baseTime+shicha);
	}
	
	/**
	 * Returns {year, month 1-12, day of month, hour 0-23, minute, second}; the +1 turns the
	 * zero-based Calendar month into 1-12.
	 */
	public int[] getSunTimeToArr(){
		int[] time = {sunTime.get(Calendar.YEAR),sunTime.get(Calendar.MONTH)+1,sunTime.get(Calendar.DAY_OF_MONTH),sunTime.get(Calendar.HOUR_OF_DAY),sunTime.get(Calendar.MINUTE),sunTime.get(Calendar.SECOND)};
		return time;
	}
	/**
	 * Builds text in the same layout as the input pattern. Month, day, hour, minute and second are
	 * padded to two digits; the year is shown as is.
	 */
	public String getSunTimeToString()
	{
		String str = "";
		str = getBeautifulInt(sunTime.get(Calendar.YEAR))+"-"+getBeautifulInt(sunTime.get(Calendar.MONTH)+1)+"-"+getBeautifulInt(sunTime.get(Calendar.DAY_OF_MONTH))+" "+getBeautifulInt(sunTime.get(Calendar.HOUR_OF_DAY))+":"+getBeautifulInt(sunTime.get(Calendar.MINUTE))+":"+getBeautifulInt(sunTime.get(Calendar.SECOND));
		return str;
	}
	
	/**
	 * Adds a leading zero to values below 10, so 7 becomes "07"; values of 10 or more are left as
	 * they are.
	 */
	private String getBeautifulInt(int num)
	{
		StringBuffer buffer = new StringBuffer();
		if(num<10)
		{
			buffer.append("0");
			buffer.append(Integer.toString(num));
		}
		else
			buffer.append(Integer.toString(num));
		return buffer.toString();
	}
	
	/**
	 * Returns the internal Calendar itself, so any change the caller makes also alters what the
	 * other two getters report.
	 */
	public Calendar getSunTimeToCalendar()
	{
		return sunTime;
	}
	
	/**
	 * The lookup uses exact string equality, so a key written differently, for example "03月05日",
	 * would never match. Every offset here is under one hour, so only minutes and seconds are
	 * non-zero. Because this is an instance field, each object builds its own copy of the array.
	 */
	private String[][] ShiChaBiao = {
			
			/**
			 * [日期，时差，是否增（1）减（-1）]
			 */
	//1-12月时差
	{"1月1日","0:03:09","-1"},
	{"1月2日","0:03:38","-1"},
	{"1月3日","0:04:06","-1"},
	{"1月4日","0:04:33","-1"},
	{"1月5日","0:05:01","-1"},
	{"1月6日","0:05:27","-1"},
	{"1月7日","0:05:54","-1"},
	{"1月8日","0:06:20","-1"},
	{"1月9日","0:06:45","-1"},
	{"1月10日","0:07:10","-1"},
	


	{"1月11日","0:07:35","-1"},
	{"1月12日","0:07:59","-1"},
	{"1月13日","0:08:22","-1"},
	{"1月14日","0:08:45","-1"},
	{"1月15日","0:09:07","-1"},
	{"1月16日","0:09:28","-1"},
	{"1月17日","0:09:49","-1"},
	{"1月18日","0:10:09","-1"},
	{"1月19日","0:10:28","-1"},
	{"1月20日","0:10:47","-1"},
	


	{"1月21日","0:11:05","-1"},
	{"1月22日","0:11:22","-1"},
	{"1月23日","0:11:38","-1"},
	{"1月24日","0:11:54","-1"},
	{"1月25日","0:12:08","-1"},
	{"1月26日","0:12:22","-1"},
	{"1月27日","0:12:35","-1"},
	{"1月28日","0:12:59","-1"},
	{"1月29日","0:13:10","-1"},
	{"1月30日","0:13:19","-1"},
	


	{"1月31日","0:13:37","-1"},
	{"2月1日","0:13:44","-1"},
	{"2月2日","0:13:50","-1"},
	{"2月3日","0:13:56","-1"},
	{"2月4日","0:14:01","-1"},
	{"2月5日","0:14:05","-1"},
	{"2月6日","0:14:09","-1"},
	{"2月7日","0:14:11","-1"},
	{"2月8日","0:14:13","-1"},
	{"2月9日","0:14:14","-1"},
	


	{"2月10日","0:14:15","-1"},
	{"2月11日","0:14:14","-1"},
	{"2月12日","0:14:13","-1"},
	{"2月13日","0:14:11","-1"},
	{"2月14日","0:14:08","-1"},
	{"2月15日","0:14:05","-1"},
	{"2月16日","0:14:01","-1"},
	{"2月17日","0:13:56","-1"},
	{"2月18日","0:13:51","-1"},
	{"2月19日","0:13:44","-1"},
	
	

	{"2月20日","0:13:38","-1"},
	{"2月21日","0:13:30","-1"},
	{"2月22日","0:13:22","-1"},
	{"2月23日","0:13:13","-1"},
	{"2月24日","0:13:04","-1"},
	{"2月25日","0:12:54","-1"},
	{"2月26日","0:12:43","-1"},
	{"2月27日","0:12:32","-1"},
	{"2月28日","0:12:21","-1"},
	{"2月29日","0:12:08","-1"},
	

	
	{"3月1日","0:11:56","-1"},
	{"3月2日","0:11:43","-1"},
	{"3月3日","0:11:29","-1"},
	{"3月4日","0:11:15","-1"},
	{"3月5日","0:11:01","-1"},
	{"3月6日","0:10:47","-1"},
	{"3月7日","0:10:32","-1"},
	{"3月8日","0:10:16","-1"},
	{"3月9日","0:10:01","-1"},
	{"3月10日","0:09:45","-1"},


	{"3月11日","0:09:28","-1"},
	{"3月12日","0:09:12","-1"},
	{"3月13日","0:08:55","-1"},
	{"3月14日","0:08:38","-1"},
	{"3月15日","0:08:21","-1"},
	{"3月16日","0:08:04","-1"},
	{"3月17日","0:07:46","-1"},
	{"3月18日","0:07:29","-1"},
	{"3月19日","0:07:11","-1"},
	{"3月20日","0:06:53","-1"},


	{"3月21日","0:06:35","-1"},
	{"3月22日","0:06:17","-1"},
	{"3月23日","0:05:58","-1"},
	{"3月24日","0:05:40","-1"},
	{"3月25日","0:05:22","-1"},
	{"3月26日","0:05:04","-1"},
	{"3月27日","0:04:45","-1"},
	{"3月28日","0:04:27","-1"},
	{"3月29日","0:04:09","-1"},
	{"3月30日","0:03:51","-1"},



	{"3月31日","0:03:33","-1"},
	{"4月1日","0:03:16","-1"},
	{"4月2日","0:02:58","-1"},
	{"4月3日","0:02:41","-1"},
	{"4月4日","0:02:24","-1"},
	{"4月5日","0:02:07","-1"},
	{"4月6日","0:01:50","-1"},
	{"4月7日","0:01:33","-1"},
	{"4月8日","0:01:17","-1"},
	{"4月9日","0:01:01","-1"},


	{"4月10日","0:00:46","-1"},
	{"4月11日","0:00:30","-1"},
	{"4月12日","0:00:16","-1"},
	{"4月13日","0:00:01","-1"},
	{"4月14日","0:00:13","1"},
	{"4月15日","0:00:27","1"},
	{"4月16日","0:00:41","1"},
	{"4月17日","0:00:54","1"},
	{"4月18日","0:01:06","1"},
	{"4月19日","0:01:19","1"},



	{"4月20日","0:01:31","1"},
	{"4月21日","0:01:42","1"},
	{"4月22日","0:01:53","1"},
	{"4月23日","0:02:04","1"},
	{"4月24日","0:02:14","1"},
	{"4月25日","0:02:23","1"},
	{"4月26日","0:02:33","1"},
	{"4月27日","0:02:41","1"},
	{"4月28日","0:02:49","1"},
	{"4月29日","0:02:57","1"},


	{"4月30日","0:03:04","1"},
	{"5月1日","0:03:10","1"},
	{"5月2日","0:03:16","1"},
	{"5月3日","0:03:21","1"},
	{"5月4日","0:03:26","1"},
	{"5月5日","0:03:30","1"},
	{"5月6日","0:03:33","1"},
	{"5月7日","0:03:36","1"},
	{"5月8日","0:03:39","1"},
	{"5月9日","0:03:40","1"},


	{"5月10日","0:03:42","1"},
	{"5月11日","0:03:42","1"},
	{"5月12日","0:03:42","1"},
	{"5月13日","0:03:42","1"},
	{"5月14日","0:03:41","1"},
	{"5月15日","0:03:39","1"},
	{"5月16日","0:03:37","1"},
	{"5月17日","0:03:34","1"},
	{"5月18日","0:03:31","1"},
	{"5月19日","0:03:27","1"},

  
	{"5月20日","0:03:23","1"},
	{"5月21日","0:03:18","1"},
	{"5月22日","0:03:13","1"},
	{"5月23日","0:03:07","1"},
	{"5月24日","0:03:01","1"},
	{"5月25日","0:02:54","1"},
	{"5月26日","0:02:47","1"},
	{"5月27日","0:02:39","1"},
	{"5月28日","0:02:31","1"},
	{"5月29日","0:02:22","1"},

  
	{"5月30日","0:02:13","1"},
	{"5月31日","0:02:04","1"},
	{"6月1日","0:01:54","1"},
	{"6月2日","0:01:44","1"},
	{"6月3日","0:01:34","1"},
	{"6月4日","0:01:23","1"},
	{"6月5日","0:01:12","1"},
	{"6月6日","0:01:00","1"},
	{"6月7日","0:00:48","1"},
	{"6月8日","0:00:36","1"},

	
	{"6月9日","0:00:24","1"},
	{"6月10日","0:00:12","1"},
	{"6月11日","0:00:01","1"},
	{"6月12日","0:00:14","-1"},
	{"6月13日","0:00:39","-1"},
	{"6月14日","0:00:52","-1"},
	{"6月15日","0:01:05","-1"},
	{"6月16日","0:01:18","-1"},
	{"6月17日","0:01:31","-1"},
	{"6月18日","0:01:45","-1"},

	
	{"6月19日","0:01:57","-1"},
	{"6月20日","0:02:10","-1"},
	{"6月21日","0:02:23","-1"},
	{"6月22日","0:02:36","-1"},
	{"6月23日","0:02:48","-1"},
	{"6月24日","0:03:01","-1"},
	{"6月25日","0:03:13","-1"},
	{"6月26日","0:03:25","-1"},
	{"6月27日","0:03:37","-1"},
	{"6月28日","0:03:49","-1"},

	
	{"6月29日","0:04:00","-1"},
	{"6月30日","0:04:11","-1"},
	{"7月1日","0:04:22","-1"},
	{"7月2日","0:04:33","-1"},
	{"7月3日","0:04:43","-1"},
	{"7月4日","0:04:53","-1"},
	{"7月5日","0:05:02","-1"},
	{"7月6日","0:05:11","-1"},
	{"7月7日","0:05:20","-1"},
	{"7月8日","0:05:28","-1"},


	{"7月9日","0:05:36","-1"},
	{"7月10日","0:05:43","-1"},
	{"7月11日","0:05:50","-1"},
	{"7月12日","0:05:56","-1"},
	{"7月13日","0:06:02","-1"},
	{"7月14日","0:06:08","-1"},
	{"7月15日","0:06:12","-1"},
	{"7月16日","0:06:16","-1"},
	{"7月17日","0:06:20","-1"},
	{"7月18日","0:06:23","-1"},


	{"7月19日","0:06:25","-1"},
	{"7月20日","0:06:27","-1"},
	{"7月21日","0:06:29","-1"},
	{"7月22日","0:06:29","-1"},
	{"7月23日","0:06:29","-1"},
	{"7月24日","0:06:29","-1"},
	{"7月25日","0:06:28","-1"},
	{"7月26日","0:06:26","-1"},
	{"7月27日","0:06:24","-1"},
	{"7月28日","0:06:21","-1"},


	{"7月29日","0:06:17","-1"},
	{"7月30日","0:06:13","-1"},
	{"7月31日","0:06:08","-1"},
	{"8月1日","0:06:03","-1"},
	{"8月2日","0:05:57","-1"},
	{"8月3日","0:05:51","-1"},
	{"8月4日","0:05:44","-1"},
	{"8月5日","0:05:36","-1"},
	{"8月6日","0:05:28","-1"},
	{"8月7日","0:05:19","-1"},


	{"8月8日","0:05:10","-1"},
	{"8月9日","0:05:00","-1"},
	{"8月10日","0:04:50","-1"},
	{"8月11日","0:04:39","-1"},
	{"8月12日","0:04:27","-1"},
	{"8月13日","0:04:15","-1"},
	{"8月14日","0:04:02","-1"},
	{"8月15日","0:03:49","-1"},
	{"8月16日","0:03:36","-1"},
	{"8月17日","0:03:21","-1"},

	
	{"8月18日","0:03:07","-1"},
	{"8月19日","0:02:51","-1"},
	{"8月20日","0:02:36","-1"},
	{"8月21日","0:02:20","-1"},
	{"8月22日","0:02:03","-1"},
	{"8月23日","0:01:47","-1"},
	{"8月24日","0:01:29","-1"},
	{"8月25日","0:01:12","-1"},
	{"8月26日","0:00:54","-1"},
	{"8月27日","0:00:35","-1"},

	
	{"8月28日","0:00:17","-1"},
	{"8月29日","0:00:02","-1"},
	{"8月30日","0:00:21","1"},
	{"8月31日","0:00:41","1"},
	{"9月1日","0:01:00","1"},
	{"9月2日","0:01:20","1"},
	{"9月3日","0:01:40","1"},
	{"9月4日","0:02:01","1"},
	{"9月5日","0:02:21","1"},
	{"9月6日","0:02:42","1"},

	
	{"9月7日","0:03:03","1"},
	{"9月8日","0:03:03","1"},
	{"9月9日","0:03:24","1"},
	{"9月10日","0:03:45","1"},
	{"9月11日","0:04:06","1"},
	{"9月12日","0:04:27","1"},
	{"9月13日","0:04:48","1"},
	{"9月14日","0:05:10","1"},
	{"9月15日","0:05:31","1"},
	{"9月16日","0:05:53","1"},

	
	{"9月17日","0:06:14","1"},
	{"9月18日","0:06:35","1"},
	{"9月19日","0:06:57","1"},
	{"9月20日","0:07:18","1"},
	{"9月21日","0:07:39","1"},
	{"9月22日","0:08:00","1"},
	{"9月23日","0:08:21","1"},
	{"9月24日","0:08:42","1"},
	{"9月25日","0:09:02","1"},
	{"9月26日","0:09:22","1"},

	
	{"9月27日","0:09:42","1"},
	{"9月28日","0:10:02","1"},
	{"9月29日","0:10:21","1"},
	{"9月30日","0:10:40","1"},
	{"10月1日","0:10:59","1"},
	{"10月2日","0:11:18","1"},
	{"10月3日","0:11:36","1"},
	{"10月4日","0:11:36","1"},
	{"10月5日","0:11:53","1"},
	{"10月6日","0:12:11","1"},

	
	{"10月7日","0:12:28","1"},
	{"10月8日","0:12:44","1"},
	{"10月9日","0:13:00","1"},
	{"10月10日","0:13:16","1"},
	{"10月11日","0:13:16","1"},
	{"10月12日","0:13:31","1"},
	{"10月13日","0:13:45","1"},
	{"10月14日","0:13:59","1"},
	{"10月15日","0:14:13","1"},
	{"10月16日","0:14:26","1"},


	{"10月17日","0:14:38","1"},
	{"10月18日","0:14:50","1"},
	{"10月19日","0:15:01","1"},
	{"10月20日","0:15:12","1"},
	{"10月21日","0:15:21","1"},
	{"10月22日","0:15:31","1"},
	{"10月23日","0:15:40","1"},
	{"10月24日","0:15:48","1"},
	{"10月25日","0:15:55","1"},
	{"10月26日","0:16:01","1"},


	{"10月27日","0:16:07","1"},
	{"10月28日","0:16:12","1"},
	{"10月29日","0:16:16","1"},
	{"10月30日","0:16:20","1"},
	{"10月31日","0:16:22","1"},
	{"11月1日","0:16:24","1"},
	{"11月2日","0:16:25","1"},
	{"11月3日","0:16:25","1"},
	{"11月4日","0:16:24","1"},
	{"11月5日","0:16:23","1"},


	{"11月6日","0:16:21","1"},
	{"11月7日","0:16:17","1"},
	{"11月8日","0:16:13","1"},
	{"11月9日","0:16:09","1"},
	{"11月10日","0:16:03","1"},
	{"11月11日","0:15:56","1"},
	{"11月12日","0:15:49","1"},
	{"11月13日","0:15:41","1"},
	{"11月14日","0:15:32","1"},
	{"11月15日","0:15:22","1"},


	{"11月16日","0:15:11","1"},
	{"11月17日","0:15:00","1"},
	{"11月18日","0:14:47","1"},
	{"11月19日","0:14:34","1"},
	{"11月20日","0:14:20","1"},
	{"11月21日","0:14:06","1"},
	{"11月22日","0:13:50","1"},
	{"11月23日","0:13:34","1"},
	{"11月24日","0:13:17","1"},
	{"11月25日","0:12:59","1"},


	{"11月26日","0:12:40","1"},
	{"11月27日","0:12:21","1"},
	{"11月28日","0:12:01","1"},
	{"11月29日","0:11:40","1"},
	{"11月30日","0:11:18","1"},
	{"12月1日","0:10:56","1"},
	{"12月2日","0:10:33","1"},
	{"12月3日","0:10:09","1"},
	{"12月4日","0:09:45","1"},
	{"12月5日","0:09:21","1"},


	{"12月6日","0:08:55","1"},
	{"12月7日","0:08:29","1"},
	{"12月8日","0:08:03","1"},
	{"12月9日","0:07:36","1"},
	{"12月10日","0:07:09","1"},
	{"12月11日","0:06:42","1"},
	{"12月12日","0:06:14","1"},
	{"12月13日","0:05:46","1"},
	{"12月14日","0:05:17","1"},
	{"12月15日","0:04:48","1"},


	{"12月16日","0:04:19","1"},
	{"12月17日","0:03:50","1"},
	{"12月18日","0:03:21","1"},
	{"12月19日","0:02:51","1"},
	{"12月20日","0:02:22","1"},
	{"12月21日","0:01:52","1"},
	{"12月22日","0:01:22","1"},
	{"12月23日","0:00:52","1"},
	{"12月24日","0:00:23","1"},
	{"12月25日","0:00:07","-1"},

	
	{"12月26日","0:00:37","-1"},
	{"12月27日","0:01:06","-1"},
	{"12月28日","0:01:36","-1"},
	{"12月29日","0:02:05","-1"},
	{"12月30日","0:02:34","-1"},
	{"12月31日","0:03:03","-1"}
	

	
	};
}
