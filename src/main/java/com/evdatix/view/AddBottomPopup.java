/*
 * Builds a full-width bottom popup with two option buttons and a cancel button, and passes option
 * clicks to a caller-supplied listener. The constructor stores the context and listener, then
 * initView inflates the layout, wires the buttons, and sets size, focus, animation and a
 * translucent background. Only the cancel button and a touch released above the popup_add_hehun
 * panel dismiss the popup, so the listener decides whether an option click closes it.
 */
package com.evdatix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evdatix.zhulubazipaipan.R;

/**
 * 底部弹出自定义PopWindow.
 */
public class AddBottomPopup extends PopupWindow implements OnClickListener{
	private Button add_hehun_old_bt; // 老八字
	private Button add_hehun_new_bt; // 新八字
	private Button add_hehun_cancle_bt; // 取消
	public AddItemClickListener mListener;// 弹出框item点击监听器
	private Context context;
	
	public AddBottomPopup(Context context, AddItemClickListener addItemClickListener) {
		this.context = context;
		this.mListener = addItemClickListener;
		// initView needs context set first, because it uses it to get the LayoutInflater.
		initView();
	}
	
	/**
	 * 初始化View.
	 */
	private void initView() {
		View view = ((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_add_hehun_view, null);

		add_hehun_old_bt = (Button) view.findViewById(R.id.add_hehun_old_bt);// 老八字
		add_hehun_new_bt = (Button) view.findViewById(R.id.add_hehun_new_bt);// 新八字
		add_hehun_cancle_bt = (Button) view.findViewById(R.id.add_hehun_cancle_bt);// 取消

		//设置点击事件
		add_hehun_old_bt.setOnClickListener(this);
		add_hehun_new_bt.setOnClickListener(this);
		add_hehun_cancle_bt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		view.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The panel's top edge inside the content view is the boundary. For example, with
				// the top at 600, a release at y 400 dismisses, and a release at 700 keeps the
				// popup open.
				int height = view.findViewById(R.id.popup_add_hehun).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view, including ones
				// inside the panel that do not dismiss.
				return true;
			}
		});

	}
	
	@Override
	public void onClick(View v) {
		// Both option buttons route here, so the listener tells them apart by v's id. A null
		// mListener would throw here.
		mListener.onClick(v);
	}

	public interface AddItemClickListener{
		public void onClick(View v);
	}
	
}
