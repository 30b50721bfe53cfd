/*
 * Shows one BaseXueTang title per row, recycling rows through a ViewHolder tag. The public list
 * field is the very object the constructor received, so adapter and caller share it, and getItem
 * returns the BaseXueTang at the position.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatix.bean.BaseXueTang;
import com.evdatix.zhulubazipaipan.R;

import java.util.List;

/**
 * 八字漫画列表，一行一个标题. 用的就是调用方的列表，调用方往里加了数据再 notifyDataSetChanged
 */
public class ManHuaAdapter extends BaseAdapter {
	public List<BaseXueTang> list;
	private LayoutInflater inflater;

	public ManHuaAdapter(Context context, List<BaseXueTang> list) {
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives an empty view instead of throwing.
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
			convertView = inflater.inflate(R.layout.item_manhua_view, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_manhua_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		private TextView title;
	}
}
