/*
 * A four-item drop-down menu in a popup. Each item click is passed to listener.onItemClickListener
 * with the tapped view. showSpPop toggles the menu: it shows it below the anchor when hidden and
 * dismisses it when showing. A transparent background with focusable and outside-touchable set
 * lets an outside tap or the back key close it.
 */
package com.evdatix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evdatix.zhulubazipaipan.R;

public class XiPanPopupMen extends PopupWindow implements View.OnClickListener{
    private Context context;
    private LinearLayout xp_popup_one;
    private LinearLayout xp_popup_two;
    private LinearLayout xp_popup_three;
    private LinearLayout xp_popup_four;
    private MenuItemClickListener listener;
	public XiPanPopupMen(Context context,final MenuItemClickListener listener) {
	     this.context=context;
	     this.listener =listener;
	     initView();
		
	}
	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_xp_menu_view, null);
		this.setContentView(view);
		
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		 // 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0));
		
		xp_popup_one = (LinearLayout)view.findViewById(R.id.xp_popup_one);
		xp_popup_two = (LinearLayout)view.findViewById(R.id.xp_popup_two);
		xp_popup_three = (LinearLayout)view.findViewById(R.id.xp_popup_three);
		xp_popup_four = (LinearLayout)view.findViewById(R.id.xp_popup_four);
		
		// All four items share one handler; the listener tells them apart by view.
		xp_popup_one.setOnClickListener(this);
		xp_popup_two.setOnClickListener(this);
		xp_popup_three.setOnClickListener(this);
		xp_popup_four.setOnClickListener(this);		
	}
	public interface MenuItemClickListener{
		public void  onItemClickListener(View v);
	}
	@Override
	public void onClick(View v) {
		// The menu stays open after a pick unless the listener dismisses it.
		listener.onItemClickListener(v);	
	}
	
	public void showSpPop(View view){  
        if(!this.isShowing()){  
            // Sizing is set again on every show; offsets 0, 0 place the popup's top-left at the
            // anchor's bottom-left.
            this.setWidth(LayoutParams.WRAP_CONTENT);  
            this.setHeight(LayoutParams.WRAP_CONTENT);  
            this.showAsDropDown(view, 0, 0);  
        }else{  
            this.dismiss();  
        }  
	}  
    @Override  
    public boolean isShowing() {  
        // Only delegates to PopupWindow, so showSpPop's toggle follows the popup's real state.
        return super.isShowing();  
    }

}
