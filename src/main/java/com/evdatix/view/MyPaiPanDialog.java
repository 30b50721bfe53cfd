/*
 * Shows a title and a content text in an untitled dialog whose width is computed from the activity
 * through ImageUtil. It has a close button and a "more" button, and both clicks go to the caller's
 * listener, which must tell them apart and decide whether to dismiss. onTouchEvent swallows a
 * press outside the window bounds, so the default outside-touch cancel is skipped.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatix.utils.ImageUtil;
import com.evdatix.zhulubazipaipan.R;

public class MyPaiPanDialog extends Dialog implements View.OnClickListener {

	private String title;
	private String content;
	private Button check_out_more_bt;
	private TextView dialog_title;
	private TextView dialog_content;
	private ImageButton dialog_paipan_close_bt;
	private LinearLayout dialog_paipan_view;
	private MyPaiPanListener listener;
	
	/**
	 * The activity is used both to size the panel and to look up the window touch slop.
	 */
	private Activity activity;
	public MyPaiPanDialog(Context context, String title, String content,
			MyPaiPanListener listener, Activity activity) {
		super(context);
		this.title = title;
		this.content = content;
		this.listener = listener;
		this.activity = activity;
	}
	
	public interface MyPaiPanListener {
		 void onClick(View v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty BitmapDrawable removes the default window background.
		getWindow().setBackgroundDrawable(new BitmapDrawable());	
		setContentView(R.layout.dialog_paipan_show);
		 
		initView();
	}
	
    private void initView() {
    	 dialog_paipan_view = (LinearLayout)findViewById(R.id.dialog_paipan_view);
    	 // The width from ImageUtil.setAutoHeight(activity, 1.5) is written into the panel's
    	 // existing layout params, which exist only after setContentView.
    	 dialog_paipan_view.getLayoutParams().width=ImageUtil.setAutoHeight(activity, 1.5);
    	 dialog_paipan_close_bt = (ImageButton)findViewById(R.id.dialog_paipan_close_bt);
    	 check_out_more_bt =(Button)findViewById(R.id.check_out_more_bt);
         dialog_title = (TextView)findViewById(R.id.dialog_paipai_title);
         dialog_content = (TextView)findViewById(R.id.dialog_paipan_content);
         dialog_title.setText(title);
         dialog_content.setText(content);
         
         dialog_paipan_close_bt.setOnClickListener(this);
         // Both buttons share one handler, so the listener must compare v.getId().
         check_out_more_bt.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		listener.onClick(v);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is tested; returning true consumes it so Dialog's own handling never
		// sees an outside press.
		if(event.getAction()==MotionEvent.ACTION_DOWN&&isOutOfBounds(activity, event)){

			return true;

		}
		return super.onTouchEvent(event);

		}

		/**
		 * Bounds come from this dialog's decor view padded by the window touch slop. With slop 16
		 * and width 1080, only x > 1096 or x < -16 counts as outside.
		 */
		private boolean isOutOfBounds(Activity context,MotionEvent event){

		final int x=(int)event.getX();

		final int y=(int)event.getY();

		final int slop=ViewConfiguration.get(context).getScaledWindowTouchSlop();

		final View decorView=getWindow().getDecorView();

		// The casts truncate, so x = 1096.9 becomes 1096 and still counts as inside in the javadoc
		// example.
		return(x<-slop)||(y<-slop)||(x>(decorView.getWidth()+slop))||(y>(decorView.getHeight()+slop));
		}
	

}
