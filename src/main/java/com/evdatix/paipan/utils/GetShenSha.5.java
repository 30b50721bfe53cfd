package com.evdatix.paipan.utils;

import com.evdatix.bean.BZ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神煞算法。
 */
public class GetShenSha {

    private BZ bz;
    static JSONArray shenshaJson = null;
    static Map<Integer, List<Integer>> mapShenSha = null;// mapShenSha的值是根据信息主键main的值来分类
    static Map<Integer, JSONObject> mapShenShaID = null;// mapShenShaID通过ID来获取该神煞的信息
    static Map<String, List<Integer>> mapShenShaStr = null;
    /**
     * Any value other than 1 is treated as female.
     */
    private int sex = 0;// 1为男，0为女
    private String nianNayin = "";

    private static Map<String, String> mapShenShaInfo = null;

    /**
     * 甲丙戊庚壬及寅午辰申子戌为阳，返回1，否则返回0
     *
     * @param gan
     * @return
     */
    private int getGanzhiYinYang(String gan) {
        // Stems and branches share one table. Any name not listed, including an unknown string,
        // counts as yin.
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
        // The four tables are static, so they load once and are then shared by every instance.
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
        // Slots 6 and 12 take part in the loop with "-", so they only match rules indexed under
        // "-".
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

        int yy = getGanzhiYinYang(bz.getRiGan().getName());
        // sexyy combines the chart's sex with the yin-yang of the day stem. For example, a male
        // chart with 甲 gives 1 and a female chart with 甲 gives 2.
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


        // Only the text from the third character of nianNayin is used. substring throws if
        // nianNayin has fewer than two characters, including the initial empty string.
        mapMain.put(17, nianNayin.substring(2));
        mapMain.put(18, bz.getNianGan().getName() + bz.getYueGan().getName() + bz.getRiGan().getName() + bz.getShiGan().getName());
        // HashMap iteration order is unspecified, so the order of names in each pillar's list does
        // not follow slot numbers.
        for (Map.Entry<Integer, String> entry : mapMain.entrySet()) {
            Integer k = entry.getKey();
            String v = entry.getValue();
            List<Integer> kls = mapShenSha.get(k);
            List<Integer> vls = mapShenShaStr.get(v);
            List<Integer> exls = new ArrayList<Integer>();
            if (kls != null && vls != null) {
                for (Integer kId : kls) {
                    for (Integer vId : vls) {
                        // Integers are unboxed by the subtraction, so this compares values, not
                        // references. It keeps only ids filed both under this slot number and
                        // under this slot's value string, and the contains check stops an id from
                        // being added twice.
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
                try {
                    JSONObject reobj = obj.getJSONObject("data");
                    String mainid[] = obj.getString("main").split(",");
                    String tags[] = obj.getString("tags").split(",");
                    for (int i = 0; i < tags.length; i++) {
                        tagidls.add(Integer.parseInt(tags[i]));
                    }
                    for (int i = 0; i < mainid.length; i++) {
                        mainidls.add(Integer.parseInt(mainid[i]));
                    }
                    // Only JSONException is caught below. A non-numeric sex, tags or main value
                    // throws NumberFormatException out of the whole method.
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

                            // A tag of 0 means the rule applies to the rule's own main slots. This
                            // method keeps the 0 tag for that reason; the da yun variant drops it.
                            if (tagidls.contains(entryTag.getKey()) || (tagidls.contains(0) && mainidls.contains(entryTag.getKey()))) {
                                // Here v is the outer slot's value, used as the key into data,
                                // while the text searched is the inner slot's value. An empty
                                // entry means any value of that slot matches.
                                if (reobj != null && (reobj.getString(v).equals("") || reobj.getString(v).indexOf(entryTag.getValue()) > -1)) {//如果特殊神煞XML的tag.data等于空，或者data中包含tag.value值，则为符合条件条件的神煞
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
        // The outer list always holds four lists, in the order year, month, day, hour, and any of
        // them may be empty.
        sizhuList.add(removeDuplicate(NianZhuShenSha));
        sizhuList.add(removeDuplicate(YueZhuShenSha));
        sizhuList.add(removeDuplicate(RiZhuShenSha));
        sizhuList.add(removeDuplicate(ShiZhuShenSha));
        return sizhuList;
    }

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
        List<String> list = new ArrayList<String>();
        // Empty branches are combined from the year pillar and the day pillar, two from each, and
        // then duplicates are removed.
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
        List<String> list = new ArrayList<String>();
        if (shenshaJson == null || mapShenSha == null || mapShenShaStr == null || mapShenShaID == null) {
            getShenShaData();
        }

        // 1年干，2月干，3日干，4时干，5大运干，6流年干，7年支，8月支，9日支，10时支，11大运支，12流年支，13年柱，14月柱，15日柱，16时柱，17纳音，18：天元一气
        Map<Integer, String> mapMain = new HashMap<Integer, String>();
        mapMain.put(6, "-");
        mapMain.put(12, "-");
        // The first character is taken as the stem and the rest as the branch. An empty GanZhiStr
        // throws.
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
                        // 0 tags are dropped so that only rules tagged explicitly with 5 or 11 can
                        // produce a da yun result.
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
                            // Slots 5 and 11 are the only ones that add names. The natal slots
                            // serve only as lookup keys through v.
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
        return removeDuplicate(list);
    }

    /**
     * 获得大运神煞
     *
     * @return
     */
    public List<List<String>> getDaYunShenSha(String Dayun[]) {
        List<List<String>> list = new ArrayList<List<String>>();
        // The result holds one list per entry of Dayun, in the same order.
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
        List<String> ls = getDaYunShenShaItem(LiunianStr);
        String ln = "";
        // Names are joined with single spaces. An empty list gives "".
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
     * 初始化神煞信息
     */
    private static void initShenShaInfo() {
        mapShenShaInfo = new HashMap<String, String>();
        for (int i = 0; i < ShenSha.length; i++) {
            // The split is on the literal "||". The first field is the name key and the whole
            // entry is stored. A later entry with the same name replaces an earlier one.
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
        if (mapShenShaInfo == null) {
            initShenShaInfo();
        }
        String msgstr = "";
        // An unknown name returns "" rather than null.
        if (mapShenShaInfo.containsKey(shenshastr)) {
            msgstr = mapShenShaInfo.get(shenshastr);
        }
        return msgstr;
    }

}
