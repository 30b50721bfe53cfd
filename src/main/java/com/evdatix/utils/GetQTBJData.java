/*
 * Reads the bundled qtbj_wx.json through JsonUtil and maps entries to Gujin beans with Gson.
 * getRiYuanGuJinData collects the wxData items of every entry whose name contains the given day
 * stem. getDataForMonth picks one of those by lunar month, or builds a Gujin from the useful-god
 * hint when nothing was found.
 */
package com.evdatix.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.evdatix.bean.Gujin;
import com.evdatix.paipan.utils.CommonClass;
import com.evdatix.paipan.utils.GetYongShenTiShi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 获取穷通宝鉴的数据，解析Json
 * 
 */
public class GetQTBJData {

	/**
	 * Name of the JSON data file passed to JsonUtil.getJsonObject.
	 */
	public static String url = "qtbj_wx.json";

	/**
	 * 获取日元所对应的穷通宝鉴古今数据列表
	 * 
	 * @param context
	 * @param riyuan
	 *            日元为甲乙丙丁戊。。。。。
	 * @return
	 */
	public static List<Gujin> getRiYuanGuJinData(Context context, String riyuan) {
		List<Gujin> list = new ArrayList<Gujin>();
		JSONObject json = JsonUtil.getJsonObject(url, context);
		try {
			// The value is not used, but a missing dataName key throws JSONException, which skips
			// parsing and returns an empty list.
			json.getString("dataName");
			int count = json.getInt("count");
			JSONArray jsonArray = json.getJSONArray("data");
			// Both count and the data array must be positive for any entry to be read.
			if (count > 0 && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String name = jsonObject.getString("name");
					// Matching uses contains, so each entry whose name includes riyuan adds its
					// wxData items to the one list, in file order.
					if (name.contains(riyuan)) {
						JSONArray wxDataArray = jsonObject
								.getJSONArray("wxData");

						if (wxDataArray != null && wxDataArray.length() > 0) {
							for (int j = 0; j < wxDataArray.length(); j++) {
								Gson g = new Gson();
								Gujin gj = g.fromJson(wxDataArray.get(j)
										.toString(), Gujin.class);
								list.add(gj);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 获取当月穷通宝鉴的内容
	 * 
	 * @param context
	 * @param rigan
	 *            日干
	 * @param yuezhi
	 *            月支
	 * @return
	 */
	public static Gujin getDataForMonth(Context context, String rigan,
			String yuezhi) {

		List<Gujin> list = getRiYuanGuJinData(context, rigan);
		// Month indexes start at 1 while list positions start at 0, so index 1 maps to position 0.
		int monthIndex = CommonClass.getLunarMonthIndex(yuezhi);
		// 月份序号从1开始，列表下标从0开始
		monthIndex--;
		Gujin gj;
		if (list != null && list.size() > 0) {
			// If the list is shorter than the month index, get throws IndexOutOfBoundsException.
			gj = list.get(monthIndex);
		} else {
			// 没有数据用用神替代
			gj = new Gujin();
			// With no data, the hint becomes the old text and a fixed placeholder becomes the
			// translation.
			String ystsStr = GetYongShenTiShi.getYongShenTiShi(rigan, yuezhi);
			gj.setOldData(ystsStr);
			gj.setNewData("暂无翻译！");
		}

		return gj;
	}

}
