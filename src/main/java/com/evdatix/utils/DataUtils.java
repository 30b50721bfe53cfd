/*
 * Looks up fixed texts by day stem. getIndex turns a string into a position in GAN, and each
 * getter uses that position to read its own table or build a sentence. Unknown stems give "".
 */
package com.evdatix.utils;

import android.app.Activity;

import com.evdatix.paipan.utils.CommonClass;

/**
 * 滴天髓日元说明、今译与日元名人（按日干，共十条）
 */
public class DataUtils {

	/**
	 * NOTE and JINYI each hold ten entries in this same stem order.
	 */
	private static String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };

	private static String[] NOTE = {
			"甲木日元：阳木，如高大的树，性刚直，喜水滋养、喜火发秀，怕金多砍伐。",
			"乙木日元：阴木，如花草藤萝，性柔韧，喜水土培养，能攀附而生，怕秋金肃杀。",
			"丙火日元：阳火，如太阳，性猛烈光明，喜壬水相映，能照万物，怕阴晦无光。",
			"丁火日元：阴火，如灯烛，性柔而内明，喜甲木引燃，有木则久，怕水多熄灭。",
			"戊土日元：阳土，如城墙高山，性厚重，喜火暖、喜水润，过燥过湿皆不宜。",
			"己土日元：阴土，如田园湿土，性柔能蓄，宜生养万物，喜火暖，怕木多耗伐。",
			"庚金日元：阳金，如刀斧顽铁，性刚健，喜丁火锻炼成器，有水则秀气外发。",
			"辛金日元：阴金，如珠玉首饰，性温润，喜壬水淘洗而显光彩，怕土重埋没。",
			"壬水日元：阳水，如江河，性奔流不息，喜土为堤岸，得木泄则有生机。",
			"癸水日元：阴水，如雨露，性至柔而能润物，喜金生扶，怕火土太重而干涸。" };

	private static String[] JINYI = {
			"甲木白话：日主为阳木，身强时宜用火泄、用金修剪，身弱时宜用水生、用木帮扶。",
			"乙木白话：日主为阴木，身强时宜见火、见土，身弱时宜得水生、得甲木依附。",
			"丙火白话：日主为阳火，身强时宜见水制、见土泄，身弱时宜得木生、得火帮。",
			"丁火白话：日主为阴火，身强时宜见土、见金，身弱时宜得甲木生扶、得火相助。",
			"戊土白话：日主为阳土，身强时宜见木疏、见金泄，身弱时宜得火生、得土帮。",
			"己土白话：日主为阴土，身强时宜见金泄、见水耗，身弱时宜得火生、得土帮。",
			"庚金白话：日主为阳金，身强时宜见火炼、见水泄，身弱时宜得土生、得金帮。",
			"辛金白话：日主为阴金，身强时宜见水洗、见木耗，身弱时宜得土生、得金帮。",
			"壬水白话：日主为阳水，身强时宜见土制、见木泄，身弱时宜得金生、得水帮。",
			"癸水白话：日主为阴水，身强时宜见木泄、见火耗，身弱时宜得金生、得水帮。" };

	private static int getIndex(String rigan) {
		for (int i = 0; i < GAN.length; i++) {
			// Matches on the leading character, so "甲木" and "甲" both give 0; null gives -1.
			if (rigan != null && rigan.startsWith(GAN[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 滴天髓日元说明
	 * 
	 * @param riyuan
	 *            日干加五行，如 甲木
	 */
	public static String getDiTianSuiNote(String riyuan, Activity activity) {
		int i = getIndex(riyuan);
		return i < 0 ? "" : NOTE[i];
	}

	/**
	 * 滴天髓日元今译
	 */
	public static String getDtsJinYi(String rigan) {
		int i = getIndex(rigan);
		return i < 0 ? "" : JINYI[i];
	}

	/**
	 * 日元名人
	 */
	public static String getRiYuanMingRen(String rigan) {
		int i = getIndex(rigan);
		// The element name comes from CommonClass.tianganwuxing for the stem.
		return i < 0 ? "" : GAN[i] + CommonClass.tianganwuxing(GAN[i]) + "日元的名人资料暂未收录。";
	}
}
