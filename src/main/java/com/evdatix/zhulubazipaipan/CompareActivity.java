package com.evdatix.zhulubazipaipan;

import android.app.Activity;

/**
 * Screen whose layout is chosen inside its own setContentView.
 */
public class CompareActivity extends Activity {

	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		super.setContentView(R.layout.activity_compare_view);
	}

}
