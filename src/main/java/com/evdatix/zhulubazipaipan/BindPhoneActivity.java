/*
 * Binds a phone number to the account, or changes it. Tapping the get-code button requests a code
 * for the typed number; on success a worker thread stores the returned code in vcode and messages
 * the handler, which starts a countdown on the button. Tapping bind checks the input against
 * vcode. It then runs BindPhone if no phone is saved locally, or ChangePhone if one is, posting
 * JSON built by getBindJson. When the server accepts, the new number is saved, child users may be
 * downloaded to replace the local user table, and the activity finishes. The back arrow and back
 * key both ask for confirmation first.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdatix.api.API;
import com.evdatix.bean.BzNote;
import com.evdatix.bean.User;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeCountUtil;
import com.evdatix.utils.TimeUtil;
import com.evdatix.view.MyDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends Activity implements View.OnClickListener {
	private SqlitDataUtil sq;
	private Context context = this;
	private ImageButton title_lb, title_rb;
	private TextView title;
	private EditText bind_phone, bind_code;
	private Button bind_get_code_bt, bind_bt;
	/**
	 * Holds the code the server sent last. onClick accepts only the decimal text of this value, so
	 * Data 5821 accepts only "5821". The worker thread in getReginsterCoder writes it.
	 */
	private int vcode = 1234;
	/** 获取验证码结果 **/
	private static final int GET_CODE_SUCCESS = 3, GET_CODE_FILED = -1;
	private String phone;
	private MyDialog dialog;
	private ProgressDialog progress;// 进度条loading
	/**
	 * The handler runs on the main thread, so it can touch views even though messages come from a
	 * background thread. Success starts a 60000 ms countdown with 1000 ms ticks (60 ticks) on the
	 * get-code button; failure toasts the message string.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.arg1 == GET_CODE_SUCCESS) {

				TimeCountUtil timeCountUtil = new TimeCountUtil(60000, 1000,
						BindPhoneActivity.this, bind_get_code_bt);
				timeCountUtil.start();

			} else if (msg.arg1 == GET_CODE_FILED) {
				String message = (String) msg.obj;
				LogUtils.showCenterToast(context, message);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone);
		sq = new SqlitDataUtil(this);
		initDialog();
		init();
	}

	private void init() {
		title_lb = (ImageButton) findViewById(R.id.include_title_lbt);
		title_rb = (ImageButton) findViewById(R.id.include_title_rbt);
		title_rb.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.include_title_text);
		title.setText("手机绑定");

		bind_phone = (EditText) findViewById(R.id.bind_phone);
		// The field is empty at this point, and onClick reads it again before each use, so this
		// value is always replaced.
		phone = bind_phone.getText().toString().trim();
		bind_code = (EditText) findViewById(R.id.bind_code);
		bind_get_code_bt = (Button) findViewById(R.id.bind_get_code_bt);
		bind_bt = (Button) findViewById(R.id.bind_bt);

		title_lb.setOnClickListener(this);
		bind_get_code_bt.setOnClickListener(this);
		bind_bt.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_get_code_bt: // 获取验证码
			phone = bind_phone.getText().toString().trim();
			if (StringUtils.isPhoneOk(context, phone)) {// 检查手机号合法性
				getReginsterCoder(phone);
			}
			break;
		case R.id.bind_bt: // 绑定手机
			phone = bind_phone.getText().toString().trim();
			String code = bind_code.getText().toString().trim();
			if (StringUtils.isPhoneOk(context, phone)) {// 检查手机号合法性
				Log.i("Bind", "手机号：" + phone);
				// Checks run in order: empty, shorter than 4 characters, then equality with vcode.
				// A code of the right length that differs reaches the final else.
				if (code.isEmpty()) {
					LogUtils.showCenterToast(context, "请输入验证码！");
					break;
				} else if (code.length() < 4) {
					LogUtils.showCenterToast(context, "验证码格式不正确！");
					break;
				} else if (code.equals(Integer.toString(vcode))) {
					Log.i("Bind", "手机号2：" + phone);

					String oldphone = SharePreferenceUtils.getUserMsgString(
							context, "phone");
					// The saved phone picks the endpoint: none saved means a first bind, otherwise
					// a change of number. getBindJson repeats the same test on the same value to
					// choose between OpenId and GuId.
					if (oldphone==null||oldphone.isEmpty()) {// 首次绑定
						new BindPhone().execute(getBindJson(phone, code,
								SharePreferenceUtils.getUserMsgString(context,
										"phone"), SharePreferenceUtils
										.getUserMsgString(context, "guid")));
					} else {// 更换手机号
						new ChangePhone().execute(getBindJson(phone, code,
								SharePreferenceUtils.getUserMsgString(context,
										"phone"), SharePreferenceUtils
										.getUserMsgString(context, "guid")));
					}

				} else {
					LogUtils.showCenterToast(context, "验证码不正确！");
				}
			}

			break;
		case R.id.include_title_lbt:
			// The back arrow asks for confirmation rather than closing at once, the same as
			// onKeyDown.
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取注册 验证码
	 * 
	 * @param phone
	 *            手机号码
	 */
	private void getReginsterCoder(String phone) {
		// The phone is appended directly to the endpoint string, with no separator or parameter
		// name added here.
		String url = API.GET_VCODE + phone;
		ApiClientUtil api = new ApiClientUtil();
		api.Get(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("Bind", "验证码获取失败，errorNo=" + errorNo + ",strMsg="
						+ strMsg);
				// Only transport failures reach here; a server reply that rejects the number
				// arrives in onSuccess.
				LogUtils.showCenterToast(context, "请检查您的网络设置");
			}

			@Override
			public void onSuccess(Object t) {
				Log.i("Bind", "验证码获取---");
				try {
					final JSONObject jsonObject = new JSONObject(t.toString());
					// Both Code 0 and IsSuccess true are required. These response keys are
					// capitalised, unlike the bind replies, which are read with lower-case code
					// and message.
					final int code = jsonObject.getInt("Code");
					final boolean isSuccess = jsonObject.getBoolean("IsSuccess");
					// vcode is assigned before the message is sent, so the code is already in
					// place when the countdown starts.
					new Thread() {
						public void run() {
							Message msg = new Message();
							if (code == 0 && isSuccess) {
								try {
									vcode = jsonObject.getInt("Data");
									Log.i("Bind", "code received");
									msg.arg1 = GET_CODE_SUCCESS;
									handler.sendMessage(msg);
								} catch (JSONException e) {

									e.printStackTrace();
								}
							} else {
								try {
									msg.arg1 = GET_CODE_FILED;
									msg.obj = jsonObject.getString("Message");
									handler.sendMessage(msg);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						};
					}.start();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取发送到服务器的json数据：首次绑定用OpenId，更换手机号用GuId
	 * @param phone
	 *            输入的手机
	 * @param code
	 *            输入的验证码
	 * @param oldphone
	 *            已绑定的手机号
	 * @param guid
	 *            用户guid
	 * @return 对应的json字符串
	 */
	private String getBindJson(String phone, String code, String oldphone,
			String guid) {
		String json = "";
		// The JSON is built by concatenation. For example, phone 13800000000 and code 5821 on a
		// first bind give {"Phone":"13800000000","VCode":"5821","OpenId":"<openId>"}, and on a
		// change the OpenId pair becomes "GuId" with the saved guid.
		if (oldphone == null || oldphone.isEmpty()) {
			// 微信登录id
			String openId =  SharePreferenceUtils.getWxUserInfo(context, "openId");
			json = "{\"Phone\":\"" + phone + "\",\"VCode\":\"" + code
					+ "\",\"OpenId\":" +
					"\"" + openId + "\"}";
			Log.i("Bind","登录json:"+json);
		}else{
		json = "{\"Phone\":\"" + phone + "\",\"VCode\":\"" + code
				+ "\",\"GuId\":\"" + guid + "\"}";
		}
		return json;
	}

	

	class ChangePhone extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// The JSON from getBindJson is posted to POST_CHANGE_PHONE off the main thread. Any IO
			// or parse error leaves jsonObject null, which onPostExecute treats as failure.
			String json = params[0];
			JSONObject jsonObject = null;
			try {
				String responce = ApiClientUtil.getResponceString(
						API.POST_CHANGE_PHONE, "POST", json);
				Log.i("Bind", "response" + responce);
				jsonObject = new JSONObject(responce);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// Both a null result and an empty object count as failure. stopProgressDialog below
			// runs on every path, so later dismiss calls from the refresh path find progress null
			// and do nothing.
			if (result == null || result.length() <= 0) {
				LogUtils.showCenterToast(context, "手机号绑定失败，请稍后再试！");
			} else {
				Log.i("Bind", "result" + result.toString());
				try {
					int code = result.getInt("code");
					String msg = result.getString("message");
					// The server's response here uses lower-case keys, code and message.
					if (code == 0) {// 更换成功！更新本地手机号
						Log.i("Bind", "成功" + result.toString());
						SharePreferenceUtils.changeUserMsg(context, "phone",
								phone);
						LogUtils.showCenterToast(context, msg);
						getUsersRefreshData();
					} else {
						Log.e("Bind", "失败code=" + code + ",message:" + msg);
						LogUtils.showCenterToast(context, "该电话号码已被使用");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			stopProgressDialog();

		}

	}

	/**
	 * 手机号绑定
	 * 
	 */
	class BindPhone extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// Same flow as ChangePhone but against POST_BIND_PHONE; on failure the server's own
			// message is shown.
			String json = params[0];
			JSONObject jsonObject = null;
			try {
				String responce = ApiClientUtil.getResponceString(
						API.POST_BIND_PHONE, "POST", json);
				Log.i("Bind", "response" + responce);
				jsonObject = new JSONObject(responce);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result == null || result.length() <= 0) {
				LogUtils.showCenterToast(context, "手机号绑定失败，请稍后再试！");
			} else {
				Log.i("Bind", "result" + result.toString());
				try {
					int code = result.getInt("code");
					String msg = result.getString("message");
					if (code == 0) {// 绑定成功！存储本地信息
						Log.i("Bind", "成功" + result.toString());
						// The phone field holds the number read in the last onClick, and that
						// number is stored as the user's phone.
						SharePreferenceUtils.changeUserMsg(context, "phone",
								phone);
						LogUtils.showCenterToast(context, msg);
						getUsersRefreshData();
					} else {
						Log.e("Bind", "失败code=" + code + ",message:" + msg);
						LogUtils.showCenterToast(context, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			stopProgressDialog();

		}

	}

	/**
	 * 初始化退出确认框
	 */
	private void initDialog() {

		// Built once in onCreate and shown from both the back arrow and the back key. Confirming
		// dismisses the dialog and finishes the activity; cancelling only dismisses it.
		dialog = new MyDialog(context, R.style.Mydialog,
				new MyDialog.MyDialogListener() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.dialog_button1:// 确定
							dialog.dismiss();
							finish();
							break;
						case R.id.dialog_button2:// 取消
							dialog.dismiss();
							break;

						default:
							break;
						}
					}
				}, "确定要放弃绑定吗？", "确定", "取消");
	}

	/**
	 * 绑定手机后刷新用户数据并关闭页面
	 */
	private void getUsersRefreshData() {
		// Child users are downloaded only when the user is logged in and a network is available.
		// finish() is called straight after starting that request, without waiting for it, so the
		// download and database write complete after the screen has begun closing.
		if (SharePreferenceUtils.getLoginState(BindPhoneActivity.this)) { // 已登录
			Log.i("BindPhone", "=========登录");
			if (NetCheckUtil.isOpenNetwork(BindPhoneActivity.this)) {
				Log.i("BindPhone", "-1-------------有网");
				// 获取网络最新数据
				getOLUserData();
			} else {
				stopProgressDialog();
			}
		} else {
			stopProgressDialog();
		}
		finish();
	}

	/**
	 * 获取网络最新user
	 */
	private void getOLUserData() {
		Log.i("BindPhone", "---更新网络数据--");
		// Collects users from every group into one flat list; it is final so the callback can add
		// to it.
		final List<User> listTemp = new ArrayList<User>();
		String guid = SharePreferenceUtils.getUserMsgString(
				BindPhoneActivity.this, "guid");
		String url = API.GET_CHILD_USERS + guid;

		ApiClientUtil api = new ApiClientUtil();
		api.Get(url, new AjaxCallBack<java.lang.Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.i("BindPhone", "获取子账户数据请求失败:" + "errorNo:" + errorNo
						+ ",strMsg:" + strMsg);
				stopProgressDialog();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					int code = object.getInt("code");
					String msg = object.getString("message");
					boolean isSuccess = object.getBoolean("isSuccess");
					// Both a code of 0 and isSuccess true are required; these keys are lower-case,
					// unlike the code request.
					if (code == 0 && isSuccess) {// 获取数据成功！
						JSONObject data = object.getJSONObject("data");
						int count = data.getInt("count");
						// data.count gates the walk. Each item is a group whose userList carries
						// its own count and items, and the users from all groups are appended to
						// listTemp.
						if (count > 0) {// 有数据
							JSONArray items = data.getJSONArray("items");
							for (int i = 0; i < items.length(); i++) {
								JSONObject group = items.getJSONObject(i);
								String groupGuid = group.getString("groupGuid");
								String gruopName = group.getString("groupName");
								Log.i("BindPhone", "groupGuid="+groupGuid+",gruopName"+gruopName);
								JSONObject userList = group
										.getJSONObject("userList");
								int listcount = userList.getInt("count");
								if (listcount > 0) {
									JSONArray itm = userList
											.getJSONArray("items");
									for (int m = 0; m < itm.length(); m++) {
										JSONObject item = itm.getJSONObject(m);
										User user = new User();
										user.setParentGuid(item
												.getString("parentGuid"));
										user.setGuid(item.getString("guid"));
										user.setName(item.getString("name"));
										user.setIsleapMonth(item
												.getBoolean("isLeapMonth"));
										user.setLeapMonth(item
												.getInt("leapMonth"));
										// Any sex value other than 1 is stored as 0; for example,
										// 2 becomes 0.
										if (item.getInt("sex") == 1) {
											user.setSex(1);
										} else {
											user.setSex(0);
										}
										user.setSolarTime(item
												.getString("solarTime"));
										user.setLunarTime(item
												.getString("lunarTime"));
										String sunTime = item
												.getString("sunTime");
										user.setSunTime(sunTime);
										user.setLoaction(item
												.getString("location"));
										user.setType(item.getInt("type"));
										user.setGroupGuid(item.getString("groupGuid"));
										user.setStar(item.getBoolean("star"));
										user.setBirthdayRemindType(item.getInt("birthdayRemindType"));
										user.setHasBirthdayRemind(item.getBoolean("hasBirthdayRemind"));
										// The date and time fields come from sunTime. Calendar
										// months start at 0, hence the +1: a March date gives
										// MONTH 2 and is stored as 3.
										Calendar cal = TimeUtil
												.getCalendar(sunTime);
										user.setYear(cal.get(Calendar.YEAR));
										user.setMonth(cal.get(Calendar.MONTH) + 1);
										user.setDay(cal.get(Calendar.DAY_OF_MONTH));
										user.setHour(cal.get(Calendar.HOUR_OF_DAY));
										user.setMinute(cal.get(Calendar.MINUTE));
										user.setSecond(cal.get(Calendar.SECOND));
										listTemp.add(user);
									}
								}
							}
							// 同步更新数据库
							new UserDataRefresh().execute(listTemp);
						} else {
							Log.i("BindPhone", "count=" + count);
							stopProgressDialog();
						}

					} else {
						Log.e("BindPhone", "获取数据失败code=" + code + ",msg=" + msg);
						stopProgressDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					stopProgressDialog();
				}

			}

		});
	}

	/**
	 * 更新数据库 user
	 * 
	 * @param listTemp
	 */
	public void upDataUser(List<User> listTemp) {
		// Replaces the whole local user table: every stored row is deleted, then the new list is
		// inserted. This happens only when the new list is non-empty, so an empty download leaves
		// the old rows in place.
		List<User> list = sq.selectAll();
		if (listTemp != null && listTemp.size() > 0) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					sq.deleteData(list.get(i));
				}
			}
			for (int i = 0; i < listTemp.size(); i++) {

				sq.insertData(listTemp.get(i));

			}
		}
		stopProgressDialog();
	}

	/**
	 * 用户条目改变  备注表数据跟着变化
	 * @param list
	 */
	private void changeNoteData(List<User> list){
		List<BzNote> noteList = sq.selectAllNote();
		if(noteList.size()>0){
			for(int i=0;i<noteList.size();i++){
				BzNote item = noteList.get(i);
				if(item.getParentGuid()!=null && !item.getParentGuid().equals("") && item.getParentGuid().length()>0){
					//有责任人
					boolean isSave = false;
					for(int j=0;j<list.size();j++){
						User user = list.get(j);
						if(user.getGuid().equals(item.getParentGuid())){
							isSave =true;
							break;
						}
					}
					if(!isSave){
						//责任人已不存在 数据库删除条目
						sq.deleteNote("id="+item.getId());
					}
				}else{
					//直接删掉
					sq.deleteNote("id="+item.getId());
				}
			}
			
		}
	}
	
	/**
	 * 用户数据刷新任务
	 * 
	 */
	private class UserDataRefresh extends AsyncTask<List<User>, Void, List<User>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected java.util.List<User> doInBackground(List<User>... params) {
			// No work is done off the main thread. The list is passed through unchanged, so
			// upDataUser runs in onPostExecute on the main thread.
			List<User> list = params[0];
			return list;
		}

		@Override
		protected void onPostExecute(java.util.List<User> result) {
			super.onPostExecute(result);
			if (result != null && result.size() > 0) {
				upDataUser(result);
			} else {
				stopProgressDialog();
			}

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is intercepted and shows the confirmation; held-key
		// repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			dialog.show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	/**
	 *  进度条
	 */
	private void startProgressDialog() {
		// The dialog is created when needed and reused while it exists. stopProgressDialog nulls
		// it, so the next start builds a new one.
		if (progress == null) {
			progress = new ProgressDialog(this,
					R.style.MyProgressDialog);
			// 设置ProgressDialog 提示信息
			progress.setMessage("正在处理……");
		}
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}

	/**
	 * 停止进度条
	 */
	private void stopProgressDialog() {
		// Calls after the first do nothing, which lets several end paths each call this without
		// checking whether the dialog is already gone.
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}
	
}
