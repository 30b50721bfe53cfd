/*
 * Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAdNative (an ad service). Plain
 * stand-in that loads no ad: loadSplashAd reports "no ad" to the listener's onError on the main
 * thread, so the app hides the splash container and goes on.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

	/** 无广告时报给 onError 的错误码 */
	public static final int NO_AD = 20001;

	public interface SplashAdListener {
		void onError(int code, String message);

		void onTimeout();

		void onSplashAdLoad(TTSplashAd ad);
	}

	public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(NO_AD, "no ad");
			}
		});
	}
}
