/*
 * An untitled dialog with a single copy button whose click is passed to the caller's listener,
 * which decides what to copy and when to close.
 */
package com.evdatix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.evdatix.zhulubazipaipan.R;

public class MyWxDialog extends Dialog implements View.OnClickListener {
	private MyWxDialogListener listener;
	private Button copy_wx_num_bt;
	public MyWxDialog(Context context,MyWxDialogListener listener) {
		super(context);
		this.listener=listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_wx_view);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		initView();
	}
	public interface MyWxDialogListener{
		void onClick(View v);
	}

    public void initView() {
    	// Must run after setContentView, since findViewById searches the inflated layout.
    	copy_wx_num_bt = (Button)findViewById(R.id.copy_wx_num_bt);
    	copy_wx_num_bt.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		listener.onClick(v);	
	}

}
