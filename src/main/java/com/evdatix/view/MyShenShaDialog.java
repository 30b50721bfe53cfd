/*
 * Shows a title and explanation text in a panel with a close button and a "check out more" button,
 * forwarding both clicks to MyShenShaListener. Title and content are stored by the constructor and
 * written into the views in onCreate. A down press outside the window is consumed, so touching
 * outside does not reach the dialog's own outside-touch handling.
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

/**
 * 神煞说明：标题为神煞名，正文为其解释. 关闭和"查看更多"的点击交给 listener，对话框自己不 dismiss.
 */
public class MyShenShaDialog extends Dialog implements View.OnClickListener {

	private String title;
	private String content;
	private Button check_out_more_bt;
	private TextView dialog_title;
	private TextView dialog_content;
	private ImageButton dialog_paipan_close_bt;
	private LinearLayout dialog_paipan_view;
	private MyShenShaListener listener;
	
	/**
	 * Used for the panel width and for the touch slop in isOutOfBounds.
	 */
	private Activity activity;
	public MyShenShaDialog(Context context, String title, String content,
			MyShenShaListener listener, Activity activity) {
		super(context);
		this.title = title;
		this.content = content;
		this.listener = listener;
		this.activity = activity;
	}
	
	public interface MyShenShaListener {
		 void onClick(View v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty BitmapDrawable draws nothing, so the window adds no background of its own
		// behind the layout.
		getWindow().setBackgroundDrawable(new BitmapDrawable());	
		setContentView(R.layout.dialog_shensha_show);
		 
		initView();
	}
	
    private void initView() {
    	 dialog_paipan_view = (LinearLayout)findViewById(R.id.dialog_paipan_view);
    	 // The panel width is taken from ImageUtil.setAutoHeight for this activity with factor
    	 // 1.5.
    	 dialog_paipan_view.getLayoutParams().width=ImageUtil.setAutoHeight(activity, 1.5);
    	 dialog_paipan_close_bt = (ImageButton)findViewById(R.id.dialog_paipan_close_bt);
    	 check_out_more_bt =(Button)findViewById(R.id.check_out_more_bt);
         dialog_title = (TextView)findViewById(R.id.dialog_paipai_title);
         dialog_content = (TextView)findViewById(R.id.dialog_paipan_content);
         // The title is shown as given. In the body, the first "||" and everything before it on
         // its line are removed, e.g. "A||B||C" shows "B||C"; text without "||" is unchanged.
         dialog_title.setText(title);
         // 神煞表的条目为"名称||解释"，正文只显示解释
         dialog_content.setText(content.replaceFirst(".*?\\|\\|", ""));
         
         dialog_paipan_close_bt.setOnClickListener(this);
         check_out_more_bt.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		listener.onClick(v);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming the down press before super keeps Dialog's own handling of touches outside the
		// window from running, so it cannot cancel the dialog.
		if(event.getAction()==MotionEvent.ACTION_DOWN&&isOutOfBounds(activity, event)){

			return true;

		}
		return super.onTouchEvent(event);

		}

		private boolean isOutOfBounds(Activity context,MotionEvent event){

		final int x=(int)event.getX();

		final int y=(int)event.getY();

		// Coordinates are relative to the decor view; the window touch slop widens its bounds on
		// every side, so touches just past the edge still count as inside.
		final int slop=ViewConfiguration.get(context).getScaledWindowTouchSlop();

		final View decorView=getWindow().getDecorView();

		return(x<-slop)||(y<-slop)||(x>(decorView.getWidth()+slop))||(y>(decorView.getHeight()+slop));
		}
	

}
