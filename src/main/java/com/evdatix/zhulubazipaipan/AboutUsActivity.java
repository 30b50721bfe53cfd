/*
 * Shows the about page: it hides the title bar's right button, sets the title text, shows the
 * app's version name from Util.getVersionName, and closes when the left title button is tapped.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdatix.utils.Util;

public class AboutUsActivity extends Activity implements View.OnClickListener{
	
	private ImageButton titlelb,titlerb;
	private TextView title,about_version;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		init();
	}

	
	private void init() {
		titlelb=(ImageButton)findViewById(R.id.include_title_lbt);
		titlerb=(ImageButton)findViewById(R.id.include_title_rbt);
		titlerb.setVisibility(View.GONE);
		title=(TextView)findViewById(R.id.include_title_text);
		title.setText("公司介绍");


		about_version=(TextView) findViewById(R.id.about_version);
		
		setVersionData();
		titlelb.setOnClickListener(this);

		
	}
	

	@Override
	public void onClick(View v) {
		// Only the left title button gets this listener, so it is the only case handled.
		switch (v.getId()) {
		case R.id.include_title_lbt://返回
			finish();
			break;
		}
	}
	private void setVersionData() {
		String version=Util.getVersionName(AboutUsActivity.this);//获取版本号
		about_version.setText("版本号："+version);
	}

}
