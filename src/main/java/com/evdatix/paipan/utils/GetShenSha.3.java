package com.evdatix.paipan.utils;

import com.evdatix.bean.BZ;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Computes the shen sha labels for the month, day and hour pillars of one chart. Each get* helper
 * returns "" when its rule does not match, and otherwise the label to show.
 */
public class GetShenSha {
	/**
	 * 性别
	 */
	private int sex = 0;
	/**
	 * 八字实体类
	 */
	private BZ bz;
	
	/**
	 * 获得月柱的神煞
	 * @return
	 */
	public List<String> getYueZhuShenSha()                   
	{                                                      
	    // In this method nianzhi holds the month branch name and nianzhu holds the month stem
	    // name. sizhu is stem plus branch, so 甲 and 子 give "甲子".
	    List<String> LshaList=new ArrayList<String>();
	    String sizhu = bz.getYueGan().getName() + bz.getYueZhi().getName();
	    String nianzhi=bz.getYueZhi().getName();//地支
	    String nianzhu=bz.getYueGan().getName();//天干
	    // Every check calls its helper twice, once to test and once to add the result. Helpers
	    // must therefore return the same value for the same arguments and have no side effects.
	    if(!getTianYiGuiRen(nianzhi).equals(""))                  
	        LshaList.add(getTianYiGuiRen(nianzhi));
	    if(!getTianDeGuiRen(sizhu).equals(""))
	        LshaList.add(getTianDeGuiRen(sizhu));
	    if(!getTianDeHe(sizhu).equals(""))
	        LshaList.add(getTianDeHe(sizhu));
	    {
	        // This bare block has no condition, so its checks always run. The same holds for the
	        // other bare blocks in these methods.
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
	        String zhuzhi=bz.getRiZhi().getName()+bz.getShiZhi().getName();
	        // 勾绞煞
	        if(!getGouSha(nianzhi, sex).equals("")&&!getJiaoSha(zhuzhi, sex).equals(""))
	            LshaList.add("勾绞");
	        if(!getGouSha(zhuzhi, sex).equals("")&&!getJiaoSha(nianzhi, sex).equals(""))
	            LshaList.add("勾绞");
	        // getXueTang only decides whether the label is added. The text added is always "学堂".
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
	        // Only the match matters here. The label is always "元辰".
	        if(!getYuanChen(sex, nianzhi).equals(""))
	            LshaList.add("元辰");
	        
	    }
	    // HashSet drops repeats, such as 孤辰 found from both the day and the year branch, but it
	    // does not keep insertion order. The returned order can differ from the order of the
	    // checks above.
	    LshaList = removeDuplicate(LshaList);
	    return clearNullData(LshaList);    
	}
	
	/**
	 * 获得日柱神煞
	 * @return
	 */
	public List<String> getRiZhuShenSha()             
	{                                                 
	    // In this method the day pillar is tested against the year branch only, never against
	    // itself.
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
	    // The no-argument checks here read the whole chart from bz rather than a single pillar.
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
	    if(!getGongLu().equals(""))
	        LshaList.add(getGongLu());
	    if(!getJiangXing(bz.getNianZhi().getName(), rizhi).equals(""))
	        LshaList.add(getJiangXing(bz.getNianZhi().getName(), rizhi));
	    if(!getTianYi(rizhi).equals(""))                  
	        LshaList.add(getTianYi(rizhi));
	    if(!getKuiGang().equals(""))
	        LshaList.add(getKuiGang());
	   
	    {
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
	    // The other side of 勾绞 for the day pillar is the month branch name followed by the hour
	    // branch name.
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
	    // The check takes the day stem plus branch, for example "甲子". The label added is always
	    // "十败".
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
	    // The hour pillar is tested against both the day branch and the year branch, the same way
	    // as the month pillar.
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
	    // For the hour pillar, the other side of 勾绞 is the day branch name followed by the month
	    // branch name.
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
     * Works on the caller's list in place: it is cleared, refilled from the set, and the same
     * instance is returned. Output order follows the HashSet, not the input.
     */
    public List<String> removeDuplicate(List<String> list) {
        HashSet<String> set = new HashSet<String>(list);
        list.clear();
        list.addAll(set);
        return list;
    }
    /**
     * Removes entries that are null or "". The list is changed in place and the same instance is
     * returned.
     */
    public List<String> clearNullData(List<String> list){
    	for (int i=0;i<list.size();i++) {
			if(list.get(i)==null||list.get(i).equals("")||list.get(i).length()<=0) {
				list.remove(i);
			}
		}
    	return list;
    }
}
