/*
 * Derives the 胎元, 命宫, 身宫, 胎息 and 空亡 of a chart string that holds one character per slot: stem then
 * branch for the year, month, day and hour. The constructor splits the string into bz_arr, then
 * fills taiYuan, mingGong, taiXi and kongWang, with 纳音 values from CommonClass. getShenGong and
 * getSiZhuKW run only when called. Every step is an index lookup in the stem, branch and reordered
 * branch tables, and getShenGong writes into the same mingGong fields that getMingGong2 fills.
 */
package com.evdatix.paipan.utils;

import java.util.ArrayList;
import java.util.List;

public class MingGTaiY {
//	1.吾人待立身，先觅命与胎。2.五行中取义，十二地支排。
//	生于月令上，时辰把外胎。起月宫逆定，时辰宫顺来。
//	胎元与命宫，纳音两相待。是非精怪事，观此心自开。

	//	天干
	private static String[] TIGAN = new String[] { "甲", "乙", "丙", "丁",
			"戊", "己", "庚", "辛", "壬", "癸" };
	//	地支
	private static String[] DIZHI = new String[] { "子", "丑", "寅", "卯", "辰",
			"巳", "午", "未", "申", "酉", "戌", "亥" };
	//	起月的地支
	private String[] qiZhi = new String[] { "", "寅", "卯", "辰", "巳", "午",
			"未", "申", "酉", "戌", "亥", "子", "丑" };
	/**
	 * Branches counted backward from 子, indexed by month number minus one, so the 寅 month maps to
	 * 子 and the 卯 month to 亥.
	 */
	private String[] DIZHI2 = new String[] { "子", "亥", "戌", "酉", "申", "未",
			"午", "巳", "辰", "卯", "寅", "丑" };
	/**
	 * Branches counted backward from 卯; an hour branch's position here is the step getMingGong2
	 * adds, so 卯 gives 0 and 寅 gives 1.
	 */
	private String[] MAO = new String[] { "卯", "寅", "丑", "子", "亥", "戌",
			"酉", "申", "未", "午", "巳", "辰" };

	//	身宫------------------------
	private String[] SHENARR = new String[] { "子", "丑", "寅", "卯", "辰",
			"巳", "午", "未", "申", "酉", "戌", "亥" };
	private String[] SHEN = new String[] { "子", "丑", "寅", "卯", "辰", "巳",
			"午", "未", "申", "酉", "戌", "亥" };
	//	---------天干五合--------
	String[][] tianganwuhe = { { "甲己", "土" }, { "乙庚", "金" }, { "丙辛", "水" },
			{ "丁壬", "木" }, { "戊癸", "火" } };
	//	-----地支六合---------
	String[][] dizhiliuhe = { { "子丑", "土" }, { "寅亥", "木" }, { "卯戌", "火" },
			{ "辰酉", "金" }, { "巳申", "水" }, { "午未", "土" } };
	/**
	 * Set by the constructor through getMingGong2; a later getShenGong call replaces mingGong and
	 * mingGongNaYin with the 身宫 result.
	 */
	public String mingGong;
	public String taiYuan;
	public String taiXi;
	public String mingGongNaYin;
	public String taiYuanNaYin;
	public String taiXiNaYin;
	//	四柱八字，逐字拆分
	public String[] bz_arr;
	public String[] kongWang;//为某天的空亡

	/**
	 * sizhu_cf must run first because every later step reads bz_arr, and the string needs at least
	 * eight characters or the index-7 lookups throw.
	 */
	public MingGTaiY(String rqzz) {
		sizhu_cf(rqzz);
		getTaiYuan();
		getMingGong2();
		getTaiXi();
		getKongWang();
	}

	/**
	 * Makes one String per char, so each stem and branch must be a single char for slots 0..7 to
	 * line up as year, month, day and hour stem/branch pairs.
	 */
	private void sizhu_cf(String s) {
		char cc[] = s.toCharArray();
		bz_arr = new String[cc.length];
		for (int i = 0; i < cc.length; i++) {
			char ccc = cc[i];
			String a = Character.toString(ccc);
			bz_arr[i] = a;
		}
	}

	public void getTaiYuan() {
		int gan = 0;
		for (int i = 0; i < TIGAN.length; i++) {
			// Picks the stem after the month stem: 甲 gives 1 (乙), and 癸 gives 10, which wraps to 0
			// (甲).
			if (TIGAN[i].equals(bz_arr[2]))
				gan = i + 1;
		}
		if (gan >= 10)
			gan = gan % 10;

		String gann = TIGAN[gan];
		for (int i = 0; i < DIZHI.length; i++) {
			// Picks the branch three places after the month branch: 寅(2) gives 5, 巳, so a 甲寅 month
			// yields 胎元 乙巳.
			if (DIZHI[i].equals(bz_arr[3]))
				gan = i + 3;
		}
		if (gan >= 12)
			gan = gan % 12;

		String ganng = DIZHI[gan];

		taiYuan = gann + ganng;

		taiYuanNaYin = CommonClass.jiazinayin(taiYuan);
		System.out.println("胎元：" + taiYuan+ "  纳音："+taiYuanNaYin);
	}

	/**
	 * Returns the month number with 寅 as 1 and 丑 as 12; slot 0 is the empty string, so an input
	 * outside the table returns 0.
	 */
	private int getQiZhiID(String zhi) {
		int ZHIID = 0;
		for (int k = 0; k < qiZhi.length; k++) {
			if (zhi.equals(qiZhi[k]))
				ZHIID = k;
		}
		return ZHIID;
	}

	/**
	 * Returns the first match; an absent value also returns 0, which cannot be told apart from a
	 * match at slot 0.
	 */
	private int getStringArrIndex(String[] arr, String ss) {
		int ZHIID = 0;
		for (int k = 0; k < arr.length; k++) {
			if (arr[k].equals(ss)) {
				ZHIID = k;
				break;
			}
		}
		return ZHIID;
	}

	/**
	 * 求命宫
	 * 
	 * @return 命宫干支及其纳音
	 */
	// 命宫 逆排
	public String[] getMingGong2() {
		String mg[] = new String[2];

		/*
		 * 第一步：先找到出生的月份，找到月份中对应的地支在表一中对应地支的位置
		 */
		int yuezhi_index = getQiZhiID(bz_arr[3]) - 1;
		String zhi = DIZHI2[yuezhi_index];
		int zhi_index = getStringArrIndex(DIZHI, zhi);

		/*
		 * 第二步：根据出生时辰，找到对应表2的位置
		 */
		int shizhi_index = getStringArrIndex(MAO, bz_arr[7]);

		/*
		 * 第三步： 两步相加，相加后逐一计数，起处子宫为1，即得该命宫位置
		 */
		int start = zhi_index + shizhi_index;
		if (start > 11)
			start = start % 12;

		String mzhi = DIZHI[start];
		// Turns the resulting branch into its 寅-based month number, which picks that month's
		// ganzhi from the list CommonClass builds for the year stem.
		int mzhi_index = getStringArrIndex(qiZhi, mzhi);
		mingGong = CommonClass.getYearMonthsOfGanZhi(CommonClass
				.getYearForMonthStart(bz_arr[0]))[mzhi_index];
		mingGongNaYin = CommonClass.jiazinayin(mingGong);

		mg[0] = mingGong;
		mg[1] = mingGongNaYin;
		return mg;
	}

	public String[] getShenGong() {
		String sg[] = new String[2];
		/*
		 * 第一步：先找到出生的月份,查表一得到地支
		 */
		int yueNum = getQiZhiID(bz_arr[3]);
		// Maps the month number minus one onto branches starting at 子: a 寅 month gives 子, a 卯
		// month gives 丑.
		String str1 = SHENARR[yueNum - 1];
		/*
		 * 时支
		 */
		int s1 = getStringArrIndex(SHEN, bz_arr[7]) + 1;
		if (s1 > 10) {
			s1 = 22 - s1 + 1;
		} else {
			s1 = 10 - s1 + 1;
		}
		// One subtraction plus at most one +12 keeps s2 in 0..11. Example: 寅 month (子, position 1)
		// with 子 hour (10) gives -9, then 3, 卯, month number 2.
		int s2 = getStringArrIndex(SHEN, str1) + 1 - s1;
		if (s2 < 0) {
			s2 = 12 + s2;
		}
		String mzhi = SHENARR[s2];
		int mzhi_index = getStringArrIndex(qiZhi, mzhi);
		mingGong = CommonClass.getYearMonthsOfGanZhi(CommonClass
				.getYearForMonthStart(bz_arr[0]))[mzhi_index];
		mingGongNaYin = CommonClass.jiazinayin(mingGong);

		sg[0] = mingGong;
		sg[1] = mingGongNaYin;
		return sg;
	}

	/**
	 * Type 0 searches the stems and any other type the branches; returns the last match, or 0 when
	 * absent.
	 */
	private static int getBaseGanZhiId(String gz, int type) {
		int ganzhi_id = 0;
		if (type == 0) {
			for (int k = 0; k < TIGAN.length; k++) {
				if (gz.equals(TIGAN[k]))
					ganzhi_id = k;
			}
		} else {
			for (int k = 0; k < DIZHI.length; k++) {
				if (gz.equals(DIZHI[k]))
					ganzhi_id = k;
			}
		}
		return ganzhi_id;
	}

	/*
	 * 以日柱求空亡：日支序号减日干序号再减一（不大于零时加12），
	 * 得空亡的第二个地支位置，其前一位为第一个空亡地支。
	 */
	private void getKongWang() {
		// Ids are 1-based. 甲子 gives 1 and 1, so 1+12-1-1 = 11 and the result is 戌亥; 甲戌 gives 1 and
		// 11, so 9 and 申酉. In a valid 60-cycle pair the stem and branch share parity, which keeps
		// kwId odd from 1 to 11.
		int rgId = getBaseGanZhiId(bz_arr[4], 0) + 1;
		int rzId = getBaseGanZhiId(bz_arr[5], 1) + 1;
		int kwId = 0;
		if (rzId <= rgId) {
			kwId = rzId + 12 - rgId - 1;
		} else {
			kwId = rzId - rgId - 1;
		}
		kongWang = new String[2];
		kongWang[0] = DIZHI[kwId - 1];
		kongWang[1] = DIZHI[kwId];
		System.out.println("空亡：" + kongWang[0] + "\t" + kongWang[1]);
	}

	public static String[] getZhuKongWang(String gan, String zhi) {
		String[] kw = new String[2];
		int ganId = getBaseGanZhiId(gan, 0);
		int zhiId = getBaseGanZhiId(zhi, 1);
		// Uses zero-based ids: 甲子 gives 10, so 戌 then 亥; 甲戌 gives 20, which becomes 8, so 申 then
		// 酉.
		int index = zhiId + (TIGAN.length - ganId);
		System.out.println("index = " + index);
		if (index < DIZHI.length) {
			kw[0] = DIZHI[index];
		} else {
			index = index % 12;
			kw[0] = DIZHI[index];
		}

		// When index is 11, the second branch wraps to 子.
		if (index + 1 < DIZHI.length) {
			kw[1] = DIZHI[index + 1];
		} else {
			index = (index+ 1) % 12;
			kw[1] = DIZHI[index];
		}

		return kw;
	}

	/**
	 * Adds one pair per pillar in year, month, day, hour order, each from that pillar's own stem
	 * and branch.
	 */
	public List<String[]> getSiZhuKW() {
		List<String[]> list = new ArrayList<String[]>();
		list.add(getZhuKongWang(bz_arr[0], bz_arr[1]));
		list.add(getZhuKongWang(bz_arr[2], bz_arr[3]));
		list.add(getZhuKongWang(bz_arr[4], bz_arr[5]));
		list.add(getZhuKongWang(bz_arr[6], bz_arr[7]));
		return list;
	}

	private void getTaiXi() {
		// Takes the partners of the day stem in the stem five-combinations and of the day branch
		// in the branch six-combinations: a 甲子 day gives 己丑.
		taiXi = getOtherString(bz_arr[4], tianganwuhe)
				+ getOtherString(bz_arr[5], dizhiliuhe);
		taiXiNaYin = CommonClass.jiazinayin(taiXi);
		System.out.println("胎息：" + taiXi+"  纳音："+taiXiNaYin);
	}

	/**
	 * Each key is a two-char pair, so removing the matched char leaves its partner. No match
	 * returns an empty string, and the element column is never read.
	 */
	private String getOtherString(String str, String[][] arr) {
		String result = "";
		for (int i = 0; i < arr.length; i++) {
			String item = arr[i][0];
			if (item.contains(str)) {
				result = item.replace(str, "");
				break;
			}
		}
		return result;
	}

}
