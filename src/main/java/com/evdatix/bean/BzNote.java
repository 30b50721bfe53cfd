/*
 * Mutable record of one note tied to its owner twice, by int parentId and by string parentGuid,
 * and nothing here keeps the two in step. id and parentId default to 0 until set, and toString
 * prints all four fields.
 */
package com.evdatix.bean;

/**
 * 命主的笔记（用FinalDb存为表 BzNote）
 */
public class BzNote {

	private int id;
	private int parentId;       //所属用户的id
	private String parentGuid;  //所属用户的guid
	private String note;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getParentGuid() {
		return parentGuid;
	}

	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public String toString() {
		return "BzNote [id=" + id + ", parentId=" + parentId + ", parentGuid=" + parentGuid
				+ ", note=" + note + "]";
	}
}
