/*
 * Shows a dropdown list of the given strings under an anchor view through GanZhiAdapter, and
 * reports the tapped row to a caller-supplied listener. showSpPop toggles: calling it while the
 * popup is open dismisses it instead of showing it, and each opening matches the anchor's width.
 * Picking an item first forwards the click event, then dismisses the popup.
 */
package com.evdatix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdatix.adapter.GanZhiAdapter;
import com.evdatix.zhulubazipaipan.R;

public class GanZhiChoicePopup extends PopupWindow implements
		OnItemClickListener {

	private Context mContext;
	private ListView ganzhi_listview;
	public String[] list;
	public GanZhiAdapter gzAdapter;
	// 自定义点击监听器
	public MyPoPuPItemClickListener mListener;

	public GanZhiChoicePopup(Context context, String[] list,
			MyPoPuPItemClickListener mListener) {
		super();
		this.mContext = context;
		// The array is handed to the adapter in initView exactly as received.
		this.list = list;
		this.mListener = mListener;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.popup_ganzhi_view, null);
		setContentView(view);// 设置视图
		setFocusable(true);// 获取焦点
		setTouchable(true);// 设置PopupWindow可触摸
		setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
		update();
		setBackgroundDrawable(new ColorDrawable(0xffffffff));// 设置背景
		ganzhi_listview = (ListView) view.findViewById(R.id.ganzhi_listview);
		gzAdapter = new GanZhiAdapter(mContext, list);
		ganzhi_listview.setAdapter(gzAdapter);
		ganzhi_listview.setOnItemClickListener(this);
	}

	/** popuWindow展示状态方法 */
	public void showSpPop(View parent) {
		if (!isShowing()) {
			// Copies the anchor's current width, so the anchor must already be laid out. Before
			// layout, getWidth returns 0.
			this.setWidth(parent.getWidth());
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// 在parent下方弹出popuwindow
			showAsDropDown(parent, 0, 0);
		} else {
			dismiss();
		}
	}

	@Override
	public boolean isShowing() {
		return super.isShowing();
	}

	/** 自定义接口 */
	public interface MyPoPuPItemClickListener {
		public void onItemClickListener(AdapterView<?> parent, View view,
				int position, long id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 回传点击的值
		mListener.onItemClickListener(parent, view, position, id);
		dismiss();
	}

}
