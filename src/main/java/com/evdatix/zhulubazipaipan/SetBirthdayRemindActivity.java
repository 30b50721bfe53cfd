/*
 * Sets how long before a birthday the app's reminder fires: on the day, one day before, or one
 * week before. The three check boxes act as a single choice, because checking one unchecks the
 * others and sets type to 0, 1 or 7. setDefaultView loads the saved value from
 * SharePreferenceUtils. Confirm checks the network and posts the stored guid with days set to
 * type. On code 0 the value is saved locally and message 0 is sent to the handler, which shows a
 * dialog; choosing yes broadcasts "changeBirthdayRemindData" and closes the screen.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.evdatix.api.API;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.XUtilsTools;
import com.evdatix.view.MyDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SetBirthdayRemindActivity extends Activity implements
		View.OnClickListener {
	// 顶部导航栏
	private ImageButton title_lb;
	private Button title_rb;
	// 内容
	private CheckBox check_today_bt; // 生日当天提醒按钮
	private CheckBox check_lastday_bt; // 生日前一天提醒按钮
	private CheckBox check_week_bt;// 生日前一周按钮
	/**
	 * Sent to the server as days and saved to preferences after a successful save.
	 */
	private int type = 0;// 0 当天，1 前一天，7 前一周
	private MyDialog dialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_birthday_remind_view);
		init();
		setDefaultView();
	}

	private void init() {
		title_lb = (ImageButton) this
				.findViewById(R.id.set_birthday_title_lbt);
		title_rb = (Button) this.findViewById(R.id.set_birthday_title_rb);
		check_today_bt = (CheckBox) this.findViewById(R.id.check_today_bt);
		check_lastday_bt = (CheckBox) this.findViewById(R.id.check_lastday_bt);
		check_week_bt = (CheckBox) this.findViewById(R.id.check_week_bt);
		// Only checking acts; unchecking the current box leaves type at its last value.
		check_today_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					type = 0;
					check_lastday_bt.setChecked(false);
					check_week_bt.setChecked(false);
				}
			}
		});
		check_lastday_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					type = 1;
					check_today_bt.setChecked(false);
					check_week_bt.setChecked(false);
				}
			}
		});
		check_week_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {// 提前一周提醒
					type = 7;
					check_today_bt.setChecked(false);
					check_lastday_bt.setChecked(false);
				}
			}
		});
		title_lb.setOnClickListener(this);
		title_rb.setOnClickListener(this);
	}

	private void setDefaultView() {
		// Values 0 and 1 pick the first two boxes; 7, or any other stored value, checks the week
		// box.
		type = SharePreferenceUtils.getRemindBirthDay(this);
		if (type == 0) {
			check_today_bt.setChecked(true);
			check_lastday_bt.setChecked(false);
			check_week_bt.setChecked(false);
		} else if (type == 1) {
			check_today_bt.setChecked(false);
			check_lastday_bt.setChecked(true);
			check_week_bt.setChecked(false);
		} else {
			check_today_bt.setChecked(false);
			check_lastday_bt.setChecked(false);
			check_week_bt.setChecked(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_birthday_title_lbt:
			finish();
			break;
		case R.id.set_birthday_title_rb: // 确认按钮
			// Confirm sends the request only when isOpenNetwork reports a usable network.
			if (NetCheckUtil.isOpenNetwork(this)) {
				setOLRemind2();
			} else {
				LogUtils.showCenterToast(this, "当前网络不可用！");
			}
			break;
		default:
			break;
		}
	}

	// 设置成功后弹出对话框
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0 is handled, and only the success path sends it.
			if (msg.what == 0) {
				dialog=new MyDialog( 	SetBirthdayRemindActivity.this, 
						R.style.Mydialog,
						new MyDialog.MyDialogListener() {
							public void onClick(View v) {
								switch (v.getId()) {
								// The first dialog button broadcasts "changeBirthdayRemindData" so
								// listeners can reload, then closes the dialog and the screen. Any
								// other button only dismisses the dialog.
								case R.id.dialog_button1: {
									Intent intent=new Intent();
									intent.setAction("changeBirthdayRemindData");
									sendBroadcast(intent);
									dialog.dismiss();
									finish();
								}
									break;
								default:
									dialog.dismiss();
									break;
								}
							}
						},
						"设置成功，是否返回？", "是","否");
				dialog.show();
			}
		}
	};

	// 设置生日提醒
	private void setOLRemind2() {
		// The guid comes from stored user data, not from an intent extra. With the week option the
		// URL ends in "&days=7".
		String userGuid = SharePreferenceUtils.getUserMsgString(this, "guid");
		String url = API.POST_SET_BIRTHDAY_REMIND + userGuid + "&days=" + type;
		XUtilsTools xAPI = new XUtilsTools();
		xAPI.Post(url, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String resp) {

				try {
					JSONObject object = new JSONObject(resp);
					Log.i("SetBirthday", object.toString());
					int code = object.getInt("code");
					String message = object.getString("message");
					// The preference is written only after the server confirms with code 0, so a
					// rejected request leaves the saved choice unchanged.
					if (code == 0) {
						SharePreferenceUtils.changeRemindBirthDay(
								SetBirthdayRemindActivity.this, type);
						handler.sendEmptyMessage(0);
						Log.i("SetBirthday", "设置成功，message:" + message);
					} else {
						// A non-zero code shows a failure toast and logs the server message and
						// code. A malformed reply only prints the JSONException.
						LogUtils.showCenterToast(
								SetBirthdayRemindActivity.this, "设置失败，请稍后再试！");
						Log.e("SetBirthday", "设置失败，message:" + message + ",code = "
								+ code);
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
				// Any request error shows a "server busy" toast, and nothing is saved.
				LogUtils.showCenterToast(SetBirthdayRemindActivity.this,
						"服务器忙，请稍后再试！");
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}
		});

	}

	// 设置生日提醒
	private void setOLRemind() {
		String userGuid = SharePreferenceUtils.getUserMsgString(this, "guid");
		String url = API.POST_SET_BIRTHDAY_REMIND + userGuid + "&days=" + type;
		ApiClientUtil api = new ApiClientUtil();
		api.Post(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("SetBirthday", "设置失败，strMsg:" + strMsg + ",errorNo = "
						+ errorNo);
				LogUtils.showCenterToast(SetBirthdayRemindActivity.this,
						"服务器忙，请稍后再试！");
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					Log.i("SetBirthday", object.toString());
					int code = object.getInt("code");
					String message = object.getString("message");
					if (code == 0) {
						SharePreferenceUtils.changeRemindBirthDay(
								SetBirthdayRemindActivity.this, type);
						handler.sendEmptyMessage(0);
						Log.i("SetBirthday", "设置成功，message:" + message);
					} else {
						LogUtils.showCenterToast(
								SetBirthdayRemindActivity.this, "设置失败，请稍后再试！");
						Log.e("SetBirthday", "设置失败，message:" + message + ",code = "
								+ code);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
}
