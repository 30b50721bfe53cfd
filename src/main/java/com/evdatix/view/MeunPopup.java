/*
 * A drop-down menu of three clickable rows shown below an anchor view, with each click passed
 * unchanged to a MenuItemClickListener. showSpPop toggles between showing and dismissing. The menu
 * does not close itself on a click, so the listener must dismiss it if needed.
 */
package com.evdatix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evdatix.zhulubazipaipan.R;

/**
 * 下拉菜单自定义PopWindow.
 */
public class MeunPopup extends PopupWindow implements OnClickListener{
	private LinearLayout menu_popup_one; // 昨日日标
	private LinearLayout menu_popup_two; // 添加四柱测算
	private LinearLayout menu_popup_three; // 我的四柱列表
	public MenuItemClickListener mListener;// 弹出框item点击监听器
	private Context mContext;
	
	public MeunPopup(Context context, MenuItemClickListener menuItemClickListener) {
		mContext = context;
		mListener = menuItemClickListener;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.popup_menu_view, null);
		setContentView(view);// 设置视图
		setFocusable(true);// 获取焦点
		setTouchable(true);// 设置PopupWindow可触摸
		setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
		update();
		// A fully transparent background, so only the layout's own drawing shows.
		setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置背景
		menu_popup_one = (LinearLayout) view.findViewById(R.id.menu_popup_one);
		menu_popup_two = (LinearLayout) view.findViewById(R.id.menu_popup_two);
		menu_popup_three = (LinearLayout) view.findViewById(R.id.menu_popup_three);
		menu_popup_one.setOnClickListener(this);
		menu_popup_two.setOnClickListener(this);
		menu_popup_three.setOnClickListener(this);
	}
	
	/**popuWindow展示状态方法*/
	public void showSpPop(View parent) {
		if (!isShowing()) {
			// Both width and height follow the content rather than the anchor, unlike
			// GanZhiChoicePopup.
			this.setWidth(LayoutParams.WRAP_CONTENT);
			this.setHeight(LayoutParams.WRAP_CONTENT);
			showAsDropDown(parent, 0, 0);
		} else {
			dismiss();
		}
	}
	
	@Override
	public boolean isShowing(){
		return super.isShowing();
	}

	@Override
	public void onClick(View v) {
		// All three rows route here, so the listener tells them apart by v's id: menu_popup_one,
		// menu_popup_two or menu_popup_three.
		mListener.onItemClickListener(v);
	}

	/**
	 * 点击下拉popup的点击item接口.
	 */
	public interface MenuItemClickListener {
		public void onItemClickListener(View v);
	}
}
