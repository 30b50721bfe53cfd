/*
 * Serializable holder for one relation between pillars, with a getter and setter for every field
 * and no logic of its own. Values are stored exactly as given; nothing here checks that start and
 * len fit the drawing or that type names valid pillars.
 */
package com.evdatix.bean;

import java.io.Serializable;

/**
 * 合冲关系（连线用）：type 为参与的柱序号，如 12、123；start/len 与 start2/len2 为连线的起点与跨度
 */
public class HeChong2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String results;
	/**
	 * The setter keeps the caller's array and the getter returns it, so both sides share one
	 * array.
	 */
	private String[] ganzhi;
	private String wx;
	private int type;
	private int count;
	private int start;
	private int len;
	private int start2;
	private int len2;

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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getLen() {
		return len;
	}
	public void setLen(int len) {
		this.len = len;
	}
	public int getStart2() {
		return start2;
	}
	public void setStart2(int start2) {
		this.start2 = start2;
	}
	public int getLen2() {
		return len2;
	}
	public void setLen2(int len2) {
		this.len2 = len2;
	}
}
