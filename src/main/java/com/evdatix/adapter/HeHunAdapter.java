/*
 * Renders one row per PaiPan from its BZ and User. Each row shows the user's year, month, day and
 * hour, the four stems and four branches coloured through CommonClass, the ten-gods labels of
 * three stems against the day stem, and up to three hidden-stem labels under each branch. It also
 * fills a GridView with a DaYunAdapter built fresh for that row's DaYun on every bind. The colour
 * preference is read once per getView and shared by all eight colour calls. setList replaces the
 * data and redraws.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evdatix.bean.BZ;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.User;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 四柱排盘-工具:合婚适配器
 */

public class HeHunAdapter extends BaseAdapter {

	private List<PaiPan> list;
	private LayoutInflater inflater;

	/**
	 * Holds only the adapter of the row bound most recently, because each getView overwrites it.
	 */
	private DaYunAdapter dyAdapter;

	private Context context;

	public HeHunAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<PaiPan> getList() {
		return list;
	}

	public void setList(List<PaiPan> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null and empty lists both give a count of 0.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With a null or empty list, this returns the position itself, boxed as an Integer,
		// instead of a PaiPan.
		return list != null && list.size() > 0 ? list.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Every view lookup runs once per newly inflated row. Recycled rows take the whole set
			// back from the tag.
			convertView = inflater.inflate(R.layout.item_bz_hehun_view, null);

			holder = new ViewHolder();

			holder.item_hehun_nian = (TextView) convertView
					.findViewById(R.id.item_hehun_nian);
			holder.item_hehun_yue = (TextView) convertView
					.findViewById(R.id.item_hehun_yue);
			holder.item_hehun_ri = (TextView) convertView
					.findViewById(R.id.item_hehun_ri);
			holder.item_hehun_shi = (TextView) convertView
					.findViewById(R.id.item_hehun_shi);

			holder.item_hehun_niangan = (TextView) convertView
					.findViewById(R.id.item_hehun_niangan);
			holder.item_hehun_yuegan = (TextView) convertView
					.findViewById(R.id.item_hehun_yuegan);
			holder.item_hehun_rigan = (TextView) convertView
					.findViewById(R.id.item_hehun_rigan);
			holder.item_hehun_shigan = (TextView) convertView
					.findViewById(R.id.item_hehun_shigan);

			holder.item_hehun_niangan_s = (TextView) convertView
					.findViewById(R.id.item_hehun_niangan_s);
			holder.item_hehun_yuegan_s = (TextView) convertView
					.findViewById(R.id.item_hehun_yuegan_s);
			holder.item_hehun_shigan_s = (TextView) convertView
					.findViewById(R.id.item_hehun_shigan_s);

			holder.item_hehun_nianzhi = (TextView) convertView
					.findViewById(R.id.item_hehun_nianzhi);
			holder.item_hehun_yuezhi = (TextView) convertView
					.findViewById(R.id.item_hehun_yuezhi);
			holder.item_hehun_rizhi = (TextView) convertView
					.findViewById(R.id.item_hehun_rizhi);
			holder.item_hehun_shizhi = (TextView) convertView
					.findViewById(R.id.item_hehun_shizhi);

			holder.item_hehun_nianzhi_s1 = (TextView) convertView
					.findViewById(R.id.item_hehun_nianzhi_s1);
			holder.item_hehun_nianzhi_s2 = (TextView) convertView
					.findViewById(R.id.item_hehun_nianzhi_s2);
			holder.item_hehun_nianzhi_s3 = (TextView) convertView
					.findViewById(R.id.item_hehun_nianzhi_s3);

			holder.item_hehun_yuezhi_s1 = (TextView) convertView
					.findViewById(R.id.item_hehun_yuezhi_s1);
			holder.item_hehun_yuezhi_s2 = (TextView) convertView
					.findViewById(R.id.item_hehun_yuezhi_s2);
			holder.item_hehun_yuezhi_s3 = (TextView) convertView
					.findViewById(R.id.item_hehun_yuezhi_s3);

			holder.item_hehun_rizhi_s1 = (TextView) convertView
					.findViewById(R.id.item_hehun_rizhi_s1);
			holder.item_hehun_rizhi_s2 = (TextView) convertView
					.findViewById(R.id.item_hehun_rizhi_s2);
			holder.item_hehun_rizhi_s3 = (TextView) convertView
					.findViewById(R.id.item_hehun_rizhi_s3);

			holder.item_hehun_shizhi_s1 = (TextView) convertView
					.findViewById(R.id.item_hehun_shizhi_s1);
			holder.item_hehun_shizhi_s2 = (TextView) convertView
					.findViewById(R.id.item_hehun_shizhi_s2);
			holder.item_hehun_shizhi_s3 = (TextView) convertView
					.findViewById(R.id.item_hehun_shizhi_s3);

			holder.item_hehun_gridview = (GridView) convertView
					.findViewById(R.id.item_hehun_gridview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PaiPan pp = list.get(position);
		BZ bz = pp.getBz();

		// Read on every bind, so a change to the preference shows on the next redraw of each row.
		boolean hasGZColor = SharePreferenceUtils.hasGZColor(context);

		// 天干
		CommonClass.setGanZhiValueAndColor(context, holder.item_hehun_niangan,
				bz.getNianGan().getName(), true, hasGZColor);
		// All four stem calls pass true, and the four branch calls below pass false. That flag is
		// the only argument that differs between the two groups.
		CommonClass.setGanZhiValueAndColor(context, holder.item_hehun_yuegan,
				bz.getYueGan().getName(), true, hasGZColor);
		CommonClass.setGanZhiValueAndColor(context, holder.item_hehun_rigan, bz
				.getRiGan().getName(), true, hasGZColor);
		CommonClass.setGanZhiValueAndColor(context, holder.item_hehun_shigan,
				bz.getShiGan().getName(), true, hasGZColor);

		// 地支
		CommonClass.setGanZhiValueAndColor(context, holder.item_hehun_nianzhi,
				bz.getNianZhi().getName(), false, hasGZColor);
		CommonClass.setGanZhiValueAndColor(context, holder.item_hehun_yuezhi,
				bz.getYueZhi().getName(), false, hasGZColor);
		CommonClass.setGanZhiValueAndColor(context, holder.item_hehun_rizhi, bz
				.getRiZhi().getName(), false, hasGZColor);
		CommonClass.setGanZhiValueAndColor(context, holder.item_hehun_shizhi, bz
				.getShiZhi().getName(), false, hasGZColor);

		// 四天干十神
		String rigan = bz.getRiGan().getName();
		// Only the year, month and hour stems get a label, each computed against the day stem held
		// in rigan. The holder has no label view for the day stem itself.
		holder.item_hehun_niangan_s.setText(CommonClass.getShiShenForGan(bz
				.getNianGan().getName(), rigan));
		holder.item_hehun_yuegan_s.setText(CommonClass.getShiShenForGan(bz
				.getYueGan().getName(), rigan));
		holder.item_hehun_shigan_s.setText(CommonClass.getShiShenForGan(bz
				.getShiGan().getName(), rigan));

		// 地支藏干
		setCgSHishen(pp, bz.getNianZhi().getName(),
				holder.item_hehun_nianzhi_s1, holder.item_hehun_nianzhi_s2,
				holder.item_hehun_nianzhi_s3);
		setCgSHishen(pp, bz.getYueZhi().getName(),
				holder.item_hehun_yuezhi_s1, holder.item_hehun_yuezhi_s2,
				holder.item_hehun_yuezhi_s3);
		setCgSHishen(pp, bz.getRiZhi().getName(), holder.item_hehun_rizhi_s1,
				holder.item_hehun_rizhi_s2, holder.item_hehun_rizhi_s3);
		setCgSHishen(pp, bz.getShiZhi().getName(), holder.item_hehun_shizhi_s1,
				holder.item_hehun_shizhi_s2, holder.item_hehun_shizhi_s3);

		User user = pp.getUser();
		// 用户排盘信息
		holder.item_hehun_nian.setText(user.getYear() + "");
		holder.item_hehun_yue.setText(user.getMonth() + "");
		holder.item_hehun_ri.setText(user.getDay() + "");
		holder.item_hehun_shi.setText(user.getHour() + "");

		// 大运
		dyAdapter = new DaYunAdapter(context,
				pp.getDaYun());
		dyAdapter.setSeclection(-1);
		holder.item_hehun_gridview.setAdapter(dyAdapter);

		return convertView;
	}

	/**
	 * 设置藏干十神
	 */
	private void setCgSHishen(PaiPan pp, String zhi, TextView view1,
			TextView view2, TextView view3) {
		// The views are kept in fixed order so that labels fill from the first slot onward.
		List<TextView> list = new ArrayList<TextView>();
		list.add(view1);
		list.add(view2);
		list.add(view3);

		ArrayList<String> gz_shishen = new ArrayList<String>();
		if (gz_shishen != null || gz_shishen.size() > 0) {
			gz_shishen.clear();
		}
		gz_shishen = CommonClass.getShiShenForZhi(zhi, pp.getBz().getRiGan()
				.getName());

		// index is the number of slots left empty: three views minus the labels returned. For
		// example, a branch yielding two labels gives 3 - 2 = 1, so views one and two get text and
		// view three is cleared. A negative index, from more than three labels, matches no branch
		// and leaves all three views unchanged.
		int index = list.size() - gz_shishen.size();

		if (index == 0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText(gz_shishen.get(i));
			}
		} else if (index == 1) {
			list.get(0).setText(gz_shishen.get(0));
			list.get(1).setText(gz_shishen.get(1));
			// Unused slots are cleared explicitly, since a recycled row may still show a label
			// from its earlier item.
			list.get(2).setText("");
		} else if (index == 2) {
			list.get(0).setText(gz_shishen.get(0));
			list.get(1).setText("");
			list.get(2).setText("");
		} else if (index == 3) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setText("");
			}
		}
	}

	private class ViewHolder {

		private GridView item_hehun_gridview;

		// 用户排盘信息
		private TextView item_hehun_nian, item_hehun_yue, item_hehun_ri,
				item_hehun_shi;

		// 四柱天干地支
		private TextView item_hehun_niangan, item_hehun_yuegan,
				item_hehun_rigan, item_hehun_shigan, item_hehun_nianzhi,
				item_hehun_yuezhi, item_hehun_rizhi, item_hehun_shizhi;
		// 四柱天干十神
		private TextView item_hehun_niangan_s, item_hehun_yuegan_s,
				item_hehun_shigan_s;
		// 地支藏干的十神
		private TextView item_hehun_nianzhi_s1, item_hehun_nianzhi_s2,
				item_hehun_nianzhi_s3;
		private TextView item_hehun_yuezhi_s1, item_hehun_yuezhi_s2,
				item_hehun_yuezhi_s3;
		private TextView item_hehun_rizhi_s1, item_hehun_rizhi_s2,
				item_hehun_rizhi_s3;
		private TextView item_hehun_shizhi_s1, item_hehun_shizhi_s2,
				item_hehun_shizhi_s3;

	}
}
