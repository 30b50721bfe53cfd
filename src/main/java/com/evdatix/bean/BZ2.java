/*
 * Carries fourteen String values: the nian, yue, ri, shi, dayun and liunian names as in BZ, each a
 * Gan and a Zhi, plus a liuyue Gan and Zhi. It is Serializable, so Java serialization can carry
 * it. Unlike BZ it stores plain Strings rather than GanZhi objects and has only the implicit
 * no-argument constructor. Every field starts null until its setter runs.
 */
package com.evdatix.bean;

import java.io.Serializable;

public class BZ2 implements Serializable {
	/**
	 * These fields are ordered nian, yue, ri, shi, matching the order that BZ.bzToString emits
	 * rather than BZ's own field order. The liuyue pair exists only here, with no counterpart in
	 * BZ.
	 */
	private String nianGan, nianZhi, yueGan, yueZhi, riGan,
			riZhi, shiGan, shiZhi, dayunGan,
			dayunZhi, liunianGan, liunianZhi, liuyueGan, liuyueZhi;
	
	
	public String getNianGan() {
		return nianGan;
	}
	public void setNianGan(String nianGan) {
		this.nianGan = nianGan;
	}
	public String getNianZhi() {
		return nianZhi;
	}
	public void setNianZhi(String nianZhi) {
		this.nianZhi = nianZhi;
	}
	public String getYueGan() {
		return yueGan;
	}
	public void setYueGan(String yueGan) {
		this.yueGan = yueGan;
	}
	public String getYueZhi() {
		return yueZhi;
	}
	public void setYueZhi(String yueZhi) {
		this.yueZhi = yueZhi;
	}
	public String getRiGan() {
		return riGan;
	}
	public void setRiGan(String riGan) {
		this.riGan = riGan;
	}
	public String getRiZhi() {
		return riZhi;
	}
	public void setRiZhi(String riZhi) {
		this.riZhi = riZhi;
	}
	public String getShiGan() {
		return shiGan;
	}
	public void setShiGan(String shiGan) {
		this.shiGan = shiGan;
	}
	public String getShiZhi() {
		return shiZhi;
	}
	public void setShiZhi(String shiZhi) {
		this.shiZhi = shiZhi;
	}
	public String getDayunGan() {
		return dayunGan;
	}
	public void setDayunGan(String dayunGan) {
		this.dayunGan = dayunGan;
	}
	public String getDayunZhi() {
		return dayunZhi;
	}
	public void setDayunZhi(String dayunZhi) {
		this.dayunZhi = dayunZhi;
	}
	public String getLiunianGan() {
		return liunianGan;
	}
	public void setLiunianGan(String liunianGan) {
		this.liunianGan = liunianGan;
	}
	public String getLiunianZhi() {
		return liunianZhi;
	}
	public void setLiunianZhi(String liunianZhi) {
		this.liunianZhi = liunianZhi;
	}
	public String getLiuyueGan() {
		return liuyueGan;
	}
	public void setLiuyueGan(String liuyueGan) {
		this.liuyueGan = liuyueGan;
	}
	public String getLiuyueZhi() {
		return liuyueZhi;
	}
	public void setLiuyueZhi(String liuyueZhi) {
		this.liuyueZhi = liuyueZhi;
	}
	/**
	 * Prints all fourteen values in field order. A field that was never set prints as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "BZ2 [nianGan=" + nianGan + ", nianZhi=" + nianZhi + ", yueGan="
				+ yueGan + ", yueZhi=" + yueZhi + ", riGan=" + riGan
				+ ", riZhi=" + riZhi + ", shiGan=" + shiGan + ", shiZhi="
				+ shiZhi + ", dayunGan=" + dayunGan + ", dayunZhi=" + dayunZhi
				+ ", liunianGan=" + liunianGan + ", liunianZhi=" + liunianZhi
				+ ", liuyueGan=" + liuyueGan + ", liuyueZhi=" + liuyueZhi + "]";
	}
	
	

}
