/*
 * Looks up a ShiShen description in shishen.json, which is read through GetJieQiJson.getJsonObject
 * on every call. Each entry in data is parsed with Gson in turn, and the first whose name or jname
 * equals the argument is returned. If none matches, or the JSON is malformed, a ShiShen built from
 * the name alone comes back.
 */
package com.evdatix.paipan.utils;

import android.content.Context;

import com.evdatix.bean.ShiShen;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 十神说明，读取 assets/shishen.json：{"data":[{"name":"正官","jname":"官","introduction":"…"}]}
 */
public class GetShiShenJson {

	private static String url = "shishen.json";

	/**
	 * 按十神全称或简称取说明，查不到时返回说明为空的对象
	 */
	public static ShiShen getShiShen(Context context, String name) {
		// There is no cache: the asset is read and parsed on each lookup.
		JSONObject json = GetJieQiJson.getJsonObject(url, context);
		try {
			JSONArray arr = json.getJSONArray("data");
			for (int i = 0; i < arr.length(); i++) {
				ShiShen ss = new Gson().fromJson(arr.getJSONObject(i).toString(), ShiShen.class);
				// Both the full and the short name match. The first hit in array order wins.
				if (name.equals(ss.getName()) || name.equals(ss.getJname())) {
					return ss;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also reached after a JSONException, so callers always get an object back.
		return new ShiShen(name);
	}
}
