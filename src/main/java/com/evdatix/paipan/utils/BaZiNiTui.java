/*
 * Works backward from an eight-character pillar string to the Gregorian date-times that produce
 * it. The constructors store the pillars and run the search at once. getDayForBz2 collects the
 * years from 1900 to 2100 whose year pillar matches, maps the month branch to its solar term, and
 * steps day by day around that term's date in each year, with an hour taken from the hour branch.
 * It compares BaseLunar's pillar string for each date with the input. Valid matches go into
 * solarList without repeats, and getSolarTimeList returns them.
 */
package com.evdatix.paipan.utils;

import android.content.Context;
import android.util.Log;

import com.evdatix.bean.JieQi;
import com.evdatix.utils.CalendarUtil;
import com.evdatix.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public class BaZiNiTui {

    private static String tag = "BzNiTui";
    /**
     * Pillars by position: 0 and 1 form the year pillar, 3 is the month branch and 7 is the hour
     * branch, as the methods below read them.
     */
    private String[] bz = new String[8];
    private List<String> lunarList = new ArrayList<>();
    private List<String> solarList = new ArrayList<>();
    public String TEMP_ONE = "yyyy-MM-dd HH:mm:ss";
    /**
     * Both ends are inclusive in the year scans.
     */
    private int startYear = 1900, endYear = 2100;
    /**
     * Indexed by lunar month index from 1 to 12. Slot 0 is empty, and getJieQiForMonth folds
     * indexes above 12 back into range.
     */
    private String[] Month_Jie = {"", "立春", "惊蛰", "清明", "立夏", "芒种", "小暑", "立秋", "白露", "寒露", "立冬", "大雪", "小寒"};
    private Context context;
    private String bzString;

    public BaZiNiTui(String bz, Context context) {
        this.bzString = bz;
        this.bz = CommonClass.getBzArray(bz);
        this.context = context;
        Log.i(tag, "待逆推的八字：" + bz);
        // The search runs in the constructor, so context must be assigned first, since term data
        // is loaded through it.
        getDayForBz2();
    }

    public BaZiNiTui(String[] bz, Context context) {
        // The array needs at least eight entries, and their concatenation is the string that later
        // matches are compared with.
        this.bzString = bz[0] + bz[1] + bz[2] + bz[3] + bz[4] + bz[5] + bz[6] + bz[7];
        this.bz = bz;
        this.context = context;
        Log.i(tag, "待逆推的八字：" + bz);
        getDayForBz2();
    }

    private List<Integer> getBzYear() {
        List<Integer> ylist = new ArrayList<>();
        String nianzhu = this.bz[0] + this.bz[1];
        for (int i = startYear; i <= endYear; i++) {
            String yearString = BaseLunar.getLunarYearString(i);
            if (yearString.equals(nianzhu)) {
                Log.i(tag, i + "年对应的干支：" + yearString);
                ylist.add(i);
            }
        }
        return ylist;
    }

    private int getLunarMonthForBz() {
        String yuezhi = bz[3];
        int month = CommonClass.getLunarMonthIndex(yuezhi);
        Log.i(tag, "月支：" + yuezhi + ",对应的月份：" + month);
        return month;
    }

    private String formatDMStr(String s) {
        // Pads a one-digit value, so "3" becomes "03". Longer strings pass through unchanged.
        if (s.length() < 2) return "0" + s;
        return s;
    }


    //逆推八字对应的公历时间，结果存入solarList
    private void getDayForBz2() {
        List<Integer> ylist = getBzYear();//查到对应的所有公历年
        getLunarYearList();
        int lunarMonth = CommonClass.getLunarMonthIndex(bz[3]);
        String jie = getJieQiForMonth(lunarMonth);
        List<String> solarList = new ArrayList<>();
        for (int i = 0; i < ylist.size(); i++) {
            int y = ylist.get(i);
            // With y = 1984 and month index 3 this builds "1984-03-01 " plus the hour.
            String startLunar = y + "-" + getButTime(lunarMonth) + "-" + "01 " + getHourForBz();
            Log.i(tag, "开始遍历农历时间：" + startLunar);
            String startSolar = CalendarUtil.lunarToSolar(TimeUtil.getCalendar(startLunar), false) + " " + getHourForBz();
            Calendar cal = TimeUtil.getCalendar(startSolar);
            int year = cal.get(Calendar.YEAR);
            // Xiaohan falls in January, so its term must be looked up in the next solar year when
            // the converted date hasn't passed y.
            if (jie == "小寒" && year <= y) {
                year += 1;
            }
            Log.i(tag, "开始遍历公历时间：" + startSolar + ",年：" + year);
            //在该月的节前后逐日查找八字相同的日期
            for (int j = -15; j <= 45; j++) {
                // The term calendar is fetched again on each pass because add changes cal in
                // place, and reusing it would pile up the offsets.
                cal = getJieCalendar(jie, GetJieQiJson.getJsonDate(context, year));
                cal.add(Calendar.DATE, j);
                String time = cal.get(Calendar.YEAR) + "-" +
                        formatDMStr("" + (cal.get(Calendar.MONTH) + 1)) + "-" +
                        formatDMStr(cal.get(Calendar.DATE) + "") + " " + getHourForBz();
                Log.i(tag, "公历日3：" + time);
                BaseLunar lunar2 = new BaseLunar(time, time, context);
                Log.i(tag, "当前时间3：" + time + "对应的八字：" + lunar2.getBaZiString());
                // BaseLunar's string format must line up exactly with bzString for any match to
                // occur.
                if (lunar2.getBaZiString().equals(bzString)) {
                    Log.v(tag, "公历日期3：" + time + "就是索要的时间");
                    if (timeIsOk(time)) {
                        solarList.add(time);
                    }
                    // The scan stops at the first pillar match even if the date then fails
                    // validation.
                    break;
                }
            }
        }
        // Copies matches into the field in their found order, skipping any string already present.
        for (int i = 0; i < solarList.size(); i++) {
            if (!isAdd(solarList.get(i), this.solarList))
                this.solarList.add(solarList.get(i));
        }
    }

    /**
     * Yields yyyyMMdd; for example, a time on 5 March 2024 gives "20240305".
     */
    public String getCalendarToString(String time) {
        Calendar cal = TimeUtil.getCalendar(time);
        StringBuffer buffer = new StringBuffer();
        buffer.append(cal.get(Calendar.YEAR));
        buffer.append(getButTime(cal.get(Calendar.MONTH) + 1));
        buffer.append(getButTime(cal.get(Calendar.DATE)));
        return buffer.toString().trim();
    }

    private boolean isAdd(String time, List<String> list) {
        boolean flag = false;
        for (String s : list) {
            if (s.equals(time)) flag = true;
        }
        return flag;
    }

    public List<String> removeDuplicate(List<String> list) {
        // The HashSet removes duplicates but loses order, and the passed list itself is cleared
        // and refilled.
        HashSet<String> h = new HashSet<String>(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    private boolean timeIsOk(String time) {
        return TimeUtil.isValidDate(time, TimeUtil.TEMP_ONE);
    }


    private String getButTime(int time) {
        return time < 10 ? ("0" + time) : ("" + time);
    }


    private String getHourForBz() {
        int index = CommonClass.getZhiId(bz[7]);
        // Each branch spans two hours, so an index of 6 gives "12:00:00".
        int hour = index * 2;
        String timeHour = Integer.toString(hour) + ":00:00";
        if (hour < 10) timeHour = "0" + hour + ":00:00";
        return timeHour;
    }

    public List<String> getLunarTimeList() {
        return lunarList;
    }

    public List<String> getSolarTimeList() {
        return solarList;
    }

    //获取某对应年干支的年份
    private List<Integer> getLunarYearList() {
        List<Integer> list = new ArrayList<>();

        String nianzhu = this.bz[0] + this.bz[1];
        Log.i(tag, "年柱：" + nianzhu);
        for (int i1 = startYear; i1 <= endYear; i1++) {
            String itemGz = CommonClass.getLunarYearGanZhi(i1);
            if (itemGz.equals(nianzhu)) {
                Log.i(tag, "农历" + i1 + "年对应的年干支=" + nianzhu);
                list.add(i1);
            }
        }
        getLunarMonthForBz();
        return list;
    }

    private String getJieQiForMonth(int month) {
        // Month index 13 maps to 1, which gives 立春.
        int i = month > 12 ? month - 12 : month;
        return Month_Jie[i];
    }

    private Calendar getJieCalendar(String jie, List<JieQi> list) {
        String time = null;
        for (int i = 0; i < list.size(); i++) {
            // The loop doesn't stop at a match, so the last entry with that name wins.
            if (list.get(i).getName().equals(jie)) {
                time = list.get(i).getSolarTime();
                Log.v(tag, "输入月份对应的：" + jie + "," + list.get(i).toString());
            }
        }
        return time == null ? null : TimeUtil.getCalendar(time);
    }


    /**
     * Subtracts cal's year, month and day fields from cal2, which changes cal2 in place, and
     * returns the day-of-month field that results.
     */
    public static int getCalendarChaDays(Calendar cal, Calendar cal2) {
        cal2.add(Calendar.YEAR, -cal.get(Calendar.YEAR));
        cal2.add(Calendar.MONTH, -cal.get(Calendar.MONTH));
        cal2.add(Calendar.DATE, -cal.get(Calendar.DATE));
        Log.i(tag, cal2.toString());
        return cal2.get(Calendar.DATE);
    }
}
