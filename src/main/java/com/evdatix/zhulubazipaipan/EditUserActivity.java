/*
 * Lets the user create or edit a person's birth record (name, sex, category, group, birthplace and
 * birth time) and then saves it to the server and a local SQLite store, or draws a chart from it.
 * The "edit_type" extra picks one of three modes, and each mode changes the title, the buttons and
 * what happens after saving. The time can be entered as a solar date, a lunar date, or four
 * pillars chosen on another screen, and each path fills the shared solarTime, lunarTime and
 * sunTime fields. The sun time is derived from the solar time and the birthplace longitude held in
 * jing. Network callbacks and the broadcast receiver write these same fields, and the Handler
 * turns saved results into either a chart or a change broadcast.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdatix.adapter.FenLeiAdapter;
import com.evdatix.api.API;
import com.evdatix.bean.FenZu;
import com.evdatix.bean.Lunar;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.citypickerview.CityPickerView;
import com.evdatix.citypickerview.bean.CityBean;
import com.evdatix.citypickerview.bean.DistrictBean;
import com.evdatix.citypickerview.bean.ProvinceBean;
import com.evdatix.citypickerview.utils;
import com.evdatix.paipan.utils.PaiPanUtil;
import com.evdatix.paipan.utils.SunTimeForJinWei;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.CalendarUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeUtil;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.view.CustomDatePicker;
import com.evdatix.view.HorizontalListView;
import com.evdatix.view.LunarDatePicker;
import com.evdatix.view.MyDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class EditUserActivity extends Activity implements View.OnClickListener {
	private ImageButton user_edit_title_back;
	private Button user_edit_title_rbt;
	private EditText user_edit_name;
	private TextView user_edit_solar_time, user_edit_sun_time;
	/**
	 * The RadioButton the category group last reported as checked; it is only reassigned in that
	 * listener.
	 */
	private RadioButton kehu_bt, qinren_bt, friend_bt, tongshi_bt, lei;
	/**
	 * The three birth-time strings sent on save. sunTime is the solar time corrected by longitude,
	 * and it is the one a save requires.
	 */
	private String solarTime, lunarTime, sunTime;
	private User user;
	private TextView sex_man_bt, sex_woman_bt, user_edit_solar_bt,
			user_edit_lunar_bt, user_edit_sizhu_bt;
	/**
	 * Whether the chosen lunar month is a leap month, together with that lunar year's leap month
	 * number; both are copied into the saved User.
	 */
	private boolean isLeap = false;
	private int leapMonth = 0;
	private CityPickerView cityPicker;
	private CustomDatePicker solarPicker;// 公历时间选择器
	private LunarDatePicker lunarPicker;// 农历时间选择器
	private String location;
	private ToggleButton user_edit_save_bt;
	private Button user_edit_add_bt;
	/**
	 * Longitude of the birthplace, used for the sun-time correction; 120 is the fallback wherever
	 * no longitude is known.
	 */
	private double jing = 120;
	/**
	 * type is the category (0 client, 1 relative, 2 friend, 3 colleague, matching the radio
	 * listener); sex is 1 for male and 0 for female.
	 */
	private int type = 0, sex = 1;
	/**
	 * Mirrors the save toggle; when false, a new record from a logged-in user is charted without
	 * being uploaded.
	 */
	private boolean isSave = true;
	private TextView user_edit_address_bt, edit_user_title_t;
	/**
	 * Which input path produced the shown time: 0 solar, 1 lunar, 2 four pillars. Pickers and
	 * sun-time updates branch on it.
	 */
	private int timeStyle = 0;
	private ProgressDialog progress;
	private MyDialog dialog, dialog2;
	private SqlitDataUtil sq;
	private String tag = "EditUser";
	private static String appid = "YOUR_APP_ID";
	private static String AppSecret = "YOUR_APP_SECRET";
	/**
	 * Request header names, paired by index with the headerValue array built in editOLUserData2,
	 * so both arrays must keep the same order.
	 */
	private static String[] headerName = { "appid", "ts", "nonceStr", "sign" };
	private String groupGuid = "";
    private HorizontalListView edit_user_listview;
	private FenLeiAdapter adapter;
	private int selected = 0;
	/**
	 * Screen mode from the "edit_type" extra: 0 edits an existing record, 1 adds a new one, 2
	 * modifies and then reports the change.
	 */
	private int type_intent = -1;
	private ArrayList<FenZu> list;
	/**
	 * Runs on the main thread. what 0 starts chart calculation for the User in obj; what 1
	 * broadcasts "PPUserChanged" carrying the User and closes the screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				User user = (User) msg.obj;
				new GetPaiPanAndShow().execute(user);
			}
			if (msg.what == 1) {
				User user = (User) msg.obj;
				Intent intent = new Intent();
				intent.setAction("PPUserChanged");
				Bundle bundle = new Bundle();
				bundle.putSerializable("changPPUser", user);
				intent.putExtras(bundle);
				sendBroadcast(intent);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user);
		// 注册广播
		IntentFilter itf = new IntentFilter();
		itf.addAction("GETSIZHUTIME");
		itf.addAction("InputLocation");
		registerReceiver(sizhuTimeReceiver, itf);
		sq = new SqlitDataUtil(this);
		list = MainActivity.getFenZu();
		// A missing extra counts as mode 0. Modes 0 and 2 expect a serialized "editUser" extra,
		// while mode 1 builds a blank User.
		type_intent = getIntent().getIntExtra("edit_type", 0);
		Log.i(tag, "传递过来的type_intent:"+type_intent);
		if (type_intent==0) {
			user = (User) getIntent().getExtras().getSerializable("editUser");
			Log.i(tag, "type = 0 传递过来的User:"+user.toString());
		}else if (type_intent==1) {
			user = getNullUser();
		}else if (type_intent==2) {
			user = (User) getIntent().getExtras().getSerializable("editUser");
			Log.i(tag, "type = 2 传递过来的User:"+user.toString());
		}
		groupGuid = user.getGroupGuid();
		jing = user.getJing();
		// An empty group id is replaced with the same default group id that getNullUser uses, so
		// the group list can highlight the default group.
		if (groupGuid.equals("")) {
			groupGuid = "00000000-0000-0000-0000-000000000000";
		}
		// Finds the list index of the record's group for the adapter highlight. If no group
		// matches, selected stays 0.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getGroupGuid().equals(groupGuid)) {
				selected = i;
				break;
			}
		}
		// Order matters: init creates the views, setData fills them and sets location, and
		// initDataPicker then reads location to preset the city picker.
		init();
		setData(user);
		initDataPicker();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(sizhuTimeReceiver);
	}

	private void init() {
		user_edit_title_back = (ImageButton) this
				.findViewById(R.id.user_edit_title_back);
		user_edit_title_rbt = (Button) this
				.findViewById(R.id.user_edit_title_rbt);
		user_edit_address_bt = (TextView) this
				.findViewById(R.id.user_edit_address_bt);
		edit_user_title_t = (TextView) this
				.findViewById(R.id.edit_user_title_t);
		user_edit_name = (EditText) this.findViewById(R.id.user_edit_name);
		user_edit_solar_time = (TextView) this
				.findViewById(R.id.user_edit_solar_time);
		user_edit_sun_time = (TextView) this
				.findViewById(R.id.user_edit_sun_time);
		sex_man_bt = (TextView) this.findViewById(R.id.edit_sex_man_bt);
		sex_woman_bt = (TextView) this.findViewById(R.id.edit_sex_woman_bt);
		user_edit_solar_bt = (TextView) this
				.findViewById(R.id.user_edit_solar_bt);
		user_edit_lunar_bt = (TextView) this
				.findViewById(R.id.user_edit_lunar_bt);
		user_edit_sizhu_bt = (TextView) this
				.findViewById(R.id.user_edit_sizhu_bt);
		user_edit_save_bt = (ToggleButton) this
				.findViewById(R.id.user_edit_save_bt);
		user_edit_save_bt.setChecked(true);
		user_edit_save_bt
				.setOnCheckedChangeListener(new OnTogButtonCheckedListener());
		kehu_bt = (RadioButton) this.findViewById(R.id.user_edit_kehu_bt);
		friend_bt = (RadioButton) this.findViewById(R.id.user_edit_friend_bt);
		tongshi_bt = (RadioButton) this
				.findViewById(R.id.user_edit_tongshi_bt);
		qinren_bt = (RadioButton) this.findViewById(R.id.user_edit_qinren_bt);
		edit_user_listview = (HorizontalListView) findViewById(R.id.edit_user_listview);
		adapter = new FenLeiAdapter(this);
		Log.i(tag, "获取main的分组数据"+MainActivity.getFenZu());
		adapter.setList(list);
		adapter.setSeclection(selected);
		edit_user_listview.setAdapter(adapter);
		edit_user_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			// Tapping the item whose group id is "00100" does nothing, so the selection and
			// groupGuid stay unchanged.
			if (adapter.list.get(position).getGroupGuid().equals("00100")) {
				return;
			}
			groupGuid = adapter.list.get(position).getGroupGuid();
			adapter.setSeclection(position);
			adapter.notifyDataSetChanged() ;
			}
		});

		
		
		// Converts the checked category button into the numeric type saved with the record;
		// setLieBieData does the reverse mapping when a record is loaded.
		RadioGroup lei_radioGroup = (RadioGroup) this
				.findViewById(R.id.user_edit_lei_radioGroup);
		lei_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int buttonId = group.getCheckedRadioButtonId();
				lei = (RadioButton) findViewById(buttonId);
				if (lei.getId() == R.id.user_edit_kehu_bt) {
					type = 0;
				}
				if (lei.getId() == R.id.user_edit_friend_bt) {
					type = 2;
				}
				if (lei.getId() == R.id.user_edit_tongshi_bt) {
					type = 3;
				}
				if (lei.getId() == R.id.user_edit_qinren_bt) {
					type = 1;
				}
			}
		});

		user_edit_add_bt = (Button) this.findViewById(R.id.user_edit_add_bt);
		user_edit_title_rbt.setOnClickListener(this);// 右上角按钮事件
		user_edit_title_back.setOnClickListener(this);
		user_edit_solar_time.setOnClickListener(this);
		user_edit_add_bt.setOnClickListener(this);
		sex_man_bt.setOnClickListener(this);
		sex_woman_bt.setOnClickListener(this);
		user_edit_solar_bt.setOnClickListener(this);
		user_edit_lunar_bt.setOnClickListener(this);
		user_edit_sizhu_bt.setOnClickListener(this);
		user_edit_address_bt.setOnClickListener(this);
		initView();
	}

	/**
	 * Sets the title and the main button label for the mode. The top-right delete button is shown
	 * only in mode 2.
	 */
	private void initView() {
		if (type_intent==0) {
			edit_user_title_t.setText("编辑用户");
			user_edit_add_bt.setText("保存");
			user_edit_title_rbt.setVisibility(View.GONE);
		}else if (type_intent==1) {
			edit_user_title_t.setText("新增用户");
			user_edit_add_bt.setText("起盘");
			user_edit_title_rbt.setVisibility(View.GONE);
		}else if (type_intent==2) {
			edit_user_title_t.setText("修改用户");
			user_edit_add_bt.setText("保存并排盘");
			user_edit_title_rbt.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 设置数据
	 */
	private void setData(User user) {
		Log.i(tag, "传递过来的要编辑的数据："+user.toString());
		// Only modes 0 and 2 carry data to show. In mode 1 the fields keep their defaults and
		// location stays null.
		if (type_intent==0||type_intent==2) {
			user_edit_name.setText(user.getName());
			sex = user.getSex();
			changeSex(sex);
			type = user.getType();
			setLieBieData(type);
			isLeap = user.isIsleapMonth();
			leapMonth = user.getLeapMonth();
			sunTime = user.getSunTime();
			lunarTime = user.getLunarTime();
			solarTime = user.getSolarTime();
			location = user.getLoaction();
			// A location without a space that is not Hong Kong or Macau is shown as a default
			// Beijing label, but the location field keeps the stored text.
			if (location.indexOf(" ") == -1) {
				if (location.indexOf("香港") == -1 && location.indexOf("澳门") == -1) {
					user_edit_address_bt.setText("北京市 东城区");
				} else {
					user_edit_address_bt.setText(location);
				}
			} else {
				user_edit_address_bt.setText(location);
			}

			// 获取经纬度
			ArrayList<ProvinceBean> mProvinceBeanArrayList = new ArrayList<>();
			String cityJson = utils.getJson(getBaseContext(),
					"city_20170724.json");
			Type type = new TypeToken<ArrayList<ProvinceBean>>() {
			}.getType();
			mProvinceBeanArrayList = new Gson().fromJson(cityJson, type);
			String[] areaArr = location.split(" ");
			for (int i = 0; i < mProvinceBeanArrayList.size(); i++) {
				ProvinceBean province = mProvinceBeanArrayList.get(i);
				if (province.getName().equals(areaArr[0])) {
					for (int j = 0; j < province.getCityList().size(); j++) {
						CityBean city = province.getCityList().get(j);
						if (areaArr.length > 1 && city.getName().equals(areaArr[1])) {
							if (areaArr.length > 2) {
								for (int k = 0; k < city.getCityList().size(); k++) {
									DistrictBean district = city.getCityList()
											.get(k);
									if (district.getName().equals(areaArr[2])) {
										jing = district.getGisGcj02Lng();
										break;
									}
								}
							} else {
								jing = city.getGisGcj02Lng();
								break;
							}
						}
					}
					break;
				}
			}
			// Writes the looked-up longitude back into the User passed in from the intent.
			user.setJing(jing);

			user_edit_solar_time.setText(TimeUtil
					.changeBastTimeToTime(solarTime));
			user_edit_sun_time.setText(TimeUtil.changeBastTimeToTime(sunTime));
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_edit_title_back:
			finish();
			break;
		case R.id.user_edit_title_rbt:
			//删除该数据
			deleteDialog();
			break;
		case R.id.edit_sex_man_bt:
			sex = 1;
			Log.v(tag, "点击了男：sex=" + sex);
			changeSex(1);
			break;
		case R.id.edit_sex_woman_bt:
			sex = 0;
			Log.v(tag, "点击了女：sex=" + sex);
			changeSex(0);
			break;
		case R.id.user_edit_solar_bt:
			changeTimeType(0);
			// The label shows "yyyy-MM-dd HH:mm", so ":00" is appended to get the TEMP_ONE seconds
			// form. If the label holds a lunar or four-pillar value, the solar picker opens at
			// sunTime instead.
			String time1 = user_edit_solar_time.getText().toString().trim() + ":00";
			if (!time1.isEmpty()) {
				if (time1.contains("闰") || time1.startsWith("农历")
						|| time1.startsWith("四柱")) {
					time1 = sunTime;
				}
				if (TimeUtil.isValidDate(time1, TimeUtil.TEMP_ONE)) {
					solarPicker.show(time1);
				} else if (TimeUtil.isValidDate(time1, TimeUtil.TEMP_TWO)) {
					solarPicker.show(time1);
				} else {
					solarPicker.show(TimeUtil
							.getCurrentTime(TimeUtil.TEMP_ONE));
				}
			} else {
				solarPicker.show(TimeUtil.getCurrentTime(TimeUtil.TEMP_ONE));
			}
			timeStyle = 0;
			break;
		case R.id.user_edit_lunar_bt:
			changeTimeType(1);
			// Builds a start value for the lunar picker from the label. The "农历:" prefix is three
			// characters long, so substring(3) removes it. A four-pillar label falls back to
			// solarTime, and a "闰" mark is stripped and kept as the leap flag.
			String time = user_edit_solar_time.getText().toString().trim() + ":00";
			if (!time.isEmpty()) {
				boolean isleapMonth = false;
				if (time.startsWith("农历")) {
					time = time.substring(3, time.length());
					Log.i(tag, "去除掉前缀后time:" + time);
				}
				if (time.startsWith("四柱")) {
					time = solarTime;
				}
				if (time.contains("闰")) {
					isleapMonth = true;
					time = time.replace("闰", "");
				}
				if (TimeUtil.isValidDate(time, TimeUtil.TEMP_ONE)) {// yyyy-MM-dd
																	// HH:mm:ss
																	// 类型时间
					if (timeStyle != 1) {
						lunarPicker.show(TimeUtil.getLunarForSorTime(time));
					} else {
						lunarPicker.show(TimeUtil.getLunarTimeToLunar(time,
								isleapMonth));
					}

				} else if (TimeUtil.isValidDate(time, TimeUtil.TEMP_TWO)) {// yyyy-MM-dd
																			// 类型时间
					time = time.trim() + " 00:00:00";
					if (timeStyle != 1) {
						lunarPicker.show(TimeUtil.getLunarForSorTime(time));
					} else {
						lunarPicker.show(TimeUtil.getLunarTimeToLunar(time,
								isleapMonth));
					}

				} else {
					lunarPicker.show(TimeUtil.getSysLunarTime());
				}
			} else {
				lunarPicker.show(TimeUtil.getSysLunarTime());
			}
			timeStyle = 1;
			break;
		case R.id.user_edit_sizhu_bt:
			// timeStyle is set before leaving the screen so that the receiver's four-pillar result
			// and later taps on the time label follow the four-pillar path.
			timeStyle = 2;
			changeTimeType(2);
			ToolsUtil.activitySkip(this, BaZiNiZhuanActivity.class, false);
			break;
		case R.id.user_edit_solar_time:
			// Tapping the time label reopens whichever input was used last, seeded from the label
			// in the same way as the corresponding button.
			String time2 = user_edit_solar_time.getText().toString().trim() + ":00";
			Log.i(tag, "当前显示的时间：" + time2 + ",timeStyle=" + timeStyle);
			if (!time2.isEmpty()) {
				if (timeStyle == 1) {
					boolean isLeapMonth = false;

					if (time2.contains("闰")) {
						isLeapMonth = true;
						time2 = time2.replace("闰", "");
					}

					if (time2.startsWith("农历")) {
						time2 = time2.substring(3, time2.length());
						Log.i(tag, "去除掉前缀后time:" + time2);
					} else if (time2.startsWith("四柱")) {
						time2 = sunTime;
					}

					Log.i(tag, "timeStyle is 1");
					if (TimeUtil.isValidDate(time2, TimeUtil.TEMP_ONE)) {// yyyy-MM-dd
																			// HH:mm:ss
																			// 类型时间
						lunarPicker.show(TimeUtil.getLunarTimeToLunar(time2,
								isLeapMonth));
					} else if (TimeUtil.isValidDate(time2, TimeUtil.TEMP_TWO)) {// yyyy-MM-dd
																				// 类型时间
						time2 = time2.trim() + " 00:00:00";
						lunarPicker.show(TimeUtil.getLunarTimeToLunar(time2,
								isLeapMonth));
					} else {
						lunarPicker.show(TimeUtil.getSysLunarTime());
					}

				}

				if (timeStyle == 0) {
					if (time2.contains("闰") || time2.startsWith("四柱")
							|| time2.startsWith("农历")) {
						time2 = sunTime;
					}
					if (TimeUtil.isValidDate(time2, TimeUtil.TEMP_ONE)) {
						solarPicker.show(time2);
					} else if (TimeUtil.isValidDate(time2, TimeUtil.TEMP_TWO)) {
						solarPicker.show(time2);
					} else {
						solarPicker.show(TimeUtil
								.getCurrentTime(TimeUtil.TEMP_ONE));
					}

				}

				if (timeStyle == 2) {
					ToolsUtil.activitySkip(this, BaZiNiZhuanActivity.class,
							false);
				}
			} else {
				if (timeStyle == 1) {
					lunarPicker.show(TimeUtil.getSysLunarTime());
				} else {
					solarPicker.show(TimeUtil
							.getCurrentTime(TimeUtil.TEMP_ONE));
				}
				if (timeStyle == 2) {
					ToolsUtil.activitySkip(this, BaZiNiZhuanActivity.class,
							false);
				}
			}
			break;
		case R.id.user_edit_address_bt:
			cityPicker.show();
			break;
		case R.id.user_edit_add_bt:
			// Name fallback order: the typed text, then the record's existing name, then a
			// generated name. A birth time (sunTime) is required before anything is saved.
			String name = user_edit_name.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				name = user.getName();
				if (name.isEmpty()) {
					name = StringUtils.getAutoName(this);
				}
			}
			if (TextUtils.isEmpty(sunTime)) {
				LogUtils.showCenterToast(this, "请输入时间");
				break;
			}
			getUserData(name);
			break;

		default:
			break;
		}
	}

	// 农历转换公历
	private void setLunarTime(Lunar lunar) {
		Log.i(tag, "农历输入");
		lunarTime = lunar.getLunarTime();
		isLeap = lunar.isLeapMonth();
		leapMonth = lunar.getLeapMonth();
		solarTime = CalendarUtil.lunarToSolar(lunar, lunar.isLeapMonth()) + " "
				+ getButTime(lunar.getLunarHour()) + ":"
				+ getButTime(lunar.getLunarMinute()) + ":00";
		user_edit_solar_time.setText("农历:"
				+ TimeUtil.changeBastTimeToTime(lunarTime));
	}

	// 公历转换农历
	private void setSolarTime(String time) {
		solarTime = time;
		user_edit_solar_time.setText(TimeUtil.changeBastTimeToTime(time));
		Calendar cal = TimeUtil.getCalendar(time);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		setSolarChangeLunar(
				CalendarUtil.solarToLunarClass(TimeUtil.getSolarTimeForInt(
						year, month, day)), hour, minute);
	}

	/**
	 * Builds a fresh User from the form state and copies the id, guid, parent guid, star flag and
	 * birthday-reminder settings from the original. It then either charts the record directly,
	 * uploads it, or asks the user to log in.
	 */
	private void getUserData(String name) {
		User user = new User();
		user.setId(this.user.getId());
		user.setGuid(this.user.getGuid());
		user.setParentGuid(this.user.getParentGuid());
		user.setName(name);
		Log.i(tag, "即将封装的性别：" + sex);
		user.setSex(sex);
		// With no location chosen, a default place and longitude 120 are saved.
		if (TextUtils.isEmpty(location)) {
			location = "北京市东城区";
			jing = 120;
		}
		user.setLoaction(location);
		user.setJing(jing);
		if (TextUtils.isEmpty(solarTime)) {
			solarTime = sunTime;
		}
		user.setSolarTime(solarTime);
		// An empty lunarTime, as left by four-pillar input, is recomputed from sunTime. Otherwise
		// the "闰" and "农历" marks are removed so the stored string is a plain timestamp.
		if (TextUtils.isEmpty(lunarTime)) {
			Calendar cal = TimeUtil.getCalendar(sunTime);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			setSolarChangeLunar(
					CalendarUtil.solarToLunarClass(TimeUtil.getSolarTimeForInt(
							year, month, day)), hour, minute);
		} else {
			if (lunarTime.contains("闰")) {
				lunarTime = lunarTime.replace("闰", "");
			}
			if (lunarTime.contains("农历")) {
				lunarTime = lunarTime.replace("农历", "");
			}
		}
		user.setLunarTime(lunarTime);
		user.setSunTime(sunTime);
		// The year, month, day and time fields are taken from sunTime, not from solarTime.
		Calendar cal = CalendarUtil.getCalendar(sunTime);
		user.setYear(cal.get(Calendar.YEAR));
		user.setMonth(cal.get(Calendar.MONTH) + 1);
		user.setDay(cal.get(Calendar.DAY_OF_MONTH));
		user.setHour(cal.get(Calendar.HOUR_OF_DAY));
		user.setMinute(cal.get(Calendar.MINUTE));
		user.setSecond(cal.get(Calendar.SECOND));
		Log.v("EditUser", "现在的type=" + type);
		user.setType(type);
		user.setIsleapMonth(isLeap);
		user.setLeapMonth(leapMonth);
		user.setGroupGuid(groupGuid);
		user.setStar(this.user.isStar());
		user.setHasBirthdayRemind(this.user.isHasBirthdayRemind());
		user.setBirthdayRemindType(this.user.getBirthdayRemindType());
		// A new record with the save toggle off and a logged-in user skips the upload and goes
		// straight to charting through the Handler.
		if (type_intent==1 && !isSave && SharePreferenceUtils.getLoginState(this)) {
			Message mesg = new Message();
			mesg.obj = user;
			mesg.what = 0;
			handler.sendMessage(mesg);
			return;
		}
		if (SharePreferenceUtils.getLoginState(this)) {
			if (NetCheckUtil.isNetworkConnected(this)) {
				Log.i(tag, "数据上传" + user.toString());
				try {
					editOLUserData2(user);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.i(tag, "数据上传失败！");
				LogUtils.showCenterToast(this, "当前网络不可用，请稍后再试！");
			}
		} else {
			// 未登录或登录过期时，提示去登录
			dialog = new MyDialog(this, R.style.Mydialog,
					new MyDialog.MyDialogListener() {
						@Override
						public void onClick(View view) {
							switch (view.getId()) {
							case R.id.dialog_button1:
								dialog.dismiss();
								ToolsUtil.activitySkip(EditUserActivity.this,
										LoginActivity.class, true);
								break;
							case R.id.dialog_button2:
								dialog.dismiss();
								break;

							default:
								break;
							}
						}
					}, "当前未登录或登录已过期，请登录后再操作？", "是", "否");
			dialog.show();

		}
	}

	/**
	 * Stores the lunar timestamp and marks a leap month when the lunar month equals that year's
	 * leap month. For example, with leap month 4, month 4 gives isLeap true and month 3 gives
	 * false; leapMonth is 4 either way.
	 */
	private void setSolarChangeLunar(Lunar lunar, int hour, int minute) {
		lunarTime = TimeUtil.getTimeForInt(lunar.getLunarYear(),
				lunar.getLunarMonth(), lunar.getLunarDay(), hour, minute, 0);
		if (lunar.getLunarMonth() == lunar.getLeapMonth()) {
			isLeap = true;
			leapMonth = lunar.getLeapMonth();
		} else {
			isLeap = false;
			leapMonth = lunar.getLeapMonth();
		}
	}

	// 设置类别的数据
	private void setLieBieData(int type) {
		switch (type) {
		case 0:
			kehu_bt.setChecked(true);
			break;
		case 1:
			qinren_bt.setChecked(true);
			break;
		case 2:
			friend_bt.setChecked(true);
			break;
		case 3:
			tongshi_bt.setChecked(true);
			break;
		}
	}

	/**
	 * Keeps isSave in step with the save toggle so that getUserData and onResume can read it.
	 */
	private class OnTogButtonCheckedListener implements
			CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				isSave = true;
				Log.i("AddUser", "选择，保存数据，isSave = " + isSave);
			} else {
				isSave = false;
				Log.i("AddUser", "选择不保存数据，isSave = " + isSave);
			}
		}
	}

	// 初始化地区和时间选择器
	private void initDataPicker() {

		// Presets the city picker from a space-separated location, or from a Hong Kong or Macau
		// name without spaces. Otherwise, including the null location of mode 1, it opens at
		// Beijing.
		if (location != null
				&& (location.indexOf(" ") > -1 || location.indexOf("香港") != -1 || location
						.indexOf("澳门") != -1)) {
			String tmpCity = "";
			String tmpDistrict = "";
			String[] tmpAddr = location.split(" ");
			String tmpProvince = tmpAddr[0];

			if (tmpAddr.length > 1) {
				tmpCity = tmpAddr[1];
			}

			if (tmpAddr.length > 2) {
				tmpDistrict = tmpAddr[2];
			}

			cityPicker = new CityPickerView.Builder(this)
					.textSize(20)
					.titleTextColor("#000000")
					.backgroundPop(0xa0000000)
					.province(tmpProvince)
					.city(tmpCity)
					.district(tmpDistrict)
					.textColor(Color.parseColor("#000000"))
					.provinceCyclic(true)
					.cityCyclic(false)
					.districtCyclic(false)
					.visibleItemsCount(7)
					.itemPadding(10)
					.build();
			DistrictBean mDistrictBean = cityPicker.mDistrictBean;
			Log.i("AddUser", "地区" + location + "的经度是：" + jing);
		} else {
			cityPicker = new CityPickerView.Builder(this)
					.textSize(20)
					.titleTextColor("#000000")
					.backgroundPop(0xa0000000)
					.province("北京")
					.city("北京")
					.district("东城区")
					.textColor(Color.parseColor("#000000"))
					.provinceCyclic(true)
					.cityCyclic(false)
					.districtCyclic(false)
					.visibleItemsCount(7)
					.itemPadding(10)
					.build();
		}

		cityPicker
				.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
					@Override
					public void onSelected(ProvinceBean province,
							CityBean city, DistrictBean district) {
						// Joins the names with single spaces, which is the format setData later
						// splits to look up the longitude.
						location = StringUtils.removeNullChar(province
								.getName())
								+ " "
								+ StringUtils.removeNullChar(city.getName())
								+ " "
								+ StringUtils.removeNullChar(district.getName());
						jing = district.getGisGcj02Lng();
						Log.i("AddUser", "选择地区" + location + "的经度是：" + jing);
						user_edit_address_bt.setText(location);
						// Four-pillar input sets sunTime equal to solarTime with no correction, so
						// a new place only recomputes the sun time on the other paths.
						if (timeStyle != 2) {
							getSunTimeData();
						}
					}

					@Override
					public void onCancel() {
						Log.i("AddUser", "address cancel");
					}

					@Override
					public void onInputClick() {
						ToolsUtil.activitySkip(EditUserActivity.this,
								InputLocationActivity.class, false);
					}
				});

		// 公历时间选择器
		solarPicker = new CustomDatePicker(this,
				new CustomDatePicker.ResultHandler() {
					@Override
					public void handle(String time) { // 回调接口，获得选中的时间
						// timeStyle and solarTime are set before getSunTimeData, because that
						// method reads solarTime.
						timeStyle = 0;
						setSolarTime(time);
						getSunTimeData();
					}
				}, "1901-01-01 00:00", "2099-12-31 23:59");
		solarPicker.showSpecificTime(true); // 显示时和分
		solarPicker.setIsLoop(true); // 允许循环滚动

		// 农历时间选择器
		lunarPicker = new LunarDatePicker(this,
				new LunarDatePicker.ResultHandler() {
					@Override
					public void handle(Lunar time) { // 回调接口，获得选中的时间
						timeStyle = 1;
						setLunarTime(time);
						getSunTimeData();
					}
				}, "1901-01-01 00:00", "2099-12-30 23:59");
		lunarPicker.showSpecificTime(true); // 显示时和分
		lunarPicker.setIsLoop(true); // 允许循环滚动
	}

	private void getSunTimeData() {
		// A zero longitude is replaced with 120 before the correction.
		if (jing == 0 || jing == 0 || jing == 0) {
			jing = 120;
		}
		// Without a solar time, sunTime and its label keep their previous values.
		if (solarTime == null || solarTime.equals("")) {
			Log.e("AddUser", "公历时间为null");
		} else {
			SunTimeForJinWei sun = new SunTimeForJinWei(solarTime, jing);
			sunTime = sun.getSunTimeToString();
			user_edit_sun_time.setText(TimeUtil.changeBastTimeToTime(sunTime));
		}
	}

	/**
	 * Zero-pads a number to two digits: 7 gives "07", while 12 stays "12".
	 */
	private String getButTime(int time) {
		return time < 10 ? "0" + time : "" + time;
	}

	/**
	 * Chart calculation; it runs inside GetPaiPanAndShow's background step.
	 */
	private PaiPan startPaiPan(User user) {
		PaiPanUtil pp = new PaiPanUtil(user, this);
		return pp.getPaiPanData();
	}

	/**
	 * Shows a progress dialog, computes the chart off the main thread, then hands the result to
	 * BzHeHunActivity and closes this screen.
	 */
	private class GetPaiPanAndShow extends AsyncTask<User, Void, PaiPan> {
		@Override
		protected void onPreExecute() {
			startProgressDialog("正在排盘，请稍后....");
		}

		@Override
		protected PaiPan doInBackground(User... params) {
			PaiPan pp = startPaiPan(params[0]);
			return pp;
		}

		@Override
		protected void onPostExecute(final PaiPan result) {
			super.onPostExecute(result);
			// The dismissal and hand-off run 500 ms after the result arrives, through a new
			// main-thread Handler.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					stopProgressDialog();
					BzHeHunActivity.setHeHunData(result);
					finish();
				}
			}, 500);

		}
	}

	class ChangeSolarTime extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String time = params[0];
			return time;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			setSolarTime(result);
		}
	}

	/**
	 * Reuses an existing dialog; the message is set only when the dialog is first created.
	 */
	private void startProgressDialog(String title) {
		if (progress == null) {
			progress = new ProgressDialog(this, R.style.MyProgressDialog);
			progress.setCanceledOnTouchOutside(false);
			progress.setMessage(title);
		}
		progress.show();
	}

	/**
	 * Nulling the dialog makes the next startProgressDialog build a new one with a new message.
	 */
	private void stopProgressDialog() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Puts the toggle back to the remembered isSave state when the screen resumes.
		user_edit_save_bt.setChecked(isSave);
	}

	/**
	 * Asks for confirmation. With network access it deletes on the server; without it, a second
	 * dialog offers to delete only the local copy, after which the screen stays open.
	 */
	private void deleteDialog() {
		dialog = new MyDialog(EditUserActivity.this, "确定要删除该数据？",
				R.style.Mydialog, new MyDialog.MyDialogListener() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {

						case R.id.dialog_button1:
							if (NetCheckUtil.isOpenNetwork(EditUserActivity.this)) {
								deleteOLData(user);

								dialog.dismiss();
							} else {
								dialog.dismiss();
								dialog2 = new MyDialog(
										EditUserActivity.this,
										R.style.Mydialog,
										new MyDialog.MyDialogListener() {

											@Override
											public void onClick(View view) {
												switch (view.getId()) {
												case R.id.dialog_button1:
													sq.deleteData(user);
													dialog2.dismiss();

													break;
												case R.id.dialog_button2:
													dialog2.dismiss();
													break;

												default:
													break;
												}
											}
										}, "当前网络不可用，是否继续只删除本地数据", "继续", "取消");
								dialog2.show();
							}

							break;
						case R.id.dialog_button2:
							dialog.dismiss();
							break;

						default:
							break;
						}
					}
				});
		dialog.show();
	}

	private void deleteOLData(User user) {
		// The record's guid is appended to the delete endpoint. The local copy is removed only
		// after the server answers with code 0; any other code shows the server's message.
		String url = API.DELETE_USER + user.getGuid();
		ApiClientUtil api = new ApiClientUtil();
		api.Deletet(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i(tag, "删除请求失败:errorNo:" + errorNo + ",strMsg:" + strMsg);
				LogUtils.showCenterToast(EditUserActivity.this, "网络忙请稍后再试！");
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				Log.i(tag, "删除请求返回数据:" + resp.toString());
				try {
					JSONObject object = new JSONObject(resp);
					int code = object.getInt("code");
					String msg = object.getString("message");
					if (code == 0) {
						sq.deleteData(user);
						LogUtils.showCenterToast(EditUserActivity.this, "删除成功！");
						finish();
					}else{
						Log.e(tag, "code:"+code+",msg:"+msg);
						LogUtils.showCenterToast(EditUserActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void editOLUserData(final User user) {
		Log.e(tag, "上传的修改后的数据：" + user.toString());
		String url = API.POST_UPDATA_USER;
		ApiClientUtil api = new ApiClientUtil();
		String guid = user.getGuid();
		String solarTime = user.getSolarTime();
		String sunTime = user.getSunTime();
		String lunarTime = user.getLunarTime();
		AjaxParams params = new AjaxParams();
		params.put("Guid", guid);
		params.put("Name", user.getName());
		params.put("IsLeapMonth", user.isIsleapMonth() + "");
		params.put("LeapMonth", user.getLeapMonth() + "");
		Log.e(tag, "上传的sex:" +user.getSex());
		params.put("Sex", user.getSex() + "");
		params.put("BirthDay", solarTime);
		params.put("SolarTime", solarTime);
		params.put("LunarTime", lunarTime);
		params.put("SunTime", sunTime);
		params.put("Location", user.getLoaction());
		params.put("Type", user.getType() + "");
		params.put("groupGuid", user.getGroupGuid());
		api.Post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e(tag, strMsg + ",errorNo:" + errorNo);
				if (type_intent==0||type_intent==2) {
					LogUtils.showCenterToast(EditUserActivity.this, "数据更新失败，请检查网络后再试！");
				}else{
					Message mesg = new Message();
					mesg.obj = user;
					mesg.what = 0;
					handler.sendMessage(mesg);
				}
				
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				Log.i(tag, "编辑返回：" + resp);
				try {
					JSONObject object = new JSONObject(resp);
					int code = object.getInt("code");
					String msg = object.getString("message");
					Message mesg = new Message();
					if (code == 0) {// 更新成功
						if (type_intent==0) {
							sq.upDatad(user);
							LogUtils.showCenterToast(EditUserActivity.this, "编辑成功！");
							finish();
						}else if (type_intent==1) {
							sq.insertData(user);
							mesg.obj = user;
							mesg.what = 0;
							handler.sendMessage(mesg);
						}else if (type_intent==2) {
							sq.upData(user);
							mesg.obj = user;
							mesg.what = 1;
							handler.sendMessage(mesg);
						}
					} else {// 更新失败，新增时缓存到本地
						Log.e(tag, msg + ",code:" + code);
						if (type_intent==0||type_intent==2) {
							LogUtils.showCenterToast(EditUserActivity.this, "同步编辑失败，请稍后再试！");
						}else {
							if (type_intent==1) {
								User2 user2 = new User2();
								user2.setUser(user);
								sq.insertData2(user2);
								mesg.obj = user;
								mesg.what = 0;
								handler.sendMessage(mesg);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.showCenterToast(EditUserActivity.this, "服务器忙，请稍后再试！");
				}
			}
		});
	}
	/**
	 * Uploads the record as JSON fields. Note that BirthDay, SolarTime and SunTime come from the
	 * activity's fields, not from the User. New records go through PUT to the insert endpoint and
	 * include the logged-in user's guid as parentGuid; edits use POST to the update endpoint.
	 */
	private void editOLUserData2(final User user) throws JSONException {
		Log.v("TimeUtil", "上传的User对象：" + user.toString());
		String url = API.POST_UPDATA_USER;
		String time = user.getLunarTime();
		// The leap mark is removed because the leap state is sent separately in IsLeapMonth and
		// LeapMonth.
		if (time.contains("闰")) {
			time = time.replace("闰", "");
		}
		String lunarTime = time;
		AjaxParams js_request = new AjaxParams();
		js_request.put("Guid", user.getGuid());
		js_request.put("Name", user.getName());
		js_request.put("IsLeapMonth", user.isIsleapMonth() + "");
		js_request.put("LeapMonth", user.getLeapMonth() + "");
		Log.e(tag, "上传的sex:" +user.getSex());
		js_request.put("Sex", user.getSex() + "");
		js_request.put("BirthDay", solarTime);
		js_request.put("SolarTime", solarTime);
		js_request.put("LunarTime", lunarTime);
		js_request.put("SunTime", sunTime);
		js_request.put("Location", user.getLoaction());
		js_request.put("Type", user.getType() + "");
		js_request.put("groupGuid", user.getGroupGuid());
		if (type_intent==1) {
			js_request.put("parentGuid", SharePreferenceUtils.getUserMsgString(this, "guid"));
		}

		// Each request gets a millisecond timestamp and an 8-character random nonce. The sign
		// joins the app id, the secret, the timestamp and the nonce with fixed separators.
		String ts = System.currentTimeMillis() + "";
		String nonceStr = StringUtils.getRandomString(8);
		String sign = appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr;

		String[] headerValue = { appid, ts, nonceStr, sign };

		RequestParams params = new RequestParams(url);
		for (int i = 0; i < headerName.length; i++) {
			params.addHeader(headerName[i], headerValue[i]);
		}

		params.setAsJsonContent(true);
		params.setBodyContent(js_request.toString());

		ApiClientUtil api = new ApiClientUtil();
		AjaxCallBack<Object> callBack = new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure, the edit modes only show a toast. A new record is cached locally as
				// a User2 and charted anyway.
				if (type_intent==0||type_intent==2) {
					LogUtils.showCenterToast(EditUserActivity.this, "数据更新失败，请检查网络后再试！");
				}else{
					User2 user2 = new User2();
					user2.setUser(user);
					sq.insertData2(user2);
					Message mesg = new Message();
					mesg.obj = user;
					mesg.what = 0;
					handler.sendMessage(mesg);
				}
				
			}

			@Override
			public void onSuccess(Object resp) {
				try {
					// The response is cast to String and must be JSON with "code" and "message"; a
					// parse error shows a busy toast.
					JSONObject object = new JSONObject((String) resp);
					int code = object.getInt("code");
					String msg = object.getString("message");
					Message mesg = new Message();
					if (code == 0) {// 更新成功
						// Mode 0 updates the local row and closes. Mode 1 stores the
						// server-assigned guid from "data" before inserting and charting. Mode 2
						// updates the row and broadcasts the change through Handler message 1.
						if (type_intent==0) {
							sq.upDatad(user);
							LogUtils.showCenterToast(EditUserActivity.this, "编辑成功！");
							finish();
						}else if (type_intent==1) {
							user.setGuid(object.getString("data"));
							sq.insertData(user);
							mesg.obj = user;
							mesg.what = 0;
							handler.sendMessage(mesg);
						}else if (type_intent==2) {
							sq.upData(user);
							mesg.obj = user;
							mesg.what = 1;
							handler.sendMessage(mesg);
						}
					} else {// 更新失败，新增时缓存到本地
						Log.e(tag, msg + ",code:" + code);
						if (type_intent==0||type_intent==2) {
							LogUtils.showCenterToast(EditUserActivity.this, "同步编辑失败，请稍后再试！");
						}else {
							if (type_intent==1) {
								User2 user2 = new User2();
								user2.setUser(user);
								sq.insertData2(user2);
								mesg.obj = user;
								mesg.what = 0;
								handler.sendMessage(mesg);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.showCenterToast(EditUserActivity.this, "服务器忙，请稍后再试！");
				}
			}
		};
		if (type_intent==1) {
			api.Put(API.PUT_INSERT_USER, js_request, callBack);
		} else {
			api.Post(url, js_request, callBack);
		}
	}
	// 点击男女改变UI
	private void changeSex(int index) {
		if (index == 0) {// 0表示女
			sex_man_bt.setTextColor(getResources().getColor(
					R.color.gold_text_color));
			sex_woman_bt.setTextColor(getResources().getColor(
					R.color.white_lightly));
			sex_man_bt
					.setBackgroundResource(R.drawable.shape_sex_left_unselected);
			sex_woman_bt
					.setBackgroundResource(R.drawable.shape_sex_right_selected);

		} else {// 1表示男
			sex_man_bt.setTextColor(getResources().getColor(
					R.color.white_lightly));
			sex_woman_bt.setTextColor(getResources().getColor(
					R.color.gold_text_color));
			sex_man_bt
					.setBackgroundResource(R.drawable.shape_sex_left_selected);
			sex_woman_bt
					.setBackgroundResource(R.drawable.shape_sex_right_unselected);
		}
	}

	// 点击选择时间改变UI:0表示阳历,1表示农历,2表示四柱
	private void changeTimeType(int index) {
		switch (index) {
		case 0:
			user_edit_solar_bt.setTextColor(getResources().getColor(
					R.color.white_lightly));
			user_edit_lunar_bt.setTextColor(getResources().getColor(
					R.color.gold_text_color));
			user_edit_sizhu_bt.setTextColor(getResources().getColor(
					R.color.gold_text_color));

			user_edit_solar_bt
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_sex_left_selected));
			user_edit_lunar_bt
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_center_unselected));
			user_edit_sizhu_bt
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_right_unselected_bg));
			break;
		case 1:
			user_edit_solar_bt.setTextColor(getResources().getColor(
					R.color.gold_text_color));
			user_edit_lunar_bt.setTextColor(getResources().getColor(
					R.color.white_lightly));
			user_edit_sizhu_bt.setTextColor(getResources().getColor(
					R.color.gold_text_color));

			user_edit_solar_bt
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_left_unselected_bg));
			user_edit_lunar_bt
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_center_selected));
			user_edit_sizhu_bt
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_right_unselected_bg));
			break;
		case 2:
			user_edit_solar_bt.setTextColor(getResources().getColor(
					R.color.gold_text_color));
			user_edit_lunar_bt.setTextColor(getResources().getColor(
					R.color.gold_text_color));
			user_edit_sizhu_bt.setTextColor(getResources().getColor(
					R.color.white_lightly));

			user_edit_solar_bt
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_left_unselected_bg));
			user_edit_lunar_bt
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_center_unselected));
			user_edit_sizhu_bt
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_sex_right_selected));
			break;
		}

	}
	/**
	 * Blank record for mode 1: male, longitude 120, the default group, client category, and empty
	 * name and guids.
	 */
	private User getNullUser() {
		User user = new User();
		user.setName("");
		user.setSex(1);
		user.setJing(120);
		user.setGuid("");
		user.setGroupGuid("00000000-0000-0000-0000-000000000000");// 默认分组
		user.setParentGuid("");
		user.setType(0); 
		return user;
	}
	private BroadcastReceiver sizhuTimeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The four-pillar result arrives as eight strings that are joined in pairs, for
			// example a,b,c,d,e,f,g,h giving "ab cd ef gh". Its solar time is used directly as the
			// sun time, and lunarTime is cleared so getUserData recomputes it.
			if (intent.getAction().equals("GETSIZHUTIME")) {
				boolean hassizhuTime = intent.getBooleanExtra(
						"hasSiZhuTime", false);
				if (hassizhuTime) {
					String[] bz = intent
							.getStringArrayExtra("sizhuBz");
					StringBuffer buffer = new StringBuffer();
					buffer.append(bz[0] + bz[1] + " ");
					buffer.append(bz[2] + bz[3] + " ");
					buffer.append(bz[4] + bz[5] + " ");
					buffer.append(bz[6] + bz[7]);
					solarTime = intent
							.getStringExtra("sizhuSolar");
					user_edit_solar_time.setText("四柱:" + buffer);
					sunTime = solarTime;
					user_edit_sun_time.setText(TimeUtil
							.changeBastTimeToTime(sunTime));
					timeStyle = 2;
					lunarTime = "";
				}
			}
			// A typed location replaces the picker result; if no "jingdu" extra is present, the
			// longitude defaults to 120.
			if (intent.getAction().equals("InputLocation")) {
				location = intent.getStringExtra("location");
				jing = intent.getDoubleExtra("jingdu", 120D);
				user_edit_address_bt.setText(location);
				if (timeStyle != 2) {
					getSunTimeData();
				}
			}

		}
	};
}
