/*
 * Works out when the luck cycles begin from the time between birth and the neighbouring solar
 * term, then builds year-by-year stem-branch lists. The constructor parses the birth time, builds
 * a BaseLunar, takes term data from GetJieQiJson, and init then runs startLiuNian,
 * getFirstDaYunYear, getLiuNian, getJiaoYun, getJiaoYunQian and getDaYunSui in that order.
 * startLiuNian fills startYun, which calJiaoYun and getFirstDaYunYear read. getFirstDaYunYear sets
 * sui, which getLiuNian, getJiaoYunQian and getDaYunSui read.
 */
package com.evdatix.paipan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.evdatix.bean.JieQi;
import com.evdatix.bean.LiuNian;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @Description：流年 
 *
 */
public class GetLiuNian {
	 
	public List<JieQi> jieQiList = new ArrayList<JieQi>();
	public JieQi  mJieQiOne=null;//上一个节气
	public JieQi  mJieQiTwo=null;//下一个节气
	public JieQi  monthJie=null;//当前月的节
	public JieQi  monthQi=null;//当前月的气
	public List<JieQi> list;
	
	/**
	 * Filled by startLiuNian; indices 0..4 are years, months, days, hours and minutes after birth.
	 */
	public int[] startYun=new int[5];//记录起运时间：年、月、日、时、分
	public List<LiuNian> liuNianList = new ArrayList<LiuNian>();
	
	/**
	 * Eight ages, ten apart, filled by getDaYunSui.
	 */
	public int[] daYunSui=new int[8];
	/**
	 * Stays empty unless calJiaoYun finds a matching term date.
	 */
	public String  JiaoYunStr ="";
	protected android.content.Context context;
	private String tag="LiuNian";
	
	public BaseLunar lunar;
	public int sex=-1;
	private String timestr;
	
	public GetLiuNian(Context context, String time, int sex){ 
		this.context=context;
		this.time = getCalendar(time);
		// A second, separate Calendar, because getFirstDaYunYear adds the start offset to suiCal
		// in place while time must keep the birth time.
		suiCal = getCalendar(time);
		android.util.Log.i("LiuNian", "初始时间：" + time.toString() + ",Year:" + this.time.get(Calendar.YEAR));
		this.timestr =time;
		this.sex=sex;
		lunar = new BaseLunar(time, time, context);
		// Must come before init, because startLiuNian reads mJieQiOne and mJieQiTwo set here.
		initJieQi( time,context); 
		init();
	}
	
	private void init() {
		startLiuNian();//计算起运时间——
		Calendar cal = getFirstDaYunYear();
		getLiuNian(cal);
		getJiaoYun();//计算交运列表
		getJiaoYunQian();//计算交运前的列表
		getDaYunSui();
	}
	
	private void initJieQi(String time, Context context) { 
		Log.i(tag, "传入的计算节气的时间：" + time);
		GetJieQiJson jq = new GetJieQiJson(time, context);
		// jieQiList and list both point to the same list object from GetJieQiJson.
		jieQiList=jq.list;
		//获取上一个和下一个节 /气（时间）
		mJieQiOne=jq.mJieQiOne;
		mJieQiTwo=jq.mJieQiTwo;
		// 获取输入日期所在的 节 /气
		monthJie=jq.monthJie;
		monthQi=jq.monthQi;
		list = jq.list;
		
		Log.i(tag, "同月节气2：" + monthJie.toString() + "---" + monthQi.toString());
		Log.i(tag, "上一个节气：" + mJieQiOne.toString() + "--下一个节气：" + mJieQiTwo.toString());
	}

	@SuppressLint("SimpleDateFormat")
	public Calendar getCalendar(String time) { 
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}
 
/////////////////////////////////////以下为大运方法
	/**
	 * 根据阴阳和性别确定排大运的方法：阳男、阴女顺行；阳女、阴男逆行。
	 *  1：逆推 0：顺推
	 */
	private int getType() {
		// Takes the first element of the bazi array as the year stem and looks up its yin/yang.
		String nianGan = CommonClass.getBzArray(lunar.getBaZiString())[0];
		String yinyang = CommonClass.getTianGanYinYang(nianGan);
		Log.i(tag, "年干：" + nianGan + ",阴阳：" + yinyang + ",sex = " + sex);
		int type = 1;
		// With sex 1, a 阳 year stem gives 0 (forward) and a 阴 stem gives 1; any other sex value
		// gives the opposite.
		if(yinyang.equals("阳")){
			if(sex == 1){
				type = 0;
				System.out.println("阳男顺推");
			}else{
				type = 1;
				System.out.println("阳女逆推");
			}
		}else{
			if(sex == 1){
				type = 1;
				System.out.println("阴男逆推");
			}else{
				type = 0;
				System.out.println("阴女顺推");
			}
		}
		return type;
	}
	
	public void startLiuNian(){
		long[] time= null;
		if(getType()==0){
			Log.i(tag, "顺推==节气：" + mJieQiTwo.toString() + ",时间：" + timestr);
			// Forward counting uses the next term; backward uses the previous one.
			time = MyDate.getTwoTimeCha(mJieQiTwo.getSolarTime(), timestr);
		}else{
			Log.i(tag, "逆推==节气：" + mJieQiOne.toString() + ",时间：" + timestr);
			time = MyDate.getTwoTimeCha(mJieQiOne.getSolarTime(), timestr);
		}

		//根据排大运方法，得到相应的节气与出生时间之间的天、时、分、秒。

		//总天数
		long tian =time[0];
		//总时数
		long hour=time[1];
		//总分钟
		long minute=time[2];
		//总秒数
		long second=time[3];
		Log.v(tag, "计算前的tian="+tian+",hour="+hour+",minute="+minute+",second="+second);
		/*
		 * 以下为大运计算的算法
		 * */
		//时间换算成  年   月   日     时
		int m =(int) (0+2*second);//每秒变2分钟
		int h =(int) (0+2*minute);//每分钟变2小时
		int d =(int) (0+5*hour);//每小时变5天
		int yue =(int) (0+4*(tian%3));//不够3天的余数，每天变4个月
		int nian =(int) (0+1*(tian/3));//每3天变一岁   
		// Carries run small to large, so each carry can feed the next check.
		if(m>=60){
			h+=m/60;
			m=m%60;
		}
		if(h>=24){
			d+=h/24;
			h=h%24;
		}
		if(d>=30){
			yue+=d/30;
			d=d%30;
		}
		if(yue>=12){
			nian+=yue/12;
			yue=yue%12;
		} 
		 startYun[0]=nian;
		 startYun[1]=yue;
		 startYun[2]=d;
		 startYun[3]=h;
		 startYun[4]=m;
		 calJiaoYun();
	}
	
	public static int differentDaysByMillisecond(Date date1,Date date2)
	{
	    // Whole days from date1 to date2, cut toward zero; negative when date2 is earlier.
	    int days = (int) ((date2.getTime() - date1.getTime()) / (1000*3600*24)); 
	    return days;
	}
	
	//推算交大运和交大运后xx年xx天的大运
	private void calJiaoYun(){
		int nian = startYun[0];
		int yue = startYun[1];
		int tian = startYun[2];
		String[] barr = timestr.split(" ")[0].split("-");
		int bnian = Integer.parseInt(barr[0]);
		int byue = Integer.parseInt(barr[1]);
		int btian = Integer.parseInt(barr[2]);
		//需要计算的公历时间:
		int newNian = bnian + nian;
		// Month overflow wraps once. Days are not normalised here, but SimpleDateFormat is lenient
		// by default, so a day such as 35 rolls into the next month when parsed.
		int newYue = byue + yue;
		int newTian = btian + tian;
		if(newYue > 12){
			newYue -= 12;
			newNian += 1;
		}
		String newYueStr= newYue +"";
		if(newYue < 10){
			newYueStr = "0" + newYueStr;
		}
		String newTianStr= newTian +"";
		if(newTian < 10){
			newTianStr = "0" + newTianStr;
		}
		String newDateStr = newNian + "-" + newYueStr + "-" + newTianStr; 
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date newDate = null;
		try {
			newDate = sdf.parse(newDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//获得所有节气
		String jdate = "";
		int dxdays = 0;
		String gan1 = "";
		String gan2 = "";
		
		final String cTianGan[] = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛",
				"壬", "癸"};
		
		HashMap<Integer, String[]> allyear = 	BaseLunar.getAllJieQi();
		Object[] arr = allyear.keySet().toArray(); 
		// Years are walked newest first, from the target year plus one, so the first hit is the
		// latest qualifying term.
		Arrays.sort(arr,Collections.reverseOrder());
		for(Object o : arr){
			Integer key = (Integer)o;
			if(key <= newNian + 1){//新年，新月，新日中间差一年
				String[] tmpdata =	allyear.get(key);
				String tmpNian = key + ""; 
				for(int j = tmpdata.length; j > 0;j--){
					// Only positions where (j - 2) % 4 == 0 are tested as dates; the entry just
					// before each one gives the term text used in the result.
					if((j-2)%4 == 0){
						String tmpfullDate = tmpNian + "-" + tmpdata[j];
						tmpfullDate = tmpfullDate.split(" ")[0] ;
						Date newTmpDate = null; 
						try {
							newTmpDate = sdf.parse(tmpfullDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						int days = differentDaysByMillisecond(newDate, newTmpDate);
						// The first tested date on or before the target date wins; dxdays is its
						// distance in days minus one.
						if(days <= 0){
							days = Math.abs(days) - 1;
							jdate = tmpdata[j-1];//中气/节时间
							dxdays = days;
							//推算交运年份的天干及与之相合的天干
							gan1 = BaseLunar.getCyclicalString(  (key-1900 + 36)%60 ).substring(0, 1);
							int ganindex = -1;
							for(int k = 0;k < cTianGan.length;k++){
								if(cTianGan[k].equals(gan1)){
									ganindex = k;
									break;
								}
							}
							if(ganindex > -1){
								// The paired stem is the one five places on, wrapping at ten.
								// Example: 甲 (0) pairs with 己 (5), 庚 (6) with 甲 (1).
								ganindex = (ganindex + 5) % 10;
							}
							gan2 = cTianGan[ganindex];
							break;
						}
					}
				} 
			 
			if(!jdate.equals("")){
				break;
			} 
			}
		}
		
		
		if(!jdate.equals("")){
			JiaoYunStr = "逢" + gan1 + "、" + gan2 + "年 " + jdate +  "后" + dxdays + "天 交大运";
		}
	}
	
	// 起运时间,转化成"出生后xx年xx月xx日xx时"格式
	public String getQiYunString() {
		// Minutes in startYun[4] are left out of the text.
		return "出生后" + startYun[0] + "年" + startYun[1] + "月"
				+ startYun[2] + "日" + startYun[3] + "时";
	}
	
	public Calendar suiCal;
	public Calendar time;
	//出生时间加上起运时间得到交运时间，并算出起运虚岁
	private Calendar getFirstDaYunYear(){
	    Calendar cal = suiCal;
		// Adds the start offset to suiCal in place, so cal and suiCal are the same object
		// afterwards.
		cal.add(Calendar.YEAR, startYun[0]);
		cal.add(Calendar.MONTH, startYun[1]);
		cal.add(Calendar.DAY_OF_MONTH, startYun[2]);
		cal.add(Calendar.HOUR_OF_DAY, startYun[3]);
		cal.add(Calendar.MINUTE, startYun[4]);
		Log.e("LiuNian", "命主交运时间" + cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月"
				+ cal.get(Calendar.DATE) + "日" + cal.get(Calendar.HOUR_OF_DAY) + "时" + cal.get(Calendar.MINUTE) + "分");
		// Age counted from 1 in the birth year. Example: born 1990, cycles start in 1998, so sui =
		// 9.
		sui = cal.get(Calendar.YEAR) - time.get(Calendar.YEAR) + 1;
		Log.i("LiuNian", "起运虚岁1：" + sui);
		return cal;
	}
	
	private int sui = 0 ;
	public int getQiYunSui(){
		Log.i("LiuNian", "起运虚岁：" + sui);
		return sui;
	}
	
	
	//计算一百二十年的流年干支,得到list
	private void getLiuNian(Calendar cal){
		String jiazi[] = CommonClass.jiazi;
		int sui_temp = sui;
		int startYear = cal.get(Calendar.YEAR);
		Log.v("LiuNian", "起运时间：" + cal.toString());
		String startGz = CommonClass.getLunarYearGanZhi(cal.get(Calendar.YEAR));
		int id =CommonClass.getJiaZiIndex(startGz);
		if(id>59) {
			id = id % 60;
		}
		else{
			if(id<0){
			    id = id+59;	}
		}
		Log.i("LiuNian", "起运流年：" + startYear);//流年
		for(int i1 = 0;i1 < 120;i1++){
			String jz = jiazi[id];
			LiuNian lBean = new LiuNian();
			lBean.setGanZhi(jz);
			lBean.setYear(startYear);
			lBean.setSui(sui_temp);
			liuNianList.add(lBean);
			startYear = startYear + 1;
			sui_temp = sui_temp + 1;
			id = id + 1;
			if(id > 59) {
				id = id % 60;
				}	
		 
		}
		
	}
	
	//计算交运前的流年
	public List<LiuNian> getJiaoYunQian(){
		// Years from birth up to the year before the cycle starts, ages from 1. Example: sui 9
		// gives 8 entries. A start under one year gives only the birth-year entry.
		List<LiuNian> list = new ArrayList<LiuNian>();
		String jiazi[] = CommonClass.jiazi;
		int startYear = time.get(Calendar.YEAR);
		
		String startGz = CommonClass.getLunarYearGanZhi(startYear);
		int index = CommonClass.getJiaZiIndex(startGz);
		
		Log.i("LiuNian", "起运前开始流年：" + startYear);
		int sui_temp = 1;
		if(startYun[0] > 0){
			for(int i1 = 0; i1 < getQiYunSui() - 1;i1++){
				String jz = jiazi[index];
				LiuNian lBean = new LiuNian();
				lBean.setGanZhi(jz);
				lBean.setYear(startYear);
				lBean.setSui(sui_temp);
				list.add(lBean);
				startYear++;
				sui_temp++;
				index++;
				if(index > 59) {
					index = index % 60;
					}
				
			}
		}else{
			String jz = jiazi[index];
			LiuNian lBean = new LiuNian();
			lBean.setGanZhi(jz);
			lBean.setYear(startYear);
			lBean.setSui(sui_temp);
			list.add(lBean);
		}
		
		return list;
	}
	
	public List<List<LiuNian>> getJiaoYun(){
		List<List<LiuNian>> list = new ArrayList<List<LiuNian>>();
		// The 120 annual entries split into 10 groups of 12, one per cycle.
		list = averageAssign(liuNianList, 10);

		return list;
	}
	
	//集合分段
	public static <T> List<List<T>> averageAssign(List<T> source,int n){  
        List<List<T>> result=new ArrayList<List<T>>();  
        int remaider=source.size()%n;  //(先计算出余数)  
        int number=source.size()/n;  //然后是商  
        int offset=0;//偏移量  
        for(int i=0;i<n;i++){  
            List<T> value=null;  
            if(remaider>0){  
                value=source.subList(i*number+offset, (i+1)*number+offset+1);  
                remaider--;  
                offset++;  
            }else{  
                value=source.subList(i*number+offset, (i+1)*number+offset);  
            }  
            result.add(value);  
        }  
        return result;  
    } 
	//计算大运岁数
	public void getDaYunSui(){
		// Must run after getFirstDaYunYear has set sui.
		int start = sui;
		Log.i("LiuNian", "大运岁初始：" + start);
		for(int i1 = 0; i1 < 8;i1++){
			daYunSui[i1] = start;
			start += 10;
		}
		
	}

}
