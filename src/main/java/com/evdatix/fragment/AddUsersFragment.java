/*
 * Collects a person's name, sex, birthplace and birth time, entered as a solar date, a lunar date
 * or four pillars, and builds a User that is opened in XiPanActivity, optionally after uploading
 * it. Picker callbacks and the broadcast receiver keep solarTime, sunTime, lunarTime and the leap
 * fields in step, and timeStyle records which form the time display holds. On the add button,
 * getUserData builds the User and either uploads it through upLoadUser2 or posts a result code
 * straight to handler. Upload results also reach handler as arg1 codes, and handler then shows a
 * confirmation dialog or starts the chart. A separate panel, filled by onActivite, shows a chart
 * for the current moment at a fixed place and opens it on its own button.
 */
package com.evdatix.fragment;

import android.Manifest.permission;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.evdatix.adapter.FenLeiAdapter;
import com.evdatix.api.API;
import com.evdatix.bean.Lunar;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.citypickerview.CityPickerView;
import com.evdatix.citypickerview.bean.CityBean;
import com.evdatix.citypickerview.bean.DistrictBean;
import com.evdatix.citypickerview.bean.ProvinceBean;
import com.evdatix.paipan.utils.BaZi;
import com.evdatix.paipan.utils.PaiPanUtil;
import com.evdatix.paipan.utils.SunTimeForJinWei;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.CalendarUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.MD5Utils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeUtil;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.utils.Util;
import com.evdatix.view.CustomDatePicker;
import com.evdatix.view.CustomSiZhuPicker;
import com.evdatix.view.HorizontalListView;
import com.evdatix.view.LunarDatePicker;
import com.evdatix.view.MyDialog;
import com.evdatix.view.MyWxDialog;
import com.evdatix.zhulubazipaipan.EditFenZuActivity;
import com.evdatix.zhulubazipaipan.InputLocationActivity;
import com.evdatix.zhulubazipaipan.LoginActivity;
import com.evdatix.zhulubazipaipan.MainActivity;
import com.evdatix.zhulubazipaipan.MineActivity;
import com.evdatix.zhulubazipaipan.R;
import com.evdatix.zhulubazipaipan.XiPanActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click handler, the pickers and the receiver, so every
 * path that changes the birth time must also refresh sunTime and the display.
 */
public class AddUsersFragment extends Fragment implements View.OnClickListener {

	private ImageButton add_user_bt;
	private EditText add_user_name;
	private RelativeLayout add_user_view;
	private Button user_add_bt;
	private TextView sex_man_bt, sex_woman_bt, add_user_address_bt;
	private TextView add_user_sun_time, add_user_solar_time;
	private TextView main_version_msg;
	private TextView add_user_solar_bt, add_user_lunar_bt,add_user_sizhu_bt;
	private ToggleButton add_user_save_bt;
	private ImageButton add_user_wx_cion;
	private LinearLayout add_user_wx_copy;
	private MyWxDialog wxdialog;

	private TextView txt_js_ss_gan;
	private TextView txt_js_ss_zhi;
	private TextView txt_js_nongli;
	private TextView txt_js_gongli;
	private TextView add_user_ll;
	private ImageButton btn_js_submit;

	// 分类GridView
	private HorizontalListView add_user_gridview;
	private FenLeiAdapter adapter;

	private CityPickerView cityPicker;
	private CustomDatePicker solarPicker;
	private LunarDatePicker lunarPicker;
	private CustomSiZhuPicker sizhuPicker;

	/**
	 * True when the stored lunar month is the leap month itself; set together with leapMonth by
	 * setSolarChangeLunar or setLunarTime.
	 */
	private boolean isLeap = false;
	/**
	 * The leap month of the lunar year, recorded even when the chosen month is not the leap one.
	 */
	private int leapMonth = 0;
	/**
	 * True solar time: solarTime corrected by longitude jing through SunTimeForJinWei, and the
	 * value that getUserData uses for the User's date parts and lunar conversion.
	 */
	private String sunTime = "1990-01-01 00:00:00";
	/**
	 * An empty value means the lunar time has not been picked directly, so getUserData derives it
	 * from sunTime when saving.
	 */
	private String lunarTime = "";
	/**
	 * Clock time as picked, in "yyyy-MM-dd HH:mm:ss" form; it is sent as both birthDay and
	 * solarTime on upload.
	 */
	private String solarTime = "1990-01-01 00:00:00";
	/**
	 * Longitude used for the true solar time correction; 120 is the fallback used whenever no
	 * place is chosen.
	 */
	private double jing = 120.00d;
	private int type = 0;
	/**
	 * 1 for the male button, 0 for the female button, matching the index used by changeSex.
	 */
	private int sex = 1;
	/**
	 * 0 means the display holds a solar time, 1 a lunar time prefixed "农历:", and 2 a four pillar
	 * string prefixed "四柱:"; the time pickers read it to decide how to parse that text.
	 */
	private int timeStyle = 0;
	private String tag = "AddUser";
	private String location;
	/**
	 * Group for the new User, replaced by a grid selection or by the changeLei broadcast.
	 */
	private String groupGuid = "00000000-0000-0000-0000-000000000000";
	private MyDialog dialog;
	private SqlitDataUtil sq;
	/**
	 * Mirror of the stored "save user" preference; it decides in getUserData whether an upload is
	 * tried.
	 */
	private boolean isSave;
	private String downloadUrl;
	private PopupWindow popupWindow;

	// Context.RECEIVER_NOT_EXPORTED (API 33)
	private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

	/**
	 * Upload and save results arrive here as arg1 codes: -1 for a failed request, -2 for a
	 * non-zero server code, 0 for success, 1 for no network and 2 for saving turned off. Codes -1,
	 * -2 and 1 ask before keeping only a local copy through insertData2, 0 and 2 open the chart at
	 * once. The Handler is bound to the looper of the thread that creates the fragment, so
	 * messages sent from the network threads are handled on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any result clears the name field, whatever the code, so the next entry starts empty.
			add_user_name.setText("");
			if (msg.arg1 == -1) {
				final User user = (User) msg.obj;
				// The dialog text says the server is busy and asks whether to continue; "是" keeps
				// the record in the local secondary table and opens the chart with saving marked
				// true.
				dialog = new MyDialog(getContext(), R.style.Mydialog, new MyDialog.MyDialogListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.dialog_button1:
								User2 user2 = new User2();
								user2.setUser(user);
								sq.insertData2(user2);
								startPaiPanAndStore(user, true);
								dialog.dismiss();
								break;
							case R.id.dialog_button2:
								dialog.dismiss();
								break;
							default:
								break;
						}
					}
				}, "服务器忙，暂时无法同步存储。是否继续？", "是", "否");
				dialog.show();
			} else if (msg.arg1 == -2) {
				final User user = (User) msg.obj;
				dialog = new MyDialog(getContext(), R.style.Mydialog, new MyDialog.MyDialogListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.dialog_button1:
								User2 user2 = new User2();
								user2.setUser(user);
								sq.insertData2(user2);
								startPaiPanAndStore(user, true);
								dialog.dismiss();
								break;
							case R.id.dialog_button2:
								dialog.dismiss();
								break;
							default:
								break;
						}
					}
				}, "服务器忙，暂时无法同步存储。是否继续？", "是", "否");
				dialog.show();
			} else if (msg.arg1 == 0) {
				User user = (User) msg.obj;
				startPaiPanAndStore(user, true);
			} else if (msg.arg1 == 1) {
				// No network: the dialog offers to continue with local storage only, handled the
				// same way as the failure codes.
				final User user = (User) msg.obj;
				dialog = new MyDialog(getContext(), R.style.Mydialog, new MyDialog.MyDialogListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.dialog_button1:
								User2 user2 = new User2();
								user2.setUser(user);
								sq.insertData2(user2);
								startPaiPanAndStore(user, true);
								dialog.dismiss();
								break;
							case R.id.dialog_button2:
								dialog.dismiss();
								break;
							default:
								break;
						}
					}
				}, "当前网络不可用，是否继续？是，只做本地存储。", "是", "否");
				dialog.show();
			} else if (msg.arg1 == 2) {
				User user = (User) msg.obj;
				startPaiPanAndStore(user, false);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.activity_add_user, null);
		sq = new SqlitDataUtil(getContext());

		// 设置广播
		IntentFilter itf = new IntentFilter();
		itf.addAction("GETSIZHUTIME");
		itf.addAction("changeLei");
		itf.addAction("InputLocation");
		itf.addAction("SHOWVERSIONTEXT");
		// On API 33 and later a receiver registered for custom actions needs an export flag; 0x4
		// is the not-exported value, so only broadcasts from this app are received.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(actionReceiver, itf, FLAG_RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(actionReceiver, itf);
		}

		// Pickers are built before init so that any click routed through onClick finds them ready.
		initDataPicker();
		// isSave is read before init, because init pushes it into the toggle.
		isSave = SharePreferenceUtils.getUserStoreState(getContext());
		init(view);
		// The login guide check runs off the main thread, and it shows its popup only after init
		// has laid out add_user_bt.
		new showPopup().execute();
		// Needs add_user_bt, so it must follow init.
		contralUserImg();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(actionReceiver);
	}

	/**
	 * 初始化布局
	 *
	 * @param view
	 */
	private void init(View view) {
		add_user_bt = (ImageButton) view.findViewById(R.id.add_user_bt);
		add_user_view = (RelativeLayout) view.findViewById(R.id.add_user_view);
		user_add_bt = (Button) view.findViewById(R.id.user_add_bt);
		add_user_address_bt = (TextView) view.findViewById(R.id.add_user_address_bt);
		add_user_name = (EditText) view.findViewById(R.id.add_user_name);
		add_user_sun_time = (TextView) view.findViewById(R.id.add_user_sun_time);
		add_user_sun_time.setText(TimeUtil.changeBastTimeToTime(sunTime));
		add_user_solar_time = (TextView) view.findViewById(R.id.add_user_solar_time);
		add_user_solar_time.setText(TimeUtil.changeBastTimeToTime(solarTime));
		sex_man_bt = (TextView) view.findViewById(R.id.sex_man_bt);
		sex_woman_bt = (TextView) view.findViewById(R.id.sex_woman_bt);
		main_version_msg = (TextView) view.findViewById(R.id.main_version_msg);
		add_user_solar_bt = (TextView) view.findViewById(R.id.add_user_solar_bt);
		add_user_lunar_bt = (TextView) view.findViewById(R.id.add_user_lunar_bt);
		add_user_sizhu_bt = (TextView) view.findViewById(R.id.add_user_sizhu_bt);
		add_user_save_bt = (ToggleButton) view.findViewById(R.id.add_user_save_bt);
		// The toggle is set before its listener is attached, so this initial state does not fire
		// OnTogButtonCheckedListener and does not redirect to login.
		add_user_save_bt.setChecked(isSave);
		add_user_save_bt.setOnCheckedChangeListener(new OnTogButtonCheckedListener());

		add_user_wx_cion = (ImageButton) view.findViewById(R.id.add_user_wx_cion);
		add_user_wx_copy = (LinearLayout) view.findViewById(R.id.add_user_wx_copy);
		add_user_wx_cion.setOnClickListener(this);
		add_user_wx_copy.setOnClickListener(this);

		add_user_solar_time.setOnClickListener(this);
		sex_man_bt.setOnClickListener(this);
		sex_woman_bt.setOnClickListener(this);
		add_user_solar_bt.setOnClickListener(this);
		add_user_lunar_bt.setOnClickListener(this);
		add_user_sizhu_bt.setOnClickListener(this);
		user_add_bt.setOnClickListener(this);
		add_user_address_bt.setOnClickListener(this);
		add_user_view.setOnClickListener(this);
		add_user_bt.setOnClickListener(this);
		main_version_msg.setOnClickListener(this);
		add_user_gridview = (HorizontalListView) view.findViewById(R.id.add_user_gridview);
		adapter = new FenLeiAdapter(getContext());
		Log.i(tag, "获取main的分组数据" + MainActivity.getFenZu());
		// Called before the group list is read, here and wherever the selection is refreshed.
		MainActivity.checkFuZu();
		adapter.setList(MainActivity.getFenZu());
		// The first group is selected at start, while groupGuid keeps its initial value until the
		// user taps an item.
		adapter.setSeclection(0);
		add_user_gridview.setAdapter(adapter);
		add_user_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The entry with guid "00100" opens EditFenZuActivity in add mode instead of
				// becoming the selection.
				if (adapter.list.get(position).getGroupGuid().equals("00100")) {
					Intent intent = new Intent();
					intent.putExtra("type", "add");
					intent.setClass(getContext(), EditFenZuActivity.class);
					startActivity(intent);
				}else{
					groupGuid = adapter.list.get(position).getGroupGuid();
					adapter.setSeclection(position);
					adapter.notifyDataSetChanged();
				}
			}
		});

		// 即时排盘
		txt_js_ss_gan = (TextView) view.findViewById(R.id.txt_js_ss_gan);
		txt_js_ss_zhi = (TextView) view.findViewById(R.id.txt_js_ss_zhi);
		txt_js_nongli = (TextView) view.findViewById(R.id.txt_js_nongli);
		txt_js_gongli = (TextView) view.findViewById(R.id.txt_js_gongli);
		add_user_ll = (TextView)view.findViewById(R.id.add_user_ll);
		btn_js_submit = (ImageButton) view.findViewById(R.id.btn_js_submit);

		onActivite();
		// currUser is only set once onActivite has run with the panel present; until then this
		// button does nothing.
		btn_js_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(currUser!=null) {
					startPaiPanAndStore(currUser, false);
				}
			}
		});
	}

	/**
	 * Builds currUser for the present minute, fixed at 北京市东城区 with longitude 120 and sex 1, then
	 * fills the panel. Stems and branches come from PaiPanUtil.bzStr, while the lunar month and
	 * day text comes from BaZi. It does nothing when the panel views are not there, and it is
	 * public so the host can refresh it.
	 */
	public void onActivite() {
		if(txt_js_nongli!=null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String currdate1 = df.format(new Date());

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currdate2 = sdf.format(new Date());

			Calendar cal0 = java.util.Calendar.getInstance();
			try {
				// The current time is formatted and parsed back so that cal0 carries whole seconds
				// and no milliseconds.
				cal0.setTime(sdf.parse(currdate2));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			BaZi bz = new BaZi(cal0);

			currUser = new User();
			currUser.setName("即时局");
			currUser.setSex(1);
			String location = "北京市东城区";
			double jing = 120D;
			currUser.setLoaction(location);
			currUser.setJing(jing);
			String solarTime = currdate1;
			String sunTime = currdate1;
			currUser.setSolarTime(solarTime);
			String lunarTime = "";
			boolean isLeap = false;
			int leapMonth = 0;
			// Converts the solar date to lunar and keeps hour and minute unchanged, the same steps
			// as setSolarChangeLunar, but applied to local variables so the form's fields stay
			// untouched.
			if (lunarTime.isEmpty()) {
				Calendar cal = TimeUtil.getCalendar(currdate2);
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH) + 1;
				int day = cal.get(Calendar.DATE);
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				Lunar lunar = CalendarUtil.solarToLunarClass(TimeUtil.getSolarTimeForInt(year, month, day));
				lunarTime = TimeUtil.getTimeForInt(lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay(), hour, minute, 0);
				if (lunar.getLunarMonth() == lunar.getLeapMonth() && lunar.isIsleap()) {
					isLeap = true;
					leapMonth = lunar.getLeapMonth();
				} else {
					isLeap = false;
					leapMonth = lunar.getLeapMonth();
				}
			} else {
				if (lunarTime.contains("闰")) {
					lunarTime = lunarTime.replace("闰", "");
				}
				if (lunarTime.contains("农历")) {
					lunarTime = lunarTime.replace("农历", "");
				}
			}
			currUser.setLunarTime(lunarTime);
			currUser.setSunTime(sunTime);
			Calendar cal = CalendarUtil.getCalendar(currdate2);
			currUser.setYear(cal.get(Calendar.YEAR));
			currUser.setMonth(cal.get(Calendar.MONTH) + 1);
			currUser.setDay(cal.get(Calendar.DATE));
			currUser.setHour(cal.get(Calendar.HOUR_OF_DAY));
			currUser.setMinute(cal.get(Calendar.MINUTE));
			currUser.setSecond(cal.get(Calendar.SECOND));
			currUser.setType(type);
			currUser.setIsleapMonth(isLeap);
			currUser.setLeapMonth(leapMonth);
			currUser.setGroupGuid(groupGuid);

			SimpleDateFormat df2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			String currdate = df2.format(new Date());

			// Mode 0 computes the pillars for currUser; bzStr is read below as alternating stem
			// and branch characters.
			PaiPanUtil pp = new PaiPanUtil(currUser, getContext(), 0);
			String sizhustr = pp.bzStr;

			currUser.getLunarTime().split(" ")[0].split("-");

			// Year pillar (first two characters) + "年" + optional "闰" + BaZi month + "月" + BaZi
			// day + the hour branch (last character) + "时". bzStr must have at least two
			// characters, or substring throws.
			String noli = sizhustr.substring(0, 2) + "年" + (isLeap ? "闰" : "") + bz.getMonth() + "月" + bz.getDay() + " "+sizhustr.substring(sizhustr.length() - 1) + "时";

			String ganstr = "";
			String zhistr = "";
			// Even positions are stems and odd positions branches: for an 8 character string
			// ABCDEFGH, ganstr becomes ACEG and zhistr BDFH.
			for (int i = 0; i < sizhustr.length(); i++) {
				if (i % 2 == 0)
					ganstr += sizhustr.substring(i, i+1);
				else
					zhistr += sizhustr.substring(i, i+1);
			}

			txt_js_ss_gan.setText(ganstr);
			txt_js_ss_zhi.setText(zhistr);
			txt_js_nongli.setText("农历：" + noli);
			txt_js_gongli.setText("公历：" + currdate);
			add_user_ll.setText("北纬39.93 东经116.42");
		}

	}
	/**
	 * The current-moment User that btn_js_submit opens; null until onActivite runs.
	 */
	private User currUser;

	@Override
	public void onClick(View v) {
		// One listener serves every tappable view in the layout, dispatched by view id.
		switch (v.getId()) {
		case R.id.add_user_view:
			if (Util.isShowSoftInput(getContext())) {
				Util.hideSoftInput(getContext(), add_user_view);
			}
			break;
		case R.id.add_user_bt:
			// The profile button opens MineActivity when logged in and LoginActivity otherwise.
			if (SharePreferenceUtils.getLoginState(getContext())) {// 已经登录
				Intent intent = new Intent(getContext(), MineActivity.class);
				startActivity(intent);
			} else {
				ToolsUtil.activitySkip(getActivity(), LoginActivity.class, true);
			}
			break;
		case R.id.add_user_wx_cion:
			// Both the icon and the row copy the account name from R.string.wx_gzh and then try to
			// open the messaging app.
			copy(getResources().getString(R.string.wx_gzh), getActivity());
			LogUtils.showCenterToast(getActivity(),"复制微信公众号成功！");
			break;
		case R.id.add_user_wx_copy:
			copy(getResources().getString(R.string.wx_gzh), getActivity());
			LogUtils.showCenterToast(getActivity(),"复制微信公众号成功！");
			break;
		case R.id.main_version_msg:
			// Opens the download page in a browser, with the version passed as a query parameter.
			Uri uri = Uri.parse(API.Down_Page + "?v=1.3.6");
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent1);
			break;
		case R.id.sex_man_bt:
			sex = 1;
			changeSex(sex);
			break;
		case R.id.sex_woman_bt:
			sex = 0;
			changeSex(sex);
			break;
		case R.id.add_user_solar_bt:// 公历
			changeTimeType(0);
			// The display shows minutes only, so ":00" is appended: "1990-01-01 00:00" becomes
			// "1990-01-01 00:00:00". A display holding a lunar or pillar string cannot seed the
			// solar picker, so sunTime is used instead.
			String time1 = add_user_solar_time.getText().toString().trim() + ":00";
			if (!time1.isEmpty()) {
				if (time1.contains("闰") || time1.startsWith("农历") || time1.startsWith("四柱")) {
					time1 = sunTime;
				}
				Log.i(tag, "去除掉前缀后time:" + time1);
				if (TimeUtil.isValidDate(time1, TimeUtil.TEMP_ONE)) {
					solarPicker.show(time1);
				} else if (TimeUtil.isValidDate(time1, TimeUtil.TEMP_TWO)) {
					time1 += " 00:00:00";
					solarPicker.show(time1);
				} else {
					String currentTime = TimeUtil.getCurrentTime(TimeUtil.TEMP_ONE);
					solarPicker.show(currentTime);
				}
			} else {
				String currentTime = TimeUtil.getCurrentTime(TimeUtil.TEMP_ONE);
				solarPicker.show(currentTime);
			}
			// timeStyle is updated after the picker is seeded, because seeding depended on the
			// previous style.
			timeStyle = 0;
			break;
		case R.id.add_user_lunar_bt:// 农历
			changeTimeType(1);
			// Seeds the lunar picker from the display. "农历:" is three characters, so substring(3)
			// removes the whole prefix. A "闰" marker sets the leap flag. A solar display
			// (timeStyle not 1) is converted with getLunarForSorTime, and a lunar one is parsed as
			// lunar with the flag.
			String time = add_user_solar_time.getText().toString().trim() + ":00";
			if (!time.isEmpty()) {
				boolean isleapMonth = false;
				if (time.startsWith("农历")) {
					time = time.substring(3, time.length());
				}

				if (time.startsWith("四柱")) {
					time = sunTime;
				}

				if (time.contains("闰")) {
					isleapMonth = true;
					time = time.replace("闰", "");
				}
				Log.i(tag, "去除掉前缀后time:" + time);
				if (TimeUtil.isValidDate(time, TimeUtil.TEMP_ONE)) {
					if (timeStyle != 1) {
						lunarPicker.show(TimeUtil.getLunarForSorTime(time));
					} else {
						lunarPicker.show(TimeUtil.getLunarTimeToLunar(time, isleapMonth));
					}
				} else if (TimeUtil.isValidDate(time, TimeUtil.TEMP_TWO)) {
					time = time.trim() + " 00:00:00";
					if (timeStyle != 1) {
						lunarPicker.show(TimeUtil.getLunarForSorTime(time));
					} else {
						lunarPicker.show(TimeUtil.getLunarTimeToLunar(time, isleapMonth));
					}
				} else {
					lunarPicker.show(TimeUtil.getSysLunarTime());
				}

			} else {
				lunarPicker.show(TimeUtil.getSysLunarTime());
			}
			timeStyle = 1;
			break;
		case R.id.add_user_sizhu_bt:// 四柱
			// Set before showing, unlike the other two modes; the pillar picker always starts from
			// the current time.
			timeStyle = 2;
			changeTimeType(2);
			String currentTime = TimeUtil.getCurrentTime(TimeUtil.TEMP_ONE);
			sizhuPicker.show(currentTime);
			break;
		case R.id.add_user_solar_time: {// 选择日期
			// Reopens the picker that matches timeStyle, seeded from the display after the same
			// prefix and leap-marker handling as the two mode buttons. In lunar mode the leap
			// marker is taken out before the "农历:" prefix is cut.
			String temp = add_user_solar_time.getText().toString().trim() + ":00";
			if (temp.isEmpty()) {// 为空时
				if (timeStyle == 1) {
					lunarPicker.show(TimeUtil.getSysLunarTime());
				}
				if (timeStyle == 0) {
					solarPicker.show(TimeUtil.getCurrentTime(TimeUtil.TEMP_ONE));
				}
				if (timeStyle == 2) {
					sizhuPicker.show(TimeUtil.getCurrentTime(TimeUtil.TEMP_ONE));
				}
			} else {
				if (timeStyle == 1) {// 农历
					boolean isLeapMonth = false;
					if (temp.contains("闰")) {
						isLeapMonth = true;
						temp = temp.replace("闰", "");
					}
					if (temp.startsWith("农历")) {
						temp = temp.substring(3, temp.length());
						Log.i(tag, "去除掉前缀后time:" + temp);
					} else if (temp.startsWith("四柱")) {
						temp = sunTime;
					}

					if (TimeUtil.isValidDate(temp, TimeUtil.TEMP_ONE)) {
						lunarPicker.show(TimeUtil.getLunarTimeToLunar(temp, isLeapMonth));
					} else if (TimeUtil.isValidDate(temp, TimeUtil.TEMP_TWO)) {
						temp = temp.trim() + " 00:00:00";
						lunarPicker.show(TimeUtil.getLunarTimeToLunar(temp, isLeapMonth));
					} else {
						lunarPicker.show(TimeUtil.getSysLunarTime());
					}
				}
				if (timeStyle == 0) {// 公历
					if (temp.contains("闰") || temp.startsWith("四柱") || temp.startsWith("农历")) {
						temp = sunTime;
					}
					if (TimeUtil.isValidDate(temp, TimeUtil.TEMP_ONE)) {
						solarPicker.show(temp);
					} else if (TimeUtil.isValidDate(temp, TimeUtil.TEMP_TWO)) {
						solarPicker.show(temp);
					} else {
						solarPicker.show(TimeUtil.getCurrentTime(TimeUtil.TEMP_ONE));
					}
				}
				if (timeStyle == 2) {// 四柱
					sizhuPicker.show(TimeUtil.getCurrentTime(TimeUtil.TEMP_ONE));
				}

			}
		}
			break;
		case R.id.add_user_address_bt:
			// The keyboard is hidden first so it does not cover the city picker.
			if (Util.isShowSoftInput(getContext())) {
				Util.hideSoftInput(getContext(), add_user_address_bt);
			}
			cityPicker.show();
			break;
		case R.id.user_add_bt: {// 添加人

			// Records an analytics event for each add attempt, including attempts that stop at the
			// checks below.
			MobclickAgent.onEvent(getContext(), "pp");

			String name = add_user_name.getText().toString().trim();
			// An empty name gets a generated one, so a User always carries a name.
			if (name.isEmpty()) {
				name = StringUtils.getAutoName(getContext());
			}
			if (TextUtils.isEmpty(solarTime)) {
				LogUtils.showCenterToast(getContext(), "请输入时间");
				return;
			}
			// 未登录时提示去登录
			if(SharePreferenceUtils.getLoginState(getContext())){
				getUserData(name);
			}else{
				dialog = new MyDialog(getContext(), R.style.Mydialog, new MyDialog.MyDialogListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.dialog_button1:
								dialog.dismiss();
								ToolsUtil.activitySkip(getActivity(), LoginActivity.class, false);
								break;
							default:
								dialog.dismiss();
								break;
						}
					}
				}, getResources().getString(R.string._paipan_tag), "是", "否");
				dialog.show();
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Starts the launcher activity of the messaging app named by the component as a new task. If
	 * that app is not installed the exception is caught and ignored, so copying still succeeds
	 * without leaving the screen.
	 */
	private void getWechatApi() {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			getActivity().startActivity(intent);
		} catch (ActivityNotFoundException ex) {
		}
	}

	/**
	 * @param content
	 *            要复制的内容
	 * @param context
	 *            上下文
	 */
	@SuppressWarnings("deprecation")
	public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
		getWechatApi();
	}

	/**
	 * 获取用户的数据
	 */
	private void getUserData(String name) {
		// Builds the User from the form fields and decides where it goes. Missing place or lunar
		// time are filled into the fields themselves, so they stay set for the next add. Leap data
		// is read from isLeap and leapMonth after setSolarChangeLunar may have updated them.
		final User user = new User();
		user.setName(name);
		user.setSex(sex);
		// Without a chosen place the default is 北京市东城区 at longitude 120, the same as the panel in
		// onActivite.
		if (TextUtils.isEmpty(location)) {
			location = "北京市东城区";
			jing = 120d;
		}
		user.setLoaction(location);
		user.setJing(jing);
		if (solarTime.isEmpty()) {
			solarTime = sunTime;
		}
		user.setSolarTime(solarTime);
		// The lunar time is derived from sunTime, the longitude-corrected time, not from the clock
		// time picked.
		if (lunarTime.isEmpty()) {
			Calendar cal = TimeUtil.getCalendar(sunTime);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DATE);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			Lunar lunar = CalendarUtil.solarToLunarClass(TimeUtil.getSolarTimeForInt(year, month, day));
			setSolarChangeLunar(lunar, hour, minute);
		} else {
			// Removes the leap and "农历" markers so only the date and time are stored; the leap
			// state is carried by isLeap.
			if (lunarTime.contains("闰")) {
				lunarTime = lunarTime.replace("闰", "");
			}
			if (lunarTime.contains("农历")) {
				lunarTime = lunarTime.replace("农历", "");
			}
		}
		user.setLunarTime(lunarTime);
		user.setSunTime(sunTime);
		Calendar cal = CalendarUtil.getCalendar(sunTime);
		user.setYear(cal.get(Calendar.YEAR));
		user.setMonth(cal.get(Calendar.MONTH) + 1);
		user.setDay(cal.get(Calendar.DATE));
		user.setHour(cal.get(Calendar.HOUR_OF_DAY));
		user.setMinute(cal.get(Calendar.MINUTE));
		user.setSecond(cal.get(Calendar.SECOND));
		user.setType(type);
		user.setIsleapMonth(isLeap);
		user.setLeapMonth(leapMonth);
		user.setGroupGuid(groupGuid);
		// Saving with login and network uploads; saving with login but no network posts code 1;
		// saving off posts code 2. With saving on but no login nothing is posted, and onClick
		// calls this only after the login check.
		if (isSave) {
			if (SharePreferenceUtils.getLoginState(getContext())) {
				if (NetCheckUtil.isNetworkConnected(getContext())) {
					Log.i(tag, "数据上传");
					upLoadUser2(getContext(),user);
				} else {
					Log.i(tag, "存副表");
					Message msg = new Message();
					msg.obj = user;
					msg.arg1 = 1;
					handler.sendMessage(msg);
				}
			}
		}else{
			Message msg = new Message();
			msg.obj = user;
			msg.arg1 = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Handles the four actions registered in onCreateView; every branch changes fields and views,
	 * so it runs on the main thread after the views exist.
	 */
	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("GETSIZHUTIME")) {
				boolean hassizhuTime = intent.getBooleanExtra("hasSiZhuTime", false);
				if (hassizhuTime) {
					// The extra must hold at least eight strings; pairs are joined with spaces, so
					// A,B,C,D,E,F,G,H shows as "AB CD EF GH".
					String[] bz = intent.getStringArrayExtra("sizhuBz");
					StringBuffer buffer = new StringBuffer();
					buffer.append(bz[0] + bz[1] + " ");
					buffer.append(bz[2] + bz[3] + " ");
					buffer.append(bz[4] + bz[5] + " ");
					buffer.append(bz[6] + bz[7]);
					// The solar time matching the pillars becomes the solar and true solar time; the
					// lunar time is derived on saving. timeStyle 2 stops place changes recomputing sunTime.
					solarTime = intent.getStringExtra("sizhuSolar");
					add_user_solar_time.setText("四柱:" + buffer.toString());
					sunTime = solarTime;
					add_user_sun_time.setText(TimeUtil.changeBastTimeToTime(sunTime));
					timeStyle = 2;
					lunarTime = "";
				}
			}
			if (intent.getAction().equals("changeLei")) {
				// The group id arrives in the "type" extra, and the grid selection is moved to
				// match it.
				groupGuid = intent.getStringExtra("type");
				MainActivity.checkFuZu();
				adapter.setSelectionForGroupId(groupGuid);
				adapter.notifyDataSetChanged();
			}
			if (intent.getAction().equals("InputLocation")) {
				location = intent.getStringExtra("location");
				// A missing longitude falls back to 120, and the true solar time is recomputed
				// unless a pillar time is shown.
				jing = intent.getDoubleExtra("jingdu", 120D);
				Log.i("AddUser", "选择地区" + location + "的经度是：" + jing);
				add_user_address_bt.setText(location);
				if (timeStyle != 2) {
					getSunTimeData();
				}
			}

			if (intent.getAction().equals("SHOWVERSIONTEXT")) {
				// Without the extra the update text is shown, since the default is true.
				boolean flag = intent.getBooleanExtra("newVersion", true);
				downloadUrl = intent.getStringExtra("downloadUrl");
				Log.v("AddUser", "显示版本更新text:" + flag + ",下载地址：" + downloadUrl);
				contralVersionText(flag);
			}

		}
	};

	/**
	 * 农历变公历
	 */
	private void setLunarTime(Lunar lunar) {
		// Takes a picked lunar date, converts it to the solar clock time with its leap flag and
		// zero-padded hour and minute, then derives sunTime. For hour 7 and minute 5 the time part
		// is "07:05:00".
		lunarTime = lunar.getLunarTime();
		isLeap = lunar.isLeapMonth();
		leapMonth = lunar.getLeapMonth();
		solarTime = CalendarUtil.lunarToSolar(lunar, lunar.isLeapMonth()) + " " + getButTime(lunar.getLunarHour()) + ":" + getButTime(lunar.getLunarMinute()) + ":00";
		add_user_solar_time.setText("农历:" + TimeUtil.changeBastTimeToTime(lunarTime));

		SunTimeForJinWei sun = new SunTimeForJinWei(solarTime, jing);
		sunTime = sun.getSunTimeToString();

		add_user_sun_time.setText(TimeUtil.changeBastTimeToTime(sunTime));
	}

	/**
	 * 公历变农历
	 */
	private void setSolarTime(String time) {
		// Takes a picked solar time, derives sunTime from jing, and converts the solar date to
		// lunar, carrying hour and minute over unchanged.
		solarTime = time;
		add_user_solar_time.setText(TimeUtil.changeBastTimeToTime(time));
		SunTimeForJinWei sun = new SunTimeForJinWei(time, jing);
		sunTime = sun.getSunTimeToString();
		add_user_sun_time.setText(TimeUtil.changeBastTimeToTime(sunTime));
		Calendar cal = TimeUtil.getCalendar(time);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		Lunar lunar = CalendarUtil.solarToLunarClass(TimeUtil.getSolarTimeForInt(year, month, day));
		setSolarChangeLunar(lunar, hour, minute);
	}

	/**
	 * 公历转农历
	 */
	private void setSolarChangeLunar(Lunar lunar, int hour, int minute) {

		// isLeap is true only when the lunar month equals the year's leap month and the date is
		// marked leap. With leap month 4, a date in the leap fourth month gives true and 4, and a
		// date in the fifth month gives false and 4.
		lunarTime = TimeUtil.getTimeForInt(lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay(), hour, minute, 0);
		if (lunar.getLunarMonth() == lunar.getLeapMonth() && lunar.isIsleap()) {
			isLeap = true;
			leapMonth = lunar.getLeapMonth();
		} else {
			isLeap = false;
			leapMonth = lunar.getLeapMonth();
		}
	}

	/**
	 * 初始化时间选择器
	 */
	private void initDataPicker() {
		// The city picker opens on 北京/北京/东城区, which matches the fallback place used when nothing
		// is chosen.
		cityPicker = new CityPickerView.Builder(getContext()).textSize(20).titleTextColor("#000000").backgroundPop(0xa0000000).province("北京").city("北京").district("东城区").textColor(Color.parseColor("#000000")).provinceCyclic(true).cityCyclic(false).districtCyclic(false).visibleItemsCount(7).itemPadding(10).build();

		cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
			@Override
			public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
				// The place is stored as province, city and district separated by spaces, and the
				// district's GCJ-02 longitude becomes jing.
				location = StringUtils.removeNullChar(province.getName()) + " " + StringUtils.removeNullChar(city.getName()) + " " + StringUtils.removeNullChar(district.getName());
				jing = district.getGisGcj02Lng();
				double weid = district.getGisGcj02Lat();
				Log.i("AddUser", "选择地区" + location + "的经度是：" + jing);
				add_user_address_bt.setText(location);
				// "#.00" keeps two decimals: 39.9289 shows as "39.93" and 116.4167 as "116.42".
				DecimalFormat df = new DecimalFormat("#.00");
				add_user_ll.setText("北纬"+df.format(weid)+" 东经"+df.format(jing));
				// A pillar time sets sunTime directly, so the place change must not recompute it.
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
				ToolsUtil.activitySkip(getActivity(),InputLocationActivity.class,false);
			}
		});
		solarPicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) {
				timeStyle = 0;
				setSolarTime(time);
			}
		}, "1901-01-01 00:00", "2099-12-31 23:59"); // 日期格式：yyyy-MM-dd HH:mm
		solarPicker.showSpecificTime(true); // 显示时和分
		solarPicker.setIsLoop(true); // 允许循环滚动

		lunarPicker = new LunarDatePicker(getContext(), new LunarDatePicker.ResultHandler() {
			@Override
			public void handle(Lunar time) {
				timeStyle = 1;
				setLunarTime(time);
			}
		}, "1901-01-01 00:00", "2099-12-30 23:59"); // 日期格式：yyyy-MM-dd HH:mm
		lunarPicker.showSpecificTime(true); // 显示时和分
		lunarPicker.setIsLoop(true); // 允许循环滚动

		// The pillar picker hands back a solar time string, which is applied like a solar pick and
		// sets timeStyle to 0.
		sizhuPicker = new CustomSiZhuPicker(getContext(), new CustomSiZhuPicker.ResultHandler() {
			@Override
			public void handle(String time) {
				timeStyle = 0;
				setSolarTime(time);
			}
		}, "1901-01-01 00:00", "2099-12-31 23:59"); // 日期格式：yyyy-MM-dd HH:mm

	}

	/**
	 * 获取计算后的数据
	 */
	private void getSunTimeData() {
		// Recomputes sunTime from the current solarTime and longitude; with no solar time it only
		// logs.
		if (solarTime != null && !solarTime.equals("")) {
			SunTimeForJinWei sun = new SunTimeForJinWei(solarTime, jing);
			sunTime = sun.getSunTimeToString();
			add_user_sun_time.setText(TimeUtil.changeBastTimeToTime(sunTime));
		} else {
			Log.e(tag, "公历时间为null");
		}
	}

	/**
	 * Index 0 highlights the female button, and any other value highlights the male one.
	 */
	private void changeSex(int index) {
		if (index == 0) {
			sex_man_bt.setTextColor(getResources().getColor(R.color.button_text_default));
			sex_woman_bt.setTextColor(getResources().getColor(R.color.white_lightly));
			sex_man_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_left_unselected));
			sex_woman_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_right_selected));
		} else {
			sex_man_bt.setTextColor(getResources().getColor(R.color.white_lightly));
			sex_woman_bt.setTextColor(getResources().getColor(R.color.button_text_default));
			sex_man_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_left_selected));
			sex_woman_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_right_unselected));
		}
	}

	/**
	 * Highlights one of the three time mode buttons: 0 solar, 1 lunar, 2 pillars; other values
	 * change nothing.
	 */
	private void changeTimeType(int index) {
		switch (index) {
		case 0: {
			add_user_solar_bt.setTextColor(getResources().getColor(R.color.white_lightly));
			add_user_lunar_bt.setTextColor(getResources().getColor(R.color.button_text_default));
			add_user_sizhu_bt.setTextColor(getResources().getColor(R.color.button_text_default));
			add_user_solar_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_left_selected));
			add_user_lunar_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_center_unselected));
			add_user_sizhu_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_right_unselected_bg));
		}
			break;
		case 1: {
			add_user_solar_bt.setTextColor(getResources().getColor(R.color.button_text_default));
			add_user_lunar_bt.setTextColor(getResources().getColor(R.color.white_lightly));
			add_user_sizhu_bt.setTextColor(getResources().getColor(R.color.button_text_default));
			add_user_solar_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_unselected_bg));
			add_user_lunar_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_center_selected));
			add_user_sizhu_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_right_unselected_bg));
		}
			break;
		case 2: {
			add_user_solar_bt.setTextColor(getResources().getColor(R.color.button_text_default));
			add_user_lunar_bt.setTextColor(getResources().getColor(R.color.button_text_default));
			add_user_sizhu_bt.setTextColor(getResources().getColor(R.color.white_lightly));
			add_user_solar_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_unselected_bg));
			add_user_lunar_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_center_unselected));
			add_user_sizhu_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sex_right_selected));
		}
			break;
		default:
			break;
		}
	}
	/**
	 * Credentials read by upLoadUser2 to sign its request headers.
	 */
	private static String  appid = "YOUR_APP_ID";
	private static String  AppSecret = "YOUR_APP_SECRET";

	/**
	 * Uploads the User through the AjaxParams client with the same fields as upLoadUser2. Results
	 * reach handler as -1, 0 or -2 as there. A reply that is not valid JSON is only logged, so no
	 * message is sent and neither a dialog nor the chart follows.
	 */
	private void upLoadUser(Context context, final User user) {
		Log.v("TimeUtil", "上传的User对象：" + user.toString());
		String url = API.PUT_INSERT_USER;
		ApiClientUtil api = new ApiClientUtil();
		AjaxParams params = new AjaxParams();
		params.put("parentGuid", SharePreferenceUtils.getUserMsgString(context, "guid"));
		params.put("name", user.getName());
		params.put("isLeapMonth", "" + user.isIsleapMonth());
		params.put("leapMonth", "" + user.getLeapMonth());
		params.put("sex", "" + user.getSex());
		params.put("birthDay", user.getSolarTime());
		params.put("solarTime", user.getSolarTime());
		// The leap marker is removed before sending, as in getUserData.
		String lunarTime = user.getLunarTime();
		if (lunarTime.contains("闰")) {
			lunarTime = lunarTime.replace("闰", "");
		}
		params.put("lunarTime", lunarTime);
		params.put("sunTime", user.getSunTime());
		params.put("location", user.getLoaction());
		params.put("type", "" + user.getType());
		params.put("groupGuid", user.getGroupGuid());
		params.put("star", "false");
		api.Put(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e(tag, "用户上传失败！errorNo:" + errorNo + ",strMsg:" + strMsg);
				Message msg = new Message();
				msg.arg1 = -1;
				msg.obj = user;
				handler.sendMessage(msg);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				Log.i(tag, "上传返回信息：" + resp);
				try {
					JSONObject object = new JSONObject(resp);
					int code = object.getInt("code");
					String msg = object.getString("message");
					Message msgg = new Message();
					if (code == 0) {
						Log.i(tag, msg);
						user.setGuid(object.getString("data"));
						sq.insertData(user);
						msgg.obj = user;
						msgg.arg1 = 0;
						handler.sendMessage(msgg);
					} else {
						msgg.arg1 = -2;
						msgg.obj = user;
						handler.sendMessage(msgg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 通过okhttp发送PUT请求
	 *
	 * @param context
	 * @param user
	 */
	private void upLoadUser2(Context context, final User user) {
		Log.v("TimeUtil", "上传的User对象：" + user.toString());
		final String url = API.PUT_INSERT_USER;
		// Values the worker thread needs are read here and made final; the lunar time loses its
		// leap marker first.
		final String parentGuid = SharePreferenceUtils.getUserMsgString(context, "guid");
		String time = user.getLunarTime();
		if (time.contains("闰")) {
			time = time.replace("闰", "");
		}
		final String lunarTime = time;
		// The request is built and enqueued on a new thread; OkHttp then delivers the callbacks on
		// its own threads.
		new Thread() {
			@Override
			public void run() {
				OkHttpClient okHttpClient = new OkHttpClient();
				FormBody formBody = new FormBody.Builder()
						.add("parentGuid", parentGuid)
						.add("name", user.getName())
						.add("isLeapMonth", "" + user.isIsleapMonth())
						.add("leapMonth", "" + user.getLeapMonth())
						.add("sex", "" + user.getSex())
						.add("birthDay", user.getSolarTime())
						.add("solarTime", user.getSolarTime())
						.add("lunarTime", lunarTime)
						.add("sunTime", user.getSunTime())
						.add("location", user.getLoaction())
						.add("type", "" + user.getType())
						.add("groupGuid", user.getGroupGuid())
						.add("star", "false")
						.build();

				// The signature is the MD5 of appid + "-@_" + secret + "_@-" + ts + "." + nonce.
				// ts is the current time in milliseconds, and nonce is eight random characters.
				// All three values except the secret are sent as headers so the server can rebuild
				// the signature.
				String ts = ""+ System.currentTimeMillis();
				String nonceStr = StringUtils.getRandomString(8);
				String md5Str = appid+"-@_"+AppSecret+"_@-"+ts+"."+nonceStr;
				String sign = MD5Utils.toMd5(md5Str);
				Request request = new Request.Builder()
						.url(url)
						.addHeader("appid",appid)
						.addHeader("ts",ts)
						.addHeader("nonceStr",nonceStr)
						.addHeader("sign",sign)
						.put(formBody)
						.build();
				okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						// A network failure is reported as -1, the same code as a bad reply.
						Message failMsg = new Message();
						failMsg.arg1 = -1;
						failMsg.obj = user;
						handler.sendMessage(failMsg);
					}
					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// This runs on an OkHttp thread, so results reach the UI only through
						// handler. On code 0 the returned guid is set on the user before
						// insertData. A body lacking code or message throws JSONException, and
						// then -1 is sent.
						String resp = response.body().string();
						if (resp != null) {
							Log.i(tag, "上传返回信息：" + resp);
							try {
								JSONObject object = new JSONObject(resp);
								int code = object.getInt("code");
								String msg = object.getString("message");
								Message msgg = new Message();
								if (code == 0) {
									Log.i(tag, msg);
									user.setGuid(object.getString("data"));
									sq.insertData(user);
									msgg.obj = user;
									msgg.arg1 = 0;
									handler.sendMessage(msgg);
								} else {
									msgg.arg1 = -2;
									msgg.obj = user;
									handler.sendMessage(msgg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Message failMsg = new Message();
								failMsg.arg1 = -1;
								failMsg.obj = user;
								handler.sendMessage(failMsg);
							}
						}
					}
				});
			}
		}.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// isSave is refreshed before the toggle is set, so if the listener fires it sees isChecked
		// equal to isSave. When logged out it therefore does not redirect to login.
		isSave = SharePreferenceUtils.getUserStoreState(getContext());
		add_user_save_bt.setChecked(isSave);
		contralUserImg();
		MainActivity.checkFuZu();
		// Restores the grid selection for groupGuid, since groups may have changed in
		// EditFenZuActivity.
		adapter.setSelectionForGroupId(groupGuid);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 处理农历时间
	 *
	 * @param time
	 * @return
	 */
	private String getButTime(int time) {
		// Pads to two digits: 7 becomes "07", 12 stays "12".
		return time < 10 ? ("0" + time) : ("" + time);
	}

	// 首次启动且未登录时显示登录引导
	class showPopup extends AsyncTask<Void, Void, Integer> {
		/**
		 * Reads the launch count off the main thread; onPostExecute runs on the main thread and
		 * uses it.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			int startcount = SharePreferenceUtils.getStartCount(getContext());
			return startcount;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Shows the guide only on the first launch and only when not logged in, after a 500 ms
			// delay.
			if (result <= 1) {
				if (!SharePreferenceUtils.getLoginState(getContext())) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							showPopupWindow();
						}
					}, 500);
				}
			}
		}
	}

	/**
	 * 显示PopupWindow 登录窗口
	 */
	private void showPopupWindow() {
		// The guide button is placed at the right edge of the popup and opens LoginActivity,
		// closing the popup.
		View view = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.popup_login_guid, null);
		ImageButton guid_login = (ImageButton) view.findViewById(R.id.login_guid_bt);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		guid_login.setLayoutParams(params);// 为图片设置布局

		guid_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("popup", "点击了登录");
				ToolsUtil.activitySkip(getActivity(), LoginActivity.class, false);
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setContentView(view);
		// Focusable with outside touches off, the popup keeps input until it is dismissed.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		// Undoes the 0.4 dimming applied after showing, whichever way the popup closes.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// 显示位置
		int[] location = new int[2]; // 起始位置
		add_user_bt.getLocationOnScreen(location);

		// 设置显示的位置
		popupWindow.showAsDropDown(add_user_bt, 0, 0);
		backgroundAlpha(0.4f);
	}

	/**
	 * 设置屏幕背景透明度
	 *
	 * @param alpha
	 */
	private void backgroundAlpha(float alpha) {
		// Changes the alpha of the whole activity window, not of this fragment's view.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = alpha; // 0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * 控制版本更新text的显示
	 *
	 * @param falg
	 */
	private void contralVersionText(boolean falg) {
		// true shows the update message, false removes it from the layout.
		if (falg) {
			main_version_msg.setVisibility(View.VISIBLE);
		} else {
			main_version_msg.setVisibility(View.GONE);
		}
	}

	/**
	 * 控制用户图片的显示
	 */
	private void contralUserImg() {
		// Also reloads downloadUrl from preferences; the icon is then chosen from the login state.
		Boolean hasNewVersion = SharePreferenceUtils.hasNewVersion(getContext());
		downloadUrl = SharePreferenceUtils.getVersionDownloadUrl(getContext());
		// 版本有更新或有生日消息
		if (!Util.getVersionName(getContext()).equals(SharePreferenceUtils.getNowVersionForShare(getContext())) || hasNewVersion || MainActivity.hasBirthdayMsg) {
			if (SharePreferenceUtils.getLoginState(getContext())) {
				add_user_bt.setImageResource(R.drawable.a_icon_mine);
			} else {
				add_user_bt.setImageResource(R.drawable.a_icon_mine_red);
			}
		} else {
			if (SharePreferenceUtils.getLoginState(getContext())) {
				add_user_bt.setImageResource(R.drawable.a_icon_mine);
			} else {
				add_user_bt.setImageResource(R.drawable.a_icon_mine_red);
			}
		}
	}
	/**
	 * Opens XiPanActivity with the User under "ppUser". "type" is 2 when the XiPan page preference
	 * is set, otherwise 1. The isSave parameter is passed on as given and does not read the field
	 * of the same name.
	 */
	private void startPaiPanAndStore(User user, boolean isSave) {
		Intent intent = new Intent(getActivity(), XiPanActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ppUser", user);
		if (SharePreferenceUtils.isPanPaiPageXiPan(getContext())) {
			bundle.putInt("type", 2);
		} else {
			bundle.putInt("type", 1);
		}
		bundle.putBoolean("isSave", isSave);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 检查是否有读写权限
	 */
	private boolean isGetPermission() {
		// Returns false and shows a toast when external storage writing is not granted.
		boolean granted = true;
		if (ContextCompat.checkSelfPermission(getContext(), permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// 没有存储权限
			granted = false;
			LogUtils.showCenterToast(getContext(),"没有存储权限！");
		}
		return granted;
	}

	/**
	 * 配置更改开关，处理逻辑
	 */
	class OnTogButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (SharePreferenceUtils.getLoginState(getContext())) {
				if (isChecked) { // 选择保存数据
					isSave = true;
					SharePreferenceUtils.changeUserStoreState(getContext(), isSave);
					Log.i("AddUser", "选择，保存数据，isSave = " + isSave);
				} else { // 选择不保存
					isSave = false;
					SharePreferenceUtils.changeUserStoreState(getContext(), isSave);
					Log.i("AddUser", "选择不保存数据，isSave = " + isSave);
				}
			} else {
				if (isChecked != isSave) {
					buttonView.setChecked(isSave);
					ToolsUtil.activitySkip(getActivity(), LoginActivity.class, false);
				}
			}
		}
	}
}
