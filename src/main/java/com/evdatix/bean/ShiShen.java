/*
 * Mostly read-only bean: only the one-argument constructor assigns name, and there are no setters.
 * introduction starts as an empty string rather than null, and toString shows only the name.
 */
package com.evdatix.bean;

/**
 * 十神：名称、简称与说明，由 assets/shishen.json 读入
 */
public class ShiShen {
	private String name;
	private String jname;
	private String introduction = "";

	public ShiShen() {
		super();
	}
	public ShiShen(String name) {
		super();
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public String getJname() {
		return jname;
	}
	public String getIntroduction() {
		return introduction;
	}
	@Override
	public String toString() {
		return "ShiShen [name=" + name + "]";
	}
}
