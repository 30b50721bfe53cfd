/*
 * Computes a chenggu weight by summing four table lookups for year, month, day and hour, then
 * writes the total as a 两/钱 string. It then picks the ChengGuGe whose id matches that string from
 * the list GetChengGuUtil.getJsonDate returns. getChengGuResults indexes the year table from a
 * Gregorian year, while getChengGuResults2 indexes it from a year pillar via
 * CommonClass.getJiaZiIndex; the rest of the two paths is the same. Totals of 20 or less get a
 * fixed text from getOutOfIndexChengGu instead of a list entry.
 */
package com.evdatix.chenggu.utils;

import android.content.Context;
import android.util.Log;

import com.evdatix.bean.ChengGuGe;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.TimeUtil;

import java.util.List;

public class ChengguUtil {
    static int yy[] = {
            0, 6, 8, 7, 5, 15, 6, 16, 15, 7, 9, 12, 10,
            7, 15, 6, 5, 14, 14, 9, 7, 7, 9, 12, 8, 7,
            13, 5, 14, 5, 9, 17, 5, 7, 12, 8, 8, 6, 19,
            6, 8, 16, 10, 6, 12, 9, 6, 7, 12, 5, 9, 8,
            7, 8, 15, 9, 16, 8, 8, 19, 12};
    /**
     * Index 0 holds 0 and is never a real month, so month must be 1–12; 13 throws
     * ArrayIndexOutOfBoundsException.
     */
    static int mm[] = {0, 6, 7, 18, 9, 5, 16, 9, 15,
            18, 8, 9, 5};  // 下标对应月的重量
    /**
     * 31 entries with 0 at index 0, so valid days are 1–30 and day 31 throws.
     */
    static int dd[] = {0, 5, 10, 8, 15, 16, 15, 8, 16, 8, 16, 9, 17,
            8, 17, 10, 8, 9, 18, 5, 15, 10, 9, 8, 9, 15, 18, 7, 8,
            16, 6};  // 下标对应日的重量
    /**
     * Indexed from 0 by the result of TimeUtil.getHourIndex, which must fall in 0–11.
     */
    static int hh[] = {16, 6, 7, 10, 9, 16, 10, 8, 8, 9, 6, 6};   // 下标对应时
    static String num[] = {"", "一", "二", "三", "四", "五", "六", "七", "八",
            "九"};   // 下标0为空，零数不写出
    // 按六十甲子下标对应年的重量
    private static int years[] = {12, 9, 6, 7, 12, 5, 9, 8, 7, 8, 15, 9, 16, 8, 8, 19, 12, 6, 8, 7, 5, 15, 6, 16, 15, 7,
            9, 12, 10, 7, 15, 6, 5, 14, 14, 9, 7, 7, 9, 12, 8, 7, 13, 5, 14, 5, 9, 17, 5, 7, 12, 8, 8, 6, 19, 6, 8, 16,
            10, 6};

    //根据年柱，月，日，时辰，获得成骨歌
    public static ChengGuGe getChengGuResults2(String nianzhu, int month, int day,
                                               int hour, Context context) {
        Log.i("ChengGu", "代计算的八字");
        int hourIndex = TimeUtil.getHourIndex(hour);


        // Whatever CommonClass.getJiaZiIndex returns must lie in 0–59, the length of years.
        int zong = years[CommonClass.getJiaZiIndex(nianzhu)] + mm[month] + dd[day] + hh[hourIndex];
        Log.i("ChengGu", "你的命总重=" + zong);
        Log.i("ChengGu", "年重=" + years[CommonClass.getJiaZiIndex(nianzhu)] + ",月重=" + mm[month] + ",日重=" + dd[day] + ",时重=" + hh[hourIndex]);
        // The ones digit becomes 钱 and the tens digit becomes 两: a total of 43 gives 四两三钱, and 40
        // gives 四两 because num[0] is empty.
        int zong1 = zong % 10;
        int zong2 = zong / 10;
        String gz = "";

        if (!getNumToH(zong1).equals("")) {
            gz = getNumToH(zong2) + "两" + getNumToH(zong1) + "钱";
        } else {
            gz = getNumToH(zong2) + "两";
        }
        Log.i("ChengGu", "你的命：" + gz);
        ChengGuGe chengGu = new ChengGuGe();

        List<ChengGuGe> list = GetChengGuUtil.getJsonDate(context);

        // The total is fixed before the loop, so the 20-or-less branch gives the same result on
        // every pass; otherwise the last entry whose id equals gz wins. With an empty list or no
        // match, the blank ChengGuGe created above is returned.
        for (int i = 0; i < list.size(); i++) {
            // True exactly when zong is 20 or less; for example, 20 gives zong2=2 and zong1=0.
            if(zong2 <2||( zong2==2&&zong1==0)){
                //二两及以下的不在范围内
                chengGu=getOutOfIndexChengGu(gz);
            }else{
                if (list.get(i).getId().equals(gz)) {
                    chengGu = list.get(i);
                }
            }

        }

        return chengGu;
    }

    //根据年，月，日，时辰，获得成骨歌
    public static ChengGuGe getChengGuResults(int year, int month, int day,
                                              int hour, Context context) {

        Log.i("ChengGu", "计算称骨时间：year=" + year + ",month=" + month + ",day=" + day + ",hour=" + hour);

        int hourIndex = TimeUtil.getHourIndex(hour);


        // The offset maps a Gregorian year onto the 60-entry table: 1984 gives (84+36)%60 = 0.
        // Years before 1864 make the index negative and throw.
        int zong = years[(year - 1900 + 36) % 60] + mm[month] + dd[day] + hh[hourIndex];
        Log.i("ChengGu", "你的命：年重" + years[(year - 1900 + 36) % 60] +
                ",月重:" + mm[month] + ",日重：" + dd[day] + "，" + "时重：" + hh[hourIndex] + "，总重=" + zong);
        int zong1 = zong % 10;
        int zong2 = zong / 10;


        String gz = "";

        if (!getNumToH(zong1).equals("")) {
            gz = getNumToH(zong2) + "两" + getNumToH(zong1) + "钱";
        } else {
            gz = getNumToH(zong2) + "两";
        }
        Log.i("ChengGu", "你的命：" + gz);
        ChengGuGe chengGu = new ChengGuGe();

        List<ChengGuGe> list = GetChengGuUtil.getJsonDate(context);

        for (int i = 0; i < list.size(); i++) {
            if(zong2 <2||( zong2==2&&zong1==0)){
                //二两及以下的不在范围内
                chengGu=getOutOfIndexChengGu(gz);
            }else{
                if (list.get(i).getId().equals(gz)) {
                    chengGu = list.get(i);
                }
            }
        }

        return chengGu;
    }


    /**
     * n must be 0–9; 0 returns the empty string that callers test to drop the 钱 part.
     */
    public static String getNumToH(int n) {

        return num[n];
    }

    /**
     * 二两以内比较特殊，单独生成结果
     * @param gz
     * @return
     */
    private static ChengGuGe getOutOfIndexChengGu(String gz) {
        // The id is set to the computed weight string, and the man and woman fields get the same
        // verse.
        ChengGuGe chengGu  = new ChengGuGe();
        chengGu.setId(gz);
        chengGu.setMan("二两以内不上书，谁要遇见赶着呼 。一世受贫无的怨，那世修来全比无。");
        chengGu.setWoman("二两以内不上书，谁要遇见赶着呼 。一世受贫无的怨，那世修来全比无。");
        return chengGu;
    }
}
