/*
 * Serializable holder of a group name, its guid and a member count. The count is set by whoever
 * builds the object; nothing here computes it.
 */
package com.evdatix.bean;

import java.io.Serializable;

/**
 * 分组及其中的人数（分组管理列表用）
 */
public class UserType implements Serializable {

	private String name;
	private String groupGuid;
	private int count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupGuid() {
		return groupGuid;
	}

	public void setGroupGuid(String groupGuid) {
		this.groupGuid = groupGuid;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
