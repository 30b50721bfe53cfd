/*
 * Computes ShenSha labels from the values returned by bz's getters, in two independent ways. In
 * the first way, private rule methods each test one branch, stem or pillar string against small
 * tables or groups and return a label or an empty string. getNianZhuShenSha, getYueZhuShenSha,
 * getRiZhuShenSha and getShiZhuShenSha call these rules for their pillar, then merge duplicates
 * and drop empty entries. In the second way, getSiZhuShenSha and getDaYunShenShaItem lazily parse
 * an embedded JSON table into static indexes and match chart parts against it through numbered
 * position codes. Both ways read the bz, sex and nianNayin given to the constructor, and the
 * parsed table and the description map are static and shared by every instance.
 */
package com.evdatix.paipan.utils;

import android.content.Context;
import android.util.Log;

import com.evdatix.bean.BZ;
import com.evdatix.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one bz, sex, nianNayin and context, and the constructor alone assigns
 * them. Repeated calls therefore give the same labels, unless the SharePreferenceUtils setting
 * read through context changes between calls.
 */
public class GetShenSha {
	private BZ bz;
    /**
     * Read by getYuanChen, getGouSha, getJiaoSha and the sexyy calculation. Each of them tests
     * only for the value 1, so any other value takes the same branch as 0.
     */
    private int sex = 0;// 1为男，0为女
	/**
	 * Built from bz in the constructor and used only by getSuiPo, which asks it whether NianZhi
	 * clashes with another branch.
	 */
	private ChongAndSKe cKe;
	/**
	 * Both table-driven methods call substring(2) on this, so it must hold at least two characters
	 * by then. The remaining text becomes the value for position code 17 and is looked up as a
	 * data key in the embedded table.
	 */
	private String nianNayin = "";
	/**
	 * Maps each name to its full description entry. initShenShaInfo fills it on the first
	 * getShenShaMsg call, and every instance shares it afterwards.
	 */
	private static Map<String,String> mapShenShaInfo = null;
	/**
	 * Used only to read the preference that chooses between the two 天乙 tables in getTianYiGuiRen.
	 */
	private Context context;

	/**
	 * cKe is derived from bz here, so every rule method can rely on it being set. No argument is
	 * checked for null or range.
	 */
	public GetShenSha(BZ bz, int sex,Context context,String nianNayin) {
		super();
		this.bz = bz;
		this.sex = sex;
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
		// The clash test is delegated to ChongAndSKe.isDiZhiXChong with the NianZhi name first.
		// The label is 岁破 when that call reports true, and an empty string otherwise.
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
		// The RiGan id indexes a ten-entry table, so CommonClass.getGanId must return 0 to 9 here.
		// Any other value throws ArrayIndexOutOfBoundsException.
		int index = CommonClass.getGanId(rigan);

		String[] hy = new String[]{"午","午","寅","未","辰","辰","戌","酉","子","申"};
		// The test uses equals, so only a single branch name can match. For example, a RiGan id of
		// 2 accepts only 寅.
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
		// The baseZhi id indexes two parallel twelve-entry tables. For example, id 2 gives 巳 for
		// 孤辰 and 丑 for 寡宿, so a zhi of 巳 with type 0 returns 孤辰. Any type other than 0 selects the
		// 寡宿 table.
		int id = CommonClass.getZhiId(baseZhi);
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
		// The YueZhi id chooses the entry, not the branch being tested, so every pillar is
		// compared with the same single branch. For example, id 0 requires 亥.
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
		// A ten-entry table keyed by the RiGan id. For example, id 2 maps to 未, so only a zhi
		// equal to 未 gets 金舆.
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
		// The two tables differ only at stem id 6, where table 1 has 丑未 and table 2 has 寅午. The
		// preference read through context selects table 2 when it returns true.
		if(SharePreferenceUtils.isTianYiSearchForMaHu(context)){
			return getTianYiGuiRen2(zhi);
		}else{
			return getTianYiGuiRen1(zhi);
		}
	}
	/**
	 * Each entry holds two branches, so contains is used instead of equals. zhi qualifies when
	 * either the RiGan entry or the NianGan entry holds it. For example, RiGan id 1 accepts 子 or
	 * 申.
	 */
	private String getTianYiGuiRen1(String zhi){
		String results="";		
		int rigan=CommonClass.getGanId(bz.getRiGan().getName());//日干
		int nianId=CommonClass.getGanId(bz.getNianGan().getName());//年干
		
		String[] ty=new String[]{"丑未","子申","酉亥","酉亥","丑未","子申","丑未","寅午","卯巳","卯巳"};
		if(ty[rigan].contains(zhi)||ty[nianId].contains(zhi)){
			results="天乙";
		}		
		return results;
	}
	/**
	 * Applies the same two-source contains test as getTianYiGuiRen1, but with the stem-id-6 entry
	 * set to 寅午.
	 */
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

		// The table repeats every four ids, so base ids 0, 4 and 8 all point at 巳. For example, a
		// baseZhi id of 5 gives 寅.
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
		
		// No table is used: the two branch ids are added, and a sum of 3 or 15 means 红鸾. For
		// example, ids 5 and 10 sum to 15 and match. The test is symmetric, so swapping basezhi
		// and zhi gives the same result.
		int nianzhiId = CommonClass.getZhiId(basezhi);
		int yId = CommonClass.getZhiId(zhi);
		int sum = nianzhiId+yId;
		if(sum==3||sum==15){
			results = "红鸾";
		}
		return results;
	}
	//天喜
	private String getTianXi(String basezhi,String zhi){
		String results = "";
		
		// Uses the same sum rule as getHongLuan, with targets 9 and 21. For example, ids 10 and 11
		// give 21. A sum cannot be 3 or 15 and also 9 or 21, so one pair never yields both 红鸾 and
		// 天喜.
		int nianzhiId = CommonClass.getZhiId(basezhi);
		int yId = CommonClass.getZhiId(zhi);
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
		// Both halves are tested on the same zhi string. The per-pillar methods instead pair
		// getGouSha and getJiaoSha across two different branch strings themselves.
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
		
		// Any result other than 阳 from CommonClass.getTianGanYinYang is handled as the 阴 case.
		String nya = CommonClass.getTianGanYinYang(bz.getNianGan().getName());
		 
		// For 阳 with sex 1, or non-阳 with any other sex, 勾 looks three places forward through
		// getShunGS. The other two combinations look three places back through getNiGS.
		if(nya.equals("阳")){//年阳
			if(sex ==1){
				// zhi may be two branch names joined together, as the per-pillar callers pass, so
				// contains lets either name match.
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
		// Mirrors getGouSha with the two directions swapped. For one NianGan and one sex, 勾 and 绞
		// therefore always look in opposite directions from NianZhi.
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
		// Adds three to the branch id and wraps at twelve. For example, id 10 becomes 13 and then
		// 1. Each lookup is also written to standard output.
		int index = CommonClass.getZhiId(zhi);
		index +=3;
		if(index>11){
			index = index%12;
		}
		String z = CommonClass.DiZhi[index];
		System.out.println("顺："+z);
		return z;
	}
	private String getNiGS(String zhi){
		// Subtracts three and wraps below zero. For example, id 1 becomes -2 and then 10.
		int index = CommonClass.getZhiId(zhi);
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
		// baseZhi is located in a three-branch group with contains, and each group has one target.
		// The four groups share no branch, so at most one of the four tests can set the label.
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
		
		// The Ri pillar and the Shi pillar are both checked against the same eight-entry list. The
		// label requires both matches, so a match on only one pillar returns an empty string.
		String rizhu=bz.getRiGan().getName()+bz.getRiZhi().getName();
		String shizhu=bz.getShiGan().getName()+bz.getShiZhi().getName();
		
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
		// The season string from CommonClass.getJiJie must equal one of the four season names
		// exactly. Each season accepts two Ri pillars.
		String jijie = CommonClass.getJiJie(bz.getYueZhi().getName());//季节
		String rizhu = bz.getRiGan().getName()+bz.getRiZhi().getName();
		// Logs at verbose level on every call, including each per-pillar evaluation.
		Log.v("ShenSha", "四废，当前季节："+jijie+",查询日柱："+rizhu);
		if(jijie.equals("春季")&&(rizhu.equals("庚申")||rizhu.equals("辛酉"))){
			results = "四废";
		}
			// This and the following ifs are independent despite the indentation. They test
			// different seasons, so at most one can match.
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
	 * The 空亡 pairs for both the Nian pillar and the Ri pillar are computed and printed on every
	 * call, whatever type is requested. Type 0 reads only the Nian pair, type 1 only the Ri pair,
	 * and type 2 the merged list. Any other type returns an empty string.
	 */
	private String getKongWang(int type,String zhi){
		String results = "";
		
		String[] kw_n = getKongWang(bz.getNianGan().getName(),bz.getNianZhi().getName());
		String[] kw_r = getKongWang(bz.getRiGan().getName(),bz.getRiZhi().getName());
		List<String> kw= new ArrayList<String>();
		kw=addListFromArr(kw, kw_n);
		kw=addListFromArr(kw, kw_r);
		// After merging and removing duplicates, the type-2 list holds two to four branches, in
		// hash order.
		kw=removeDuplicate(kw);
		
		System.out.println("年柱空亡："+kw_n[0]+"\t"+kw_n[1]);
		System.out.println("日柱空亡："+kw_r[0]+"\t"+kw_r[1]);
		
		//0年柱1日柱2年日柱
		if(type==0){//年柱的空亡包含该地支，则判定为空亡
			// Both arrays from getKongWang(String, String) always have length two, so either
			// length bounds both loops.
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
		// Unlike the two loops above, this loop does not break on a match. The label is the same
		// either way.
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
		// Appends the strings in array order to the list it is given, then returns that same list
		// rather than a copy.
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
		// Counts forward from zhi by the number of stems left after gan: index = zhiId +
		// (TianGan.length - ganId). With a ten-entry TianGan, ganId 0 and zhiId 0 give 10, so the
		// pair is DiZhi[10] and DiZhi[11].
		String[] kw = new String[2];
		String[] Dizhi = CommonClass.DiZhi;
		int ganId = CommonClass.getGanId(gan);

		int zhiId = CommonClass.getZhiId(zhi);
		int index = zhiId + (CommonClass.TianGan.length - ganId);
		System.out.println("index = " + index);
		if (index < Dizhi.length) {
			kw[0] = Dizhi[index];
		} else {
			// The first index can go past eleven, so mod 12 wraps it. With ten stems, ganId 2 and
			// zhiId 6 give 14, which wraps to 2.
			index = index % 12;
			kw[0] = Dizhi[index];
		}

		// The second branch is the one after the first. When the first sits at index 11, (11 + 1)
		// % 12 wraps the second to DiZhi[0].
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
		// Uses the same three-branch groups as getTaoHua, with targets 巳, 寅, 申 and 亥. The clauses
		// are ORed, so one matching group is enough.
		if(("寅午戌".contains(baseZhi) && zhi.equals("巳"))||("亥卯未".contains(baseZhi) && zhi.equals("寅")) 
				||("巳酉丑".contains(baseZhi) && zhi.equals("申"))||("申子辰".contains(baseZhi) && zhi.equals("亥"))){
			results="亡神";
		}
	
		return results;
	}
	
	//灾煞
	private String getZaiSha(String basezhi,String zhi){
		String results = "";
		// Each group has its own target: 寅午戌 pairs with 子, 亥卯未 with 酉, 巳酉丑 with 卯, and 申子辰 with 午.
		if(( "寅午戌".contains(basezhi)&&zhi.equals("子"))||("亥卯未".contains(basezhi)&&zhi.equals("酉"))
				||("巳酉丑".contains(basezhi)&&zhi.equals("卯"))||("申子辰".contains(basezhi)&&zhi.equals("午"))){
			results = "灾煞";
		}
		return results;
	}
	//魁罡
	private String getKuiGang(){
		String results="";
		// Only the Ri pillar is checked, and it must equal one of four pillar strings exactly. The
		// parameters of the per-pillar call are therefore irrelevant.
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
		// The Ri pillar is compared exactly with twelve pillar strings. The same answer comes back
		// whichever pillar method calls this.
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
		// The element of the RiGan decides which pair applies, not basezhi or zhi. 火 checks the
		// 戌/亥 pair and gives 天罗, and 水 or 土 checks the 辰/巳 pair and gives 地网. The order inside a
		// pair does not matter, and any other element returns an empty string.
		String wx=CommonClass.tianganwuxing(bz.getRiGan().getName());
		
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
		// The group targets are 戌, 未, 辰 and 丑. As in getTaoHua the groups are disjoint, so the
		// later ifs never overwrite a match with a different result.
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
		// A ten-entry table keyed by the RiGan id. For example, id 0 gives 卯, so a 卯 in any pillar
		// is labelled 羊刃.
		int index = CommonClass.getGanId(rigan);
		String[] yr = new String[]{"卯","寅","午","巳","午","巳","酉","申","子","亥"};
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
		// A ten-entry table keyed by the RiGan id. For example, id 1 gives 巳.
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
		// Has the same shape as getMuYu but its own table. For example, id 0 gives 亥.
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
		// Keyed by the RiGan id whichever pillar is being tested, so one branch earns 禄神 in every
		// pillar that holds it. For example, id 6 gives 申.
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
		// Needs one of five exact Ri and Shi pillar pairs. Both getRiZhuShenSha and
		// getShiZhuShenSha call this, so a match is reported in both lists.
		String results="";		
		String rizhu=bz.getRiGan().getName()+bz.getRiZhi().getName();
		String shizhu=bz.getShiGan().getName()+bz.getShiZhi().getName();
		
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
		// The group targets are 申 for 寅午戌, 巳 for 亥卯未, 寅 for 申子辰 and 亥 for 巳酉丑.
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

	/**
	 * 禄马：禄神与驿马同见
	 */
	private String getLuMa(String basezhi, String zhi) {
		String results = "";
		// The 禄神 half comes from the RiGan table. The 驿马 half is tried with both RiZhi and NianZhi
		// as base, and 禄马 needs both halves on the same zhi.
		String lus = getLuShen(zhi);
		String ym = "";
		// 驿马按日支或年支查
		if (!getYiMa(bz.getRiZhi().getName(), zhi).equals("")
				|| !getYiMa(bz.getNianZhi().getName(), zhi).equals("")) {
			ym = "驿马";
		}
		if (lus.equals("禄神") && ym.equals("驿马")) {
			results = "禄马";
		}
		return results;
	}

	/**
	 * 将星
	 */
	private String getJiangXing(String basezhi, String zhi) {
		String results = "";
		// The group targets are 午, 卯, 酉 and 子, one for each group.
		if (("寅午戌".contains(basezhi) && zhi.equals("午"))
				|| ("亥卯未".contains(basezhi) && zhi.equals("卯"))
				|| ("巳酉丑".contains(basezhi) && zhi.equals("酉"))
				|| ("申子辰".contains(basezhi) && zhi.equals("子"))) {
			results = "将星";
		}
		return results;
	}

	/**
	 * 天德贵人（按月支查）
	 */
	private String getTianDeGuiRen(String sizhu) {
		String results = "";
		String yuezhi = bz.getYueZhi().getName();
		// The YueZhi id indexes twelve entries that mix stems and branches. contains on the whole
		// pillar string lets either the Gan or the Zhi match. For example, id 1 requires the
		// pillar to contain 庚.
		int index = CommonClass.getZhiId(yuezhi);
		String[] td = { "巳", "庚", "丁", "申", "壬", "辛", "亥", "甲", "癸",
				"寅", "丙", "乙" };
		if (sizhu.contains(td[index])) {
			results = "天德";
		}
		return results;
	}

	/**
	 * 天德合（按月支查）
	 */
	private String getTianDeHe(String sizhu) {
		String results = "";
		String yuezhi = bz.getYueZhi().getName();
		// Uses the same indexing and contains test as getTianDeGuiRen with the partner table. For
		// example, id 0 requires the pillar to contain 申.
		int index = CommonClass.getZhiId(yuezhi);
		String[] td = { "申", "乙", "壬", "巳", "丁", "丙", "寅", "己", "戊",
				"亥", "辛", "庚" };
		if (sizhu.contains(td[index])) {
			results = "天德合";
		}
		return results;
	}

	/**
	 * 月德贵人（按月支查）
	 */
	private String getYueDeGuiRen(String gan) {
		String results = "";
		String yuezhi = bz.getYueZhi().getName();
		// The YueZhi group selects one stem, and gan must equal it exactly. For example, a YueZhi
		// in 寅午戌 requires 丙.
		if (("寅午戌".contains(yuezhi) && gan.equals("丙"))
				|| ("亥卯未".contains(yuezhi) && gan.equals("甲"))
				|| ("巳酉丑".contains(yuezhi) && gan.equals("庚"))
				|| ("申子辰".contains(yuezhi) && gan.equals("壬"))) {
			results = "月德";
		}
		return results;
	}

	/**
	 * 月德合（按月支查）
	 */
	private String getYueDeHe(String gan) {
		String results = "";
		String yuezhi = bz.getYueZhi().getName();
		// Uses contains rather than equals, so any gan string that holds the stem also qualifies.
		if (("寅午戌".contains(yuezhi) && gan.contains("辛"))
				|| ("亥卯未".contains(yuezhi) && gan.contains("己"))
				|| ("巳酉丑".contains(yuezhi) && gan.contains("乙"))
				|| ("申子辰".contains(yuezhi) && gan.contains("丁"))) {
			results = "月德合";
		}
		return results;
	}

	/**
	 * 天赦（按月令季节与日柱查）
	 */
	private String getTianShe() {
		String results = "";
		String rizhu = bz.getRiGan().getName() + bz.getRiZhi().getName();
		// Each season from CommonClass.getJiJie accepts exactly one Ri pillar. Any other season
		// string never matches.
		String jijie = CommonClass.getJiJie(bz.getYueZhi().getName());
		if ((jijie.equals("春季") && rizhu.equals("戊寅"))
				|| (jijie.equals("夏季") && rizhu.equals("甲午"))
				|| (jijie.equals("秋季") && rizhu.equals("戊申"))
				|| (jijie.equals("冬季") && rizhu.equals("甲子"))) {
			results = "天赦";
		}
		return results;
	}

	/**
	 * 金神（按日柱查）
	 */
	private String getJinShen() {
		String results = "";
		String rizhu = bz.getRiGan().getName() + bz.getRiZhi().getName();
		// Only three exact Ri pillar strings qualify.
		if (rizhu.equals("乙丑") || rizhu.equals("己巳") || rizhu.equals("癸酉")) {
			results = "金神";
		}
		return results;
	}

	/**
	 * 文昌贵人（按年干或日干查）
	 */
	private String getWenChangGuiRen(String zhi) {
		String results = "";
		String niangan = bz.getNianGan().getName();
		String rigan = bz.getRiGan().getName();
		// Both ids index the same ten-entry table, and a match through either the NianGan or the
		// RiGan is enough. For example, NianGan id 0 accepts 巳.
		int index1 = CommonClass.getGanId(niangan);
		int index2 = CommonClass.getGanId(rigan);
		String[] gr = { "巳", "午", "申", "酉", "申", "酉", "亥", "子", "寅",
				"卯" };
		if (gr[index1].equals(zhi) || gr[index2].equals(zhi)) {
			results = "文昌";
		}
		return results;
	}

	/**
	 * 太极贵人（按年干或日干查）
	 */
	private String getTaiJiGuiRen(String zhi) {
		String results = "";
		int nganId = CommonClass.getGanId(bz.getNianGan().getName());
		int rganId = CommonClass.getGanId(bz.getRiGan().getName());
		// Entries hold two or four branches and are tested with contains. Stem ids 4 and 5
		// therefore accept any of four branches.
		String[] ty = { "子午", "子午", "卯酉", "卯酉", "辰戌丑未", "辰戌丑未",
				"寅亥", "寅亥", "巳申", "巳申" };
		if (ty[nganId].contains(zhi) || ty[rganId].contains(zhi)) {
			results = "太极";
		}
		return results;
	}

	/**
	 * 三奇贵人
	 */
	private String getSanQiGuiRen() {
		String results = "";
		String ng = bz.getNianGan().getName();
		String nz = bz.getNianZhi().getName();
		String yg = bz.getYueGan().getName();
		String yz = bz.getYueZhi().getName();
		String rg = bz.getRiGan().getName();
		String rz = bz.getRiZhi().getName();
		String sg = bz.getShiGan().getName();
		String sz = bz.getShiZhi().getName();
		// Looks for one of three stem sequences in order across either Nian-Yue-Ri or Yue-Ri-Shi,
		// so six combinations in all are checked.
		if ((ng.equals("甲") && yg.equals("戊") && rg.equals("庚"))
				|| (yg.equals("甲") && rg.equals("戊") && sg.equals("庚"))
				|| (yg.equals("乙") && rg.equals("丙") && sg.equals("丁"))
				|| (ng.equals("乙") && yg.equals("丙") && rg.equals("丁"))
				|| (yg.equals("壬") && rg.equals("癸") && sg.equals("辛"))
				|| (ng.equals("壬") && yg.equals("癸") && rg.equals("辛"))) {
			results = "三奇贵人";
		}
		return results;
	}

	/**
	 * 元辰
	 */
	private String getYuanChen(int sex, String zhi) {
		String results = "";
		String nianzhi = bz.getNianZhi().getName();
		String yinyang = CommonClass.getTianGanYinYang(bz.getNianGan()
				.getName());
		// Both tables are indexed by the NianZhi id. For example, id 0 gives 未 in the forward
		// table and 巳 in the backward one.
		int index = CommonClass.getZhiId(nianzhi);
		String[] shun = { "未", "申", "酉", "戌", "亥", "子", "丑",
				"寅", "卯", "辰", "巳", "午" };
		String[] ni = { "巳", "午", "未", "申", "酉", "戌", "亥", "子",
				"丑", "寅", "卯", "辰" };
		// 年干为阳：男命用顺表，女命用逆表；年干为阴则反之
		if (yinyang.equals("阳")) {
			if (sex == 1) {
				if (shun[index].equals(zhi)) {
					results = "元辰";
				}
			} else {
				if (ni[index].equals(zhi)) {
					results = "元辰";
				}
			}
		} else {
			if (sex == 1) {
				if (ni[index].equals(zhi)) {
					results = "元辰";
				}
			} else {
				if (shun[index].equals(zhi)) {
					results = "元辰";
				}
			}
		}

		return results;
	}

	/**
	 * 十恶大败
	 * 
	 * @param rizhu
	 * @return
	 */
	private String getShiEDaBai(String rizhu) {
		String results = "";
		// 十恶大败日：甲辰、乙巳、壬申、丙申、丁亥、庚辰、戊戌、癸亥、辛巳、己丑
		String[] rz = new String[] { "甲辰", "乙巳", "壬申", "丙申", "丁亥",
				"庚辰", "戊戌", "癸亥", "辛巳", "己丑" };
		// Scans ten Ri pillar strings and stops at the first match. The label is the short form
		// 十败, which is also the string getRiZhuShenSha adds.
		for (int i = 0; i < rz.length; i++) {
			if (rz[i].equals(rizhu)) {
				results = "十败";
				break;
			}
		}
		return results;
	}

	/**
	 * 国印贵人
	 * 
	 * @param zhi
	 * @return
	 */
	private String getGouYinGuiRen(String zhi) {
		String results = "";
		int nId = CommonClass.getGanId(bz.getNianGan().getName());
		int rId = CommonClass.getGanId(bz.getRiGan().getName());
		// 甲戌 乙亥 丙丑 丁寅 戊丑 己寅 庚辰 辛巳 壬未 癸申
		String[] gy = { "戌", "亥", "丑", "寅", "丑", "寅", "辰", "巳",
				"未", "申" };
		// The NianGan id and the RiGan id both index the same table, and either match sets the
		// label.
		if (gy[nId].equals(zhi) || gy[rId].equals(zhi)) {
			results = "国印";
		}
		return results;
	}

	/**
	 * 学堂（按日干查）
	 * 
	 * @param ganzhi
	 * @return
	 */
	private String getXueTang(String ganzhi) {
		String results = "";
		// Only xt[rId], chosen by the RiGan id, is compared, and it is compared with the full
		// pillar string. For example, id 0 needs the pillar 己亥.
		int rId = CommonClass.getGanId(bz.getRiGan().getName());
		String[] xt = { "己亥", "壬午", "丙寅", "丁酉", "戊寅", "己酉",
				"辛巳", "甲子", "甲申", "乙卯" };
		for (int i = 0; i < xt.length; i++) {
			if (xt[rId].equals(ganzhi)) {
				results = "学堂";
				break;
			}
		}
		return results;
	}

	/**
	 * 丧门：年支顺数第三位
	 * 
	 * @return
	 */
	private String getSangMen() {
		// Moves two places forward from the NianZhi id and wraps at twelve. For example, id 11
		// becomes 13 and then 1.
		int index = CommonClass.getZhiId(bz.getNianZhi().getName());
		String[] Dizhi = CommonClass.DiZhi;
		System.out.println("index = " + index);
		index += 2;
		if (index > 11) {
			index = index - 12;
		}
		return Dizhi[index];
	}

	/**
	 * 吊客：年支逆数第三位
	 * 
	 * @return
	 */
	private String getDiaoKe() {
		// Moves two places back and wraps below zero. For example, id 1 becomes -1 and then 11.
		int index = CommonClass.getZhiId(bz.getNianZhi().getName());
		String[] Dizhi = CommonClass.DiZhi;
		System.out.println("index = " + index);
		index -= 2;
		if (index < 0) {
			index += 12;
		}
		return Dizhi[index];
	}

	/**
	 * 丧门
	 * 
	 * @param zhi
	 * @return
	 */
	public String getSangMen(String zhi) {
		String sm = getSangMen();
		String results = "";
		// Compares zhi with the branch from the no-argument getSangMen and labels it 丧门 on
		// equality.
		if (sm.equals(zhi)) {
			results = "丧门";
		}
		return results;
	}

	/**
	 * 吊客
	 * 
	 * @param zhi
	 * @return
	 */
	public String getDiaoKe(String zhi) {
		String dk = getDiaoKe();
		String results = "";
		// Compares zhi with the branch from the no-argument getDiaoKe and labels it 吊客 on
		// equality.
		if (dk.equals(zhi)) {
			results = "吊客";
		}
		return results;
	}

	/**
	 * 年柱神煞
	 * 
	 * @return
	 */
	public List<String> getNianZhuShenSha() {
		// Stem-keyed rules get the NianZhi name and pillar rules get the Nian pillar string.
		// Branch-group rules use only RiZhi as their base.
		List<String> list = new ArrayList<String>();
		String nianzhu = bz.getNianGan().getName()
				+ bz.getNianZhi().getName();
		String nianzhi = bz.getNianZhi().getName();
		String niangan = bz.getNianGan().getName();
		// 天乙贵人
		String tygr = getTianYiGuiRen(nianzhi);
		if (!tygr.equals("")) {
			list.add(tygr);
		}
		// 天德
		String tder = getTianDeGuiRen(nianzhu);
		if (!tder.equals("")) {
			list.add(tder);
		}
		// 天德合
		String tdent = getTianDeHe(nianzhu);
		if (!tdent.equals("")) {
			list.add(tdent);
		}
		// 月德
		String ylder = getYueDeGuiRen(niangan);
		if (!ylder.equals("")) {
			list.add(ylder);
		}
		// 月德合
		String ylent = getYueDeHe(niangan);
		if (!ylent.equals("")) {
			list.add(ylent);
		}
		// 文昌
		String fre = getWenChangGuiRen(nianzhi);
		if (!fre.equals("")) {
			list.add(fre);
		}
		// 太极
		String taiji = getTaiJiGuiRen(nianzhi);
		if (!taiji.equals("")) {
			list.add(taiji);
		}
		// 国印
		String gouyin = getGouYinGuiRen(nianzhi);
		if (!gouyin.equals("")) {
			list.add(gouyin);
		}
		// 华盖
		String heg = getHuaGai(bz.getRiZhi().getName(), nianzhi);
		if (!heg.equals("")) {
			list.add(getHuaGai(bz.getRiZhi().getName(), nianzhi));
		}
		// 禄马
		String lum = getLuMa(bz.getRiZhi().getName(), nianzhi);
		if (!lum.equals("")) {
			list.add(getLuMa(bz.getRiZhi().getName(), nianzhi));
		} else {
			// 禄神
			String ls = getLuShen(nianzhi);
			if (!ls.equals("")) {
				list.add(ls);
			}
			// 驿马
			String yiz = getYiMa(bz.getRiZhi().getName(), nianzhi);
			if (!yiz.equals("")) {
				list.add(yiz);
			}
		}
		// 将星
		String jx = getJiangXing(bz.getRiZhi().getName(), nianzhi);
		if (!jx.equals("")) {
			list.add(getJiangXing(bz.getRiZhi().getName(), nianzhi));
		}
		// 金舆
		String jyz = getJinYu(nianzhi);
		if (!jyz.equals("")) {
			list.add(getJinYu(nianzhi));
		}
		// 天医
		String tyz = getTianYi(nianzhi);
		if (!tyz.equals("")) {
			list.add(getTianYi(nianzhi));
		}
		// 空亡
		String kw = getKongWang(1, nianzhi);
		if (!kw.equals("")) {
			list.add(getKongWang(1, nianzhi));
		}
		// 亡神
		String ws = getWangShen(bz.getRiZhi().getName(), nianzhi);
		if (!ws.equals("")) {
			list.add(getWangShen(bz.getRiZhi().getName(), nianzhi));
		}
		// 劫煞
		String js = getJieSha(bz.getRiZhi().getName(), nianzhi);
		if (!js.equals("")) {
			list.add(getJieSha(bz.getRiZhi().getName(), nianzhi));
		}
		// 灾煞
		String zs = getZaiSha(bz.getRiZhi().getName(), nianzhi);
		if (!zs.equals("")) {
			list.add(getZaiSha(bz.getRiZhi().getName(), nianzhi));
		}
		// 天罗地网
		String tld = getTianLuoDiWang(bz.getRiZhi().getName(), nianzhi);
		if (!tld.equals("")) {
			list.add(getTianLuoDiWang(bz.getRiZhi().getName(), nianzhi));
		}
		// 羊刃
		String yr = getYangRen(nianzhi);
		if (!yr.equals("")) {
			list.add(getYangRen(nianzhi));
		}
		// 红艳
		String hy = getHongYan(nianzhi);
		if (!hy.equals("")) {
			list.add(getHongYan(nianzhi));
		}
		// 桃花
		String th = getTaoHua(bz.getRiZhi().getName(), nianzhi);
		if (!th.equals("")) {
			list.add(getTaoHua(bz.getRiZhi().getName(), nianzhi));
		}
		// 红鸾
		String hl = getHongLuan(bz.getRiZhi().getName(), nianzhi);
		if (!hl.equals("")) {
			list.add(getHongLuan(bz.getRiZhi().getName(), nianzhi));
		}
		// 天喜
		String tx = getTianXi(bz.getRiZhi().getName(), nianzhi);
		if (!tx.equals("")) {
			list.add(getTianXi(bz.getRiZhi().getName(), nianzhi));
		}
		// 孤辰
		String gc = getGuChenOrGuaSu(bz.getRiZhi().getName(), nianzhi, 0);
		if (!gc.equals("")) {
			list.add("孤辰");
		}
		// 寡宿
		String gs = getGuChenOrGuaSu(bz.getRiZhi().getName(), nianzhi, 1);
		if (!gs.equals("")) {
			list.add("寡宿");
		}
		// 学堂
		String xt = getXueTang(nianzhu);
		if (!xt.equals("")) {
			list.add("学堂");
		}
		
		// Duplicates are removed before empty strings are cleared. The final order follows HashSet
		// iteration, not the order of the rules.
		return clearNullData(removeDuplicate(list));
	}

	
	/**
	 * 获得月柱的神煞
	 * @return
	 */
	public List<String> getYueZhuShenSha()                   
	{                                                      
	    List<String> LshaList=new ArrayList<String>();
	    String sizhu = bz.getYueGan().getName() + bz.getYueZhi().getName();
	    // In this method nianzhi holds the YueZhi name and nianzhu holds the YueGan name, while
	    // sizhu is the Yue pillar.
	    String nianzhi=bz.getYueZhi().getName();//地支
	    String nianzhu=bz.getYueGan().getName();//天干
	    // 天乙 for the Yue branch is still decided by the RiGan and NianGan tables inside the rule.
	    if(!getTianYiGuiRen(nianzhi).equals(""))                  
	        LshaList.add(getTianYiGuiRen(nianzhi));
	    if(!getTianDeGuiRen(sizhu).equals(""))
	        LshaList.add(getTianDeGuiRen(sizhu));
	    if(!getTianDeHe(sizhu).equals(""))
	        LshaList.add(getTianDeHe(sizhu));
	    {
	        if(!getYueDeGuiRen(nianzhu).equals(""))
	            LshaList.add(getYueDeGuiRen(nianzhu));
	        if(!getYueDeHe(nianzhu).equals(""))
	            LshaList.add(getYueDeHe(nianzhu));
	    }
	    if(!getWenChangGuiRen(nianzhi).equals(""))
	        LshaList.add(getWenChangGuiRen(nianzhi));
	    if(!getTaiJiGuiRen(nianzhi).equals(""))
	        LshaList.add(getTaiJiGuiRen(nianzhi));
	    if(!getGouYinGuiRen(nianzhi).equals(""))
	        LshaList.add(getGouYinGuiRen(nianzhi));
	    {
	        // 禄马，没有禄马时再分别查禄神和驿马
	        if(!getLuMa(bz.getRiZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getLuMa(bz.getRiZhi().getName(), nianzhi));
	        else if(!getLuMa(bz.getNianZhi().getName(), nianzhi).equals(""))
	                 LshaList.add(getLuMa(bz.getNianZhi().getName(), nianzhi));
	        else    
	        {
	            if(!getLuShen(nianzhi).equals(""))
	                LshaList.add(getLuShen(nianzhi));
	            if(!getYiMa(bz.getRiZhi().getName(), nianzhi).equals(""))
	                LshaList.add(getYiMa(bz.getRiZhi().getName(), nianzhi));
	            if(!getYiMa(bz.getNianZhi().getName(), nianzhi).equals(""))
	                LshaList.add(getYiMa(bz.getNianZhi().getName(), nianzhi));
	        }
	        // Branch-group rules here are tried with both NianZhi and RiZhi as base, so either can
	        // produce the label. removeDuplicate later merges any repeats.
	        if(!getJiangXing(bz.getNianZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getJiangXing(bz.getNianZhi().getName(), nianzhi));
	        if(!getJiangXing(bz.getRiZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getJiangXing(bz.getRiZhi().getName(), nianzhi));
	        if(!getHuaGai(bz.getRiZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getHuaGai(bz.getRiZhi().getName(), nianzhi));
	        if(!getHuaGai(bz.getNianZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getHuaGai(bz.getNianZhi().getName(), nianzhi));
	        if(!getJinYu(nianzhi).equals(""))
	            LshaList.add(getJinYu(nianzhi));
	        {
	            // Tests the YueZhi only against the Ri pillar's 空亡 pair.
	            if(!getKongWang(1,nianzhi).equals(""))
	                LshaList.add(getKongWang(1,nianzhi));
	        }
	        if(!getWangShen(bz.getNianZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getWangShen(bz.getNianZhi().getName(), nianzhi));
	        if(!getWangShen(bz.getRiZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getWangShen(bz.getRiZhi().getName(), nianzhi));
	        if(!getHongYan(nianzhi).equals(""))
	            LshaList.add(getHongYan(nianzhi));
	        if(!getTaoHua(bz.getNianZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getTaoHua(bz.getNianZhi().getName(), nianzhi));
	        if(!getTaoHua(bz.getRiZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getTaoHua(bz.getRiZhi().getName(), nianzhi));
	        if(!getHongLuan(bz.getNianZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getHongLuan(bz.getNianZhi().getName(), nianzhi));
	        if(!getHongLuan(bz.getRiZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getHongLuan(bz.getRiZhi().getName(), nianzhi));
	        if(!getTianXi(bz.getNianZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getTianXi(bz.getNianZhi().getName(), nianzhi));
	        if(!getTianXi(bz.getRiZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getTianXi(bz.getRiZhi().getName(), nianzhi));
	        {
	            // 孤辰寡宿
	            if(!getGuChenOrGuaSu(bz.getRiZhi().getName(), nianzhi,0).equals(""))
	                LshaList.add("孤辰");
	            if(!getGuChenOrGuaSu(bz.getRiZhi().getName(), nianzhi,1).equals(""))
	                LshaList.add("寡宿");
	            if(!getGuChenOrGuaSu(bz.getNianZhi().getName(), nianzhi,0).equals(""))
	                LshaList.add("孤辰");
	            if(!getGuChenOrGuaSu(bz.getNianZhi().getName(), nianzhi,1).equals(""))
	                LshaList.add("寡宿");
	        }
	        if(!getJieSha(bz.getRiZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getJieSha(bz.getRiZhi().getName(), nianzhi));
	        if(!getZaiSha(bz.getNianZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getZaiSha(bz.getNianZhi().getName(), nianzhi));
	        if(!getZaiSha(bz.getRiZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getZaiSha(bz.getRiZhi().getName(), nianzhi));
	        if(!getJieSha(bz.getNianZhi().getName(), nianzhi).equals(""))
	            LshaList.add(getJieSha(bz.getNianZhi().getName(), nianzhi));
	        // zhuzhi joins RiZhi and ShiZhi so that contains inside getGouSha and getJiaoSha can
	        // match either one. 勾绞 needs 勾 on one side and 绞 on the other, and both orders are
	        // tried.
	        String zhuzhi=bz.getRiZhi().getName()+bz.getShiZhi().getName();
	        // 勾绞煞
	        if(!getGouSha(nianzhi, sex).equals("")&&!getJiaoSha(zhuzhi, sex).equals(""))
	            LshaList.add("勾绞");
	        if(!getGouSha(zhuzhi, sex).equals("")&&!getJiaoSha(nianzhi, sex).equals(""))
	            LshaList.add("勾绞");
	        if(!getXueTang(sizhu).equals(""))
	            LshaList.add("学堂");
	        
	       
	        {
		        if(!getTianLuoDiWang(bz.getNianZhi().getName(), nianzhi).equals(""))
		            LshaList.add(getTianLuoDiWang(bz.getNianZhi().getName(), nianzhi));
		        if(!getTianLuoDiWang(bz.getRiZhi().getName(), nianzhi).equals(""))
		            LshaList.add(getTianLuoDiWang(bz.getRiZhi().getName(), nianzhi));
	            if(!getYangRen(nianzhi).equals(""))
	                LshaList.add(getYangRen(nianzhi));
	        }
	        // The result also depends on sex and on the yin or yang of the NianGan, not only on
	        // the YueZhi.
	        if(!getYuanChen(sex, nianzhi).equals(""))
	            LshaList.add("元辰");
	        
	    }
	    // Deduplication reorders the list; clearNullData then removes empty strings from the same
	    // list.
	    LshaList = removeDuplicate(LshaList);
	    return clearNullData(LshaList);    
	}
	
	/**
	 * 获得日柱神煞
	 * @return
	 */
	public List<String> getRiZhuShenSha()             
	{                                                 
	    // Branch-group rules here use only NianZhi as base. This method also adds Ri-only checks,
	    // such as 金神, 天赦, 魁罡, 四废, 孤鸾煞, 阴差阳错 and 十败, which read bz directly rather than rizhi.
	    List<String> LshaList=new ArrayList<String>();
	    String rizhu = bz.getRiGan().getName() + bz.getRiZhi().getName();
	    String rizhi=bz.getRiZhi().getName();//地支
	    String rizhug=bz.getRiGan().getName();//天干
	    if(!getTianYiGuiRen(rizhi).equals(""))                  
	        LshaList.add(getTianYiGuiRen(rizhi));
	    if(!getTianDeGuiRen(rizhu).equals(""))                  
	        LshaList.add(getTianDeGuiRen(rizhu));
	    if(!getTianDeHe(rizhu).equals(""))                  
	        LshaList.add(getTianDeHe(rizhu));
	    {
	        if(!getYueDeGuiRen(rizhug).equals(""))
	            LshaList.add(getYueDeGuiRen(rizhug));
	        if(!getYueDeHe(rizhug).equals(""))
	            LshaList.add(getYueDeHe(rizhug));
	    }
	    if(!getWenChangGuiRen(rizhi).equals(""))
	        LshaList.add(getWenChangGuiRen(rizhi));
	    if(!getTaiJiGuiRen(rizhi).equals(""))
	        LshaList.add(getTaiJiGuiRen(rizhi));
	    if(!getGouYinGuiRen(rizhi).equals(""))
	        LshaList.add(getGouYinGuiRen(rizhi));
	    // getJinShen and getTianShe take no branch argument, so they are evaluated only here, for
	    // the Ri pillar.
	    if(!getJinShen().equals("")) {
			LshaList.add(getJinShen());
		}
		if(!getTianShe().equals("")) {
			LshaList.add(getTianShe());
		}
	    if(!getHuaGai(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getHuaGai(bz.getNianZhi().getName(), rizhi));
	    if(!getJinYu(rizhi).equals(""))
	        LshaList.add(getJinYu(rizhi));
	    // 禄马，没有禄马时再分别查禄神和驿马
	    if(!getLuMa(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getLuMa(bz.getNianZhi().getName(), rizhi));
	    else    
	    {
	        if(!getLuShen(rizhi).equals(""))
	            LshaList.add(getLuShen(rizhi));
	        if(!getYiMa(bz.getNianZhi().getName(), rizhi).equals(""))
	            LshaList.add(getYiMa(bz.getNianZhi().getName(), rizhi));
	    }
	    // getGongLu reads the Ri and Shi pillars together and ignores rizhi.
	    if(!getGongLu().equals(""))
	        LshaList.add(getGongLu());
	    if(!getJiangXing(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getJiangXing(bz.getNianZhi().getName(), rizhi));
	    if(!getTianYi(rizhi).equals(""))                  
	        LshaList.add(getTianYi(rizhi));
	    if(!getKuiGang().equals(""))
	        LshaList.add(getKuiGang());
	   
	    {
	        // Type 1 means the RiZhi is tested against its own pillar's 空亡 pair.
	        if(!getKongWang(1,rizhi).equals(""))
	            LshaList.add(getKongWang(1,rizhi));
	    }
	    if(!getSiFei().equals(""))
	        LshaList.add(getSiFei());
	    if(!getWangShen(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getWangShen(bz.getNianZhi().getName(), rizhi));
	    
	    if(!getZaiSha(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getZaiSha(bz.getNianZhi().getName(), rizhi));
	    
	    if(!getTaoHua(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getTaoHua(bz.getNianZhi().getName(), rizhi));
	    if(!getHongYan(rizhi).equals(""))
	        LshaList.add(getHongYan(rizhi));
	    if(!getHongLuan(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getHongLuan(bz.getNianZhi().getName(), rizhi));
	   
	    if(!getTianXi(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getTianXi(bz.getNianZhi().getName(), rizhi));
	    {
	        // 孤辰寡宿
	        if(!getGuChenOrGuaSu(bz.getNianZhi().getName(), rizhi,0).equals(""))
	            LshaList.add("孤辰");
	        if(!getGuChenOrGuaSu(bz.getNianZhi().getName(), rizhi,1).equals(""))
	            LshaList.add("寡宿");
	    }
	   
	    if(!getJieSha(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getJieSha(bz.getNianZhi().getName(), rizhi));
	    // zhuzhi joins YueZhi and ShiZhi for the two-sided 勾绞 test against rizhi.
	    String zhuzhi=bz.getYueZhi().getName()+bz.getShiZhi().getName();
	    // 勾绞煞
	    if(!getGouSha(rizhi, sex).equals("")&&!getJiaoSha(zhuzhi, sex).equals(""))
	        LshaList.add("勾绞");
	    if(!getGouSha(zhuzhi, sex).equals("")&&!getJiaoSha(rizhi, sex).equals(""))
	        LshaList.add("勾绞");
	    if(!getXueTang(rizhu).equals(""))
	        LshaList.add("学堂");
		if(!getGuLuan().equals("")) {
			LshaList.add(getGuLuan());
		}
		if(!getYIYChaCuo().equals("")) {
			LshaList.add(getYIYChaCuo());
		}
	    {
	        if(!getTianLuoDiWang(bz.getNianZhi().getName(), rizhi).equals(""))
	            LshaList.add(getTianLuoDiWang(bz.getNianZhi().getName(), rizhi));
	        if(!getYangRen(rizhi).equals(""))
	            LshaList.add(getYangRen(rizhi));
	    }
	    if(!getYuanChen(sex, rizhi).equals(""))
	        LshaList.add("元辰");
	    // getShiEDaBai already returns 十败, and that same short label is added here.
	    if(!getShiEDaBai(rizhu).equals(""))
	        LshaList.add("十败");
	    LshaList = removeDuplicate(LshaList);
	    return clearNullData(LshaList);    
	}
	
	/**
	 * 获得时柱神煞
	 * @return
	 */
	public List<String> getShiZhuShenSha()             
	{                                                 
	    // Mirrors getYueZhuShenSha for the Shi pillar, with both NianZhi and RiZhi tried as bases
	    // for the branch-group rules.
	    List<String> LshaList=new ArrayList<String>();
	    String shizhu = bz.getShiGan().getName() + bz.getShiZhi().getName();
	    String shizhi=bz.getShiZhi().getName();//地支
	    String shizhug=bz.getShiGan().getName();//天干
	    if(!getTianYiGuiRen(shizhi).equals(""))                  
	        LshaList.add(getTianYiGuiRen(shizhi));
	    if(!getTianDeGuiRen(shizhu).equals(""))                  
	        LshaList.add(getTianDeGuiRen(shizhu));
	    if(!getTianDeHe(shizhu).equals(""))                  
	        LshaList.add(getTianDeHe(shizhu));
	    {
	        if(!getYueDeGuiRen(shizhug).equals(""))
	            LshaList.add(getYueDeGuiRen(shizhug));
	        if(!getYueDeHe(shizhug).equals(""))
	            LshaList.add(getYueDeHe(shizhug));
	    }
	    if(!getWenChangGuiRen(shizhi).equals(""))
	        LshaList.add(getWenChangGuiRen(shizhi));
	    if(!getTaiJiGuiRen(shizhi).equals(""))
	        LshaList.add(getTaiJiGuiRen(shizhi));
	    if(!getGouYinGuiRen(shizhi).equals(""))
	        LshaList.add(getGouYinGuiRen(shizhi));
	    // 禄马，没有禄马时再分别查禄神和驿马
	    if(!getLuMa(bz.getRiZhi().getName(), shizhi).equals(""))
	        LshaList.add(getLuMa(bz.getRiZhi().getName(), shizhi));
	    else if(!getLuMa(bz.getNianZhi().getName(), shizhi).equals(""))
	                LshaList.add(getLuMa(bz.getNianZhi().getName(), shizhi));
	    else    
	    {
	        if(!getLuShen(shizhi).equals(""))
	            LshaList.add(getLuShen(shizhi));
	        if(!getYiMa(bz.getRiZhi().getName(), shizhi).equals(""))
	            LshaList.add(getYiMa(bz.getRiZhi().getName(), shizhi));
	        if(!getYiMa(bz.getNianZhi().getName(), shizhi).equals(""))
	            LshaList.add(getYiMa(bz.getNianZhi().getName(), shizhi));
	    }
	    if(!getJiangXing(bz.getNianZhi().getName(), shizhi).equals(""))
	        LshaList.add(getJiangXing(bz.getNianZhi().getName(), shizhi));
	    if(!getGongLu().equals(""))
	        LshaList.add(getGongLu());
	    if(!getJiangXing(bz.getRiZhi().getName(), shizhi).equals(""))
	        LshaList.add(getJiangXing(bz.getRiZhi().getName(), shizhi));
	    if(!getHuaGai(bz.getRiZhi().getName(), shizhi).equals(""))
	        LshaList.add(getHuaGai(bz.getRiZhi().getName(), shizhi));
	    if(!getHuaGai(bz.getNianZhi().getName(), shizhi).equals(""))
	        LshaList.add(getHuaGai(bz.getNianZhi().getName(), shizhi));
	    if(!getJinYu(shizhi).equals(""))
	        LshaList.add(getJinYu(shizhi));
	    if(!getTianYi(shizhi).equals(""))                  
	        LshaList.add(getTianYi(shizhi));
	    
	    {
	        if(!getKongWang(1,shizhi).equals(""))
	            LshaList.add(getKongWang(1,shizhi));
	    }
	    if(!getWangShen(bz.getNianZhi().getName(), shizhi).equals(""))
	        LshaList.add(getWangShen(bz.getNianZhi().getName(), shizhi));
	    if(!getWangShen(bz.getRiZhi().getName(), shizhi).equals(""))
	        LshaList.add(getWangShen(bz.getRiZhi().getName(), shizhi));
	    if(!getZaiSha(bz.getNianZhi().getName(), shizhi).equals(""))
	        LshaList.add(getZaiSha(bz.getNianZhi().getName(), shizhi));
	    if(!getZaiSha(bz.getRiZhi().getName(), shizhi).equals(""))
	        LshaList.add(getZaiSha(bz.getRiZhi().getName(), shizhi));
	    if(!getJieSha(bz.getRiZhi().getName(), shizhi).equals(""))
	        LshaList.add(getJieSha(bz.getRiZhi().getName(), shizhi));
	    if(!getJieSha(bz.getNianZhi().getName(), shizhi).equals(""))
	        LshaList.add(getJieSha(bz.getNianZhi().getName(), shizhi));
	    // zhuzhi joins RiZhi and YueZhi so that 勾绞 can pair the ShiZhi with either of them.
	    String zhuzhi=bz.getRiZhi().getName()+bz.getYueZhi().getName();
	    // 勾绞煞
	    if(!getGouSha(shizhi, sex).equals("")&&!getJiaoSha(zhuzhi, sex).equals(""))
	        LshaList.add("勾绞");
	    if(!getGouSha(zhuzhi, sex).equals("")&&!getJiaoSha(shizhi, sex).equals(""))
	        LshaList.add("勾绞");
	    if(!getXueTang(shizhu).equals(""))
	        LshaList.add("学堂");
		if(!getTaoHua(bz.getNianZhi().getName(), shizhi).equals(""))
			LshaList.add(getTaoHua(bz.getNianZhi().getName(), shizhi));
		if(!getTaoHua(bz.getRiZhi().getName(), shizhi).equals(""))
			LshaList.add(getTaoHua(bz.getRiZhi().getName(), shizhi));
		if(!getHongYan(shizhi).equals(""))
			LshaList.add(getHongYan(shizhi));
		if(!getHongLuan(bz.getNianZhi().getName(), shizhi).equals(""))
			LshaList.add(getHongLuan(bz.getNianZhi().getName(), shizhi));
		if(!getHongLuan(bz.getRiZhi().getName(), shizhi).equals(""))
			LshaList.add(getHongLuan(bz.getRiZhi().getName(), shizhi));
		if(!getTianXi(bz.getNianZhi().getName(), shizhi).equals(""))
			LshaList.add(getTianXi(bz.getNianZhi().getName(), shizhi));
		if(!getTianXi(bz.getRiZhi().getName(), shizhi).equals(""))
			LshaList.add(getTianXi(bz.getRiZhi().getName(), shizhi));
		{
			// 孤辰寡宿
			if(!getGuChenOrGuaSu(bz.getRiZhi().getName(), shizhi,0).equals(""))
				LshaList.add("孤辰");
			if(!getGuChenOrGuaSu(bz.getRiZhi().getName(), shizhi,1).equals(""))
				LshaList.add("寡宿");
			if(!getGuChenOrGuaSu(bz.getNianZhi().getName(), shizhi,0).equals(""))
				LshaList.add("孤辰");
			if(!getGuChenOrGuaSu(bz.getNianZhi().getName(), shizhi,1).equals(""))
				LshaList.add("寡宿");
		}
	    
	    {
	        if(!getTianLuoDiWang(bz.getNianZhi().getName(), shizhi).equals(""))
	            LshaList.add(getTianLuoDiWang(bz.getNianZhi().getName(), shizhi));
	        if(!getTianLuoDiWang(bz.getRiZhi().getName(), shizhi).equals(""))
	            LshaList.add(getTianLuoDiWang(bz.getRiZhi().getName(), shizhi));
	        if(!getYangRen(shizhi).equals(""))
	            LshaList.add(getYangRen(shizhi));
	    }
	    if(!getYuanChen(sex, shizhi).equals(""))
	        LshaList.add("元辰");
	    LshaList = removeDuplicate(LshaList);
	    return clearNullData(LshaList);
	}
    /**
     * Removes duplicates in place through a HashSet: the passed list is cleared and refilled, so
     * any holder of that list sees the change. Order is lost, and a list [a, b, a] ends with two
     * elements in hash order.
     */
    public List<String> removeDuplicate(List<String> list) {
        HashSet<String> set = new HashSet<String>(list);
        list.clear();
        list.addAll(set);
        return list;
    }
    /**
     * Removes null or empty entries by index from the list passed in, and returns that same list.
     */
    public List<String> clearNullData(List<String> list){
    	for (int i=0;i<list.size();i++) {
			if(list.get(i)==null||list.get(i).equals("")||list.get(i).length()<=0) {
				list.remove(i);
			}
		}
    	return list;
    }

    /**
     * Static caches shared by all instances: the parsed array, id lists per main position code,
     * each record by id, and id lists per data key. getShenShaData fills all four on first use.
     */
    static JSONArray shenshaJson = null;
    static Map<Integer, List<Integer>> mapShenSha = null;
    static Map<Integer, JSONObject> mapShenShaID = null;
    static Map<String, List<Integer>> mapShenShaStr = null;


    // Parses the embedded shensha table once and indexes it by id, by main type and by data key.
    private static void getShenShaData() {
        // Each record has an id, a name, main (comma-separated position codes whose chart value
        // must be a data key), tags (position codes whose value is searched for in the data
        // value), a sex code, and the data map itself.
        String data="[{\"id\":\"1\",\"name\":\"天乙贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"丑\",\"乙\":\"子\",\"丙\":\"亥\",\"丁\":\"亥\",\"戊\":\"丑\",\"己\":\"子\",\"庚\":\"丑\",\"辛\":\"午\",\"壬\":\"巳\",\"癸\":\"巳\"}},";
        data+="{\"id\":\"2\",\"name\":\"天乙贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"未\",\"乙\":\"申\",\"丙\":\"酉\",\"丁\":\"酉\",\"戊\":\"未\",\"己\":\"申\",\"庚\":\"未\",\"辛\":\"寅\",\"壬\":\"卯\",\"癸\":\"卯\"}},";
        data+="{\"id\":\"3\",\"name\":\"太极贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"子\",\"乙\":\"子\",\"丙\":\"卯\",\"丁\":\"卯\",\"戊\":\"辰\",\"己\":\"辰\",\"庚\":\"寅\",\"辛\":\"寅\",\"壬\":\"巳\",\"癸\":\"巳\"}},";
        data+="{\"id\":\"4\",\"name\":\"太极贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"午\",\"乙\":\"午\",\"丙\":\"酉\",\"丁\":\"酉\",\"戊\":\"丑\",\"己\":\"丑\",\"庚\":\"亥\",\"辛\":\"亥\",\"壬\":\"申\",\"癸\":\"申\"}},";
        data+="{\"id\":\"5\",\"name\":\"太极贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"戊\":\"戌\",\"己\":\"戌\"}},";
        data+="{\"id\":\"6\",\"name\":\"太极贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"戊\":\"未\",\"己\":\"未\"}},";
        data+="{\"id\":\"7\",\"name\":\"文昌贵人\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"巳\",\"乙\":\"午\",\"丙\":\"申\",\"丁\":\"酉\",\"戊\":\"申\",\"己\":\"酉\",\"庚\":\"亥\",\"辛\":\"子\",\"壬\":\"寅\",\"癸\":\"卯\"}},";
        data+="{\"id\":\"8\",\"name\":\"国印\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"戌\",\"乙\":\"亥\",\"丙\":\"丑\",\"丁\":\"寅\",\"戊\":\"丑\",\"己\":\"寅\",\"庚\":\"辰\",\"辛\":\"巳\",\"壬\":\"未\",\"癸\":\"申\"}},";
        data+="{\"id\":\"9\",\"name\":\"金舆\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"辰\",\"乙\":\"巳\",\"丙\":\"未\",\"丁\":\"申\",\"戊\":\"未\",\"己\":\"申\",\"庚\":\"戌\",\"辛\":\"亥\",\"壬\":\"丑\",\"癸\":\"寅\"}},";
        data+="{\"id\":\"10\",\"name\":\"学堂\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"己\",\"乙\":\"己\",\"丙\":\"丙\",\"丁\":\"丙\",\"戊\":\"戊\",\"己\":\"戊\",\"庚\":\"辛\",\"辛\":\"辛\",\"壬\":\"甲\",\"癸\":\"甲\"}},";
        data+="{\"id\":\"11\",\"name\":\"词馆\",\"main\":\"1,3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"亥\",\"乙\":\"亥\",\"丙\":\"寅\",\"丁\":\"寅\",\"戊\":\"申\",\"己\":\"申\",\"庚\":\"巳\",\"辛\":\"巳\",\"壬\":\"申\",\"癸\":\"申\"}},";
        data+="{\"id\":\"12\",\"name\":\"禄神\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"寅\",\"乙\":\"卯\",\"丙\":\"巳\",\"丁\":\"午\",\"戊\":\"巳\",\"己\":\"午\",\"庚\":\"申\",\"辛\":\"酉\",\"壬\":\"亥\",\"癸\":\"子\"}},";
        data+="{\"id\":\"13\",\"name\":\"羊刃\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"卯\",\"乙\":\"寅\",\"丙\":\"午\",\"丁\":\"巳\",\"戊\":\"午\",\"己\":\"巳\",\"庚\":\"酉\",\"辛\":\"申\",\"壬\":\"子\",\"癸\":\"亥\"}},";
        data+="{\"id\":\"14\",\"name\":\"飞刃\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"酉\",\"乙\":\"申\",\"丙\":\"子\",\"丁\":\"丑\",\"戊\":\"子\",\"己\":\"丑\",\"庚\":\"卯\",\"辛\":\"辰\",\"壬\":\"午\",\"癸\":\"未\"}},";
        data+="{\"id\":\"15\",\"name\":\"流霞\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"酉\",\"乙\":\"戌\",\"丙\":\"未\",\"丁\":\"申\",\"戊\":\"巳\",\"己\":\"午\",\"庚\":\"辰\",\"辛\":\"卯\",\"壬\":\"亥\",\"癸\":\"寅\"}},";
        data+="{\"id\":\"16\",\"name\":\"红艳煞\",\"main\":\"3\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲\":\"午\",\"乙\":\"午\",\"丙\":\"寅\",\"丁\":\"未\",\"戊\":\"辰\",\"己\":\"辰\",\"庚\":\"戌\",\"辛\":\"酉\",\"壬\":\"子\",\"癸\":\"申\"}},";
        data+="{\"id\":\"17\",\"name\":\"驿马\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"寅\",\"丑\":\"亥\",\"寅\":\"申\",\"卯\":\"巳\",\"辰\":\"寅\",\"巳\":\"亥\",\"午\":\"申\",\"未\":\"巳\",\"申\":\"寅\",\"酉\":\"亥\",\"戌\":\"申\",\"亥\":\"巳\"}},";
        data+="{\"id\":\"18\",\"name\":\"驿马\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"寅\",\"丑\":\"亥\",\"寅\":\"申\",\"卯\":\"巳\",\"辰\":\"寅\",\"巳\":\"亥\",\"午\":\"申\",\"未\":\"巳\",\"申\":\"寅\",\"酉\":\"亥\",\"戌\":\"申\",\"亥\":\"巳\"}},";
        data+="{\"id\":\"19\",\"name\":\"将星\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"子\",\"丑\":\"酉\",\"寅\":\"午\",\"卯\":\"卯\",\"辰\":\"子\",\"巳\":\"酉\",\"午\":\"午\",\"未\":\"卯\",\"申\":\"子\",\"酉\":\"酉\",\"戌\":\"午\",\"亥\":\"卯\"}},";
        data+="{\"id\":\"20\",\"name\":\"将星\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"子\",\"丑\":\"酉\",\"寅\":\"午\",\"卯\":\"卯\",\"辰\":\"子\",\"巳\":\"酉\",\"午\":\"午\",\"未\":\"卯\",\"申\":\"子\",\"酉\":\"酉\",\"戌\":\"午\",\"亥\":\"卯\"}},";
        data+="{\"id\":\"21\",\"name\":\"华盖\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"辰\",\"丑\":\"丑\",\"寅\":\"戌\",\"卯\":\"未\",\"辰\":\"辰\",\"巳\":\"丑\",\"午\":\"戌\",\"未\":\"未\",\"申\":\"辰\",\"酉\":\"丑\",\"戌\":\"戌\",\"亥\":\"未\"}},";
        data+="{\"id\":\"22\",\"name\":\"华盖\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"辰\",\"丑\":\"丑\",\"寅\":\"戌\",\"卯\":\"未\",\"辰\":\"辰\",\"巳\":\"丑\",\"午\":\"戌\",\"未\":\"未\",\"申\":\"辰\",\"酉\":\"丑\",\"戌\":\"戌\",\"亥\":\"未\"}},";
        data+="{\"id\":\"23\",\"name\":\"劫煞\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"巳\",\"丑\":\"寅\",\"寅\":\"亥\",\"卯\":\"申\",\"辰\":\"巳\",\"巳\":\"寅\",\"午\":\"亥\",\"未\":\"申\",\"申\":\"巳\",\"酉\":\"寅\",\"戌\":\"亥\",\"亥\":\"申\"}},";
        data+="{\"id\":\"24\",\"name\":\"劫煞\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"巳\",\"丑\":\"寅\",\"寅\":\"亥\",\"卯\":\"申\",\"辰\":\"巳\",\"巳\":\"寅\",\"午\":\"亥\",\"未\":\"申\",\"申\":\"巳\",\"酉\":\"寅\",\"戌\":\"亥\",\"亥\":\"申\"}},";
        data+="{\"id\":\"25\",\"name\":\"亡神\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"亥\",\"丑\":\"申\",\"寅\":\"巳\",\"卯\":\"寅\",\"辰\":\"亥\",\"巳\":\"申\",\"午\":\"巳\",\"未\":\"寅\",\"申\":\"亥\",\"酉\":\"申\",\"戌\":\"巳\",\"亥\":\"寅\"}},";
        data+="{\"id\":\"26\",\"name\":\"亡神\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"亥\",\"丑\":\"申\",\"寅\":\"巳\",\"卯\":\"寅\",\"辰\":\"亥\",\"巳\":\"申\",\"午\":\"巳\",\"未\":\"寅\",\"申\":\"亥\",\"酉\":\"申\",\"戌\":\"巳\",\"亥\":\"寅\"}},";
        data+="{\"id\":\"27\",\"name\":\"天罗地网\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"辰\":\"巳\",\"巳\":\"辰\",\"戌\":\"亥\",\"亥\":\"戌\"}},";
        data+="{\"id\":\"28\",\"name\":\"天罗地网\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"辰\":\"巳\",\"巳\":\"辰\",\"戌\":\"亥\",\"亥\":\"戌\"}},";
        data+="{\"id\":\"29\",\"name\":\"桃花\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"酉\",\"丑\":\"午\",\"寅\":\"卯\",\"卯\":\"子\",\"辰\":\"酉\",\"巳\":\"午\",\"午\":\"卯\",\"未\":\"子\",\"申\":\"酉\",\"酉\":\"午\",\"戌\":\"卯\",\"亥\":\"子\"}},";
        data+="{\"id\":\"30\",\"name\":\"桃花\",\"main\":\"9\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"酉\",\"丑\":\"午\",\"寅\":\"卯\",\"卯\":\"子\",\"辰\":\"酉\",\"巳\":\"午\",\"午\":\"卯\",\"未\":\"子\",\"申\":\"酉\",\"酉\":\"午\",\"戌\":\"卯\",\"亥\":\"子\"}},";
        data+="{\"id\":\"31\",\"name\":\"灾煞\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"午\",\"丑\":\"卯\",\"寅\":\"子\",\"卯\":\"酉\",\"辰\":\"午\",\"巳\":\"卯\",\"午\":\"子\",\"未\":\"酉\",\"申\":\"午\",\"酉\":\"卯\",\"戌\":\"子\",\"亥\":\"酉\"}},";
        data+="{\"id\":\"32\",\"name\":\"孤辰\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"寅\",\"丑\":\"寅\",\"寅\":\"巳\",\"卯\":\"巳\",\"辰\":\"巳\",\"巳\":\"申\",\"午\":\"申\",\"未\":\"申\",\"申\":\"亥\",\"酉\":\"亥\",\"戌\":\"亥\",\"亥\":\"寅\"}},";
        data+="{\"id\":\"33\",\"name\":\"寡宿\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"戌\",\"丑\":\"戌\",\"寅\":\"丑\",\"卯\":\"丑\",\"辰\":\"丑\",\"巳\":\"辰\",\"午\":\"辰\",\"未\":\"辰\",\"申\":\"未\",\"酉\":\"未\",\"戌\":\"未\",\"亥\":\"戌\"}},";
        data+="{\"id\":\"34\",\"name\":\"勾绞煞\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"卯\",\"丑\":\"辰\",\"寅\":\"巳\",\"卯\":\"午\",\"辰\":\"未\",\"巳\":\"申\",\"午\":\"酉\",\"未\":\"戌\",\"申\":\"亥\",\"酉\":\"子\",\"戌\":\"丑\",\"亥\":\"寅\"}},";
        data+="{\"id\":\"35\",\"name\":\"天喜\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"酉\",\"丑\":\"申\",\"寅\":\"未\",\"卯\":\"午\",\"辰\":\"巳\",\"巳\":\"辰\",\"午\":\"卯\",\"未\":\"寅\",\"申\":\"丑\",\"酉\":\"子\",\"戌\":\"亥\",\"亥\":\"戌\"}},";
        data+="{\"id\":\"36\",\"name\":\"红鸾\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"卯\",\"丑\":\"寅\",\"寅\":\"丑\",\"卯\":\"子\",\"辰\":\"亥\",\"巳\":\"戌\",\"午\":\"酉\",\"未\":\"申\",\"申\":\"未\",\"酉\":\"午\",\"戌\":\"巳\",\"亥\":\"辰\"}},";
        data+="{\"id\":\"37\",\"name\":\"元辰\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"1\",\"data\":{\"子\":\"未\",\"丑\":\"申\",\"寅\":\"酉\",\"卯\":\"戌\",\"辰\":\"亥\",\"巳\":\"子\",\"午\":\"丑\",\"未\":\"寅\",\"申\":\"卯\",\"酉\":\"辰\",\"戌\":\"巳\",\"亥\":\"午\"}},";
        data+="{\"id\":\"38\",\"name\":\"元辰\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"2\",\"data\":{\"子\":\"巳\",\"丑\":\"午\",\"寅\":\"未\",\"卯\":\"申\",\"辰\":\"酉\",\"巳\":\"戌\",\"午\":\"亥\",\"未\":\"子\",\"申\":\"丑\",\"酉\":\"寅\",\"戌\":\"卯\",\"亥\":\"辰\"}},";
        data+="{\"id\":\"39\",\"name\":\"披麻\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"酉\",\"丑\":\"戌\",\"寅\":\"亥\",\"卯\":\"子\",\"辰\":\"丑\",\"巳\":\"寅\",\"午\":\"卯\",\"未\":\"辰\",\"申\":\"巳\",\"酉\":\"午\",\"戌\":\"未\",\"亥\":\"申\"}},";
        data+="{\"id\":\"40\",\"name\":\"吊客\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"戌\",\"丑\":\"亥\",\"寅\":\"子\",\"卯\":\"丑\",\"辰\":\"寅\",\"巳\":\"卯\",\"午\":\"辰\",\"未\":\"巳\",\"申\":\"午\",\"酉\":\"未\",\"戌\":\"申\",\"亥\":\"酉\"}},";
        data+="{\"id\":\"41\",\"name\":\"丧门\",\"main\":\"7\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"寅\",\"丑\":\"卯\",\"寅\":\"辰\",\"卯\":\"巳\",\"辰\":\"午\",\"巳\":\"未\",\"午\":\"申\",\"未\":\"酉\",\"申\":\"戌\",\"酉\":\"亥\",\"戌\":\"子\",\"亥\":\"丑\"}},";
        data+="{\"id\":\"42\",\"name\":\"天德贵人\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"巳\",\"丑\":\"庚\",\"寅\":\"丁\",\"卯\":\"申\",\"辰\":\"壬\",\"巳\":\"辛\",\"午\":\"亥\",\"未\":\"甲\",\"申\":\"癸\",\"酉\":\"寅\",\"戌\":\"丙\",\"亥\":\"乙\"}},";
        data+="{\"id\":\"43\",\"name\":\"月德贵人\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"壬\",\"丑\":\"庚\",\"寅\":\"丙\",\"卯\":\"甲\",\"辰\":\"壬\",\"巳\":\"庚\",\"午\":\"丙\",\"未\":\"甲\",\"申\":\"壬\",\"酉\":\"庚\",\"戌\":\"丙\",\"亥\":\"甲\"}},";
        data+="{\"id\":\"44\",\"name\":\"天德合\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"申\",\"丑\":\"乙\",\"寅\":\"壬\",\"卯\":\"巳\",\"辰\":\"丁\",\"巳\":\"丙\",\"午\":\"寅\",\"未\":\"己\",\"申\":\"戊\",\"酉\":\"亥\",\"戌\":\"辛\",\"亥\":\"庚\"}},";
        data+="{\"id\":\"45\",\"name\":\"月德合\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"丁\",\"丑\":\"乙\",\"寅\":\"辛\",\"卯\":\"己\",\"辰\":\"丁\",\"巳\":\"乙\",\"午\":\"辛\",\"未\":\"己\",\"申\":\"丁\",\"酉\":\"乙\",\"戌\":\"辛\",\"亥\":\"己\"}},";
        data+="{\"id\":\"46\",\"name\":\"天医\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"亥\",\"丑\":\"子\",\"寅\":\"丑\",\"卯\":\"寅\",\"辰\":\"卯\",\"巳\":\"辰\",\"午\":\"巳\",\"未\":\"午\",\"申\":\"未\",\"酉\":\"申\",\"戌\":\"酉\",\"亥\":\"戌\"}},";
        data+="{\"id\":\"47\",\"name\":\"血刃\",\"main\":\"8\",\"tags\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"子\":\"午\",\"丑\":\"子\",\"寅\":\"丑\",\"卯\":\"未\",\"辰\":\"寅\",\"巳\":\"申\",\"午\":\"卯\",\"未\":\"酉\",\"申\":\"辰\",\"酉\":\"戌\",\"戌\":\"巳\",\"亥\":\"亥\"}},";
        // Records whose data values are empty match on the key alone, because the matcher accepts
        // an empty value as a hit.
        data+="{\"id\":\"49\",\"name\":\"金神\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"乙丑\":\"\",\"癸酉\":\"\"}},";
        data+="{\"id\":\"50\",\"name\":\"十恶大败\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"壬申\":\"\",\"庚辰\":\"\",\"辛巳\":\"\",\"丁亥\":\"\",\"己丑\":\"\",\"丙申\":\"\",\"戊戌\":\"\",\"甲辰\":\"\",\"乙巳\":\"\",\"癸亥\":\"\"}},";
        data+="{\"id\":\"52\",\"name\":\"十灵日\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"乙亥\":\"\",\"癸未\":\"\",\"庚寅\":\"\",\"丁酉\":\"\",\"壬寅\":\"\",\"甲辰\":\"\",\"庚戌\":\"\",\"辛亥\":\"\",\"丙辰\":\"\",\"戊午\":\"\"}},";
        data+="{\"id\":\"53\",\"name\":\"阴差阳错\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"丙子\":\"\",\"丁丑\":\"\",\"戊寅\":\"\",\"辛卯\":\"\",\"壬辰\":\"\",\"丙午\":\"\",\"丁未\":\"\",\"戊申\":\"\",\"辛酉\":\"\",\"壬戌\":\"\",\"癸亥\":\"\"}},";
        data+="{\"id\":\"57\",\"name\":\"九丑\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"己卯\":\"\",\"壬午\":\"\",\"戊子\":\"\",\"辛卯\":\"\",\"丁酉\":\"\",\"己酉\":\"\",\"壬子\":\"\",\"戊午\":\"\",\"辛酉\":\"\"}},";
        data+="{\"id\":\"58\",\"name\":\"魁罡\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"庚辰\":\"\"}},";
        data+="{\"id\":\"65\",\"name\":\"六秀日\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"戊子\":\"\",\"己丑\":\"\",\"丙午\":\"\",\"丁未\":\"\",\"戊午\":\"\",\"己未\":\"\"}},";
        data+="{\"id\":\"72\",\"name\":\"魁罡\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"壬辰\":\"\",\"戊戌\":\"\",\"庚戌\":\"\"}},";
        data+="{\"id\":\"80\",\"name\":\"八专\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"戊戌\":\"\",\"丁未\":\"\",\"癸丑\":\"\",\"甲寅\":\"\",\"乙卯\":\"\",\"己未\":\"\",\"庚申\":\"\",\"辛酉\":\"\"}},";
        data+="{\"id\":\"81\",\"name\":\"孤鸾煞\",\"main\":\"15\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"壬寅\":\"\",\"乙巳\":\"\",\"丙午\":\"\",\"戊申\":\"\",\"辛亥\":\"\",\"壬子\":\"\",\"甲寅\":\"\",\"戊午\":\"\"}},";
        data+="{\"id\":\"129\",\"name\":\"学堂\",\"main\":\"17\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"金\":\"辛巳\",\"木\":\"己亥\",\"水\":\"甲申\",\"土\":\"戊申\",\"火\":\"丙寅\"}},";
        data+="{\"id\":\"130\",\"name\":\"三奇贵人\",\"main\":\"18\",\"tags\":\"0\",\"sex\":\"0\",\"data\":{\"甲戊庚\":\"\",\"乙丙丁\":\"\",\"壬癸辛\":\"\"}},";
        // The 空亡 data objects run over several appended lines, and their closing braces are
        // appended afterwards.
        data+="{\"id\":\"131\",\"name\":\"空亡\",\"main\":\"13\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲子\":\"戌\",\"乙丑\":\"戌\",\"丙寅\":\"戌\",\"丁卯\":\"戌\",\"戊辰\":\"戌\",\"己巳\":\"戌\",\"庚午\":\"戌\",\"辛未\":\"戌\",\"壬申\":\"戌\",\"癸酉\":\"戌\",";
        data+="\"甲戌\":\"申\",\"乙亥\":\"申\",\"丙子\":\"申\",\"丁丑\":\"申\",\"戊寅\":\"申\",\"己卯\":\"申\",\"庚辰\":\"申\",\"辛巳\":\"申\",\"壬午\":\"申\",\"癸未\":\"申\",";
        data+="\"甲申\":\"午\",\"乙酉\":\"午\",\"丙戌\":\"午\",\"丁亥\":\"午\",\"戊子\":\"午\",\"己丑\":\"午\",\"庚寅\":\"午\",\"辛卯\":\"午\",\"壬辰\":\"午\",\"癸巳\":\"午\",";
        data+="\"甲午\":\"辰\",\"乙未\":\"辰\",\"丙申\":\"辰\",\"丁酉\":\"辰\",\"戊戌\":\"辰\",\"己亥\":\"辰\",\"庚子\":\"辰\",\"辛丑\":\"辰\",\"壬寅\":\"辰\",\"癸卯\":\"辰\",";
        data+="\"甲辰\":\"寅\",\"乙巳\":\"寅\",\"丙午\":\"寅\",\"丁未\":\"寅\",\"戊申\":\"寅\",\"己酉\":\"寅\",\"庚戌\":\"寅\",\"辛亥\":\"寅\",\"壬子\":\"寅\",\"癸丑\":\"寅\",";
        data+="\"甲寅\":\"子\",\"乙卯\":\"子\",\"丙辰\":\"子\",\"丁巳\":\"子\",\"戊午\":\"子\",\"己未\":\"子\",\"庚申\":\"子\",\"辛酉\":\"子\",\"壬戌\":\"子\",\"癸亥\":\"子\"";
        data+="}},";
        data+="{\"id\":\"132\",\"name\":\"空亡\",\"main\":\"15\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"甲子\":\"戌\",\"乙丑\":\"戌\",\"丙寅\":\"戌\",\"丁卯\":\"戌\",\"戊辰\":\"戌\",\"己巳\":\"戌\",\"庚午\":\"戌\",\"辛未\":\"戌\",\"壬申\":\"戌\",\"癸酉\":\"戌\",";
        data+="\"甲戌\":\"申\",\"乙亥\":\"申\",\"丙子\":\"申\",\"丁丑\":\"申\",\"戊寅\":\"申\",\"己卯\":\"申\",\"庚辰\":\"申\",\"辛巳\":\"申\",\"壬午\":\"申\",\"癸未\":\"申\",";
        data+="\"甲申\":\"午\",\"乙酉\":\"午\",\"丙戌\":\"午\",\"丁亥\":\"午\",\"戊子\":\"午\",\"己丑\":\"午\",\"庚寅\":\"午\",\"辛卯\":\"午\",\"壬辰\":\"午\",\"癸巳\":\"午\",";
        data+="\"甲午\":\"辰\",\"乙未\":\"辰\",\"丙申\":\"辰\",\"丁酉\":\"辰\",\"戊戌\":\"辰\",\"己亥\":\"辰\",\"庚子\":\"辰\",\"辛丑\":\"辰\",\"壬寅\":\"辰\",\"癸卯\":\"辰\",";
        data+="\"甲辰\":\"寅\",\"乙巳\":\"寅\",\"丙午\":\"寅\",\"丁未\":\"寅\",\"戊申\":\"寅\",\"己酉\":\"寅\",\"庚戌\":\"寅\",\"辛亥\":\"寅\",\"壬子\":\"寅\",\"癸丑\":\"寅\",";
        data+="\"甲寅\":\"子\",\"乙卯\":\"子\",\"丙辰\":\"子\",\"丁巳\":\"子\",\"戊午\":\"子\",\"己未\":\"子\",\"庚申\":\"子\",\"辛酉\":\"子\",\"壬戌\":\"子\",\"癸亥\":\"子\"";
        data+="}},";
        data+="{\"id\":\"133\",\"name\":\"空亡\",\"main\":\"13\",\"tags\":\"8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"甲子\":\"亥\",\"乙丑\":\"亥\",\"丙寅\":\"亥\",\"丁卯\":\"亥\",\"戊辰\":\"亥\",\"己巳\":\"亥\",\"庚午\":\"亥\",\"辛未\":\"亥\",\"壬申\":\"亥\",\"癸酉\":\"亥\",";
        data+="\"甲戌\":\"酉\",\"乙亥\":\"酉\",\"丙子\":\"酉\",\"丁丑\":\"酉\",\"戊寅\":\"酉\",\"己卯\":\"酉\",\"庚辰\":\"酉\",\"辛巳\":\"酉\",\"壬午\":\"酉\",\"癸未\":\"酉\",";
        data+="\"甲申\":\"未\",\"乙酉\":\"未\",\"丙戌\":\"未\",\"丁亥\":\"未\",\"戊子\":\"未\",\"己丑\":\"未\",\"庚寅\":\"未\",\"辛卯\":\"未\",\"壬辰\":\"未\",\"癸巳\":\"未\",";
        data+="\"甲午\":\"巳\",\"乙未\":\"巳\",\"丙申\":\"巳\",\"丁酉\":\"巳\",\"戊戌\":\"巳\",\"己亥\":\"巳\",\"庚子\":\"巳\",\"辛丑\":\"巳\",\"壬寅\":\"巳\",\"癸卯\":\"巳\",";
        data+="\"甲辰\":\"卯\",\"乙巳\":\"卯\",\"丙午\":\"卯\",\"丁未\":\"卯\",\"戊申\":\"卯\",\"己酉\":\"卯\",\"庚戌\":\"卯\",\"辛亥\":\"卯\",\"壬子\":\"卯\",\"癸丑\":\"卯\",";
        data+="\"甲寅\":\"丑\",\"乙卯\":\"丑\",\"丙辰\":\"丑\",\"丁巳\":\"丑\",\"戊午\":\"丑\",\"己未\":\"丑\",\"庚申\":\"丑\",\"辛酉\":\"丑\",\"壬戌\":\"丑\",\"癸亥\":\"丑\"";
        data+="}},";
        data+="{\"id\":\"134\",\"name\":\"空亡\",\"main\":\"15\",\"tags\":\"7,8,10,11,12\",\"sex\":\"0\",\"data\":{\"甲子\":\"亥\",\"乙丑\":\"亥\",\"丙寅\":\"亥\",\"丁卯\":\"亥\",\"戊辰\":\"亥\",\"己巳\":\"亥\",\"庚午\":\"亥\",\"辛未\":\"亥\",\"壬申\":\"亥\",\"癸酉\":\"亥\",";
        data+="\"甲戌\":\"酉\",\"乙亥\":\"酉\",\"丙子\":\"酉\",\"丁丑\":\"酉\",\"戊寅\":\"酉\",\"己卯\":\"酉\",\"庚辰\":\"酉\",\"辛巳\":\"酉\",\"壬午\":\"酉\",\"癸未\":\"酉\",";
        data+="\"甲申\":\"未\",\"乙酉\":\"未\",\"丙戌\":\"未\",\"丁亥\":\"未\",\"戊子\":\"未\",\"己丑\":\"未\",\"庚寅\":\"未\",\"辛卯\":\"未\",\"壬辰\":\"未\",\"癸巳\":\"未\",";
        data+="\"甲午\":\"巳\",\"乙未\":\"巳\",\"丙申\":\"巳\",\"丁酉\":\"巳\",\"戊戌\":\"巳\",\"己亥\":\"巳\",\"庚子\":\"巳\",\"辛丑\":\"巳\",\"壬寅\":\"巳\",\"癸卯\":\"巳\",";
        data+="\"甲辰\":\"卯\",\"乙巳\":\"卯\",\"丙午\":\"卯\",\"丁未\":\"卯\",\"戊申\":\"卯\",\"己酉\":\"卯\",\"庚戌\":\"卯\",\"辛亥\":\"卯\",\"壬子\":\"卯\",\"癸丑\":\"卯\",";
        data+="\"甲寅\":\"丑\",\"乙卯\":\"丑\",\"丙辰\":\"丑\",\"丁巳\":\"丑\",\"戊午\":\"丑\",\"己未\":\"丑\",\"庚申\":\"丑\",\"辛酉\":\"丑\",\"壬戌\":\"丑\",\"癸亥\":\"丑\"";
        data+="}},";
        data+="{\"id\":\"135\",\"name\":\"天罗\",\"main\":\"17\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"火\":\"戌亥\"}},";
        data+="{\"id\":\"136\",\"name\":\"地网\",\"main\":\"17\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"水\":\"辰巳\"}},";
        data+="{\"id\":\"137\",\"name\":\"天转\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"乙卯\",\"卯\":\"乙卯\",\"辰\":\"乙卯\",\"巳\":\"丙午\",\"午\":\"丙午\",\"未\":\"丙午\",\"申\":\"辛酉\",\"酉\":\"辛酉\",\"戌\":\"辛酉\",\"亥\":\"壬子\",\"子\":\"壬子\",\"丑\":\"壬子\"}},";
        data+="{\"id\":\"138\",\"name\":\"地转\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"辛卯\",\"卯\":\"辛卯\",\"辰\":\"辛卯\",\"巳\":\"戊午\",\"午\":\"戊午\",\"未\":\"戊午\",\"申\":\"癸酉\",\"酉\":\"癸酉\",\"戌\":\"癸酉\",\"亥\":\"丙子\",\"子\":\"丙子\",\"丑\":\"丙子\"}},";
        data+="{\"id\":\"139\",\"name\":\"词馆\",\"main\":\"17\",\"tags\":\"7,8,9,10,11,12\",\"sex\":\"0\",\"data\":{\"金\":\"申\",\"木\":\"亥\",\"水\":\"申\",\"土\":\"申\",\"火\":\"丙\"}},";
        data+="{\"id\":\"140\",\"name\":\"童子煞\",\"main\":\"8\",\"tags\":\"9,10\",\"sex\":\"0\",\"data\":{\"寅\":\"寅子\",\"申\":\"寅子\",\"巳\":\"卯未\",\"亥\":\"卯未\"}},";
        data+="{\"id\":\"141\",\"name\":\"童子煞\",\"main\":\"8\",\"tags\":\"9,10\",\"sex\":\"0\",\"data\":{\"卯\":\"寅子\",\"酉\":\"寅子\",\"午\":\"卯未\",\"子\":\"卯未\"}},";
        data+="{\"id\":\"142\",\"name\":\"童子煞\",\"main\":\"8\",\"tags\":\"9,10\",\"sex\":\"0\",\"data\":{\"辰\":\"寅子\",\"戌\":\"寅子\",\"未\":\"卯未\",\"丑\":\"卯未\"}},";
        data+="{\"id\":\"143\",\"name\":\"童子煞\",\"main\":\"17\",\"tags\":\"9,10\",\"sex\":\"0\",\"data\":{\"金\":\"午卯\",\"木\":\"午卯\",\"水\":\"酉戌\",\"火\":\"酉戌\",\"土\":\"辰巳\"}},";
        data+="{\"id\":\"144\",\"name\":\"天赦\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"戊寅\",\"卯\":\"戊寅\",\"辰\":\"戊寅\",\"巳\":\"甲午\",\"午\":\"甲午\",\"未\":\"甲午\",\"申\":\"戊申\",\"酉\":\"戊申\",\"戌\":\"戊申\",\"亥\":\"甲子\",\"子\":\"甲子\",\"丑\":\"甲子\"}},";
        data+="{\"id\":\"146\",\"name\":\"四废\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"庚申\",\"卯\":\"庚申\",\"辰\":\"庚申\",\"巳\":\"壬子\",\"午\":\"壬子\",\"未\":\"壬子\",\"申\":\"甲寅\",\"酉\":\"甲寅\",\"戌\":\"甲寅\",\"亥\":\"丙午\",\"子\":\"丙午\",\"丑\":\"丙午\"}},";
        data+="{\"id\":\"147\",\"name\":\"四废\",\"main\":\"8\",\"tags\":\"15\",\"sex\":\"0\",\"data\":{\"寅\":\"辛酉\",\"卯\":\"辛酉\",\"辰\":\"辛酉\",\"巳\":\"癸亥\",\"午\":\"癸亥\",\"未\":\"癸亥\",\"申\":\"乙卯\",\"酉\":\"乙卯\",\"戌\":\"乙卯\",\"亥\":\"丁巳\",\"子\":\"丁巳\",\"丑\":\"丁巳\"}}";
        data+="]";

        try {
            // This inner null check lets a repeated call return without reparsing. A JSONException
            // is only printed, so the maps may be left null or partly filled.
            if (shenshaJson == null) {
                shenshaJson = new JSONArray(data);
                int l = shenshaJson.length();
                mapShenSha = new HashMap<>();
                mapShenShaID = new HashMap<>();
                mapShenShaStr = new HashMap<>();
                for (int i = 0; i < l; i++) {
                    JSONObject obj = (JSONObject) shenshaJson.get(i);
                    // main can list several codes, such as "1,3", and the record id is filed under
                    // each of them.
                    String[] mainindex = obj.get("main").toString().split(",");
                    // 按照神煞类型索引神煞
                    int ssid = Integer.parseInt(obj.getString("id"));
                    mapShenShaID.put(ssid,obj);
                    for (int j = 0; j < mainindex.length; j++) {
                        int mi = Integer.parseInt(mainindex[j]);
                        if (!mapShenSha.containsKey(mi)) {
                            mapShenSha.put(mi, new ArrayList<Integer>());
                        }
                        List<Integer> sslist = mapShenSha.get(mi);
                        sslist.add(ssid);
                        mapShenSha.put(mi, sslist);
                    }

                    // 按照主字索引神煞
                    JSONObject dataarr = (JSONObject) obj.get("data");
                    // Every data key is indexed, so looking up a chart value finds every record
                    // that has that value as a key.
                    Iterator it =  dataarr.keys();
                    while (it.hasNext()) {
                        String key= it.next().toString();
                        if (!mapShenShaStr.containsKey(key)) {
                            mapShenShaStr.put(key, new ArrayList<Integer>());
                        }
                        List<Integer> ls=mapShenShaStr.get(key);
                        ls.add(ssid);
                        mapShenShaStr.put(key, ls);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 甲丙戊庚壬及寅午辰申子戌为阳，返回1，否则返回0
     *
     * @param gan
     * @return
     */
    private int getGanzhiYinYang(String gan) {
        // Returns 1 for the eleven listed characters and 0 for anything else. HashMap.containsKey
        // is false for unknown input, including null.
        int yinyang = 1;
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("甲", 1);
        map.put("丙", 1);
        map.put("戊", 1);
        map.put("庚", 1);
        map.put("壬", 1);
        map.put("寅", 1);
        map.put("午", 1);
        map.put("辰", 1);
        map.put("申", 1);
        map.put("子", 1);
        map.put("戌", 1);
        if (!map.containsKey(gan)) {
            yinyang = 0;
        }
        return yinyang;
    }


    /**
     * 查找四柱神煞
     *
     * @return
     */
    public List<List<String>> getSiZhuShenSha() {
        // The static indexes are built on first use. Then mapMain maps each position code to the
        // chart part it stands for. For each code, the candidates are the records whose main lists
        // the code and whose data has that part's value as a key.
        if (shenshaJson == null || mapShenSha == null || mapShenShaStr == null || mapShenShaID == null) {
            getShenShaData();
        }
        List<String> NianZhuShenSha = new ArrayList<String>();
        List<String> YueZhuShenSha = new ArrayList<String>();
        List<String> RiZhuShenSha = new ArrayList<String>();
        List<String> ShiZhuShenSha = new ArrayList<String>();
        List<List<String>> sizhuList = new ArrayList<List<String>>();

        // 1年干，2月干，3日干，4时干，5大运干，6流年干，7年支，8月支，9日支，10时支，11大运支，12流年支，13年柱，14月柱，15日柱，16时柱，17纳音， 18：天元一气
        Map<Integer, String> mapMain = new HashMap<Integer, String>();
        // No data key in the table is "-", so codes 6 and 12 yield no candidates, and as tag
        // values they never occur inside data values.
        mapMain.put(6, "-");
        mapMain.put(12, "-");
        mapMain.put(13, bz.getNianGan().getName() + bz.getNianZhi().getName());
        mapMain.put(14, bz.getYueGan().getName() + bz.getYueZhi().getName());
        mapMain.put(15, bz.getRiGan().getName() + bz.getRiZhi().getName());
        mapMain.put(16, bz.getShiGan().getName() + bz.getShiZhi().getName());
        mapMain.put(1, bz.getNianGan().getName());
        mapMain.put(2, bz.getYueGan().getName());
        mapMain.put(3, bz.getRiGan().getName());
        mapMain.put(4, bz.getShiGan().getName());
        mapMain.put(7, bz.getNianZhi().getName());
        mapMain.put(8, bz.getYueZhi().getName());
        mapMain.put(9, bz.getRiZhi().getName());
        mapMain.put(10, bz.getShiZhi().getName());

        // Records 37 and 38, both 元辰, carry sex codes 1 and 2, so exactly one of them can apply to
        // a given chart.
        int yy = getGanzhiYinYang(bz.getRiGan().getName());
        int sexyy = 0;//1：男命阳干或女命阴干，否则为2
        if (sex == 1) {//男命
            if (yy == 1) {//阳干
                sexyy = 1;
            } else {
                sexyy = 2;
            }
        } else {
            if (yy == 0) {//阴干
                sexyy = 1;
            } else {
                sexyy = 2;
            }
        }


        // substring(2) throws StringIndexOutOfBoundsException if nianNayin is shorter than two
        // characters. Code 17 is matched against element-keyed records such as 学堂 and 天罗.
        mapMain.put(17, nianNayin.substring(2));
        mapMain.put(18, bz.getNianGan().getName() + bz.getYueGan().getName() + bz.getRiGan().getName() + bz.getShiGan().getName());
        // The HashMap's iteration order does not change the outcome. Every code is tried against
        // every tag position, and each list is deduplicated at the end.
        for (Map.Entry<Integer, String> entry : mapMain.entrySet()) {
            Integer k = entry.getKey();
            String v = entry.getValue();
            // kls holds the ids filed under this code and vls the ids filed under this value, and
            // their intersection is collected in exls.
            List<Integer> kls = mapShenSha.get(k);
            List<Integer> vls = mapShenShaStr.get(v);
            List<Integer> exls = new ArrayList<Integer>();
            if (kls != null && vls != null) {
                for (Integer kId : kls) {
                    for (Integer vId : vls) {
                        // The subtraction unboxes both Integers, so ids are compared by value and
                        // not by reference. exls.contains keeps each id only once.
                        if (kId - vId == 0 && !exls.contains(kId)) {
                            exls.add(kId);
                        }
                    }
                }
            }
            for (Integer id : exls) {
                JSONObject obj = mapShenShaID.get(id);
                List<Integer> tagidls = new ArrayList<Integer>();
                List<Integer> mainidls = new ArrayList<Integer>();
                // A JSONException in one record is printed, and the loop continues with the next
                // candidate id.
                try {
                    // The id came from mapShenShaStr.get(v), so this data object is known to have
                    // the key v, and getString(v) below finds it.
                    JSONObject reobj = obj.getJSONObject("data");
                    String mainid[] = obj.getString("main").split(",");
                    String tags[] = obj.getString("tags").split(",");
                    for (int i = 0; i < tags.length; i++) {
                        tagidls.add(Integer.parseInt(tags[i]));
                    }
                    for (int i = 0; i < mainid.length; i++) {
                        mainidls.add(Integer.parseInt(mainid[i]));
                    }
                    int needsex = Integer.parseInt(obj.getString("sex"));//0：不限，否则须与sexyy相同
                    int sexflg = 1;//1：性别条件符合
                    if (needsex == 0 || needsex == sexyy) {
                        sexflg = 1;
                    } else {
                        sexflg = 0;
                    }
                    if (sexflg == 1) {
                        for (Map.Entry<Integer, String> entryTag : mapMain.entrySet()) {
                            reobj.get(v);

                            // A record applies at a position when its tags list that code, or when
                            // its tags contain 0 and its main lists the code. For example, record
                            // 1 (天乙贵人, main 1,3, tags 7–12) reached with RiGan 甲 has the data
                            // value 丑. If the NianZhi at code 7 is 丑, the name goes into the Nian
                            // list.
                            if (tagidls.contains(entryTag.getKey()) || (tagidls.contains(0) && mainidls.contains(entryTag.getKey()))) {
                                // For 金神 (main 15, tags 0), a Ri pillar of 乙丑 finds an empty
                                // value, matches at code 15, and lands in the Ri list.
                                if (reobj != null && (reobj.getString(v).equals("") || reobj.getString(v).indexOf(entryTag.getValue()) > -1)) {//如果特殊神煞XML的tag.data等于空，或者data中包含tag.value值，则为符合条件条件的神煞
                                    // Codes with no case here, such as 5, 6, 11, 12, 17 and 18,
                                    // never add a name. A tag match on them is therefore dropped.
                                    switch (entryTag.getKey()) {
                                        case 1://年干
                                        case 7://年支
                                        case 13://年柱
                                            NianZhuShenSha.add(obj.getString("name"));
                                            break;
                                        case 2://月干
                                        case 8://月支
                                        case 14://月柱
                                            YueZhuShenSha.add(obj.getString("name"));
                                            break;
                                        case 3://日干
                                        case 9://日支
                                        case 15://日柱
                                            RiZhuShenSha.add(obj.getString("name"));
                                            break;
                                        case 4://时干
                                        case 10://时支
                                        case 16://时柱
                                            ShiZhuShenSha.add(obj.getString("name"));
                                            break;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // The four lists are returned in Nian, Yue, Ri, Shi order, each deduplicated and in hash
        // order.
        sizhuList.add(removeDuplicate(NianZhuShenSha));
        sizhuList.add(removeDuplicate(YueZhuShenSha));
        sizhuList.add(removeDuplicate(RiZhuShenSha));
        sizhuList.add(removeDuplicate(ShiZhuShenSha));
        return sizhuList;
    }

    /**
     * Returns a one-element list holding 三奇贵人 when getSanQiGuiRen finds it, and an empty list
     * otherwise.
     */
    public List<String> getSpecicalShenSha() {
        List<String> list = new ArrayList<String>();
        if (getSanQiGuiRen().equals("三奇贵人")) {
            list.add(getSanQiGuiRen());
        }
        return list;
    }

    /**
     * 获得四柱空亡
     *
     * @return
     */
    public List<String> getKongWang() {
        // Joins the two 空亡 pairs of the Nian and Ri pillars. After deduplication the list holds
        // two to four branches, in hash order.
        List<String> list = new ArrayList<String>();
        String kw_n[] = getKongWang(bz.getNianGan().getName(), bz.getNianZhi().getName());
        String kw_r[] = getKongWang(bz.getRiGan().getName(), bz.getRiZhi().getName());
        list.add(kw_n[0]);
        list.add(kw_n[1]);
        list.add(kw_r[0]);
        list.add(kw_r[1]);
        return removeDuplicate(list);
    }

    /**
     * 获得某步大运（或流年）干支的神煞
     *
     * @return
     */
    public List<String> getDaYunShenShaItem(String GanZhiStr) {
        // The first character of GanZhiStr becomes code 5 and the rest becomes code 11, so
        // GanZhiStr needs at least one character. Candidates are found exactly as in
        // getSiZhuShenSha, but a name is kept only when the record's tags include 5 or 11 and its
        // data value contains that part of GanZhiStr.
        List<String> list = new ArrayList<String>();
        if (shenshaJson == null || mapShenSha == null || mapShenShaStr == null || mapShenShaID == null) {
            getShenShaData();
        }

        // 1年干，2月干，3日干，4时干，5大运干，6流年干，7年支，8月支，9日支，10时支，11大运支，12流年支，13年柱，14月柱，15日柱，16时柱，17纳音，18：天元一气
        Map<Integer, String> mapMain = new HashMap<Integer, String>();
        // Only codes 5 and 11 can produce names here. The chart codes are still filled because
        // they serve as the outer keys that select candidate records.
        mapMain.put(6, "-");
        mapMain.put(12, "-");
        mapMain.put(5, GanZhiStr.substring(0, 1));
        mapMain.put(11, GanZhiStr.substring(1));

        mapMain.put(13, bz.getNianGan().getName() + bz.getNianZhi().getName());
        mapMain.put(14, bz.getYueGan().getName() + bz.getYueZhi().getName());
        mapMain.put(15, bz.getRiGan().getName() + bz.getRiZhi().getName());
        mapMain.put(16, bz.getShiGan().getName() + bz.getShiZhi().getName());
        mapMain.put(1, bz.getNianGan().getName());
        mapMain.put(2, bz.getYueGan().getName());
        mapMain.put(3, bz.getRiGan().getName());
        mapMain.put(4, bz.getShiGan().getName());
        mapMain.put(7, bz.getNianZhi().getName());
        mapMain.put(8, bz.getYueZhi().getName());
        mapMain.put(9, bz.getRiZhi().getName());
        mapMain.put(10, bz.getShiZhi().getName());

        int yy = getGanzhiYinYang(bz.getRiGan().getName());
        int sexyy = 0;//1：男命阳干或女命阴干，否则为2
        if (sex == 1) {//男命
            if (yy == 1) {//阳干
                sexyy = 1;
            } else {
                sexyy = 2;
            }
        } else {
            if (yy == 0) {//阴干
                sexyy = 1;
            } else {
                sexyy = 2;
            }
        }

        // The same two-character precondition on nianNayin as in getSiZhuShenSha applies here.
        mapMain.put(17, nianNayin.substring(2));
        mapMain.put(18, bz.getNianGan().getName() + bz.getYueGan().getName() + bz.getRiGan().getName() + bz.getShiGan().getName());
        for (Map.Entry<Integer, String> entry : mapMain.entrySet()) {
            Integer k = entry.getKey();
            String v = entry.getValue();
            List<Integer> kls = mapShenSha.get(k);
            List<Integer> vls = mapShenShaStr.get(v);
            List<Integer> exls = new ArrayList<Integer>();
            if (kls != null && vls != null) {
                for (Integer kId : kls) {
                    for (Integer vId : vls) {
                        if (kId - vId == 0 && !exls.contains(kId)) {
                            exls.add(kId);
                        }
                    }
                }
            }
            for (Integer id : exls) {
                JSONObject obj = mapShenShaID.get(id);
                List<Integer> tagidls = new ArrayList<Integer>();
                try {
                    JSONObject reobj = obj.getJSONObject("data");
                    String tags[] = obj.getString("tags").split(",");
                    for (int i = 0; i < tags.length; i++) {
                        // Tag 0 is dropped here, so records whose tags are 0 can never match
                        // through code 5 or 11.
                        if (!tags[i].equals("0")) {
                            tagidls.add(Integer.parseInt(tags[i]));
                        }
                    }
                    int needsex = Integer.parseInt(obj.getString("sex"));//0：不限，否则须与sexyy相同
                    int sexflg = 1;//1：性别条件符合
                    if (needsex == 0 || needsex == sexyy) {
                        sexflg = 1;
                    } else {
                        sexflg = 0;
                    }
                    if (sexflg == 1) {
                        for (Map.Entry<Integer, String> entryTag : mapMain.entrySet()) {
                            // For example, record 17 (驿马, main 7) is keyed by the NianZhi. If the
                            // NianZhi is 子, its value 寅 is searched for the code-11 part, so a
                            // GanZhiStr ending in 寅 adds 驿马.
                            if ((entryTag.getKey() == 5 || entryTag.getKey() == 11)//5大运干，11大运支
                                    && tagidls.contains(entryTag.getKey()) && reobj != null
                                    && (reobj.getString(v).equals("") || reobj.getString(v).indexOf(entryTag.getValue()) > -1)) {//如果特殊神煞XML的tag.data等于空，或者data中包含tag.value值，则为符合条件条件的神煞
                                switch (entryTag.getKey()) {
                                    case 5://大运干
                                    case 11://大运支
                                        list.add(obj.getString("name"));
                                        break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // Several records can share one display name, and they collapse into a single entry here.
        return removeDuplicate(list);
    }

    /**
     * 获得大运神煞
     *
     * @return
     */
    public List<List<String>> getDaYunShenSha(String Dayun[]) {
        // Produces one result list per element of Dayun, in the same order, each computed
        // separately by getDaYunShenShaItem.
        List<List<String>> list = new ArrayList<List<String>>();
        for (int i = 0; i < Dayun.length; i++) {
            list.add(getDaYunShenShaItem(Dayun[i]));
        }
        return list;
    }

    /**
     * 根据流年干支获得神煞String
     *
     * @param LiunianStr
     * @return
     */
    public String getLNShenShaString(String LiunianStr) {
        // Reuses the 大运 matcher for a 流年 string, so only codes 5 and 11 are matched. Names are
        // joined by single spaces, and an empty list gives an empty string.
        List<String> ls = getDaYunShenShaItem(LiunianStr);
        String ln = "";
        if (ls.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < ls.size(); i++) {
                sb.append(ls.get(i) + " ");
            }
            ln = sb.toString().trim();
        }
        return ln;
    }

    /**
     * 神煞说明：名称||说明
     */
    private static String[] ShenSha = {
            "天乙贵人||吉神，按日干或年干查地支，取逢凶有人相助之意。",
            "太极贵人||吉神，按日干或年干查地支，多主好学、悟性高。",
            "文昌贵人||吉神，按日干或年干查地支，主聪明、利读书考试。",
            "国印||吉神，按日干或年干查地支，主掌权印、办事认真。",
            "金舆||吉神，按日干查地支，有车舆之象，主生活安适。",
            "学堂||吉神，按年柱纳音五行查长生之柱，主学业有成。",
            "词馆||吉神，按日干或年干查，主文采、口才。",
            "禄神||按日干查临官之支，主衣食俸禄。",
            "羊刃||按日干查帝旺之支，性刚烈，喜有制化。",
            "飞刃||羊刃所冲之支，主意外之事，宜谨慎。",
            "流霞||按日干查地支，凶煞，主血光，女命防产厄。",
            "红艳煞||按日干查地支，主多情、人缘佳。",
            "驿马||以年支或日支三合局查，主奔波、迁动、远行。",
            "将星||以年支或日支三合局中神查，主有领导才能。",
            "华盖||以年支或日支三合局墓库查，主孤高、喜艺术宗教。",
            "劫煞||以年支或日支三合局查，主外来之灾或被劫夺。",
            "亡神||以年支或日支三合局查，主失物、心计多。",
            "天罗地网||辰巳为地网，戌亥为天罗，主受困、阻滞。",
            "桃花||以年支或日支三合局查沐浴之支，主异性缘。",
            "灾煞||以年支三合局所冲之支查，主意外灾祸。",
            "孤辰||以年支查，主孤独，男命忌之。",
            "寡宿||以年支查，主孤独，女命忌之。",
            "勾绞煞||以年支前后第三位查，主牵连、是非。",
            "天喜||以年支查，主喜庆之事。",
            "红鸾||以年支查，主婚恋喜事。",
            "元辰||以年支并阴阳男女查，又名大耗，主破耗、不顺。",
            "披麻||以年支后三位查，主孝服之事。",
            "吊客||以年支后二位查，主孝服、忧伤。",
            "丧门||以年支前二位查，主丧事、哭泣。",
            "天德贵人||以月支查，吉神，主逢凶化吉。",
            "月德贵人||以月支查，吉神，主平安福寿。",
            "天德合||天德贵人所合之干支，吉神，作用同天德而稍弱。",
            "月德合||月德贵人所合之天干，吉神，作用同月德而稍弱。",
            "天医||以月支前一位查，主利医药、健康。",
            "血刃||以月支查，主血光、伤损。",
            "金神||乙丑、己巳、癸酉三柱，性刚猛，喜火制。",
            "十恶大败||日柱逢禄空亡，主破财、难聚财。",
            "十灵日||日柱逢之，主聪明灵慧。",
            "阴差阳错||日柱逢之，主婚姻、姻亲不顺。",
            "九丑||日柱逢之，主容貌或名声受损，女命忌之。",
            "魁罡||庚辰、庚戌、壬辰、戊戌日，性刚强果断。",
            "六秀日||日柱逢之，主秀气、多才艺。",
            "八专||日柱干支同气，主情欲重。",
            "孤鸾煞||日柱逢之，主婚姻孤寂。",
            "三奇贵人||天干顺见甲戊庚、乙丙丁或壬癸辛，主才能出众。",
            "空亡||以年柱或日柱所在旬查，所空之支力量减弱。",
            "天罗||纳音火命见戌亥，主受困。",
            "地网||纳音水土命见辰巳，主受困。",
            "天转||按季节查日柱，主多变动。",
            "地转||按季节查日柱，主多变动。",
            "童子煞||按季节或纳音查时支，主体弱、婚迟。",
            "天赦||按季节查日柱，主逢凶得赦。",
            "四废||按季节查日柱，五行失令，主做事无成。",
            "岁破||与年支相冲之支，主破损、不安。",
            "禄马||禄神与驿马同见，主得财、升迁。",
            "拱禄||日时之支夹拱日干之禄，主暗中有福。"
    };

    /**
     * 初始化神煞信息
     */
    private static void initShenShaInfo() {
        // split takes a regular expression, so the pipes are escaped. ss[0] is the name used as
        // the key, and the stored value is the whole entry including the name. A later entry with
        // the same name would replace an earlier one.
        mapShenShaInfo = new HashMap<String, String>();
        for (int i = 0; i < ShenSha.length; i++) {
            String[] ss = ShenSha[i].split("\\|\\|");
            mapShenShaInfo.put(ss[0], ShenSha[i]);
        }
    }

    /**
     * 根据神煞名称获取神煞信息
     *
     * @param shenshastr
     * @return
     */
    public static String getShenShaMsg(String shenshastr) {
        // Builds the map on the first call. The lookup is by exact string, so 十恶大败 finds its entry
        // while 十败 gets an empty string.
        if (mapShenShaInfo == null) {
            initShenShaInfo();
        }
        String msgstr = "";
        if (mapShenShaInfo.containsKey(shenshastr)) {
            msgstr = mapShenShaInfo.get(shenshastr);
        }
        return msgstr;
    }

}
