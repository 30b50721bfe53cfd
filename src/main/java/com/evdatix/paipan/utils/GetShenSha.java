package com.evdatix.paipan.utils;

import android.content.Context;
import android.util.Log;

import com.evdatix.bean.BZ;
import com.evdatix.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each lookup returns the name of its 神煞 when the given branch or pillar matches the chart's rule,
 * or "" when it doesn't. All rules read the chart fixed at construction.
 */
public class GetShenSha {
    private BZ bz;
	private int sex = 0;
	private ChongAndSKe cKe;
	private String nianNayin = "";
	private static Map<String,String> mapShenShaInfo = null;
	private Context context;

	public GetShenSha(BZ bz, int sex,Context context,String nianNayin) {
		super();
		this.bz = bz;
		this.sex = sex;
		// Built from the same chart, so the clash test in getSuiPo checks against this chart's
		// year branch.
		this.cKe = new ChongAndSKe(bz);
		this.context = context;
		this.nianNayin = nianNayin;
	}
	


	/**
	 * 岁破
	 */
	private String getSuiPo(String zhi) {
		String str = "";
		String nianzhi = bz.getNianZhi().getName();
		if (cKe.isDiZhiXChong(nianzhi, zhi)) {
			str = "岁破";
		}
		return str;
	}

	/**
	 * 红艳
	 */
	private String getHongYan(String zhi) {
		String results = "";
		String rigan = bz.getRiGan().getName();
		String nigan = bz.getNianGan().getName();
		int index = CommonClass.getGanId(rigan);

		// Ten entries, indexed by day-stem id. An id outside 0–9 throws
		// ArrayIndexOutOfBoundsException. The same holds for the other ten-entry stem tables
		// below.
		String[] hy = new String[]{"午","午","寅","未","辰","辰","戌","酉","子","申"};
		if (hy[index].equals(zhi)) {
			results = "红艳";
		}
		return results;
	}

	/**
	 * 孤辰&寡宿
	 * 
	 * @param baseZhi
	 * @param zhi
	 * @param type
	 *            0=孤辰；1=寡宿
	 * @return
	 */
	private String getGuChenOrGuaSu(String baseZhi, String zhi, int type) {
		String results = "";
		int id = CommonClass.getZhiId(baseZhi);
		// Twelve entries, indexed by the branch id of baseZhi rather than of zhi.
		String[] guChen = new String[] { "寅", "寅", "巳", "巳", "巳", "申",
				"申", "申", "亥", "亥", "亥", "寅" };
		String[] guaSu = new String[] { "戌", "戌", "丑", "丑", "丑", "辰",
				"辰", "辰", "未", "未", "未", "戌" };
		if (type == 0) {
			if (guChen[id].equals(zhi)) {
				results = "孤辰";
			}
		} else {
			if (guaSu[id].equals(zhi)) {
				results = "寡宿";
			}
		}
		return results;
	}

	// 天医
	private String getTianYi(String zhi) {
		String results = "";
		int yuezhi = CommonClass.getZhiId(bz.getYueZhi().getName());

		String[] ty = new String[] { "亥", "子", "丑", "寅", "卯", "辰", "巳",
				"午", "未", "申", "酉", "戌" };
		if (ty[yuezhi].equals(zhi)) {
			results = "天医";
		}
		return results;
	}

	/**
	 * 金舆神
	 * 
	 */
	private String getJinYu(String zhi) {
		String results = "";
		int riId = CommonClass.getGanId(bz.getRiGan().getName());
		String[] jinYu = new String[] { "辰", "巳", "未", "申", "未", "申",
				"戌", "亥", "丑", "寅" };

		if (jinYu[riId].equals(zhi)) {
			results = "金舆";
		}
		return results;
	}

	//天乙贵人，按设置选择查法
	private String getTianYiGuiRen(String zhi){
		// The stored preference picks the table. The two tables differ only at stem index 6.
		if(SharePreferenceUtils.isTianYiSearchForMaHu(context)){
			return getTianYiGuiRen2(zhi);
		}else{
			return getTianYiGuiRen1(zhi);
		}
	}
	private String getTianYiGuiRen1(String zhi){
		String results="";		
		int rigan=CommonClass.getGanId(bz.getRiGan().getName());//日干
		int nianId=CommonClass.getGanId(bz.getNianGan().getName());//年干
		
		String[] ty=new String[]{"丑未","子申","酉亥","酉亥","丑未","子申","丑未","寅午","卯巳","卯巳"};
		// contains() tests the branch against a two-branch pair. A hit from either the day stem's
		// pair or the year stem's pair is enough.
		if(ty[rigan].contains(zhi)||ty[nianId].contains(zhi)){
			results="天乙";
		}		
		return results;
	}
	private String getTianYiGuiRen2(String zhi){
		String results="";		
		int rigan=CommonClass.getGanId(bz.getRiGan().getName());
		int nianId=CommonClass.getGanId(bz.getNianGan().getName());
		
		String[] ty=new String[]{"丑未","子申","酉亥","酉亥","丑未","子申","寅午","寅午","卯巳","卯巳"};
		
		if(ty[rigan].contains(zhi)||ty[nianId].contains(zhi)){
			results="天乙";
		}
		
		return results;
	}

	/**
	 * 劫煞
	 * 
	 */
	private String getJieSha(String baseZhi, String zhi) {
		String results = "";

		int zhiId = CommonClass.getZhiId(baseZhi);
		String[] jieS = new String[] { "巳", "寅", "亥", "申", "巳", "寅",
				"亥", "申", "巳", "寅", "亥", "申" };

		if (jieS[zhiId].equals(zhi)) {
			results = "劫煞";
		}
		return results;
	}
	
	
	//红鸾
	private String getHongLuan(String basezhi,String zhi){
		String results = "";
		
		int nianzhiId = CommonClass.getZhiId(basezhi);
		int yId = CommonClass.getZhiId(zhi);
		// Ids only, not names. The sum must be exactly 3 or 15, so base id 0 pairs with 3 and base
		// id 4 pairs with 11.
		int sum = nianzhiId+yId;
		if(sum==3||sum==15){
			results = "红鸾";
		}
		return results;
	}
	//天喜
	private String getTianXi(String basezhi,String zhi){
		String results = "";
		
		int nianzhiId = CommonClass.getZhiId(basezhi);
		int yId = CommonClass.getZhiId(zhi);
		// Same scheme with 9 or 21: base id 0 pairs with 9, and base id 10 pairs with 11.
		int sum = nianzhiId+yId;
		if(sum==9||sum==21){
			results = "天喜";
		}
		return results;
	}
	
	/*
	 * 勾绞煞：勾煞与绞煞同时成立
	 */
	private String getGouJiao(String zhi,int sex){
		String results = "";
		// Both checks test the same zhi, and each one needs a different branch. They are three
		// places forward and three back. So "勾绞" needs zhi to contain both branches.
		String gou = getGouSha(zhi,sex);
		String jiao = getJiaoSha(zhi, sex);
		if(gou.equals("勾")&&jiao.equals("绞")){
			results = "勾绞";
		}
		return results;
	}
	//勾煞
	private String getGouSha(String zhi, int sex){
		String results = "";
		String nianzhi = bz.getNianZhi().getName();
		
		// The direction flips with the year stem's yin/yang and with sex == 1. Yang with 1, or yin
		// with any other value, looks three branches forward for 勾. getJiaoSha uses the opposite
		// direction in each case.
		String nya = CommonClass.getTianGanYinYang(bz.getNianGan().getName());
		 
		if(nya.equals("阳")){//年阳
			if(sex ==1){
				if(zhi.contains(getShunGS(nianzhi))){
					results = "勾";
				}		
			}else{
				if(zhi.contains(getNiGS(nianzhi))){
					results = "勾";
				}
			}
		}else{//年阴
			if(sex ==1){
				if(zhi.contains(getNiGS(nianzhi))){
					results = "勾";
				}		
			}else{
				if(zhi.contains(getShunGS(nianzhi))){
					results = "勾";
				}
			}
		}
		return results;
	}

	//绞煞
	private String getJiaoSha(String zhi, int sex){
		String results = "";
		String nianzhi = bz.getNianZhi().getName();	
		String nya = CommonClass.getTianGanYinYang(bz.getNianGan().getName());
		
		if(nya.equals("阳")){//年阳
			if(sex ==1){
				if(zhi.contains(getNiGS(nianzhi))){
					results = "绞";
				}		
			}else{
				if(zhi.contains(getShunGS(nianzhi))){
					results = "绞";
				}
			}
		}else{//年阴
			if(sex ==1){
				if(zhi.contains(getShunGS(nianzhi))){
					results = "绞";
				}		
			}else{
				if(zhi.contains(getNiGS(nianzhi))){
					results = "绞";
				}
			}
		}
		return results;
	}	
		
	private String getShunGS(String zhi){
		int index = CommonClass.getZhiId(zhi);
		// Forward three with wrap: id 10 becomes 13, then 13 % 12 = 1.
		index +=3;
		if(index>11){
			index = index%12;
		}
		String z = CommonClass.DiZhi[index];
		System.out.println("顺："+z);
		return z;
	}
	private String getNiGS(String zhi){
		int index = CommonClass.getZhiId(zhi);
		// Back three with wrap: id 1 becomes -2, then +12 = 10.
		index -=3;
		if(index<0){
			index +=12;
		}
		String z = CommonClass.DiZhi[index];
		System.out.println("逆："+z);
		return z;
	}
	/*
	 *桃花 
	 * 申子辰见酉  寅午戌见卯  巳酉丑见午 亥卯未见子    
	 */
	private String getTaoHua(String baseZhi, String zhi){
		String results = "";
		if("寅午戌".contains(baseZhi)&&zhi.equals("卯")){
			results = "桃花";
		}
		if("巳酉丑".contains(baseZhi)&&zhi.equals("午")){
			results = "桃花";
		}
		if("申子辰".contains(baseZhi)&&zhi.equals("酉")){
			results = "桃花";
		}
		if("亥卯未".contains(baseZhi)&&zhi.equals("子")){
			results = "桃花";
		}
		
		return results;
	}
	//孤鸾煞
	private String getGuLuan(){
		String results="";
		
		String rizhu=bz.getRiGan().getName()+bz.getRiZhi().getName();
		String shizhu=bz.getShiGan().getName()+bz.getShiZhi().getName();
		
		// Both the day pillar and the hour pillar must be in this list. One match alone gives "".
		String[] gl=new String[]{"乙巳","丁巳","辛亥","戊申","壬寅","戊午","壬子","丙午"};	
		boolean isR = false;
		boolean isS = false;
		for(int i=0;i<gl.length;i++){
			if(gl[i].equals(rizhu)){
				isR = true;break;
			}
		}
		for(int i=0;i<gl.length;i++){
			if(gl[i].equals(shizhu)){
				isS = true;break;
			}
		}
		if(isR&&isS){
			results="孤鸾煞";
		}
		return results;
	}
	
	private String getSiFei(){
		String results = "";
		String jijie = CommonClass.getJiJie(bz.getYueZhi().getName());//季节
		String rizhu = bz.getRiGan().getName()+bz.getRiZhi().getName();
		Log.v("ShenSha", "四废，当前季节："+jijie+",查询日柱："+rizhu);
		// The season strings must match what getJiJie returns exactly. The four checks are
		// independent, but at most one season can hold.
		if(jijie.equals("春季")&&(rizhu.equals("庚申")||rizhu.equals("辛酉"))){
			results = "四废";
		}
			if(jijie.equals("夏季")&&(rizhu.equals("壬子")||rizhu.equals("癸亥"))){
				results = "四废";
			}
				if(jijie.equals("秋季")&&(rizhu.equals("甲寅")||rizhu.equals("乙卯"))){
					results = "四废";
				}
					if(jijie.equals("冬季")&&(rizhu.equals("丙午")||rizhu.equals("丁巳"))){
						results = "四废";
					}
		
		return results;
	}
	
	/**
	 * type 0 checks the year pillar's pair, 1 the day pillar's pair, and 2 the merged pair of
	 * both. Any other value returns "".
	 */
	private String getKongWang(int type,String zhi){
		String results = "";
		
		String[] kw_n = getKongWang(bz.getNianGan().getName(),bz.getNianZhi().getName());
		String[] kw_r = getKongWang(bz.getRiGan().getName(),bz.getRiZhi().getName());
		List<String> kw= new ArrayList<String>();
		kw=addListFromArr(kw, kw_n);
		kw=addListFromArr(kw, kw_r);
		// The merged, de-duplicated list is built on every call but read only for type 2.
		kw=removeDuplicate(kw);
		
		System.out.println("年柱空亡："+kw_n[0]+"\t"+kw_n[1]);
		System.out.println("日柱空亡："+kw_r[0]+"\t"+kw_r[1]);
		
		//0年柱1日柱2年日柱
		if(type==0){//年柱的空亡包含该地支，则判定为空亡
			for(int i=0;i<kw_r.length;i++){
				if(kw_n[i].equals(zhi)){
					results = "空亡";break;
				}
			}			
		}
		if(type==1){//日柱的空亡包含该地支，则判定为空亡
			for(int i=0;i<kw_n.length;i++){
				if(kw_r[i].equals(zhi)){
					results = "空亡";break;
				}
			}			
		}
		if(type==2){//年日柱合并空亡，包含该地支则为空亡			
			for(int i=0;i<kw.size();i++){
				String item=kw.get(i);
				if(item.equals(zhi)){
					results = "空亡";
				}			
			}
		}

		
		
		return results;
	}
	
	/**
	 * 将字符串数组逐个加入list
	 * @param list
	 * @param arr
	 * @return
	 */
	private List<String> addListFromArr(List<String> list,String[] arr){		
		for(String s:arr){
			list.add(s);
		}
		return list;
	}

	/**
	 * 空亡 根据干支，获取空亡两位
	 * 
	 * @param gan
	 * @param zhi
	 */

	private String[] getKongWang(String gan, String zhi) {
		String[] kw = new String[2];
		String[] Dizhi = CommonClass.DiZhi;
		int ganId = CommonClass.getGanId(gan);

		int zhiId = CommonClass.getZhiId(zhi);
		// Ten minus the stem id, past the branch id, gives the first branch after the pillar's
		// ten-day run. Example: stem id 0 with branch id 0 gives index 10, so the pair is
		// DiZhi[10] and DiZhi[11]. The largest index is 11 + 10 = 21, and 21 % 12 = 9.
		int index = zhiId + (CommonClass.TianGan.length - ganId);
		System.out.println("index = " + index);
		if (index < Dizhi.length) {
			kw[0] = Dizhi[index];
		} else {
			index = index % 12;
			kw[0] = Dizhi[index];
		}

		// The second branch wraps on its own. Index 11 gives DiZhi[11] and then DiZhi[0].
		if (index + 1 < Dizhi.length) {
			kw[1] = Dizhi[index + 1];
		} else {
			index = (index + 1) % 12;
			kw[1] = Dizhi[index];
		}

		return kw;
	}
	
	//亡神
	private String getWangShen(String baseZhi,String zhi){
		String results="";
		if(("寅午戌".contains(baseZhi) && zhi.equals("巳"))||("亥卯未".contains(baseZhi) && zhi.equals("寅")) 
				||("巳酉丑".contains(baseZhi) && zhi.equals("申"))||("申子辰".contains(baseZhi) && zhi.equals("亥"))){
			results="亡神";
		}
	
		return results;
	}
	
	//灾煞
	private String getZaiSha(String basezhi,String zhi){
		String results = "";
		if(( "寅午戌".contains(basezhi)&&zhi.equals("子"))||("亥卯未".contains(basezhi)&&zhi.equals("酉"))
				||("巳酉丑".contains(basezhi)&&zhi.equals("卯"))||("申子辰".contains(basezhi)&&zhi.equals("午"))){
			results = "灾煞";
		}
		return results;
	}
	//魁罡
	private String getKuiGang(){
		String results="";
		String rizhu=bz.getRiGan().getName()+bz.getRiZhi().getName();
		
		if(rizhu.equals("庚辰")
				||rizhu.equals("庚戌")
				||rizhu.equals("壬辰")
				||rizhu.equals("戊戌")){
			
			results="魁罡";
		
		}
		return results;
	}
	
	//阴差阳错
	private String getYIYChaCuo(){
		String results="";
		String rizhu=bz.getRiGan().getName()+bz.getRiZhi().getName();
		if(rizhu.equals("丙子")
				||rizhu.equals("丁丑")
				||rizhu.equals("戊寅")
				||rizhu.equals("辛卯")
				||rizhu.equals("壬辰")
				||rizhu.equals("癸巳")
				||rizhu.equals("丙午")
				||rizhu.equals("丁未")
				||rizhu.equals("戊申")
				||rizhu.equals("辛酉")
				||rizhu.equals("壬戌")
				||rizhu.equals("癸亥")	
					){
			results="阴差阳错";		
		}		
		return results;
	}
	//天罗地网
//			火天罗：戌亥  
//			土水地网：辰巳
	 
	private String getTianLuoDiWang(String basezhi,String zhi){
		String results="";
		String wx=CommonClass.tianganwuxing(bz.getRiGan().getName());
		
		// The pair matches in either order. 火 allows only 戌/亥 and 水 or 土 allows only 辰/巳, so at
		// most one result applies.
		if(wx.equals("火")){
			if((basezhi.equals("戌")&&zhi.equals("亥"))||(basezhi.equals("亥")&&zhi.equals("戌"))){
				results="天罗";
			}
		}
		if(wx.equals("水")||wx.equals("土")){
			if((basezhi.equals("辰")&&zhi.equals("巳"))||(basezhi.equals("巳")&&zhi.equals("辰"))){
				results="地网";
			}
		}
		return results;
	}

	
	
	
	//华盖
	private String getHuaGai(String basezhi,String zhi){
		String results = "";
		if("寅午戌".contains(basezhi)&&zhi.equals("戌")){
			results = "华盖";
		}		
			if("亥卯未".contains(basezhi)&&zhi.equals("未")){	
				results = "华盖";
			}		
				if("申子辰".contains(basezhi)&&zhi.equals("辰")){
					results = "华盖";
				}		
					if("巳酉丑".contains(basezhi)&&zhi.equals("丑")){	
						results = "华盖";
					}		
		return results;
	}
	/**
	 * 羊刃
	 * @param zhi
	 * @return
	 */
	private String getYangRen(String zhi){
		String results = "";
		String rigan = bz.getRiGan().getName();
		int index = CommonClass.getGanId(rigan);
		String[] yr = new String[]{"卯","寅","午","巳","午","巳","酉","申","子","亥"};
		// Ten-entry table indexed by the day stem, like the 沐浴, 长生 and 禄神 tables below.
		if(yr[index].equals(zhi)){
			results = "羊刃";
		}
		return results;
	}
	/**
	 * 沐浴
	 */
	private String getMuYu(String zhi){
		String results ="";
		int riId = CommonClass.getGanId(bz.getRiGan().getName());
		String[] my = new String[]{"子","巳","卯","申","卯","申","午","亥","酉","寅"};
		if(my[riId].equals(zhi)){
			results = "沐浴";
		}
		return results;
	}

	/**
	 * 长生
	 */
	private String getChangSheng(String zhi){
		String results = "";
		int riId = CommonClass.getGanId(bz.getRiGan().getName());
		String[] my = new String[]{"亥","午","寅","酉", "寅","酉","巳","子","申","卯"};
		if(my[riId].equals(zhi)){
			results = "长生";
		}
		return results;
	}
	
	/**
	 * 禄神
	 */
	private String getLuShen(String zhi){
		String results ="";
		int index = CommonClass.getGanId(bz.getRiGan().getName());
		String[] ls = new String[]{"寅","卯","巳","午","巳","午","申","酉","亥","子"};
		if(ls[index].equals(zhi)){
			results = "禄神";
		}
		return results;
	}
	
	/**
	 * 拱禄
	 * 
	 * @return
	 */
	private String getGongLu(){
		String results="";		
		String rizhu=bz.getRiGan().getName()+bz.getRiZhi().getName();
		String shizhu=bz.getShiGan().getName()+bz.getShiZhi().getName();
		
		// Each pair is ordered, day pillar first and hour pillar second. Only the 癸 pair is listed
		// both ways round.
		if((rizhu.equals("癸亥")&&shizhu.equals("癸丑"))
				||(rizhu.equals("癸丑")&&shizhu.equals("癸亥"))
				||(rizhu.equals("丁巳")&&shizhu.equals("丁未"))
				||(rizhu.equals("己未")&&shizhu.equals("己巳"))
				||(rizhu.equals("戊辰")&&shizhu.equals("戊午"))){
			results="拱禄";
		}
		
		return results;
	}

	/**
	 * 驿马
	 */
	private String getYiMa(String basezhi,String zhi){
		String results = "";
		if("寅午戌".contains(basezhi)&&zhi.equals("申")){
			results = "驿马";
		}
			if("亥卯未".contains(basezhi)&&zhi.equals("巳")){
				results = "驿马";
			}
				if("申子辰".contains(basezhi)&&zhi.equals("寅")){
					results = "驿马";
				}
					if("巳酉丑".contains(basezhi)&&zhi.equals("亥")){
						results = "驿马";
					}
		
		return results;
	}
}
