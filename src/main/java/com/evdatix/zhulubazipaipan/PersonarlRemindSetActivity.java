/*
 * Lets the user turn one person's birthday reminder on or off and choose whether it follows the
 * solar or the lunar calendar. The caller must put a User under the extra "UserBirthday";
 * setDefaultData reads it to set the fields type and op and the widgets. After that, the toggle
 * and radio-group listeners keep type and op in step with what is on screen. Save checks the
 * network and posts the user's guid, type and op. On code 0 it updates the User, writes it to the
 * local database, broadcasts "BirthdayChange" with the changed user and closes the screen after
 * 300 ms.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.evdatix.api.API;
import com.evdatix.bean.User;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.XUtilsTools;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 生日提醒列表的设置的界面
 */
public class PersonarlRemindSetActivity extends Activity implements
		View.OnClickListener {
	// 顶部导航栏按钮
	private ImageButton personal_set_title_lbt;
	/**
	 * Save button; its click sends the current type and op to the server.
	 */
	private Button title_rb;
	/**
	 * Holds the calendar choice; it is visible only while the reminder is on.
	 */
	private LinearLayout personal_radio_view;
	// 开关ToggleButton,单选按钮RadioButton
	private ToggleButton personal_toggle_bt;
	private RadioButton radio_solar_bt;// 公历
	private RadioButton radio_lunar_bt;// 农历
	private User user;
	private SqlitDataUtil sq;

	// 记录单选按钮的值
	private int type = 2;// 1代表公历，2代表农历 ,默认为农历
	/**
	 * Written by the toggle listener and by setDefaultData, and sent as the op parameter when
	 * saving.
	 */
	private int op = 0;// 0代表关闭，1代表打开

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_remind_setting);
		sq = new SqlitDataUtil(this);
		user = (User) this.getIntent().getExtras()
				.getSerializable("UserBirthday");
		// init must run before setDefaultData, which calls setChecked on the views init finds.
		// Those calls also fire the listeners init attaches, and the listeners set type and op to
		// the same values.
		init();
		setDefaultData();
	}

	private void init() {
		personal_set_title_lbt = (ImageButton) this
				.findViewById(R.id.personal_set_title_lbt);
		title_rb = (Button) this.findViewById(R.id.personal_set_title_rbt);
		personal_radio_view = (LinearLayout) this
				.findViewById(R.id.personal_radio_view);
		personal_toggle_bt = (ToggleButton) this
				.findViewById(R.id.personal_toggle_bt);
		// 添加监听器
		personal_toggle_bt
				.setOnCheckedChangeListener(new OnTogButtonCheckedListener());
		radio_solar_bt = (RadioButton) this
				.findViewById(R.id.personal_solar_radio_bt);
		radio_lunar_bt = (RadioButton) this
				.findViewById(R.id.personal_lunar_radio_bt);
		RadioGroup radioGoup = (RadioGroup) this
				.findViewById(R.id.personal_radio_gruop);
		radioGoup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Reads the group's checked id rather than checkedId. Any id other than
						// the two known buttons leaves type unchanged.
						int radioId = group.getCheckedRadioButtonId();
						if (radioId == R.id.personal_lunar_radio_bt) {// 农历
							type = 2;
						}
						if (radioId == R.id.personal_solar_radio_bt) {// 阳历
							type = 1;
						}
					}
				});
		personal_set_title_lbt.setOnClickListener(this);
		title_rb.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void setDefaultData() {
		// 根据用户的生日提醒信息，设置界面初始值
		if (user.getBirthdayRemindType() == 1) { // 公历，默认为农历
			// Only a stored type of 1 selects solar; any other value, such as 0 or 2, falls to
			// lunar.
			type = 1;
			radio_solar_bt.setChecked(true);
		} else {
			type = 2;
			radio_lunar_bt.setChecked(true);
		}
		// 生日提醒是否打开
		boolean isOpen = user.isHasBirthdayRemind(); // 判断提醒是否是打开的
		if (isOpen) {
			// Showing or hiding the radio view here matches what the toggle listener does, so the
			// first screen looks the same as after a manual toggle.
			op = 1;
			personal_toggle_bt.setChecked(true);
			personal_radio_view.setVisibility(View.VISIBLE);
		} else {
			op = 0;
			personal_toggle_bt.setChecked(false);
			personal_radio_view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_set_title_lbt: // 返回按钮
			finish();
			break;
		case R.id.personal_set_title_rbt:// 保存
			// The request is sent only when a network is connected; otherwise a toast asks the
			// user to check the network.
			if (NetCheckUtil.isNetworkConnected(PersonarlRemindSetActivity.this)) {
				changeOLRemind2();
			} else {
				LogUtils.showCenterToast(PersonarlRemindSetActivity.this,
						"当前网络不可用，请检查您的网络！");
			}
			break;
		default:
			break;
		}
	}

	// 更改提醒信息，成功后更新本地数据库
	private void changeOLRemind() {
		String url = API.POST_SWITHC_BIRTHDAY_REMIND + user.getGuid()
				+ "&type=" + type + "&op=" + op;
		ApiClientUtil api = new ApiClientUtil();
		api.Post(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtils.showCenterToast(PersonarlRemindSetActivity.this,
						"网络连接不畅，请稍后再试！");
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					Log.i("Personal", "请求返回：" + object);
					int code = object.getInt("code");
					String message = object.getString("message");
					if (code == 0) {// 更改成功，更新本地数据
						// 先更新本地值
						user.setBirthdayRemindType(type);
						if (user.isHasBirthdayRemind()) {
							if (op == 0) {
								user.setHasBirthdayRemind(false); // 开关关闭
							}
						} else {
							if (op == 1) {
								user.setHasBirthdayRemind(true); // 开关打开
							}
						}
						// 再更新数据库
						sq.upData(user);
						// 发送一个广播，以便更新UI
						Intent intent1 = new Intent();
						intent1.setAction("BirthdayChange");
						Bundle bundle = new Bundle();
						bundle.putSerializable("changedUser", user); // 存储了修改后的 User 对象
						intent1.putExtras(bundle);
						sendBroadcast(intent1);

						LogUtils.showCenterToast(
								PersonarlRemindSetActivity.this, "设置成功！");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 300);
					} else {
						Log.e("Personal", "请求返回code=" + code + ",message="
								+ message);
						LogUtils.showCenterToast(
								PersonarlRemindSetActivity.this, "服务器忙，请稍后再试！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void changeOLRemind2() {
		// The guid is appended straight after the API prefix, followed by the two query values.
		// For example, solar with the reminder off gives "...&type=1&op=0".
		String url = API.POST_SWITHC_BIRTHDAY_REMIND + user.getGuid()
				+ "&type=" + type + "&op=" + op;
		XUtilsTools xapi = new XUtilsTools();
		xapi.Post(url, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String resp) {
				try {
					JSONObject object = new JSONObject(resp);
					Log.i("Personal", "请求返回：" + object);
					int code = object.getInt("code");
					String message = object.getString("message");
					// The local User and database change only after the server answers with code
					// 0, so a failed request leaves stored data as it was.
					if (code == 0) {// 更改成功，更新本地数据
						// 先更新本地值
						user.setBirthdayRemindType(type);
						// Net effect: hasBirthdayRemind becomes op == 1. If it was on and op is 0,
						// it is switched off. If it was off and op is 1, it is switched on.
						// Otherwise it already matches op.
						if (user.isHasBirthdayRemind()) {
							if (op == 0) {
								user.setHasBirthdayRemind(false); // 开关关闭
							}
						} else {
							if (op == 1) {
								user.setHasBirthdayRemind(true); // 开关打开
							}
						}
						// 再更新数据库
						sq.upData(user);
						// 发送一个广播，以便更新UI
						Intent intent1 = new Intent();
						// Receivers listening for "BirthdayChange" get the updated User under
						// "changedUser" and can refresh their lists.
						intent1.setAction("BirthdayChange");
						Bundle bundle = new Bundle();
						bundle.putSerializable("changedUser", user); // 存储了修改后的 User 对象
						intent1.putExtras(bundle);
						sendBroadcast(intent1);

						LogUtils.showCenterToast(
								PersonarlRemindSetActivity.this, "设置成功！");
						// The screen closes 300 ms after the success toast is shown.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 300);
					} else {
						// A non-zero code is logged together with the server message, and the
						// screen stays open so the user can retry. A malformed reply only prints
						// the JSONException and shows no toast.
						Log.e("Personal", "请求返回code=" + code + ",message="
								+ message);
						LogUtils.showCenterToast(
								PersonarlRemindSetActivity.this, "服务器忙，请稍后再试！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any transport error shows a toast; type, op and the User are left untouched.
				LogUtils.showCenterToast(PersonarlRemindSetActivity.this,
						"网络连接不畅，请稍后再试！");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
		});
	}

	// 监听开关按钮操作的内部类
	private class OnTogButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				// op tracks the toggle, 1 when on and 0 when off, and the calendar choice is shown
				// only while the reminder is on.
				op = 1;
				personal_radio_view.setVisibility(View.VISIBLE);
				Log.i("Personal", "生日提醒,开=" + op);
			} else {
				op = 0;
				personal_radio_view.setVisibility(View.GONE);
				Log.i("Personal", "生日提醒，关 = " + op);
			}
		}
	}
}
