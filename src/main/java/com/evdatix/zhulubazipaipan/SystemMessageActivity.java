/*
 * Shows a read-only list screen. onCreate inflates the layout, and init wires the shared title
 * bar: it hides the right button, makes the left button close the activity, and sets a fixed
 * title. The list rows come from GetVersionJson.getVersionData, loaded once on the UI thread and
 * handed to a VersionAdapter, so the list does not refresh while the screen stays open.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.adapter.VersionAdapter;
import com.evdatix.utils.GetVersionJson;

public class SystemMessageActivity extends Activity {

	private ListView sys_msg_listview;
	private ImageButton title_lb;
	private Button title_rb;
	private TextView title;
	private VersionAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_msg_view);
		init();
	}
	private void init() {
		title_lb = (ImageButton) findViewById(R.id.include_title2_lbt);
		title_lb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_rb = (Button) findViewById(R.id.include_title2_rbt);
		title_rb.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.include_title2_text);
		title.setText("系统信息");
		sys_msg_listview = (ListView) findViewById(R.id.sys_msg_listview);
		
		// The data is read synchronously here, so whatever getVersionData returns at creation time
		// is all the adapter ever shows.
		adapter = new VersionAdapter(this,GetVersionJson.getVersionData(this));
		sys_msg_listview.setAdapter(adapter);
		
	}

}
