package com.evdatix.swipemenulistview;

/**
 * 抽象了侧滑显示的menu的创建，由外部实现决定menu中显示哪些item
 */
public interface SwipeMenuCreator {
	/**
	 * 向传入的SwipeMenu中添加要显示的item
	 * @param menu
	 * 	要填充item的SwipeMenu
	 */
    void create(SwipeMenu menu);
}
