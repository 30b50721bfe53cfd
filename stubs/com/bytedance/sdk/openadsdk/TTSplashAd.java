/*
 * Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd (an ad service). Plain
 * stand-in: the stand-in TTAdNative never delivers one.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

	interface AdInteractionListener {
		void onAdClicked(View view, int type);

		void onAdShow(View view, int type);

		void onAdSkip();

		void onAdTimeOver();
	}

	View getSplashView();

	void setSplashInteractionListener(AdInteractionListener listener);

	int getInteractionType();

	void setDownloadListener(TTAppDownloadListener listener);
}
