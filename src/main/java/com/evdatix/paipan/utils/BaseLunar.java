/*
 * Builds the four pillars (year, month, day, hour) and the lunar date from a datetime string with
 * com.nlf.calendar, storing them in siZhu in the constructor. The other instance methods format or
 * analyse those pillars. getSiZhu records sex, which getLunar later appends to the yin/yang label,
 * so getSiZhu should come first. The static getAllJieQi lazily builds a year-to-solar-terms table
 * and caches it for all callers.
 */
package com.evdatix.paipan.utils;

import android.content.Context;

import com.evdatix.bean.Lunar;
import com.evdatix.bean.SiZhu;
import com.evdatix.utils.TimeUtil;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 公历时间转农历与八字（历法换算交给 cn.6tail lunar 库），有效范围 1900-2100
 */
public class BaseLunar {

	/**
	 * Built once by getAllJieQi under the class lock, then shared.
	 */
	private static HashMap<Integer, String[]> allJieQi = null;

	/**
	 * 日柱所用时间（已按早/夜子时处理）
	 */
	private Solar solar;
	private com.nlf.calendar.Lunar lunar;
	/**
	 * Two characters each, stem then branch, in the order year, month, day, hour.
	 */
	private String[] siZhu = new String[4];
	/**
	 * Empty until getSiZhu sets it. getLunar reads it.
	 */
	private String sex = "";

	/**
	 * @param datestr
	 *            yyyy-MM-dd HH:mm:ss，年、月、日柱按此时间
	 * @param sdatestr
	 *            23时已转到次日的时间，时干按此日的日干起
	 */
	public BaseLunar(String datestr, String sdatestr, Context context) {
		Calendar cal = TimeUtil.getCalendar(datestr);
		solar = Solar.fromCalendar(cal);
		lunar = solar.getLunar();
		// The hour stem starts from the day stem of sdatestr, while the hour branch comes from the
		// hour of datestr. The index is gan % 5 * 2 + zhi. For example, gan 6 and zhi 3 give (6 %
		// 5 * 2 + 3) % 10 = 5, and gan 1 gives the same start as gan 6.
		int gan = Solar.fromCalendar(TimeUtil.getCalendar(sdatestr)).getLunar().getDayGanIndexExact2();
		int zhi = TimeUtil.getHourIndex(cal.get(Calendar.HOUR_OF_DAY));
		siZhu[0] = lunar.getYearInGanZhiExact();
		siZhu[1] = lunar.getMonthInGanZhiExact();
		siZhu[2] = lunar.getDayInGanZhiExact2();
		// 五鼠遁：甲己日起甲子时
		siZhu[3] = CommonClass.TianGan[(gan % 5 * 2 + zhi) % 10] + CommonClass.DiZhi[zhi];
	}

	public BaseLunar(String datestr, String sdatestr, Context context, int flag) {
		this(datestr, sdatestr, context);
	}

	/**
	 * 八字，年月日时共8个字
	 */
	public String getBaZiString() {
		// Eight characters: year, month, day and hour pillars joined in order.
		return siZhu[0] + siZhu[1] + siZhu[2] + siZhu[3];
	}

	public String[] getBaZiArr() {
		return CommonClass.getBzArray(getBaZiString());
	}

	public int getSolarYear() {
		return solar.getYear();
	}

	public String getLunarString() {
		return lunar.toString();
	}

	public String getCyclicalDateString() {
		return siZhu[0] + "年" + siZhu[1] + "月" + siZhu[2] + "日" + siZhu[3] + "时";
	}

	/**
	 * 四柱：主星（日柱为元男/元女）、十二长生、纳音
	 */
	public SiZhu getSiZhu(String sex) {
		this.sex = sex;
		// Each pillar is judged against the day stem. Its stem's ShiShen, the day stem's growth
		// phase in the pillar's branch, and the whole pillar's nayin are filled into parallel
		// arrays.
		String rigan = siZhu[2].substring(0, 1);
		String[] shiShen = new String[4];
		String[] wangShuai = new String[4];
		String[] nayin = new String[4];
		for (int i = 0; i < 4; i++) {
			shiShen[i] = CommonClass.getShiShen(siZhu[i].substring(0, 1), rigan);
			wangShuai[i] = CommonClass.get12ChangSheng(rigan, siZhu[i].substring(1));
			nayin[i] = CommonClass.jiazinayin(siZhu[i]);
		}
		// The day pillar is not compared with itself, so its ShiShen becomes 元 plus sex, e.g. 元男.
		shiShen[2] = "元" + sex;
		SiZhu sz = new SiZhu();
		sz.setNianZhu(siZhu[0]);
		sz.setYueZhu(siZhu[1]);
		sz.setRiZhu(siZhu[2]);
		sz.setShiZhu(siZhu[3]);
		sz.setShiShen(shiShen);
		sz.setWangShuai(wangShuai);
		sz.setNayin(nayin);
		return sz;
	}

	/**
	 * 星座，如 摩羯座
	 */
	public String getAstro() {
		return solar.getXingZuo() + "座";
	}

	public String getDayOfWeek() {
		return "星期" + solar.getWeekInChinese();
	}

	public Lunar getLunar() {
		// A negative month marks a leap month here. The sign sets isLeap and the absolute value is
		// passed as the month. leapMonth is the leap month of that lunar year.
		int leapMonth = LunarYear.fromYear(lunar.getYear()).getLeapMonth();
		boolean isLeap = lunar.getMonth() < 0;
		Lunar l = new Lunar(isLeap, lunar.getDay(), Math.abs(lunar.getMonth()), lunar.getYear(),
				getBaZiString(), lunar.getYearShengXiao(), leapMonth);
		l.setIsLeapMonth(isLeap);
		l.setLunarHour(solar.getHour());
		l.setLunarMinute(solar.getMinute());
		// The hour is stored as a branch index, not a clock hour.
		l.setHour(TimeUtil.getHourIndex(solar.getHour()));
		// 年干阴阳加性别，如 阳男
		l.setYinyang(CommonClass.getTianGanYinYang(siZhu[0].substring(0, 1)) + sex);
		return l;
	}

	/**
	 * 某年的年干支，如 庚子
	 */
	public static String getLunarYearString(int year) {
		return LunarYear.fromYear(year).getGanZhi();
	}

	/**
	 * 六十甲子第 index 个
	 */
	public static String getCyclicalString(int index) {
		return CommonClass.jiazi[index];
	}

	/**
	 * 1899-2111 年各年的24节气：{年, 小寒, "MM-dd HH:mm:ss", 大寒, 时间, …, 冬至, 时间}，共49项
	 */
	public static synchronized HashMap<Integer, String[]> getAllJieQi() {
		// synchronized, so concurrent first calls build the table once. It is filled in a local
		// map and published only when complete, covering 213 years.
		if (allJieQi == null) {
			HashMap<Integer, String[]> all = new HashMap<Integer, String[]>();
			for (int y = 1899; y <= 2111; y++) {
				all.put(y, getJieQiRow(y));
			}
			allJieQi = all;
		}
		return allJieQi;
	}

	private static String[] getJieQiRow(int year) {
		String[] names = { "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
				"小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "DONG_ZHI" };
		// 该公历年六月所在农历年的节气表，含本年小寒至冬至
		Map<String, Solar> table = Solar.fromYmd(year, 6, 1).getLunar().getJieQiTable();
		// 49 slots, the year plus a name/time pair for each of the 24 terms. Term i goes to slots
		// 2i+1 and 2i+2: i = 0 fills 1 and 2, and i = 23 fills 47 and 48.
		String[] row = new String[49];
		row[0] = year + "";
		for (int i = 0; i < names.length; i++) {
			// The last term is looked up in the table under DONG_ZHI but written into the row as
			// 冬至.
			row[2 * i + 1] = i == 23 ? "冬至" : names[i];
			// substring(5) drops the leading year and dash from yyyy-MM-dd HH:mm:ss, leaving MM-dd
			// HH:mm:ss.
			row[2 * i + 2] = table.get(names[i]).toYmdHms().substring(5);
		}
		return row;
	}
}
