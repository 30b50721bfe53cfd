/*
 * Lists strings one per row from the caller's list, which is held by reference, so later changes
 * show after a refresh. getItem returns the String at the position. Empty strings still take a
 * row, and a null list yields no rows.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatix.zhulubazipaipan.R;

import java.util.List;

/**
 * 一柱的神煞，一行一个名字，getItem 返回名字(可能是空串)
 */
public class ShenShaAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;

	public ShenShaAdapter(Context context, List<String> list) {
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			convertView = inflater.inflate(R.layout.item_sizhu_shensha, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_shensha_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position));
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
	}
}
