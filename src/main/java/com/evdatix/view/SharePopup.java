/*
 * A full-width popup with two share entries whose clicks go to the caller's
 * ShareItemClickListener. It also dismisses itself when a finger lifts above the top of the inner
 * popup_share_view, so the translucent area above that panel acts as a close zone. This class only
 * configures the popup; showing it is left to the caller.
 */
package com.evdatix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evdatix.zhulubazipaipan.R;

public class SharePopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private LinearLayout pupup_wx_friend_bt;
	private LinearLayout pupup_wx_circle_bt;

	public SharePopup(Context context,
			ShareItemClickListener mListener) {
		this.context = context;
		// The listener is stored before initView wires the clicks; it is a public field, so
		// callers can replace it later.
		this.mListener = mListener;

		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.popup_share_view, null);
		// Outside-touchable together with focusable lets a touch outside the window or the back
		// key close the popup.
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setTouchable(true);
		pupup_wx_friend_bt = (LinearLayout) view
				.findViewById(R.id.pupup_wx_friend_bt);
		pupup_wx_circle_bt = (LinearLayout) view
				.findViewById(R.id.pupup_wx_circle_bt);
		pupup_wx_friend_bt.setOnClickListener(this);
		pupup_wx_circle_bt.setOnClickListener(this);
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		// AnimBottom sets the enter and exit animation for showing and dismissing.
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The panel's top is read on every touch, so it follows layout changes. For
				// example, with the top at 800, a lift at y = 500 dismisses and a lift at y = 900
				// does not.
				int height = view.findViewById(
						R.id.popup_share_view).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch that reaches the root is consumed, including those that do not
				// dismiss.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		mListener.onClick(v);
		
	}

	public interface ShareItemClickListener {
		public void onClick(View v);
	}

	public ShareItemClickListener mListener;
}
