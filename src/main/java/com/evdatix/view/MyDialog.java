/*
 * A dialog with a title and two text buttons whose clicks are forwarded to a MyDialogListener.
 * Title and button texts are kept in fields and applied in onCreate, once the layout exists.
 */
package com.evdatix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evdatix.zhulubazipaipan.R;

/**
 * 提示框：一行标题和两个按钮. 两个按钮的点击都交给 listener，由 listener 关闭对话框；
 * 对话框自己从不 dismiss.
 */
public class MyDialog extends Dialog implements View.OnClickListener {
	private String title;
	private String button1Text = "确定";
	private String button2Text = "取消";
	private MyDialogListener listener;

	public MyDialog(Context context, int theme, MyDialogListener listener,
			String title, String button1Text, String button2Text) {
		super(context, theme);
		this.listener = listener;
		this.title = title;
		this.button1Text = button1Text;
		this.button2Text = button2Text;
	}

	/**
	 * 按钮为"确定"和"取消"
	 */
	public MyDialog(Context context, String title, int theme,
			MyDialogListener listener) {
		super(context, theme);
		this.title = title;
		this.listener = listener;
	}

	public interface MyDialogListener {
		void onClick(View v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_exit_view);
		TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
		TextView button1 = (TextView) findViewById(R.id.dialog_button1);
		TextView button2 = (TextView) findViewById(R.id.dialog_button2);
		dialog_title.setText(title);
		button1.setText(button1Text);
		button2.setText(button2Text);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is passed on unchanged, so the listener tells the buttons apart by id,
		// dialog_button1 or dialog_button2.
		listener.onClick(v);
	}
}
