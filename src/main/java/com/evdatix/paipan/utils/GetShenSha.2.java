package com.evdatix.paipan.utils;

import com.evdatix.bean.BZ;

import java.util.ArrayList;
import java.util.List;

public class GetShenSha {
	/**
	 * Nearly every lookup reads bz, so it must be set before any method runs; a null bz throws
	 * NullPointerException.
	 */
	private BZ bz;

	/**
	 * 禄马：禄神与驿马同见
	 */
	private String getLuMa(String basezhi, String zhi) {
		String results = "";
		String lus = getLuShen(zhi);
		String ym = "";
		// 驿马按日支或年支查
		if (!getYiMa(bz.getRiZhi().getName(), zhi).equals("")
				|| !getYiMa(bz.getNianZhi().getName(), zhi).equals("")) {
			ym = "驿马";
		}
		if (lus.equals("禄神") && ym.equals("驿马")) {
			results = "禄马";
		}
		return results;
	}

	/**
	 * 将星
	 */
	private String getJiangXing(String basezhi, String zhi) {
		String results = "";
		if (("寅午戌".contains(basezhi) && zhi.equals("午"))
				|| ("亥卯未".contains(basezhi) && zhi.equals("卯"))
				|| ("巳酉丑".contains(basezhi) && zhi.equals("酉"))
				|| ("申子辰".contains(basezhi) && zhi.equals("子"))) {
			results = "将星";
		}
		return results;
	}

	/**
	 * 天德贵人（按月支查）
	 */
	private String getTianDeGuiRen(String sizhu) {
		String results = "";
		String yuezhi = bz.getYueZhi().getName();
		// td[index] assumes getZhiId numbers the twelve branches in the same order as this table.
		// An id outside 0 to 11 throws ArrayIndexOutOfBoundsException.
		int index = CommonClass.getZhiId(yuezhi);
		String[] td = { "巳", "庚", "丁", "申", "壬", "辛", "亥", "甲", "癸",
				"寅", "丙", "乙" };
		// The table mixes stems and branches, so contains on the whole pillar matches either
		// character. For example, "甲子" hits an entry of "甲" or of "子".
		if (sizhu.contains(td[index])) {
			results = "天德";
		}
		return results;
	}

	/**
	 * 天德合（按月支查）
	 */
	private String getTianDeHe(String sizhu) {
		String results = "";
		String yuezhi = bz.getYueZhi().getName();
		int index = CommonClass.getZhiId(yuezhi);
		String[] td = { "申", "乙", "壬", "巳", "丁", "丙", "寅", "己", "戊",
				"亥", "辛", "庚" };
		if (sizhu.contains(td[index])) {
			results = "天德合";
		}
		return results;
	}

	/**
	 * 月德贵人（按月支查）
	 */
	private String getYueDeGuiRen(String gan) {
		String results = "";
		String yuezhi = bz.getYueZhi().getName();
		if (("寅午戌".contains(yuezhi) && gan.equals("丙"))
				|| ("亥卯未".contains(yuezhi) && gan.equals("甲"))
				|| ("巳酉丑".contains(yuezhi) && gan.equals("庚"))
				|| ("申子辰".contains(yuezhi) && gan.equals("壬"))) {
			results = "月德";
		}
		return results;
	}

	/**
	 * 月德合（按月支查）
	 */
	private String getYueDeHe(String gan) {
		String results = "";
		String yuezhi = bz.getYueZhi().getName();
		// contains is used here rather than equals as in 月德, so a whole pillar string passed as
		// gan also matches.
		if (("寅午戌".contains(yuezhi) && gan.contains("辛"))
				|| ("亥卯未".contains(yuezhi) && gan.contains("己"))
				|| ("巳酉丑".contains(yuezhi) && gan.contains("乙"))
				|| ("申子辰".contains(yuezhi) && gan.contains("丁"))) {
			results = "月德合";
		}
		return results;
	}

	/**
	 * 天赦（按月令季节与日柱查）
	 */
	private String getTianShe() {
		String results = "";
		String rizhu = bz.getRiGan().getName() + bz.getRiZhi().getName();
		// The season comes from the month branch, and the day pillar is stem followed by branch,
		// e.g. "戊寅".
		String jijie = CommonClass.getJiJie(bz.getYueZhi().getName());
		if ((jijie.equals("春季") && rizhu.equals("戊寅"))
				|| (jijie.equals("夏季") && rizhu.equals("甲午"))
				|| (jijie.equals("秋季") && rizhu.equals("戊申"))
				|| (jijie.equals("冬季") && rizhu.equals("甲子"))) {
			results = "天赦";
		}
		return results;
	}

	/**
	 * 金神（按日柱查）
	 */
	private String getJinShen() {
		String results = "";
		String rizhu = bz.getRiGan().getName() + bz.getRiZhi().getName();
		if (rizhu.equals("乙丑") || rizhu.equals("己巳") || rizhu.equals("癸酉")) {
			results = "金神";
		}
		return results;
	}

	/**
	 * 文昌贵人（按年干或日干查）
	 */
	private String getWenChangGuiRen(String zhi) {
		String results = "";
		String niangan = bz.getNianGan().getName();
		String rigan = bz.getRiGan().getName();
		// Both stem ids index a 10-entry table, so each must be 0 to 9. A hit from either the year
		// stem or the day stem is enough.
		int index1 = CommonClass.getGanId(niangan);
		int index2 = CommonClass.getGanId(rigan);
		String[] gr = { "巳", "午", "申", "酉", "申", "酉", "亥", "子", "寅",
				"卯" };
		if (gr[index1].equals(zhi) || gr[index2].equals(zhi)) {
			results = "文昌";
		}
		return results;
	}

	/**
	 * 太极贵人（按年干或日干查）
	 */
	private String getTaiJiGuiRen(String zhi) {
		String results = "";
		int nganId = CommonClass.getGanId(bz.getNianGan().getName());
		int rganId = CommonClass.getGanId(bz.getRiGan().getName());
		String[] ty = { "子午", "子午", "卯酉", "卯酉", "辰戌丑未", "辰戌丑未",
				"寅亥", "寅亥", "巳申", "巳申" };
		// zhi must be a single branch. ty entries hold several branches, and an empty zhi would
		// match every entry because contains("") is true.
		if (ty[nganId].contains(zhi) || ty[rganId].contains(zhi)) {
			results = "太极";
		}
		return results;
	}

	/**
	 * 三奇贵人
	 */
	private String getSanQiGuiRen() {
		String results = "";
		String ng = bz.getNianGan().getName();
		String nz = bz.getNianZhi().getName();
		String yg = bz.getYueGan().getName();
		String yz = bz.getYueZhi().getName();
		String rg = bz.getRiGan().getName();
		String rz = bz.getRiZhi().getName();
		String sg = bz.getShiGan().getName();
		String sz = bz.getShiZhi().getName();
		if ((ng.equals("甲") && yg.equals("午") && rg.equals("庚"))
				|| (yg.equals("甲") && rg.equals("午") && sg.equals("庚"))
				|| (yz.equals("乙") && rz.equals("丙") && sz.equals("丁"))
				|| (nz.equals("乙") && yz.equals("丙") && rz.equals("丁"))
				|| (yz.equals("壬") && rz.equals("癸") && sz.equals("辛"))
				|| (nz.equals("壬") && yz.equals("癸") && rz.equals("辛"))) {
			results = "三奇贵人";
		}
		return results;
	}

	/**
	 * 元辰
	 */
	private String getYuanChen(int sex, String zhi) {
		String results = "";
		String nianzhi = bz.getNianZhi().getName();
		String yinyang = CommonClass.getTianGanYinYang(bz.getNianGan()
				.getName());
		int index = CommonClass.getZhiId(nianzhi);
		String[] shun = { "未", "申", "酉", "戌", "亥", "子", "丑",
				"寅", "卯", "辰", "巳", "午" };
		String[] ni = { "巳", "午", "未", "申", "酉", "戌", "亥", "子",
				"丑", "寅", "卯", "辰" };
		// 年干为阳：男命用顺表，女命用逆表；年干为阴则反之
		if (yinyang.equals("阳")) {
			// Only sex == 1 takes the male branch; any other value is handled as female.
			if (sex == 1) {
				if (shun[index].equals(zhi)) {
					results = "元辰";
				}
			} else {
				if (ni[index].equals(zhi)) {
					results = "元辰";
				}
			}
		} else {
			if (sex == 1) {
				if (ni[index].equals(zhi)) {
					results = "元辰";
				}
			} else {
				if (shun[index].equals(zhi)) {
					results = "元辰";
				}
			}
		}

		return results;
	}

	/**
	 * 十恶大败
	 * 
	 * @param rizhu
	 * @return
	 */
	private String getShiEDaBai(String rizhu) {
		String results = "";
		// 十恶大败日：甲辰、乙巳、壬申、丙申、丁亥、庚辰、戊戌、癸亥、辛巳、己丑
		String[] rz = new String[] { "甲辰", "乙巳", "壬申", "丙申", "丁亥",
				"庚辰", "戊戌", "癸亥", "辛巳", "己丑" };
		// The first match ends the search, since the pillars in the table are all different.
		for (int i = 0; i < rz.length; i++) {
			if (rz[i].equals(rizhu)) {
				results = "十败";
				break;
			}
		}
		return results;
	}

	/**
	 * 国印贵人
	 * 
	 * @param zhi
	 * @return
	 */
	private String getGouYinGuiRen(String zhi) {
		String results = "";
		int nId = CommonClass.getGanId(bz.getNianGan().getName());
		int rId = CommonClass.getGanId(bz.getRiGan().getName());
		// 甲戌 乙亥 丙丑 丁寅 戊丑 己寅 庚辰 辛巳 壬未 癸申
		String[] gy = { "戌", "亥", "丑", "寅", "丑", "寅", "辰", "巳",
				"未", "申" };
		if (gy[nId].equals(zhi) || gy[rId].equals(zhi)) {
			results = "国印";
		}
		return results;
	}

	/**
	 * 学堂（按日干查）
	 * 
	 * @param ganzhi
	 * @return
	 */
	private String getXueTang(String ganzhi) {
		String results = "";
		int rId = CommonClass.getGanId(bz.getRiGan().getName());
		String[] xt = { "己亥", "壬午", "丙寅", "丁酉", "戊寅", "己酉",
				"辛巳", "甲子", "甲申", "乙卯" };
		for (int i = 0; i < xt.length; i++) {
			if (xt[rId].equals(ganzhi)) {
				results = "学堂";
				break;
			}
		}
		return results;
	}

	/**
	 * 丧门：年支顺数第三位
	 * 
	 * @return
	 */
	private String getSangMen() {
		int index = CommonClass.getZhiId(bz.getNianZhi().getName());
		String[] Dizhi = CommonClass.DiZhi;
		System.out.println("index = " + index);
		// The branch two places ahead wraps past the end. For example, index 10 gives 12, which
		// becomes 0, and index 11 gives 1. A single subtraction is enough only while the id stays
		// within 0 to 11.
		index += 2;
		if (index > 11) {
			index = index - 12;
		}
		return Dizhi[index];
	}

	/**
	 * 吊客：年支逆数第三位
	 * 
	 * @return
	 */
	private String getDiaoKe() {
		int index = CommonClass.getZhiId(bz.getNianZhi().getName());
		String[] Dizhi = CommonClass.DiZhi;
		System.out.println("index = " + index);
		// The branch two places back wraps below zero. For example, index 1 gives -1, which
		// becomes 11.
		index -= 2;
		if (index < 0) {
			index += 12;
		}
		return Dizhi[index];
	}

	/**
	 * 丧门
	 * 
	 * @param zhi
	 * @return
	 */
	public String getSangMen(String zhi) {
		String sm = getSangMen();
		String results = "";
		if (sm.equals(zhi)) {
			results = "丧门";
		}
		return results;
	}

	/**
	 * 吊客
	 * 
	 * @param zhi
	 * @return
	 */
	public String getDiaoKe(String zhi) {
		String dk = getDiaoKe();
		String results = "";
		if (dk.equals(zhi)) {
			results = "吊客";
		}
		return results;
	}

	/**
	 * 年柱神煞
	 * 
	 * @return
	 */
	public List<String> getNianZhuShenSha() {
		List<String> list = new ArrayList<String>();
		String nianzhu = bz.getNianGan().getName()
				+ bz.getNianZhi().getName();
		String nianzhi = bz.getNianZhi().getName();
		String niangan = bz.getNianGan().getName();
		// 天乙贵人
		String tygr = getTianYiGuiRen(nianzhi);
		// Each lookup returns its name or "" for no hit, so only hits are added. List order
		// follows the order of these checks.
		if (!tygr.equals("")) {
			list.add(tygr);
		}
		// 天德
		String tder = getTianDeGuiRen(nianzhu);
		if (!tder.equals("")) {
			list.add(tder);
		}
		// 天德合
		String tdent = getTianDeHe(nianzhu);
		if (!tdent.equals("")) {
			list.add(tdent);
		}
		// 月德
		String ylder = getYueDeGuiRen(niangan);
		if (!ylder.equals("")) {
			list.add(ylder);
		}
		// 月德合
		String ylent = getYueDeHe(niangan);
		if (!ylent.equals("")) {
			list.add(ylent);
		}
		// 文昌
		String fre = getWenChangGuiRen(nianzhi);
		if (!fre.equals("")) {
			list.add(fre);
		}
		// 太极
		String taiji = getTaiJiGuiRen(nianzhi);
		if (!taiji.equals("")) {
			list.add(taiji);
		}
		// 国印
		String gouyin = getGouYinGuiRen(nianzhi);
		if (!gouyin.equals("")) {
			list.add(gouyin);
		}
		// 华盖
		String heg = getHuaGai(bz.getRiZhi().getName(), nianzhi);
		if (!heg.equals("")) {
			list.add(getHuaGai(bz.getRiZhi().getName(), nianzhi));
		}
		// 禄马
		String lum = getLuMa(bz.getRiZhi().getName(), nianzhi);
		if (!lum.equals("")) {
			list.add(getLuMa(bz.getRiZhi().getName(), nianzhi));
		} else {
			// 禄神
			String ls = getLuShen(nianzhi);
			if (!ls.equals("")) {
				list.add(ls);
			}
			// 驿马
			String yiz = getYiMa(bz.getRiZhi().getName(), nianzhi);
			if (!yiz.equals("")) {
				list.add(yiz);
			}
		}
		// 将星
		String jx = getJiangXing(bz.getRiZhi().getName(), nianzhi);
		if (!jx.equals("")) {
			list.add(getJiangXing(bz.getRiZhi().getName(), nianzhi));
		}
		// 金舆
		String jyz = getJinYu(nianzhi);
		if (!jyz.equals("")) {
			list.add(getJinYu(nianzhi));
		}
		// 天医
		String tyz = getTianYi(nianzhi);
		if (!tyz.equals("")) {
			list.add(getTianYi(nianzhi));
		}
		// 空亡
		String kw = getKongWang(1, nianzhi);
		if (!kw.equals("")) {
			list.add(getKongWang(1, nianzhi));
		}
		// 亡神
		String ws = getWangShen(bz.getRiZhi().getName(), nianzhi);
		if (!ws.equals("")) {
			list.add(getWangShen(bz.getRiZhi().getName(), nianzhi));
		}
		// 劫煞
		String js = getJieSha(bz.getRiZhi().getName(), nianzhi);
		if (!js.equals("")) {
			list.add(getJieSha(bz.getRiZhi().getName(), nianzhi));
		}
		// 灾煞
		String zs = getZaiSha(bz.getRiZhi().getName(), nianzhi);
		if (!zs.equals("")) {
			list.add(getZaiSha(bz.getRiZhi().getName(), nianzhi));
		}
		// 天罗地网
		String tld = getTianLuoDiWang(bz.getRiZhi().getName(), nianzhi);
		if (!tld.equals("")) {
			list.add(getTianLuoDiWang(bz.getRiZhi().getName(), nianzhi));
		}
		// 羊刃
		String yr = getYangRen(nianzhi);
		if (!yr.equals("")) {
			list.add(getYangRen(nianzhi));
		}
		// 红艳
		String hy = getHongYan(nianzhi);
		if (!hy.equals("")) {
			list.add(getHongYan(nianzhi));
		}
		// 桃花
		String th = getTaoHua(bz.getRiZhi().getName(), nianzhi);
		if (!th.equals("")) {
			list.add(getTaoHua(bz.getRiZhi().getName(), nianzhi));
		}
		// 红鸾
		String hl = getHongLuan(bz.getRiZhi().getName(), nianzhi);
		if (!hl.equals("")) {
			list.add(getHongLuan(bz.getRiZhi().getName(), nianzhi));
		}
		// 天喜
		String tx = getTianXi(bz.getRiZhi().getName(), nianzhi);
		if (!tx.equals("")) {
			list.add(getTianXi(bz.getRiZhi().getName(), nianzhi));
		}
		// 孤辰
		String gc = getGuChenOrGuaSu(bz.getRiZhi().getName(), nianzhi, 0);
		// The return value is only tested for emptiness. The fixed label is what gets added, and
		// the third argument picks between the two checks.
		if (!gc.equals("")) {
			list.add("孤辰");
		}
		// 寡宿
		String gs = getGuChenOrGuaSu(bz.getRiZhi().getName(), nianzhi, 1);
		if (!gs.equals("")) {
			list.add("寡宿");
		}
		// 学堂
		String xt = getXueTang(nianzhu);
		if (!xt.equals("")) {
			list.add("学堂");
		}
		
		// Duplicates are removed first, and then the result passes through clearNullData.
		return clearNullData(removeDuplicate(list));
	}

}
