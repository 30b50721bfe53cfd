/*
 * Shows a list of VersionMsg entries, one item_sys_msg row each, with the version name, release
 * time and update content. The version name line starts with 当前版本： when it matches the running
 * app's version name from Util.getVersionName, and with 版本： otherwise. The list passed to the
 * constructor is kept by reference, so edits to it appear once the adapter is notified.
 */
package com.evdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatix.bean.VersionMsg;
import com.evdatix.utils.Util;
import com.evdatix.zhulubazipaipan.R;

import java.util.List;

public class VersionAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflager;
	private List<VersionMsg> list;

	public VersionAdapter(Context context, List<VersionMsg> list) {
		this.context = context;
		this.list = list;
		inflager = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; otherwise the list's size is returned.
		return list==null||list.size()<0?0:list.size();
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
		ViewHolder viewholder;
		if(convertView==null){
			viewholder=new ViewHolder();
			convertView = inflager.inflate(R.layout.item_sys_msg, null);
			viewholder.item_sys_msg_name = (TextView) convertView.findViewById(R.id.item_sys_msg_name);
			viewholder.item_sys_msg_time = (TextView) convertView.findViewById(R.id.item_sys_msg_time);
			viewholder.item_sys_msg_content = (TextView) convertView.findViewById(R.id.item_sys_msg_content);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		VersionMsg vm = list.get(position);
		
		// Each entry's getVersionName must be non-null, since equals is called on it. The match is
		// exact, including case and spacing.
		if(vm.getVersionName().equals(Util.getVersionName(context))){
			viewholder.item_sys_msg_name.setText("当前版本："+vm.getVersionName());
		}else{
			viewholder.item_sys_msg_name.setText("版本："+vm.getVersionName());
		}
		
		
		viewholder.item_sys_msg_time.setText("发布时间："+vm.getTime());
		viewholder.item_sys_msg_content.setText("更新内容："+vm.getContent());
		return convertView;
	}
	

	private class ViewHolder{
		private TextView item_sys_msg_name,item_sys_msg_time,item_sys_msg_content;
	}

}
