/*
 * Shows a fixed list of course titles under a banner that opens a comic menu. Tapping a title logs
 * an analytics event and opens ZhuanYeKeChengActivity with that title and its position. Tapping
 * the banner logs an event and opens ManHuaMenuActivity only when a network connection is present;
 * otherwise it shows a toast.
 */
package com.evdatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.evdatix.adapter.ZhuanYeKeChengAdapter;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.view.ListViewForScrollView;
import com.evdatix.zhulubazipaipan.ManHuaMenuActivity;
import com.evdatix.zhulubazipaipan.R;
import com.evdatix.zhulubazipaipan.ZhuanYeKeChengActivity;

public class BaseKnowLedgeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Each title's array index is sent as zy_type. Reordering or inserting entries changes the
	 * type the course activity receives for a title.
	 */
	private String[] meuns = { "基础知识", "流年祈福篇", "八字案例", "格局章", "神煞章", "情色命里",
			"如何看疾病", "简评六十甲子戊戌流年运气", "其他", "八字理论进阶版", "八字案例分析", "《子平真诠》研究" };
	private ZhuanYeKeChengAdapter adapter;
	private ListViewForScrollView base_xt_scrollview;
	private RelativeLayout xt_base_manhua_lybt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_knowledge_view,
				null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		xt_base_manhua_lybt = (RelativeLayout) view
				.findViewById(R.id.xt_base_manhua_lybt);
		// Overwrites the banner height in its existing layout params, which takes effect when the
		// view is first laid out.
		xt_base_manhua_lybt.getLayoutParams().height = ImageUtil
				.getManHuaMenuHeight(getContext());
		xt_base_manhua_lybt.setOnClickListener(this);

		base_xt_scrollview = (ListViewForScrollView) view
				.findViewById(R.id.base_xt_scrollview);
		adapter = new ZhuanYeKeChengAdapter(getContext(), meuns);
		base_xt_scrollview.setAdapter(adapter);
		base_xt_scrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgent.onEvent(getContext(), "bzxt");
				// The title is read back from the adapter at the clicked position and cast to
				// String. The position itself becomes the zy_type extra.
				String title = (String) adapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), ZhuanYeKeChengActivity.class);
				intent.putExtra("zy_title", title);
				intent.putExtra("zy_type", position);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Compares by identity because the banner is the only view given this listener.
		if (v == xt_base_manhua_lybt) {// 点击漫画进入
			MobclickAgent.onEvent(getContext(), "mh");
			if (NetCheckUtil.isNetworkConnected(getContext())) {
				ToolsUtil.activitySkip(getActivity(), ManHuaMenuActivity.class,
						false);
			} else {
				LogUtils.showCenterToast(getContext(), "该课程需要网络支持，请联网后再试！");
			}
		}
	}
}
