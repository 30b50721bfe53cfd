/*
 * Pairs a name with a jingdu value stored as a boxed Double.
 */
package com.evdatix.bean;

public class LocationBean {
	private String name;
	/**
	 * Because it is boxed, it can be null, and unboxing a null into a double throws
	 * NullPointerException.
	 */
	private Double jingdu;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Double getJingdu() {
		return jingdu;
	}
	public void setJingdu(Double jingdu) {
		this.jingdu = jingdu;
	}
	@Override
	public String toString() {
		return "LocationBean [name=" + name + ", jingdu=" + jingdu + "]";
	}
	public LocationBean(String name, Double jingdu) {
		super();
		this.name = name;
		this.jingdu = jingdu;
	}
	public LocationBean() {
		super();
	}
	
	
}
