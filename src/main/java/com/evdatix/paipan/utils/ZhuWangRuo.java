/*
 * The constructor splits the eight characters, takes the day stem and its element, adds up
 * five-element strength in value and decides isWang. The getters only read this state. getWxData
 * rates each element against the month branch. The god-selection methods choose elements related
 * to the day element, picking by isWang.
 */
package com.evdatix.paipan.utils;

import com.evdatix.bean.BZ;
import com.evdatix.bean.GanZhi;
import com.evdatix.bean.ShiShen;
import com.evdatix.bean.WuXing;

import java.util.ArrayList;
import java.util.List;

/**
 * 由八字算四柱藏干十神、五行旺相休囚死与力量、日主旺弱及用神、喜神、忌神
 */
public class ZhuWangRuo {
	/**
	 * Array order fixes the indexes of value. getWxData also takes TianGan[2i] and TianGan[2i+1]
	 * as the two stems of WX[i].
	 */
	private static String[] WX = { "木", "火", "土", "金", "水" };

	private String[] bz;
	private String rigan;
	private String riwx;
	/**
	 * Strength per WX index, accumulated once in the constructor.
	 */
	private double[] value = new double[5];
	private boolean isWang;

	/**
	 * @param bazi
	 *            8个字，年干年支月干月支日干日支时干时支
	 */
	public ZhuWangRuo(String bazi) {
		bz = CommonClass.getBzArray(bazi);
		rigan = bz[4];
		riwx = CommonClass.tianganwuxing(rigan);
		// 五行力量：天干各1；地支按藏干分1（一藏1，二藏0.7/0.3，三藏0.6/0.3/0.1）；月令加倍
		double[][] w = { { 1 }, { 0.7, 0.3 }, { 0.6, 0.3, 0.1 } };
		// Pillars sit at i = 0, 2, 4, 6, with stem bz[i] and branch bz[i+1]. Only at i == 2, the
		// month pillar, are the hidden stems doubled. For example, a two-stem month branch adds
		// 1.4 and 0.6.
		for (int i = 0; i < 8; i += 2) {
			value[getWxIndex(CommonClass.tianganwuxing(bz[i]))] += 1;
			String[] cg = CommonClass.getDiZhiCG(bz[i + 1]);
			for (int j = 0; j < cg.length; j++) {
				value[getWxIndex(CommonClass.tianganwuxing(cg[j]))] += w[cg.length - 1][j] * (i == 2 ? 2 : 1);
			}
		}
		// 同我、生我为一党，过半为旺
		double tong = value[getWxIndex(riwx)] + value[getWxIndex(CommonClass.getWxBeiSheng(riwx))];
		// A tie counts as strong. With a total of 10.0, a party of 5.0 gives 身旺.
		isWang = tong * 2 >= sum(value);
	}

	private static int getWxIndex(String wx) {
		for (int i = 0; i < WX.length; i++) {
			if (WX[i].equals(wx)) {
				return i;
			}
		}
		// An unknown element falls back to index 0.
		return 0;
	}

	private static double sum(double[] arr) {
		double s = 0;
		for (double d : arr) {
			s += d;
		}
		return s;
	}

	private List<GanZhi> getCg(String zhi) {
		List<GanZhi> list = new ArrayList<GanZhi>();
		for (String gan : CommonClass.getDiZhiCG(zhi)) {
			list.add(new GanZhi(gan, CommonClass.getShiShenForGan(gan, rigan)));
		}
		return list;
	}

	public BZ getBZ() {
		// The BZ constructor receives year, month, hour and then day stem/branch, followed by
		// hidden stems for the year, month, day and hour branches.
		return new BZ(new GanZhi(bz[0]), new GanZhi(bz[1]), new GanZhi(bz[2]), new GanZhi(bz[3]),
				new GanZhi(bz[6]), new GanZhi(bz[7]), new GanZhi(bz[4]), new GanZhi(bz[5]),
				getCg(bz[1]), getCg(bz[3]), getCg(bz[5]), getCg(bz[7]));
	}

	/**
	 * 四柱藏干的十神，年月日时
	 */
	public String[][] getCangGanFuXing() {
		String[][] fx = new String[4][];
		for (int i = 0; i < 4; i++) {
			// Row i holds the ShiShen of the hidden stems of pillar i's branch, bz[2i+1].
			fx[i] = CommonClass.getShiShenForZhi2(bz[2 * i + 1], rigan).toArray(new String[0]);
		}
		return fx;
	}

	/**
	 * 木火土金水五项：旺相休囚死（按月支）、力量、八字个数、连藏干个数、所属十神
	 */
	public List<WuXing> getWxData() {
		// Phase order: equal to the month element is 旺, then getWxSheng, getWxBeiSheng and getWxKe
		// of it give 相, 休 and 囚, and anything else is 死.
		String ling = CommonClass.dizhiwuxing(bz[3]);
		List<WuXing> list = new ArrayList<WuXing>();
		for (int i = 0; i < 5; i++) {
			String wx = WX[i];
			String attr;
			if (wx.equals(ling)) {
				attr = "旺";
			} else if (wx.equals(CommonClass.getWxSheng(ling))) {
				attr = "相";
			} else if (wx.equals(CommonClass.getWxBeiSheng(ling))) {
				attr = "休";
			} else if (wx.equals(CommonClass.getWxKe(ling))) {
				attr = "囚";
			} else {
				attr = "死";
			}
			int zhuSum = 0;
			int yuSun = 0;
			// zhuSum counts stems and branches whose own element is wx. yuSun counts stems plus
			// every hidden stem of wx, so a branch can add to both counts.
			for (int j = 0; j < 8; j++) {
				if (j % 2 == 0) {
					if (CommonClass.tianganwuxing(bz[j]).equals(wx)) {
						zhuSum++;
						yuSun++;
					}
				} else {
					if (CommonClass.dizhiwuxing(bz[j]).equals(wx)) {
						zhuSum++;
					}
					for (String cg : CommonClass.getDiZhiCG(bz[j])) {
						if (CommonClass.tianganwuxing(cg).equals(wx)) {
							yuSun++;
						}
					}
				}
			}
			List<ShiShen> ss = new ArrayList<ShiShen>();
			ss.add(new ShiShen(CommonClass.getShiShen(CommonClass.TianGan[2 * i], rigan)));
			ss.add(new ShiShen(CommonClass.getShiShen(CommonClass.TianGan[2 * i + 1], rigan)));
			// Strength is rounded to one decimal: 2.36 → round(23.6) = 24 → 2.4.
			list.add(new WuXing(wx, Math.round(value[i] * 10) / 10.0, attr, ss, zhuSum, yuSun));
		}
		return list;
	}

	/**
	 * 日主旺弱
	 */
	public String getWRForXin() {
		return isWang ? "身旺" : "身弱";
	}

	/**
	 * 用神：身旺取克我（官杀），身弱取生我（印）
	 */
	public List<String> getXiShenForXin() {
		List<String> list = new ArrayList<String>();
		list.add(isWang ? CommonClass.getWxKe(riwx) : CommonClass.getWxBeiSheng(riwx));
		return list;
	}

	/**
	 * 喜神：身旺取我克（财）、我生（食伤），身弱取同我（比劫）
	 */
	public List<String> getXiShen() {
		List<String> list = new ArrayList<String>();
		if (isWang) {
			// Applying getWxSheng twice gives the element the day element overcomes in the
			// five-element cycle, the 财 of the comment.
			list.add(CommonClass.getWxSheng(CommonClass.getWxSheng(riwx)));
			list.add(CommonClass.getWxSheng(riwx));
		} else {
			list.add(riwx);
		}
		return list;
	}

	/**
	 * 忌神：身旺忌生我、同我，身弱忌克我、我生、我克
	 */
	public List<String> getJiShenForXin() {
		List<String> list = new ArrayList<String>();
		if (isWang) {
			list.add(CommonClass.getWxBeiSheng(riwx));
			list.add(riwx);
		} else {
			list.add(CommonClass.getWxKe(riwx));
			list.add(CommonClass.getWxSheng(riwx));
			list.add(CommonClass.getWxSheng(CommonClass.getWxSheng(riwx)));
		}
		return list;
	}
}
