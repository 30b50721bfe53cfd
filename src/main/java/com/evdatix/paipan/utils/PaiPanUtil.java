/*
 * Builds a full chart for a User. BaseLunar converts the birth time into lunar and ganzhi data,
 * and its eight-character string feeds ZhuWangRuo, MingGTaiY, GetLiuNian, DaYunShiShen, GetShenSha
 * and ChongAndSKe. The two-argument constructor runs getBasePan, which stores every result in
 * fields that getPaiPanData then packs into a PaiPan. The three-argument constructor computes only
 * bz, wxValue, bzStr and wxStr.
 */
package com.evdatix.paipan.utils;

import android.content.Context;
import android.util.Log;

import com.evdatix.bean.BZ;
import com.evdatix.bean.DaYun;
import com.evdatix.bean.HeChong;
import com.evdatix.bean.JieQi;
import com.evdatix.bean.LiuNian;
import com.evdatix.bean.Lunar;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.SiZhu;
import com.evdatix.bean.User;
import com.evdatix.bean.WuXing;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PaiPanUtil {

	private String birthday;
	private String gz_birthday;
	private Lunar lunar;
	private SiZhu siZhu;
	private String xingXiu[];
	private String xingZuo;
	private String xingQi;

	private String taiYuan[];
	private String mingGong[];
	private String shenGong[];
	private String taiXi[];

	private int qiyun_sui;
	private String qiyun;
	private String jiaoyun;

	private String[][] fuXing;

	private List<String> yongshen;
	private List<String> xishen;
	private List<String> jishen;

	private String rzWangruo;

	private List<WuXing> wxValue;

	private BZ bz;

	private DaYun daYun;
	private List<LiuNian> liuNian_beforeQiYun;
	private List<List<LiuNian>> liuNian_afterQiYun;
	private DaYun xiaoYun;

	private List<List<String>> szShenSha;
	private List<String> spShenSha;

	/**
	 * Start empty, so getPaiPanData hands over empty lists, not null, when getBasePan has not run.
	 */
	private List<HeChong> tg_heCong = new ArrayList<HeChong>();
	private List<HeChong> dz_heCong = new ArrayList<HeChong>();
	/**
	 * 个人信息
	 */
	public User user;
	/**
	 * 当月的节和气
	 */
	public JieQi monthJie;
	public JieQi monthQi;

	private JieQi mJieQiOne;
	private JieQi mJieQiTwo;

	/**
	 * Filled only by the three-argument constructor; they stay empty otherwise.
	 */
	public String bzStr = "";
	public String wxStr = "";

	private Context context;

	public PaiPanUtil(User user, Context context) {
		this.user = user;
		this.context = context;
		// 获得排盘信息的方法
		getBasePan();
	}

	/**
	 * Passes flag on to BaseLunar and fills only bz, wxValue, bzStr and wxStr, and only when the
	 * solar year is at least 1900. Every other field keeps its default.
	 */
	public PaiPanUtil(User user, Context context, int flag) {
		this.user = user;
		this.context = context;

		// 获得传递过来的日期
		String datestr = getTimeForYeziShi(this.user.getSunTime());
		// sdatestr is always converted, while datestr is converted only when the setting calls for
		// it.
		String sdatestr = TimeUtil.getTimeForYeZiShi(this.user.getSunTime());
		// 1.首先对传递日期进行转换
		BaseLunar l = new BaseLunar(datestr, sdatestr, context, flag);

		if (l.getSolarYear() >= 1900) {
			String bzstr = l.getBaZiString();

			ZhuWangRuo zwr = new ZhuWangRuo(bzstr);
			this.bz = zwr.getBZ();
			wxValue = zwr.getWxData();
			// Takes the name of the first element whose attr is 旺; wxStr stays empty if none
			// matches.
			for (int i = 0; i < wxValue.size(); i++) {
				if (wxValue.get(i).getAttr().equals("旺")) {
					wxStr = wxValue.get(i).getName();
					break;
				}
			}
			bzStr = bz.bzToString();
		}
	}

	public List<List<String>> getShenSha() {
		return szShenSha;
	}

	public String getTimeForYeziShi(String time) {
		// Converts only when the setting returns false; otherwise the time is returned unchanged.
		if (!SharePreferenceUtils.isYeZiShi(context)) {
			Log.i("pp", "开启夜子时转时间");
			time = TimeUtil.getTimeForYeZiShi(time);
		}
		return time;
	}

	/**
	 * The steps must keep this order: zodiac needs lunar and bz, setKongw needs siZhu,
	 * DaYunShiShen needs qiyun_sui from GetLiuNian, and GetShenSha needs siZhu's 纳音 and daYun.
	 */
	public void getBasePan() {

		// 获得传递过来的日期
		String datestr = getTimeForYeziShi(this.user.getSunTime());
		String sdatestr = TimeUtil.getTimeForYeZiShi(this.user.getSunTime());
		// 1.首先对传递日期进行转换
		BaseLunar l = new BaseLunar(datestr, sdatestr, context);

		// 农历生日
		this.birthday = l.getLunarString();
		// 干支生日
		gz_birthday = l.getCyclicalDateString();
		// 四柱
		String sexStr;
		// Only 1 maps to 男; any other value is treated as 女.
		if (user.getSex() == 1) {
			sexStr = "男";
		} else {
			sexStr = "女";
		}
		siZhu = l.getSiZhu(sexStr);
		// 二十八宿
		xingXiu = CommonClass.getXiuXiu(user.getYear(), user.getMonth(),
				user.getDay());
		xingZuo = l.getAstro();

		lunar = l.getLunar();
		xingQi = l.getDayOfWeek();

		// 2.计算完排盘基本信息后，再在此基础上获得旺衰、用神、忌神、喜神、藏干副星、副星。
		ZhuWangRuo zwr = new ZhuWangRuo(l.getBaZiString());
		// 八字四柱
		this.bz = zwr.getBZ();

		// 藏干副星
		this.fuXing = zwr.getCangGanFuXing();

		// 用神
		this.yongshen = zwr.getXiShenForXin();
		// 喜神
		this.xishen = zwr.getXiShen();
		// 忌神
		this.jishen = zwr.getJiShenForXin();

		wxValue = zwr.getWxData();
		// 日主旺弱
		this.rzWangruo = zwr.getWRForXin();
		// 生肖
		if (SharePreferenceUtils.getShengXiaoMethod(context)) {
			lunar.setZodiac(CommonClass.getShengXiao(bz.getNianZhi().getName()));
		}else{
			lunar.setZodiac(CommonClass.animalsYear(lunar.getLunarYear()));
		}

		// 3.计算特殊地方----命宫、胎元、胎息、身宫。

		MingGTaiY mY = new MingGTaiY(l.getBaZiString());
		mingGong = mY.getMingGong2();
		shenGong = mY.getShenGong();
		siZhu.setKongw(mY.getSiZhuKW());

		this.taiYuan = new String[2];
		taiYuan[0] = mY.taiYuan;
		taiYuan[1] = mY.taiYuanNaYin;

		this.taiXi = new String[2];
		taiXi[0] = mY.taiXi;
		taiXi[1] = mY.taiXiNaYin;

		// 4.计算流年、交运信息。

		Log.i("PaiPan", "传递性别：" + user.getSex() + ",sex=" + user.getSex());
		// Uses the setting-adjusted time, the same value as datestr.
		GetLiuNian lNian = new GetLiuNian(context,
				getTimeForYeziShi(user.getSunTime()), user.getSex());

		this.liuNian_beforeQiYun = lNian.getJiaoYunQian();
		this.liuNian_afterQiYun = lNian.getJiaoYun();

		qiyun = lNian.getQiYunString();

		this.qiyun_sui = lNian.getQiYunSui();
		jiaoyun = lNian.JiaoYunStr;
		mJieQiOne = lNian.mJieQiOne;
		mJieQiTwo = lNian.mJieQiTwo;
		// 当月的节和气
		monthJie = lNian.monthJie;
		monthQi = lNian.monthQi;

		// 5.计算大运、小运类型
		DaYunShiShen dyss = new DaYunShiShen(l.getBaZiString(), user.getSex(),
				this.qiyun_sui, user.getYear());
		this.daYun = dyss.getDaYunData();
		this.xiaoYun = dyss.getXiaoYunData();

		// 6.计算神煞信息
		GetShenSha shenSha = new GetShenSha(bz, user.getSex(), context,
				siZhu.getNayin()[0]);
		this.szShenSha = shenSha.getSiZhuShenSha();
		this.spShenSha = shenSha.getSpecicalShenSha();
		this.daYun.setShensha(shenSha.getDaYunShenSha(daYun.getDaYun()));

		// 7.计算冲合刑
		ChongAndSKe cSKe = new ChongAndSKe(bz);
		// These lists are rebuilt on each call to getBasePan.
		this.tg_heCong = new ArrayList<HeChong>(cSKe.getTgHeCongBase());
		this.dz_heCong = new ArrayList<HeChong>(cSKe.getDzHeCongBase());
	}

	/**
	 * 将出生时间的时分秒格式化为两位数字
	 * */
	public String setTimeBeautiful() {
		// Pads each part to two digits: 9, 5, 3 gives "09:05:03".
		StringBuffer time = new StringBuffer();
		int hour = user.getHour();
		int minute = user.getMinute();
		int second = user.getSecond();
		if (hour < 10) {
			time.append("0");
			time.append(hour + ":");
		} else {
			time.append(hour + ":");
		}
		if (minute < 10) {
			time.append("0");
			time.append(minute + ":");
		} else {
			time.append(minute + ":");
		}
		if (second < 10) {
			time.append("0");
			time.append(second + "");
		} else {
			time.append(second + "");
		}
		return time.toString();
	}

	/**
	 * Builds a new PaiPan on each call from the current field values. After the three-argument
	 * constructor, most of these are still null or 0.
	 */
	public PaiPan getPaiPanData() {
		PaiPan pp = new PaiPan();
		pp.setBirthday(birthday);
		pp.setBz(bz);
		pp.setDaYun(daYun);
		pp.setGz_birthday(gz_birthday);
		pp.setLunar(lunar);
		pp.setMingGong(mingGong);
		pp.setShenGong(shenGong);
		pp.setSiZhu(siZhu);
		pp.setTaiXi(taiXi);
		pp.setTaiYuan(taiYuan);
		pp.setUser(user);
		pp.setXingXiu(xingXiu);
		pp.setXingZuo(xingZuo);
		pp.setXingQi(xingQi);
		pp.setLiuNian_afterQiYun(liuNian_afterQiYun);
		pp.setLiuNian_beforeQiYun(liuNian_beforeQiYun);
		pp.setQiyun(qiyun);
		pp.setJiaoyun(jiaoyun);
		pp.setQiyun_sui(qiyun_sui);
		pp.setFuXing(fuXing);
		pp.setmJieQiOne(mJieQiOne);
		pp.setmJieQiTwo(mJieQiTwo);
		pp.setSzShenSha(szShenSha);
		pp.setSpShenSha(spShenSha);
		pp.setTg_heCong(tg_heCong);
		pp.setDz_heCong(dz_heCong);

		pp.setXishen(xishen);
		pp.setJishen(jishen);
		pp.setYongshen(yongshen);
		pp.setWxValue(wxValue);
		pp.setXiaoYun(xiaoYun);
		pp.setRzWangruo(rzWangruo);

		pp.setMonthJie(monthJie);
		pp.setMonthQi(monthQi);

		return pp;
	}

	public String getJiaoyun() {
		return jiaoyun;
	}

}
