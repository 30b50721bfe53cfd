/*
 * Shows the table of contents of one of six books and opens a chosen chapter in
 * XueTangResultActivity. onCreate reads the book index and title from the launching Intent,
 * initView binds the title bar and list, then setData fills them; initView must run first because
 * setData writes to the views it looks up. The book index stored in type selects both the row of
 * chapter labels that menuAdapter shows and the path prefix that getFilePath uses, so those two
 * arrays must stay in the same order. Tapping row n opens the file named prefix + "menu" + (n+1) +
 * ".txt", passing along the book title.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Which book is shown is fixed in onCreate from the Intent; nothing else changes type or book_name
 * afterwards.
 */
public class BookMenuActivity extends Activity{
	
	/**
	 * List whose rows are the chapter labels of the selected book; a row click opens that chapter.
	 */
	private ListView book_menu_list;
	/**
	 * Right-hand button of the shared title bar, hidden on this screen.
	 */
	private Button title_rb;
	/**
	 * Left-hand title bar button; pressing it finishes the activity and returns to the previous
	 * screen.
	 */
	private ImageButton include_title2_lbt;
	private TextView title;
	/**
	 * Book name from the "XTTitle" extra. It becomes null if the extra is missing, which setData
	 * handles, and it is forwarded unchanged to each opened chapter.
	 */
	private String book_name = "";
	/**
	 * Book index from the "XTId" extra. It must lie in 0 to 5 because it indexes both six-entry
	 * arrays below.
	 */
	private int type = 0;

	/**
	 * Path prefixes, one per book and indexed by type. Each ends with an underscore so getFilePath
	 * can append "menuN.txt"; for example, index 2 with the first chapter gives
	 * "books/2/book03/book03_menu1.txt".
	 */
	private String[] base_path = {
			"books/2/book01/book01_",
	 		"books/2/book02/book02_",
	 		"books/2/book03/book03_",
	 		"books/2/book04/book04_",
	 		"books/2/book05/book05_",
	 		"books/2/book06/book06_"
	};
	
	/**
	 * Chapter labels per book, in the same order as base_path; the rows hold 83, 23, 15, 23, 290
	 * and 63 labels. A row with n labels leads to files menu1.txt through menuN.txt, numbered by
	 * list position rather than by the number written inside the label.
	 */
	private String[][] menuTexts = {
			{
				"1.五干属阳喜合，五干属阴喜冲。",
				"2.论天干地支暗藏总诀",
				"3.论五行生剋制化",
				"4.论日为主",
				"5.论月令",
				"6.论太岁吉凶",
				"7.论征太岁",
				"8.论大运",
				"9.论疾病",
				"10.论性情",
				"11.干支体象——天干",
				"12.干支体象——地支",
				"13.论伤官",
				"14.伤官说",
				"15.论食神",
				"16.论正财",
				"17.论偏财",
				"18.正官论",
				"19.论偏官",
				"20.论七杀",
				"21.论官星太过",
				"22.论官杀混杂要制伏",
				"23.论印綬",
				"24.论倒食",
				"25.论劫财",
				"26.神煞——论阳刃",
				"27.论日刃",
				"28.论日贵",
				"29.论日德",
				"30.论魁罡",
				"31.论金神",
				"32.六亲总篇",
				"33.论父",
				"34.论母",
				"35.论兄弟姊妹",
				"36.论妻妾",
				"37.论子息",
				"38.论小儿",
				"39.论小儿关煞",
				"40.论妇人总诀",
				"41.阴命赋",
				"42.女命总断歌",
				"43.女命富贵贫贱篇",
				"44.滚浪桃花",
				"45.女命贵格",
				"46.女命贱格",
				"47.子平举要歌",
				"48.详解定真论",
				"49.喜忌篇",
				"50.继善篇",
				"51.看命入式",
				"52.神趣八法",
				"53.杂论口诀",
				"54.群兴论",
				"55.论兴亡",
				"56.《宝法》第一",
				"57.《宝法》第二",
				"58.寸金搜髓论",
				"59.论命细法",
				"60.心镜歌",
				"61.妖祥赋",
				"62.络绎赋",
				"63.相心赋",
				"64.玄机赋",
				"65.幽微赋",
				"66.金玉赋",
				"67.碧渊赋",
				"68.造微论",
				"69.人鑑论",
				"70.爱憎赋",
				"71.万金赋",
				"72.挈要捷驰玄妙诀",
				"73.渊源集说",
				"74.子平百章论科甲歌",
				"75.四言独步",
				"76.身弱论",
				"77.弃命从杀论",
				"78.五言独步",
				"79.五行生剋赋",
				"80.珞琭子消息赋",
				"81.论八字撮要法",
				"82.格局生死引用",
				"83.会要命书说"
			},
			{
				"1.初探九宫盲派命理",
				"2.《子平真诠》原序",
				"3.论用神",
				"4.论用神变化",
				"5.论论用神纯杂",
				"6.论杂气如何取用",
				"7.论四吉神能破格",
				"8.论四凶神能成格",
				"9.论用神成败救应",
				"10.论用神因成得败因败得成",
				"11.论生克先后分吉凶",
				"12.论用神格局高低一",
				"13.论用神格局高低二",
				"14.论用神配气候得失",
				"15.论用神配气候得失",
				"16.论用神配气候得失",
				"17.论相神要紧",
				"18.论时说拘泥格局",
				"19.论星辰无关格局",
				"20.论时说以讹传讹",
				"21.论阳刃格",
				"22.论干支",
				"23.论阴阳生克"
			},
			{
				"1.五行总论",
				"2.论木",
				"3.论甲木",
				"4.论乙木",
				"5.论丙火",
				"6.论丁火",
				"7.论土",
				"8.论戊土",
				"9.论己土",
				"10.论金",
				"12.论庚金",
				"12.论辛金",
				"13.论水",
				"14.论壬水",
				"15.论癸水",
			},
			{
				"1.杨叔和序",
				"2.骆经畲序",
				"3.顾乃平序",
				"4.韦千里自序",
				"5.起例问答",
				"6.天干篇",
				"7.地支篇",
				"8.人元篇",
				"9.五行篇",
				"10.强弱篇",
				"11.六神篇",
				"12.格局篇",
				"13.外格篇",
				"14.运限篇",
				"15.流年篇",
				"16.月建篇",
				"17.六亲篇",
				"18.女命篇",
				"19.富贵吉寿篇",
				"20.贫贱凶夭篇",
				"21.补充篇",
				"22.评断篇",
				"23.应运篇",
			},
			{
				"1.卷一·论五行生成",
				"2.卷一·论五行生克",
				"3.卷一·论支干源流",
				"4.卷一·总论纳音",
				"5.卷一·论纳音取象",
				"6.卷一·释六十甲子性质吉凶",
				"7.卷二·论天干阴阳生死",
				"8.卷二·论地支",
				"9.卷二·十干分配天文",
				"10.卷二·十二支分配地理",
				"11.卷二·论地支属相",
				"12.卷二·论人元司事",
				"13.卷二·论四时节气",
				"14.卷二·论五行旺相休囚死并寄生十二宫",
				"15.卷二·论遁月日时",
				"16.卷二·论年月日时",
				"17.卷二·论胎元",
				"18.卷二·论坐命官",
				"19.卷二·论大运",
				"20.卷二·论小运",
				"21.卷二·论太岁",
				"22.卷二·总论岁运",
				"23.卷二·论十干合",
				"24.卷二·论进交退伏",
				"25.卷二·论十干化气",
				"26.卷二·论支元六合",
				"27.卷二·论支元三合",
				"28.卷二·论将星华盖",
				"29.卷二·论咸池",
				"30.卷二·论六害",
				"31.卷二·论三刑",
				"32.卷二·论冲击",
				"33.卷三·论十干禄",
				"34.卷三·论金舆",
				"35.卷三·论驿马",
				"36.卷三·总论禄马",
				"37.卷三·论天乙贵人",
				"38.卷三·论三奇",
				"39.卷三·论天月德",
				"40.卷三·论太极贵",
				"41.卷三·论学堂词馆",
				"42.卷三·论正印",
				"43.卷三·论德秀",
				"44.卷三·论劫煞亡神",
				"45.卷三·论羊刃",
				"46.卷三·论空亡",
				"47.卷三·论元辰",
				"48.卷三·论暗金的煞",
				"49.卷三·论灾煞",
				"50.卷三·论六厄",
				"51.卷三·论勾绞",
				"52.卷三·论孤辰寡宿",
				"53.卷三·论天罗地网",
				"54.卷三·论十恶大败",
				"55.卷三·总论诸神煞",
				"56.卷四·论十干坐支兼得月时及行运吉凶",
				"57.卷四·论十二月支得日干吉凶",
				"58.卷四·论五行时地分野吉凶",
				"59.卷五·论古人立印食官财名义",
				"60.卷五·论正官",
				"61.卷五·天福贵人",
				"62.卷五·天元作禄",
				"63.卷五·岁德正官",
				"64.卷五·时上正官",
				"65.卷五·官印禄库",
				"66.卷五·相刑遇贵",
				"67.卷五·三合遇贵",
				"68.卷五·金木间隔",
				"69.卷五·水火既济",
				"70.卷五·金火相成",
				"71.卷五·论偏官",
				"72.卷五·天元坐煞",
				"73.卷五·时上一位贵",
				"74.卷五·年上七煞",
				"75.卷五·官煞混杂",
				"76.卷五·专禄要制",
				"77.卷五·弃命从煞",
				"78.卷五·官煞去留杂论",
				"79.卷六·壬骑龙背",
				"80.卷六·子遥巳禄",
				"81.卷六·丑遥巳禄",
				"82.卷六·冲合禄马",
				"83.卷六·破官",
				"84.卷六·飞财",
				"85.卷六·破财",
				"86.卷六·虎午奔巳",
				"87.卷六·羊击猪蛇",
				"88.卷六·六阴朝阳",
				"89.卷六·六乙鼠贵",
				"90.卷六·日禄归时",
				"91.卷六·拱禄拱贵",
				"92.卷六·冲禄",
				"93.卷六·六壬趋艮",
				"94.卷六·六甲趋干",
				"95.卷六·财官双美",
				"96.卷六·日贵日德",
				"97.卷六·魁罡",
				"98.卷六·福德秀气",
				"99.卷六·禄元互换",
				"100.卷六·子午双包",
				"101.卷六·青龙伏形",
				"102.卷六·白虎持势",
				"103.卷六·朱雀乘风",
				"104.卷六·玄武当权",
				"105.卷六·勾陈得位",
				"106.卷六·还魂借气",
				"107.卷六·八专禄旺",
				"108.卷六·曲直",
				"109.卷六·炎上",
				"110.卷六·从革",
				"111.卷六·润下",
				"112.卷六·稼穑",
				"113.卷六·土局润下",
				"114.卷六·金白水清",
				"115.卷六·木火交辉",
				"116.卷六·火金铸印",
				"117.卷六·火土夹杂",
				"118.卷六·墓煞",
				"119.卷六·四位纯全",
				"120.卷六·一气生成",
				"121.卷六·背禄逐马",
				"122.卷六·十干十二年生大贵人例",
				"123.卷六·论正财",
				"124.卷六·岁带正马",
				"125.卷六·时带正马",
				"126.卷六·财旺生官",
				"127.卷六·天元坐财",
				"128.卷六·论偏财",
				"129.卷六·时上偏财",
				"130.卷六·弃命从财",
				"131.卷六·日坐天财",
				"132.卷六·偏正财合论",
				"133.卷六·论印绶",
				"134.卷六·时逢生印",
				"135.卷六·胞胎逢印绶",
				"136.卷六·弃印就财",
				"137.卷六·论倒食",
				"138.卷六·论杂气",
				"139.卷六·附论墓运",
				"140.卷六·论伤官",
				"141.卷六·论食神",
				"142.卷六·飞天禄马",
				"143.卷六·倒冲禄",
				"144.卷六·福星贵人",
				"145.卷六·食神同窠",
				"146.卷六·食神带合",
				"147.卷六·红鸾天印",
				"148.卷六·墨池涌泉",
				"149.卷六·论阳刃",
				"150.卷六·论建禄",
				"151.卷七·论性情相貌",
				"152.卷七·论疾病先知五脏六腑所属干支",
				"153.卷七·论女命",
				"154.卷七·纯和清贵",
				"155.卷七·浊滥娼淫",
				"156.卷七·旺夫克子",
				"157.卷七·旺子伤夫",
				"158.卷七·伤夫克子",
				"159.卷七·安静守分",
				"160.卷七·横夭少年",
				"161.卷七·福寿两备",
				"162.卷七·正偏自处",
				"163.卷七·招嫁不定",
				"164.卷七·总歌",
				"165.卷七·论小儿",
				"166.卷七·论六亲",
				"167.卷七·定妇人孕生男女",
				"168.卷八·六甲日甲子时断",
				"169.卷八·六甲日乙丑时断",
				"170.卷八·六甲日丙寅时断",
				"171.卷八·六甲日丁卯时断",
				"172.卷八·六甲日戊辰时断",
				"173.卷八·六甲日己巳时断",
				"174.卷八·六甲日庚午时断",
				"175.卷八·六甲日辛未时断",
				"176.卷八·六甲日壬申时断",
				"177.卷八·六甲日癸酉时断",
				"178.卷八·六甲日甲戌时断",
				"179.卷八·六甲日乙亥时断",
				"180.卷八·六乙日丙子时断",
				"181.卷八·六乙日丁丑时断",
				"182.卷八·六乙日戊寅时断",
				"183.卷八·六乙日己卯时断",
				"184.卷八·六乙日庚辰时断",
				"185.卷八·六乙日辛巳时断",
				"186.卷八·六乙日壬午时断",
				"187.卷八·六乙日癸未时断",
				"188.卷八·六乙日甲申时断",
				"189.卷八·六乙日乙酉时断",
				"190.卷八·六乙日丙戌时断",
				"191.卷八·六乙日丁亥时断",
				"192.卷八·六丙日戊子时断",
				"193.卷八·六丙日己丑时断",
				"194.卷八·六丙日庚寅时断",
				"195.卷八·六丙日辛卯时断",
				"196.卷八·六丙日壬辰时断",
				"197.卷八·六丙日癸巳时断",
				"198.卷八·六丙日甲午时断",
				"199.卷八·六丙日乙未时断",
				"200.卷八·六丙日丙申时断",
				"201.卷八·六丙日丁酉时断",
				"202.卷八·六丙日戊戌时断",
				"203.卷八·六丙日己亥时断",
				"204.卷八·六丁日庚子时断",
				"205.卷八·六丁日辛丑时断",
				"206.卷八·六丁日壬寅时断",
				"207.卷八·六丁日癸卯时断",
				"208.卷八·六丁日甲辰时断",
				"209.卷八·六丁日乙巳时断",
				"210.卷八·六丁日丙午时断",
				"211.卷八·六丁日丁未时断",
				"212.卷八·六丁日戊申时断",
				"213.卷八·六丁日己酉时断",
				"214.卷八·六丁日庚戌时断",
				"215.卷八·六丁日辛亥时断",
				"216.卷八·六戊日壬子时断",
				"217.卷八·六戊日癸丑时断",
				"218.卷八·六戊日甲寅时断",
				"219.卷八·六戊日乙卯时断",
				"220.卷八·六戊日丙辰时断",
				"221.卷八·六戊日丁巳时断",
				"222.卷八·六戊日戊午时断",
				"223.卷八·六戊日己未时断",
				"224.卷八·六戊日庚申时断",
				"225.卷八·六戊日辛酉时断",
				"226.卷八·六戊日壬戌时断",
				"227.卷八·六戊日癸亥时断",
				"228.卷九·六己日甲子时断",
				"229.卷九·六己日乙丑时断",
				"230.卷九·六己日丙寅时断",
				"231.卷九·六己日丁卯时断",
				"232.卷九·六己日戊辰时断",
				"233.卷九·六己日己巳时断",
				"234.卷九·六己日庚午时断",
				"235.卷九·六己日辛未时断",
				"236.卷九·六己日壬申时断",
				"237.卷九·六己日癸酉时断",
				"238.卷九·六己日甲戌时断",
				"239.卷九·六己日乙亥时断",
				"240.卷九·六庚日丙子时断",
				"241.卷九·六庚日丁丑时断",
				"242.卷九·六庚日戊寅时断",
				"243.卷九·六庚日己卯时断",
				"244.卷九·六庚日庚辰时断",
				"245.卷九·六庚日辛巳时断",
				"246.卷九·六庚日壬午时断",
				"247.卷九·六庚日癸未时断",
				"248.卷九·六庚日甲申时断",
				"249.卷九·六庚日乙酉时断",
				"250.卷九·六庚日丙戌时断",
				"251.卷九·六庚日丁亥时断",
				"252.卷九·六辛日戊子时断",
				"253.卷九·六辛日己丑时断",
				"254.卷九·六辛日庚寅时断",
				"255.卷九·六辛日辛卯时断",
				"256.卷九·六辛日壬辰时断",
				"257.卷九·六辛日癸巳时断",
				"258.卷九·六辛日甲午时断",
				"259.卷九·六辛日乙未时断",
				"260.卷九·六辛日丙申时断",
				"261.卷九·六辛日丁酉时断",
				"262.卷九·六辛日戊戌时断",
				"263.卷九·六辛日己亥时断",
				"264.卷九·六壬日庚子时断",
				"265.卷九·六壬日辛丑时断",
				"266.卷九·六壬日壬寅时断",
				"267.卷九·六壬日癸卯时断",
				"268.卷九·六壬日甲辰时断",
				"269.卷九·六壬日乙巳时断",
				"270.卷九·六壬日丙午时断",
				"271.卷九·六壬日丁未时断",
				"272.卷九·六壬日戊申时断",
				"273.卷九·六壬日己酉时断",
				"274.卷九·六壬日庚戌时断",
				"275.卷九·六壬日辛亥时断",
				"276.卷九·六癸日壬子时断",
				"277.卷九·六癸日癸丑时断",
				"278.卷九·六癸日甲寅时断",
				"279.卷九·六癸日乙卯时断",
				"280.卷九·六癸日丙辰时断",
				"281.卷九·六癸日丁巳时断",
				"282.卷九·六癸日戊午时断",
				"283.卷九·六癸日己未时断",
				"284.卷九·六癸日庚申时断",
				"285.卷九·六癸日辛酉时断",
				"286.卷九·六癸日壬戌时断",
				"287.卷九·六癸日癸亥时断",
				"288.卷十·看命口诀",
				"289.卷十·巫咸撮要",
				"290.卷十·玉井奥诀"
			},
			{
				"一、天道",
				"二、地道",
				"三、人道",
				"四、知命",
				"五、理气",
				"六、配合",
				"七、天干",
				"八、地支",
				"九、干支总论",
				"十、形象",
				"十一、方局",
				"十二、八格",
				"十三、体用",
				"十四、精神",
				"十五、月令",
				"十六、生时",
				"十七、衰旺",
				"十八、中和",
				"十九、源流",
				"二十、通关",
				"二十一、官杀",
				"二十二、伤官",
				"二十三、清气",
				"二十四、浊气",
				"二十五、真神",
				"二十六、假神",
				"二十七、刚柔",
				"二十八、顺逆",
				"二十九、寒暖",
				"三十、燥湿",
				"三十一、隐显",
				"三十二、众寡",
				"三十三、震兑",
				"三十四、坎离",
				"三十五、夫妻",
				"三十六、子女",
				"三十七、父母",
				"三十八、兄弟",
				"三十九、何知章",
				"四十、女命章",
				"四十一、小儿",
				"四十二、才德",
				"四十三、奋郁",
				"四十四、恩怨",
				"四十五、闲神",
				"四十六、从象",
				"四十七、化象",
				"四十八、假从",
				"四十九、假化",
				"五十、顺局",
				"五十一、反局",
				"五十二、战局",
				"五十三、合局",
				"五十四、君象",
				"五十五、臣象",
				"五十六、母象",
				"五十七、子象",
				"五十八、性情",
				"五十九、疾病",
				"六十、出身",
				"六十一、地位",
				"六十二、岁运",
				"六十三、贞元"
			}
	};
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_bookmenu_view); 
		//取得传入参数 type:书籍类别 book_name:书名
		Intent intent = getIntent();
		// A missing extra yields 0, which selects the first book.
		type = intent.getIntExtra("XTId", 0);
		book_name = intent.getStringExtra("XTTitle");
		//初始化内部控件
		initView();
		//向界面填充数据
		setData();
	}
	
/**
 * Looks up the title bar controls and the list, then attaches the listeners. The click listener
 * reads type and book_name at click time, after onCreate has set them.
 */
private void initView() {
        title_rb = (Button) findViewById(R.id.include_title2_rbt);
        title_rb.setVisibility(View.GONE);
	    include_title2_lbt = (ImageButton)findViewById(R.id.include_title2_lbt);
	    include_title2_lbt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
	    });
	    title = (TextView)findViewById(R.id.include_title2_text);
	    book_menu_list = (ListView)findViewById(R.id.book_menu_list);
	    // The third listener argument is the zero-based row position despite its name; getFilePath
	    // turns it into a one-based file number.
	    book_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int id,
					long rowId) {
				Intent intent = new Intent();
				// Each chapter opens as a new activity on top of this one, so going back returns
				// to this menu.
				intent.setClass(BookMenuActivity.this, XueTangResultActivity.class);
				intent.putExtra("XTPath", getFilePath(id));
				intent.putExtra("XTTitle", book_name);
				// The receiver always gets the fixed value 1 under "type", whatever this
				// activity's own type field holds.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
	}

	/**
	 * Requires initView to have run first; otherwise title and book_menu_list are still null here.
	 */
	private void setData(){
		// A missing extra (null) and an empty string both fall back to the generic heading.
		if(this.book_name == null || this.book_name.isEmpty()){
			title.setText("八字学堂");
		} else {
			title.setText(this.book_name);
		}
		// The adapter keeps a reference to the selected row of menuTexts and reads labels straight
		// from it.
		this.book_menu_list.setAdapter(new menuAdapter(this.menuTexts[this.type]));
	}
	
	/**
	 * Worked example: type 0 and position 4 give _id 5 and the path
	 * "books/2/book01/book01_menu5.txt". Only the string is built here; no check is made that the
	 * file exists.
	 */
	private String getFilePath(int id){
		int _id = id + 1;
		String path = this.base_path[this.type];
		String temp = "menu"+_id+".txt";
		path += temp;
		return path;
	}
	
	/**
	 * 列表适配器
	 */
	private class menuAdapter extends BaseAdapter {
		private String[] arr;
		private LayoutInflater inflate;
		/**
		 * Gets the inflater once from the enclosing activity's system services and reuses it for
		 * every row.
		 */
		public menuAdapter(String[] arr) {
			this.arr = arr;
			this.inflate = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// Both branches yield the array length, so an empty row of labels shows an empty list.
			return this.arr.length>0 ? this.arr.length : 0;
		}
		@Override
		public Object getItem(int position) {
			// For an empty array this returns the Integer 0 instead of a label; otherwise it
			// returns the label string at position.
			return this.arr.length>0 ? this.arr[position] : 0;
		}
		@Override
		public long getItemId(int position) {
			// The row id equals the position, which is also what onItemClick receives as rowId.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;	
			// A new row is inflated only when no recycled view is offered. Recycled rows carry
			// their ViewHolder as a tag, so findViewById runs once per row view rather than once
			// per bind.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = this.inflate.inflate(R.layout.item_xuetang, null); 
				holder.item = (TextView)convertView.findViewById(R.id.xuetang_item_text);
				convertView.setTag(holder);   
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			// The text is set on every call because a recycled view still shows the label of the
			// row it last displayed.
			holder.item.setText(this.arr[position]);
			return convertView;
		}
		/**
		 * 列表项
		 */
		private class ViewHolder {
			/**
			 * Cached label view for one row, set once when that row view is inflated.
			 */
			private TextView item;
		}
	}
	
}
