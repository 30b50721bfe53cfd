/*
 * Fills a birth-chart summary screen from the chart that XiPanActivity holds, plus a bone-weight
 * result (ChengGuGe) worked out from that chart. onCreateView inflates the layout and calls
 * initView, which binds every view, reads the shared PaiPan into the static pp, computes cg from
 * it and then calls setViewData to write all text, images and bars in one pass. Two tab buttons
 * switch the five element bars between per-pillar counts and full counts, recomputing from pp on
 * each click. The scroll view is kept in a static field for getScrollView, and onDestroyView
 * clears that field only while it still points at this fragment's own view.
 */
package com.evdatix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdatix.bean.ChengGuGe;
import com.evdatix.bean.Lunar;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.WuXing;
import com.evdatix.chenggu.utils.ChengguUtil;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeUtil;
import com.evdatix.zhulubazipaipan.R;
import com.evdatix.zhulubazipaipan.XiPanActivity;

import java.util.Calendar;
import java.util.List;

public class BasePanFragment extends Fragment {
	/**
	 * Plain display targets: each is bound once in initView and written from pp or cg in
	 * setViewData or setTimeData, and none is read back.
	 */
	private TextView mp_user_name, mp_user_sex, mp_solar_time, mp_suntime,
			mp_lunar_time, mp_jieqi_one, mp_jieqi_two, mp_xingzuo, mp_xingxiu,
			mp_minggong, mp_shengong, mp_taiyuan, mp_taixi, mp_user_yinyang,
			mp_name, mp_sex, mp_location, mp_shengxiao, mp_pingyu1,
			mp_pingyu2, mp_chenggu_value,
			mp_user_wx_attr, mp_user_wangruo, mp_yongshen, mp_jishen,
			mp_base_kongw;
	private ImageView mp_shengxiao_img;

	/**
	 * 木火土金水属性
	 */
	private TextView wx_mu_value, wx_mu_attr, wx_huo_value, wx_huo_attr,
			wx_tu_value, wx_tu_attr, wx_jin_value, wx_jin_attr, wx_shui_value,
			wx_shui_attr;
	/**
	 * Each bar gets a whole-number share in percent of the five-element total from
	 * setPrograssBarData.
	 */
	private ProgressBar wx_progressbar_mu, wx_progressbar_huo,
			wx_progressbar_tu, wx_progressbar_jin, wx_progressbar_shui;

	/**
	 * wx_bz_bt selects per-pillar counts (getZhuSum) and wx_all_bt selects full counts (getYuSun);
	 * changeWxBt restyles them and the click handlers recompute the bars.
	 */
	private TextView wx_bz_bt, wx_all_bt;

	private RelativeLayout mp_title_v, mp_basepan_lv;
	private static ScrollView basepan_scrollview;
	/**
	 * Set in initView right after pp and before setViewData, which reads it, as does
	 * getChengGuPingYu.
	 */
	private ChengGuGe cg;
	/**
	 * Shown or hidden in viewShowOrClose according to a stored preference.
	 */
	private LinearLayout base_kw_view;//空亡显示问题

	/**
	 * Static, so the last fragment to create its view overwrites the data for every instance.
	 * getScrollView likewise returns the most recently inflated scroll view, or null once that view
	 * is destroyed.
	 */
	private static PaiPan pp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the inflater does not apply the layout root's layout_ attributes;
		// sizes are set by hand in initView instead.
		View view = inflater.inflate(R.layout.activity_xiantianmp, null);
		initView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		View root = getView();
		// The reference check matters because a newer fragment may already have replaced the
		// static field; clearing it unconditionally would make getScrollView lose that newer view.
		if (root != null && basepan_scrollview == root.findViewById(R.id.basepan_scrollview)) {
			basepan_scrollview = null;
		}
		super.onDestroyView();
	}

	private void initView(View view) {
		// Stored before the rest of the binding, so the most recent initView call decides what
		// getScrollView returns.
		basepan_scrollview = (ScrollView) view.findViewById(R.id.basepan_scrollview);
		mp_title_v = (RelativeLayout) view.findViewById(R.id.mp_title_v);
		mp_title_v.getLayoutParams().width = ImageUtil
				.setScreenWidth(getActivity());
		mp_title_v.getLayoutParams().height = ImageUtil
				.setPaiPanBgHight(getActivity());

		mp_basepan_lv = (RelativeLayout) view.findViewById(R.id.mp_basepan_lv);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The content panel starts at five sixths of the header height, so it overlaps the
		// header's last sixth; a header 600 px tall gives a top margin of 500, with 20 raw pixels
		// on each side.
		lp.setMargins(20, ImageUtil.setPaiPanBgHight(getActivity()) * 5 / 6,
				20, 0);
		mp_basepan_lv.setLayoutParams(lp);

		mp_shengxiao_img = (ImageView) view.findViewById(R.id.mp_shengxiao_img);
		mp_user_name = (TextView) view.findViewById(R.id.mp_user_name);
		mp_name = (TextView) view.findViewById(R.id.mp_name);
		mp_user_yinyang = (TextView) view.findViewById(R.id.mp_user_yinyang);
		mp_user_sex = (TextView) view.findViewById(R.id.mp_user_sex);
		mp_sex = (TextView) view.findViewById(R.id.mp_sex);
		mp_location = (TextView) view.findViewById(R.id.mp_location);
		mp_shengxiao = (TextView) view.findViewById(R.id.mp_shengxiao);
		mp_solar_time = (TextView) view.findViewById(R.id.mp_solar_time);
		mp_suntime = (TextView) view.findViewById(R.id.mp_suntime);
		mp_lunar_time = (TextView) view.findViewById(R.id.mp_lunar_time);
		mp_jieqi_one = (TextView) view.findViewById(R.id.mp_jieqi_one);
		mp_jieqi_two = (TextView) view.findViewById(R.id.mp_jieqi_two);
		mp_xingzuo = (TextView) view.findViewById(R.id.mp_xingzuo);
		mp_xingxiu = (TextView) view.findViewById(R.id.mp_xingxiu);
		mp_minggong = (TextView) view.findViewById(R.id.mp_minggong);
		mp_shengong = (TextView) view.findViewById(R.id.mp_shengong);
		mp_taiyuan = (TextView) view.findViewById(R.id.mp_taiyuan);
		mp_taixi = (TextView) view.findViewById(R.id.mp_taixi);
		mp_chenggu_value = (TextView) view.findViewById(R.id.mp_chenggu_value);
		mp_pingyu1 = (TextView) view.findViewById(R.id.mp_pingyu1);
		mp_pingyu2 = (TextView) view.findViewById(R.id.mp_pingyu2);

		wx_progressbar_mu = (ProgressBar) view
				.findViewById(R.id.wx_progressbar_mu);
		wx_progressbar_huo = (ProgressBar) view
				.findViewById(R.id.wx_progressbar_huo);
		wx_progressbar_tu = (ProgressBar) view
				.findViewById(R.id.wx_progressbar_tu);
		wx_progressbar_jin = (ProgressBar) view
				.findViewById(R.id.wx_progressbar_jin);
		wx_progressbar_shui = (ProgressBar) view
				.findViewById(R.id.wx_progressbar_shui);

		wx_mu_value = (TextView) view.findViewById(R.id.wx_progress_mu_value);
		wx_huo_value = (TextView) view.findViewById(R.id.wx_progress_huo_value);
		wx_tu_value = (TextView) view.findViewById(R.id.wx_progress_tu_value);
		wx_jin_value = (TextView) view.findViewById(R.id.wx_progress_jin_value);
		wx_shui_value = (TextView) view
				.findViewById(R.id.wx_progress_shui_value);

		wx_mu_attr = (TextView) view.findViewById(R.id.mp_wx_mu_attr);
		wx_huo_attr = (TextView) view.findViewById(R.id.mp_wx_huo_attr);
		wx_tu_attr = (TextView) view.findViewById(R.id.mp_wx_tu_attr);
		wx_jin_attr = (TextView) view.findViewById(R.id.mp_wx_jin_attr);
		wx_shui_attr = (TextView) view.findViewById(R.id.mp_wx_shui_attr);

		mp_user_wx_attr = (TextView) view.findViewById(R.id.mp_user_wx_attr);
		mp_user_wangruo = (TextView) view.findViewById(R.id.mp_user_wangruo);
		mp_yongshen = (TextView) view.findViewById(R.id.mp_yongshen);
		mp_jishen = (TextView) view.findViewById(R.id.mp_jishen);
		mp_base_kongw = (TextView) view.findViewById(R.id.mp_base_kongw);
		base_kw_view = (LinearLayout) view.findViewById(R.id.base_kw_view);
		wx_bz_bt = (TextView) view.findViewById(R.id.wx_bz_bt);
		// Each click restyles the tabs first, then rebuilds all five bars from pp, so repeated
		// clicks on the same tab give the same result.
		wx_bz_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeWxBt(1);
				getWxNumsForZhu();
			}
		});
		wx_all_bt = (TextView) view.findViewById(R.id.wx_all_bt);
		wx_all_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeWxBt(0);
				getWxNumsForAll();
			}
		});
		// Order matters: getChengGu reads pp.getSiZhu(), so pp must be assigned first, and
		// setViewData needs both pp and cg.
		pp = XiPanActivity.getPaiPanData();
		cg = getChengGu(pp.getLunar());// 获取称骨
		setViewData();

	}

	private void setViewData() {
		mp_user_name.setText(pp.getUser().getName());
		mp_name.setText(pp.getUser().getName());
		mp_user_yinyang.setText(pp.getLunar().getYinyang());
		mp_chenggu_value.setText(cg.getId());
		// The text is split at 。 and its first two pieces go to the two comment lines; both
		// branches fill them the same way and differ only in labels, with sex 0 giving 坤造/女 and
		// any other value 乾造/男.
		String pingyu = getChengGuPingYu(pp.getUser().getSex());// 获取称骨评语
		String[] s = StringSpilit(pingyu);
		if (pp.getUser().getSex() == 0) {
			mp_pingyu1.setText(s[0]);
			mp_pingyu2.setText(s[1]);
			mp_user_sex.setText("坤造");
			mp_sex.setText("女");
		} else {
			mp_pingyu1.setText(s[0]);
			mp_pingyu2.setText(s[1]);
			mp_user_sex.setText("乾造");
			mp_sex.setText("男");
		}
		Log.e("BasePan", "返回地支信息：" + pp.getUser().getLoaction());
		mp_location.setText(StringUtils.removeNullChar(pp.getUser()
				.getLoaction()));
		setShengXiaoData(pp.getLunar().getZodiac());
		setTimeData();
		mp_xingzuo.setText(CommonClass.getXingZuoAllName(pp.getXingZuo()));
		// Index 1 comes before 宿 and index 0 follows it.
		mp_xingxiu.setText(pp.getXingXiu()[1] + "宿" + pp.getXingXiu()[0]);

		// Each of these two-element arrays is shown as element 0 followed by element 1 in
		// full-width parentheses.
		mp_minggong.setText(pp.getMingGong()[0] + "（" + pp.getMingGong()[1] + "）");
		mp_shengong.setText(pp.getShenGong()[0] + "（" + pp.getShenGong()[1]
				+ "）");
		mp_taiyuan.setText(pp.getTaiYuan()[0] + "（" + pp.getTaiYuan()[1] + "）");
		mp_taixi.setText(pp.getTaiXi()[0] + "（" + pp.getTaiXi()[1] + "）");
		StringBuffer kongw = new StringBuffer();
		Log.v("BasePan", "四柱信息：" + pp.getSiZhu().toString());
		// Only entries 0 and 2 are used: entry 0 is concatenated and followed by a space, then
		// entry 2 is appended. Entries {"A","B"} and {"C","D"} give "AB CD"; a list with only
		// entry 0 gives "AB " with the trailing space.
		List<String[]> klist = pp.getSiZhu().getKongw();
		for (int i = 0; i < klist.size(); i++) {
			if (i == 0) {
				for (int j = 0; j < klist.get(0).length; j++) {
					kongw.append(klist.get(0)[j]);
				}
				kongw.append(" ");
			}
			if (i == 2) {
				for (int j = 0; j < klist.get(2).length; j++) {
					kongw.append(klist.get(2)[j]);
				}
			}

		}
		mp_base_kongw.setText(kongw.toString());
		// The per-pillar counts fill the bars at first; the tab styles here come from the layout,
		// since changeWxBt is not called.
		getWxNumsForZhu();
		List<WuXing> list = pp.getWxValue();
		setWXSX(list);
		// Shows the day stem's name followed by its element.
		mp_user_wx_attr.setText(pp.getBz().getRiGan().getName() + "（"
				+ pp.getBz().getRiGan().getWx() + "）");
		mp_user_wangruo.setText(pp.getRzWangruo());
		mp_yongshen.setText(getStringForList(pp.getYongshen()));
		mp_jishen.setText(getStringForList(pp.getJishen()));
		// Runs last, after the void-branch text is already set, so only the panel's visibility
		// depends on the preference.
		viewShowOrClose();
	}

	// 设置五行属性
	private void setWXSX(List<WuXing> list) {

		// The state line's five views are filled by state, in the order 旺, 相, 休, 囚, 死, and not by element:
		// the "mu" view shows whichever element is 旺. A state that appears in no entry leaves its view unchanged.
		for (WuXing wx : list) {
			if (wx.getAttr().equals("旺")) {
				wx_mu_attr.setText(wx.getName() + " " + wx.getAttr());
			}
			if (wx.getAttr().equals("相")) {
				wx_huo_attr.setText(wx.getName() + " " + wx.getAttr());
			}
			if (wx.getAttr().equals("休")) {
				wx_tu_attr.setText(wx.getName() + " " + wx.getAttr());
			}
			if (wx.getAttr().equals("囚")) {
				wx_jin_attr.setText(wx.getName() + " " + wx.getAttr());
			}
			if (wx.getAttr().equals("死")) {
				wx_shui_attr.setText(wx.getName() + " " + wx.getAttr());
			}
		}
	}

	private void setTimeData() {
		Lunar lunar = pp.getLunar();
		Log.i("basePan", "农历时间对象：" + lunar.toString());
		// Each solar-term line is the term name followed by day of month, 24-hour hour and minute
		// from the parsed Calendar, with no zero padding: day 4 at 16:05 gives "（4日16时5分）".
		mp_lunar_time.setText(TimeUtil.getLunarTimeBeforeChecked(lunar));
		mp_solar_time.setText(pp.getUser().getSolarTime());
		mp_suntime.setText(pp.getUser().getSunTime());

		Calendar jqOne = TimeUtil.getCalendar(pp.getMonthJie().getSolarTime());
		Calendar jqTwo = TimeUtil.getCalendar(pp.getMonthQi().getSolarTime());

		StringBuffer one = new StringBuffer();
		StringBuffer two = new StringBuffer();
		one.append(pp.getMonthJie().getName());
		one.append("（");
		one.append(jqOne.get(Calendar.DATE) + "日");
		one.append(jqOne.get(Calendar.HOUR_OF_DAY) + "时");
		one.append(jqOne.get(Calendar.MINUTE) + "分");
		one.append("）");
		mp_jieqi_one.setText(one.toString());
		two.append(pp.getMonthQi().getName());
		two.append("（");
		two.append(jqTwo.get(Calendar.DATE) + "日");
		two.append(jqTwo.get(Calendar.HOUR_OF_DAY) + "时");
		two.append(jqTwo.get(Calendar.MINUTE) + "分");
		two.append("）");
		mp_jieqi_two.setText(two.toString());
	}

	/**
	 * 设置生肖
	 * 
	 * @param shengxiao
	 */
	private void setShengXiaoData(String shengxiao) {
		// The text is always set; the twelve checks map 鼠 through 猪 in order to sx_1 through
		// sx_12, and any other value leaves the image as it was.
		mp_shengxiao.setText(shengxiao);
		if (shengxiao.equals("鼠")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_1));
		}
		if (shengxiao.equals("牛")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_2));
		}
		if (shengxiao.equals("虎")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_3));
		}
		if (shengxiao.equals("兔")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_4));
		}
		if (shengxiao.equals("龙")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_5));
		}
		if (shengxiao.equals("蛇")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_6));
		}
		if (shengxiao.equals("马")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_7));
		}
		if (shengxiao.equals("羊")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_8));
		}
		if (shengxiao.equals("猴")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_9));
		}
		if (shengxiao.equals("鸡")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_10));
		}
		if (shengxiao.equals("狗")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_11));
		}
		if (shengxiao.equals("猪")) {
			mp_shengxiao_img.setImageDrawable(this.getResources().getDrawable(
					R.drawable.sx_12));
		}
	}

	private void setPrograssBarData(ProgressBar bar, TextView textview,
			double sum, double num) {
		// Count 3 of a total of 8 gives 0.375, progress 37 and the label "3个". A total of 0 makes
		// 0.0/0.0 NaN, and casting NaN to int yields 0, so every bar then shows 0.
		double value = num / sum;
		textview.setText((int) num + "个");
		int progress = (int) Math.floor(100 * value);
		bar.setProgress(progress);

	}

	/**
	 * 获取八字五行数量
	 */
	private void getWxNumsForZhu() {
		// Indexes 0 to 4 feed the 木, 火, 土, 金 and 水 bars in that order, so the list must hold at
		// least five entries in that order.
		List<WuXing> list = pp.getWxValue();
		int mu = list.get(0).getZhuSum();
		int huo = list.get(1).getZhuSum();
		int tu = list.get(2).getZhuSum();
		int jin = list.get(3).getZhuSum();
		int shui = list.get(4).getZhuSum();
		int sum = mu + huo + tu + shui + jin;
		setPrograssBarData(wx_progressbar_mu, wx_mu_value, sum, mu);
		setPrograssBarData(wx_progressbar_huo, wx_huo_value, sum, huo);
		setPrograssBarData(wx_progressbar_tu, wx_tu_value, sum, tu);
		setPrograssBarData(wx_progressbar_jin, wx_jin_value, sum, jin);
		setPrograssBarData(wx_progressbar_shui, wx_shui_value, sum, shui);
	}

	/**
	 * 获取八字的全部五行数量
	 */
	private void getWxNumsForAll() {
		// Same layout as getWxNumsForZhu, but it uses getYuSun, the totals the "all" tab shows.
		List<WuXing> list = pp.getWxValue();
		int mu = list.get(0).getYuSun();
		int huo = list.get(1).getYuSun();
		int tu = list.get(2).getYuSun();
		int jin = list.get(3).getYuSun();
		int shui = list.get(4).getYuSun();
		int sum = mu + huo + tu + shui + jin;
		setPrograssBarData(wx_progressbar_mu, wx_mu_value, sum, mu);
		setPrograssBarData(wx_progressbar_huo, wx_huo_value, sum, huo);
		setPrograssBarData(wx_progressbar_tu, wx_tu_value, sum, tu);
		setPrograssBarData(wx_progressbar_jin, wx_jin_value, sum, jin);
		setPrograssBarData(wx_progressbar_shui, wx_shui_value, sum, shui);
	}

	/**
	 * 把 list转化为字符串
	 */
	private String getStringForList(List<String> list) {

		// Each entry is followed by a space and trim removes the last one, so {"甲","乙"} gives "甲
		// 乙" and an empty list gives "".
		StringBuffer buffer = new StringBuffer();
		for (String s : list) {
			buffer.append(s + " ");
		}
		return buffer.toString().trim();

	}

	/**
	 * 获取称骨
	 * 
	 * @param lunar
	 */
	private ChengGuGe getChengGu(Lunar lunar) {
		// 获取称骨数据
		ChengGuGe chengGu = ChengguUtil.getChengGuResults2(pp.getSiZhu()
				.getNianZhu(), lunar.getLunarMonth(), lunar.getLunarDay(),
				lunar.getLunarHour(), getActivity());
		// Passes the year pillar from the static pp together with the lunar month, day and hour,
		// so it can only run once initView has assigned pp.
		Log.i("BasePan", "称骨：" + chengGu.toString());
		return chengGu;
	}

	/**
	 * 取出对应的女评语或者男评语
	 * 
	 * @param sex
	 */
	private String getChengGuPingYu(int sex) {
		// Sex 0 takes the woman's text and any other value the man's; if the chosen text is empty,
		// the other one is used instead.
		String py;
		if (sex == 0) {// 女性
			py = cg.getWoman();
			if (py.equals("") || py.length() <= 0) {
				py = cg.getMan();
			}
		} else {
			py = cg.getMan();
			if (py.equals("") || py.length() <= 0) {
				py = cg.getWoman();
			}
		}
		Log.i("BasePan", "称骨sex" + sex + ",py result = ");
		return py;
	}

	/**
	 * 按句号分割字符串
	 * 
	 * @param str
	 */
	private String[] StringSpilit(String str) {
		Log.i("Personal", "待处理：" + str);
		// String.split drops trailing empty strings, so "甲。乙。" yields two pieces, not three.
		String[] s = str.split("。");
		return s;
	}
	/**
	 * 获得scrollView
	 */
	public static ScrollView getScrollView() {
		return basepan_scrollview;
	}
	//空亡显示或者关闭
	private void viewShowOrClose() {
		// The preference is read each time setViewData runs; GONE also removes the panel's space
		// from the layout, unlike INVISIBLE.
		boolean isCheck = SharePreferenceUtils.isKongWangShow(getContext());
		if (isCheck) {
			base_kw_view.setVisibility(View.VISIBLE);
		}else {
			base_kw_view.setVisibility(View.GONE);
		}
	}
	//切换五行按钮样式
	private void changeWxBt(int index) {
		// Index 0 marks the "all" tab selected, giving it the selected right-hand background and
		// white_lightly text; any other index marks the per-chart tab selected the same way, and
		// the other tab gets gold text and its unselected shape.
		if (index == 0) {//点击全部
			wx_bz_bt.setTextColor(getResources().getColor(R.color.gold_text_color));
			wx_all_bt.setTextColor(getResources().getColor(R.color.white_lightly));
			wx_bz_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_left_unselected));
			wx_all_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_right_selected));
			
		}else {//点击本局
			wx_bz_bt.setTextColor(getResources().getColor(R.color.white_lightly));
			wx_all_bt.setTextColor(getResources().getColor(R.color.gold_text_color));
			wx_bz_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_left_selected));
			wx_all_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_right_unselected));
		}
	}
}
