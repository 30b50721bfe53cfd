/*
 * Splash screen that routes the user after a 2 s delay. A first launch, with a stored start count
 * of 0, seeds default data and goes to GuideActivity. A logged-in user with an open network goes
 * to MainActivity, and everyone else goes to LoginActivity. Before that it resets the
 * main-activity flag, prepares the database and, on Lollipop and later, draws a light status bar.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.ToolsUtil;

public class WelcomeActivity extends Activity {
	private int count;
	private boolean loginState = false;
	private SqlitDataUtil sqlitDataUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome_view);
		// Cleared on every launch so that screens opened later can tell MainActivity has not
		// started yet.
		SharePreferenceUtils.changeMainActivityState(this,false);
		loginState = SharePreferenceUtils.getLoginState(this);
		count = SharePreferenceUtils.getStartCount(this);
		sqlitDataUtil = new SqlitDataUtil(this);
		// Prepares the database before the delayed task may call insertDefalutData.
		sqlitDataUtil.setSqlDefault(sqlitDataUtil.dataName);
		Log.i("Welcome", "当前启动次数：" + count);
		if(loginState&&count>0){
		}
		// Makes the status bar opaque with a light color and dark icons, while the content is laid
		// out behind the status and navigation bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.white_lightly));
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// First launch: default rows are inserted before the guide opens, and the user
				// store state is set to true afterwards.
				if (count == 0) {
					sqlitDataUtil.insertDefalutData();
					count++;
					ToolsUtil.activitySkip(WelcomeActivity.this,GuideActivity.class, true,count);
					SharePreferenceUtils.changeUserStoreState(WelcomeActivity.this,true);
				} else if (loginState&&NetCheckUtil.isOpenNetwork(WelcomeActivity.this)) {
					count++;
					ToolsUtil.activitySkip(WelcomeActivity.this, MainActivity.class, true,count);
				} else {
					count++;
					ToolsUtil.activitySkip(WelcomeActivity.this, LoginActivity.class, true,count);
				}
			}
		}, 2000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches return false without calling super, so this override itself handles no
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return false;
		}
		return false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so MobclickAgent can track time spent on this screen.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		
	}

	
}
