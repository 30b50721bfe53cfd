/*
 * Reads the bundled AppMsg.json through JsonUtil and turns each item of its data array into a
 * VersionMsg with Gson, logging each one. A JSON error stops parsing and returns whatever was
 * already collected.
 */
package com.evdatix.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.evdatix.bean.VersionMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述  获取版本信息的Json数据 
 * 
 */
public class GetVersionJson {
	
	/**
	 * Name of the JSON data file passed to JsonUtil.getJsonObject.
	 */
	private static String url= "AppMsg.json";
	
	/**
	 * 解析Json，获取Version列表数据
	 */
	public static List<VersionMsg> getVersionData(Context context){
		List<VersionMsg> list=new ArrayList<VersionMsg>();
		JSONObject json=JsonUtil.getJsonObject(url, context);
		
		try {
			String dataName=json.getString("dataName");
			Log.i("Json", "解析Json数据："+dataName);
			int count=json.getInt("count");
			// When count is 0 or less, the data array is not read and the list stays empty.
			if(count>0){
				JSONArray jsonArray=json.getJSONArray("data");
				for(int index=0;index<jsonArray.length();index++){
					Gson g=new Gson();
					VersionMsg vm=g.fromJson(jsonArray.get(index).toString(), VersionMsg.class);
					Log.i("Json", vm.toString());
					list.add(vm);
				}
				
				
			}
		} catch (JSONException e) {
			// Items parsed before the failure stay in the returned list.
			e.printStackTrace();
		}
		
		
		return list;
		
	}
	

}
