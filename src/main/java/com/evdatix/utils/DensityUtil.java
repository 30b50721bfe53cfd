/*
 * Converts dp to pixels with the display density.
 */
package com.evdatix.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {

	public static int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds: 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
		return (int) (dpValue * scale + 0.5f);
	}
}
