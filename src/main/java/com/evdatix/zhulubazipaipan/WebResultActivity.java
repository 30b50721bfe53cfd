/*
 * Shows a web page passed in by intent inside a WebView. The title is chosen by the webType extra,
 * and a button copies a string resource to the clipboard and then tries to open another app.
 * onCreate reads the extras before init because init uses webType for the title, and getWebToShow
 * runs after init because it needs the WebView that init looks up. The page loads with JavaScript,
 * DOM and database storage enabled and caches under the app's files directory.
 */
package com.evdatix.zhulubazipaipan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatix.utils.LogUtils;

public class WebResultActivity extends Activity {

	private ImageButton title_lb;
	private Button title_rb;
	private TextView title;
	private WebView web_result_v;
	private int webType = 1;// 1,漫画入门知识  2，专业命理知识
	private String url = "";
	private ImageView btn_copy_wxgzh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_result_view);
		// The default of 1 applies when the extra is absent; any value other than 1 gets the
		// second title.
		webType = getIntent().getIntExtra("webType", 1);
		url = getIntent().getStringExtra("url");
		Log.i("web", "传递过来的type = " + webType + ",url:" + url);
		init();
		getWebToShow();
	}
	/**
	 * Starts the launcher activity named by the ComponentName as a new task. If that app is not
	 * installed, ActivityNotFoundException is swallowed, so the clipboard copy still stands.
	 */
	private void getWechatApi() {
	    try
	    {
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        ComponentName cmp = new ComponentName("com.tencent.mm",
	                "com.tencent.mm.ui.LauncherUI");
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setComponent(cmp);
	        startActivity(intent);
	       
	    } catch (ActivityNotFoundException e)
	    {
	        // 未安装微信时忽略
	    }

	}
	/**
	 * Trims the text before placing it on the clipboard, then tries the launch. The toast in the
	 * click handler appears whether or not the launch succeeds.
	 */
	public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
		getWechatApi();
	}
	/**
	 * Lets the anonymous listeners in init reach this activity as a Context.
	 */
	private Activity getActivity() {
		return this;
	}
	private void init() {
		title_rb = (Button) findViewById(R.id.include_title2_rbt);
		btn_copy_wxgzh = (ImageView) findViewById(R.id.btn_copy_wxgzh);
		btn_copy_wxgzh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copy(getResources().getString(R.string.wx_gzh), getActivity());
				LogUtils.showCenterToast(getActivity(), "复制微信公众号成功！");
			}
		});
		title_rb.setVisibility(View.GONE);
		title_lb = (ImageButton) findViewById(R.id.include_title2_lbt);
		title_lb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.include_title2_text);
		if(webType == 1){
			title.setText("漫画入门知识");
		}else{
			title.setText("专业命理知识");
		}
		web_result_v = (WebView) findViewById(R.id.web_result_v);

	}
	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	private void getWebToShow() {
		web_result_v.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		web_result_v.setNetworkAvailable(true);
		WebSettings settings = web_result_v.getSettings();
		//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		//缓存模式如下：
		//LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据 
		//LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。 
		//LOAD_NO_CACHE: 不使用缓存，只从网络获取数据. 
		//LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。 
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		//开启database storage API 功能
		settings.setDatabaseEnabled(true);
		// The same files-directory path serves as both the database path and the app cache path
		// below.
		String cacheDirPath = getFilesDir().getAbsolutePath();
		Log.i("Cache", "cacheDirPath="+cacheDirPath);
		//设置数据库缓存路径
		settings.setDatabasePath(cacheDirPath);
		//设置  Application Caches 缓存目录
		settings.setAppCachePath(cacheDirPath);
		//开启 Application Caches 功能
		settings.setAppCacheEnabled(true);
		//开启DOM storage API 功能
		settings.setDomStorageEnabled(true);
		// Loading comes last so every setting above applies to the first request.
		web_result_v.loadUrl(url);
	}
	
}
