/*
 * Wraps one public list of ChartBean entries, which stays null until a caller assigns it.
 */
package com.evdatix.bean;

import java.util.ArrayList;

public class StaticsMessage {

	/**
	 * 统计出排盘页面。用到的数据 
	 */
	
	public ArrayList<ChartBean> list;
}
