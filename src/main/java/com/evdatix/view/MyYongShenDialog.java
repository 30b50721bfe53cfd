/*
 * A display-only dialog showing a title, an old text and a new text, plus a third text when type
 * is 0. The two constructors differ only in mingren, which the first one leaves null. initView
 * picks which rows are visible from type. Unlike the other dialogs, the close button dismisses
 * this one directly. Presses outside the window on ACTION_DOWN are consumed, so they do not cancel
 * it.
 */
package com.evdatix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdatix.zhulubazipaipan.R;

public class MyYongShenDialog extends Dialog{
	private String title;
	private String oldString;
	private String newString;
	private String mingren;
	private TextView dialog_ysts_title;
	private TextView dialog_ysts_text;
	private TextView new_view;
	private ImageButton dialog_ysts_close_bt;
	private TextView old_view;
	private Context context;
	private TextView dialog_ysts_text2;
	private TextView dialog_new_view2;
	private TextView dialog_ysts_text3;
	/**
	 * 0 selects the three-row layout; any other value selects the two-row layout.
	 */
	private int type =0;
	private Activity activity;
	public MyYongShenDialog(Context context,String title,String oldStr,String newStr,int type,Activity activity) {
	super(context);
	this.context =context;
	this.title = title;
	this.oldString = oldStr;
	this.newString = newStr;
	this.type = type;
	this.activity = activity;

	}
public MyYongShenDialog(Context context,String title,String oldStr,String newStr,String mingren,int type,Activity activity) {
		super(context);
     this.context =context;
     this.title = title;
     this.oldString = oldStr;
     this.newString = newStr;
     this.mingren = mingren;
     this.type = type;
     this.activity = activity;

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		setContentView(R.layout.dialog_yongshen_ts_view);
		initView();
	}
	private void initView() {
		dialog_ysts_title = (TextView)findViewById(R.id.dialog_ysts_title);
		// A null or empty title keeps whatever title the layout defines.
		if (title!=null&&!title.equals("")) {
			dialog_ysts_title.setText(title);
		}
		dialog_ysts_text = (TextView)findViewById(R.id.dialog_ysts_text);
		dialog_ysts_text.setText(oldString);
		dialog_ysts_close_bt = (ImageButton)findViewById(R.id.dialog_ysts_close_bt);
		old_view = (TextView)findViewById(R.id.dialog_old_view);
		new_view = (TextView)findViewById(R.id.dialog_new_view);
		dialog_ysts_text2 = (TextView)findViewById(R.id.dialog_ysts_text2);
		dialog_new_view2 = (TextView)findViewById(R.id.dialog_new_view2);
		dialog_ysts_text3 = (TextView)findViewById(R.id.dialog_ysts_text3);
		// Type 0 shows dialog_new_view2 and dialog_ysts_text3 and fills the third text with
		// mingren; any other type sets both GONE, so they take no space.
		if (type == 0) {
			// The old and new labels and the second text are shown the same way in both branches;
			// only the third row differs.
			old_view.setVisibility(View.VISIBLE);
			new_view.setVisibility(View.VISIBLE);
			dialog_ysts_text2.setVisibility(View.VISIBLE);
			dialog_new_view2.setVisibility(View.VISIBLE);
			dialog_ysts_text3.setVisibility(View.VISIBLE);
			dialog_ysts_text2.setText(newString);
			dialog_ysts_text3.setText(mingren);
		}else {
			old_view.setVisibility(View.VISIBLE);
			new_view.setVisibility(View.VISIBLE);
			dialog_ysts_text2.setVisibility(View.VISIBLE);
			dialog_new_view2.setVisibility(View.GONE);
			dialog_ysts_text3.setVisibility(View.GONE);
			dialog_ysts_text2.setText(newString);
		}
		

		dialog_ysts_close_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Besides the back key, this is the only built-in way to close, since outside
				// presses are consumed.
				dismiss();
			}
		});
	}
	/**
	 * A tap outside the dialog's bounds on ACTION_DOWN is consumed, so Dialog's own
	 * outside-touch cancel never runs.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN&&isOutOfBounds(activity, event)){
			
			return true;
		
		}
		// Touches inside the bounds, and any action other than ACTION_DOWN, go on to the default
		// Dialog handling.
		return super.onTouchEvent(event);
			
		}
	
		/**
		 * Bounds are the dialog's decor view plus slop. With slop 16 and height 1920, y = 1930 is
		 * inside but y = 1940 is outside.
		 */
		private boolean isOutOfBounds(Activity context,MotionEvent event){
		
		final int x=(int)event.getX();
		
		final int y=(int)event.getY();
		
		final int slop=ViewConfiguration.get(context).getScaledWindowTouchSlop();
		
		final View decorView=getWindow().getDecorView();
		
		// The float coordinates are truncated first, so y = 1935.7 becomes 1935 and is still
		// inside the 1936 limit of the javadoc example.
		return(x<-slop)||(y<-slop)||(x>(decorView.getWidth()+slop))||(y>(decorView.getHeight()+slop));
		}
	
	
	
	
}
