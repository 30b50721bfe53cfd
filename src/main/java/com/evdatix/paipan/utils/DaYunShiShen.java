/*
 * Lays out ten-year major luck starting from the month pillar and yearly minor luck starting from
 * the hour pillar, by stepping through the sixty jiazi. The constructor fixes the direction once.
 * Both getters delegate to getYun, which labels each step with its ShiShen against the day stem
 * bz[4].
 */
package com.evdatix.paipan.utils;

import com.evdatix.bean.DaYun;

import java.util.ArrayList;
import java.util.List;

/**
 * 大运（从月柱起）与小运（从时柱起）：阳男阴女顺排，阴男阳女逆排
 */
public class DaYunShiShen {
	private String[] bz;
	private int step;
	private int qiyunSui;
	private int birthYear;

	/**
	 * @param bazi 8个字的八字
	 * @param sex 1为男
	 * @param qiyunSui 起运虚岁
	 * @param birthYear 出生公历年
	 */
	public DaYunShiShen(String bazi, int sex, int qiyunSui, int birthYear) {
		this.bz = CommonClass.getBzArray(bazi);
		this.qiyunSui = qiyunSui;
		this.birthYear = birthYear;
		boolean yang = CommonClass.getTianGanYinYang(bz[0]).equals("阳");
		// A yang year stem with sex 1, or a non-yang stem with another sex, steps forward (+1);
		// every other combination steps back. For example, a yang stem with sex 2 gives -1.
		step = (yang == (sex == 1)) ? 1 : -1;
	}

	/**
	 * 十二步大运，每步十年，自起运岁起（与GetLiuNian起运后的一百二十年流年相对应）
	 */
	public DaYun getDaYunData() {
		int n = 12;
		String[] sui = new String[n];
		int[] nian = new int[n];
		for (int i = 0; i < n; i++) {
			sui[i] = (qiyunSui + 10 * i) + "岁";
			// With birth year 1990 and qiyunSui 3, the steps begin in 1992, 2002, and so on,
			// because age 1 is the birth year.
			nian[i] = birthYear + qiyunSui - 1 + 10 * i;
		}
		return getYun(bz[2] + bz[3], sui, nian);
	}

	/**
	 * 小运：出生年起每年一步，至十二步大运走完
	 */
	public DaYun getXiaoYunData() {
		// Yearly steps from age 1 until the twelfth decade ends. For example, qiyunSui 3 gives 122
		// steps, ages 1–122.
		int n = qiyunSui - 1 + 120;
		String[] sui = new String[n];
		int[] nian = new int[n];
		for (int i = 0; i < n; i++) {
			sui[i] = (i + 1) + "岁";
			nian[i] = birthYear + i;
		}
		return getYun(bz[6] + bz[7], sui, nian);
	}

	private DaYun getYun(String start, String[] sui, int[] nian) {
		int index = CommonClass.getJiaZiIndex(start);
		String[] yun = new String[sui.length];
		List<String[]> ss = new ArrayList<String[]>();
		for (int i = 0; i < yun.length; i++) {
			// The first step is one position past the starting pillar. The +600 keeps the index
			// non-negative when stepping back: index 0, step -1, i 0 gives (0 - 1 + 600) % 60 =
			// 59.
			yun[i] = CommonClass.getJiaZiForIndex((index + step * (i + 1) + 600) % 60);
			ss.add(CommonClass.getShiShenForGanZhi(yun[i], bz[4]));
		}
		DaYun dy = new DaYun();
		dy.setDaYun(yun);
		dy.setSui(sui);
		dy.setNian(nian);
		dy.setGanzhiShiShen(ss);
		return dy;
	}
}
