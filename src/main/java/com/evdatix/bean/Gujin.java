/*
 * Pair of strings, oldData and newData, each with a getter and setter and no other logic.
 */
package com.evdatix.bean;

/**
 * 穷通宝鉴古文（oldData）与译文（newData）
 */
public class Gujin {

	private String oldData;
	private String newData;

	public String getOldData() {
		return oldData;
	}

	public void setOldData(String oldData) {
		this.oldData = oldData;
	}

	public String getNewData() {
		return newData;
	}

	public void setNewData(String newData) {
		this.newData = newData;
	}
}
