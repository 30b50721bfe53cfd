/*
 * Detects the classical pairings between the heavenly stems and earthly branches of a four-pillar
 * chart: combinations, clashes, controls, breaks, harms, punishments and the three-branch groups.
 * Each match becomes a HeChong that holds a result text, an element or label (sometimes the empty
 * string), and an array of the characters involved. A constructed instance joins its chart's four
 * stem names into tianGan and its four branch names into diZhi. Its instance getters pass those
 * strings to private static builders, and the public static overloads pass caller strings to the
 * same builders. Most builders test presence with String.contains, so character order and
 * repetition do not matter; the builders whose names end in 2 instead compare the whole string
 * against every ordering of a fixed pair or triple. Several public methods concatenate builder
 * lists in fixed orders, and getters that read the fields need one of the two argument
 * constructors.
 */
package com.evdatix.paipan.utils;

import android.util.Log;

import com.evdatix.bean.BZ;
import com.evdatix.bean.HeChong;
import com.evdatix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  天干、地支的合冲刑克
 * 天干相合：	甲己合化土	乙庚合化金	丙辛合化水	丁壬合化木	戊癸合化火
 * 相冲: 甲庚冲	乙辛冲  丙壬冲	  丁癸冲
 *
 *
 * 六合：子丑合化土相合、寅亥合化木相合、卯戌合化火相合、辰酉合化金相合、巳申合化水相合、午未合化土相合
 *
 *
 * 三合：亥卯未（木局）、寅午戌（火局）、巳酉丑（金局）、申子辰（水局）
 * 三刑：丑戌未、子卯、寅巳申
 * 相冲：子午、卯酉、寅申、巳亥、辰戌、丑未
 * 六害：子未、丑午、寅巳、卯辰、申亥、酉戌
 */
public class ChongAndSKe {
	/**
	 * Chart the instance was built from. After construction only getXiangXing reads it, rebuilding
	 * the branch names as an array from it instead of using the joined diZhi string.
	 */
	private BZ bz;					// 排好的 八字
	/**
	 * The four stem names joined in year, month, day, hour order, so stems 甲, 丙, 戊, 庚 become 甲丙戊庚.
	 * It is read by getWuHe, getTgXChong and getTgXiangKe, whose contains tests ignore that order.
	 */
	private String tianGan;			// 四柱天干，需要判断天干时天干相合与相克
	/**
	 * The four branch names joined in the same pillar order. Because the contains-based builders
	 * cannot tell one occurrence from two, a branch that repeats across pillars counts once here,
	 * which is why self-punishment is counted from bz instead.
	 */
	private String diZhi;						// 四柱地支，判断地支时地支的刑冲克害
	/**
	 * Leaves chart building to ZhuWangRuo and then derives exactly the same two summary strings as
	 * the BZ constructor. The two constructors must stay in step, because every string-based
	 * instance getter reads these fields.
	 */
	public ChongAndSKe(String bzs) {
		// The string is handed straight to ZhuWangRuo; this class does no parsing or checking of
		// its own before asking for the resulting BZ.
		ZhuWangRuo zwr = new ZhuWangRuo(bzs);
		bz = zwr.getBZ();
		tianGan = bz.getNianGan().getName() + bz.getYueGan().getName()
				+ bz.getRiGan().getName() + bz.getShiGan().getName();
		diZhi = bz.getNianZhi().getName() + bz.getYueZhi().getName()
				+ bz.getRiZhi().getName() + bz.getShiZhi().getName();
		// Runs last, so both summary strings are already set when they are printed.
		init();
	}
	public ChongAndSKe(BZ bz) {
		// this.bz is assigned first, so a null argument throws NullPointerException at the first
		// getter call below with bz already null and both strings left unset.
		this.bz = bz;
		tianGan = bz.getNianGan().getName() + bz.getYueGan().getName()
				+ bz.getRiGan().getName() + bz.getShiGan().getName();
		diZhi = bz.getNianZhi().getName() + bz.getYueZhi().getName()
				+ bz.getRiZhi().getName() + bz.getShiZhi().getName();
		init();
	}
	/**
	 * Leaves bz, tianGan and diZhi null. On such an instance only the static methods and
	 * isDiZhiXChong work, since every other instance getter dereferences one of those fields and
	 * would throw NullPointerException.
	 */
	public ChongAndSKe() {
	}
	
	private void init() {
		// Writes both summary strings to standard output rather than to the Android log used
		// elsewhere in the class; nothing is computed here and results do not depend on it.
		System.out.println("天干：" + tianGan + "\n" + "地支：" + diZhi); 
	}
	

	/**
	 * 判断天干合化
	 * @param gan  要判断是否合化的天干集合
	 * @return
	 */
	private static List<HeChong> tgWuHe(String gan) {
		// Tests the five stem combinations independently, each on the presence of both stems
		// anywhere in gan, so one string can yield several records in the fixed order 甲己, 乙庚, 丙辛,
		// 丁壬, 戊癸. For 甲己乙庚 the list is 甲己合化土 with element 土, then 乙庚合化金 with 金. A pair is reported
		// once however often its stems repeat, an empty gan gives an empty list, and a null gan
		// throws NullPointerException.
		List<HeChong> list = new ArrayList<HeChong>();
		if (gan.contains("甲") && gan.contains("己")) {
			HeChong hc = new HeChong();
			hc.setResults("甲己合化土");
			hc.setWx("土");
			String[] arr = {"甲","己"};
			// The array lists the pair in table order, not in the order the stems occur in gan, so
			// consumers cannot recover pillar positions from it.
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (gan.contains("乙") && gan.contains("庚")) {
			HeChong hc = new HeChong();
			hc.setResults("乙庚合化金");
			hc.setWx("金");
			String[] arr = {"乙","庚"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (gan.contains("丙") && gan.contains("辛")) {
			HeChong hc = new HeChong();
			hc.setResults("丙辛合化水");
			hc.setWx("水");
			String[] arr = {"丙","辛"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (gan.contains("丁") && gan.contains("壬")) {
			HeChong hc = new HeChong();
			hc.setResults("丁壬合化木");
			hc.setWx("木");
			String[] arr = {"丁","壬"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (gan.contains("戊") && gan.contains("癸")) {
			HeChong hc = new HeChong();
			hc.setResults("戊癸合化火");
			hc.setWx("火");
			String[] arr = {"戊","癸"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	public List<HeChong> getWuHe() {
		// Instance form over the chart's own four stems; the builder is static and is only reached
		// through this.
		return this.tgWuHe(this.tianGan);
	}
	public static List<HeChong> getWuHe(String gan) {
		// Works on any caller string; characters that are not one of the paired stems are simply
		// ignored by the contains tests.
		return tgWuHe(gan);
	}
	
	
	/**
	 * 天干相冲
	 * @param gan  要判断的天干集合
	 * @return
	 */
	public static List<HeChong> tgXCong(String gan) {
		// Four clash pairs, checked like the combinations: both stems present anywhere, one record
		// each, element set to the empty string. 戊 and 己 are in no clash pair, so a string holding
		// only those gives an empty list.
		List<HeChong> list = new ArrayList<HeChong>();
		if (gan.contains("甲") && gan.contains("庚")) {
			HeChong hc = new HeChong();
			hc.setResults("甲庚相冲");
			hc.setWx("");
			String[] arr = {"甲","庚"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (gan.contains("乙") && gan.contains("辛")) {
			HeChong hc = new HeChong();
			hc.setResults("乙辛相冲");
			hc.setWx("");
			String[] arr = {"乙","辛"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (gan.contains("丙") && gan.contains("壬")) {
			HeChong hc = new HeChong();
			hc.setResults("丙壬相冲");
			hc.setWx("");
			String[] arr = {"丙","壬"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (gan.contains("丁") && gan.contains("癸")) {
			HeChong hc = new HeChong();
			hc.setResults("丁癸相冲");
			hc.setWx("");
			String[] arr = {"丁","癸"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	/**
	 * Instance form over the chart's stems. getTgHeCongBase does not include clashes, so they
	 * reach callers of the chart-level summary only through this method or getLiuZhuTGHeChong.
	 */
	public List<HeChong> getTgXChong() {
		return this.tgXCong(this.tianGan);
	}
	public static List<HeChong> getTgXChong(String gan) {
		return tgXCong(gan);
	}
	
	
	
	/**
	 * 天干相克
	 * @param gan  要判断的天干集合
	 * @return
	 */
	private static List<HeChong> tgXiangKe(String gan) {
		// Covers five controller groups: 甲乙 over 戊己, 丙丁 over 庚辛, 戊己 over 壬癸, 庚辛 over 甲乙 and 壬癸
		// over 丙丁. In each group, three mutually exclusive branches pick whether both controllers,
		// only the first or only the second is present, and inside each, three more pick which
		// controlled stems are present. So a group adds at most one record, naming every present
		// stem on both sides, with an empty element.
		List<HeChong> list = new ArrayList<HeChong>();
		// 甲 乙克戊、己
		if(gan.contains("甲") && gan.contains("乙")) {
			// Worked case for gan 甲乙戊庚: both 甲 and 乙 are present, 戊 is present and 己 is not, so
			// this group adds 甲乙克戊 with array {甲,乙,戊}; the metal group further down then adds 庚克甲乙
			// for the same string.
			if (gan.contains("戊") && gan.contains("己")) {
				HeChong hc = new HeChong();
				hc.setResults("甲乙克戊己");
				hc.setWx("");
				String[] arr = {"甲","乙","戊","己"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("戊") && gan.contains("己")) {
				HeChong hc = new HeChong();
				hc.setResults("甲乙克己");
				hc.setWx("");
				String[] arr = {"甲","乙","己"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("戊") && !gan.contains("己")) {
				HeChong hc = new HeChong();
				hc.setResults("甲乙克戊");
				hc.setWx("");
				String[] arr = {"甲","乙","戊"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		// The three controller branches cover both, 乙 alone and 甲 alone; when neither controller
		// is present, or no controlled stem is, the group adds nothing.
		if(!gan.contains("甲") && gan.contains("乙")) {
			if (gan.contains("戊") && gan.contains("己")) {
				HeChong hc = new HeChong();
				hc.setResults("乙克戊己");
				hc.setWx("");
				String[] arr = {"乙","戊","己"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("戊") && gan.contains("己")) {
				HeChong hc = new HeChong();
				hc.setResults("乙克己");
				hc.setWx("");
				String[] arr = {"乙","己"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("戊") && !gan.contains("己")) {
				HeChong hc = new HeChong();
				hc.setResults("乙克戊");
				hc.setWx("");
				String[] arr = {"乙","戊"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		if(gan.contains("甲") && !gan.contains("乙")) {
			if (gan.contains("戊") && gan.contains("己")) {
				HeChong hc = new HeChong();
				hc.setResults("甲克戊己");
				hc.setWx("");
				String[] arr = {"甲","戊","己"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("戊") && gan.contains("己")) {
				HeChong hc = new HeChong();
				hc.setResults("甲克己");
				hc.setWx("");
				String[] arr = {"甲","己"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("戊") && !gan.contains("己")) {
				HeChong hc = new HeChong();
				hc.setResults("甲克戊");
				hc.setWx("");
				String[] arr = {"甲","戊"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		
		
		// 丙 丁克辛、庚
		if(gan.contains("丙") && gan.contains("丁")) {
			// Same pattern for 丙丁 over 庚辛; the text always puts controllers before controlled
			// stems, so 丁 with only 辛 present gives 丁克辛.
			if (gan.contains("庚") && gan.contains("辛")) {
				HeChong hc = new HeChong();
				hc.setResults("丙丁克庚辛");
				hc.setWx("");
				String[] arr = {"丙","丁","庚","辛"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("庚") && gan.contains("辛")) {
				HeChong hc = new HeChong();
				hc.setResults("丙丁克辛");
				hc.setWx("");
				String[] arr = {"丙","丁","辛"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("庚") && !gan.contains("辛")) {
				HeChong hc = new HeChong();
				hc.setResults("丙丁克庚");
				hc.setWx("");
				String[] arr = {"丙","丁","庚"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		if(!gan.contains("丙") && gan.contains("丁")) {
			if (gan.contains("庚") && gan.contains("辛")) {
				HeChong hc = new HeChong();
				hc.setResults("丁克庚辛");
				hc.setWx("");
				String[] arr = {"丁","庚","辛"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("庚") && gan.contains("辛")) {
				HeChong hc = new HeChong();
				hc.setResults("丁克辛");
				hc.setWx("");
				String[] arr = {"丁","辛"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("庚") && !gan.contains("辛")) {
				HeChong hc = new HeChong();
				hc.setResults("丁克庚");
				hc.setWx("");
				String[] arr = {"丁","庚"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		if(gan.contains("丙") && !gan.contains("丁")) {
			if (gan.contains("庚") && gan.contains("辛")) {
				HeChong hc = new HeChong();
				hc.setResults("丙克庚辛");
				hc.setWx("");
				String[] arr = {"丙","庚","辛"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("庚") && gan.contains("辛")) {
				HeChong hc = new HeChong();
				hc.setResults("丙克辛");
				hc.setWx("");
				String[] arr = {"丙","辛"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("庚") && !gan.contains("辛")) {
				HeChong hc = new HeChong();
				hc.setResults("丙克庚");
				hc.setWx("");
				String[] arr = {"丙","庚"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		
		// 戊 己克壬、癸
		if(gan.contains("戊") && gan.contains("己")) {
			// A stem can sit on both sides: 戊 and 己 were the controlled pair in the first group
			// and control here, so 甲戊壬 yields both 甲克戊 and 戊克壬.
			if (gan.contains("壬") && gan.contains("癸")) {
				HeChong hc = new HeChong();
				hc.setResults("戊己克壬癸");
				hc.setWx("");
				String[] arr = {"戊","己","壬","癸"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("壬") && gan.contains("癸")) {
				HeChong hc = new HeChong();
				hc.setResults("戊己克癸");
				hc.setWx("");
				String[] arr = {"戊","己","癸"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("壬") && !gan.contains("癸")) {
				HeChong hc = new HeChong();
				hc.setResults("戊己克壬");
				hc.setWx("");
				String[] arr = {"戊","己","壬"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		if(!gan.contains("戊") && gan.contains("己")) {
			if (gan.contains("壬") && gan.contains("癸")) {
				HeChong hc = new HeChong();
				hc.setResults("己克壬癸");
				hc.setWx("");
				String[] arr = {"己","壬","癸"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("壬") && gan.contains("癸")) {
				HeChong hc = new HeChong();
				hc.setResults("己克癸");
				hc.setWx("");
				String[] arr = {"己","癸"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("壬") && !gan.contains("癸")) {
				HeChong hc = new HeChong();
				hc.setResults("己克壬");
				hc.setWx("");
				String[] arr = {"己","壬"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		if(gan.contains("戊") && !gan.contains("己")) {
			if (gan.contains("壬") && gan.contains("癸")) {
				HeChong hc = new HeChong();
				hc.setResults("戊克壬癸");
				hc.setWx("");
				String[] arr = {"戊","壬","癸"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("壬") && gan.contains("癸")) {
				HeChong hc = new HeChong();
				hc.setResults("戊克癸");
				hc.setWx("");
				String[] arr = {"戊","癸"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("壬") && !gan.contains("癸")) {
				HeChong hc = new HeChong();
				hc.setResults("戊克壬");
				hc.setWx("");
				String[] arr = {"戊","壬"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		
		// 庚 辛克甲、乙
		if(gan.contains("庚") && gan.contains("辛")) {
			// 庚辛 over 甲乙 closes a loop with the first group, so a string holding 甲 and 庚 with no
			// 乙, 辛, 戊 or 己 adds only 庚克甲.
			if (gan.contains("甲") && gan.contains("乙")) {
				HeChong hc = new HeChong();
				hc.setResults("庚辛克甲乙");
				hc.setWx("");
				String[] arr = {"庚","辛","甲","乙"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("甲") && gan.contains("乙")) {
				HeChong hc = new HeChong();
				hc.setResults("庚辛克乙");
				hc.setWx("");
				String[] arr = {"庚","辛","乙"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("甲") && !gan.contains("乙")) {
				HeChong hc = new HeChong();
				hc.setResults("庚辛克甲");
				hc.setWx("");
				String[] arr = {"庚","辛","甲"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		if(!gan.contains("庚") && gan.contains("辛")) {
			if (gan.contains("甲") && gan.contains("乙")) {
				HeChong hc = new HeChong();
				hc.setResults("辛克甲乙");
				hc.setWx("");
				String[] arr = {"辛","甲","乙"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("甲") && gan.contains("乙")) {
				HeChong hc = new HeChong();
				hc.setResults("辛克乙");
				hc.setWx("");
				String[] arr = {"辛","乙"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("甲") && !gan.contains("乙")) {
				HeChong hc = new HeChong();
				hc.setResults("辛克甲");
				hc.setWx("");
				String[] arr = {"辛","甲"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		if(gan.contains("庚") && !gan.contains("辛")) {
			if (gan.contains("甲") && gan.contains("乙")) {
				HeChong hc = new HeChong();
				hc.setResults("庚克甲乙");
				hc.setWx("");
				String[] arr = {"庚","甲","乙"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("甲") && gan.contains("乙")) {
				HeChong hc = new HeChong();
				hc.setResults("庚克乙");
				hc.setWx("");
				String[] arr = {"庚","乙"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("甲") && !gan.contains("乙")) {
				HeChong hc = new HeChong();
				hc.setResults("庚克甲");
				hc.setWx("");
				String[] arr = {"庚","甲"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		// 壬 癸克丙、丁
		if(gan.contains("壬") && gan.contains("癸")) {
			// Last group; its records are appended after all others, so list order always follows
			// group order, not the order of stems in gan.
			if (gan.contains("丙") && gan.contains("丁")) {
				HeChong hc = new HeChong();
				hc.setResults("壬癸克丙丁");
				hc.setWx("");
				String[] arr = {"壬","癸","丙","丁"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("丙") && gan.contains("丁")) {
				HeChong hc = new HeChong();
				hc.setResults("壬癸克丁");
				hc.setWx("");
				String[] arr = {"壬","癸","丁"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("丙") && !gan.contains("丁")) {
				HeChong hc = new HeChong();
				hc.setResults("壬癸克丙");
				hc.setWx("");
				String[] arr = {"壬","癸","丙"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		if(!gan.contains("壬") && gan.contains("癸")) {
			if (gan.contains("丙") && gan.contains("丁")) {
				HeChong hc = new HeChong();
				hc.setResults("癸克丙丁");
				hc.setWx("");
				String[] arr = {"癸","丙","丁"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("丙") && gan.contains("丁")) {
				HeChong hc = new HeChong();
				hc.setResults("癸克丁");
				hc.setWx("");
				String[] arr = {"癸","丁"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("丙") && !gan.contains("丁")) {
				HeChong hc = new HeChong();
				hc.setResults("癸克丙");
				hc.setWx("");
				String[] arr = {"癸","丙"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		if(gan.contains("壬") && !gan.contains("癸")) {
			if (gan.contains("丙") && gan.contains("丁")) {
				HeChong hc = new HeChong();
				hc.setResults("壬克丙丁");
				hc.setWx("");
				String[] arr = {"壬","丙","丁"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (!gan.contains("丙") && gan.contains("丁")) {
				HeChong hc = new HeChong();
				hc.setResults("壬克丁");
				hc.setWx("");
				String[] arr = {"壬","丁"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (gan.contains("丙") && !gan.contains("丁")) {
				HeChong hc = new HeChong();
				hc.setResults("壬克丙");
				hc.setWx("");
				String[] arr = {"壬","丙"};
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		return list;
	}
	
	public List<HeChong> getTgXiangKe() {
		// Instance form over the chart's stems, used by getTgHeCongBase.
		return this.tgXiangKe(this.tianGan);
	}
	public static List<HeChong> getTgXiangKe(String gan) {
		// Static form used by getLiuZhuTGHeChong for caller stem strings.
		return tgXiangKe(gan);
	}
	
	
	/**
	 * 地支的合化
	 * 子丑合化土，寅亥合化木，卯戌合化火，辰酉合化金，巳申合化水、午未合化土
	 * 暗合：寅丑暗合土，卯申暗合金，午亥暗合水
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiLiuHe(String zhi) {
		// Six ordinary combinations followed by three hidden ones, all on the presence of both
		// branches anywhere in zhi, each independent, with the element set to the combined
		// element. A branch can join more than one record: for 寅亥丑 the list is 寅亥合化木 then 寅丑暗合土.
		List<HeChong> list = new ArrayList<HeChong>();
		if (zhi.contains("子") && zhi.contains("丑")) {
			HeChong hc = new HeChong();
			hc.setResults("子丑合化土");
			hc.setWx("土");
			String[] arr = {"子","丑"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("寅") && zhi.contains("亥")) {
			HeChong hc = new HeChong();
			hc.setResults("寅亥合化木");
			hc.setWx("木");
			String[] arr = {"寅","亥"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("卯") && zhi.contains("戌")) {
			HeChong hc = new HeChong();
			hc.setResults("卯戌合化火");
			hc.setWx("火");
			String[] arr = {"卯","戌"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("辰") && zhi.contains("酉")) {
			HeChong hc = new HeChong();
			hc.setResults("辰酉合化金");
			hc.setWx("金");
			String[] arr = {"辰","酉"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("巳") && zhi.contains("申")) {
			HeChong hc = new HeChong();
			hc.setResults("巳申合化水");
			hc.setWx("水");
			String[] arr = {"巳","申"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("午") && zhi.contains("未")) {
			HeChong hc = new HeChong();
			hc.setResults("午未合化土");
			hc.setWx("土");
			String[] arr = {"午","未"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		// The hidden combinations are appended after every ordinary one, so consumers reading the
		// list front to back meet ordinary combinations first.
		if(zhi.contains("寅") && zhi.contains("丑")) {
			HeChong hc = new HeChong();
			hc.setResults("寅丑暗合土");
			hc.setWx("土");
			String[] arr = {"寅","丑"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.contains("卯") && zhi.contains("申")) {
			HeChong hc = new HeChong();
			hc.setResults("卯申暗合金");
			hc.setWx("金");
			String[] arr = {"卯","申"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.contains("午") && zhi.contains("亥")) {
			HeChong hc = new HeChong();
			hc.setResults("午亥暗合水");
			hc.setWx("水");
			String[] arr = {"午","亥"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		return list;
	}
	public List<HeChong> getLiuHe() {
		// Instance form over diZhi; getDzHeCongBase uses it as the first block of its combined
		// list.
		return this.diZhiLiuHe(this.diZhi);
	}
	public static List<HeChong> getLiuHe(String zhi) {
		// Static form over any branch string, used by getLiuZhuDiZhiHeChong.
		return diZhiLiuHe(zhi);
	}
	
	
	/**
	 * 地支六合及暗合，按整串比较，正序和反序都判断
	 * @param zhi 如两个字"子丑"
	 * @return
	 */
	private static List<HeChong> diZhiLiuHe2(String zhi) {
		// Exact-match version: zhi must be exactly two branches in either order, so 子丑 and 丑子 both
		// match while 子丑寅 or a padded string matches nothing. Each check compares with a different
		// pair, so at most one is true and the list has zero or one record.
		List<HeChong> list = new ArrayList<HeChong>();
		if (zhi.equals("子丑") || zhi.equals("丑子")) {
			HeChong hc = new HeChong();
			hc.setResults("子丑合化土");
			hc.setWx("土");
			String[] arr = {"子","丑"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.equals("寅亥") || zhi.equals("亥寅")) {
			HeChong hc = new HeChong();
			hc.setResults("寅亥合化木");
			hc.setWx("木");
			String[] arr = {"寅","亥"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.equals("卯戌") || zhi.equals("戌卯")) {
			HeChong hc = new HeChong();
			hc.setResults("卯戌合化火");
			hc.setWx("火");
			String[] arr = {"卯","戌"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.equals("辰酉") || zhi.equals("酉辰")) {
			HeChong hc = new HeChong();
			hc.setResults("辰酉合化金");
			hc.setWx("金");
			String[] arr = {"辰","酉"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.equals("巳申") || zhi.equals("申巳")) {
			HeChong hc = new HeChong();
			hc.setResults("巳申合化水");
			hc.setWx("水");
			String[] arr = {"巳","申"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.equals("午未") || zhi.equals("未午")) {
			HeChong hc = new HeChong();
			hc.setResults("午未合化土");
			hc.setWx("土");
			String[] arr = {"午","未"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.equals("寅丑") || zhi.equals("丑寅")) {
			HeChong hc = new HeChong();
			hc.setResults("寅丑暗合土");
			hc.setWx("土");
			String[] arr = {"寅","丑"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.equals("卯申") || zhi.equals("申卯")) {
			HeChong hc = new HeChong();
			hc.setResults("卯申暗合金");
			hc.setWx("金");
			String[] arr = {"卯","申"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.equals("午亥") || zhi.equals("亥午")) {
			HeChong hc = new HeChong();
			hc.setResults("午亥暗合水");
			hc.setWx("水");
			String[] arr = {"午","亥"};
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	
	/**
	 * 判断两个地支是否相冲
	 * @param zhi1 第一个地支
	 * @param zhi2 第二个地支
	 * @return
	 *
	 * 相冲：子午、卯酉、寅申、巳亥、辰戌、丑未
	 */
	public boolean isDiZhiXChong(String zhi1,String zhi2) { 
		// Compares two single branches against the six clash pairs in both orders. Because equals
		// is called on the literal, a null argument just fails every test and yields false instead
		// of throwing. It reads no instance field, so it also works after the no-argument
		// constructor.
		boolean falg = false;
		// 正序和 反序都要判断
		if( ("子".equals(zhi1) && "午".equals(zhi2)) || ("午".equals(zhi1) && "子".equals(zhi2)) ) {
			// Each match prints a line to standard output; the six pairs share no branch, so at
			// most one line is printed and the flag is set at most once.
			System.out.println("地支相冲：子午相沖");
			falg = true;
		}
		if( ("丑".equals(zhi1) && "未".equals(zhi2)) || ("未".equals(zhi1) && "丑".equals(zhi2)) ) {
			System.out.println("地支相冲：丑未相沖");
			falg = true;
		}
		if( ("寅".equals(zhi1) && "申".equals(zhi2)) || ("申".equals(zhi1) && "寅".equals(zhi2)) ) {
			System.out.println("地支相冲：寅申相沖");
			falg = true;
		}
		if( ("卯".equals(zhi1) && "酉".equals(zhi2)) || ("酉".equals(zhi1) && "卯".equals(zhi2)) ) {
			System.out.println("地支相冲：卯酉相沖");
			falg = true;
		}
		if( ("辰".equals(zhi1) && "戌".equals(zhi2)) || ("戌".equals(zhi1) && "辰".equals(zhi2)) ) {
			System.out.println("地支相冲：辰戌相沖");
			falg = true;
		}
		if( ("巳".equals(zhi1) && "亥".equals(zhi2)) || ("亥".equals(zhi1) && "巳".equals(zhi2)) ) {
			System.out.println("地支相冲：巳亥相沖");
			falg = true;
		}
		return falg;
	}
	
	
	/**
	 * 地支六破
	 * 子酉、卯午、申巳、寅亥、辰丑、未戌
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiXPo(String zhi) {
		// Six break pairs by presence, each independent, element empty. Some pairs recur in other
		// builders, 寅亥 as a combination and 申巳 as a combination and a punishment, so joined lists
		// can report one chart pair several times under different kinds.
		List<HeChong> list = new ArrayList<HeChong>();
		if (zhi.contains("子") && zhi.contains("酉")) {
			HeChong hc = new HeChong();
			String[] arr = {"子","酉"};
			hc.setResults("子酉相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("卯") && zhi.contains("午")) {
			HeChong hc = new HeChong();
			String[] arr = {"卯","午"};
			hc.setResults("卯午相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("申") && zhi.contains("巳")) {
			HeChong hc = new HeChong();
			String[] arr = {"申","巳"};
			hc.setResults("申巳相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("寅") && zhi.contains("亥")) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","亥"};
			hc.setResults("寅亥相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("辰") && zhi.contains("丑")) {
			HeChong hc = new HeChong();
			String[] arr = {"辰","丑"};
			hc.setResults("辰丑相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("未") && zhi.contains("戌")) {
			HeChong hc = new HeChong();
			String[] arr = {"未","戌"};
			hc.setResults("未戌相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	public List<HeChong> getLiuPo() {
		// Instance form over diZhi, included in getDzHeCongBase after the clashes.
		return this.diZhiXPo(this.diZhi);
	}
	public static List<HeChong> getLiuPo(String zhi) {
		// Static form over a caller string, used by getLiuZhuDiZhiHeChong.
		return diZhiXPo(zhi);
	}
	
	
	
	/**
	 * 地支相害即相穿
	 * 子未、丑午害、寅巳、卯辰、申亥、酉戌
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiXHai(String zhi) {
		// Six harm pairs by presence, each independent, element empty. For 子午未 this adds only
		// 子未相害, while the clash 子午 and the combination 午未 come from other builders.
		List<HeChong> list = new ArrayList<HeChong>();
		if (zhi.contains("子") && zhi.contains("未")) {
			HeChong hc = new HeChong();
			String[] arr = {"子","未"};
			hc.setResults("子未相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("丑") && zhi.contains("午")) {
			HeChong hc = new HeChong();
			String[] arr = {"丑","午"};
			hc.setResults("丑午相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("寅") && zhi.contains("巳")) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","巳"};
			hc.setResults("寅巳相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("卯") && zhi.contains("辰")) {
			HeChong hc = new HeChong();
			String[] arr = {"卯","辰"};
			hc.setResults("卯辰相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("申") && zhi.contains("亥")) {
			HeChong hc = new HeChong();
			String[] arr = {"申","亥"};
			hc.setResults("申亥相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if (zhi.contains("酉") && zhi.contains("戌")) {
			HeChong hc = new HeChong();
			String[] arr = {"酉","戌"};
			hc.setResults("酉戌相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	public List<HeChong> getLiuHai() {
		// Instance form over diZhi, appended after breaks in getDzHeCongBase.
		return this.diZhiXHai(this.diZhi);
	}
	public static List<HeChong> getLiuHai(String zhi) {
		// Static form for caller branch strings.
		return diZhiXHai(zhi);
	}
	
	/**
	 * 三刑 
	 * 寅巳 巳申、 丑戌 戌未 未丑、子卯
	 * 辰辰自刑 、午午自刑、酉酉自刑、亥亥自刑
	 * @param dizhi
	 * @return
	 */
	private static List<HeChong> diZhiXXing(String[] dizhi) {
		// Takes an array rather than a string because self-punishment needs counts, and contains
		// cannot tell one 辰 from two. The elements are first joined into zhi for the pair and
		// triple checks; getGZSum then counts exact element matches for 辰, 午, 酉 and 亥.
		StringBuffer buffer = new StringBuffer();
		for(String s: dizhi) {
			buffer.append(s);
		}
		// trim only strips whitespace at the two ends of the joined string; whitespace between
		// elements stays but does not affect the contains tests.
		String zhi = buffer.toString().trim();
		
		// Logging goes through android.util.Log, which ties this builder and getGZSum to the
		// Android runtime.
		Log.i("ChongKe", "查询的支" + zhi);
		List<HeChong> list = new ArrayList<HeChong>();
		// The full 寅巳申 triple replaces its pair records: with all three present one triple record
		// is added, otherwise each present pair is added on its own. So 寅巳申卯 gives one record,
		// while 寅巳 without 申 gives 寅巳相刑.
		if (zhi.contains("寅") && zhi.contains("巳") && zhi.contains("申")) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","巳","申"};
			hc.setResults("寅巳申相刑无恩之刑 ");
			hc.setWx("无恩之刑");
			hc.setGanzhi(arr);
			list.add(hc);
		} else {
			if (zhi.contains("寅") && zhi.contains("巳")) {
				HeChong hc = new HeChong();
				String[] arr = {"寅","巳"};
				hc.setResults("寅巳相刑");
				hc.setWx("无恩之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (zhi.contains("巳") && zhi.contains("申")) {
				HeChong hc = new HeChong();
				String[] arr = {"巳","申"};
				hc.setResults("巳申相刑");
				hc.setWx("无恩之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (zhi.contains("申") && zhi.contains("寅")) {
				HeChong hc = new HeChong();
				String[] arr = {"申","寅"};
				hc.setResults("申寅相刑");
				hc.setWx("无恩之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		
		
		// 子卯 belongs to no triple, so it is checked outside any else and can sit beside records
		// from either triple.
		if (zhi.contains("子") && zhi.contains("卯")) {
			HeChong hc = new HeChong();
			String[] arr = {"子","卯"};
			hc.setResults("子卯相刑");
			hc.setWx("无礼之刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		// 丑戌 戌未 未丑
		if (zhi.contains("丑") && zhi.contains("戌") && zhi.contains("未")) {
			// Same triple-or-pairs rule for 丑戌未. The pair arrays keep table order, so 戌未相刑 stores
			// {戌,未} even though the pair test ignores position.
			HeChong hc = new HeChong();
			String[] arr = {"丑","戌","未"};
			hc.setResults("丑戌未相刑持势之刑");
			hc.setWx("持势之刑");
			hc.setGanzhi(arr);
			list.add(hc);
		} else {
			if (zhi.contains("丑") && zhi.contains("戌")) {
				HeChong hc = new HeChong();
				String[] arr = {"丑","戌"};
				hc.setResults("丑戌相刑");
				hc.setWx("持势之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (zhi.contains("丑") && zhi.contains("未")) {
				HeChong hc = new HeChong();
				String[] arr = {"丑","未"};
				hc.setResults("丑未相刑");
				hc.setWx("持势之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (zhi.contains("未") && zhi.contains("戌")) {
				HeChong hc = new HeChong();
				String[] arr = {"戌","未"};
				hc.setResults("戌未相刑");
				hc.setWx("持势之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		// Counts use the original array, not zhi. For {辰,午,辰,子} the 辰 count is 2 and 辰辰自刑 is
		// added, while 午 with count 1 adds nothing; in these records the element field repeats the
		// result text.
		int result = 0;
		result = getGZSum(dizhi, "辰");
		if (result >= 2) {
			HeChong hc = new HeChong();
			String[] arr = {"辰","辰"};
			hc.setResults("辰辰自刑");
			hc.setWx("辰辰自刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		result = getGZSum(dizhi, "午");
		if (result >= 2) {
			HeChong hc = new HeChong();
			String[] arr = {"午","午"};
			hc.setResults("午午自刑");
			hc.setWx("午午自刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		result = getGZSum(dizhi, "酉");
		if (result >= 2) {
			HeChong hc = new HeChong();
			String[] arr = {"酉","酉"};
			hc.setResults("酉酉自刑");
			hc.setWx("酉酉自刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		result = getGZSum(dizhi, "亥");
		if (result >= 2) {
			HeChong hc = new HeChong();
			String[] arr = {"亥","亥"};
			hc.setResults("亥亥自刑");
			hc.setWx("亥亥自刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	public List<HeChong> getXiangXing() {
		// Rebuilds the four branch names from bz as an array, because the joined diZhi string
		// cannot feed the per-element counts that self-punishment needs.
		String[] dz = {bz.getNianZhi().getName(),
				bz.getYueZhi().getName(),
				bz.getRiZhi().getName(),
				bz.getShiZhi().getName()};
		return diZhiXXing(dz);
	}
	public static List<HeChong> getXiangXing(String[] dz) {
		// Static form; the caller supplies the array, and self-punishment is found only if each
		// element is a single branch name equal to 辰, 午, 酉 or 亥.
		return diZhiXXing(dz);
	}
	
	/**
	 * 地支相刑，按整串比较
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiXXing2(String zhi) {
		// Exact-match version. A three-branch zhi matches a triple only as a permutation of 寅巳申 or
		// 丑戌未, which also skips that triple's pair checks. A two-branch zhi can match one pair, 子卯
		// or a doubled branch. Since every check compares different strings, at most one record
		// comes back.
		List<HeChong> list = new ArrayList<HeChong>();
		// 寅巳、巳申、申寅   丑戌戌未未丑、子卯
		if( (zhi.equals("寅巳申") || zhi.equals("寅申巳") || zhi.equals("巳申寅") 
				|| zhi.equals("巳寅申") || zhi.equals("申寅巳") || zhi.equals("申巳寅")) ) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","巳","申"};
			hc.setResults("寅巳申相刑无恩之刑 ");
			hc.setWx("无恩之刑");
			hc.setGanzhi(arr);
			list.add(hc);
		} else {
			// 寅巳、巳寅两个字 之间的相刑
			if (zhi.equals("寅巳") || zhi.equals("巳寅")) {
				HeChong hc = new HeChong();
				String[] arr = {"寅","巳"};
				hc.setResults("寅巳相刑");
				hc.setWx("无恩之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (zhi.equals("巳申") || zhi.equals("申巳")) {
				HeChong hc = new HeChong();
				String[] arr = {"巳","申"};
				hc.setResults("巳申相刑");
				hc.setWx("无恩之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if (zhi.equals("申寅") || zhi.equals("寅申")) {
				HeChong hc = new HeChong();
				String[] arr = {"申","寅"};
				hc.setResults("申寅相刑");
				hc.setWx("无恩之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		// 子卯、卯子两个字 之间的相刑
		if( (zhi.equals("子卯") || zhi.equals("卯子")) ) {
			HeChong hc = new HeChong();
			String[] arr = {"子","卯"};
			hc.setResults("子卯相刑");
			hc.setWx("无礼之刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		// 丑戌 戌未 未丑
		if( (zhi.equals("丑戌未") || zhi.equals("丑未戌") || zhi.equals("戌未丑") 
				|| zhi.equals("戌丑未") || zhi.equals("未丑戌") || zhi.equals("未戌丑")) ) {
			HeChong hc = new HeChong();
			String[] arr = {"丑","戌","未"};
			hc.setResults("丑戌未相刑持势之刑");
			hc.setWx("持势之刑");
			hc.setGanzhi(arr);
			list.add(hc);
		} else {
			if( (zhi.equals("丑戌") || zhi.equals("戌丑")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"丑","戌"};
				hc.setResults("丑戌相刑");
				hc.setWx("持势之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if( (zhi.equals("丑未") || zhi.equals("未丑")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"丑","未"};
				hc.setResults("丑未相刑");
				hc.setWx("持势之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if( (zhi.equals("未戌") || zhi.equals("戌未")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"戌","未"};
				hc.setResults("戌未相刑");
				hc.setWx("持势之刑");
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		// 辰辰自刑 、午午自刑、酉酉自刑、亥亥自刑
		if( zhi.equals("辰辰")) {
			// Self-punishment here needs zhi to be exactly the doubled branch, such as 辰辰; no
			// counting is done, unlike diZhiXXing.
			HeChong hc = new HeChong();
			String[] arr = {"辰","辰"};
			hc.setResults("辰辰自刑");
			hc.setWx("辰辰自刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if( zhi.equals("午午")) {
			HeChong hc = new HeChong();
			String[] arr = {"午","午"};
			hc.setResults("午午自刑");
			hc.setWx("午午自刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if( zhi.equals("酉酉")) {
			HeChong hc = new HeChong();
			String[] arr = {"酉","酉"};
			hc.setResults("酉酉自刑");
			hc.setWx("酉酉自刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if( zhi.equals("亥亥")) {
			HeChong hc = new HeChong();
			String[] arr = {"亥","亥"};
			hc.setResults("亥亥自刑");
			hc.setWx("亥亥自刑");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		return list;
	}
	
	/**
	 * 查询 地支出现的次数
	 * @param arr 地支数组
	 * @param gz 查询的干支
	 * @return
	 */
	private static int getGZSum(String[] arr, String gz) {
		// Linear count of elements equal to gz. An empty array gives 0, and a null element throws
		// NullPointerException because equals is called on the element. For {午,子,午,酉} and 午 the
		// count is 2.
		int count = 0;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].equals(gz)) {
				count++;
			}
		}
		// Every count is logged, including zero, so diZhiXXing writes four count lines per call.
		Log.i("ChongKe", "地支" + gz + "计数：" + count);
		return count;
	}
	
	
	/**
	 * 返回 天干基本的相合数据，包括天干五合，天干相克
	 * @return
	 */
	public List<HeChong> getTgHeCongBase() {
		// Joins the chart's stem combinations and then its controls, in that order; clashes
		// between the chart's stems are not included here.
		List<HeChong> tgWuHe = this.getWuHe();	// 天干五合
		List<HeChong> tgXKe = this.getTgXiangKe(); 	// 天干相克
		List<HeChong> list = new ArrayList<HeChong>();
		// Both builders always return a list, so these checks only decide whether an empty list is
		// skipped.
		if(tgWuHe != null && tgWuHe.size() > 0)
			list.addAll(tgWuHe);
		if(tgXKe != null && tgXKe.size() > 0)
			list.addAll(tgXKe);
		
		return list;
	}
	
	
	/**
	 * 地支相合整理，返回地支所有合冲刑害
	 * @return
	 */
	public List<HeChong> getDzHeCongBase() {
		// Runs all seven contains-based branch builders on the chart's own branches. The list is
		// appended as combinations, three harmonies, clashes, breaks, harms, punishments, then
		// three meetings last, even though three meetings are computed second.
		List<HeChong> list = new ArrayList<HeChong>();
		List<HeChong> dzLiuHe = this.getLiuHe(); 			// 地支六合
		List<HeChong> dzSanHe = this.getSanHe();			// 三合
		List<HeChong> dzSanHui = this.getSanHui();			// 三会
		List<HeChong> dzLiuChong = this.getLiuChong();			// 六冲
		List<HeChong> dzLiuPo = this.getLiuPo(); 			// 六破
		List<HeChong> dzLiuHai = this.getLiuHai(); 			// 六害
		// Punishments come from bz through getXiangXing, not from diZhi, so self-punishment can be
		// detected even though diZhi collapses repeats.
		List<HeChong> dzXiangXing = this.getXiangXing();	// 相刑
		
		if(dzLiuHe != null && dzLiuHe.size() > 0)
			list.addAll(dzLiuHe);
		if(dzSanHe != null && dzSanHe.size() > 0)
			list.addAll(dzSanHe);
		if(dzLiuChong != null && dzLiuChong.size() > 0)
			list.addAll(dzLiuChong);
		if(dzLiuPo != null && dzLiuPo.size() > 0)
			list.addAll(dzLiuPo);
		if(dzLiuHai != null && dzLiuHai.size() > 0)
			list.addAll(dzLiuHai);
		if(dzXiangXing != null && dzXiangXing.size() > 0)
			list.addAll(dzXiangXing);
		if(dzSanHui != null && dzSanHui.size() > 0)
			list.addAll(dzSanHui);
		return list;
	}
	
	/**
	 * 描述:流月/流年天干相合相冲
	 * @param tiangan
	 * @return
	 */
	public static List<HeChong> getLiuZhuTGHeChong(String tiangan) {
		// Static and stateless: joins combinations, clashes and controls for any stem string, in
		// that order, and unlike getTgHeCongBase it includes clashes. For 甲庚 the list is 甲庚相冲 then
		// 庚克甲, with no combination.
		List<HeChong> tgWuHe = getWuHe(tiangan);				// 天干五合
		List<HeChong> tgCong = getTgXChong(tiangan); 			// 天干相冲
		List<HeChong> tgXKe = getTgXiangKe(tiangan); 			// 天干相克
		List<HeChong> list = new ArrayList<HeChong>();
		if(tgWuHe != null && tgWuHe.size() > 0)
			list.addAll(tgWuHe);
		if(tgCong != null && tgCong.size() > 0)
			list.addAll(tgCong);
		if(tgXKe != null && tgXKe.size() > 0)
			list.addAll(tgXKe);
		return list;
	}
	
	/**
	 * 描述 流月、流年 地支 相合情况、年月日时四柱中与流月流年地支有相合情况的地支
	 * @param dizhi 如四个字"午寅丑卯"
	 * @return
	 */
	public static List<HeChong> getLiuZhuDiZhiHeChong(String dizhi) {
		// Runs the seven contains-based builders on a caller string such as the four-character
		// example above. The list is appended as combinations, clashes, breaks, harms,
		// punishments, three harmonies, three meetings, which differs from getDzHeCongBase's
		// order.
		List<HeChong> list = new ArrayList<HeChong>();
		List<HeChong> dzLiuHe = getLiuHe(dizhi); 			// 地支六合
		List<HeChong> dzSanHe = getSanHe(dizhi);			// 三合
		List<HeChong> dzSanHui = getSanHui(dizhi);			// 三会
		List<HeChong> dzLiuChong = getLiuChong(dizhi);			// 六冲
		List<HeChong> dzLiuPo = getLiuPo(dizhi); 			// 六破
		List<HeChong> dzLiuHai = getLiuHai(dizhi); 			// 六害
		// Only punishments need an array, taken from StringUtils.getStringToArr2; self-punishment
		// is found only if that array holds single branch names that getGZSum can match exactly.
		List<HeChong> dzXiangXing = getXiangXing(StringUtils.getStringToArr2(dizhi));	// 相刑
		
		if(dzLiuHe != null && dzLiuHe.size() > 0)
			list.addAll(dzLiuHe);
		if(dzLiuChong != null && dzLiuChong.size() > 0)
			list.addAll(dzLiuChong);
		if(dzLiuPo != null && dzLiuPo.size() > 0)
			list.addAll(dzLiuPo);
		if(dzLiuHai != null && dzLiuHai.size() > 0)
			list.addAll(dzLiuHai);
		if(dzXiangXing != null && dzXiangXing.size() > 0)
			list.addAll(dzXiangXing);
		if(dzSanHe != null && dzSanHe.size() > 0)
			list.addAll(dzSanHe);
		if(dzSanHui != null && dzSanHui.size() > 0)
			list.addAll(dzSanHui);
		return list;
	}
	
	/**
	 * 描述：三会--三方合，按整串比较
	 * 
	 * - 三会  （方合）
	 * 寅卯辰、巳午未、申酉戌、亥子丑
	  *亥子丑》北方水、寅卯辰》东方木、巳午未》南方火、申酉戌》西方金
	 */
	private static List<HeChong> diZhiSanHui2(String zhi) {
		// Exact-match three-meeting check: zhi must be one of the six orderings of a triple, so
		// only a three-character string can match, and at most one record results.
		List<HeChong> list = new ArrayList<HeChong>();
		// 亥子丑》北方水
		if(zhi.equals("亥子丑") || zhi.equals("亥丑子") || zhi.equals("子丑亥")
				|| zhi.equals("子亥丑") || zhi.equals("丑亥子") || zhi.equals("丑子亥")) {
			HeChong hc = new HeChong();
			String[] arr = {"亥","子","丑"};
			hc.setResults("亥子丑三会北方水");
			hc.setWx("水");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		// 寅卯辰》东方木
		if(zhi.equals("寅卯辰") || zhi.equals("寅辰卯") || zhi.equals("卯辰寅")
				|| zhi.equals("卯寅辰") || zhi.equals("辰寅卯") || zhi.equals("辰卯寅")) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","卯","辰"};
			hc.setResults("寅卯辰三会东方木");
			hc.setWx("木");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		// 巳午未》南方火
		if(zhi.equals("巳午未") || zhi.equals("巳未午") || zhi.equals("午未巳")
				|| zhi.equals("午巳未") || zhi.equals("未巳午") || zhi.equals("未午巳")) {
			HeChong hc = new HeChong();
			String[] arr = {"巳","午","未"};
			hc.setResults("巳午未三会南方火");
			hc.setWx("火");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		// 申酉戌》西方金
		if(zhi.equals("申酉戌") || zhi.equals("申戌酉") || zhi.equals("酉戌申")
				|| zhi.equals("酉申戌") || zhi.equals("戌申酉") || zhi.equals("戌酉申")) {
			HeChong hc = new HeChong();
			String[] arr = {"申","酉","戌"};
			hc.setResults("申酉戌三会西方金");
			hc.setWx("金");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	
	
	/**
	 * 地支相冲
	 * - 六冲
	 * 子午、丑未、寅申、卯酉、辰戌、巳亥
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiXCong(String zhi) {
		// Six clash pairs by presence, each independent, element empty. For 子午卯酉 both 子午相冲 and
		// 卯酉相冲 are added, in table order.
		List<HeChong> list = new ArrayList<HeChong>();
		if(zhi.contains("子") && zhi.contains("午")) {
			HeChong hc = new HeChong();
			String[] arr = {"子","午"};
			hc.setResults("子午相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.contains("丑") && zhi.contains("未")) {
			HeChong hc = new HeChong();
			String[] arr = {"丑","未"};
			hc.setResults("丑未相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.contains("寅") && zhi.contains("申")) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","申"};
			hc.setResults("寅申相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.contains("卯") && zhi.contains("酉")) {
			HeChong hc = new HeChong();
			String[] arr = {"卯","酉"};
			hc.setResults("卯酉相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.contains("辰") && zhi.contains("戌")) {
			HeChong hc = new HeChong();
			String[] arr = {"辰","戌"};
			hc.setResults("辰戌相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.contains("巳") && zhi.contains("亥")) {
			HeChong hc = new HeChong();
			String[] arr = {"巳","亥"};
			hc.setResults("巳亥相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	/**
	 * 六冲，判断四柱地支
	 * 子午、丑未、寅申、卯酉、辰戌、巳亥
	 * @return
	 */
	public List<HeChong> getLiuChong() {
		// Instance form over diZhi, appended after three harmonies in getDzHeCongBase.
		return this.diZhiXCong(this.diZhi);
	}
	
	/**
	 * 六冲
	 * 子午、丑未、寅申、卯酉、辰戌、巳亥
	 * @param zhi
	 * @return
	 */
	public static List<HeChong> getLiuChong(String zhi) {
		// Static form over a caller string, used by getLiuZhuDiZhiHeChong.
		return diZhiXCong(zhi);
	}
	
	/**
	 * 地支相冲，每次只能传入两个地支，
	 * 子午、丑未、寅申、卯酉、辰戌、巳亥
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiXCong2(String zhi) {
		// Exact two-branch clash check in either order; the six pairs are distinct strings, so
		// zero or one record results and any longer string yields none.
		List<HeChong> list = new ArrayList<HeChong>();
		if(zhi.equals("子午") || zhi.equals("午子") ) {
			HeChong hc = new HeChong();
			String[] arr = {"子","午"};
			hc.setResults("子午相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("丑未") || zhi.equals("未丑") ) {
			HeChong hc = new HeChong();
			String[] arr = {"丑","未"};
			hc.setResults("丑未相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("寅申") || zhi.equals("申寅") ) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","申"};
			hc.setResults("寅申相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("卯酉") || zhi.equals("酉卯") ) {
			HeChong hc = new HeChong();
			String[] arr = {"卯","酉"};
			hc.setResults("卯酉相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("辰戌") || zhi.equals("戌辰") ) {
			HeChong hc = new HeChong();
			String[] arr = {"辰","戌"};
			hc.setResults("辰戌相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("巳亥") || zhi.equals("亥巳") ) {
			HeChong hc = new HeChong();
			String[] arr = {"巳","亥"};
			hc.setResults("巳亥相冲");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	
	/**
	 * 地支三会
	 * 寅卯辰、巳午未、申酉戌、亥子丑
	 * @param dizhi
	 * @return
	 */
	public static List<HeChong> getSanHui(String dizhi) {
		// Delegates to the presence-based builder, not diZhiSanHui2, so any string that contains
		// the three branches matches, whatever its length or order.
		return diZhiSanHui(dizhi);
	}
	
	public List<HeChong> getSanHui() {
		// Instance form over diZhi; getDzHeCongBase computes it second but appends it last.
		return diZhiSanHui(diZhi);
	}
	
	/**
	 * 地支三会
	 * 寅卯辰》东方木、巳午未》南方火、申酉戌》西方金
	 * 亥子丑》北方水 、
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiSanHui(String zhi) {
		// Each triple needs all three branches anywhere in zhi, and unlike diZhiSanHe a partial
		// pair counts for nothing. The triples share no branch, so a string can match more than
		// one only if it holds at least six distinct branches.
		List<HeChong> list = new ArrayList<HeChong>();
		// 亥子丑》北方水
		if(zhi.contains("亥") && zhi.contains("子") && zhi.contains("丑")) {
			HeChong hc = new HeChong();
			String[] arr = {"亥","子","丑"};
			hc.setResults("亥子丑三会北方水");
			hc.setWx("水");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		// 寅卯辰》东方木
		if(zhi.contains("寅") && zhi.contains("卯") && zhi.contains("辰")) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","卯","辰"};
			hc.setResults("寅卯辰三会东方木");
			hc.setWx("木");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		// 巳午未》南方火
		if(zhi.contains("巳") && zhi.contains("午") && zhi.contains("未")) {
			HeChong hc = new HeChong();
			String[] arr = {"巳","午","未"};
			hc.setResults("巳午未三会南方火");
			hc.setWx("火");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		
		// 申酉戌》西方金
		if(zhi.contains("申") && zhi.contains("酉") && zhi.contains("戌")) {
			HeChong hc = new HeChong();
			String[] arr = {"申","酉","戌"};
			hc.setResults("申酉戌三会西方金");
			hc.setWx("金");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	
	/**
	 * 地支六破
	 * - 六破  子酉、卯午、申巳、寅亥、辰丑、未戌
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiXPo2(String zhi) {
		// Exact two-branch break check in either order; zero or one record.
		List<HeChong> list = new ArrayList<HeChong>();
		if(zhi.equals("子酉") || zhi.equals("酉子") ) {
			HeChong hc = new HeChong();
			String[] arr = {"子","酉"};
			hc.setResults("子酉相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("卯午") || zhi.equals("午卯") ) {
			HeChong hc = new HeChong();
			String[] arr = {"卯","午"};
			hc.setResults("卯午相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("申巳") || zhi.equals("巳申") ) {
			HeChong hc = new HeChong();
			String[] arr = {"申","巳"};
			hc.setResults("申巳相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("寅亥") || zhi.equals("亥寅") ) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","亥"};
			hc.setResults("寅亥相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("辰丑") || zhi.equals("丑辰") ) {
			HeChong hc = new HeChong();
			String[] arr = {"辰","丑"};
			hc.setResults("辰丑相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("未戌") || zhi.equals("戌未") ) {
			HeChong hc = new HeChong();
			String[] arr = {"未","戌"};
			hc.setResults("未戌相破");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	/**
	 * 地支相害即相穿，每次只能传入两个地支
	 * 子未、丑午害、寅巳、卯辰、申亥、酉戌
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiXHai2(String zhi) {
		// Exact two-branch harm check in either order; zero or one record, and any string longer
		// than two branches yields none.
		List<HeChong> list = new ArrayList<HeChong>();
		if(zhi.equals("子未") || zhi.equals("未子") ) {
			HeChong hc = new HeChong();
			String[] arr = {"子","未"};
			hc.setResults("子未相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("丑午") || zhi.equals("午丑") ) {
			HeChong hc = new HeChong();
			String[] arr = {"丑","午"};
			hc.setResults("丑午相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("寅巳") || zhi.equals("巳寅") ) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","巳"};
			hc.setResults("寅巳相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("卯辰") || zhi.equals("辰卯") ) {
			HeChong hc = new HeChong();
			String[] arr = {"卯","辰"};
			hc.setResults("卯辰相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("申亥") || zhi.equals("亥申") ) {
			HeChong hc = new HeChong();
			String[] arr = {"申","亥"};
			hc.setResults("申亥相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		if(zhi.equals("酉戌") || zhi.equals("戌酉") ) {
			HeChong hc = new HeChong();
			String[] arr = {"酉","戌"};
			hc.setResults("酉戌相害");
			hc.setWx("");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	}
	
	/**
	 * 地支三合
	 * 亥卯未（木局）、寅午戌（火局）、巳酉丑（金局）、申子辰（水局）
	 */
	private static List<HeChong> diZhiSanHe(String zhi) {
		List<HeChong> list = new ArrayList<HeChong>();
		// -----申子辰（水局）
		if(zhi.contains("申") && zhi.contains("子") && zhi.contains("辰")) {
			// For each of the four frames, an if/else-if chain adds at most one record: the full
			// triple if all three branches are present, otherwise whichever single pair is
			// present. With one branch missing only one pair can remain, so no other case exists.
			// Pairs that lack the middle branch, 申辰, 巳丑, 寅戌, 亥未, are labelled 拱合, the others 半合.
			// Example 申子午卯 gives only 申子可半合水局.
			HeChong hc = new HeChong();
			String[] arr = {"申","子","辰"};
			hc.setResults("申子辰合为水局");
			hc.setWx("水");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(zhi.contains("申") && zhi.contains("子") && !zhi.contains("辰")) {
			HeChong hc = new HeChong();
			String[] arr = {"申","子"};
			hc.setResults("申子可半合水局");
			hc.setWx("水");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(zhi.contains("申") && !zhi.contains("子") && zhi.contains("辰")) {
			HeChong hc = new HeChong();
			String[] arr = {"申","辰"};
			hc.setResults("申辰可拱合水局");
			hc.setWx("水");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(!zhi.contains("申") && zhi.contains("子") && zhi.contains("辰")) {
			HeChong hc = new HeChong();
			String[] arr = {"子","辰"};
			hc.setResults("子辰可半合水局");
			hc.setWx("水");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		// -----巳酉丑（金局）
		if(zhi.contains("巳") && zhi.contains("酉") && zhi.contains("丑")) {
			HeChong hc = new HeChong();
			String[] arr = {"巳","酉","丑"};
			hc.setResults("巳酉丑合为金局");
			hc.setWx("金");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(!zhi.contains("巳") && zhi.contains("酉") && zhi.contains("丑")) {
			HeChong hc = new HeChong();
			String[] arr = {"酉","丑"};
			hc.setResults("酉丑可半合金局");
			hc.setWx("金");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(zhi.contains("巳") && !zhi.contains("酉") && zhi.contains("丑")) {
			HeChong hc = new HeChong();
			String[] arr = {"巳","丑"};
			hc.setResults("巳丑可拱合金局");
			hc.setWx("金");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(zhi.contains("巳") && zhi.contains("酉") && !zhi.contains("丑")) {
			HeChong hc = new HeChong();
			String[] arr = {"巳","酉"};
			hc.setResults("巳酉可半合金局");
			hc.setWx("金");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		// -----寅午戌（火局）
		if(zhi.contains("寅") && zhi.contains("午") && zhi.contains("戌")) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","午","戌"};
			hc.setResults("寅午戌合为火局");
			hc.setWx("火");
			hc.setGanzhi(arr);
			list.add(hc);
		}else if(!zhi.contains("寅") && zhi.contains("午") && zhi.contains("戌")) {
			HeChong hc = new HeChong();
			String[] arr = {"午","戌"};
			hc.setResults("午戌可半合火局");
			hc.setWx("火");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(zhi.contains("寅") && !zhi.contains("午") && zhi.contains("戌")) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","戌"};
			hc.setResults("寅戌可拱合火局");
			hc.setWx("火");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(zhi.contains("寅") && zhi.contains("午") && !zhi.contains("戌")) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","午"};
			hc.setResults("寅午可半合火局");
			hc.setWx("火");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		// -----亥卯未（木局）
		if(zhi.contains("亥") && zhi.contains("卯") && zhi.contains("未")) {
			HeChong hc = new HeChong();
			String[] arr = {"亥","卯","未"};
			hc.setResults("亥卯未合为木局");
			hc.setWx("木");
			hc.setGanzhi(arr);
			list.add(hc);
		}else if(!zhi.contains("亥") && zhi.contains("卯") && zhi.contains("未")) {
			HeChong hc = new HeChong();
			String[] arr = {"卯","未"};
			hc.setResults("卯未可半合木局");
			hc.setWx("木");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(zhi.contains("亥") && !zhi.contains("卯") && zhi.contains("未")) {
			HeChong hc = new HeChong();
			String[] arr = {"亥","未"};
			hc.setResults("亥未可拱合木局");
			hc.setWx("木");
			hc.setGanzhi(arr);
			list.add(hc);
		} else if(zhi.contains("亥") && zhi.contains("卯") && !zhi.contains("未")) {
			HeChong hc = new HeChong();
			String[] arr = {"亥","卯"};
			hc.setResults("亥卯可半合木局");
			hc.setWx("木");
			hc.setGanzhi(arr);
			list.add(hc);
		}
		return list;
	} 
	
	
	
	/**
	 * 地支三合，判断四柱地支
	 * 亥卯未（木局）、寅午戌（火局）、巳酉丑（金局）、申子辰（水局）
	 * @return
	 */
	public List<HeChong> getSanHe() {
		// Instance form over diZhi, appended second in getDzHeCongBase.
		return diZhiSanHe(this.diZhi);
	}
	
	/**
	 * 地支三合
	 * 亥卯未（木局）、寅午戌（火局）、巳酉丑（金局）、申子辰（水局）
	 * @param zhi
	 * @return
	 */
	public static List<HeChong> getSanHe(String zhi) {
		// Static form over a caller string, appended after punishments in getLiuZhuDiZhiHeChong.
		return diZhiSanHe(zhi);
	}
	
	
	
	/**
	 * 地支三合及半合、拱合，按整串比较
	 * 亥卯未（木局）、寅午戌（火局）、巳酉丑（金局）、申子辰（水局）
	 * @param zhi
	 * @return
	 */
	private static List<HeChong> diZhiSanHe2(String zhi) {
		// Exact-match version with the same labels: a permutation of a full triple gives that
		// triple; otherwise a two-branch string in either order can give one pair record. Every
		// check is a whole-string comparison against a different value, so the result has at most
		// one record.
		List<HeChong> list = new ArrayList<HeChong>();
		// -----申子辰（水局）
		if( (zhi.equals("申子辰") || zhi.equals("子辰申") || zhi.equals("辰子申") 
				|| zhi.equals("辰申子") || zhi.equals("子申辰")|| zhi.equals("申辰子"))) {
			HeChong hc = new HeChong();
			String[] arr = {"申","子","辰"};
			hc.setResults("申子辰合为水局");
			hc.setWx("水");
			hc.setGanzhi(arr);
			list.add(hc);
		} else  {
			if( (zhi.equals("申子") || zhi.equals("子申")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"申","子"};
				hc.setResults("申子可半合水局");
				hc.setWx("水");
				hc.setGanzhi(arr);
				list.add(hc);
			} 
			if( (zhi.equals("申辰") || zhi.equals("辰申")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"申","辰"};
				hc.setResults("申辰可拱合水局");
				hc.setWx("水");
				hc.setGanzhi(arr);
				list.add(hc);
			} 
			if( (zhi.equals("子辰") || zhi.equals("辰子")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"子","辰"};
				hc.setResults("子辰可半合水局");
				hc.setWx("水");
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		// -----巳酉丑（金局）
		if( (zhi.equals("巳酉丑") || zhi.equals("巳丑酉") || zhi.equals("酉丑巳") 
				|| zhi.equals("酉巳丑") || zhi.equals("丑巳酉")|| zhi.equals("丑酉巳"))) {
			HeChong hc = new HeChong();
			String[] arr = {"巳","酉","丑"};
			hc.setResults("巳酉丑合为金局");
			hc.setWx("金");
			hc.setGanzhi(arr);
			list.add(hc);
		} else {
			if( (zhi.equals("酉丑") || zhi.equals("丑酉")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"酉","丑"};
				hc.setResults("酉丑可半合金局");
				hc.setWx("金");
				hc.setGanzhi(arr);
				list.add(hc);
			} 
			if( (zhi.equals("巳丑") || zhi.equals("丑巳")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"巳","丑"};
				hc.setResults("巳丑可拱合金局");
				hc.setWx("金");
				hc.setGanzhi(arr);
				list.add(hc);
			} 
			if( (zhi.equals("巳酉") || zhi.equals("酉巳")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"巳","酉"};
				hc.setResults("巳酉可半合金局");
				hc.setWx("金");
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		// -----寅午戌（火局）
		if( (zhi.equals("寅午戌") || zhi.equals("寅戌午") || zhi.equals("午戌寅") 
				|| zhi.equals("午寅戌") || zhi.equals("戌寅午")|| zhi.equals("戌午寅"))) {
			HeChong hc = new HeChong();
			String[] arr = {"寅","午","戌"};
			hc.setResults("寅午戌合为火局");
			hc.setWx("火");
			hc.setGanzhi(arr);
			list.add(hc);
		} else  {
			if( (zhi.equals("午戌") || zhi.equals("戌午")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"午","戌"};
				hc.setResults("午戌可半合火局");
				hc.setWx("火");
				hc.setGanzhi(arr);
				list.add(hc);
			} 
			if( (zhi.equals("寅戌") || zhi.equals("戌寅")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"寅","戌"};
				hc.setResults("寅戌可拱合火局");
				hc.setWx("火");
				hc.setGanzhi(arr);
				list.add(hc);
			} 
			if( (zhi.equals("寅午") || zhi.equals("午寅")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"寅","午"};
				hc.setResults("寅午可半合火局");
				hc.setWx("火");
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		
		// -----亥卯未（木局）
		if( (zhi.equals("亥卯未") || zhi.equals("亥未卯") || zhi.equals("卯未亥") 
				|| zhi.equals("卯亥未") || zhi.equals("未亥卯")|| zhi.equals("未卯亥"))) {
			HeChong hc = new HeChong();
			String[] arr = {"亥","卯","未"};
			hc.setResults("亥卯未合为木局");
			hc.setWx("木");
			hc.setGanzhi(arr);
			list.add(hc);
		} else  {
			if( (zhi.equals("卯未") || zhi.equals("未卯")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"卯","未"};
				hc.setResults("卯未可半合木局");
				hc.setWx("木");
				hc.setGanzhi(arr);
				list.add(hc);
			} 
			if( (zhi.equals("亥未") || zhi.equals("未亥")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"亥","未"};
				hc.setResults("亥未可拱合木局");
				hc.setWx("木");
				hc.setGanzhi(arr);
				list.add(hc);
			}
			if( (zhi.equals("亥卯") || zhi.equals("卯亥")) ) {
				HeChong hc = new HeChong();
				String[] arr = {"亥","卯"};
				hc.setResults("亥卯可半合木局");
				hc.setWx("木");
				hc.setGanzhi(arr);
				list.add(hc);
			}
		}
		return list;
	} 
	
	/**
	 * 按整串比较地支的合冲刑害，返回全部结果
	 * @param dizhi
	 * @return
	 */
	public static List<HeChong> getDiZhiHeChongForView(String dizhi) {
		// Runs all seven exact-match builders on one string. Each compares the whole string, so
		// one two-branch string can be reported by several of them: 巳申 gives 巳申合化水, 申巳相破 and 巳申相刑,
		// appended as combination, clash, break, harm, punishment, three harmonies, three
		// meetings. A four-branch string matches nothing.
		List<HeChong> list = new ArrayList<HeChong>();
		List<HeChong> dzLiuHe = diZhiLiuHe2(dizhi); 			// 地支六合
		List<HeChong> dzSanHe = diZhiSanHe2(dizhi);			// 三合
		List<HeChong> dzSanHui = diZhiSanHui2(dizhi);			// 三会
		List<HeChong> dzLiuChong = diZhiXCong2(dizhi);			// 六冲
		List<HeChong> dzLiuPo = diZhiXPo2(dizhi); 			// 六破
		List<HeChong> dzLiuHai = diZhiXHai2(dizhi); 			// 六害
		List<HeChong> dzXiangXing = diZhiXXing2(dizhi);	// 相刑
		
		if(dzLiuHe != null && dzLiuHe.size() > 0)
			list.addAll(dzLiuHe);
		if(dzLiuChong != null && dzLiuChong.size() > 0)
			list.addAll(dzLiuChong);
		if(dzLiuPo != null && dzLiuPo.size() > 0)
			list.addAll(dzLiuPo);
		if(dzLiuHai != null && dzLiuHai.size() > 0)
			list.addAll(dzLiuHai);
		if(dzXiangXing != null && dzXiangXing.size() > 0)
			list.addAll(dzXiangXing);
		if(dzSanHe != null && dzSanHe.size() > 0)
			list.addAll(dzSanHe);
		if(dzSanHui != null && dzSanHui.size() > 0)
			list.addAll(dzSanHui);
		return list;
	}

}
