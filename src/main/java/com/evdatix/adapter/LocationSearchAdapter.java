/*
 * Displays location search results, each row showing the place name and "东经" followed by the
 * longitude. setList replaces the rows and refreshes the view in one call. Before the first call
 * the list is empty, so nothing is shown, and getItem returns the LocationBean itself.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatix.bean.LocationBean;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区搜索结果：地名和经度，getItem 返回 LocationBean
 */
public class LocationSearchAdapter extends BaseAdapter {
	private List<LocationBean> list = new ArrayList<LocationBean>();
	private LayoutInflater inflater;

	public LocationSearchAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 存一份副本，调用方之后清空或改动自己的列表不影响显示
	 */
	public void setList(List<LocationBean> list) {
		// A null argument throws, since the ArrayList copy constructor reads it.
		this.list = new ArrayList<LocationBean>(list);
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_location_view, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_location_name);
			holder.jingdu = (TextView) convertView.findViewById(R.id.item_location_jingdu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LocationBean lb = list.get(position);
		holder.name.setText(lb.getName());
		// The longitude follows the label exactly as getJingdu returns it, with no formatting or
		// unit.
		holder.jingdu.setText("东经" + lb.getJingdu());
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView jingdu;
	}
}
