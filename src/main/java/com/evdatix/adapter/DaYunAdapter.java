/*
 * Shows one row per entry of a DaYun's daYun array, each with a year, an age label, the entry's
 * first and second characters, and the matching pair of strings from ganzhiShiShen under them. The
 * arrays are taken from the DaYun at construction and read in parallel by position, so nian, sui
 * and ganzhiShiShen must be at least as long as daYun. One row can be highlighted: setSeclection
 * records its position, and getView paints that row with the selected colours and bold text and
 * every other row plain.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatix.bean.DaYun;
import com.evdatix.zhulubazipaipan.R;

import java.util.List;

public class DaYunAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<String[]> ganzhiShiShen;
	/**
	 * -1 means no row is highlighted, since no valid position equals it.
	 */
	private int clickTemp = -1;
	public String[] sui;
	public int[] nian;
	public String[] daYun;

	public DaYunAdapter(Context context, DaYun dayun) {
		this.context = context;
		ganzhiShiShen = dayun.getGanzhiShiShen();
		sui = dayun.getSui();
		nian = dayun.getNian();
		daYun = dayun.getDaYun();
		// Logs the DaYun's toString under the XiPan tag.
		Log.i("XiPan", "传递过来的大运:" + dayun.toString());
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only records the position; the highlight appears once the list redraws, for example after
	 * notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public int getCount() {
		// A null daYun array throws here, so the DaYun passed in must supply one.
		return daYun.length;
	}

	@Override
	public Object getItem(int position) {
		return daYun[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_dayun_view, null);
			holder.item_dy_view = (LinearLayout) convertView
					.findViewById(R.id.item_dy_view);
			holder.items_bts = (LinearLayout) convertView
					.findViewById(R.id.items_bts);
			holder.item_dy_nian = (TextView) convertView
					.findViewById(R.id.item_dy_nian);
			holder.item_dy_sui = (TextView) convertView
					.findViewById(R.id.item_dy_sui);
			holder.item_dy_gan = (TextView) convertView
					.findViewById(R.id.item_dy_gan);
			holder.item_dy_gan_s = (TextView) convertView
					.findViewById(R.id.item_dy_gan_s);
			holder.item_dy_zhi = (TextView) convertView
					.findViewById(R.id.item_dy_zhi);
			holder.item_dy_zhi_s = (TextView) convertView
					.findViewById(R.id.item_dy_zhi_s);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Always true once getView is reached, because getCount returns 0 for an empty array and
		// no rows are then requested.
		if (daYun.length > 0) {
			String dayun = daYun[position];
			String[] gz_s = ganzhiShiShen.get(position);
			// nian holds ints, so concatenating with an empty string turns the year into text for
			// setText.
			holder.item_dy_nian.setText("" + nian[position]);
			holder.item_dy_sui.setText(sui[position]);
			// Each daYun entry needs at least two characters: index 0 goes to item_dy_gan and
			// index 1 to item_dy_zhi; gz_s likewise needs two entries.
			holder.item_dy_gan.setText(dayun.subSequence(0, 1));
			holder.item_dy_gan_s.setText(gz_s[0]);
			holder.item_dy_zhi.setText(dayun.subSequence(1, 2));
			holder.item_dy_zhi_s.setText(gz_s[1]);
			// Both branches set background, text colour and typeface on every view, because
			// recycled rows keep whatever styling the last bound position gave them.
			if (clickTemp == position) {
				holder.item_dy_view.setBackgroundColor(context.getResources()
						.getColor(R.color.new_paipan_item_selected_bg));
				holder.items_bts.setBackgroundColor(context.getResources()
						.getColor(R.color.new_paipan_item_selected_bg));
				holder.item_dy_nian.setTextColor(Color.WHITE);
				holder.item_dy_sui.setTextColor(Color.WHITE);
				holder.item_dy_gan.setTextColor(Color.WHITE);
				holder.item_dy_gan_s.setTextColor(context.getResources()
						.getColor(R.color.new_paipan_item_shensha_selected));
				holder.item_dy_zhi.setTextColor(Color.WHITE);
				holder.item_dy_zhi_s.setTextColor(context.getResources()
						.getColor(R.color.new_paipan_item_shensha_selected));
				holder.item_dy_nian.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.item_dy_sui.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.item_dy_gan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.item_dy_gan_s.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.item_dy_zhi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.item_dy_zhi_s.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else {
				holder.item_dy_view.setBackgroundColor(Color.WHITE);
				// The unselected container uses the a_paipan_right_line drawable, replacing the
				// flat colour a selected binding leaves behind.
				holder.items_bts.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.a_paipan_right_line));
				holder.item_dy_nian.setTextColor(context.getResources()
						.getColor(R.color.new_paipan_text_black));
				holder.item_dy_sui.setTextColor(context.getResources()
						.getColor(R.color.new_paipan_text_black));
				holder.item_dy_gan.setTextColor(context.getResources()
						.getColor(R.color.new_paipan_text_black));
				holder.item_dy_gan_s.setTextColor(context.getResources()
						.getColor(R.color.new_paipan_item_shensha_default));
				holder.item_dy_zhi.setTextColor(context.getResources()
						.getColor(R.color.new_paipan_text_black));
				holder.item_dy_zhi_s.setTextColor(context.getResources()
						.getColor(R.color.new_paipan_item_shensha_default));
				holder.item_dy_nian.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.item_dy_sui.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.item_dy_gan.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.item_dy_gan_s.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.item_dy_zhi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.item_dy_zhi_s.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

		}

		return convertView;
	}

	class ViewHolder {
		private TextView item_dy_nian;
		private TextView item_dy_sui;
		private TextView item_dy_gan;
		private TextView item_dy_gan_s;
		private TextView item_dy_zhi;
		private TextView item_dy_zhi_s;
		private LinearLayout item_dy_view;
		private LinearLayout items_bts;
	}
}
