/*
 * Mutable record of a ganzhi string and two ints, year and sui, which default to 0 until set;
 * toString prints all three.
 */
package com.evdatix.bean;

/**
 * 流年：干支、公历年、虚岁
 */
public class LiuNian {
	private String ganZhi;
	private int year;
	private int sui;

	public String getGanZhi() {
		return ganZhi;
	}
	public void setGanZhi(String ganZhi) {
		this.ganZhi = ganZhi;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getSui() {
		return sui;
	}
	public void setSui(int sui) {
		this.sui = sui;
	}
	@Override
	public String toString() {
		return "LiuNian [ganZhi=" + ganZhi + ", year=" + year + ", sui=" + sui + "]";
	}
}
