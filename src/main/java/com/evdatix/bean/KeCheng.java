/*
 * Name, type and image url for one course. name and type have setters, but imgUrl has none, so
 * nothing in this class assigns it.
 */
package com.evdatix.bean;

/**
 * 课程（书目）：type 0 为本地图片，其他用 imgUrl 网络图片
 */
public class KeCheng {

	private String name;
	private int type;
	private String imgUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
