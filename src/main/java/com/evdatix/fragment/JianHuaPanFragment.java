/*
 * Shows a simplified BaZi chart, taken from the PaiPan data that XiPanActivity holds, as a table
 * of columns for the flow month, flow year, luck pillar and the four natal pillars, plus grids of
 * luck pillars, years and months. onCreateView runs in a fixed order: it finds the current month
 * branch from the system time, groups the post-qiyun years with getDataLY, binds views, picks the
 * current luck pillar and year in getDYLiuNianNow, fills the static rows, and finally rebuilds the
 * flow months. After that, clicks on the luck, year and month grids and on the 小运 cell all write
 * the shared now_dayun, now_liunian, dyIndex and lnIndex fields. Each click then refills its
 * column and recomputes the stem and branch relations in setTgDzCh. A toggle swaps the three
 * flowing columns for 胎元, 命宫 and 身宫 and restores them when it is switched off.
 */
package com.evdatix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdatix.adapter.DaYunAdapter;
import com.evdatix.adapter.DaYunShenShaAdapter;
import com.evdatix.adapter.LiuNianAdapter;
import com.evdatix.adapter.LiuYueAdapter;
import com.evdatix.bean.BZ;
import com.evdatix.bean.BZ2;
import com.evdatix.bean.DaYun;
import com.evdatix.bean.GanZhi;
import com.evdatix.bean.HeChong;
import com.evdatix.bean.HeChong2;
import com.evdatix.bean.LiuNian;
import com.evdatix.bean.Lunar;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.WuXing;
import com.evdatix.bean.XYLiuN;
import com.evdatix.paipan.utils.BaseLunar;
import com.evdatix.paipan.utils.ChongAndSKe;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.paipan.utils.GetJieQiJson;
import com.evdatix.paipan.utils.GetLiuNian;
import com.evdatix.paipan.utils.GetShenSha;
import com.evdatix.paipan.utils.MingGTaiY;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeUtil;
import com.evdatix.utils.Util;
import com.evdatix.view.MyShenShaDialog;
import com.evdatix.zhulubazipaipan.HeChongGuanXiActivity;
import com.evdatix.zhulubazipaipan.R;
import com.evdatix.zhulubazipaipan.WebResultActivity;
import com.evdatix.zhulubazipaipan.XiPanActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Listens for clicks on the two relation buttons itself; the grid, toggle and 小运 listeners are
 * inner classes that share this fragment's fields.
 */
public class JianHuaPanFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, so every instance and getScrollView-style static access share the last chart loaded;
	 * it is assigned in onCreateView before any fill method runs, and every fill method
	 * dereferences it without a null check.
	 */
	private static PaiPan pp;

	private TextView jh_qiankun, jh_name, jh_lunar_time, jh_solar_time,
			jh_zizuo_one, jh_zizuo_two, jh_zizuo_three, jh_zizuo_four,
			jh_zizuo_five, jh_zizuo_six;
	private ImageView jh_animal;
	private TextView jh_ln_sui;

	private TextView jh_ly_gan, jh_ln_gan, jh_dy_gan, jh_nian_gan, jh_yue_gan,
			jh_ri_gan, jh_shi_gan;
	private TextView jh_ly_zhi, jh_ln_zhi, jh_dy_zhi, jh_nian_zhi, jh_yue_zhi,
			jh_ri_zhi, jh_shi_zhi, jh_ly_zhuxing, jh_ln_zhuxing, jh_dy_zhuxing,
			jh_nz_zhuxing, jh_yz_zhuxing, jh_rz_zhuxing, jh_sz_zhuxing;
	private TextView jh_ly_xy, jh_ln_xy, jh_dy_xy, jh_nz_xy, jh_yz_xy,
			jh_rz_xy, jh_sz_xy;
	private TextView jh_ly_nayin, jh_ln_nayin, jh_dy_nayin, jh_nianzhu_nayin,
			jh_yuezhu_nayin, jh_rizhu_nayin, jh_shizhu_nayin;
	private TextView jh_hh_title, jh_ln_title, jh_ly_title, jh_dy_title,
			jh_nz_title, jh_yz_title, jh_rz_title, jh_sz_title;
	private ImageButton jh_tgdz_lybt,jh_tgdz_lybt2;

	private TextView jh_ly_cg1, jh_ly_cg1_ss, jh_ly_cg2, jh_ly_cg2_ss,
			jh_ly_cg3, jh_ly_cg3_ss;
	private TextView jh_ln_cg1, jh_ln_cg1_ss, jh_ln_cg2, jh_ln_cg2_ss,
			jh_ln_cg3, jh_ln_cg3_ss;
	private TextView jh_dy_cg1, jh_dy_cg1_ss, jh_dy_cg2, jh_dy_cg2_ss,
			jh_dy_cg3, jh_dy_cg3_ss;
	private TextView jh_nian_cg1, jh_nian_cg1_ss, jh_nian_cg2, jh_nian_cg2_ss,
			jh_nian_cg3, jh_nian_cg3_ss;
	private TextView jh_yue_cg1, jh_yue_cg1_ss, jh_yue_cg2, jh_yue_cg2_ss,
			jh_yue_cg3, jh_yue_cg3_ss;
	private TextView jh_ri_cg1, jh_ri_cg1_ss, jh_ri_cg2, jh_ri_cg2_ss,
			jh_ri_cg3, jh_ri_cg3_ss;
	private TextView jh_shi_cg1, jh_shi_cg1_ss, jh_shi_cg2, jh_shi_cg2_ss,
			jh_shi_cg3, jh_shi_cg3_ss;
	private TextView jh_dz_hc, jh_tg_hc;

	/**
	 * Each list holds exactly three cells in hidden-stem order 1, 2, 3, so the fill methods can
	 * index them as 0..2 in step with the stem array they receive.
	 */
	private List<TextView> jh_ly_cg_list, jh_ln_cg_list, jh_dy_cg_list,
			jh_n_cg_list, jh_y_cg_list, jh_r_cg_list, jh_s_cg_list;
	private List<TextView> jh_ly_ss_list, jh_ln_ss_list, jh_dy_ss_list,
			jh_n_ss_list, jh_y_ss_list, jh_r_ss_list, jh_s_ss_list;
	/**
	 * Cells of the flow-month column, shown or hidden together in viewShowOrNot according to the
	 * flow-month preference.
	 */
	private List<TextView> jh_ly_view_list;
	/**
	 * The table rows whose weight sum switches between 8 and 7 when the flow-month column is shown
	 * or hidden.
	 */
	private List<TableRow> jh_tr_view_list;

	private TextView jh_kongw_zero, jh_kongw_one, jh_kongw_two, jh_kongw_three,
			jh_kongw_four, jh_kongw_five, jh_kongw_six, jh_zizuo_zero;
	private LinearLayout jh_ly_cg, jh_time_v;
	
	private LinearLayout dayun_title_block, liunian_title_block,
			liunyue_title_block,jh_liunian_shensha_view,jh_dayun_shensha_view,jh_sizhu_shensha_view;
	private RelativeLayout jh_animal_view,jh_ln_shensha,jh_sizhu_shensha_listview,jh_dayun_shensha_listview;

	private TableRow jh_tr_title, jh_tr_zhuxing, jh_tr_gan, jh_tr_zhi, jh_tr_cg,
			jh_kw_view, jh_nayin_view, jh_zizuo_view, jh_xingyun_view;

//	《四柱命局信息》
	private TextView jh_wx_wang,jh_wx_xiang,jh_wx_xiu,jh_wx_qiu,jh_wx_si;

//	《大运查看模块》
	private TextView jh_txt_kongwang, jh_xy_nian, jh_xy_sui, jh_xy_xiao,
			jh_xy_yun, jh_qiyun_miaoshu, jh_jiaoyun_miaoshu;
	private RelativeLayout jh_base_msg_view;
	private LinearLayout jh_xy_bt, jh_xy_bts;
	private GridView jh_dayun_gridview, jh_xiaoyun_gridview,
			jh_liuyue_gridview;
	private static ScrollView jh_pan_scrollview;

	private DaYunAdapter dyAdapter;
	private LiuNianAdapter lnAdapter;
	private LiuYueAdapter lyAdapter;
	private DaYunShenShaAdapter dySSAdapter,liunianSSAdapter,sizhuSSAdapter;
	/**
	 * -1 in both means the chart is on the pre-qiyun 小运 years; otherwise dyIndex selects a group
	 * in lnList and a pillar in pp.getDaYun(), and lnIndex the year within that group, so a click
	 * on the same luck pillar can restore the year selection.
	 */
	private int dyIndex = -1, lnIndex = -1; // 标记当前所在大运流年的位置
	/**
	 * nowYear starts as the calendar year and is lowered by one in getDYLiuNianNow when isNewYear
	 * is false; nowMonth is 1-based, matching the position of nowMonthZhi in ly_zhi.
	 */
	private int nowYear = 0, nowMonth = 1;
	private String nowMonthZhi = ""; // 当前月份的地支
	private boolean isNewYear = false;
	/**
	 * Filled once by getDataLY before initView; group i is shown when luck pillar i is clicked, so
	 * its order has to line up with pp.getDaYun().getDaYun().
	 */
	private List<List<XYLiuN>> lnList = new ArrayList<List<XYLiuN>>(); // 按大运分组的起运后流年
	private String tag = "JH";
	
	private LayoutInflater inflater;
	
	private View _gobview;
	float _scale;
	int _k_width;
	
	/**
	 * Rewritten in full by setLiuZhuGanZhi on every setTgDzCh call.
	 */
	private BZ lzBz = new BZ(); // 流主八字 原始八字加流年 大运 后的八字
	
	private MyShenShaDialog ssDialog;
	
	/**
	 * Read once from preferences in onCreateView; they decide whether pillar, hidden-stem and flow
	 * cells are coloured by CommonClass.setGanZhiValueAndColor.
	 */
	private boolean hasGZColor=true,hasCGColor=true,hasLYColor=true;
	
//	加入流月开关
	private ToggleButton btn_tms;
	/**
	 * Month branches in flow-month order, starting at 寅; index i is flow month i+1, so 子 at index
	 * 10 is month 11. The same order feeds getLiuYueZhiShiShen.
	 */
	private String[] ly_zhi = { "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥",
			"子", "丑" };
	/**
	 * Last age string passed to setLiuNianData, kept so that turning the toggle off can rebuild
	 * the year column.
	 */
	private String nowsui = "";
	/**
	 * Last type passed to setDaYunData (0 for 小运, 1 for 大运), reused when the toggle is switched
	 * off.
	 */
	private int dyType = 1;
	
	/**
	 * Converts the time through TimeUtil.getTimeForYeZiShi only when the 夜子时 preference is off;
	 * with it on the string is returned unchanged.
	 */
	public String getTimeForYeziShi(String time){
		String time2= time;
		if(!SharePreferenceUtils.isYeZiShi(getContext())){
			Log.i("pp","开启夜子时转时间");
			time2=TimeUtil.getTimeForYeZiShi(time);
		}
		return time2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root layout parameters are not applied
		// against the container.
		View view = inflater
				.inflate(R.layout.fragment_jianhuapan_view, null);
		// Has to run before initView, which appends the looked-up cells to these lists; creating
		// them here also means a re-created view never appends to the lists of an earlier one.
		setDefaultViewList();
		this.inflater=inflater;
		
		hasGZColor=SharePreferenceUtils.hasGZColor(getContext());
		hasCGColor=SharePreferenceUtils.hasCGColor(getContext());
		hasLYColor=SharePreferenceUtils.hasLYColor(getContext());
		
//		显示流月
		Calendar cal = TimeUtil.getSysTimeForCalendar();
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		nowYear = cal.get(Calendar.YEAR);
		isNewYear = GetJieQiJson.isNewYear(getContext(), cal);
		String dateStr = df.format(date);
		// BaseLunar receives two strings: the first is converted only if the 夜子时 preference is
		// off, the second is always converted.
		String datestr=getTimeForYeziShi(dateStr);
		String sdatestr=TimeUtil.getTimeForYeZiShi(dateStr);
		BaseLunar l = new BaseLunar(datestr,sdatestr, getContext(), 0);
		// Element 3 of the BaZi array is taken as the month branch; the loop turns it into a month
		// number, for example 卯 at index 1 gives nowMonth 2.
		nowMonthZhi = l.getBaZiArr()[3];
		for (int i = 0; i < ly_zhi.length; i++) {
			if (ly_zhi[i].equals(nowMonthZhi)) {
				nowMonth = (i + 1);
			}
		}

		_gobview = view;
		// The chart has to be fetched before getDataLY, which reads pp, and getDataLY has to run
		// before getDYLiuNianNow searches lnList for the current year.
		pp = XiPanActivity.getPaiPanData();
		lnList = getDataLY(); // 需要提前计算
		initView(_gobview); // 视图初始化，数据初始化，适配器添加，数据填充
		getDYLiuNianNow(); // 拿到当前流年 大运 记录位置
		setViewData();
		
		// Runs after setViewData has built lnAdapter. The setLiuNianData call inside
		// getDYLiuNianNow rebuilt the months while lnAdapter was still null and so selected month
		// 0; this call can match the selected year against nowYear and select the current month.
		setLiuYueData(StringUtils.getStringToArr(now_liunian).get(0));
		
		return view;
	}
	

	/**
	 * Phone number read from the stored user data; when it equals one fixed account value, ten-god
	 * texts are shown as links handled by clickableSpan.
	 */
	private String mobile;
	/**
	 * Looks up every cell once, fills the per-column cell lists, sizes the header block to the
	 * screen, and attaches the listeners. Density and width are kept in _scale and _k_width
	 * because the shen-sha adapters need them later.
	 */
	private void initView(View view) {
//		获取分辨率
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float scale = metrics.density;
		int k_width = metrics.widthPixels;
		_scale=scale;
		_k_width=k_width;		
		
		mobile = SharePreferenceUtils.getUserMsgString(getContext(), "phone");

		// 视图初始化
		jh_pan_scrollview=(ScrollView)view.findViewById(R.id.jh_pan_scrollview);
		jh_base_msg_view = (RelativeLayout) view.findViewById(R.id.jh_base_msg_view);
		
		// The header block takes the full screen width and a height from ImageUtil; the zodiac
		// image box and the time column get the same height so the header lines up.
		jh_base_msg_view.getLayoutParams().width=Util.getScreenWidth(getContext());
		jh_base_msg_view.getLayoutParams().height=ImageUtil.getJianHuaTitleBgHeight(getContext());
		
		jh_animal_view=(RelativeLayout) view.findViewById(R.id.jh_animal_view);
		int img_out_width=ImageUtil.getJianHuaTitleImgWidth(getContext());
		jh_animal_view.getLayoutParams().width=img_out_width;
		jh_animal_view.getLayoutParams().height=ImageUtil.getJianHuaTitleBgHeight(getContext());
		jh_animal=(ImageView)view.findViewById(R.id.jh_animal);
		
		jh_time_v = (LinearLayout) view.findViewById(R.id.jh_time_v);
		jh_time_v.getLayoutParams().height=ImageUtil.getJianHuaTitleBgHeight(getContext());
		jh_qiankun = (TextView) view.findViewById(R.id.jh_qiankun);
		jh_name = (TextView) view.findViewById(R.id.jh_name);
		jh_lunar_time = (TextView) view.findViewById(R.id.jh_lunar_time);
		jh_solar_time = (TextView) view.findViewById(R.id.jh_solar_time);

		jh_hh_title=(TextView) view.findViewById(R.id.jh_hh_title);
		jh_ln_title=(TextView) view.findViewById(R.id.jh_ln_title);
		jh_ly_title=(TextView) view.findViewById(R.id.jh_ly_title);
		jh_dy_title=(TextView) view.findViewById(R.id.jh_dayun_t);
		jh_nz_title=(TextView) view.findViewById(R.id.jh_nz_title);
		jh_yz_title=(TextView) view.findViewById(R.id.jh_yz_title);
		jh_rz_title=(TextView) view.findViewById(R.id.jh_rz_title);
		jh_sz_title=(TextView) view.findViewById(R.id.jh_sz_title);

		jh_ly_zhuxing = (TextView) view.findViewById(R.id.jh_ly_zhuxing);
		jh_ln_zhuxing = (TextView) view.findViewById(R.id.jh_ln_zhuxing);
		jh_dy_zhuxing = (TextView) view.findViewById(R.id.jh_dy_zhuxing);
		jh_nz_zhuxing = (TextView) view.findViewById(R.id.jh_nz_zhuxing);
		jh_yz_zhuxing = (TextView) view.findViewById(R.id.jh_yz_zhuxing);
		jh_rz_zhuxing = (TextView) view.findViewById(R.id.jh_rz_zhuxing);
		jh_sz_zhuxing = (TextView) view.findViewById(R.id.jh_sz_zhuxing);
		jh_ly_gan = (TextView) view.findViewById(R.id.jh_ly_gan);
		jh_ln_gan = (TextView) view.findViewById(R.id.jh_ln_gan);
		jh_dy_gan = (TextView) view.findViewById(R.id.jh_dy_gan);
		jh_nian_gan = (TextView) view.findViewById(R.id.jh_nian_gan);
		jh_yue_gan = (TextView) view.findViewById(R.id.jh_yue_gan);
		jh_ri_gan = (TextView) view.findViewById(R.id.jh_ri_gan);
		jh_shi_gan = (TextView) view.findViewById(R.id.jh_shi_gan);
		jh_ly_zhi = (TextView) view.findViewById(R.id.jh_ly_zhi);
		jh_ln_zhi = (TextView) view.findViewById(R.id.jh_ln_zhi);
		jh_dy_zhi = (TextView) view.findViewById(R.id.jh_dy_zhi);
		jh_nian_zhi = (TextView) view.findViewById(R.id.jh_nian_zhi);
		jh_yue_zhi = (TextView) view.findViewById(R.id.jh_yue_zhi);
		jh_ri_zhi = (TextView) view.findViewById(R.id.jh_ri_zhi);
		jh_shi_zhi = (TextView) view.findViewById(R.id.jh_shi_zhi);

		jh_ly_cg = (LinearLayout) view.findViewById(R.id.jh_ly_cg);
		jh_ly_cg1 = (TextView) view.findViewById(R.id.jh_ly_cg1);
		jh_ly_cg2 = (TextView) view.findViewById(R.id.jh_ly_cg2);
		jh_ly_cg3 = (TextView) view.findViewById(R.id.jh_ly_cg3);
		jh_ly_cg1_ss = (TextView) view.findViewById(R.id.jh_ly_cg1_ss);
		jh_ly_cg2_ss = (TextView) view.findViewById(R.id.jh_ly_cg2_ss);
		jh_ly_cg3_ss = (TextView) view.findViewById(R.id.jh_ly_cg3_ss);
		// The add order sets which cell each index reaches: 0 is cg1, 1 is cg2, 2 is cg3, and the
		// clearing code relies on that.
		jh_ly_cg_list.add(jh_ly_cg1);
		jh_ly_cg_list.add(jh_ly_cg2);
		jh_ly_cg_list.add(jh_ly_cg3);
		jh_ly_ss_list.add(jh_ly_cg1_ss);
		jh_ly_ss_list.add(jh_ly_cg2_ss);
		jh_ly_ss_list.add(jh_ly_cg3_ss);
		jh_ln_cg1 = (TextView) view.findViewById(R.id.jh_ln_cg1);
		jh_ln_cg2 = (TextView) view.findViewById(R.id.jh_ln_cg2);
		jh_ln_cg3 = (TextView) view.findViewById(R.id.jh_ln_cg3);
		jh_ln_cg1_ss = (TextView) view.findViewById(R.id.jh_ln_cg1_ss);
		jh_ln_cg2_ss = (TextView) view.findViewById(R.id.jh_ln_cg2_ss);
		jh_ln_cg3_ss = (TextView) view.findViewById(R.id.jh_ln_cg3_ss);
		jh_ln_cg_list.add(jh_ln_cg1);
		jh_ln_cg_list.add(jh_ln_cg2);
		jh_ln_cg_list.add(jh_ln_cg3);
		jh_ln_ss_list.add(jh_ln_cg1_ss);
		jh_ln_ss_list.add(jh_ln_cg2_ss);
		jh_ln_ss_list.add(jh_ln_cg3_ss);
		jh_dy_cg1 = (TextView) view.findViewById(R.id.jh_dy_cg1);
		jh_dy_cg2 = (TextView) view.findViewById(R.id.jh_dy_cg2);
		jh_dy_cg3 = (TextView) view.findViewById(R.id.jh_dy_cg3);
		jh_dy_cg1_ss = (TextView) view.findViewById(R.id.jh_dy_cg1_ss);
		jh_dy_cg2_ss = (TextView) view.findViewById(R.id.jh_dy_cg2_ss);
		jh_dy_cg3_ss = (TextView) view.findViewById(R.id.jh_dy_cg3_ss);
		jh_dy_cg_list.add(jh_dy_cg1);
		jh_dy_cg_list.add(jh_dy_cg2);
		jh_dy_cg_list.add(jh_dy_cg3);
		jh_dy_ss_list.add(jh_dy_cg1_ss);
		jh_dy_ss_list.add(jh_dy_cg2_ss);
		jh_dy_ss_list.add(jh_dy_cg3_ss);
		jh_nian_cg1 = (TextView) view.findViewById(R.id.jh_nian_cg1);
		jh_nian_cg2 = (TextView) view.findViewById(R.id.jh_nian_cg2);
		jh_nian_cg3 = (TextView) view.findViewById(R.id.jh_nian_cg3);
		jh_nian_cg1_ss = (TextView) view.findViewById(R.id.jh_nian_cg1_ss);
		jh_nian_cg2_ss = (TextView) view.findViewById(R.id.jh_nian_cg2_ss);
		jh_nian_cg3_ss = (TextView) view.findViewById(R.id.jh_nian_cg3_ss);
		jh_n_cg_list.add(jh_nian_cg1);
		jh_n_cg_list.add(jh_nian_cg2);
		jh_n_cg_list.add(jh_nian_cg3);
		jh_n_ss_list.add(jh_nian_cg1_ss);
		jh_n_ss_list.add(jh_nian_cg2_ss);
		jh_n_ss_list.add(jh_nian_cg3_ss);
		jh_yue_cg1 = (TextView) view.findViewById(R.id.jh_yue_cg1);
		jh_yue_cg2 = (TextView) view.findViewById(R.id.jh_yue_cg2);
		jh_yue_cg3 = (TextView) view.findViewById(R.id.jh_yue_cg3);
		jh_yue_cg1_ss = (TextView) view.findViewById(R.id.jh_yue_cg1_ss);
		jh_yue_cg2_ss = (TextView) view.findViewById(R.id.jh_yue_cg2_ss);
		jh_yue_cg3_ss = (TextView) view.findViewById(R.id.jh_yue_cg3_ss);
		jh_y_cg_list.add(jh_yue_cg1);
		jh_y_cg_list.add(jh_yue_cg2);
		jh_y_cg_list.add(jh_yue_cg3);
		jh_y_ss_list.add(jh_yue_cg1_ss);
		jh_y_ss_list.add(jh_yue_cg2_ss);
		jh_y_ss_list.add(jh_yue_cg3_ss);
		jh_ri_cg1 = (TextView) view.findViewById(R.id.jh_ri_cg1);
		jh_ri_cg2 = (TextView) view.findViewById(R.id.jh_ri_cg2);
		jh_ri_cg3 = (TextView) view.findViewById(R.id.jh_ri_cg3);
		jh_ri_cg1_ss = (TextView) view.findViewById(R.id.jh_ri_cg1_ss);
		jh_ri_cg2_ss = (TextView) view.findViewById(R.id.jh_ri_cg2_ss);
		jh_ri_cg3_ss = (TextView) view.findViewById(R.id.jh_ri_cg3_ss);
		jh_r_cg_list.add(jh_ri_cg1);
		jh_r_cg_list.add(jh_ri_cg2);
		jh_r_cg_list.add(jh_ri_cg3);
		jh_r_ss_list.add(jh_ri_cg1_ss);
		jh_r_ss_list.add(jh_ri_cg2_ss);
		jh_r_ss_list.add(jh_ri_cg3_ss);
		jh_shi_cg1 = (TextView) view.findViewById(R.id.jh_shi_cg1);
		jh_shi_cg2 = (TextView) view.findViewById(R.id.jh_shi_cg2);
		jh_shi_cg3 = (TextView) view.findViewById(R.id.jh_shi_cg3);
		jh_shi_cg1_ss = (TextView) view.findViewById(R.id.jh_shi_cg1_ss);
		jh_shi_cg2_ss = (TextView) view.findViewById(R.id.jh_shi_cg2_ss);
		jh_shi_cg3_ss = (TextView) view.findViewById(R.id.jh_shi_cg3_ss);
		jh_s_cg_list.add(jh_shi_cg1);
		jh_s_cg_list.add(jh_shi_cg2);
		jh_s_cg_list.add(jh_shi_cg3);
		jh_s_ss_list.add(jh_shi_cg1_ss);
		jh_s_ss_list.add(jh_shi_cg2_ss);
		jh_s_ss_list.add(jh_shi_cg3_ss);
		
		jh_kongw_zero = (TextView) view.findViewById(R.id.jh_kongw_zero);
		jh_kongw_one = (TextView) view.findViewById(R.id.jh_kongw_one);
		jh_kongw_two = (TextView) view.findViewById(R.id.jh_kongw_two);
		jh_kongw_three = (TextView) view.findViewById(R.id.jh_kongw_three);
		jh_kongw_four = (TextView) view.findViewById(R.id.jh_kongw_four);
		jh_kongw_five = (TextView) view.findViewById(R.id.jh_kongw_five);
		jh_kongw_six = (TextView) view.findViewById(R.id.jh_kongw_six);
		jh_zizuo_zero = (TextView) view.findViewById(R.id.jh_zizuo_zero);
		jh_zizuo_one = (TextView) view.findViewById(R.id.jh_zizuo_one);
		jh_zizuo_two = (TextView) view.findViewById(R.id.jh_zizuo_two);
		jh_zizuo_three = (TextView) view.findViewById(R.id.jh_zizuo_three);
		jh_zizuo_four = (TextView) view.findViewById(R.id.jh_zizuo_four);
		jh_zizuo_five = (TextView) view.findViewById(R.id.jh_zizuo_five);
		jh_zizuo_six = (TextView) view.findViewById(R.id.jh_zizuo_six);

		jh_ly_xy = (TextView) view.findViewById(R.id.jh_ly_xy);
		jh_ln_xy = (TextView) view.findViewById(R.id.jh_ln_xy);
		jh_dy_xy = (TextView) view.findViewById(R.id.jh_dy_xy);
		jh_nz_xy = (TextView) view.findViewById(R.id.jh_nz_xy);
		jh_yz_xy = (TextView) view.findViewById(R.id.jh_yz_xy);
		jh_rz_xy = (TextView) view.findViewById(R.id.jh_rz_xy);
		jh_sz_xy = (TextView) view.findViewById(R.id.jh_sz_xy);

		jh_ly_nayin = (TextView) view.findViewById(R.id.jh_ly_nayin);
		jh_ln_nayin = (TextView) view.findViewById(R.id.jh_ln_nayin);
		jh_dy_nayin = (TextView) view.findViewById(R.id.jh_dy_nayin);
		jh_nianzhu_nayin = (TextView) view.findViewById(R.id.jh_nianzhu_nayin);
		jh_yuezhu_nayin = (TextView) view.findViewById(R.id.jh_yuezhu_nayin);
		jh_rizhu_nayin = (TextView) view.findViewById(R.id.jh_rizhu_nayin);
		jh_shizhu_nayin = (TextView) view.findViewById(R.id.jh_shizhu_nayin);

		jh_qiyun_miaoshu = (TextView) view.findViewById(R.id.jh_qiyun_miaoshu);
		jh_jiaoyun_miaoshu = (TextView) view.findViewById(R.id.jh_jiaoyun_miaoshu);
		jh_txt_kongwang = (TextView) view.findViewById(R.id.jh_txt_kongwang);
		jh_xy_nian = (TextView) view.findViewById(R.id.jh_xy_nian);
		jh_xy_sui = (TextView) view.findViewById(R.id.jh_xy_sui);
		jh_xy_xiao = (TextView) view.findViewById(R.id.jh_xy_xiao);
		jh_xy_yun = (TextView) view.findViewById(R.id.jh_xy_yun);
		jh_xy_bt = (LinearLayout) view.findViewById(R.id.jh_xy_bt);
		jh_xy_bts = (LinearLayout) view.findViewById(R.id.jh_xy_bts);
		// The 小运 cell switches the year grid to the pre-qiyun years; see MyXiaoYunOnClickListener.
		jh_xy_bt.setOnClickListener(new MyXiaoYunOnClickListener());

		jh_dayun_gridview = (GridView) view.findViewById(R.id.jh_dayun_gridview);
		jh_xiaoyun_gridview = (GridView) view.findViewById(R.id.jh_xiaoyun_gridview);
		jh_liuyue_gridview = (GridView) view.findViewById(R.id.jh_liuyue_gridview);

		// Created here, before any data is set, because setLiuYueData writes into it and reads its
		// selection.
		lyAdapter = new LiuYueAdapter(getContext());
		jh_liuyue_gridview.setAdapter(lyAdapter);
		
		jh_wx_wang=(TextView)view.findViewById(R.id.jh_wx_wang);
		jh_wx_xiang=(TextView)view.findViewById(R.id.jh_wx_xiang);
		jh_wx_xiu=(TextView)view.findViewById(R.id.jh_wx_xiu);
		jh_wx_qiu=(TextView)view.findViewById(R.id.jh_wx_qiu);
		jh_wx_si=(TextView)view.findViewById(R.id.jh_wx_si);
		
//		大运神煞部分
		jh_sizhu_shensha_view=(LinearLayout)view.findViewById(R.id.jh_sizhu_shensha_view);
		jh_dayun_shensha_view=(LinearLayout)view.findViewById(R.id.jh_dayun_shensha_view);
		jh_liunian_shensha_view=(LinearLayout)view.findViewById(R.id.jh_liunian_shensha_view);
		jh_sizhu_shensha_listview=(RelativeLayout)view.findViewById(R.id.jh_sizhu_shensha_listview);
		jh_dayun_shensha_listview=(RelativeLayout)view.findViewById(R.id.jh_dayun_shensha_listview);
		jh_ln_shensha=(RelativeLayout)view.findViewById(R.id.jh_ln_shensha);
		
//		天干地支 合冲刑
		jh_tg_hc = (TextView) view.findViewById(R.id.jh_tg_hc);
		jh_dz_hc = (TextView) view.findViewById(R.id.jh_dz_hc);
//		控制显示隐藏
		jh_tr_title = (TableRow) view.findViewById(R.id.jh_tr_title);
		jh_tr_zhuxing = (TableRow) view.findViewById(R.id.jh_tr_zhuxing);
		jh_tr_gan = (TableRow) view.findViewById(R.id.jh_tr_gan);
		jh_tr_zhi = (TableRow) view.findViewById(R.id.jh_tr_zhi);
		jh_tr_cg = (TableRow) view.findViewById(R.id.jh_tr_cg);
		jh_kw_view = (TableRow) view.findViewById(R.id.jh_kw_view);
		jh_nayin_view = (TableRow) view.findViewById(R.id.jh_nayin_view);
		jh_zizuo_view = (TableRow) view.findViewById(R.id.jh_zizuo_view);
		jh_xingyun_view = (TableRow) view.findViewById(R.id.jh_xingyun_view);
		
		// Only these nine rows change weight sum in viewShowOrNot; rows outside the list keep
		// their layout weight.
		jh_tr_view_list.add(jh_tr_title);
		jh_tr_view_list.add(jh_tr_zhuxing);
		jh_tr_view_list.add(jh_tr_gan);
		jh_tr_view_list.add(jh_tr_zhi);
		jh_tr_view_list.add(jh_tr_cg);
		jh_tr_view_list.add(jh_kw_view);
		jh_tr_view_list.add(jh_nayin_view);
		jh_tr_view_list.add(jh_zizuo_view);
		jh_tr_view_list.add(jh_xingyun_view);
		
		jh_tgdz_lybt= (ImageButton) view.findViewById(R.id.jh_tgdz_lybt);
		jh_tgdz_lybt.setOnClickListener(this);
		jh_tgdz_lybt2 = (ImageButton) view.findViewById(R.id.jh_tgdz_lybt2);
		jh_tgdz_lybt2.setOnClickListener(this);
		jh_ln_sui = (TextView) view.findViewById(R.id.jh_ln_sui);
		
		// Eight cells of the flow-month column; with the jh_ly_cg block they are hidden together
		// when flow months are switched off.
		jh_ly_view_list.add(jh_hh_title);
		jh_ly_view_list.add(jh_ly_zhuxing);
		jh_ly_view_list.add(jh_ly_gan);
		jh_ly_view_list.add(jh_ly_zhi);
		jh_ly_view_list.add(jh_kongw_zero);
		jh_ly_view_list.add(jh_ly_xy);
		jh_ly_view_list.add(jh_zizuo_zero);
		jh_ly_view_list.add(jh_ly_nayin);
		
		btn_tms=(ToggleButton)view.findViewById(R.id.btn_tms);
		// Turning this toggle on replaces the flowing columns with 胎元, 命宫 and 身宫; the grid
		// listeners turn it off before they write their own data.
		btn_tms.setOnCheckedChangeListener(new OnTogButtonCheckedListener());
		
		dayun_title_block=(LinearLayout)view.findViewById(R.id.dayun_title_block);
		liunian_title_block=(LinearLayout)view.findViewById(R.id.liunian_title_block);
		liunyue_title_block=(LinearLayout)view.findViewById(R.id.liunyue_title_block);
	}


	/**
	 * Fills up to three hidden-stem cells and their ten gods for one branch, blanks the unused
	 * trailing cells, and then turns each non-empty ten-god cell into a link for the linked
	 * account. With two hidden stems, for example, cells 0 and 1 are filled and cell 2 is cleared.
	 * A branch with more than three hidden stems or ten gods would index past the three cells.
	 */
	private void setCG(String zhi, List<TextView> cgls, List<TextView> cgssls) {
		String[] cg = CommonClass.getDiZhiCG(zhi);
		List<String> ss = CommonClass.getShiShenForZhi2(zhi, pp.getBz().getRiGan().getName());
		int i;
		for (i = 0; i < cg.length; i++) {
			CommonClass.setGanZhiValueAndColor(getContext(), cgls.get(i), cg[i],true,hasCGColor);
		}
		if (cg.length == 1) {
			cgls.get(1).setText("");
			cgls.get(2).setText("");
		} else if (cg.length == 2) {
			cgls.get(2).setText("");
		}
		for (i = 0; i < ss.size(); i++) {
			cgssls.get(i).setText(ss.get(i));
		}
		if (ss.size() == 1) {
			cgssls.get(1).setText("");
			cgssls.get(2).setText("");
		} else if (ss.size() == 2) {
			cgssls.get(2).setText("");
		}
		
		
		// Linking reads back the text just set, so the blanked cells are skipped and only filled
		// cells get a span.
		for(i=0;i<cgssls.size();i++){
			String k=cgssls.get(i).getText().toString();
			if(!k.equals("")){
				// 指定账号的十神显示为可点击链接
				if(mobile.equals("13800000000")){
					SpannableStringBuilder style = new SpannableStringBuilder();  
				    style.append(k);
					// The span always covers characters 0 to 2, so the text has to be at least two
					// characters long or setSpan throws.
					style.setSpan(clickableSpan, 
							0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
					cgssls.get(i).setClickable(true);
					cgssls.get(i).setMovementMethod(LinkMovementMethod.getInstance());
					cgssls.get(i).setText(style); 
				}
			}
		}
	}
	
		/**
		 * One shared span instance serves every linked cell. On click it maps the cell's whole
		 * text to an article id, and any text not listed keeps id "1". It then opens
		 * WebResultActivity with the built address and webType 2.
		 */
		ClickableSpan clickableSpan = new ClickableSpan() {  
		    
	        @Override  
	        public void  onClick(View widget) {  
	        	TextView v=(TextView)widget;
	        	String k=v.getText().toString();
	        	String id="1";
	        	if(k.equals("正官")){
	        		id="9";
	        	}
	        	if(k.equals("七杀")){
	        		id="10";
	        	}
	        	if(k.equals("正印")){
	        		id="11";
	        	}
	        	if(k.equals("偏印")){
	        		id="12";
	        	}
	        	if(k.equals("正财")){
	        		id="13";
	        	}
	        	if(k.equals("偏财")){
	        		id="14";
	        	}
	        	if(k.equals("食神")){
	        		id="15";
	        	}
	        	if(k.equals("伤官")){
	        		id="16";
	        	}
	        	if(k.equals("比肩")){
	        		id="17";
	        	}
	        	if(k.equals("劫财")){
	        		id="18";
	        	}
	        	
	        	String url="http://articles.example/BaseArticalA"+id+".html";
				Intent intent=new Intent();
				intent.setClass(getContext(),WebResultActivity.class);
				intent.putExtra("url",url);
				intent.putExtra("webType",2);
				getContext().startActivity(intent);
	        }   
	    };   
	    
	    /**
	     * Writes a ten-god text into a cell, as a clickable span for the linked account and as
	     * plain text for everyone else; only the toggle listener calls it.
	     */
	    private void SetZhuXing(TextView view,String str){
	    	if(mobile.equals("13800000000")){
				SpannableStringBuilder style = new SpannableStringBuilder();  
			    style.append(str);
				style.setSpan(clickableSpan, 
						0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				view.setClickable(true);
				view.setMovementMethod(LinkMovementMethod.getInstance());
				view.setText(style); 
	    	}else{
	    		view.setText(str);
	    	}
	    }
	    
	/**
	 * Fills everything that does not depend on the selected year: header, natal pillars, hidden
	 * stems, 12-stage and nayin rows, the luck and year grids, five-element states, shen-sha
	 * lists, 自坐 and 空亡 rows, and row visibility. It needs dyIndex from getDYLiuNianNow, which
	 * onCreateView runs first.
	 */
	private void setViewData() {

		// 生肖图片
		String shengxiao = pp.getLunar().getZodiac();
		CommonClass.setShengXiaoImage(getContext(), jh_animal, shengxiao);

		jh_name.setText(pp.getUser().getName());
		// Sex 0 is labelled 坤造 and any other value 乾造.
		if (pp.getUser().getSex() == 0) {
			jh_qiankun.setText("坤造");
		} else {
			jh_qiankun.setText("乾造");
		}

		// Expects a solar time of the form "yyyy-MM-dd HH:mm"; for example "1990-05-12 08:30"
		// becomes "1990年05月12日 08:30". A string without both a '-' date and a space-separated time
		// throws here.
		String[] tmpst = pp.getUser().getSolarTime().split("-");
		String[] tmpst2 = tmpst[2].split(" ");
		String tmpststr = tmpst[0] + "年" + tmpst[1] + "月" + tmpst2[0] + "日 "
				+ tmpst2[1];
		jh_solar_time.setText(tmpststr);

		// 设置 公农历时间
		Lunar lunar = pp.getLunar();
		jh_lunar_time.setText(TimeUtil.getLunarTimeBeforeChecked(lunar));
		// 设置四柱主行
		String[] shishen = pp.getSiZhu().getShiShen();
		jh_nz_zhuxing.setText(shishen[0]);
		jh_yz_zhuxing.setText(shishen[1]);
		jh_rz_zhuxing.setText(shishen[2]);
		jh_sz_zhuxing.setText(shishen[3]);
		
		// 设置四柱天干地支
		BZ bz = pp.getBz();
		CommonClass.setGanZhiValueAndColor(getContext(), jh_nian_gan, bz.getNianGan().getName(),true,hasGZColor);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_yue_gan, bz.getYueGan().getName(),true,hasGZColor);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_ri_gan, bz.getRiGan().getName(),true,hasGZColor);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_shi_gan, bz.getShiGan().getName(),true,hasGZColor);
		
		CommonClass.setGanZhiValueAndColor(getContext(), jh_nian_zhi, bz.getNianZhi().getName(),false,hasGZColor);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_yue_zhi, bz.getYueZhi().getName(),false,hasGZColor);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_ri_zhi, bz.getRiZhi().getName(),false,hasGZColor);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_shi_zhi, bz.getShiZhi().getName(),false,hasGZColor);

		// Natal hidden stems come as GanZhi items that carry their own ten god, unlike the flowing
		// columns, which compute the ten god from the branch.
		setCangGanAndShiShen(jh_n_cg_list, jh_n_ss_list, bz.getNianCg());
		setCangGanAndShiShen(jh_y_cg_list, jh_y_ss_list, bz.getYueCg());
		setCangGanAndShiShen(jh_r_cg_list, jh_r_ss_list, bz.getRiCg());
		setCangGanAndShiShen(jh_s_cg_list, jh_s_ss_list, bz.getShiCg());

		String[] zt12 = pp.getSiZhu().getWangShuai();
		jh_nz_xy.setText(zt12[0]);
		jh_yz_xy.setText(zt12[1]);
		jh_rz_xy.setText(zt12[2]);
		jh_sz_xy.setText(zt12[3]);

		// 四柱纳音
		String[] nayin = pp.getSiZhu().getNayin();
		jh_nianzhu_nayin.setText(nayin[0]);
		jh_yuezhu_nayin.setText(nayin[1]);
		jh_rizhu_nayin.setText(nayin[2]);
		jh_shizhu_nayin.setText(nayin[3]);

		setXiaoYunData();

		// The luck grid is highlighted at dyIndex; -1 leaves no pillar selected while the 小运 cell
		// is shown as selected.
		dyAdapter = new DaYunAdapter(getContext(), pp.getDaYun());
		dyAdapter.setSeclection(dyIndex);
		jh_dayun_gridview.setAdapter(dyAdapter);
		jh_dayun_gridview.setOnItemClickListener(new myDaYunItemClickLisenter());

		lnAdapter = new LiuNianAdapter(getActivity());
		// 当前大运有数据
		if (dyIndex >= 0) {
			lnAdapter.setData(lnList.get(dyIndex));
			for (int i = 0; i < lnAdapter.list.size(); i++) {
				if (lnAdapter.list.get(i).getYear() == nowYear) {
					lnAdapter.setSeclection(i);
					lnIndex = i;
					break;
				}
			}
		} else {
			lnAdapter.setData(getQiYunQianXiaoYun());
		}

		jh_xiaoyun_gridview.setAdapter(lnAdapter);
		jh_xiaoyun_gridview.setOnItemClickListener(new myLiuNianItemClickLisenter());

		setWXSX(pp.getWxValue());
		
//		大运神煞部分
		dySSAdapter=new DaYunShenShaAdapter(inflater,getActivity(), pp.getDaYun().getDaYun(), pp.getDaYun().getShensha(),_scale,_k_width);
		jh_dayun_shensha_listview.addView(dySSAdapter);
		dySSAdapter.setOnitemclick(new DaYunShenShaAdapter.ShenShaItemClickListener() {
			
			@Override
			public void onClick(String shensha) {
				String s=GetShenSha.getShenShaMsg(shensha);
				showShenShaDialog(shensha,s);
			}
		});
//		四柱神煞点击事件
		sizhuSSAdapter=new DaYunShenShaAdapter(inflater,getActivity(), pp.getSiZhu().getSiZhuArr(), pp.getSzShenSha(),_scale,_k_width);
		jh_sizhu_shensha_listview.addView(sizhuSSAdapter);
		sizhuSSAdapter.setOnitemclick(new DaYunShenShaAdapter.ShenShaItemClickListener() {
			
			@Override
			public void onClick(String shensha) {
				String s=GetShenSha.getShenShaMsg(shensha);
				showShenShaDialog(shensha,s);
			}
		});
		
		setZiZuoData();
		setKongWangValue();
		viewShowOrNot();

		// The month grid listener is attached last, after the month data is already bound in
		// lyAdapter.
		jh_liuyue_gridview.setOnItemClickListener(new myLiuYuItemClickLisenter());
	}
	
//	初始化空亡值
	private void setKongWangValue() {
		List<String[]> list = pp.getSiZhu().getKongw();
		jh_kongw_three.setText(StringUtils.getArrToString(list.get(0)));
		jh_kongw_four.setText(StringUtils.getArrToString(list.get(1)));
		jh_kongw_five.setText(StringUtils.getArrToString(list.get(2)));
		jh_kongw_six.setText(StringUtils.getArrToString(list.get(3)));
	}
	/**
	 * Same trailing-cell rule as setCG, but the stems and ten gods come as one list of GanZhi, so
	 * both rows are cleared together; a list of size 3 clears nothing.
	 */
	private void setCangGanAndShiShen(List<TextView> cgList,
			List<TextView> sgList, List<GanZhi> list) {
		for (int i = 0; i < list.size(); i++) {
			GanZhi item = list.get(i);
			CommonClass.setGanZhiValueAndColor(getContext(), cgList.get(i), item.getName(),true,hasCGColor);
			sgList.get(i).setText(item.getShishen());
		}
		if (list.size() == 1) {
			cgList.get(1).setText("");
			cgList.get(2).setText("");
			sgList.get(1).setText("");
			sgList.get(2).setText("");
		} else if (list.size() == 2) {
			cgList.get(2).setText("");
			sgList.get(2).setText("");
		}
	}

	/**
	 * Marks the 小运 cell as the active luck source with the selected background and white bold
	 * text; onjh_xy_bt_unselected reverses every one of these settings.
	 */
	private void onjh_xy_bt_selected() {
		jh_xy_bt.setBackgroundColor(getResources().getColor(R.color.new_paipan_item_selected_bg));
		jh_xy_bts.setBackgroundColor(getResources().getColor(R.color.new_paipan_item_selected_bg));
		jh_xy_nian.setTextColor(Color.WHITE);
		jh_xy_sui.setTextColor(Color.WHITE);
		jh_xy_xiao.setTextColor(Color.WHITE);
		jh_xy_yun.setTextColor(Color.WHITE);
		jh_xy_nian.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		jh_xy_sui.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		jh_xy_xiao.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		jh_xy_yun.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	private void onjh_xy_bt_unselected() {
		jh_xy_bt.setBackgroundColor(Color.WHITE);
		jh_xy_bts.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_paipan_right_line));
		
		
		jh_xy_nian.setTextColor(Color.BLACK);
		jh_xy_sui.setTextColor(Color.BLACK);
		jh_xy_xiao.setTextColor(Color.BLACK);
		jh_xy_yun.setTextColor(Color.BLACK);
		jh_xy_nian.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		jh_xy_sui.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		jh_xy_xiao.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		jh_xy_yun.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	/**
	 * Two-character stem-plus-branch strings for the luck pillar (or 小运) and year currently shown;
	 * setTgDzCh, the toggle and the click listeners all read them.
	 */
	private String now_dayun, now_liunian;

	// 确定当前大运，流年 INT值
	private void getDYLiuNianNow() {
		String[] xiaoyun = pp.getXiaoYun().getDaYun(); // 起运前大运
		int sui = pp.getQiyun_sui(); // 起运岁
		jh_qiyun_miaoshu.setText(pp.getQiyun());
		jh_jiaoyun_miaoshu.setText(pp.getJiaoyun());

		List<String[]> klist = pp.getSiZhu().getKongw();
		// The text shown is the joined branches of entry 2 of the 空亡 list, labelled as the day
		// pillar.
		if (klist.size() > 1) {
			String kongw = "";
			for (int j = 0; j < klist.get(2).length; j++) {
				kongw += klist.get(2)[j];
			}
			jh_txt_kongwang.setText(kongw + "空(日)");
		}
		List<LiuNian> qList = pp.getLiuNian_beforeQiYun();
		int user_birth_year = pp.getUser().getYear();// 用户出生年
		// The decrement changes the field itself, so every later comparison with nowYear in this
		// fragment uses the adjusted year; nowMonth was already derived in onCreateView and is not
		// affected.
		if(!isNewYear){
			nowYear=nowYear-1;
		}
		// Before the birth year and from birth year + 80 on, the chart shows the first pre-qiyun
		// year with the first 小运 and clears both indices.
		if (nowYear < user_birth_year) {// 当前年小于出生年
			now_liunian = qList.get(0).getGanZhi();
			now_dayun = xiaoyun[0];
			setLiuNianData(now_liunian, qList.get(0).getSui() + "");
			setDaYunData(now_dayun, 0);
			onjh_xy_bt_selected();
			dyIndex = -1;
			lnIndex = -1;
		} else if (nowYear >= user_birth_year + 80) {// 当前年大于出生年加80岁，默认使用起运前第一个流年，小运
			now_liunian = qList.get(0).getGanZhi();
			now_dayun = xiaoyun[0];
			setLiuNianData(now_liunian, qList.get(0).getSui() + "");
			setDaYunData(now_dayun, 0);
			onjh_xy_bt_selected();
			dyIndex = -1;
			lnIndex = -1;
		} else if (nowYear == user_birth_year) {
			if (sui > 1) {
				now_dayun = xiaoyun[0];
				onjh_xy_bt_selected();
				now_liunian = qList.get(0).getGanZhi();
				setLiuNianData(now_liunian, qList.get(0).getSui() + "");
				setDaYunData(now_dayun, 0);
				dyIndex = -1;
				lnIndex = -1;
			} else {
				Log.i(tag, "当前年起运：流年：" + qList.toString());
				now_liunian = qList.get(0).getGanZhi();
				now_dayun = pp.getDaYun().getDaYun()[0];
				setLiuNianData(now_liunian, qList.get(0).getSui() + "");
				setDaYunData(now_dayun, 1);
				dyIndex = 0;
				lnIndex = 0;
			}
		} else if (nowYear > user_birth_year && nowYear < (user_birth_year + sui - 1)) {// 当前年在出生年与起运年之间，使用起运前的流年
			for (int i = 0; i < qList.size(); i++) {
				if (qList.get(i).getYear() == nowYear) {
					now_liunian = qList.get(i).getGanZhi();
					now_dayun = xiaoyun[i];
					onjh_xy_bt_selected();
					setLiuNianData(now_liunian, qList.get(i).getSui() + "");
					setDaYunData(now_dayun, 0);
					break;
				}
			}
			dyIndex = -1;
			lnIndex = -1;
		} else if (nowYear >= (user_birth_year + sui - 1)) { // 当前年大于起运时间 取大运内的流年
			DaYun dy = pp.getDaYun();
			for (int i = 0; i < lnList.size(); i++) {
				List<XYLiuN> list = lnList.get(i);
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).getYear() == nowYear) {
						dyIndex = i;
						lnIndex = j;
						now_liunian = list.get(j).getGanzhi();
						now_dayun = dy.getDaYun()[dyIndex];
						setLiuNianData(now_liunian, list.get(j).getSui() + "");
						setDaYunData(now_dayun, 1);
					}
				}
			}
		}
		// Runs once after whichever branch was taken, using the now_dayun and now_liunian it left.
		setTgDzCh(now_dayun, now_liunian);
	}

	// type 0代表小运 1代表大运
	@SuppressWarnings("deprecation")
	private void setDaYunData(String dayun, int type) {
		dyType = type;
		if (type == 0) {
			jh_dy_title.setText("小运");
		} else {
			jh_dy_title.setText("大运");
		}
		List<String> dy = StringUtils.getStringToArr(dayun);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_dy_gan, dy.get(0),true,hasGZColor);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_dy_zhi, dy.get(1),false,hasGZColor);
		
		// The ten god is relative to the natal day stem, as in every flowing column.
		String tmpssstr = CommonClass.getShiShen(dy.get(0), pp.getBz()
				.getRiGan().getName());	
		if(mobile.equals("13800000000")){
			SpannableStringBuilder style = new SpannableStringBuilder();  
		    style.append(tmpssstr);
			style.setSpan(clickableSpan, 
					0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			jh_dy_zhuxing.setClickable(true);
			jh_dy_zhuxing.setMovementMethod(LinkMovementMethod.getInstance());
			jh_dy_zhuxing.setText(style); 
		}else{
			jh_dy_zhuxing.setText(tmpssstr);
		}
		
		String[] cg = CommonClass.getDiZhiCG(dy.get(1));
		List<String> ss = CommonClass.getShiShenForZhi2(dy.get(1), pp.getBz().getRiGan().getName());
		for (int i = 0; i < cg.length; i++) {
			CommonClass.setGanZhiValueAndColor(getContext(), jh_dy_cg_list.get(i), cg[i],true,hasCGColor);
		}
		if (cg.length == 1) {
			jh_dy_cg_list.get(1).setText("");
			jh_dy_cg_list.get(2).setText("");
		} else if (cg.length == 2) {
			jh_dy_cg_list.get(2).setText("");
		}
		
		// This loop sets span or plain text as it goes, so unlike setCG it needs no second pass
		// over the cells.
		for (int i = 0; i < ss.size(); i++) {
			if(mobile.equals("13800000000")){
				SpannableStringBuilder style = new SpannableStringBuilder();  
			    style.append(ss.get(i));
				style.setSpan(clickableSpan, 
						0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				jh_dy_ss_list.get(i).setClickable(true);
				jh_dy_ss_list.get(i).setMovementMethod(LinkMovementMethod.getInstance());
				jh_dy_ss_list.get(i).setText(style); 
			}else{
				jh_dy_ss_list.get(i).setText(ss.get(i));
			}
		}
		
		if (ss.size() == 1) {
			jh_dy_ss_list.get(1).setText("");
			jh_dy_ss_list.get(2).setText("");
		} else if (ss.size() == 2) {
			jh_dy_ss_list.get(2).setText("");
		}
		// Two different 12-stage readings: the row above uses the day stem on this branch, the 自坐
		// cell below uses this pillar's own stem.
		jh_dy_xy.setText(CommonClass.get12ChangSheng(pp.getBz().getRiGan()
				.getName(), dy.get(1)));
		jh_dy_nayin.setText(CommonClass.jiazinayin(dayun));

		jh_kongw_two.setText(StringUtils.getArrToString(MingGTaiY
				.getZhuKongWang(dy.get(0), dy.get(1))));
		jh_zizuo_two.setText(CommonClass.get12ChangSheng(dy.get(0), dy.get(1)));
	}

	/**
	 * Fills the year column in the same way as setDaYunData and also records the age for the
	 * toggle. It rebuilds the flow months from the year stem and replaces the year's shen-sha
	 * view. The age gets 岁 appended only if missing, so "5" and "5岁" both show "5岁".
	 */
	private void setLiuNianData(String liunian, String sui) {
		nowsui=sui;
		if (sui.contains("岁")) {
			jh_ln_sui.setText(sui);
		} else {
			jh_ln_sui.setText(sui + "岁");
		}
		List<String> ln = StringUtils.getStringToArr(liunian);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_ln_gan, ln.get(0),true,hasLYColor);
		CommonClass.setGanZhiValueAndColor(getContext(), jh_ln_zhi, ln.get(1),false,hasLYColor);
		
		String tmpssstr = CommonClass.getShiShen(ln.get(0), pp.getBz()
				.getRiGan().getName());	
		if(mobile.equals("13800000000")){
			SpannableStringBuilder style = new SpannableStringBuilder();  
		    style.append(tmpssstr);
			style.setSpan(clickableSpan, 
					0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			jh_ln_zhuxing.setClickable(true);
			jh_ln_zhuxing.setMovementMethod(LinkMovementMethod.getInstance());
			jh_ln_zhuxing.setText(style); 
		}else{
			jh_ln_zhuxing.setText(tmpssstr);
		}
		// 设置流月数据
		setLiuYueData(ln.get(0));

		String[] cg = CommonClass.getDiZhiCG(ln.get(1));
		List<String> ss = CommonClass.getShiShenForZhi2(ln.get(1), pp.getBz().getRiGan().getName());
		for (int i = 0; i < cg.length; i++) {
			CommonClass.setGanZhiValueAndColor(getContext(), jh_ln_cg_list.get(i), cg[i],true,hasCGColor);
		}
		if (cg.length == 1) {
			jh_ln_cg_list.get(1).setText("");
			jh_ln_cg_list.get(2).setText("");
		} else if (cg.length == 2) {
			jh_ln_cg_list.get(2).setText("");
		}
		int i;
		for (i = 0; i < ss.size(); i++) {
			jh_ln_ss_list.get(i).setText(ss.get(i));
		}
		if (ss.size() == 1) {
			jh_ln_ss_list.get(1).setText("");
			jh_ln_ss_list.get(2).setText("");
		} else if (ss.size() == 2) {
			jh_ln_ss_list.get(2).setText("");
		}
		
		// Second pass over the ten-god cells: non-empty ones become links for the linked account
		// and are rewritten as plain text for everyone else.
		for(i=0;i<jh_ln_ss_list.size();i++){
			String k=jh_ln_ss_list.get(i).getText().toString();
			if(!k.equals("")){
				// 指定账号的十神显示为可点击链接
				if(mobile.equals("13800000000")){
					SpannableStringBuilder style = new SpannableStringBuilder();  
				    style.append(k);
					style.setSpan(clickableSpan, 
							0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
					jh_ln_ss_list.get(i).setClickable(true);
					jh_ln_ss_list.get(i).setMovementMethod(LinkMovementMethod.getInstance());
					jh_ln_ss_list.get(i).setText(style); 
				}else{
					jh_ln_ss_list.get(i).setText(k);
				}
			}
		}
		
		
		jh_ln_xy.setText(CommonClass.get12ChangSheng(pp.getBz().getRiGan()
				.getName(), ln.get(1)));
		jh_ln_nayin.setText(CommonClass.jiazinayin(liunian));
		jh_kongw_one.setText(StringUtils.getArrToString(MingGTaiY
				.getZhuKongWang(ln.get(0), ln.get(1))));
		jh_zizuo_one.setText(CommonClass.get12ChangSheng(ln.get(0), ln.get(1)));
		
//		流年神煞查看
		setLiuNianShenShaData(liunian);
	}

	// 设置流月数据
	private void setLiuYuData() {
		int si = lyAdapter.clickTemp;
		
		if (si >= 0) {
			// The stem comes from the adapter's computed list and the branch from its own branch
			// array, both at the selected index.
			String gan = lyAdapter.ly_gan.get(si);
			String zhi = lyAdapter.ly_zhi[si];
			CommonClass.setGanZhiValueAndColor(getContext(), jh_ly_gan, gan,true,hasLYColor);
			CommonClass.setGanZhiValueAndColor(getContext(), jh_ly_zhi, zhi,false,hasLYColor);
			String tmpssstr = CommonClass.getShiShen(gan, pp.getBz()
					.getRiGan().getName());	
			if(mobile.equals("13800000000")){
				SpannableStringBuilder style = new SpannableStringBuilder();  
			    style.append(tmpssstr);
				style.setSpan(clickableSpan, 
						0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				jh_ly_zhuxing.setClickable(true);
				jh_ly_zhuxing.setMovementMethod(LinkMovementMethod.getInstance());
				jh_ly_zhuxing.setText(style); 
			}else{
				jh_ly_zhuxing.setText(tmpssstr);
			}

			String[] cg = CommonClass.getDiZhiCG(zhi);
			List<String> ss = CommonClass.getShiShenForZhi2(zhi, pp.getBz().getRiGan().getName());
			for (int i = 0; i < cg.length; i++) {
				CommonClass.setGanZhiValueAndColor(getContext(), jh_ly_cg_list.get(i), cg[i],true,hasCGColor);
			}
			if (cg.length == 1) {
				jh_ly_cg_list.get(1).setText("");
				jh_ly_cg_list.get(2).setText("");
			} else if (cg.length == 2) {
				jh_ly_cg_list.get(2).setText("");
			}

			int i;
			for (i = 0; i < ss.size(); i++) {
				jh_ly_ss_list.get(i).setText(ss.get(i));
			}
			if (ss.size() == 1) {
				jh_ly_ss_list.get(1).setText("");
				jh_ly_ss_list.get(2).setText("");
			} else if (ss.size() == 2) {
				jh_ly_ss_list.get(2).setText("");
			}
			
			for(i=0;i<jh_ly_ss_list.size();i++){
				String k=jh_ly_ss_list.get(i).getText().toString();
				if(!k.equals("")){
					// 指定账号的十神显示为可点击链接
					if(mobile.equals("13800000000")){
						SpannableStringBuilder style = new SpannableStringBuilder();  
					    style.append(k);
						style.setSpan(clickableSpan, 
								0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
						jh_ly_ss_list.get(i).setClickable(true);
						jh_ly_ss_list.get(i).setMovementMethod(LinkMovementMethod.getInstance());
						jh_ly_ss_list.get(i).setText(style); 
					}
				}
			}
			
			jh_ly_xy.setText(CommonClass.get12ChangSheng(pp.getBz().getRiGan()
					.getName(), zhi));
			jh_ly_nayin.setText(CommonClass.jiazinayin(gan + zhi));

			jh_kongw_zero.setText(StringUtils.getArrToString(MingGTaiY
					.getZhuKongWang(gan, zhi)));
			jh_zizuo_zero
					.setText(CommonClass.get12ChangSheng(gan, zhi));

			setTgDzCh(now_dayun, now_liunian);
		}
	}
	
//	流年神煞查看
	private void setLiuNianShenShaData(String liunian){
		// The calculator is built from the natal chart, the sex and the year pillar's nayin, then
		// asked for the shen-sha of a one-element pillar array.
		GetShenSha gs = new GetShenSha(pp.getBz(), pp.getUser().getSex(),
				getContext(),pp.getSiZhu().getNayin()[0]);
		
		if(liunian.isEmpty()){
			jh_ln_shensha.setVisibility(View.INVISIBLE);
		}else{
			List<List<String>> ls = gs.getDaYunShenSha(new String[]{liunian});
			liunianSSAdapter = new DaYunShenShaAdapter(inflater, getActivity(),
					new String[]{liunian},ls,_scale,_k_width);
			
			jh_ln_shensha.removeAllViews();
			jh_ln_shensha.addView(liunianSSAdapter);
			liunianSSAdapter.setOnitemclick(new DaYunShenShaAdapter.ShenShaItemClickListener() {
				
				@Override
				public void onClick(String shensha) {
					String s=GetShenSha.getShenShaMsg(shensha);
					showShenShaDialog(shensha,s);
				}
			});
			
			jh_ln_shensha.setVisibility(View.VISIBLE);
		}
		
	}

	// 设置天干地支合冲刑
	private void setTgDzCh(String dayun, String liunian) {

		BZ bz = pp.getBz();
		String liunianG = "", liunianZ = "";
		// An empty year or luck pillar contributes nothing, so the joined strings are shorter
		// instead of failing on substring.
		if (!liunian.isEmpty()) {
			liunianG = liunian.substring(0, 1);
			liunianZ = liunian.substring(1, 2);
		}
		String dayunG = "", dayunZ = "";
		if (!dayun.isEmpty()) {
			dayunG = dayun.substring(0, 1);
			dayunZ = dayun.substring(1, 2);
		}

		setLiuZhuGanZhi(bz, liunianG, liunianZ, dayunG, dayunZ);

		String liuyueGan="",liuyueZhi="";
//		获取流月开关是否开启
		boolean isShowLiuYue=SharePreferenceUtils.isXPLiuYueShow(getContext());
		if(isShowLiuYue){
			// The flow month is read back from the displayed cells, so it has to be filled before
			// this call; setLiuYuData keeps that order.
			liuyueGan=jh_ly_gan.getText().toString();
			liuyueZhi=jh_ly_zhi.getText().toString();
		}
		String liuzhuTg = bz.getNianGan().getName() + bz.getYueGan().getName()
				+ bz.getRiGan().getName() + bz.getShiGan().getName()
				+ liunianG + dayunG+liuyueGan;
		String liuzhuDz = bz.getNianZhi().getName() + bz.getYueZhi().getName()
				+ bz.getRiZhi().getName() + bz.getShiZhi().getName()
				+ liunianZ + dayunZ+liuyueZhi;
		List<HeChong> tgList = ChongAndSKe.getLiuZhuTGHeChong(liuzhuTg);
		List<HeChong> dzList = ChongAndSKe.getLiuZhuDiZhiHeChong(liuzhuDz);

		StringBuffer tg = new StringBuffer();
		for (HeChong s : tgList) {
			tg.append(s.getResults() + "，");
		}
		StringBuffer dz = new StringBuffer();
		for (HeChong s : dzList) {
			dz.append(s.getResults() + "，");
		}
		// trim() removes only whitespace, not the trailing '，', which getStringOutOfPoint strips.
		jh_tg_hc.setText(getStringOutOfPoint(tg.toString().trim()));
		jh_dz_hc.setText(getStringOutOfPoint(dz.toString().trim()));
	}

	/**
	 * Strips one trailing full-width comma, for example "甲己合，" becomes "甲己合", and turns an empty
	 * string into 无合冲关系.
	 */
	private String getStringOutOfPoint(String str) {
		if (!str.isEmpty()) {
			if (str.length() > 0) {
				if (str.endsWith("，")) {
					str = str.substring(0, str.length() - 1);
				}
			} else {
				str = "无合冲关系";
			}
		} else {
			str = "无合冲关系";
		}
		return str;

	}

	/**
	 * 按大运每12年分组的起运后流年及小运数据
	 */
	private List<List<XYLiuN>> getDataLY() {
		List<List<XYLiuN>> list = new ArrayList<List<XYLiuN>>();
		List<XYLiuN> listTemp = new ArrayList<XYLiuN>();

		List<List<LiuNian>> lnList = pp.getLiuNian_afterQiYun();
		DaYun xiaoYun = pp.getXiaoYun(); // 起运前大运
		for (int i = 0; i < lnList.size(); i++) {
			for (int j = 0; j < lnList.get(i).size(); j++) {
				LiuNian item = lnList.get(i).get(j);
				for (int n = 0; n < xiaoYun.getNian().length; n++) {
					if (item.getYear() == xiaoYun.getNian()[n]) {
						XYLiuN xyLiuN = new XYLiuN();
						xyLiuN.setSui(xiaoYun.getSui()[n]);
						xyLiuN.setYear(item.getYear());
						xyLiuN.setGanzhi(item.getGanZhi());
						xyLiuN.setXiaoYun(xiaoYun.getDaYun()[n]);
						xyLiuN.setGzSShen(CommonClass.getShiShenForGanZhi(
								item.getGanZhi(), pp.getBz().getRiGan().getName()));
						listTemp.add(xyLiuN);
					}
				}
			}
		}
		list = GetLiuNian.averageAssign(listTemp, 12);
		return list;
	}

	/**
	 * 初始化小运信息 包括出生年和小运岁数
	 */
	private void setXiaoYunData() {
		jh_xy_nian.setText(pp.getUser().getYear() + "");

		StringBuffer buffer = new StringBuffer();
		int sui = pp.getQiyun_sui();
		if (sui - 1 > 1) {
			buffer.append("1~");
			buffer.append((sui - 1) + "岁");
		} else if (sui - 1 == 1) {
			buffer.append("1岁");
		} else {
			buffer.append("0岁");
		}
		jh_xy_sui.setText(buffer.toString().trim());
	}

	/**
	 * Builds the year-grid entries for the pre-qiyun years by the same year match as getDataLY,
	 * without grouping. The 小运 click reads the last entry as the latest pre-qiyun year, so the
	 * order follows pp.getLiuNian_beforeQiYun().
	 */
	private List<XYLiuN> getQiYunQianXiaoYun() {
		List<XYLiuN> list = new ArrayList<XYLiuN>();
		List<LiuNian> lnList = pp.getLiuNian_beforeQiYun();
		DaYun xiaoYun = pp.getXiaoYun(); // 起运前大运
		for (int i = 0; i < lnList.size(); i++) {
			LiuNian item = lnList.get(i);
			for (int j = 0; j < xiaoYun.getNian().length; j++) {
				if (item.getYear() == xiaoYun.getNian()[j]) {
					XYLiuN xyLiuN = new XYLiuN();
					xyLiuN.setSui(xiaoYun.getSui()[j]);
					xyLiuN.setYear(item.getYear());
					xyLiuN.setGanzhi(item.getGanZhi());
					xyLiuN.setXiaoYun(xiaoYun.getDaYun()[j]);
					xyLiuN.setGzSShen(CommonClass.getShiShenForGanZhi(
							item.getGanZhi(), pp.getBz().getRiGan().getName()));
					list.add(xyLiuN);
				}
			}
		}
		return list;
	}

	/**
	 * Writes each element to the cell of its state; an element with an unlisted state is ignored,
	 * and a later element with the same state overwrites an earlier one.
	 */
	private void setWXSX(List<WuXing> list){
		for(WuXing wx:list){
			if(wx.getAttr().equals("旺")){
				jh_wx_wang.setText(wx.getName()+" "+wx.getAttr());
			}
			if(wx.getAttr().equals("相")){
				jh_wx_xiang.setText(wx.getName()+" "+wx.getAttr());
			}
			if(wx.getAttr().equals("休")){
				jh_wx_xiu.setText(wx.getName()+" "+wx.getAttr());
			}
			if(wx.getAttr().equals("囚")){
				jh_wx_qiu.setText(wx.getName()+" "+wx.getAttr());
			}
			if(wx.getAttr().equals("死")){
				jh_wx_si.setText(wx.getName()+" "+wx.getAttr());
			}
		}
	}
	
	

	/**
	 * 大运点击选择时，改变流年的值
	 * 
	 * @param list
	 */
	private void setLiuNianChangeForDaYun(List<XYLiuN> list) {
		int index = 0;
		if(list.size()>0){
			now_liunian = list.get(0).getGanzhi();
		}
		for (int i = 0; i < list.size(); i++) {
			if (nowYear == list.get(i).getYear()) {
				index = i;
				lnAdapter.setSeclection(i);
				lnAdapter.notifyDataSetChanged();
				now_liunian = list.get(i).getGanzhi();
			}
		}

		setLiuNianData(list.get(index).getGanzhi(), list.get(index).getSui());
	}

	/**
	 * Rebuilds the twelve flow months for a year stem, with stems, stem ten gods and branch ten
	 * gods. It selects the current month only when the year selected in lnAdapter is nowYear, for
	 * example nowMonth 3 gives position 2; otherwise it selects the first month. Then it fills the
	 * month column.
	 */
	private void setLiuYueData(String niangan) {
		int selYear = 0;
		// lnAdapter is still null when getDYLiuNianNow runs, so selYear stays 0 there and the
		// first month is selected.
		if(lnAdapter!=null){
			if(lnAdapter.clickTemp>-1){
				selYear = lnAdapter.list.get(lnAdapter.clickTemp).getYear();
			}
		}
		List<String> yuegan = getLiuYueGan(niangan);
		lyAdapter.setData(yuegan, getLiuYueGanShiShen(yuegan),
				getLiuYueZhiShiShen(), selYear);
		if (selYear == nowYear) {
			lyAdapter.setSeclection(nowMonth - 1);
		} else {
			lyAdapter.setSeclection(0);
		}

		setLiuYuData();
	}

	/**
	 * Finds the first month's stem from the year stem and then takes twelve stems in sequence,
	 * passing start, start+1 ... start+11 to CommonClass.getTianGanIndex.
	 */
	private List<String> getLiuYueGan(String niangan) {
		List<String> y = new ArrayList<String>();
		String qigan = CommonClass.getYearForMonthStart(niangan);
		int start = CommonClass.getGanId(qigan);
		for (int i = 0; i < 12; i++) {
			y.add(CommonClass.getTianGanIndex(start));
			start++;
		}

		return y;
	}

	// 处理流月十神 用于list 数据绑定
	private List<String> getLiuYueGanShiShen(List<String> list) {
		String rigan = pp.getBz().getRiGan().getName();
		List<String> ly_gan_s = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			ly_gan_s.add(CommonClass.getShiShenForGan(list.get(i), rigan));
		}
		return ly_gan_s;
	}

	// 获得流月地支十神
	private List<String> getLiuYueZhiShiShen() {
		String rigan = pp.getBz().getRiGan().getName();
		List<String> ly_zhi_s = new ArrayList<String>();
		for (int i = 0; i < ly_zhi.length; i++) {
			ly_zhi_s.add(CommonClass.getShiShenForZhi(ly_zhi[i], rigan).get(0));
		}
		return ly_zhi_s;
	}

	/**
	 * Gives every cell list a fresh instance, so this must run before initView appends to them.
	 */
	private void setDefaultViewList() {
		jh_ly_cg_list = new ArrayList<TextView>();
		jh_ln_cg_list = new ArrayList<TextView>();
		jh_dy_cg_list = new ArrayList<TextView>();
		jh_n_cg_list = new ArrayList<TextView>();
		jh_y_cg_list = new ArrayList<TextView>();
		jh_r_cg_list = new ArrayList<TextView>();
		jh_s_cg_list = new ArrayList<TextView>();

		jh_ly_ss_list = new ArrayList<TextView>();
		jh_ln_ss_list = new ArrayList<TextView>();
		jh_dy_ss_list = new ArrayList<TextView>();
		jh_n_ss_list = new ArrayList<TextView>();
		jh_y_ss_list = new ArrayList<TextView>();
		jh_r_ss_list = new ArrayList<TextView>();
		jh_s_ss_list = new ArrayList<TextView>();

		jh_ly_view_list = new ArrayList<TextView>();
		jh_tr_view_list = new ArrayList<TableRow>();

		if (jh_ly_cg_list.size() > 0)
			jh_ly_cg_list.clear();
		if (jh_ln_cg_list.size() > 0)
			jh_ln_cg_list.clear();
		if (jh_dy_cg_list.size() > 0)
			jh_dy_cg_list.clear();
		if (jh_n_cg_list.size() > 0)
			jh_n_cg_list.clear();
		if (jh_y_cg_list.size() > 0)
			jh_y_cg_list.clear();
		if (jh_r_cg_list.size() > 0)
			jh_r_cg_list.clear();
		if (jh_s_cg_list.size() > 0)
			jh_s_cg_list.clear();
		if (jh_ly_ss_list.size() > 0)
			jh_ly_ss_list.clear();
		if (jh_ln_ss_list.size() > 0)
			jh_ln_ss_list.clear();
		if (jh_dy_ss_list.size() > 0)
			jh_dy_ss_list.clear();
		if (jh_n_ss_list.size() > 0)
			jh_n_ss_list.clear();
		if (jh_y_ss_list.size() > 0)
			jh_y_ss_list.clear();
		if (jh_r_ss_list.size() > 0)
			jh_r_ss_list.clear();
		if (jh_s_ss_list.size() > 0)
			jh_s_ss_list.clear();

	}

	/**
	 * Unchecks the toggle first; that change fires onCheckedChanged, which restores the flowing
	 * columns before this handler writes the chosen pillar. It then loads the pillar's year group,
	 * restores lnIndex only if this is the pillar holding the current year, and refills the year,
	 * luck and relation rows.
	 */
	private class myDaYunItemClickLisenter implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(btn_tms.isChecked()){
				btn_tms.setChecked(false);
			}
			dyAdapter.setSeclection(position);
			dyAdapter.notifyDataSetChanged();
			onjh_xy_bt_unselected();
			now_dayun = dyAdapter.daYun[position];

			lnAdapter.setData(lnList.get(position));
			// lnIndex is only valid for the dyIndex group; any other pillar starts at its first
			// year, though setLiuNianChangeForDaYun may then move the selection to nowYear.
			if (position == dyIndex) {
				lnAdapter.setSeclection(lnIndex);
			} else {
				lnAdapter.setSeclection(0);
			}
			lnAdapter.notifyDataSetChanged();
			setLiuNianChangeForDaYun(lnList.get(position));
			setDaYunData(now_dayun, 1);
			setTgDzCh(now_dayun, now_liunian);
		}

	}

	/**
	 * Selects a year and fills its column. If the luck title reads 小运, the 小运 stored with that
	 * year also replaces the luck column, so the title text is the state that decides this.
	 */
	private class myLiuNianItemClickLisenter implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(btn_tms.isChecked()){
				btn_tms.setChecked(false);
			}
			lnAdapter.setSeclection(position);
			lnAdapter.notifyDataSetChanged();
			XYLiuN item = lnAdapter.list.get(position);
			now_liunian = item.getGanzhi();
			setLiuNianData(item.getGanzhi(), item.getSui());
			if (jh_dy_title.getText().toString().equals("小运")) {
				now_dayun = item.getXiaoYun();
				setDaYunData(now_dayun, 0);
			}
			setTgDzCh(now_dayun, now_liunian);
		}

	}

	/**
	 * Switches to the pre-qiyun years and chooses the year by a fresh calendar year, lowered by
	 * one when isNewYear is false. If that year is past the last pre-qiyun year, entry 0 is used.
	 * The list has to be non-empty, because the last entry is read before any check.
	 */
	private class MyXiaoYunOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onjh_xy_bt_selected();
			dyAdapter.setSeclection(-1);
			dyAdapter.notifyDataSetChanged();
			List<XYLiuN> list = getQiYunQianXiaoYun();
			lnAdapter.setData(list);
			Calendar c = TimeUtil.getSysTimeForCalendar();
			int year = c.get(Calendar.YEAR);
			if ((isNewYear ? year : year - 1) <= list.get(list.size() - 1).getYear()) {
				// 有小运可选
				if(!isNewYear){
					year-=1;
					int index = -1;
					for (int i = 0; i < list.size(); i++) {
						if (year == list.get(i).getYear()) {
							index = i;
							break;
						}
					}
					if (index < 0) {
						index = 0;
					}
					lnAdapter.setSeclection(index);
					now_dayun = list.get(index).getXiaoYun();
					now_liunian = list.get(index).getGanzhi();
					setDaYunData(now_dayun, 0);
					setLiuNianData(list.get(index).getGanzhi(), list.get(index)
							.getSui());
				}else{
					for (int i = 0; i < list.size(); i++) {
						if (year == list.get(i).getYear()) {
							lnAdapter.setSeclection(i);
							now_dayun = list.get(i).getXiaoYun();
							now_liunian = list.get(i).getGanzhi();
							setDaYunData(now_dayun, 0);
							setLiuNianData(list.get(i).getGanzhi(), list.get(i)
									.getSui());
							break;
						}
					}
				}
			} else {
				// 无小运可选，全部在大运内
				lnAdapter.setSeclection(0);
				now_dayun = list.get(0).getXiaoYun();
				now_liunian = list.get(0).getGanzhi();
				setDaYunData(now_dayun, 0);
				setLiuNianData(list.get(0).getGanzhi(), list.get(0)
						.getSui());
			}

			lnAdapter.notifyDataSetChanged();
			setTgDzCh(now_dayun, now_liunian);
		}

	}
	
	/**
	 * Unchecks the toggle like the other grids, then fills the month column from the clicked
	 * position.
	 */
	private class myLiuYuItemClickLisenter implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(btn_tms.isChecked()){
				btn_tms.setChecked(false);
			}
			lyAdapter.setSeclection(position);
			lyAdapter.notifyDataSetChanged();
			setLiuYuData();
		}
		
	}
	
	/**
	 * 获取八字信息
	 * @return
	 */
	private BZ2 getBZ2() {
		BZ bz = pp.getBz();
		BZ2 bz2 = new BZ2();
		bz2.setLiuyueGan(jh_ly_gan.getText().toString().trim());
		bz2.setLiuyueZhi(jh_ly_zhi.getText().toString().trim());
		bz2.setLiunianGan(jh_ln_gan.getText().toString().trim());
		bz2.setLiunianZhi(jh_ln_zhi.getText().toString().trim());
		bz2.setDayunGan(jh_dy_gan.getText().toString().trim());
		bz2.setDayunZhi(jh_dy_zhi.getText().toString().trim());
		bz2.setNianGan(bz.getNianGan().getName());
		bz2.setNianZhi(bz.getNianZhi().getName());
		bz2.setYueGan(bz.getYueGan().getName());
		bz2.setYueZhi(bz.getYueZhi().getName());
		bz2.setRiGan(bz.getRiGan().getName());
		bz2.setRiZhi(bz.getRiZhi().getName());
		bz2.setShiGan(bz.getShiGan().getName());
		bz2.setShiZhi(bz.getShiZhi().getName());
		return bz2;
	}
	
	
	/**
	 * Both relation buttons open HeChongGuanXiActivity with the combined chart, the stem and
	 * branch relation lists and type 6; getBZ2 runs again for the log line.
	 */
	@Override
	public void onClick(View v) {
		if (v == jh_tgdz_lybt||v==jh_tgdz_lybt2) {
			Log.e(tag, "当前大运：" + now_dayun + ",当前流年：" + now_liunian);
			Intent intent = new Intent();
			intent.setClass(getContext(), HeChongGuanXiActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bz", getBZ2());
			bundle.putSerializable("tg_hc", (Serializable) getTgLineData());
			bundle.putSerializable("dz_hc", (Serializable) getDzLineData());
			bundle.putInt("type", 6);
			intent.putExtras(bundle);
			startActivity(intent);
			Log.e(tag, "传递过去的八字数据：" + getBZ2().toString());
		}
	}  
	
	/**
	 * 获取天干合冲位置关系等信息
	 * 
	 * @return
	 */
	private List<HeChong2> getTgLineData() {
		List<HeChong2> list2 = new ArrayList<HeChong2>();
		List<String> tgList = new ArrayList<String>();
		BZ2 lzBz = getBZ2();
		tgList.add(lzBz.getLiunianGan() + lzBz.getDayunGan());
		tgList.add(lzBz.getLiunianGan() + lzBz.getNianGan());
		tgList.add(lzBz.getLiunianGan() + lzBz.getYueGan());
		tgList.add(lzBz.getLiunianGan() + lzBz.getRiGan());
		tgList.add(lzBz.getLiunianGan() + lzBz.getShiGan());
		tgList.add(lzBz.getDayunGan() + lzBz.getNianGan());
		tgList.add(lzBz.getDayunGan() + lzBz.getYueGan());
		tgList.add(lzBz.getDayunGan() + lzBz.getRiGan());
		tgList.add(lzBz.getDayunGan() + lzBz.getShiGan());
		tgList.add(lzBz.getNianGan() + lzBz.getYueGan());
		tgList.add(lzBz.getNianGan() + lzBz.getRiGan());
		tgList.add(lzBz.getNianGan() + lzBz.getShiGan());
		tgList.add(lzBz.getYueGan() + lzBz.getRiGan());
		tgList.add(lzBz.getYueGan() + lzBz.getShiGan());
		tgList.add(lzBz.getRiGan() + lzBz.getShiGan());
		// Each code names the two positions of its pair in tgList order, with digits 1 = year, 2 =
		// luck, 3 = natal year, 4 = month, 5 = day and 6 = hour; liunian plus natal year is the
		// second entry, so it gets 13.
		int[] type = { 12, 13, 14, 15, 16, 23, 24, 25, 26, 34, 35, 36, 45, 46,
				56 };
		// Iterates from the last pair to the first, so the returned list is in reverse pair order.
		for (int i = tgList.size() - 1; i >= 0; i--) {
			String tg = tgList.get(i);
			List<HeChong> list = ChongAndSKe.getLiuZhuTGHeChong(tg);
			if (list.size() > 0) {
				String[] arr = { tg.substring(0, 1), tg.substring(1, 2) };
				for (HeChong h : list) {
					HeChong2 hc = new HeChong2();
					hc.setGanzhi(arr);
					hc.setResults(h.getResults());
					hc.setWx(h.getWx());
					hc.setType(type[i]);
					list2.add(hc);
				}
			}
		}
		return list2;
	}

	/**
	 * 获取地支合冲等关系位置等数据
	 * 
	 * @return
	 */
	private List<HeChong2> getDzLineData() {
		BZ2 lzBz = getBZ2();
		List<String> dzList = new ArrayList<String>();
		dzList.add(lzBz.getLiunianZhi() + lzBz.getDayunZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getNianZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getYueZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getRiZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getNianZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getYueZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getRiZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getNianZhi() + lzBz.getYueZhi());
		dzList.add(lzBz.getNianZhi() + lzBz.getRiZhi());
		dzList.add(lzBz.getNianZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getYueZhi() + lzBz.getRiZhi());
		dzList.add(lzBz.getYueZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getRiZhi() + lzBz.getShiZhi());

		dzList.add(lzBz.getLiunianZhi() + lzBz.getDayunZhi()
				+ lzBz.getNianZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getDayunZhi()
				+ lzBz.getYueZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getDayunZhi()
				+ lzBz.getRiZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getDayunZhi()
				+ lzBz.getShiZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getNianZhi()
				+ lzBz.getYueZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getNianZhi()
				+ lzBz.getRiZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getNianZhi()
				+ lzBz.getShiZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getYueZhi() + lzBz.getRiZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getYueZhi()
				+ lzBz.getShiZhi());
		dzList.add(lzBz.getLiunianZhi() + lzBz.getRiZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getNianZhi()
				+ lzBz.getYueZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getNianZhi() + lzBz.getRiZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getNianZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getYueZhi() + lzBz.getRiZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getYueZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getDayunZhi() + lzBz.getRiZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getNianZhi() + lzBz.getYueZhi() + lzBz.getRiZhi());
		dzList.add(lzBz.getNianZhi() + lzBz.getYueZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getNianZhi() + lzBz.getRiZhi() + lzBz.getShiZhi());
		dzList.add(lzBz.getYueZhi() + lzBz.getRiZhi() + lzBz.getShiZhi());

		List<HeChong2> list2 = new ArrayList<HeChong2>();
		// 与dzList顺序一一对应的位置编号
		int[] type = { 12, 13, 14, 15, 16, 23, 24, 25, 26, 34, 35, 36, 45, 46,
				56, 123, 124, 125, 126, 134, 135, 136, 145, 146, 156, 234, 235,
				236, 245, 246, 256, 345, 346, 356, 456 };
		// Logs both sizes, which have to stay equal because type[i] is read for every dzList
		// index.
		Log.i(tag, "dzList size is " + dzList.size() + "===,type length is "
				+ type.length);
		for (int i = 0; i < dzList.size(); i++) {
			List<HeChong> list = ChongAndSKe.getDiZhiHeChongForView(dzList
					.get(i));
			String gz = dzList.get(i);
			if (list.size() > 0) {
				for (HeChong h : list) {
					HeChong2 hc = new HeChong2();
					hc.setGanzhi(getStringArr(gz));
					hc.setResults(h.getResults());
					hc.setWx(h.getWx());
					hc.setType(type[i]);
					list2.add(hc);
				}
			}
		}
		return list2;
	}

	/**
	 * Splits a two- or three-character string into single characters; any other length returns an
	 * array of that length filled with nulls.
	 */
	private String[] getStringArr(String str) {
		String[] arr = new String[str.length()];
		if (str.length() == 2) {
			arr[0] = str.substring(0, 1);
			arr[1] = str.substring(1, 2);
		} else if (str.length() == 3) {
			arr[0] = str.substring(0, 1);
			arr[1] = str.substring(1, 2);
			arr[2] = str.substring(2, 3);
		}
		return arr;
	}
	
//	《神煞点击方法》
	private void  showShenShaDialog(String title,String message){
		ssDialog=new MyShenShaDialog(getContext(), title, message, new MyShenShaDialog.MyShenShaListener() {
			@Override
			public void onClick(View view) {
				switch(view.getId()){
				case R.id.dialog_paipan_close_bt:
					ssDialog.dismiss();
					break;
				case R.id.check_out_more_bt:
					ssDialog.dismiss();
					break;
				default:
					break;
				}
			}
		}, getActivity());
		
		ssDialog.show();
		
		Window window = ssDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);// 调整padding
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.horizontalMargin = 0;
		window.setAttributes(lp);
		window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels); 
	}


	/**
	 * 流主八字 原始八字加流年大运
	 * 
	 * @param bz
	 * @param lngan
	 * @param lnzhi
	 * @param dygan
	 * @param dyzhi
	 */
	private void setLiuZhuGanZhi(BZ bz, String lngan, String lnzhi,
			String dygan, String dyzhi) {
		lzBz.setNianGan(bz.getNianGan());
		lzBz.setNianZhi(bz.getNianZhi());
		lzBz.setYueGan(bz.getYueGan());
		lzBz.setYueZhi(bz.getYueZhi());
		lzBz.setRiGan(bz.getRiGan());
		lzBz.setRiZhi(bz.getRiZhi());
		lzBz.setShiGan(bz.getShiGan());
		lzBz.setShiZhi(bz.getShiZhi());
		lzBz.setLiunianGan(new GanZhi(lngan));
		lzBz.setLiunianZhi(new GanZhi(lnzhi));
		lzBz.setDayunGan(new GanZhi(dygan));
		lzBz.setDayunZhi(new GanZhi(dyzhi));
	}
	
	/**
	 * Returns the scroll view of the most recently created instance, or null when that view does
	 * not exist.
	 */
	public static ScrollView getScrollView(){
		return jh_pan_scrollview;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (_gobview != null && jh_pan_scrollview == _gobview.findViewById(R.id.jh_pan_scrollview)) {
			jh_pan_scrollview = null;
		}
	}

//	设置  自坐 属性值
	private void setZiZuoData() {
		String[] zz=XiPanActivity.getZiZuoData();
		jh_zizuo_three.setText(zz[0]);
		jh_zizuo_four.setText(zz[1]);
		jh_zizuo_five.setText(zz[2]);
		jh_zizuo_six.setText(zz[3]);
	}
	
	/**
	 * 根据开关状态，显示相关视图
	 */
	private void viewShowOrNot(){
//		获取相关流月视图状态
		boolean isShowLiuYue=SharePreferenceUtils.isXPLiuYueShow(getContext());
		boolean showKw=SharePreferenceUtils.isKongWangShow(getContext());
		boolean showNaYin=SharePreferenceUtils.isNaYinShow(getContext());
		boolean isShowZiZuo=SharePreferenceUtils.isShowZiZuoCS(getContext());
		boolean isShowLNSS=SharePreferenceUtils.isShowLiuNianShenSha(getContext());
		boolean isXingYunShow=SharePreferenceUtils.isXingYunShow(getContext());
		
		List<TableRow> list=new ArrayList<TableRow>();
		list.add(jh_kw_view);
		list.add(jh_xingyun_view);
		list.add(jh_zizuo_view);
		list.add(jh_nayin_view);
		
		if(showKw){
			jh_kw_view.setVisibility(View.VISIBLE);
		}else{
			jh_kw_view.setVisibility(View.GONE);
			list.remove(jh_kw_view);
		}
		
		if(showNaYin){
			jh_nayin_view.setVisibility(View.VISIBLE);
		}else{
			jh_nayin_view.setVisibility(View.GONE);
			list.remove(jh_nayin_view);
		}
		
		if(isShowZiZuo){
			jh_zizuo_view.setVisibility(View.VISIBLE);
		}else{
			jh_zizuo_view.setVisibility(View.GONE);
			list.remove(jh_zizuo_view);
		}
		
		if(isXingYunShow){
			jh_xingyun_view.setVisibility(View.VISIBLE);
		}else{
			jh_xingyun_view.setVisibility(View.GONE);
			list.remove(jh_xingyun_view);
		}
		
		if(isShowLNSS){
			jh_liunian_shensha_view.setVisibility(View.VISIBLE);
		}else{
			jh_liunian_shensha_view.setVisibility(View.GONE);
		}
		
		
		if(SharePreferenceUtils.isSiZhuShenShaShow(getContext())){
			jh_sizhu_shensha_view.setVisibility(View.VISIBLE);
		}else{
			jh_sizhu_shensha_view.setVisibility(View.GONE);
		}
		if(SharePreferenceUtils.isDaYunShenShaShow(getContext())){
			jh_dayun_shensha_view.setVisibility(View.VISIBLE);
		}else{
			jh_dayun_shensha_view.setVisibility(View.GONE);
		}
		
		// With the flow-month column shown, the listed rows split their width into 8 weights;
		// without it, into 7.
		if(isShowLiuYue){
			jh_liuyue_gridview.setVisibility(View.VISIBLE);
			for(int i=0;i<jh_ly_view_list.size();i++){
				jh_ly_view_list.get(i).setVisibility(View.VISIBLE);
			}
			jh_ly_cg.setVisibility(View.VISIBLE);
			for(int i=0;i<jh_tr_view_list.size();i++){
				jh_tr_view_list.get(i).setWeightSum(8);
			}
			
		}else{
			jh_liuyue_gridview.setVisibility(View.GONE);
			for(int i=0;i<jh_ly_view_list.size();i++){
				jh_ly_view_list.get(i).setVisibility(View.GONE);
			}
			jh_ly_cg.setVisibility(View.GONE);
			for(int i=0;i<jh_tr_view_list.size();i++){
				jh_tr_view_list.get(i).setWeightSum(7);
			}
		}
	}
	
//	加流月标题
	class OnTogButtonCheckedListener implements CompoundButton.OnCheckedChangeListener{

		/**
		 * Checked: the three flowing columns show 胎元, 命宫 and 身宫, with character 0 as stem and the
		 * rest as branch. Unchecked: the columns are rebuilt from now_liunian, nowsui and
		 * now_dayun, and the luck column keeps its 大运 or 小运 type.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Each of the three pillar strings is split into a one-character stem and the
			// remaining branch; the cells are filled with the natal colour flag even in the
			// flow-month column.
			if(isChecked){
				jh_ly_title.setText("胎元");
				jh_ln_title.setText("命宫");
				jh_dy_title.setText("身宫");
				
				SetZhuXing(jh_ly_zhuxing, CommonClass.getShiShen(pp.getTaiYuan()[0].substring(0, 1),
						pp.getBz().getRiGan().getName()));
				SetZhuXing(jh_ln_zhuxing, CommonClass.getShiShen(pp.getMingGong()[0].substring(0, 1),
						pp.getBz().getRiGan().getName()));
				SetZhuXing(jh_dy_zhuxing, CommonClass.getShiShen(pp.getShenGong()[0].substring(0, 1),
						pp.getBz().getRiGan().getName()));
				
				CommonClass.setGanZhiValueAndColor(getContext(), jh_ly_gan, pp.getTaiYuan()[0].substring(0, 1),true,hasGZColor);
				CommonClass.setGanZhiValueAndColor(getContext(), jh_ly_zhi, pp.getTaiYuan()[0].substring(1),false,hasGZColor);
				CommonClass.setGanZhiValueAndColor(getContext(), jh_ln_gan, pp.getMingGong()[0].substring(0, 1),true,hasGZColor);
				CommonClass.setGanZhiValueAndColor(getContext(), jh_ln_zhi, pp.getMingGong()[0].substring(1),false,hasGZColor);
				CommonClass.setGanZhiValueAndColor(getContext(), jh_dy_gan, pp.getShenGong()[0].substring(0, 1),true,hasGZColor);
				CommonClass.setGanZhiValueAndColor(getContext(), jh_dy_zhi, pp.getShenGong()[0].substring(1),false,hasGZColor);

				setCG(pp.getTaiYuan()[0].substring(1), jh_ly_cg_list, jh_ly_ss_list);
				setCG(pp.getMingGong()[0].substring(1), jh_ln_cg_list, jh_ln_ss_list);
				setCG(pp.getShenGong()[0].substring(1), jh_dy_cg_list, jh_dy_ss_list);

				jh_kongw_zero.setText(StringUtils.getArrToString(MingGTaiY.getZhuKongWang(pp.getTaiYuan()[0].substring(0, 1),pp.getTaiYuan()[0].substring(1))));
				jh_kongw_one.setText(StringUtils.getArrToString(MingGTaiY.getZhuKongWang(pp.getMingGong()[0].substring(0, 1),pp.getMingGong()[0].substring(1))));
				jh_kongw_two.setText(StringUtils.getArrToString(MingGTaiY.getZhuKongWang(pp.getShenGong()[0].substring(0, 1),pp.getShenGong()[0].substring(1))));
				jh_ly_xy.setText(CommonClass.get12ChangSheng(pp.getBz().getRiGan().getName(),pp.getTaiYuan()[0].substring(1)));
				jh_ln_xy.setText(CommonClass.get12ChangSheng(pp.getBz().getRiGan().getName(),pp.getMingGong()[0].substring(1)));
				jh_dy_xy.setText(CommonClass.get12ChangSheng(pp.getBz().getRiGan().getName(),pp.getShenGong()[0].substring(1)));
				
				jh_zizuo_zero.setText(CommonClass.get12ChangSheng(pp.getTaiYuan()[0].substring(0, 1), pp.getTaiYuan()[0].substring(1)));
						
				jh_zizuo_one.setText(CommonClass.get12ChangSheng(pp.getMingGong()[0].substring(0, 1), pp.getMingGong()[0].substring(1)));
				jh_zizuo_two.setText(CommonClass.get12ChangSheng(pp.getShenGong()[0].substring(0, 1), pp.getShenGong()[0].substring(1)));
				jh_ly_nayin.setText(CommonClass.jiazinayin(pp.getTaiYuan()[0]));
				jh_ln_nayin.setText(CommonClass.jiazinayin(pp.getMingGong()[0]));
				jh_dy_nayin.setText(CommonClass.jiazinayin(pp.getShenGong()[0]));
			}else{
				jh_ly_title.setText("流月");
				jh_ln_title.setText("流年");
				jh_dy_title.setText("大运");
				
				// Restores in this order: month cells from the current month selection, then the
				// year column, which rebuilds the month grid and reselects a month, then the luck
				// column with its saved type.
				setLiuYuData();
				setLiuNianData(now_liunian,nowsui);
				setDaYunData(now_dayun,dyType);
			}
		}
		
	}
}
