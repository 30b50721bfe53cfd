/*
 * Shows one BaZiXueTangFragment under a shared title bar. When the activity is created, initView
 * sets the title bar to a back arrow and a fixed title, hides the right button, and attaches the
 * fragment to the bazi_xuetang_frame container.
 */
package com.evdatix.zhulubazipaipan;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdatix.fragment.BaZiXueTangFragment;
import com.evdatix.utils.LogUtils;

public class BaZiXueTangActivity extends FragmentActivity implements View.OnClickListener{

	private ImageButton title_lb, title_rb;
	private TextView title_text;

	private FragmentManager manager;
	private FragmentTransaction transaction;
	private BaZiXueTangFragment xuetang;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bazixuetang);
		
		initView();
	}

	private void initView(){
		title_lb = (ImageButton) findViewById(R.id.include_title_lbt);
		title_lb.setImageDrawable(getResources().getDrawable(R.drawable.left_pic));
		
		title_rb = (ImageButton) findViewById(R.id.include_title_rbt);
		title_rb.setVisibility(View.GONE);
		
		title_text = (TextView) findViewById(R.id.include_title_text);
		title_text.setText("八字学堂");
		
		title_lb.setOnClickListener(this);
		title_rb.setOnClickListener(this);
		
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		// The fragment is looked up by its container id before anything is added. If one is
		// already attached, for example after the system recreates the activity from saved state,
		// it is shown instead, so a second copy never stacks in the frame.
		xuetang = (BaZiXueTangFragment) manager.findFragmentById(R.id.bazi_xuetang_frame);
		if(xuetang == null){
			xuetang = new BaZiXueTangFragment();
			transaction.add(R.id.bazi_xuetang_frame, xuetang);
		}else{
			// 已添加过则直接显示，避免重复添加
			transaction.show(xuetang);
		}
		// commit schedules the add or show on the main thread; the transaction object is only used
		// this once.
		transaction.commit();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left title button ends this activity and returns to whatever screen is below it.
		case R.id.include_title_lbt:
			finish();
			break;
		case R.id.include_title_rbt:
			LogUtils.showCenterToast(this, "点击了有menu！");
			break;
		default:
			break;
		}
	}
}
