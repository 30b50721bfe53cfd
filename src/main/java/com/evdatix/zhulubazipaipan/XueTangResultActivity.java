/*
 * Displays a titled text article. onCreate reads the title, asset path and type from the launching
 * Intent, binds the shared header and body views in initView, then fills them in getResult. The
 * header's left button closes the screen, and the article body is read from the app's assets by
 * path.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdatix.utils.Util;

public class XueTangResultActivity extends Activity {

	private ImageButton title_lbt,title_rbt;
	private TextView title,results,include_title;
	private String titles_show = "";
	private String path = "";
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuetang_results);
		titles_show = getIntent().getStringExtra("XTTitle");
		path = getIntent().getStringExtra("XTPath");
		// A missing type extra falls back to 0, the layout that shows the title in the body view
		// rather than in the header.
		type = getIntent().getIntExtra("type", 0);
		initView();
		getResult(path);
	}

	private void initView() {
		title_lbt = (ImageButton) findViewById(R.id.include_title_lbt);
		title_lbt.setImageDrawable(getResources().getDrawable(R.drawable.left_pic));
		title_lbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_rbt = (ImageButton) findViewById(R.id.include_title_rbt);
		title_rbt.setVisibility(View.GONE);
		include_title = (TextView) findViewById(R.id.include_title_text);
		title = (TextView) findViewById(R.id.xuetang_title_v);
		results = (TextView) findViewById(R.id.xuetang_results_v);
	}
	
	private void getResult(String path) {
		if (type == 0) {
			title.setText(titles_show);
		}else {
			title.setVisibility(View.GONE);
			include_title.setText(titles_show);
		}
		// An empty path shows a fixed error message instead of reading the assets.
		if (path.equals("")||path.length()<=0) {
			results.setText("文章解密失败，请稍后再试！");
		}else {
			String text = Util.getAssetsTxt(XueTangResultActivity.this, path);
			results.setText(text);
		}
	}
	
}
