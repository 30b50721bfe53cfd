/*
 * Holds GanZhi values named nian, yue, ri, shi, dayun and liunian, each as a Gan and a Zhi, plus
 * four GanZhi lists named nianCg, yueCg, riCg and shiCg. The twelve-argument constructor fills the
 * eight nian, yue, ri and shi values and the four lists. The dayun and liunian values stay null
 * until their setters are called. bzToString and bzToStringArr read only those eight values, in
 * the order nian, yue, ri, shi, while the field declarations put shi before ri. toString leaves
 * out the dayun and liunian values.
 */
package com.evdatix.bean;

import java.util.List;

public class BZ {
	private GanZhi nianGan, nianZhi, yueGan, yueZhi, shiGan, shiZhi, riGan,
			riZhi, dayunGan, dayunZhi, liunianGan, liunianZhi;
	private List<GanZhi> nianCg, yueCg, shiCg, riCg;

	public GanZhi getDayunGan() {
		return dayunGan;
	}

	public void setDayunGan(GanZhi dayunGan) {
		this.dayunGan = dayunGan;
	}

	public GanZhi getDayunZhi() {
		return dayunZhi;
	}

	public void setDayunZhi(GanZhi dayunZhi) {
		this.dayunZhi = dayunZhi;
	}

	public GanZhi getLiunianGan() {
		return liunianGan;
	}

	public void setLiunianGan(GanZhi liunianGan) {
		this.liunianGan = liunianGan;
	}

	public GanZhi getLiunianZhi() {
		return liunianZhi;
	}

	public void setLiunianZhi(GanZhi liunianZhi) {
		this.liunianZhi = liunianZhi;
	}

	public GanZhi getNianGan() {
		return nianGan;
	}

	public void setNianGan(GanZhi nianGan) {
		this.nianGan = nianGan;
	}

	public GanZhi getNianZhi() {
		return nianZhi;
	}

	public void setNianZhi(GanZhi nianZhi) {
		this.nianZhi = nianZhi;
	}

	public GanZhi getYueGan() {
		return yueGan;
	}

	public void setYueGan(GanZhi yueGan) {
		this.yueGan = yueGan;
	}

	public GanZhi getYueZhi() {
		return yueZhi;
	}

	public void setYueZhi(GanZhi yueZhi) {
		this.yueZhi = yueZhi;
	}

	public GanZhi getShiGan() {
		return shiGan;
	}

	public void setShiGan(GanZhi shiGan) {
		this.shiGan = shiGan;
	}

	public GanZhi getShiZhi() {
		return shiZhi;
	}

	public void setShiZhi(GanZhi shiZhi) {
		this.shiZhi = shiZhi;
	}

	public GanZhi getRiGan() {
		return riGan;
	}

	public void setRiGan(GanZhi riGan) {
		this.riGan = riGan;
	}

	public GanZhi getRiZhi() {
		return riZhi;
	}

	public void setRiZhi(GanZhi riZhi) {
		this.riZhi = riZhi;
	}

	public List<GanZhi> getNianCg() {
		return nianCg;
	}

	public void setNianCg(List<GanZhi> nianCg) {
		this.nianCg = nianCg;
	}

	public List<GanZhi> getYueCg() {
		return yueCg;
	}

	public void setYueCg(List<GanZhi> yueCg) {
		this.yueCg = yueCg;
	}

	public List<GanZhi> getShiCg() {
		return shiCg;
	}

	public void setShiCg(List<GanZhi> shiCg) {
		this.shiCg = shiCg;
	}

	public List<GanZhi> getRiCg() {
		return riCg;
	}

	public void setRiCg(List<GanZhi> riCg) {
		this.riCg = riCg;
	}

	@Override
	public String toString() {
		return "BZ [nianGan=" + nianGan + ", nianZhi=" + nianZhi + ", yueGan="
				+ yueGan + ", yueZhi=" + yueZhi + ", shiGan=" + shiGan
				+ ", shiZhi=" + shiZhi + ", riGan=" + riGan + ", riZhi="
				+ riZhi + ", nianCg=" + nianCg + ", yueCg=" + yueCg
				+ ", shiCg=" + shiCg + ", riCg=" + riCg + "]";
	}

	/**
	 * The parameters put riCg before shiCg. A caller passing them in field order would swap the
	 * two lists.
	 */
	public BZ(GanZhi nianGan, GanZhi nianZhi, GanZhi yueGan, GanZhi yueZhi,
			GanZhi shiGan, GanZhi shiZhi, GanZhi riGan, GanZhi riZhi,
			List<GanZhi> nianCg, List<GanZhi> yueCg, List<GanZhi> riCg,
			List<GanZhi> shiCg) {
		super();
		this.nianGan = nianGan;
		this.nianZhi = nianZhi;
		this.yueGan = yueGan;
		this.yueZhi = yueZhi;
		this.shiGan = shiGan;
		this.shiZhi = shiZhi;
		this.riGan = riGan;
		this.riZhi = riZhi;
		this.nianCg = nianCg;
		this.yueCg = yueCg;
		this.shiCg = shiCg;
		this.riCg = riCg;
	}

	/**
	 * Leaves every field null. Set at least the eight values that bzToString reads before calling
	 * it.
	 */
	public BZ() {
		super();
	}

	/**
	 * Each of the eight GanZhi must be non-null or getName throws NullPointerException. Names are
	 * joined with no separator, so eight one-character names give an eight-character string.
	 */
	public String bzToString() {
		String bz = nianGan.getName() + nianZhi.getName() + yueGan.getName()
				+ yueZhi.getName() + riGan.getName() + riZhi.getName()
				+ shiGan.getName() + shiZhi.getName();
		return bz;
	}

	/**
	 * Indexes 0 and 1 hold the nian Gan and Zhi, 2 and 3 yue, 4 and 5 ri, and 6 and 7 shi.
	 */
	public String[] bzToStringArr() {
		String[] bz = { nianGan.getName(), nianZhi.getName(), yueGan.getName(),
				yueZhi.getName(), riGan.getName(), riZhi.getName(),
				shiGan.getName(), shiZhi.getName() };
		return bz;
	}
}
