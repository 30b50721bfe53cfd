/*
 * Holds the settings for one swipe-menu button: title, title size in sp, title colour, background
 * drawable and width in px. Every property has a plain getter and setter.
 */
package com.evdatix.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {

	private String title;
	/**
	 * Defaults to 16 sp, in white.
	 */
	private int titleSize = 16;// sp
	private int titleColor = Color.WHITE;
	private Drawable background;
	/**
	 * Stays 0 until setWidth is called.
	 */
	private int width;// px

	public SwipeMenuItem(Context context) {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
