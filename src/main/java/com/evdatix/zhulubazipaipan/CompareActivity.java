/*
 * Shows a screen that only displays the activity_compare_view layout.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.os.Bundle;

public class CompareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compare_view);
	}

	/**
	 * Whatever layout is passed in, the second call replaces it with activity_compare_view.
	 */
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		super.setContentView(R.layout.activity_compare_view);
	}

}
