package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatix.zhulubazipaipan.R;

/**
 * 八字学堂的目录列表
 */
public class XueTangAdapter extends BaseAdapter {
	private String[] arr;
	private LayoutInflater inflater;

	public XueTangAdapter(String[] arr, Context context) {
		this.arr = arr;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arr.length;
	}

	@Override
	public Object getItem(int position) {
		return arr[position];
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
			convertView = inflater.inflate(R.layout.item_xuetang, null);
			holder.item = (TextView) convertView.findViewById(R.id.xuetang_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item.setText(arr[position]);
		return convertView;
	}

	private class ViewHolder {
		private TextView item;
	}
}
