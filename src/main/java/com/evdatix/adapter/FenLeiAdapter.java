/*
 * Backs a list of FenZu entries, each drawn as a text cell whose background marks one selected
 * row. clickTemp holds that row's index and is set either directly or by matching a group guid.
 * getView reads clickTemp for every row, so after changing the selection the caller must trigger a
 * redraw for the highlight to move. setList swaps in new data and redraws.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatix.bean.FenZu;
import com.evdatix.zhulubazipaipan.R;

import java.util.ArrayList;

public class FenLeiAdapter extends BaseAdapter {

	public ArrayList<FenZu> list;
	private LayoutInflater inflater;

	/**
	 * Index of the highlighted row; -1 matches no position, so no row is highlighted.
	 */
	public int clickTemp = -1;

	public Context context;

	public FenLeiAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Scans from the front and stops at the first match, so with duplicate guids the earliest row
	 * is selected. With no match, clickTemp keeps its old value. No redraw is requested here.
	 */
	public void setSelectionForGroupId(String GroupGuid) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getGroupGuid().equals(GroupGuid)) {
				clickTemp = i;
				break;
			}
		}
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}

	public ArrayList<FenZu> getList() {
		return list;
	}

	public void setList(ArrayList<FenZu> list) {
		Log.i("FenLeiAdapter", "获取的分类data：" + list);
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached to a view before setList is
		// called.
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
			convertView = inflater.inflate(R.layout.item_fen_lei_view, null);
			holder.item_fen_lei_text = (TextView) convertView
					.findViewById(R.id.item_fen_lei_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FenZu fz = list.get(position);
		holder.item_fen_lei_text.setText(fz.getName());
		// Both branches set a background, so a recycled row never keeps the previous row's
		// highlight.
		if (clickTemp == position) {
			holder.item_fen_lei_text
					.setBackgroundResource(R.drawable.shape_lei_selected);
		} else {
			holder.item_fen_lei_text
					.setBackgroundResource(R.drawable.shape_lei_unselected);
		}
		return convertView;
	}

	/**
	 * Returns a new FenZu labelled "+" on each call; it is not added to list here.
	 */
	public FenZu getAddFenZu() {
		FenZu fz = new FenZu();
		fz.setGroupGuid("00100");
		fz.setId(1001);
		fz.setName("+");
		return fz;
	}

	private class ViewHolder {
		private TextView item_fen_lei_text;
	}

}
