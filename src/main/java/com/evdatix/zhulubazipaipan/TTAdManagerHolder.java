/*
 * Keeps one lazily created TTAdManager in a static field; init creates it on the first call and
 * ignores later calls, and get throws IllegalStateException until init has run.
 */
package com.evdatix.zhulubazipaipan;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 广告SDK管理：init 只初始化一次，get 取得同一个管理器
 */
public class TTAdManagerHolder {

	private static TTAdManager manager;

	public static void init(Context context) {
		if (manager == null) {
			manager = new TTAdManager();
		}
	}

	public static TTAdManager get() {
		if (manager == null) {
			throw new IllegalStateException("TTAdManagerHolder.init 未调用");
		}
		return manager;
	}
}
