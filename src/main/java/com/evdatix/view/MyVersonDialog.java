/*
 * Shows a version name and description with two text buttons. Both clicks are passed to the
 * caller's listener, which tells them apart by view and decides whether to dismiss. Views are
 * bound in onCreate. A press outside the decor view plus the touch slop is consumed, so it does
 * not cancel the dialog.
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
import android.widget.TextView;

import com.evdatix.zhulubazipaipan.R;

public class MyVersonDialog extends Dialog implements View.OnClickListener{
	private String versionName;
	private String versionDiscrible;
	private TextView button1;
	private TextView button2;
	private TextView version_discrible;
	private TextView version_name;
	private MyVersionListener listener;
	private Activity activity;

	public MyVersonDialog(Context context,String versionName,String versionDiscrible,
			MyVersionListener myVersionListener,Activity activity) {
		super(context);
		this.versionName=versionName;
		this.versionDiscrible = versionDiscrible;
		this.listener =myVersionListener;
		this.activity = activity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty BitmapDrawable removes the default window background.
		getWindow().setBackgroundDrawable(new BitmapDrawable());	
		setContentView(R.layout.version_dialog);
		initView();
	}
	public interface MyVersionListener{
		  void onClick(View v);
	}
	private void initView() {
		button1 = (TextView)findViewById(R.id.version_button1);
		button2 = (TextView)findViewById(R.id.version_button2);
		version_name = (TextView)findViewById(R.id.version_name);
		version_discrible = (TextView)findViewById(R.id.version_discrible);
		version_name.setText(versionName);
		version_discrible.setText(versionDiscrible);
		// Both buttons share one handler; the listener must compare v.getId().
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
	listener.onClick(v);
		
	} 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true on an outside ACTION_DOWN keeps Dialog's default outside-touch handling
		// from running.
		if(event.getAction()==MotionEvent.ACTION_DOWN&&isOutOfBounds(activity, event)){

			return true;

		}
		return super.onTouchEvent(event);

		}

		/**
		 * Uses the dialog's decor view, widened by the scaled touch slop on
		 * each side.
		 */
		private boolean isOutOfBounds(Activity context,MotionEvent event){

		final int x=(int)event.getX();

		final int y=(int)event.getY();

		final int slop=ViewConfiguration.get(context).getScaledWindowTouchSlop();

		final View decorView=getWindow().getDecorView();

		// With slop 16, y = -10 still counts as inside, while y = -20 counts as outside.
		return(x<-slop)||(y<-slop)||(x>(decorView.getWidth()+slop))||(y>(decorView.getHeight()+slop));
		}

}
