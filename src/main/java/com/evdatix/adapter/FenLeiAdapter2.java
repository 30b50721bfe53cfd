/*
 * Lays out FenZu names as equal-width tabs across the screen and marks the selected tab with gold
 * text and a visible underline. getWidth divides the screen width by the list size, and getView
 * reapplies that width on every bind. clickTemp picks the selected tab. When isHide is true, the
 * text of every unselected tab is hidden too. Neither setter redraws, so a refresh must follow a
 * change.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatix.bean.FenZu;
import com.evdatix.utils.Util;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;

public class FenLeiAdapter2 extends BaseAdapter {

	public ArrayList<FenZu> list;
	private LayoutInflater inflater;

	/**
	 * -1 matches no position, so no tab is marked.
	 */
	private int clickTemp = -1;
	/**
	 * When true, unselected tabs lose their text as well as their underline, leaving only the
	 * selected tab visible.
	 */
	private boolean isHide = false;

	public Context context;

	public FenLeiAdapter2(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}

	public ArrayList<FenZu> getList() {
		return list;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}

	public void setList(ArrayList<FenZu> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = inflater.inflate(R.layout.item_user_list_type, null);

			holder.item_userlist_type = (TextView) convertView
					.findViewById(R.id.item_userlist_type);
			holder.item_line = convertView
					.findViewById(R.id.item_userlist_type_line);

			holder.item_userlist_view = (RelativeLayout) convertView
					.findViewById(R.id.item_userlist_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Widths follow the list size on every call, so a recycled view fits the current list.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The underline gets the same width as its tab and is one pixel tall, pinned to the bottom
		// of the row.
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				getWidth(), 1);
		param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		holder.item_line.setLayoutParams(param2);
		holder.item_userlist_view.setLayoutParams(param);

		FenZu fz = list.get(position);
		holder.item_userlist_type.setText(fz.getName());
		// Visibility is reset on each bind because a recycled row may have been hidden by isHide
		// for an earlier item.
		holder.item_userlist_type.setVisibility(View.VISIBLE);

		if (clickTemp == position) {
			holder.item_userlist_type.setTextColor(context.getResources()
					.getColor(R.color.gold_text_color));
			holder.item_line.setVisibility(View.VISIBLE);
		} else {
			holder.item_userlist_type.setTextColor(context.getResources()
					.getColor(R.color.black_text));
			holder.item_line.setVisibility(View.GONE);
			// The line is already GONE at this point; this branch also hides the text.
			if (isHide) {
				holder.item_userlist_type.setVisibility(View.GONE);
				holder.item_line.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Tab width is the screen width divided by the list size, with a floor of 40. For example,
	 * 1080 with 6 tabs gives 180. With 30 tabs, 1080 / 30 = 36 is below 40, so 40 is used and the
	 * tabs total 1200, wider than the screen. The list must be non-empty, which holds when getView
	 * calls this, since getCount is then above 0.
	 */
	private int getWidth() {
		int width = Util.getScreenWidth(context);
		int view_width = 40;
		if (width / list.size() >= 40) {
			view_width = width / list.size();
		}

		Log.i("分类", "宽度：" + view_width + ",list.size = " + list.size());
		return view_width;
	}

	private class ViewHolder {
		private TextView item_userlist_type;
		private View item_line;
		private RelativeLayout item_userlist_view;
	}

}
