/*
 * Shows a settings screen with three toggles, each bound to a stored colour flag in
 * SharePreferenceUtils. Every toggle writes its flag as soon as it changes, so there is no
 * separate save step. After the listeners are attached, setDefault loads the stored flags into the
 * toggles.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdatix.utils.SharePreferenceUtils;

public class ColorSetActivity extends Activity {

	private ImageButton include_lb, include_rb;
	private TextView include_text;
	
	/**
	 * Each toggle maps to one flag: gz to changeGZColor, cg to changeCGColor, ly to changeLYColor.
	 */
	private ToggleButton color_gz_set_bt,color_cg_set_bt,color_ly_set_bt;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_set_view);

		include_lb = (ImageButton) findViewById(R.id.include_title_lbt);
		include_lb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickView) {
				finish();
			}
		});
		include_rb = (ImageButton) findViewById(R.id.include_title_rbt);
		include_rb.setVisibility(View.GONE);
		include_text = (TextView) findViewById(R.id.include_title_text);
		include_text.setText("五行颜色设置");
		
		color_gz_set_bt = (ToggleButton) findViewById(R.id.color_gz_set_bt);
		color_gz_set_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePreferenceUtils.changeGZColor(ColorSetActivity.this, isChecked);
			}
		});
		
		color_cg_set_bt = (ToggleButton) findViewById(R.id.color_cg_set_bt);
		color_cg_set_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePreferenceUtils.changeCGColor(ColorSetActivity.this, isChecked);
			}
		});
		
		color_ly_set_bt = (ToggleButton) findViewById(R.id.color_ly_set_bt);
		color_ly_set_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePreferenceUtils.changeLYColor(ColorSetActivity.this, isChecked);
			}
		});
		
		// Runs after the listeners are set, so any toggle whose state changes here fires its
		// listener, which writes back the value just read.
		setDefault();
	}
	
	/**
	 * Sets each toggle from its stored flag; a false flag leaves the toggle unchecked.
	 */
	private void setDefault(){
		boolean hasGZColor = SharePreferenceUtils.hasGZColor(this);
		boolean hasCGColor = SharePreferenceUtils.hasCGColor(this);
		boolean hasLYColor = SharePreferenceUtils.hasLYColor(this);
		if (hasGZColor) {
			color_gz_set_bt.setChecked(true);
		} else {
			color_gz_set_bt.setChecked(false);
		}
		if (hasCGColor) {
			color_cg_set_bt.setChecked(true);
		} else {
			color_cg_set_bt.setChecked(false);
		}
		if (hasLYColor) {
			color_ly_set_bt.setChecked(true);
		} else {
			color_ly_set_bt.setChecked(false);
		}
	}

}
