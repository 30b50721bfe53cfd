/*
 * Holds four pillar strings plus arrays of per-pillar labels. Setters fill it, and getSiZhuArr
 * packs the four pillar strings into one array.
 */
package com.evdatix.bean;

import java.util.List;

/**
 * 描述  四柱
 *    
 */
public class SiZhu {

	private String nianZhu ;
	private String yueZhu ;
	private String riZhu ;
	private String shiZhu ;
	private String[] shiShen;
	private String[] wangShuai;
	private String[] nayin;
	private List<String[]> kongw;

	
	public List<String[]> getKongw() {
		return kongw;
	}
	public void setKongw(List<String[]> kongw) {
		this.kongw = kongw;
	}
	public String getNianZhu() {
		return nianZhu;
	}
	public void setNianZhu(String nianZhu) {
		this.nianZhu = nianZhu;
	}
	public String getYueZhu() {
		return yueZhu;
	}
	public void setYueZhu(String yueZhu) {
		this.yueZhu = yueZhu;
	}
	public String getRiZhu() {
		return riZhu;
	}
	public void setRiZhu(String riZhu) {
		this.riZhu = riZhu;
	}
	public String getShiZhu() {
		return shiZhu;
	}
	public void setShiZhu(String shiZhu) {
		this.shiZhu = shiZhu;
	}
	public String[] getShiShen() {
		return shiShen;
	}
	public void setShiShen(String[] shiShen) {
		this.shiShen = shiShen;
	}
	public String[] getWangShuai() {
		return wangShuai;
	}
	public void setWangShuai(String[] wangShuai) {
		this.wangShuai = wangShuai;
	}
	public String[] getNayin() {
		return nayin;
	}
	public void setNayin(String[] nayin) {
		this.nayin = nayin;
	}
	
	/**
	 * Builds a new four-element array on each call, in the order nianZhu, yueZhu, riZhu, shiZhu.
	 * Unset pillars appear as null, and writing into the result does not change this object.
	 */
	public String[] getSiZhuArr(){
		String[] arr = new String[]{getNianZhu(),getYueZhu(),getRiZhu(),getShiZhu()};
		return arr;
	}
	
	
}
