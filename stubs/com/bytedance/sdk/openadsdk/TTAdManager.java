/*
 * Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAdManager (an ad service), the manager
 * that TTAdManagerHolder hands out. Plain stand-in: its TTAdNative loads no ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

	public TTAdNative createAdNative(Context context) {
		return new TTAdNative();
	}
}
