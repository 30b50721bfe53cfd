/*
 * Pairs a name with a solarTime string. The fields are public, so code can read or write them
 * without the accessors.
 */
package com.evdatix.bean;

public class JieQi {
	/*
	 * "name": "立春", "solarTime":"2013-02-04 11:36:00"
	 */
	public String name;
	public String solarTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSolarTime() {
		return solarTime;
	}

	public void setSolarTime(String solarTime) {
		this.solarTime = solarTime;
	}

	/**
	 * Nothing is parsed or checked; solarTime is kept exactly as given.
	 */
	public JieQi(String name, String solarTime) {
		super();
		this.name = name;
		this.solarTime = solarTime;
	}

	@Override
	public String toString() {
		return "JieQi [name=" + name + ", solarTime=" + solarTime + "]";
	}

	public JieQi() {
		super();
	}

}
