/*
 * Parses a JSON array string into a typed ArrayList through Gson; on any exception it prints a
 * message and returns an empty list instead.
 */
package com.evdatix.wxUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GsonParser {
	
	public static <T> ArrayList<T> getBeanListFromJson(String jsonString,TypeToken<ArrayList<T>> type){ // jsonString 是json数组 
		ArrayList<T> list = new ArrayList<T>();
		try {
			Gson gson = new Gson();
			list = gson.fromJson(jsonString,type.getType());
		} catch (Exception e) {
			System.out.println(">>---解析出现问题,解错误!---<<");
		}
		return list;
	}
	
}
