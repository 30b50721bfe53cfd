/*
 * Loads the chenggu asset through GetJieQiJson.getJsonObject, re-serialises its data array to a
 * string, and lets Gson turn that string into a list of ChengGuGe.
 */
package com.evdatix.chenggu.utils;

import android.content.Context;

import com.evdatix.bean.ChengGuGe;
import com.evdatix.paipan.utils.GetJieQiJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 称骨数据，读取 assets/chenggu.json：{"data":[{"id":"四两三钱","man":"…","woman":"…"}]}
 */
public class GetChengGuUtil {

	private static String url = "chenggu.json";

	public static List<ChengGuGe> getJsonDate(Context context) {
		// A JSONException, such as a missing data key, leaves this empty list as the result after
		// the stack trace is printed.
		List<ChengGuGe> list = new ArrayList<ChengGuGe>();
		try {
			String data = GetJieQiJson.getJsonObject(url, context).getJSONArray("data").toString();
			list = new Gson().fromJson(data, new TypeToken<List<ChengGuGe>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
