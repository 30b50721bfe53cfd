/*
 * Result container for one chart calculation: setters fill it, and the single object is passed on
 * so readers take results from getters. Each getter returns the stored reference itself, so the
 * arrays and lists handed out are shared with this object, and changes made through them show up
 * here. Fields stay null (qiyun_sui stays 0) until set, and nothing here checks that any of them
 * was filled. monthQi and monthJie are public, so they can be read or written both directly and
 * through their accessors.
 */
package com.evdatix.bean;

import java.util.Arrays;
import java.util.List;

/**
 * paipan 
 * 排盘之后的得到的一些东西放入到paipan中，以方便传递数据 
 *
 */
public class PaiPan {
	
	private User user;               //用户的基本的资料
	private Lunar lunar;             //农历的基本资料
	private String birthday;
	private String gz_birthday;
	private BZ bz;
	/**
	 * toString prints this field with Arrays.toString, which for a two-dimensional array shows
	 * each row as an array reference, not its strings.
	 */
	private String[][] fuXing;
	private SiZhu siZhu;
	private String[] xingXiu;        //二十八星宿
	private String xingZuo;          //星座
	private String xingQi ;          //星期的意思
	private String[] mingGong;       //命宫十二 + 纳音
	private String[] taiYuan;        //胎元
	private String[] taiXi;          //胎息
	private String[] shenGong;       //身宫
	private DaYun daYun;             //这个大运下面有很多小运，也就是所谓的流年
	private DaYun xiaoYun;             //小运
	private List<List<String>> szShenSha;     //四柱下面的神煞   再根据四个神煞的含义算出相应的格局
	private List<String> spShenSha;  //求出奇怪的上下神煞。放到这里好了   最后再去里面读取
	private String qiyun;
	/**
	 * Defaults to 0 when never set, which cannot be told apart from a real value of 0.
	 */
	private int qiyun_sui;
	private List<LiuNian> liuNian_beforeQiYun;   //起运之前的流年
	/**
	 * Nested one level deeper than liuNian_beforeQiYun, so code that walks both needs an extra
	 * inner loop for this one.
	 */
	private List<List<LiuNian>> liuNian_afterQiYun;  //起运之后的流年
	private List<HeChong> tg_heCong;       //天干合冲
	private List<HeChong> dz_heCong;       //地支合冲
	/**
	 * mJieQiOne and mJieQiTwo are set independently of monthQi and monthJie, although all four
	 * hold JieQi values.
	 */
	private JieQi mJieQiOne;
	private JieQi mJieQiTwo;
	private List<String> yongshen;                     //喜用神
	private List<String> xishen;
	private List<String> jishen;
	private List<WuXing> wxValue;
	private String rzWangruo;              //日元的旺弱
	private String jiaoyun;//交运

	/**
	 * Direct assignments to these public fields bypass setMonthQi and setMonthJie; both routes
	 * write the same field.
	 */
	public JieQi monthQi;
	public JieQi monthJie;
	
	
	
	public JieQi getMonthJie() {
		return monthJie;
	}

	public void setMonthJie(JieQi monthJie) {
		this.monthJie = monthJie;
	}

	public JieQi getMonthQi() {
		return monthQi;
	}

	public void setMonthQi(JieQi monthQi) {
		this.monthQi = monthQi;
	}

	public String getRzWangruo() {
		return rzWangruo;
	}

	public void setRzWangruo(String rzWangruo) {
		this.rzWangruo = rzWangruo;
	}

	public DaYun getXiaoYun() {
		return xiaoYun;
	}

	public void setXiaoYun(DaYun xiaoYun) {
		this.xiaoYun = xiaoYun;
	}

	public List<WuXing> getWxValue() {
		return wxValue;
	}

	public void setWxValue(List<WuXing> wxValue) {
		this.wxValue = wxValue;
	}

	public List<String> getYongshen() {
		return yongshen;
	}

	public void setYongshen(List<String> yongshen) {
		this.yongshen = yongshen;
	}

	public List<String> getXishen() {
		return xishen;
	}

	public void setXishen(List<String> xishen) {
		this.xishen = xishen;
	}

	public List<String> getJishen() {
		return jishen;
	}

	public void setJishen(List<String> jishen) {
		this.jishen = jishen;
	}

	public List<HeChong> getTg_heCong() {
		return tg_heCong;
	}

	public void setTg_heCong(List<HeChong> tg_heCong) {
		this.tg_heCong = tg_heCong;
	}

	public List<HeChong> getDz_heCong() {
		return dz_heCong;
	}

	public void setDz_heCong(List<HeChong> dz_heCong) {
		this.dz_heCong = dz_heCong;
	}

	public List<String> getSpShenSha() {
		return spShenSha;
	}

	public void setSpShenSha(List<String> spShenSha) {
		this.spShenSha = spShenSha;
	}

	public List<List<String>> getSzShenSha() {
		return szShenSha;
	}

	public void setSzShenSha(List<List<String>> szShenSha) {
		this.szShenSha = szShenSha;
	}

	public JieQi getmJieQiOne() {
		return mJieQiOne;
	}

	public void setmJieQiOne(JieQi mJieQiOne) {
		this.mJieQiOne = mJieQiOne;
	}

	public JieQi getmJieQiTwo() {
		return mJieQiTwo;
	}

	public void setmJieQiTwo(JieQi mJieQiTwo) {
		this.mJieQiTwo = mJieQiTwo;
	}

	public String[][] getFuXing() {
		return fuXing;
	}

	public void setFuXing(String[][] fuXing) {
		this.fuXing = fuXing;
	}

	public String getQiyun() {
		return qiyun;
	}

	public void setQiyun(String qiyun) {
		this.qiyun = qiyun;
	}

	public int getQiyun_sui() {
		return qiyun_sui;
	}

	public void setQiyun_sui(int qiyun_sui) {
		this.qiyun_sui = qiyun_sui;
	}

	public List<LiuNian> getLiuNian_beforeQiYun() {
		return liuNian_beforeQiYun;
	}

	public void setLiuNian_beforeQiYun(List<LiuNian> liuNian_beforeQiYun) {
		this.liuNian_beforeQiYun = liuNian_beforeQiYun;
	}

	public List<List<LiuNian>> getLiuNian_afterQiYun() {
		return liuNian_afterQiYun;
	}

	public void setLiuNian_afterQiYun(List<List<LiuNian>> liuNian_afterQiYun) {
		this.liuNian_afterQiYun = liuNian_afterQiYun;
	}

	

	public String getXingQi() {
		return xingQi;
	}

	public void setXingQi(String xingQi) {
		this.xingQi = xingQi;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Lunar getLunar() {
		return lunar;
	}

	public void setLunar(Lunar lunar) {
		this.lunar = lunar;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGz_birthday() {
		return gz_birthday;
	}

	public void setGz_birthday(String gz_birthday) {
		this.gz_birthday = gz_birthday;
	}

	public BZ getBz() {
		return bz;
	}

	public void setBz(BZ bz) {
		this.bz = bz;
	}

	public SiZhu getSiZhu() {
		return siZhu;
	}

	public void setSiZhu(SiZhu siZhu) {
		this.siZhu = siZhu;
	}

	public String[] getXingXiu() {
		return xingXiu;
	}

	public void setXingXiu(String[] xingXiu) {
		this.xingXiu = xingXiu;
	}

	public String getXingZuo() {
		return xingZuo;
	}

	public void setXingZuo(String xingZuo) {
		this.xingZuo = xingZuo;
	}

	public String[] getTaiYuan() {
		return taiYuan;
	}

	public void setTaiYuan(String[] taiYuan) {
		this.taiYuan = taiYuan;
	}

	public String[] getMingGong() {
		return mingGong;
	}

	public void setMingGong(String[] mingGong) {
		this.mingGong = mingGong;
	}
	
	public String[] getTaiXi() {
		return taiXi;
	}

	public void setTaiXi(String[] taiXi) {
		this.taiXi = taiXi;
	}

	public DaYun getDaYun() {
		return daYun;
	}

	public void setDaYun(DaYun daYun) {
		this.daYun = daYun;
	}

	/**
	 * Lists most fields but leaves out shenGong, jiaoyun, monthQi and monthJie. Nested beans print
	 * through their own toString. A new field appears here only if it is added to this
	 * concatenation by hand.
	 */
	@Override
	public String toString() {
		return "PaiPan [user=" + user + ", lunar=" + lunar + ", birthday="
				+ birthday + ", gz_birthday=" + gz_birthday + ", bz=" + bz
				+ ", fuXing=" + Arrays.toString(fuXing) + ", siZhu=" + siZhu
				+ ", xingXiu=" + Arrays.toString(xingXiu) + ", xingZuo="
				+ xingZuo + ", xingQi=" + xingQi + ", mingGong="
				+ Arrays.toString(mingGong) + ", taiYuan="
				+ Arrays.toString(taiYuan) + ", taiXi=" + Arrays.toString(taiXi)
				+ ", daYun=" + daYun + ", xiaoYun=" + xiaoYun + ", szShenSha="
				+ szShenSha + ", spShenSha=" + spShenSha + ", qiyun=" + qiyun
				+ ", qiyun_sui=" + qiyun_sui + ", liuNian_beforeQiYun="
				+ liuNian_beforeQiYun + ", liuNian_afterQiYun="
				+ liuNian_afterQiYun + ", tg_heCong=" + tg_heCong
				+ ", dz_heCong=" + dz_heCong + ", mJieQiOne=" + mJieQiOne
				+ ", mJieQiTwo=" + mJieQiTwo + ", yongshen=" + yongshen
				+ ", xishen=" + xishen + ", jishen=" + jishen + ", wxValue="
				+ wxValue + ", rzWangruo=" + rzWangruo + "]";
	}

	public String[] getShenGong() {
		return shenGong;
	}

	public void setShenGong(String[] shenGong) {
		this.shenGong = shenGong;
	}

	public String getJiaoyun() {
		return jiaoyun;
	}

	public void setJiaoyun(String jiaoyun) {
		this.jiaoyun = jiaoyun;
	}

	
	
}
