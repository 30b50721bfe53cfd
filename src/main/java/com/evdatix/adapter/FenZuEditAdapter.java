/*
 * Backs a group list. getView inflates item_fenzu_edit once per recycled row, caches the name and
 * count TextViews in a ViewHolder tag, and fills them from the UserType at that position. The data
 * lives in the public list field, which callers may assign directly or through setList.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatix.bean.UserType;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组管理列表：分组名和组内人数
 */
public class FenZuEditAdapter extends BaseAdapter {
	public List<UserType> list = new ArrayList<UserType>();
	private LayoutInflater inflater;

	public FenZuEditAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the caller's list itself, not a copy, and does not call notifyDataSetChanged, so the
	 * caller must refresh after swapping.
	 */
	public void setList(List<UserType> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list, as setList(null) would leave, counts as zero rows.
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
			convertView = inflater.inflate(R.layout.item_fenzu_edit, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_fenzu_name);
			holder.count = (TextView) convertView.findViewById(R.id.item_fenzu_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserType type = list.get(position);
		holder.name.setText(type.getName());
		// A count of 3 shows as "（3）" in full-width parentheses.
		holder.count.setText("（" + type.getCount() + "）");
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView count;
	}
}
