/*
 * Holds string arrays and lists named sui, daYun, wangShuai, shiShen, naYin, ganzhiShiShen and
 * shensha, plus an int array named nian. Only the implicit no-argument constructor exists, so
 * every field starts null. The getters hand back the stored references, so a caller changing a
 * returned array or list changes this object.
 */
package com.evdatix.bean;

import java.util.Arrays;
import java.util.List;

public class DaYun {
	private String[] sui;
	public String[] getSui() {
		return sui;
	}

	public void setSui(String[] sui) {
		this.sui = sui;
	}

	private int[] nian;// 大运起运时间
	private List<String[]> ganzhiShiShen;
	/**
	 * A list of lists: each outer element is its own list of strings.
	 */
	private List<List<String>> shensha;
	private String[] daYun;// 大运
	private String[] wangShuai;// 旺衰
	private String[] shiShen;// 十神
	private String[] naYin;// 纳音

	public int[] getNian() {
		return nian;
	}

	public void setNian(int[] nian) {
		this.nian = nian;
	}

	public List<String[]> getGanzhiShiShen() {
		return ganzhiShiShen;
	}

	public void setGanzhiShiShen(List<String[]> ganzhiShiShen) {
		this.ganzhiShiShen = ganzhiShiShen;
	}

	public List<List<String>> getShensha() {
		return shensha;
	}

	public void setShensha(List<List<String>> shensha) {
		this.shensha = shensha;
	}

	public String[] getDaYun() {
		return daYun;
	}

	public void setDaYun(String[] daYun) {
		this.daYun = daYun;
	}

	public String[] getWangShuai() {
		return wangShuai;
	}

	public void setWangShuai(String[] wangShuai) {
		this.wangShuai = wangShuai;
	}

	public String[] getShiShen() {
		return shiShen;
	}

	public void setShiShen(String[] shiShen) {
		this.shiShen = shiShen;
	}

	public String[] getNaYin() {
		return naYin;
	}

	public void setNaYin(String[] naYin) {
		this.naYin = naYin;
	}

	/**
	 * Arrays.toString prints the array contents rather than identity hashes. The sui and nian
	 * fields are left out of the output.
	 */
	@Override
	public String toString() {
		return "DaYun [daYun=" + Arrays.toString(daYun) + ", wangShuai="
				+ Arrays.toString(wangShuai) + ", shiShen="
				+ Arrays.toString(shiShen) + ", naYin=" + Arrays.toString(naYin)
				+ ", shensha=" + shensha + ", ganzhiShiShen=" + ganzhiShiShen
				+ "]";
	}

}
