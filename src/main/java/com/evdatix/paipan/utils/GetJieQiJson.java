/*
 * Loads the yearly solar-term entries (name and solar time) from the JSON asset "24JieQi.json" and
 * works out which entries surround a given date. A constructor turns a date string or Calendar
 * into year, month and day, then init runs the lookups in a fixed order, all sharing the instance
 * field list. For December or January, the lookups add the next or previous year's entries to list
 * so neighbours across the year boundary can be indexed. The parsed asset is kept in the static
 * results, so the file is read once and reused by every instance and by the static helpers.
 */
package com.evdatix.paipan.utils;

import android.content.Context;
import android.util.Log;

import com.evdatix.bean.JieQi;
import com.evdatix.utils.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJieQiJson  {
	
	/**
	 * Asset path opened through the app's AssetManager in getJsonObject.
	 */
	private static String jieqi_url = "24JieQi.json";
	private Calendar time;
	private int year;
	private int month;
	private int day;
	/**
	 * Static cache shared by all instances and static calls; filled on the first getJsonDate call
	 * and reused for every later year lookup.
	 */
	public static JSONObject results = null;
	private Context context;
	/**
	 * Entries in file order; lookups by position (i - 1, index + 1, ±2) rely on that chronological
	 * order.
	 */
	public List<JieQi> list = new ArrayList<JieQi>();
	private boolean isJieQi = false;
	public JieQi todayJieQI = null;
	public JieQi beforeJieQi = null;
	public JieQi afterJieQi = null;
	
	public  JieQi mJieQiOne = null;//上一个节气
	public  JieQi mJieQiTwo = null;//下一个节气
	public  JieQi monthJie = null;//当前月的节
	public  JieQi monthQi = null;//当前月的气


	public GetJieQiJson(String timestr, Context context) { 
		time = TimeUtil.getCalendar(timestr);
		this.context = context;
		year = time.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so +1 gives 1..12, the range every later month comparison
		// in this class uses.
		month = time.get(Calendar.MONTH) + 1;
		day = time.get(Calendar.DAY_OF_MONTH);
		
		// Must run after year, month and day are set, because every step of init reads them.
		init();
	}

	public GetJieQiJson(Calendar cal, Context context) {
		this.time = cal;
		this.context = context;
		year = time.get(Calendar.YEAR);
		month = time.get(Calendar.MONTH) + 1;
		day = time.get(Calendar.DAY_OF_MONTH);
		
		init();
	}
	
	/**
	 * Returns null, after printing the stack trace, if the asset cannot be opened or its text is
	 * not a JSON object; the stream is closed in every case.
	 */
	public static JSONObject getJsonObject(String jsonStr, Context context){
		JSONObject object = null;
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(jsonStr);
			byte[] buffer = new byte[is.available() + 1];
			is.read(buffer);
			String json = new String(buffer, "utf-8");
			object = new JSONObject(json);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}
	
	public static List<JieQi> getJsonDate(Context context, int year){
		List<JieQi> list = new ArrayList<JieQi>();
		
		// Only the first call reads the asset; later calls, for any year, parse from the cached
		// object.
		if (results == null) {
			results = getJsonObject(jieqi_url, context);
		} 
		try {
			JSONArray jArr = results.getJSONArray("data");
			if(jArr == null || jArr.length() <= 0){
				android.util.Log.e("JSon", "24节气Json解析错误！");
				return list;
			}
			int n = jArr.length();
			
			for(int i = 0; i < n; i++){
				JSONObject o = jArr.getJSONObject(i);
				// Takes the first "data" element whose solarYear matches and returns its entries
				// at once; a year with no element gives an empty list.
				if(o.getInt("solarYear") == year){
					JSONArray itemArr = o.getJSONArray("jieqi");
					for(int j = 0; j < itemArr.length(); j++){
						JSONObject jq = itemArr.getJSONObject(j);
						JieQi ss = new JieQi();
						ss.setName(jq.getString("name"));
						ss.setSolarTime(jq.getString("solarTime"));
						
						list.add(ss);
					}
					return list;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Order matters: isJieQi needs list filled, getMonthJieQi reads the isJieQi flag, and
	 * getMonthJieBettwon runs last, so its mJieQiOne and mJieQiTwo are the values left on the
	 * object.
	 */
	private void init(){
		getJieQi(year);
		isJieQi();
		getTwoJieQi();
		getMonthJieQi();
		getMonthJieBettwon();
	}
	
	/**
	 * 读取指定年份的节气并加入list
	 */
	private void getJieQi(int year){
		List<JieQi> listTemp = getJsonDate(context, year);
		list.addAll(listTemp);
		return;
	}
	
	/**
	 * 判断是否是节气
	 */
	private void isJieQi(){
		// Compares calendar date only, not time; the first entry on the same day sets todayJieQI
		// and stops the loop.
		for(int i = 0; i < list.size(); i++){
			Calendar item = TimeUtil.getCalendar(list.get(i).getSolarTime());
			if (item.get(Calendar.YEAR) == year
					&& item.get(Calendar.MONTH) + 1 == month
					&& item.get(Calendar.DAY_OF_MONTH) == day) {
				isJieQi = true;
				todayJieQI = list.get(i);
				break;
			} else
				isJieQi = false;
		}
	}
	
	/**
	 * 根据日期得到JieQi的下标
	 * @param jq
	 * @return
	 */
	private int getJieQiIndex(JieQi jq){
		Calendar jqc = TimeUtil.getCalendar(jq.getSolarTime());
		int index = 0;
		// Matches on year, month and day only; if no entry matches, index stays 0.
		for(int i = 0; i < list.size(); i++){
			Calendar item = TimeUtil.getCalendar(list.get(i).getSolarTime());
			if(item.get(Calendar.YEAR) == jqc.get(Calendar.YEAR)
				&& item.get(Calendar.MONTH) + 1 == jqc.get(Calendar.MONTH) + 1
				 && item.get(Calendar.DAY_OF_MONTH) == jqc.get(Calendar.DAY_OF_MONTH)){
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 计算前一个节气和后一个节气。
	 */
	public void getTwoJieQi(){
		int index = 0;

		// December needs the next year's entries so index + 1 exists after the last entry of the
		// year.
		if(month == 12){
			getJieQi(year + 1);
		}
		// January puts the previous year's entries in front, so the current year's first entry can
		// step back to i - 1.
		if(month == 1){
			List<JieQi> lQis = new ArrayList<JieQi>();
			lQis.addAll(list);
			list.clear();
			getJieQi(year - 1); 
			list.addAll(lQis);
		}
		
			// Finds the first entry in the same year and month. Example: terms on the 6th and
			// 21st, day 3 gives i - 1 (last term of the previous month); day 10 or 25 gives the
			// entry on the 6th.
			for(int i = 0; i < list.size(); i++){
				Calendar item = TimeUtil.getCalendar(list.get(i).getSolarTime());

				if(year == item.get(Calendar.YEAR)){
					if (item.get(Calendar.MONTH) + 1 == month) {
						if (day < item.get(Calendar.DAY_OF_MONTH)) {
							index = i - 1;
							break;
						} else if (day >= item.get(Calendar.DAY_OF_MONTH)) {
							index = i;
							break;
						}
					}
				}
			}
		
			Calendar afterCal = TimeUtil.getCalendar(list.get(index + 1)
					.getSolarTime());
			Calendar nowCal = TimeUtil.getCalendar(list.get(index)
					.getSolarTime());

			// Moves on to the month's second entry when the date is past both. Example: day 25
			// with terms on the 6th and 21st: 6 < 25 and 21 <= 25, so index moves to the 21st.
			if (afterCal.get(Calendar.MONTH) + 1 == month
					&& nowCal.get(Calendar.DAY_OF_MONTH) < day
					&& afterCal.get(Calendar.DAY_OF_MONTH) <= day) {
				index++;
			}
         
		
		// The result is the entry on or before the date and the one right after it.
		beforeJieQi = list.get(index);
		afterJieQi = list.get(index + 1);
		return;
	}
	
	/**
	 * 根据实际阳历时间确定上一个节气和下一个节气
	 */
	public void getMonthJieBettwon(){
		if(month == 12){
			getJieQi(year + 1);
		}
		if(month == 1){
			List<JieQi> lQis = new ArrayList<JieQi>();
			lQis.addAll(list);
			list.clear();
			getJieQi(year - 1); 
			list.addAll(lQis);
		}
		// Same boundary-year handling as getTwoJieQi, then monthJie/monthQi are picked from this
		// month's entries.
		setMonthJQ(getMonthJieQi2(list));
		Calendar cal = TimeUtil.getCalendar(monthJie.getSolarTime());
		// Full date-time comparison: the date before or equal to monthJie makes monthJie the next
		// entry, later makes it the previous one.
		if (TimeUtil.startCompareForCalendar(time, cal) < 0) {
			mJieQiTwo = monthJie;
			// Steps of two skip the monthQi between, landing on the neighbouring month's jie in
			// the alternating list.
			mJieQiOne = list.get(getJieQiIndex(monthJie) - 2);
		} else if (TimeUtil.startCompareForCalendar(time, cal) == 0) {
			mJieQiTwo = monthJie;
			mJieQiOne = list.get(getJieQiIndex(monthJie) - 2);
		} else if (TimeUtil.startCompareForCalendar(time, cal) > 0) {
			mJieQiOne = monthJie;
			mJieQiTwo = list.get(getJieQiIndex(monthJie) + 2);
			
		}
	}
	
	/**
	 * 获取当前阳历月份的两个节气,默认为当日为节气，判断在节和气之间。
	 */
	public void getMonthJieQi(){
		if(month == 12){
			getJieQi(year + 1);
		}
		if(month == 1){
			List<JieQi> lQis = new ArrayList<JieQi>();
			lQis.addAll(list);
			list.clear();
			getJieQi(year - 1); 
			list.addAll(lQis);
		}
		setMonthJQ(getMonthJieQi2(list));
			// On a term day the choice goes by day of month first, and on the same day by the full
			// time through TimeUtil.startCompareForCalendar.
			if(isJieQi){
				Calendar cal = TimeUtil.getCalendar(monthJie.getSolarTime());
				if(cal.get(Calendar.DAY_OF_MONTH) < day){
					mJieQiOne = monthJie;
					mJieQiTwo = list.get(getJieQiIndex(monthJie) + 2);
				}else if(cal.get(Calendar.DAY_OF_MONTH) > day){
					mJieQiTwo = monthJie;
					mJieQiOne = list.get(getJieQiIndex(monthJie) - 2);
				}else if(cal.get(Calendar.DAY_OF_MONTH) == day){
					if(TimeUtil.startCompareForCalendar(cal, time) == 0){
						mJieQiOne = monthJie;
						mJieQiTwo = list.get(getJieQiIndex(monthJie) + 2);
					}else if(TimeUtil.startCompareForCalendar(cal, time) == -1){
						mJieQiOne = monthJie;
						mJieQiTwo = list.get(getJieQiIndex(monthJie) + 2);
					}else if(TimeUtil.startCompareForCalendar(cal, time) == 1){
						mJieQiTwo = monthJie;
						mJieQiOne = list.get(getJieQiIndex(monthJie) - 2);
					}
				}
			}else{
				Calendar cal = TimeUtil.getCalendar(monthJie.getSolarTime());
				if(cal.get(Calendar.DAY_OF_MONTH) < day){
					mJieQiOne = monthJie;
					mJieQiTwo = list.get(getJieQiIndex(monthJie) + 2);
				}else {
					mJieQiTwo = monthJie;
					mJieQiOne = list.get(getJieQiIndex(monthJie) - 2);
				}
			}
		
	}
	
	/**
	 * 得到当前月的节和气
	 * @param list
	 * @return
	 */
	public List<JieQi> getMonthJieQi2(List<JieQi> list){
		// Keeps entries whose solar time falls in the instance's year and month, normally two.
		List<JieQi> listTemp = new ArrayList<JieQi>();
		for(JieQi jq : list){
			Calendar cal = TimeUtil.getCalendar(jq.getSolarTime());
			if(cal.get(Calendar.YEAR) == year
					&& cal.get(Calendar.MONTH) + 1 == month){
				listTemp.add(jq);		
			}
		}
		
		return listTemp;
	}

	/**
	 * 设置节和气，日期较早的为节，较晚的为气
	 * @param list
	 */
	public void setMonthJQ(List<JieQi> list){
		// With more than two matches, the shared list is reset to only the current year's entries
		// and refiltered, which drops any adjacent-year entries added earlier.
		if(list.size() > 2 || list.size() < 0){
			this.list.clear();
			getJieQi(year);
			list.clear();
			list.addAll(getMonthJieQi2(this.list));
		}
		// Needs at least two entries for this month, or list.get(1) throws.
		Calendar cal1 = TimeUtil.getCalendar(list.get(0).getSolarTime());
		Calendar cal2 = TimeUtil.getCalendar(list.get(1).getSolarTime());
		// Only the day of month decides the order. Example: entries on the 21st and 6th give
		// monthJie on the 6th and monthQi on the 21st.
		if(cal1.get(Calendar.DAY_OF_MONTH) > cal2.get(Calendar.DAY_OF_MONTH)){
			monthJie = list.get(1);
			monthQi = list.get(0);
		}else{
			monthJie = list.get(0);
			monthQi = list.get(1);
		}
	}
	
	/**
	 * 根据节气名称得到节气对象
	 * @param name
	 * @return
	 */
	public static JieQi getJieQiForName(String name, List<JieQi> list){
		JieQi jq = null;
		// Scans the whole list, so with repeated names the last match is returned; null if none.
		for(JieQi j : list){
			if(j.getName().equals(name)){
				jq = j;
			}
		}
		return jq;
	}
	
	/**
	 * 根据当前阳历时间判断是否为新的一年，以“立春”为界限。
	 * @return
	 */
	public static boolean isNewYear(Context context, Calendar cal){
		boolean flag = false;
		List<JieQi> list = getJsonDate(context, cal.get(Calendar.YEAR));
		JieQi licun = getJieQiForName("立春", list);
		if(licun != null){
			// A compare result above -1 means cal is at or after 立春 of its own year; if that entry
			// is missing, the result stays false.
			if(TimeUtil.startCompareForCalendar(cal, TimeUtil.getCalendar(licun.getSolarTime())) > -1){
				flag = true;
			}
		}
		return flag;
	}
	
	
}
