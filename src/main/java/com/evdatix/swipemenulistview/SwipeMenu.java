/*
 * Holds one row's swipe menu as an ordered list of buttons.
 */
package com.evdatix.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行侧滑出来的菜单，按加入的顺序排列菜单项
 */
public class SwipeMenu {

	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	/**
	 * The live list is returned, so changes made through it change the menu.
	 */
	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
