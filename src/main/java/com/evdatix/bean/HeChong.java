/*
 * Holds a results string, a String array named ganzhi and a wx string, with a full constructor and
 * an empty one.
 */
package com.evdatix.bean;

import java.util.Arrays;

public class HeChong {
	private String results;
	private String[] ganzhi;
	private String wx;
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public String[] getGanzhi() {
		return ganzhi;
	}
	public void setGanzhi(String[] ganzhi) {
		this.ganzhi = ganzhi;
	}
	public String getWx() {
		return wx;
	}
	public void setWx(String wx) {
		this.wx = wx;
	}

	@Override
	public String toString() {
		return "HeChong [results=" + results + ", ganzhi="
				+ Arrays.toString(ganzhi) + ", wx=" + wx + "]";
	}
	public HeChong(String results, String[] ganzhi, String wx) {
		super();
		this.results = results;
		// Stores the caller's array itself, so later changes to it show up here and in toString.
		this.ganzhi = ganzhi;
		this.wx = wx;
	}
	public HeChong() {
		super();
	}
	
}
