/*
 * Fills a list of yearly rows from XYLiuN items, one row per item, showing the year, the 小运 text,
 * the first and second characters of the 干支 string, and a 十神 label under each of those two
 * characters. A caller hands over the list through setData and marks one row with setSeclection.
 * getView then draws that row with the selected background, white bold text and the selected
 * shensha colour, and draws every other row in the default style. Neither setter redraws, so the
 * caller must refresh the view after calling either one.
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

import com.evdatix.bean.XYLiuN;
import com.evdatix.zhulubazipaipan.R;

import java.util.List;

public class LiuNianAdapter extends BaseAdapter {


	/**
	 * Read directly by getCount and getView with no null check, so setData must provide it before
	 * the adapter is attached to a list view.
	 */
	public List<XYLiuN> list;

	private Context context;


	private LayoutInflater  inflater;

	/**
	 * Index of the highlighted row; the starting value -1 matches no position, so every row starts
	 * unselected.
	 */
	public int clickTemp = -1;


	/**
	 * Only stores the index; the highlight appears once the list view rebuilds its rows, for
	 * example after notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up on the next redraw
	 * without another call.
	 */
	public void setData(List<XYLiuN> list){
		this.list = list;
	}


	public LiuNianAdapter(Context context) {
		this.context = context;
		this.inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();

	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id moves to another item whenever the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new view has its child views looked up once and cached in a
		// ViewHolder tag, and a reused view gets them back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_liunian_view, null);
			holder.item_ln_view = (LinearLayout) convertView.findViewById(R.id.item_ln_view);
			holder.items_bts = (LinearLayout) convertView.findViewById(R.id.items_bts);


			holder.item_ln_nian = (TextView) convertView.findViewById(R.id.item_ln_nian);
			holder.item_ln_xiaoyun = (TextView) convertView.findViewById(R.id.item_ln_xiaoyun);

			holder.item_ln_gan = (TextView) convertView.findViewById(R.id.item_ln_gan);
			holder.item_ln_gan_s = (TextView) convertView.findViewById(R.id.item_ln_gan_s);

			holder.item_ln_zhi = (TextView) convertView.findViewById(R.id.item_ln_zhi);
			holder.item_ln_zhi_s = (TextView) convertView.findViewById(R.id.item_ln_zhi_s);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		XYLiuN xN = list.get(position);
		holder.item_ln_nian.setText(xN.getYear()+"");
		holder.item_ln_xiaoyun.setText(xN.getXiaoYun());
		// The 干支 string is read as two characters, index 0 for item_ln_gan and index 1 for
		// item_ln_zhi, so it needs at least two characters; getGzSShen needs entries at 0 and 1 in
		// the same order.
		holder.item_ln_gan.setText(xN.getGanzhi().subSequence(0,1));
		holder.item_ln_gan_s.setText(xN.getGzSShen()[0]);
		holder.item_ln_zhi.setText(xN.getGanzhi().subSequence(1,2));
		holder.item_ln_zhi_s.setText(xN.getGzSShen()[1]);

		// Both branches set every background, colour and typeface, because a recycled view may
		// still carry the styling of the row that used it last; leaving one out would let a
		// highlight leak onto another row.
		if (clickTemp == position) {
			holder.item_ln_view
					.setBackgroundColor(context.getResources().getColor(R.color.new_paipan_item_selected_bg));
			holder.items_bts
					.setBackgroundColor(context.getResources().getColor(R.color.new_paipan_item_selected_bg));

			holder.item_ln_nian.setTextColor(Color.WHITE);
			holder.item_ln_xiaoyun.setTextColor(Color.WHITE);
			holder.item_ln_gan.setTextColor(Color.WHITE);
			holder.item_ln_gan_s.setTextColor(context.getResources().getColor(R.color.new_paipan_item_shensha_selected));
			holder.item_ln_zhi.setTextColor(Color.WHITE);
			holder.item_ln_zhi_s.setTextColor(context.getResources().getColor(R.color.new_paipan_item_shensha_selected));

			holder.item_ln_nian.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.item_ln_xiaoyun.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.item_ln_gan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.item_ln_gan_s.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.item_ln_zhi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.item_ln_zhi_s.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			holder.item_ln_view
					.setBackgroundColor(context.getResources().getColor(R.color.white_lightly));
			// Unselected rows get a drawable here instead of a plain colour, which replaces the
			// solid colour a selected row may have left on this recycled strip.
			holder.items_bts
					.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_paipan_right_line));

			holder.item_ln_nian.setTextColor(context.getResources().getColor(R.color.new_paipan_text_black));
			holder.item_ln_xiaoyun.setTextColor(context.getResources().getColor(R.color.new_paipan_text_black));
			holder.item_ln_gan.setTextColor(context.getResources().getColor(R.color.new_paipan_text_black));
			holder.item_ln_gan_s.setTextColor(context.getResources().getColor(R.color.new_paipan_item_shensha_default));
			holder.item_ln_zhi.setTextColor(context.getResources().getColor(R.color.new_paipan_text_black));
			holder.item_ln_zhi_s.setTextColor(context.getResources().getColor(R.color.new_paipan_item_shensha_default));

			holder.item_ln_nian.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.item_ln_xiaoyun.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.item_ln_gan.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.item_ln_gan_s.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.item_ln_zhi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.item_ln_zhi_s.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		}

		return convertView;
	}


	/**
	 * Caches one row's child views so getView skips findViewById when the row is reused.
	 */
	class ViewHolder {

		private TextView item_ln_nian;     //年份
		private TextView item_ln_xiaoyun;  //小运

		private TextView item_ln_gan;      //流年干
		private TextView item_ln_gan_s;    //流年干十神
		private TextView item_ln_zhi;      //流年支
		private TextView item_ln_zhi_s;    //流年支十神

		private LinearLayout item_ln_view,items_bts;
	}


}
