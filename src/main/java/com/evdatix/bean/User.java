/*
 * Serializable user record, mapped by the afinal @Table annotation to the SQLite table bzp_user.
 * It carries birth date-time parts, sex, location, leap-month values, linking ids and reminder
 * settings. Fields are set one by one through setters or copied all at once from a User2 by
 * setUser. toString prints every field.
 */
package com.evdatix.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * User 该类用来存用户的信息，方便排盘。
 * 对应于数据库的字段
 *
 */
@Table(name="bzp_user")
public class User implements Serializable {
	
	private int id;
	/**
	 * Capitalised field name; setName assigns it without this because the parameter differs only
	 * in case.
	 */
	private String Name;
	/**
	 * Paired with leapMonth, which stores the month number. The two are set independently, and
	 * nothing here keeps them consistent.
	 */
	private boolean isleapMonth;    //是否有闰月
	private int leapMonth;         //存闰的月份
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;
	private int sex;
	private String loaction;
	private double jing;
	/**
	 * solarTime, lunarTime and sunTime are strings kept beside the numeric year-to-second fields.
	 * Nothing here derives one from another, so callers must keep them in step.
	 */
	private String solarTime;
	private String lunarTime;
	private String sunTime;
	
	private int type;
	/**
	 * guid, parentGuid and groupGuid are plain strings that link records; no format or presence is
	 * checked here.
	 */
	private String guid;
	private String parentGuid;
	
	private int birthdayRemindType;
	
	private boolean star;                       
	
	private String groupGuid;     //用户隶属于一个组
	
	
	private String sortLetters;
	
	private boolean hasBirthdayRemind;//是否进行生日的提醒
	
	private String sizhu;
	

	/**
	 * 是否进行生日提醒
	 * @return
	 */
	public boolean isHasBirthdayRemind() {
		return hasBirthdayRemind;
	}


	public void setHasBirthdayRemind(boolean hasBirthdayRemind) {
		this.hasBirthdayRemind = hasBirthdayRemind;
	}


	public int getBirthdayRemindType() {
		return birthdayRemindType;
	}


	public void setBirthdayRemindType(int birthdayRemindType) {
		this.birthdayRemindType = birthdayRemindType;
	}


	public String getGroupGuid() {
		return groupGuid;
	}


	public void setGroupGuid(String groupGuid) {
		this.groupGuid = groupGuid;
	}


	public boolean isStar() {
		return star;
	}


	public void setStar(boolean star) {
		this.star = star;
	}


	public String getSortLetters() {
		return sortLetters;
	}


	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}


	public String getParentGuid() {
		return parentGuid;
	}


	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
	}


	public String getGuid() {
		return guid;
	}


	public void setGuid(String guid) {
		this.guid = guid;
	}


	
	public int getLeapMonth() {
		return leapMonth;
	}


	public void setLeapMonth(int leapMonth) {
		this.leapMonth = leapMonth;
	}


	public String getSunTime() {
		return sunTime;
	}


	public void setSunTime(String sunTime) {
		this.sunTime = sunTime;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	public String getSolarTime() {
		return solarTime;
	}


	public void setSolarTime(String solarTime) {
		this.solarTime = solarTime;
	}


	public String getLunarTime() {
		return lunarTime;
	}


	public void setLunarTime(String lunarTime) {
		this.lunarTime = lunarTime;
	}


	public boolean isIsleapMonth() {
		return isleapMonth;
	}


	public void setIsleapMonth(boolean isleapMonth) {
		this.isleapMonth = isleapMonth;
	}


	public double getJing() {
		return jing;
	}


	public void setJing(double jing) {
		this.jing = jing;
	}


	public int getYear() {
		return year;
	}


	public void setYear(int year) {
		this.year = year;
	}


	public int getMonth() {
		return month;
	}


	public void setMonth(int month) {
		this.month = month;
	}


	public int getDay() {
		return day;
	}


	public void setDay(int day) {
		this.day = day;
	}


	public int getHour() {
		return hour;
	}


	public void setHour(int hour) {
		this.hour = hour;
	}


	public int getMinute() {
		return minute;
	}


	public void setMinute(int minute) {
		this.minute = minute;
	}


	public int getSecond() {
		return second;
	}


	public void setSecond(int second) {
		this.second = second;
	}


	public int getSex() {
		return sex;
	}


	public void setSex(int sex) {
		this.sex = sex;
	}


	public String getLoaction() {
		return loaction;
	}


	public void setLoaction(String loaction) {
		this.loaction = loaction;
	}

	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getName() {
		return Name;
	}


	public void setName(String name) {
		Name = name;
	}


	
	
	public String getSizhu() {
		return sizhu;
	}


	public void setSizhu(String sizhu) {
		this.sizhu = sizhu;
	}


	/**
	 * Covers all 25 fields. Update it together with setUser whenever a field is added.
	 */
	@Override
	public String toString() {
		return "User [id=" + id + ", Name=" + Name + ", isleapMonth="
				+ isleapMonth + ", leapMonth=" + leapMonth + ", year=" + year
				+ ", month=" + month + ", day=" + day + ", hour=" + hour
				+ ", minute=" + minute + ", second=" + second + ", sex=" + sex
				+ ", loaction=" + loaction + ", jing=" + jing + ", solarTime="
				+ solarTime + ", lunarTime=" + lunarTime + ", sunTime="
				+ sunTime + ", type=" + type + ", guid=" + guid
				+ ", parentGuid=" + parentGuid + ", groupGuid=" + groupGuid
				+ ", star=" + star + ", sortLetters=" + sortLetters
				+ ", hasBirthdayRemind=" + hasBirthdayRemind
				+ ", birthdayRemindType=" + birthdayRemindType + ", siZhu = "+sizhu+"]";
	}


	/**
	 * Copies each of the 25 fields from the User2 one by one and overwrites this object's values,
	 * id included. A null argument throws NullPointerException at the first getter call. A field
	 * added to User needs a matching line here, or it keeps its previous value.
	 */
	public void setUser(User2 user) {
		this.id = user.getId();
		this.Name = user.getName();
		
		this.isleapMonth = user.isIsleapMonth();
		this.leapMonth = user.getLeapMonth();
		this.year = user.getYear();
		this.month = user.getMonth();
		this.day = user.getDay();
		this.hour = user.getHour();
		this.minute = user.getMinute();
		this.second = user.getSecond();
		this.sex = user.getSex();
		this.loaction = user.getLoaction();
		this.jing = user.getJing();
		this.solarTime = user.getSolarTime();
		this.lunarTime = user.getLunarTime();
		this.sunTime = user.getSunTime();
		
		this.type = user.getType();
		this.guid = user.getGuid();
		this.parentGuid = user.getParentGuid();
		this.birthdayRemindType = user.getBirthdayRemindType();
		this.star = user.isStar();
		this.hasBirthdayRemind = user.isHasBirthdayRemind();
		this.groupGuid = user.getGroupGuid();
		this.sortLetters = user.getSortLetters();
		this.sizhu = user.getSizhu();
	}

	
}
