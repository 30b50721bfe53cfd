/*
 * Static lookup tables and helpers for building a Chinese stem-and-branch (ganzhi) chart and
 * showing it in Android views. Index helpers such as getGanId, getZhiId and getJiaZiIndex turn a
 * character or pair into a position in the shared arrays, and most other methods use that position
 * to read a table or step through a cycle. These index helpers return 0 when nothing matches, so
 * unknown input falls back to the first entry rather than failing. A day count from
 * getBaseDayForA, which adds getBaseDayForB and getBaseDayForC, drives the weekday, the day pillar
 * and the mansion lookups. Month and hour pillars are chained: a year or day stem picks a starting
 * stem, which then steps through LunarMonth or DiZhi.
 */
package com.evdatix.paipan.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatix.bean.Lunar;
import com.evdatix.utils.CalendarUtil;
import com.evdatix.utils.TimeUtil;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every member is static and the public arrays are mutable. They are shared by every caller, so
 * writing into one changes the result of every lookup that reads it.
 */
public class CommonClass {

    /**
     * Positions 0 to 9 are the stem indexes used throughout the class. getTianGanYinYang treats
     * even positions as 阳 and odd ones as 阴.
     */
    public static String TianGan[] = { "甲", "乙", "丙", "丁", "戊", "己", "庚",
            "辛", "壬", "癸" };

    /**
     * Positions 0 to 11 are the branch indexes. animals uses the same order, so a branch index
     * also picks its animal.
     */
    public static String DiZhi[] = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未",
            "申", "酉", "戌", "亥" };

    /**
     * The row is the day stem's index and the column is the other stem's index, as read by
     * getShiShen. For example, with day stem 甲 (row 0) and other stem 庚 (column 6), the cell is
     * 七杀.
     */
    public static String shisheng[][] = {
            { "比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印" },
            { "劫财", "比肩", "伤官", "食神", "正财", "偏财", "正官", "七杀", "正印", "偏印" },
            { "偏印", "正印", "比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官" },
            { "正印", "偏印", "劫财", "比肩", "伤官", "食神", "正财", "偏财", "正官", "七杀" },
            { "七杀", "正官", "偏印", "正印", "比肩", "劫财", "食神", "伤官", "偏财", "正财" },
            { "正官", "七杀", "正印", "偏印", "劫财", "比肩", "伤官", "食神", "正财", "偏财" },
            { "偏财", "正财", "七杀", "正官", "偏印", "正印", "比肩", "劫财", "食神", "伤官" },
            { "正财", "偏财", "正官", "七杀", "正印", "偏印", "劫财", "比肩", "伤官", "食神" },
            { "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印", "比肩", "劫财" },
            { "伤官", "食神", "正财", "偏财", "正官", "七杀", "正印", "偏印", "劫财", "比肩" } };

    /**
     * Row 0 holds the twelve stage names. Rows 1 to 10 follow TianGan order (row = stem index + 1)
     * and give the branch that sits at each stage for that stem. get12ChangSheng finds the
     * branch's column in the stem's row and returns the row-0 name in that column.
     */
    public static String changSheng12[][] = {
            { "长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养" },
            { "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌" },
            { "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未" },
            { "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑" },
            { "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌" },
            { "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑" },
            { "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌" },
            { "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰" },
            { "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑" },
            { "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未" },
            { "卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰" } };

    /**
     * The sixty-entry cycle. Entry i pairs TianGan[i % 10] with DiZhi[i % 12], so index 36 is 庚子;
     * several year and day methods index straight into this array.
     */
    public static String jiazi[] = { "甲子", "乙丑", "丙寅", "丁卯", "戊辰", "己巳",
            "庚午", "辛未", "壬申", "癸酉", "甲戌", "乙亥", "丙子", "丁丑", "戊寅", "己卯",
            "庚辰", "辛巳", "壬午", "癸未", "甲申", "乙酉", "丙戌", "丁亥", "戊子", "己丑",
            "庚寅", "辛卯", "壬辰", "癸巳", "甲午", "乙未", "丙申", "丁酉", "戊戌", "己亥",
            "庚子", "辛丑", "壬寅", "癸卯", "甲辰", "乙巳", "丙午", "丁未", "戊申", "己酉",
            "庚戌", "辛亥", "壬子", "癸丑", "甲寅", "乙卯", "丙辰", "丁巳", "戊午", "己未",
            "庚申", "辛酉", "壬戌", "癸亥" };

    /**
     * Index 0 is blank so that month numbers 1 to 12 index the array directly, with month 1 at 寅
     * and month 12 at 丑.
     */
    public static String LunarMonth[] = { "", "寅", "卯", "辰", "巳", "午", "未", "申",
            "酉", "戌", "亥", "子", "丑" };

    /**
     * Index 0 is padding so that month numbers index directly. February is fixed at 28 days; the
     * leap day is added separately in getBaseDayForC.
     */
    public static int GongLi_Day[] = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    /**
     * Index 0 is Sunday, matching the modulo-7 result of getWeekDay.
     */
    public static String WeekDay[] = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
            "星期六" };

    // 二十八星宿
    public static String XingXiu[] = { "轸", "角", "亢", "氐", "房", "心", "尾", "箕",
            "斗", "牛", "女", "虚", "危", "室", "壁", "奎", "娄", "胃", "昴", "毕",
            "觜", "参", "井", "鬼", "柳", "星", "张", "翼" };

    /**
     * Same order as DiZhi, starting at 鼠 for 子. getShengXiao, getIndexForZodiac and getZodiac all
     * index into it.
     */
    public static String animals[] = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊",
            "猴", "鸡", "狗", "猪" };


    /**
     * Consecutive pairs of the sixty-cycle share one label, so thirty labels cover all sixty
     * pairs. Any string that is not one of the listed two-character pairs returns an empty string.
     */
    public static String jiazinayin(String ganzhi) {
        if (ganzhi.equals("甲子") || ganzhi.equals("乙丑")) {
            return "海中金";
        } else if (ganzhi.equals("丙寅") || ganzhi.equals("丁卯")) {
            return "炉中火";
        } else if (ganzhi.equals("戊辰") || ganzhi.equals("己巳")) {
            return "大林木";
        } else if (ganzhi.equals("庚午") || ganzhi.equals("辛未")) {
            return "路旁土";
        } else if (ganzhi.equals("壬申") || ganzhi.equals("癸酉")) {
            return "剑锋金";
        } else if (ganzhi.equals("甲戌") || ganzhi.equals("乙亥")) {
            return "山头火";
        } else if (ganzhi.equals("丙子") || ganzhi.equals("丁丑")) {
            return "涧下水";
        } else if (ganzhi.equals("戊寅") || ganzhi.equals("己卯")) {
            return "城头土";
        } else if (ganzhi.equals("庚辰") || ganzhi.equals("辛巳")) {
            return "白蜡金";
        } else if (ganzhi.equals("壬午") || ganzhi.equals("癸未")) {
            return "杨柳木";
        } else if (ganzhi.equals("甲申") || ganzhi.equals("乙酉")) {
            return "泉中水";
        } else if (ganzhi.equals("丙戌") || ganzhi.equals("丁亥")) {
            return "屋上土";
        } else if (ganzhi.equals("戊子") || ganzhi.equals("己丑")) {
            return "霹雳火";
        } else if (ganzhi.equals("庚寅") || ganzhi.equals("辛卯")) {
            return "松柏木";
        } else if (ganzhi.equals("壬辰") || ganzhi.equals("癸巳")) {
            return "长流水";
        } else if (ganzhi.equals("甲午") || ganzhi.equals("乙未")) {
            return "沙中金";
        } else if (ganzhi.equals("丙申") || ganzhi.equals("丁酉")) {
            return "山下火";
        } else if (ganzhi.equals("戊戌") || ganzhi.equals("己亥")) {
            return "平地木";
        } else if (ganzhi.equals("庚子") || ganzhi.equals("辛丑")) {
            return "壁上土";
        } else if (ganzhi.equals("壬寅") || ganzhi.equals("癸卯")) {
            return "金箔金";
        } else if (ganzhi.equals("甲辰") || ganzhi.equals("乙巳")) {
            return "覆灯火";
        } else if (ganzhi.equals("丙午") || ganzhi.equals("丁未")) {
            return "天河水";
        } else if (ganzhi.equals("戊申") || ganzhi.equals("己酉")) {
            return "大驿土";
        } else if (ganzhi.equals("庚戌") || ganzhi.equals("辛亥")) {
            return "钗钏金";
        } else if (ganzhi.equals("壬子") || ganzhi.equals("癸丑")) {
            return "桑柘木";
        } else if (ganzhi.equals("甲寅") || ganzhi.equals("乙卯")) {
            return "大溪水";
        } else if (ganzhi.equals("丙辰") || ganzhi.equals("丁巳")) {
            return "沙中土";
        } else if (ganzhi.equals("戊午") || ganzhi.equals("己未")) {
            return "天上火";
        } else if (ganzhi.equals("庚申") || ganzhi.equals("辛酉")) {
            return "石榴木";
        } else if (ganzhi.equals("壬戌") || ganzhi.equals("癸亥")) {
            return "大海水";
        } else {
            return "";
        }
    }

    /**
     * Returns between one and three stems for a branch, in a fresh array on each call.
     * getShiShenForGanZhi uses only element 0. An argument that is not one of the twelve branches
     * leaves the result null.
     */
    public static String[] getDiZhiCG(String dizhi) {
        String returnstring[] = null;
        if (dizhi.equals("子")) {
            returnstring = new String[] { "癸" };
        }
        if (dizhi.equals("丑")) {
            returnstring = new String[] { "己", "癸", "辛" };
        }
        if (dizhi.equals("寅")) {
            returnstring = new String[] { "甲", "丙", "戊" };
        }
        if (dizhi.equals("卯")) {
            returnstring = new String[] { "乙" };
        }
        if (dizhi.equals("辰")) {
            returnstring = new String[] { "戊", "乙", "癸" };
        }
        if (dizhi.equals("巳")) {
            returnstring = new String[] { "丙", "庚", "戊" };
        }
        if (dizhi.equals("午")) {
            returnstring = new String[] { "丁", "己" };
        }
        if (dizhi.equals("未")) {
            returnstring = new String[] { "己", "丁", "乙" };
        }

        if (dizhi.equals("申")) {
            returnstring = new String[] { "庚", "壬", "戊" };
        }
        if (dizhi.equals("酉")) {
            returnstring = new String[] { "辛" };
        }
        if (dizhi.equals("戌")) {
            returnstring = new String[] { "戊", "辛", "丁" };
        }
        if (dizhi.equals("亥")) {
            returnstring = new String[] { "壬", "甲" };
        }
        return returnstring;
    }

    /**
     * Because && binds tighter than ||, each pair of equals tests forms one clause. The six branch
     * pairs are each listed in both orders, so the result does not depend on argument order.
     */
    public static boolean xianghai(String zhi1, String zhi2) {
        if (zhi1.equals("子") && zhi2.equals("未") || zhi1.equals("未")
                && zhi2.equals("子") || zhi1.equals("丑") && zhi2.equals("午")
                || zhi1.equals("午") && zhi2.equals("丑") || zhi1.equals("寅")
                && zhi2.equals("巳") || zhi1.equals("巳") && zhi2.equals("寅")
                || zhi1.equals("卯") && zhi2.equals("辰") || zhi1.equals("辰")
                && zhi2.equals("卯") || zhi1.equals("戌") && zhi2.equals("酉")
                || zhi1.equals("酉") && zhi2.equals("戌") || zhi1.equals("申")
                && zhi2.equals("亥") || zhi1.equals("亥") && zhi2.equals("申")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Seven pairs of different branches are listed in both orders, plus four branches that match
     * only themselves (辰, 午, 酉, 亥). Any other combination, including other identical pairs,
     * returns false.
     */
    public static boolean xiangxing(String zhi1, String zhi2) {
        if (zhi1.equals("子") && zhi2.equals("卯") || zhi1.equals("卯")
                && zhi2.equals("子") || zhi1.equals("丑") && zhi2.equals("未")
                || zhi1.equals("未") && zhi2.equals("丑") || zhi1.equals("丑")
                && zhi2.equals("戌") || zhi1.equals("戌") && zhi2.equals("丑")
                || zhi1.equals("未") && zhi2.equals("戌") || zhi1.equals("戌")
                && zhi2.equals("未") || zhi1.equals("巳") && zhi2.equals("申")
                || zhi1.equals("申") && zhi2.equals("巳") || zhi1.equals("巳")
                && zhi2.equals("寅") || zhi1.equals("寅") && zhi2.equals("巳")
                || zhi1.equals("申") && zhi2.equals("寅") || zhi1.equals("寅")
                && zhi2.equals("申") || zhi1.equals("辰") && zhi2.equals("辰")
                || zhi1.equals("午") && zhi2.equals("午") || zhi1.equals("酉")
                && zhi2.equals("酉") || zhi1.equals("亥") && zhi2.equals("亥")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Consecutive stems in TianGan order share an element, two per element. Anything else returns
     * an empty string.
     */
    public static String tianganwuxing(String gan) {
        if (gan.equals("甲") || gan.equals("乙")) {
            return "木";
        } else if (gan.equals("丙") || gan.equals("丁")) {
            return "火";
        } else if (gan.equals("戊") || gan.equals("己")) {
            return "土";
        } else if (gan.equals("庚") || gan.equals("辛")) {
            return "金";
        } else if (gan.equals("壬") || gan.equals("癸")) {
            return "水";
        } else {
            return "";
        }
    }

    /**
     * Starts from the grey-black text colour and replaces it only when gan is one of the ten
     * stems. Multi-character or unknown input therefore keeps the default; the palette follows the
     * same element grouping as tianganwuxing.
     */
    public static int getTianGanColor(Context context, String gan) {
        int color;
        color = context.getResources().getColor(R.color.text_grey_black);
        if (gan.equals("甲") || gan.equals("乙")) {
            color = context.getResources().getColor(R.color.green_mu);
        }
        if (gan.equals("丙") || gan.equals("丁")) {
            color = context.getResources().getColor(R.color.red_huo);
        }
        if (gan.equals("戊") || gan.equals("己")) {
            color = context.getResources().getColor(R.color.yellow_tu);
        }
        if (gan.equals("庚") || gan.equals("辛")) {
            color = context.getResources().getColor(R.color.yellow_jin);
        }
        if (gan.equals("壬") || gan.equals("癸")) {
            color = context.getResources().getColor(R.color.blue_shui);
        }
        return color;
    }

    /**
     * Four branches map to 土 and two to each of the other elements. An unknown branch returns an
     * empty string.
     */
    public static String dizhiwuxing(String zhi) {
        if (zhi.equals("寅") || zhi.equals("卯")) {
            return "木";
        } else if (zhi.equals("巳") || zhi.equals("午")) {
            return "火";
        } else if (zhi.equals("丑") || zhi.equals("辰") || zhi.equals("未") || zhi.equals("戌")) {
            return "土";
        } else if (zhi.equals("申") || zhi.equals("酉")) {
            return "金";
        } else if (zhi.equals("亥") || zhi.equals("子")) {
            return "水";
        } else {
            return "";
        }
    }

    /**
     * Uses the same defaults and colour resources as getTianGanColor, grouped by the branch
     * elements in dizhiwuxing, so a stem and a branch of the same element render in the same
     * colour.
     */
    public static int getDiZhiColor(Context context, String zhi) {
        int color;
        color = context.getResources().getColor(R.color.text_grey_black);
        if (zhi.equals("寅") || zhi.equals("卯")) {
            color = context.getResources().getColor(R.color.green_mu);
        }
        if (zhi.equals("巳") || zhi.equals("午")) {
            color = context.getResources().getColor(R.color.red_huo);
        }
        if (zhi.equals("丑") || zhi.equals("辰") || zhi.equals("未") || zhi.equals("戌")) {
            color = context.getResources().getColor(R.color.yellow_tu);
        }
        if (zhi.equals("申") || zhi.equals("酉")) {
            color = context.getResources().getColor(R.color.yellow_jin);
        }
        if (zhi.equals("亥") || zhi.equals("子")) {
            color = context.getResources().getColor(R.color.blue_shui);
        }
        return color;
    }

    /**
     * One label per entry of the sixty-cycle. A string outside jiazi gives an empty string.
     */
    public static String tianshui(String ganzhi) {
        if (ganzhi.equals("甲子")) {
            return "金办将军";
        } else if (ganzhi.equals("乙丑")) {
            return "陈材将军";
        } else if (ganzhi.equals("丙寅")) {
            return "耿章将军";
        } else if (ganzhi.equals("丁卯")) {
            return "沈兴将军";
        } else if (ganzhi.equals("戊辰")) {
            return "赵达将军";
        } else if (ganzhi.equals("己巳")) {
            return "郭灿将军";
        } else if (ganzhi.equals("庚午")) {
            return "王清将军";
        } else if (ganzhi.equals("辛未")) {
            return "李素将军";
        } else if (ganzhi.equals("壬申")) {
            return "刘旺将军";
        } else if (ganzhi.equals("癸酉")) {
            return "康志将军";
        } else if (ganzhi.equals("甲戌")) {
            return "施广将军";
        } else if (ganzhi.equals("乙亥")) {
            return "任保将军";
        } else if (ganzhi.equals("丙子")) {
            return "郭嘉将军";
        } else if (ganzhi.equals("丁丑")) {
            return "汪文将军";
        } else if (ganzhi.equals("戊寅")) {
            return "曾光将军";
        } else if (ganzhi.equals("己卯")) {
            return "龙仲将军";
        } else if (ganzhi.equals("庚辰")) {
            return "董德将军";
        } else if (ganzhi.equals("辛巳")) {
            return "郑但将军";
        } else if (ganzhi.equals("壬午")) {
            return "陆明将军";
        } else if (ganzhi.equals("癸未")) {
            return "魏仁将军";
        } else if (ganzhi.equals("甲申")) {
            return "方杰将军";
        } else if (ganzhi.equals("乙酉")) {
            return "蒋崇将军";
        } else if (ganzhi.equals("丙戌")) {
            return "白敏将军";
        } else if (ganzhi.equals("丁亥")) {
            return "封济将军";
        } else if (ganzhi.equals("戊子")) {
            return "邹镗将军";
        } else if (ganzhi.equals("己丑")) {
            return "潘佐将军";
        } else if (ganzhi.equals("庚寅")) {
            return "邬桓将军";
        } else if (ganzhi.equals("辛卯")) {
            return "范宁将军";
        } else if (ganzhi.equals("壬辰")) {
            return "彭泰将军";
        } else if (ganzhi.equals("癸巳")) {
            return "徐华将军";
        } else if (ganzhi.equals("甲午")) {
            return "章词将军";
        } else if (ganzhi.equals("乙未")) {
            return "杨仙将军";
        } else if (ganzhi.equals("丙申")) {
            return "管仲将军";
        } else if (ganzhi.equals("丁酉")) {
            return "唐杰将军";
        } else if (ganzhi.equals("戊戌")) {
            return "姜武将军";
        } else if (ganzhi.equals("己亥")) {
            return "谢焘将军";
        } else if (ganzhi.equals("庚子")) {
            return "虞起将军";
        } else if (ganzhi.equals("辛丑")) {
            return "杨信将军";
        } else if (ganzhi.equals("壬寅")) {
            return "贤谔将军";
        } else if (ganzhi.equals("癸卯")) {
            return "皮时将军";
        } else if (ganzhi.equals("甲辰")) {
            return "李诚将军";
        } else if (ganzhi.equals("乙巳")) {
            return "吴遂将军";
        } else if (ganzhi.equals("丙午")) {
            return "文哲将军";
        } else if (ganzhi.equals("丁未")) {
            return "缪丙将军";
        } else if (ganzhi.equals("戊申")) {
            return "徐浩将军";
        } else if (ganzhi.equals("己酉")) {
            return "程宝将军";
        } else if (ganzhi.equals("庚戌")) {
            return "倪秘将军";
        } else if (ganzhi.equals("辛亥")) {
            return "叶坚将军";
        } else if (ganzhi.equals("壬子")) {
            return "丘德将军";
        } else if (ganzhi.equals("癸丑")) {
            return "朱得将军";
        } else if (ganzhi.equals("甲寅")) {
            return "张朝将军";
        } else if (ganzhi.equals("乙卯")) {
            return "万清将军";
        } else if (ganzhi.equals("丙辰")) {
            return "辛亚将军";
        } else if (ganzhi.equals("丁巳")) {
            return "杨彦将军";
        } else if (ganzhi.equals("戊午")) {
            return "黎卿将军";
        } else if (ganzhi.equals("己未")) {
            return "傅党将军";
        } else if (ganzhi.equals("庚申")) {
            return "毛梓将军";
        } else if (ganzhi.equals("辛酉")) {
            return "石政将军";
        } else if (ganzhi.equals("壬戌")) {
            return "洪充将军";
        } else if (ganzhi.equals("癸亥")) {
            return "虞程将军";
        } else {
            return "";
        }
    }

    /**
     * Only the fourth character of year is read, which is the last digit of a four-digit year; for
     * example, "1996" gives '6' and appends 西南. Digits 6 and 8 share a direction, and so do 7 and
     * 9. A string shorter than four characters makes substring throw. A fourth character that is
     * not a digit returns the bare prefix.
     */
    public static String wenchangwei(String year) {
        String returnString = "文昌位:";
        if (String.valueOf(year).substring(3, 4).equals("4")) {
            returnString += "东南";
        }
        if (String.valueOf(year).substring(3, 4).equals("5")) {
            returnString += "南方";
        }
        if (String.valueOf(year).substring(3, 4).equals("6")) {
            returnString += "西南";
        }
        if (String.valueOf(year).substring(3, 4).equals("8")) {
            returnString += "西南";
        }
        if (String.valueOf(year).substring(3, 4).equals("7")) {
            returnString += "西方";
        }
        if (String.valueOf(year).substring(3, 4).equals("9")) {
            returnString += "西方";
        }
        if (String.valueOf(year).substring(3, 4).equals("0")) {
            returnString += "西北";
        }
        if (String.valueOf(year).substring(3, 4).equals("1")) {
            returnString += "北方";
        }
        if (String.valueOf(year).substring(3, 4).equals("2")) {
            returnString += "东北";
        }
        if (String.valueOf(year).substring(3, 4).equals("3")) {
            returnString += "东方";
        }
        return returnString;
    }





    /**
     * Linear search over TianGan. A miss, including an empty string, returns 0, so callers treat
     * unknown input as 甲.
     */
    public static int getGanId(String g) {
        int index = 0;
        for (int i = 0; i < TianGan.length; i++) {
            if (TianGan[i].equals(g)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same search over DiZhi; a miss returns 0, the index of 子.
     */
    public static int getZhiId(String z) {
        int index = 0;
        for (int i = 0; i < DiZhi.length; i++) {
            if (DiZhi[i].equals(z)) {
                index = i;
                break;
            }
        }
        return index;
    }


    //获取十神简称
    public static String getShiShenJianName(String shishen) {
        // The ten full names in shisheng each map to a one-character short form; anything else,
        // including null or empty, yields an empty string.
        String results = "";
        if (shishen != null && !shishen.equals("") && shishen.length() > 0) {
            if (shishen.equals("正官")) {
                results = "官";
            }
            if (shishen.equals("七杀")) {
                results = "杀";
            }
            if (shishen.equals("正印")) {
                results = "印";
            }
            if (shishen.equals("偏印")) {
                results = "枭";
            }

            if (shishen.equals("比肩")) {
                results = "比";
            }
            if (shishen.equals("劫财")) {
                results = "劫";
            }
            if (shishen.equals("食神")) {
                results = "食";
            }
            if (shishen.equals("伤官")) {
                results = "伤";
            }

            if (shishen.equals("正官")) {
                results = "官";
            }
            if (shishen.equals("正财")) {
                results = "财";
            }
            if (shishen.equals("偏财")) {
                results = "才";
            }
        } else {
            results = "";
        }

        return results;
    }

    /**
     * Row and column both come from getGanId, so an unrecognised stem silently becomes index 0.
     * For example, gan 丙 against day stem 甲 reads shisheng[0][2], which is 食神.
     */
    public static String getShiShen(String gan, String rizhu) {
        String shishen = "";
        shishen = shisheng[getGanId(rizhu)][getGanId(gan)];
        return shishen;
    }

    //获取单个柱+十神 与日干对比
    public static String[] getShiShenForGanZhi(String ganzhi, String rigan) {
        // Assumes ganzhi has at least two characters: the first is compared as a stem and the
        // second as a branch. Only the branch's first hidden stem from getDiZhiCG stands for the
        // branch, so the second character must be one of the twelve branches or getDiZhiCG returns
        // null.
        String shishen[] = new String[2];
        String gan = ganzhi.substring(0, 1);
        shishen[0] = getShiShenJianName(getShiShen(gan, rigan));
        String zhi = ganzhi.substring(1, 2);
        shishen[1] = getShiShenJianName(getShiShen(getDiZhiCG(zhi)[0], rigan));
        return shishen;
    }

    //获取单个柱天干 的十神
    public static String getShiShenForGan(String gan, String rigan) {

        // Thin wrapper that combines getShiShen and the short-name mapping for a single stem.
        return getShiShenJianName(getShiShen(gan, rigan));
    }

    //获取单个柱藏干的十神
    public static ArrayList<String> getShiShenForZhi(String zhi, String rigan) {
        // Yields one short name per hidden stem, in getDiZhiCG order, so 寅 gives three entries and
        // 子 gives one.
        String[] zhi_cg = getDiZhiCG(zhi);
        ArrayList<String> shishen = new ArrayList<String>();
        for (int i = 0; i < zhi_cg.length; i++) {
            shishen.add(getShiShenJianName(getShiShen(zhi_cg[i], rigan)));
        }
        return shishen;
    }

    //获取单个柱藏干的十神
    public static ArrayList<String> getShiShenForZhi2(String zhi, String rigan) {
        // Same as getShiShenForZhi but keeps the full names instead of the one-character short
        // forms.
        String[] zhi_cg = getDiZhiCG(zhi);
        ArrayList<String> shishen = new ArrayList<String>();
        for (int i = 0; i < zhi_cg.length; i++) {
            shishen.add(getShiShen(zhi_cg[i], rigan));
        }
        return shishen;
    }

    //获取12长生
    public static String get12ChangSheng(String rigan, String zhi) {
        // The row is chosen by getGanId(rigan) + 1 because row 0 holds the stage names. For
        // example, with rigan 甲 and zhi 卯, 卯 is column 4 of row 1, so the result is 帝旺. A branch
        // that is not found stays at column 0 and returns 长生.
        String base[] = changSheng12[0];
        String base_zhi[] = changSheng12[getGanId(rigan) + 1];
        int index = 0;
        for (int i = 0; i < base_zhi.length; i++) {
            if (zhi.equals(base_zhi[i])) {
                index = i;
                break;
            }
        }
        return base[index];
    }


    //根据性别获取六亲数据
    public static String[][] getLiuQinValue(String shishen, int sex) {
        // Builds new local arrays on each call, so the edits in the else branch never leak into
        // later calls. The result is two parallel rows: entry i of the first row names a relation,
        // and entry i of the second names its ten-god. sex == 1 selects the first set; any other
        // value rewrites five slots in place to give the second set.
        String qin[] = {"父", "母", "妻", "女", "儿", "姐妹", "兄弟"};
        String wan[] = {"偏财", "正印", "正财", "正官", "偏官", "劫财", "比肩"};
        String[][] result;
        if (sex == 1) {
            result = new String[][]{qin, wan};
        } else {
            qin[2] = "夫";
            wan[2] = "正官";
            wan[3] = "食神";
            wan[4] = "伤官";
            wan[5] = "比肩";
            wan[6] = "劫财";
            result = new String[][]{qin, wan};
        }
        return result;
    }


    //天干阴阳
    public static String getTianGanYinYang(String gan) {
        // Parity of the TianGan index: 甲 (0) gives 阳 and 乙 (1) gives 阴. An unknown stem maps to
        // index 0 and so returns 阳.
        int id = getGanId(gan);
        String yinyang = "";
        if ((id & 1) == 1) {
            yinyang = "阴";
        } else {
            yinyang = "阳";
        }
        return yinyang;
    }

    //地支阴阳
    public static String getDiZhiYinYang(String zhi) {
        // Same parity rule on the DiZhi index, so 子 (0) is 阳 and 丑 (1) is 阴.
        int id = getZhiId(zhi);
        String yinyang = "";
        if ((id & 1) == 1) {
            yinyang = "阴";
        } else {
            yinyang = "阳";
        }
        return yinyang;
    }


    /**
     * A miss returns 0, so an unknown pair is treated as 甲子.
     */
    public static int getJiaZiIndex(String ganzhi) {
        int index = 0;
        for (int i = 0; i < jiazi.length; i++) {
            if (jiazi[i].equals(ganzhi)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Wraps a cycle offset back into 0 to 59. For example, -1 becomes 59 (癸亥) and 61 becomes 1
     * (乙丑). Negative values are shifted by 60 only once, so the caller must keep index at -60 or
     * above.
     */
    public static String getJiaZiForIndex(int index) {
        if (index < 0) {
            index = index + 60;
        } else if (index > 59) {
            index = index % 60;
        }
        return jiazi[index];
    }

    /**
     * Values above 9 reduce modulo 10, so 12 gives 丙. Every negative value maps to index 9, 癸,
     * whatever its size.
     */
    public static String getTianGanIndex(int index) {
        if (index < 0) {
            index = 9;
        } else if (index > 9) {
            index = index % 10;
        }
        return TianGan[index];
    }

    //将一个八字字符串拆分成一个八字的数组
    public static String[] getBzArray(String bz) {
        // Splits into one string per UTF-16 char. This yields one entry per character for the stem
        // and branch characters used here, so "甲子乙丑" becomes four entries.
        char[] a = bz.toCharArray();//把字符串转化为数组
        String bz_arr[];
        bz_arr = new String[a.length];//声明数组大小
        for (int i = 0; i < a.length; i++) {
            char aa = a[i];
            bz_arr[i] = Character.toString(aa);//将Char转换成String
        }
        return bz_arr;
    }

    /**
     * Returns the element that generates wx in the five-element cycle, for example 水 for 木.
     * Unknown input returns an empty string.
     */
    public static String getWxBeiSheng(String wx) {
        String results = "";
        if (wx.equals("木")) {
            results = "水";
        }
        if (wx.equals("火")) {
            results = "木";
        }
        if (wx.equals("土")) {
            results = "火";
        }
        if (wx.equals("金")) {
            results = "土";
        }
        if (wx.equals("水")) {
            results = "金";
        }
        return results;
    }

    /**
     * Returns the element that wx generates, the reverse of getWxBeiSheng, for example 火 for 木.
     */
    public static String getWxSheng(String wx) {
        String results = "";
        if (wx.equals("木")) {
            results = "火";
        }
        if (wx.equals("火")) {
            results = "土";
        }
        if (wx.equals("土")) {
            results = "金";
        }
        if (wx.equals("金")) {
            results = "水";
        }
        if (wx.equals("水")) {
            results = "木";
        }
        return results;
    }

    /**
     * Returns the element that overcomes wx, for example 金 for 木 and 火 for 金.
     */
    public static String getWxKe(String wx) {
        String results = "";
        if (wx.equals("木")) {
            results = "金";
        }
        if (wx.equals("火")) {
            results = "水";
        }
        if (wx.equals("土")) {
            results = "木";
        }
        if (wx.equals("金")) {
            results = "火";
        }
        if (wx.equals("水")) {
            results = "土";
        }
        return results;
    }

    /**
     * Maps each element to a direction, with 土 placed at 中央; unknown input returns an empty
     * string.
     */
    public static String getWxFangWei(String wx) {
        String results = "";
        if (wx.equals("木")) {
            results = "东方";
        }
        if (wx.equals("火")) {
            results = "南方";
        }
        if (wx.equals("土")) {
            results = "中央";
        }
        if (wx.equals("金")) {
            results = "西方";
        }
        if (wx.equals("水")) {
            results = "北方";
        }
        return results;
    }

    //根据月支获取季节
    public static String getJiJie(String yue_zhi) {
        // Groups three consecutive branches per season starting from 寅, matching the month order
        // of LunarMonth; an unknown branch returns an empty string.
        String jijie = "";
        if (yue_zhi.equals("寅") || yue_zhi.equals("卯") || yue_zhi.equals("辰")) {
            jijie = "春季";
        }
        if (yue_zhi.equals("巳") || yue_zhi.equals("午") || yue_zhi.equals("未")) {
            jijie = "夏季";
        }
        if (yue_zhi.equals("申") || yue_zhi.equals("酉") || yue_zhi.equals("戌")) {
            jijie = "秋季";
        }
        if (yue_zhi.equals("亥") || yue_zhi.equals("子") || yue_zhi.equals("丑")) {
            jijie = "冬季";
        }
        return jijie;
    }

    /**
     * Starting at 1 skips the blank slot at index 0. A miss also returns 0, so 0 means not found,
     * while 寅 gives 1 and 丑 gives 12.
     */
    public static int getLunarMonthIndex(String zhi) {
        int index = 0;
        for (int i = 1; i < LunarMonth.length; i++) {
            if (LunarMonth[i].equals(zhi)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * @return 总天数
     */
    public static int getBaseDayForA(int year, int month, int day) {
        // This day number is shared by getWeekDay, getRiGanZhi and getXiuXiu, which each add their
        // own offset and reduce it by their cycle length. For 2000-01-01, B gives 729636 and C
        // gives 485, so the sum is 730121.
        int t = getBaseDayForB(year, month, day) + getBaseDayForC(year, month, day);
        return t;
    }

    /**
     * @return 当年已过的天数，加上此前各年按365天计的总天数
     */
    public static int getBaseDayForB(int year, int month, int day) {
        // Adds the fixed month lengths before the given month, then the day. For 2000-03-01, that
        // is 31 + 28 + 1 = 60, and 1999 * 365 + 60 = 729695.
        int d = 0;
        for (int i = 1; i < month; i++) {
            d += GongLi_Day[i];
        }
        d += day;
        return (year - 1) * 365 + d;
    }

    /**
     * @return 闰日修正天数
     */
    public static int getBaseDayForC(int year, int month, int day) {
        int pi;
        // Uses the Gregorian leap rule. The extra day counts only from March onward, so 2000-03-01
        // gives 499 - 14 + 1 = 486, while 2000-01-01 gives 485. A line is printed to standard
        // output on every call.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            System.out.println(year + " 是闰年");
            if (month < 3) {
                pi = 0;
            } else {
                pi = 1;
            }
        } else {
            System.out.println(year + "不 是闰年 ");
            pi = 0;
        }
        // (year - 1) / 4 counts every fourth earlier year. getWuChaForPi then takes away the fixed
        // 11 plus the century years found from 1700 up to the year before.
        return (year - 1) / 4 - getWuChaForPi(year) + pi;
    }

    /**
     * @return 整百非闰年的修正天数
     */
    public static int getWuChaForPi(int year) {
        // Counts from 1700 upward, so any year up to 1700 returns 11. For example, 1850 adds 1700
        // and 1800 to give 13, and 2000 or 2024 adds 1900 as well to give 14.
        int pi = 11;
        for (int i = 1700; i < year; i++) {
            if (i % 100 == 0 && i % 400 != 0) {
                pi++;
            }
        }
        return pi;
    }

    //获取星期
    public static String getWeekDay(int year, int month, int day) {
        int b = getBaseDayForA(year, month, day);
        // The day count plus 5, reduced modulo 7, indexes WeekDay with 0 as Sunday. The result is
        // always in range because the day count is positive for any year of 1 or more.
        int xi = (b + 5) % 7;
        return WeekDay[xi];
    }

    //获取日干支
    public static String getRiGanZhi(int year, int month, int day) {
        int b = getBaseDayForA(year, month, day);
        // For 2000-01-01 the day count is 730121, and (730121 + 13) % 60 = 54, which selects
        // jiazi[54], 戊午.
        int yi = (b + 13) % 60;
        // The +60 step only changes the result if yi were negative; for a non-negative day count
        // it leaves yi as it is.
        int zi = (yi + 60) % 60;
        return jiazi[zi];
    }

    //获取星宿
    public static String[] getXiuXiu(int year, int month, int day) {
        Log.i("CommonClass", "输入的year:" + year + ",month:" + month + ",day:" + day);
        int b = getBaseDayForA(year, month, day);
        // zi lies in 0 to 27 and indexes XingXiu directly. For 2000-01-01, (730121 + 24) % 28 =
        // 17, which falls in the 15 to 21 group and picks 胃.
        int zi = (b + 24) % 28;
        String m = "";
        if ((zi >= 1) && (zi <= 7)) {
            m = "东方苍龙";
        } else if ((zi >= 8) && (zi <= 14)) {
            m = "北方玄武";
        } else if ((zi >= 15) && (zi <= 21)) {
            m = "西方白虎";
        } else if (((zi >= 22) && (zi <= 27)) || zi == 0) {
            m = "南方朱雀";
        }
        String xx[] = new String[]{m, XingXiu[zi]};
        return xx;
    }


    //获取每年寅月的起干
    public static String getYearForMonthStart(String niangan) {
        // Stems five positions apart share a starting stem, so 甲 and 己 both give 丙. The result is
        // meant for getYearMonthsOfGanZhi; an unknown stem gives an empty string.
        String yuegan = "";
        if (niangan.equals("甲") || niangan.equals("己")) {
            yuegan = "丙";
        }
        if (niangan.equals("乙") || niangan.equals("庚")) {
            yuegan = "戊";
        }
        if (niangan.equals("丙") || niangan.equals("辛")) {
            yuegan = "庚";
        }
        if (niangan.equals("丁") || niangan.equals("壬")) {
            yuegan = "壬";
        }
        if (niangan.equals("戊") || niangan.equals("癸")) {
            yuegan = "甲";
        }
        return yuegan;
    }

    //获取一年12个月的干支，首位留空
    public static String[] getYearMonthsOfGanZhi(String qigan) {

        // Index 0 stays blank to line up with LunarMonth. For a start of 丙, month 1 is 丙寅 and the
        // stem advances once per month, wrapping after 癸, so month 12 is 丁丑.
        String yuegz[] = new String[13];
        yuegz[0] = "";
        int start = getGanId(qigan);
        for (int i = 1; i <= 12; i++) {

            yuegz[i] = (TianGan[start] + LunarMonth[i]).trim();
            start++;
            if (start > 9) {
                start = start % 10;
            }
        }
        return yuegz;
    }

    //获取时辰干的起干
    public static String getDayQiHourStart(String rigan) {
        // Pairs day stems five apart like getYearForMonthStart, so 甲 or 己 starts the hours at 甲.
        // An unknown day stem yields an empty string, which getGanId in the next method turns into
        // 甲.
        String shigan = "";
        if (rigan.equals("甲") || rigan.equals("己")) {
            shigan = "甲";
        }
        if (rigan.equals("乙") || rigan.equals("庚")) {
            shigan = "丙";
        }
        if (rigan.equals("丙") || rigan.equals("辛")) {
            shigan = "戊";
        }
        if (rigan.equals("丁") || rigan.equals("壬")) {
            shigan = "庚";
        }
        if (rigan.equals("戊") || rigan.equals("癸")) {
            shigan = "壬";
        }
        Log.i("BzNi", "输入日干：" + rigan + "时间起干：" + shigan);
        return shigan;
    }

    //获取日柱十二个时辰的干支
    public static String[] getDayOfHourGanZhi(String qigan) {
        // Builds twelve hour pillars from 子 to 亥. The stem advances by one per hour and wraps
        // after 癸, so a start of 甲 runs from 甲子 to 乙亥.
        String gz[] = new String[12];
        int start = getGanId(qigan);
        for (int i = 0; i < DiZhi.length; i++) {

            gz[i] = (TianGan[start] + DiZhi[i]).trim();
            start++;
            if (start > 9) {
                start = start % 10;
            }
        }
        return gz;
    }

    //设置干支数据和颜色
    public static void setGanZhiValueAndColor(Context context, TextView textview, String ganzhi, boolean isgan, boolean isSetColor) {
        // The text shown is always the untouched original. Only the part before the first space
        // picks the colour, so "甲 extra" is coloured as 甲.
        String sganzhi = ganzhi;

        if (ganzhi.indexOf(" ") > -1) {
            String ss[] = ganzhi.split(" ");
            ganzhi = ss[0];
        }
        int color;
        // isgan chooses between the stem and branch palettes. When colouring is off, the text uses
        // a fixed black instead.
        if (isSetColor) {
            if (isgan) {
                color = getTianGanColor(context, ganzhi);
            } else {
                color = getDiZhiColor(context, ganzhi);
            }
            textview.setText(sganzhi);
            textview.setTextColor(color);
        } else {
            color = context.getResources().getColor(R.color.black_tag);
            textview.setText(sganzhi);
            textview.setTextColor(color);
        }
    }

    public static void setShengXiaoImage(Context context, ImageView view, String shengxiao) {

        // Each animal in animals order maps to sx_1 through sx_12. An unmatched name leaves the
        // view's current image unchanged.
        if (shengxiao.equals("鼠")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_1));
        }
        if (shengxiao.equals("牛")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_2));
        }
        if (shengxiao.equals("虎")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_3));
        }
        if (shengxiao.equals("兔")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_4));
        }
        if (shengxiao.equals("龙")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_5));
        }
        if (shengxiao.equals("蛇")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_6));
        }
        if (shengxiao.equals("马")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_7));
        }
        if (shengxiao.equals("羊")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_8));
        }
        if (shengxiao.equals("猴")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_9));
        }
        if (shengxiao.equals("鸡")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_10));
        }
        if (shengxiao.equals("狗")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_11));
        }
        if (shengxiao.equals("猪")) {
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.sx_12));
        }
    }



    public static String getLunarYearGanZhi(int lunarYear) {
        int startYear = 1900;
        // 1900年正月初一 庚子年
        // 计算与1900年的偏移值
        int index = (lunarYear - startYear + 36) % 60;
        return jiazi[index];
    }

    //获取星座全称
    public static String getXingZuoAllName(String xingzuo) {
        // Appends the English name in full-width parentheses to each of the twelve sign names; any
        // other string is returned unchanged.
        if (xingzuo.equals("摩羯座")) {
            xingzuo = "摩羯座（Capricorn）";
        } else if (xingzuo.equals("水瓶座")) {
            xingzuo = "水瓶座（Aquarius）";
        } else if (xingzuo.equals("双鱼座")) {
            xingzuo = "双鱼座（Pisces）";
        } else if (xingzuo.equals("白羊座")) {
            xingzuo = "白羊座（Aries）";
        } else if (xingzuo.equals("金牛座")) {
            xingzuo = "金牛座（Taurus）";
        } else if (xingzuo.equals("双子座")) {
            xingzuo = "双子座（Gemini）";
        } else if (xingzuo.equals("巨蟹座")) {
            xingzuo = "巨蟹座（Cancer）";
        } else if (xingzuo.equals("狮子座")) {
            xingzuo = "狮子座（Leo）";
        } else if (xingzuo.equals("处女座")) {
            xingzuo = "处女座（Virgo）";
        } else if (xingzuo.equals("天秤座")) {
            xingzuo = "天秤座（Libra）";
        } else if (xingzuo.equals("天蝎座")) {
            xingzuo = "天蝎座（Scorpio）";
        } else if (xingzuo.equals("射手座")) {
            xingzuo = "射手座（Sagittarius）";
        }
        return xingzuo;
    }

    //根据指定的地支获取生肖
    public static String getShengXiao(String nianzhi) {
        String s = "";
        // An empty string returns an empty string, while an unknown non-empty branch falls to
        // index 0 through getZhiId and returns 鼠.
        if (nianzhi.isEmpty()) {
            s = "";
        } else {
            int index = getZhiId(nianzhi);
            s = animals[index];
        }
        return s;
    }

    /**
     * 返回值为生肖
     */

    public static String animalsYear(int year) {
        // Prints the input to standard output on every call.
        System.out.println("传递过来的农历年：" + year);
        String[] Animals = new String[]{"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
        int y = 4;// 鼠年是1900年(2008-4)%12=0
        // For 2024 the difference is 2020 % 12 = 4, which gives 龙. The year must be 4 or greater
        // to keep the index non-negative.
        int diff = (year - y) % 12;
        return Animals[diff];
    }

    /**
     * @param year 农历年
     * @return 根据农历年数值获取年柱
     */
    public static String getNianZhuForLunarYear(int year) {

        // Years before 1900 all return 庚子. Later years add their offset to index 36 and wrap once
        // past 59, so 2024 gives 160 % 60 = 40 and returns 甲辰, the same as getLunarYearGanZhi.
        int index = getJiaZiIndex("庚子");//基准年1900 为庚子年
        String s = "";
        if (year < 1900) {
            s = "庚子";
        } else {
            int cha = year - 1900 + index;
            if (cha > 59) {
                cha = cha % 60;
            }
            s = jiazi[cha];
        }
        return s;
    }

    /**
     * Converts sunTime to a Lunar value through TimeUtil and CalendarUtil and takes the lunar
     * year's animal as the default. Only when isLiCun is true does GetJieQiJson.isNewYear, run on
     * the solar calendar for sunTime, override that default.
     */
    public static String getZodiac(Context context, String sunTime, boolean isLiCun) {
        Lunar lunar = CalendarUtil.solarToLunarClass(TimeUtil.getSolarTimeForYMDTemp(sunTime));//根据公历年得到农历日期
        int solarYear = TimeUtil.getCalendar(sunTime).get(Calendar.YEAR);
        String sx = CommonClass.animalsYear(lunar.getLunarYear());
        if (isLiCun) {
            if (GetJieQiJson.isNewYear(context, TimeUtil.getCalendar(sunTime))) {
                // When isNewYear is true but the lunar year still trails the solar year, the solar
                // year's animal is used instead. For example, solar 2024 against lunar 2023 gives
                // 龙 rather than 兔.
                if (solarYear > lunar.getLunarYear()) {
                    sx = CommonClass.animalsYear(solarYear);
                }
            } else {
                if (solarYear <= lunar.getLunarYear()) {
                    // When isNewYear is false and the lunar year has not fallen behind the solar
                    // year, the animal steps back one place. 鼠 wraps to 猪 through the +12 below.
                    int index = CommonClass.getIndexForZodiac(sx);
                    index--;
                    if (index < 0) {
                        index = index + 12;
                    }
                    sx = animals[index];
                }
            }
        }
        return sx;
    }

    //根据生肖动物名字返回索引
    public static int getIndexForZodiac(String zodiac) {
        // A miss returns 0, so an unknown name maps to 鼠, which getZodiac would then step back to
        // 猪.
        int index = 0;
        for (int i = 0; i < animals.length; i++) {
            if (animals[i].equals(zodiac)) {
                index = i;
                break;
            }
        }
        return index;
    }

}
