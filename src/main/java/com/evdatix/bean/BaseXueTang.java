/*
 * Holds a title and url with getters only; with no setters or constructors, the values arrive
 * through reflection such as Gson parsing.
 */
package com.evdatix.bean;

/**
 * 八字漫画的一项（服务器 data.items[] 的一项，用Gson解析）
 */
public class BaseXueTang {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
