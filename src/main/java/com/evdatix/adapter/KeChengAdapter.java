/*
 * Shows KeCheng items as a name with an image. Items of type 0 use a bundled drawable chosen by
 * name in getImageId. Other types load imgUrl through Universal Image Loader. The list is given in
 * the constructor and read directly; there is no setter, so changes to it need an outside refresh.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evdatix.bean.KeCheng;
import com.evdatix.zhulubazipaipan.R;

import java.util.List;

/**
 * 
 * 小堂
 */
public class KeChengAdapter extends BaseAdapter {

	public List<KeCheng> list;
	private LayoutInflater infleter;
	public Context context;

	public KeChengAdapter(Context context, List<KeCheng> list) {
		this.context = context;
		this.list = list;
		infleter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// No null check here, so list must be non-null from construction onward.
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
			convertView = infleter
					.inflate(R.layout.item_kecheng_view, null);
			holder.img = (ImageView) convertView.findViewById(R.id.item_xt_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_xt_kc_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		KeCheng kc = list.get(position);
		holder.name.setText(kc.getName());
		if (kc.getType() == 0) {
			// Cancels any load still pending for this recycled ImageView. Otherwise that load
			// could finish later and replace the local drawable with an earlier item's picture.
			ImageLoader.getInstance().cancelDisplayTask(holder.img);
			holder.img.setImageResource(getImageId(kc.getName()));
		} else {
			ImageLoader.getInstance().displayImage(kc.getImgUrl(), holder.img);
		}
		return convertView;
	}

	/**
	 * Matches exact names only. Any unmatched name, as well as "三命通会", yields book_smth_pic,
	 * because that is the starting value of id.
	 */
	private int getImageId(String name) {
		int id = R.drawable.book_smth_pic;
		if (name.equals("滴天髓")) {
			id = R.drawable.book_dts_pic;
		} else if (name.equals("千里命稿")) {
			id = R.drawable.book_qlmg_pic;
		} else if (name.equals("渊海子平")) {
			id = R.drawable.book_yhzp_pic;
		} else if (name.equals("穷通宝鉴")) {
			id = R.drawable.book_qtbj_pic;
		} else if (name.equals("子平真诠")) {
			id = R.drawable.book_zpzq_pic;
		} else if (name.equals("三命通会")) {
			id = R.drawable.book_smth_pic;
		}

		return id;
	}

	private class ViewHolder {
		private TextView name;
		private ImageView img;
	}
}
