/*
 * Shows a list of solar-date strings, one TextView per row, taken from the list given to setSolar.
 * A bz string array can also be stored and read back, and a private helper formats such an array
 * into spaced pairs.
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

public class BzNiTuiAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> solar;
	private String[] bz;

	public BzNiTuiAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<String> getSolar() {
		return solar;
	}

	/**
	 * Does not call notifyDataSetChanged, so a list already on screen shows new strings only after
	 * the adapter is notified.
	 */
	public void setSolar(List<String> solar) {
		this.solar = solar;
	}

	public String[] getBz() {
		return bz;
	}

	public void setBz(String[] bz) {
		this.bz = bz;
	}

	@Override
	public int getCount() {
		return solar == null ? 0 : solar.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the string at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_bz_nitui_view, null);
			viewHolder.solar = (TextView) convertView.findViewById(R.id.item_nitui_solar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.solar.setText(solar.get(position));
		return convertView;
	}

	/**
	 * Joins the first eight entries as four space-separated pairs, e.g. entries a to h give "ab cd
	 * ef gh"; fewer than eight entries throws ArrayIndexOutOfBoundsException.
	 */
	private String getBz(String[] bz) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(bz[0] + bz[1] + " ");
		buffer.append(bz[2] + bz[3] + " ");
		buffer.append(bz[4] + bz[5] + " ");
		buffer.append(bz[6] + bz[7]);
		return buffer.toString();
	}

	class ViewHolder {
		private TextView solar;
	}

}
