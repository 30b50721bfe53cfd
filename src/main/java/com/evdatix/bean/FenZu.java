/*
 * Group record of an int id, a guid and a display name. The two-argument constructor sets guid and
 * name but leaves id at 0; the no-argument constructor leaves every field at its default.
 */
package com.evdatix.bean;

/**
 * 用户分组（也用FinalDb存为表 FenZu）
 */
public class FenZu {

	private int id;
	private String groupGuid;
	private String name;

	public FenZu() {
		super();
	}

	public FenZu(String groupGuid, String name) {
		super();
		this.groupGuid = groupGuid;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupGuid() {
		return groupGuid;
	}

	public void setGroupGuid(String groupGuid) {
		this.groupGuid = groupGuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "FenZu [id=" + id + ", groupGuid=" + groupGuid + ", name=" + name + "]";
	}
}
