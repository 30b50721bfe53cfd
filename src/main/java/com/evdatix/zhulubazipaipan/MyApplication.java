/*
 * Sets up process-wide state when the application is created: xUtils gets the application context,
 * the image loader singleton gets a default configuration, and a WeChat API object is kept in a
 * static field.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils、图片加载器和微信接口。
 */
public class MyApplication extends Application {
	public static final int REQUEST_PERMISSION_CODE = 1;
	public static IWXAPI wx_api;

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// wx_api stays null until onCreate has run, so code reading it relies on the application
		// having been created first.
		wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
	}
}
