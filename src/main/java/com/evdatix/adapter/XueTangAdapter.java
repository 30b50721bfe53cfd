/*
 * Reuses ZhuanYeKeChengAdapter unchanged, only swapping the constructor arguments to (array,
 * context).
 */
package com.evdatix.adapter;

import android.content.Context;

/**
 * 八字学堂的目录列表，与专业课程的标题列表相同
 */
public class XueTangAdapter extends ZhuanYeKeChengAdapter {

	public XueTangAdapter(String[] arr, Context context) {
		super(context, arr);
	}
}
