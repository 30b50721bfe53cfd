/*
 * Wraps one stem or branch name and derives its five-element label once in the constructor from
 * CommonClass lookups. shishen is optional and is set only by the two-argument constructor.
 */
package com.evdatix.bean;

import com.evdatix.paipan.utils.CommonClass;

/**
 * 单个天干或地支：名称、五行、十神（藏干用）
 */
public class GanZhi {
	private String name;
	private String wx;
	private String shishen;

	public GanZhi(String name) {
		super();
		this.name = name;
		// 天干、地支的五行，其他字符为空
		String wx = CommonClass.tianganwuxing(name);
		// The stem lookup runs first, and the branch lookup is used only when it returns an empty
		// string.
		this.wx = wx.equals("") ? CommonClass.dizhiwuxing(name) : wx;
	}

	public GanZhi(String name, String shishen) {
		this(name);
		this.shishen = shishen;
	}

	public String getName() {
		return name;
	}

	public String getWx() {
		return wx;
	}

	public String getShishen() {
		return shishen;
	}

	@Override
	public String toString() {
		return "GanZhi [name=" + name + ", wx=" + wx + ", shishen=" + shishen + "]";
	}
}
