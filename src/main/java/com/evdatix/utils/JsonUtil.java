/*
 * Reads a whole asset file, decodes it as UTF-8 and parses it as a JSON object.
 */
package com.evdatix.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取assets中的Json文件
 */
public class JsonUtil {

	/**
	 * 读不到或解析失败时返回空的JSONObject
	 */
	public static JSONObject getJsonObject(String assetName, Context context) {
		try {
			InputStream is = context.getAssets().open(assetName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Never null: a missing file, bad JSON or a top-level array all give an empty object.
		return new JSONObject();
	}
}
