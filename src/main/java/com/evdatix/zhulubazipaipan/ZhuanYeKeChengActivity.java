/*
 * Shows the article titles of one course category and opens the tapped article in
 * WebResultActivity. onCreate reads the category title and index from the launching intent, then
 * init wires the back button, the title text, a list adapter over the matching row of getMenu, and
 * a button that copies a string resource to the clipboard and tries to open WeChat. The click
 * handler builds each article address from the category index and the 1-based list position, so a
 * title's place in its row decides which page it opens.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.adapter.ZhuanYeKeChengAdapter;
import com.evdatix.utils.LogUtils;

public class ZhuanYeKeChengActivity extends Activity {
	private ImageButton include_title2_lbt;
	private Button title_rb;
	private TextView titlev;
	private ListView zy_menu_list;

	private ZhuanYeKeChengAdapter adapter;

	private ImageView btn_copy_wxgzh;

	/**
	 * Prefix for categories 0 to 8; api2 below serves categories 9 and up.
	 */
	private String api = "https://articles-a.example/BaseArtical";
	private String api2 = "https://articles-b.example/artical/2020/";
	/**
	 * Appended after the article number as the page suffix, not used as a root.
	 */
	private String rootUrl = ".html";
	private String title = "专业漫画知识";
	/**
	 * Index into getMenu, read from the "zy_type" extra; it must be 0 to 11 because getMenu has
	 * twelve rows, or init throws ArrayIndexOutOfBoundsException.
	 */
	private int type = 0;

	/**
	 * Each row lists one category's titles in page order; row index equals the category index and
	 * the title's position plus one is its page number.
	 */
	private String[][] getMenu = {
			{ "八字基础知识--倒背如流", "快速认识八字--最简单", "从零开始学八字（二）：阴阳", "从零开始学八字（三）：五行知识",
					"从零开始学八字（四）：干支知识上篇", "从零开始学八字（五）：干支知识中篇", "从零开始学八字（六）：干支知识下篇", "从零开始学八字（七）：十神基础",
					"从零开始学八字（八）：正官之初级含义和象法", "从零开始学八字（九）：七杀之初级含义和象法", "从零开始学八字（十）：正印之初级含义和象法",
					"从零开始学八字（十一）：偏印之初级含义和象法", "从零开始学八字（十二）：正财之初级含义和象法", "从零开始学八字（十三）：偏财之初级含义和象法",
					"从零开始学八字（十四）：食神之初级含义和象法", "从零开始学八字（十五）：伤官之初级含义和象法", "从零开始学八字（十六）：比肩之初级含义和象法",
					"从零开始学八字（十七）：劫财阳刃之初级含义和象法", "从零开始学八字（十八）：十神初级含义和象法学习总结", "从零开始学八字（十九）：论十干合", "从零开始学八字（二十）：地支六合",
					"从零开始学八字（二一）：地支三合", "从零开始学八字（二二）：地支六冲", "从零开始学八字（二三）：地支三刑", "从零开始学八字（二四）：地支暗合",
					"从零开始学八字（二五）：地支六害", "从零开始学八字（二六）：地支三会", "从零开始学八字（二七）：地支墓库", "从零开始学八字（二八）：刑冲合会穿破墓总结",
					"从零开始学八字（二九）：格局开篇", "从零开始学八字（三十）：命理格局的部分观点解释", "从零开始学八字（三一）：正官格概述", "从零开始学八字（三二）：七杀格概述",
					"从零开始学八字（三三）：印格概述", "从零开始学八字（三四）：财格概述", "从零开始学八字（三五）：食神格概述", "从零开始学八字（三六）：伤官格概述",
					"从零开始学八字（三七）：阳刃格概述", "从零开始学八字（三八）：建禄格月劫概述", "从零开始学八字（三九）：外格概述", "从零开始学八字（四十）：外格之井栏斜叉、壬骑龙背",
					"从零开始学八字（四一）：外格之子遥巳禄、丑遥巳禄", "从零开始学八字（四二）：外格之刑合得禄、冲合禄马", "从零开始学八字（四三）：外格之虎午奔巳、羊击猪蛇",
					"从零开始学八字（四四）：外格之六阴朝阳、六乙鼠贵、日禄归时", "从零始学八字（四五）：外格之金神、日贵、日德、魁罡", "从零开始学八字（四六）： 长生诀",
					"从零开始学八字（四七）： 正官格举例", "从零开始学八字（四八）： 七杀格举例", "从零开始学八字（四九）：印格举例",
					"从零开始学八字（五十）： 财格举例", "从零开始学八字（五一）： 食神格举例" },
			{ "流年祈福篇（上篇）", "流年祈福篇（下篇）-讲解流年技法" },
			{ "八字案例（一）：被强暴过的女人", "八字案例（二）：手指骨折", "八字案例（三）：肺病一例", "八字案例（四）：抑郁症", "八字案例（五）：警察",
					"八字案例（六）：离婚女人", "八字案例（七）--艰苦奋斗", "八字案例（八）--见鬼了" },
			{ "格局概要", "命理格局及周边（干货）", "格局章-正官格（上）", "格局章-正官格（下）", "格局章-印格", "格局章-财格", "格局章-食神格", "格局章-伤官",
					"格局章-建禄格", "格局章-阳刃格", "格局章-七杀格" },
			{ "神煞--序", "神煞-咸池（桃花煞）", "一对能杀人的神煞-亡神劫煞", "很丑很委屈的神煞—元辰", "奔波不停的神煞--驿马", "神煞--将星", "掀起你的盖头来—华盖",
					"开启学霸模式—学堂词馆", "论空亡（一名天中煞对宫，即孤虚煞）", "论孤辰寡宿及隔角杀", "勾绞煞", "天下第一贵人--天乙贵人", "天月二德", "暗金的煞",
					"神煞什锦" },
			{ "情色命理", "情色命理之六十甲子相见欢（一）", "情色命理之六十甲子相见欢（二）", "情色命理之六十甲子相见欢（三）", "情色命理之六十甲子相见欢（四）",
					"情色命理之六十甲子相见欢（五）--完结篇", "情色命理之六十甲子相见欢（六）--真正完结篇" },
			{ "八字如何看健康与疾病（引导篇）", "八字如何看健康与疾病（筑基篇）", "八字如何看健康与疾病（进阶篇）", "八字如何看健康与疾病（实例篇）" },
			{ "戊戌开篇-简评六十甲子戊戌流年运气（甲子旬）", "简评六十甲子戊戌流年运气（甲寅旬）", "简评六十甲子戊戌流年运气（甲辰旬）", "简评六十甲子戊戌流年运气（甲午旬）",
					"简评六十甲子戊戌流年运气（甲申旬）", "简评六十甲子戊戌流年运气（甲戌旬）" },
			{ "大师，再见", "六亲生克之起源", "2016断命小结", "写在清明之后的一小断文字" },
			{ "八字命理：八字中称呼的严重误区", "八字命理——暗箭伤人", "八字预测人事应该要考虑到的重要问题", "初论八字之“合”与功用", "从三会的义理说开去", "地支动静纵谈",
					"宫位冲击与铁口直断", "官杀混杂详论", "简论清用", "解读阴阳五行", "了解你的命运，提早规划人生", "论今人不知命理", "论绝处逢生", "论日元根处受伤", "论五行平衡以及土五行的辨别",
					"剖腹产与八字命理", "如今八字命理界理论的种种误区（一）", "如今八字命理界理论种种误区（二）", "十二长生诀奥妙", "事业职业（一）", "事业职业论（二）",
					"体用论在八字中的理解和应用", "天干关系精解（一）", "歪理之杂说", "形意子平命理学", "抑郁症命理初探", "阴阳学说在八字命理预测中的理解与运用", "杂气墓库真解",
					"长生决之“长生”揭秘", "正官无法成为用神却有可能成为相神、喜神", "执迷不悟，究竟孰之过？", "醉醒子《气象篇》注解（一）", "醉醒子《气象篇》注解（二）" },
			{ "印格食神生财逆局，难成大富", "一则凶命之“推敲”", "一则饱受争议之命例之阐释", "一个难度颇大，挑战大师神经的八字命局论述", "一代清官吴官正", "也说说刘翔八字",
					"我对澹然居士提供的一则命例的格局思考", "旺而成势者，其势必不可逆", "王全安嫖妓与张雨绮之克夫——八字论男女", "晚清重臣曾国藩——命理解读", "阮玲玉",
					"如何分析离婚的命例", "日元意向之典型案例", "人生处在低级阶段的命", "棋行天下董明珠", "七杀有制，扭转乾坤", "七杀无制，犹抱虎而眠", "女命食伤旺盛带杀，婚姻不幸",
					"南浔刘锦藻", "命理解读富士康郭台铭", "两个类似的富命", "近代三大命理大家八字之正解", "几个丁火日元的典型案例", "孩子八字证明姚晨有过堕胎流产史",
					"官星已废，劫财作祟", "官杀连天，并非当杀看", "从人生不遇到亿万富翁", "从革格杂财，见印不贵", "从八字上看方舟子这些年的是与非", "此命必然非死不可吗？",
					"财格印食冲突，难免矛盾纠结", "财格配印，食神生财技艺扬名", "比劫争财，食神成格。", "（一）命例大点评", "（二）命例大点评" },
			{ "一．论十干十二支", "二、论阴阳生克", "三、论阴阳生死", "五、论十干合而不合", "六、论十干得时不旺失时不弱", "七、论刑冲会合解法", "八、论用神",
					"九、论用神章（后续）", "十、论用神成败救应", "《子平真诠》论天干五合之解析（一）", "《子平真诠》天干五合之解析（二）", "《子平真诠》论墓库刑冲之说解析" } };

	/**
	 * Only nine letters, so categories 9 to 11 reuse A to C under api2 via type - 9.
	 */
	private String[] types = { "A", "B", "C", "D", "E", "F", "G", "H", "I" };

	/**
	 * 如果有安装微信才尝试打开
	 */
	private void getWechatApi() {
		// Starts WeChat's launcher screen by explicit component; if WeChat is absent the exception
		// is swallowed, so copy still succeeds silently.
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Needed because the target belongs to another app and should open in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * 复制内容到剪贴板并打开微信
	 */
	public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Leading and trailing whitespace is trimmed before the text reaches the clipboard.
		cmb.setText(content.trim());
		getWechatApi();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuanyekecheng_view);

		// A missing extra yields null here, replacing the default title.
		title = getIntent().getStringExtra("zy_title");
		type = getIntent().getIntExtra("zy_type", 0);

		// Must run after setContentView, since init looks up views from that layout.
		init();
	}

	/**
	 * Lets the anonymous listeners pass the activity as a Context, where this would mean the
	 * listener.
	 */
	private Activity getActivity() {
		return this;
	}

	private void init() {
		include_title2_lbt = (ImageButton) findViewById(R.id.include_title2_lbt);
		include_title2_lbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title_rb = (Button) findViewById(R.id.include_title2_rbt);
		// The shared title bar's right button has no use on this screen.
		title_rb.setVisibility(View.GONE);
		titlev = (TextView) findViewById(R.id.include_title2_text);
		titlev.setText(title);

		zy_menu_list = (ListView) findViewById(R.id.zy_menu_list);
		// The adapter gets only this category's row, so list positions map directly to that row's
		// titles.
		adapter = new ZhuanYeKeChengAdapter(this, getMenu[type]);
		zy_menu_list.setAdapter(adapter);
		zy_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String url;
				// 前九类在旧地址下，其余类别在新地址下重新从 A 开始编号
				if (type <= 8) {
					url = api + types[type] + (position + 1) + rootUrl;
				} else {
					url = api2 + types[type - 9] + (position + 1) + rootUrl;
				}

				Intent intent = new Intent();
				intent.setClass(ZhuanYeKeChengActivity.this, WebResultActivity.class);
				intent.putExtra("url", url);
				// The built address travels as the "url" extra together with webType 2.
				intent.putExtra("webType", 2);

				startActivity(intent);
			}
		});

		btn_copy_wxgzh = (ImageView) findViewById(R.id.btn_copy_wxgzh);
		btn_copy_wxgzh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Copies the account name stored in the wx_gzh string, then opens WeChat if it can
				// be found.
				copy(getResources().getString(R.string.wx_gzh), getActivity());

				// The toast appears whether or not WeChat could be launched.
				LogUtils.showCenterToast(getActivity(), "复制微信公众号成功！");
			}
		});
	}

}
