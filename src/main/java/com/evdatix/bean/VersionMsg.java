/*
 * Read-only bean of version name, time and content strings. With no setters or constructors, the
 * fields are filled only by reflection, and toString prints all three.
 */
package com.evdatix.bean;

/**
 * 版本记录（AppMsg.json 中 data 的一项）
 */
public class VersionMsg {

	private String versionName;
	private String time;
	private String content;

	public String getVersionName() {
		return versionName;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "VersionMsg [versionName=" + versionName + ", time=" + time + ", content=" + content + "]";
	}
}
