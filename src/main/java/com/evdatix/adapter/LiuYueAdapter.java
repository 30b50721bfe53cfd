/*
 * Shows twelve monthly rows whose branches are fixed in ly_zhi, from 寅 to 丑, paired by position
 * with caller-supplied stem and 十神 lists and, when solar-term data loads, with the date and name
 * of the term that opens each month. setData stores the three lists, loads term lists for the year
 * before, the given year and the year after through GetJieQiJson, builds yuels from them, and then
 * calls notifyDataSetChanged. getView reads index position from every one of these lists and
 * arrays. setSeclection picks the highlighted row; it stores the index without redrawing.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatix.bean.JieQi;
import com.evdatix.paipan.utils.GetJieQiJson;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.List;

public class LiuYueAdapter extends BaseAdapter {

	/**
	 * Order matters: index 0 (寅) lines up with 立春 in jieqiTitle and with index 0 of the caller's
	 * lists, and this array's length fixes getCount at twelve.
	 */
	public  String[] ly_zhi = { "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥",
			"子", "丑" };

	//流月干
	public  List<String> ly_gan;
	//流月干十神
	public  List<String> ly_gan_s;
	//流月支十神
	public  List<String> ly_zhi_s;


	/**
	 * Solar-time strings of the month-opening terms in month order; null until setData builds it,
	 * and while it is null getView hides the date and term views.
	 */
	private List<String> yuels = null;
	/**
	 * Term names shown per row, with the same order and indices as yuels.
	 */
	private String [] jieqiTitle;
	private List<JieQi> prevYearJieQi;
	private List<JieQi> currentYearJieQi;
	private List<JieQi> nextYearJieQi;

	public int clickTemp = -1;
	protected Context context;


	private int year ;

	private LayoutInflater  inflater;

	public void setSeclection(int position) {
		clickTemp = position;
	}


	/**
	 * Each of the three lists must hold at least twelve entries, since getView reads indices 0 to
	 * 11 from all of them.
	 */
	public void setData(List<String> ly_gan,List<String> ly_gan_s,List<String> ly_zhi_s,int year){

		setDefault();

		this.ly_gan = ly_gan;
		this.ly_gan_s = ly_gan_s;
		this.ly_zhi_s = ly_zhi_s;
		this.year = year;
		// Terms are loaded only for a positive year; otherwise yuels and jieqiTitle are left as
		// they were.
		if (this.year>0){
			prevYearJieQi = GetJieQiJson.getJsonDate(context, this.year-1);
			currentYearJieQi = GetJieQiJson.getJsonDate(context, this.year);
			nextYearJieQi = GetJieQiJson.getJsonDate(context, this.year+1);

			// The date list is rebuilt only when both the given year's and the next year's term
			// lists are non-null; the next year's list supplies the trailing 小寒.
			if (currentYearJieQi!= null && nextYearJieQi != null) {
				yuels = new ArrayList<String>();
				String[] tmp = "立春,惊蛰,清明,立夏,芒种,小暑,立秋,白露,寒露,立冬,大雪,小寒".split(",");
				//计算的12个节气月，以立春/惊蛰/清明/立夏/芒种/小暑/立秋/白露/寒露/立冬/大雪/小寒开始算
				jieqiTitle=tmp;
				// A term is taken only if it sits after the previously matched one, so dates stay
				// in list order. For example, if 小寒 is at index 0 and 大雪 at 22, the first loop
				// skips that 小寒 and the loop below appends next year's as the twelfth date.
				int lastj = -1;             //只取上一个匹配之后的节气

				// The outer loop walks the twelve names in month order and the inner loop scans
				// the whole year list, so dates follow the name order while lastj keeps the
				// matched indices increasing.
				for (int i=0 ; i<tmp.length;i++){
					for(int j=0; j<currentYearJieQi.size() ;j++){
						if(currentYearJieQi.get(j).getName().equals(tmp[i]) && j>lastj){
							yuels.add(currentYearJieQi.get(j).getSolarTime());
							lastj = j;
						}
					}
				}

				//小寒在次年节气列表的前4项中时，再补到末尾
				for(int j=0; j<nextYearJieQi.size() ;j++){
					if(nextYearJieQi.get(j).getName().equals("小寒") && j<4 ){
						yuels.add(nextYearJieQi.get(j).getSolarTime());
					}
				}
			}
		}
	    // Runs whether or not term data was loaded, so the newly stored lists are drawn either
	    // way.
	    notifyDataSetChanged();
	}



	/**
	 * After setDefault the three lists are empty but non-null; getView still needs setData to fill
	 * them before the list view draws any row.
	 */
	public LiuYueAdapter(Context context) {
		this.context = context;
		this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//初始化
		setDefault();
	}

	@Override
	public int getCount() {
		// Always twelve, independent of the size of the supplied lists.
		return ly_zhi.length;

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, because a row has no single backing object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its cached views in the tag; only a new row is inflated and has its
		// views looked up.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_liuyue_view, null);

			holder.item_ly_view = (LinearLayout) convertView.findViewById(R.id.item_ly_view);
			holder.items_bts = (LinearLayout) convertView.findViewById(R.id.items_bts);


			holder.month=(TextView) convertView.findViewById(R.id.item_ly_num);  				     //节气日期
			holder.monthJieqi=(TextView) convertView.findViewById(R.id.item_ly_jieqi);  				     //月节气
			holder.yue_gan = (TextView) convertView.findViewById(R.id.item_ly_gan);              //流月干
			holder.yue_gan_s = (TextView) convertView.findViewById(R.id.item_ly_gan_s);          //流月干十神
			holder.yue_zhi = (TextView) convertView.findViewById(R.id.item_ly_zhi);              //流月支
			holder.yue_zhi_s = (TextView) convertView.findViewById(R.id.item_ly_zhi_s);          //流月支十神

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// All styling is set in both branches so that a recycled view never keeps another row's
		// highlight.
		if (clickTemp == position) {
			holder.item_ly_view
					.setBackgroundColor(context.getResources().getColor(R.color.new_paipan_item_selected_bg));
			holder.items_bts
					.setBackgroundColor(context.getResources().getColor(R.color.new_paipan_item_selected_bg));

			holder.monthJieqi.setTextColor(Color.WHITE);
			holder.month.setTextColor(Color.WHITE);
			holder.yue_gan.setTextColor(Color.WHITE);
			holder.yue_gan_s.setTextColor(context.getResources().getColor(R.color.new_paipan_item_shensha_selected));
			holder.yue_zhi.setTextColor(Color.WHITE);
			holder.yue_zhi_s.setTextColor(context.getResources().getColor(R.color.new_paipan_item_shensha_selected));

			holder.monthJieqi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.yue_gan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.yue_gan_s.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.yue_zhi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.yue_zhi_s.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			holder.item_ly_view
					.setBackgroundColor(context.getResources().getColor(R.color.white_lightly));
			holder.items_bts
					.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_paipan_right_line));

			holder.monthJieqi.setTextColor(context.getResources().getColor(R.color.new_paipan_text_black));
			holder.month.setTextColor(context.getResources().getColor(R.color.new_paipan_text_black));
			holder.yue_gan.setTextColor(context.getResources().getColor(R.color.new_paipan_text_black));
			holder.yue_gan_s.setTextColor(context.getResources().getColor(R.color.new_paipan_item_shensha_default));
			holder.yue_zhi.setTextColor(context.getResources().getColor(R.color.new_paipan_text_black));
			holder.yue_zhi_s.setTextColor(context.getResources().getColor(R.color.new_paipan_item_shensha_default));

			holder.monthJieqi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.yue_gan.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.yue_gan_s.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.yue_zhi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.yue_zhi_s.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}


		SharePreferenceUtils.getUserMsgString(context,  "phone");

		//如果节气数据不存在，则隐藏日期和节气
		if (yuels != null){
			// Takes the date part before the first space and splits it on '-', expecting year,
			// month and day; parseInt drops leading zeros, so a month part of '05' and a day part
			// of '06' display as 5/6.
			String [] tmp = yuels.get(position).split(" ")[0].split("-");
			holder.month.setText(Integer.parseInt(tmp[1])+"/"+Integer.parseInt(tmp[2]));
			// jieqiTitle is assigned in the same block that creates yuels, so it is non-null
			// whenever this branch runs.
			holder.monthJieqi.setText((jieqiTitle[position]));
			holder.month.setVisibility(View.VISIBLE);
			holder.monthJieqi.setVisibility(View.VISIBLE);
		}else{
			holder.month.setVisibility(View.GONE);
			holder.monthJieqi.setVisibility(View.GONE);
		}

		// The stem, stem 十神 and branch 十神 come from the caller's lists; only the branch character
		// comes from the fixed ly_zhi array.
		holder.yue_gan.setText(ly_gan.get(position));
		holder.yue_zhi.setText(ly_zhi[position]);
		holder.yue_gan_s.setText(ly_gan_s.get(position));
		holder.yue_zhi_s.setText(ly_zhi_s.get(position));


		return convertView;
	}

	private class ViewHolder {
		private TextView month;    //节气日期
		private TextView monthJieqi;    //月节气
		private TextView yue_gan;
		private TextView yue_gan_s;
		private TextView yue_zhi;
		private TextView yue_zhi_s;
		private LinearLayout item_ly_view,items_bts;

	}


	/**
	 * Replaces each of the three lists with a new empty ArrayList when it is null or non-empty,
	 * and keeps an already empty list. Because it swaps references instead of clearing, any list a
	 * caller passed in earlier is left untouched.
	 */
	private void setDefault(){

		/*流月干，流月干十神，流月支十神*/
		if (ly_gan == null){
			ly_gan = new ArrayList<String>();
		}else if(ly_gan.size()>0){
			ly_gan = new ArrayList<String>();
		}

		if (ly_gan_s == null){
			ly_gan_s = new ArrayList<String>();
		}else if(ly_gan_s.size()>0){
			ly_gan_s = new ArrayList<String>();
		}

		if (ly_zhi_s == null){
			ly_zhi_s = new ArrayList<String>();
		}else if(ly_zhi_s.size()>0){
			ly_zhi_s = new ArrayList<String>();
		}
	}
}
