/*
 * Holds one record of seven String fields: an id, then three fields for man and three for woman.
 * Numeric-looking values, such as the man and woman values in the sample, stay as text, so a
 * caller must parse them itself. There is a full constructor and an empty one; the empty one
 * leaves every field null for the setters to fill.
 */
package com.evdatix.bean;

public class ChengGuGe {
	
	private String id,types_man,man,notes_man,woman,types_woman,notes_woman;//{'id': '1', 
																			//'woman': '2', 
																			//'types_woman': 'types_woman', 
																			//'man': '1', 
																			//'types_man': 'types_man',
																			//'notes_man': 'notes_man', 
																			//'notes_woman': 'notes_woman'}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTypes_man() {
		return types_man;
	}
	public void setTypes_man(String types_man) {
		this.types_man = types_man;
	}
	public String getMan() {
		return man;
	}
	public void setMan(String man) {
		this.man = man;
	}
	public String getNotes_man() {
		return notes_man;
	}
	public void setNotes_man(String notes_man) {
		this.notes_man = notes_man;
	}
	public String getWoman() {
		return woman;
	}
	public void setWoman(String woman) {
		this.woman = woman;
	}
	public String getTypes_woman() {
		return types_woman;
	}
	public void setTypes_woman(String types_woman) {
		this.types_woman = types_woman;
	}
	public String getNotes_woman() {
		return notes_woman;
	}
	public void setNotes_woman(String notes_woman) {
		this.notes_woman = notes_woman;
	}
	/**
	 * The arguments follow the field order. The man group goes types_man, man, notes_man, but the
	 * woman group goes woman, types_woman, notes_woman, so the value comes first for woman and
	 * second for man.
	 */
	public ChengGuGe(String id, String types_man, String man,
			String notes_man, String woman, String types_woman,
			String notes_woman) {
		this.id = id;
		this.types_man = types_man;
		this.man = man;
		this.notes_man = notes_man;
		this.woman = woman;
		this.types_woman = types_woman;
		this.notes_woman = notes_woman;
	}
	@Override
	public String toString() {
		return "ChengGuGe [id=" + id + ", types_man=" + types_man + ", man="
				+ man + ", notes_man=" + notes_man + ", woman=" + woman
				+ ", types_woman=" + types_woman + ", notes_woman="
				+ notes_woman + "]";
	}
	public ChengGuGe() {
	}
	
}
