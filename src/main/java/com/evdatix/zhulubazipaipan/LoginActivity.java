/*
 * Runs the login screen, which offers phone login with a verification code, WeChat authorization
 * login and guest entry, and also shows a promotional overlay and checks for app updates. onCreate
 * registers the WeChat API and a receiver for the "WxLoginSuccess" broadcast, lays out the views,
 * and starts CheckVersion, whose result reaches versionHandler, which picks an update dialog. The
 * code button calls getReginsterCoder, which stores the returned code in vcode and signals handler
 * to start a countdown. The login button checks the typed code against vcode and runs PhoneLogin,
 * which saves the user data through storeUserData, UserDataRefresh and upDataUser. On success,
 * both login paths finish this screen if the main screen is already running, or open MainActivity
 * if it is not.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.evdatix.api.API;
import com.evdatix.bean.User;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.DownLoadUtil;
import com.evdatix.utils.HttpUrlClientUtils;
import com.evdatix.utils.ImageStoreUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeCountUtil;
import com.evdatix.utils.TimeUtil;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.utils.Util;
import com.evdatix.utils.XUtilsTools;
import com.evdatix.view.MyDialog;
import com.evdatix.view.MyVersonDialog;
import com.evdatix.wxUtil.NetConfigure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class LoginActivity extends Activity implements OnClickListener {

	private Context context = this;

	private EditText login_phone;// 手机号
	private EditText login_password;// 密码

	private Button login_get_code_bt;// 获取验证码
	private Button login_button;// 登录
	private LinearLayout wx_bt;// 微信注册入口
	private LinearLayout qq_bt;// qq注册入口
	private LinearLayout yk_bt;// 游客入口

	private RelativeLayout login_view;// 外层布局

	MyDialog verDialog;

	private String phone;// 手机号
	private String password;// 密码

	/**
	 * Values placed in msg.arg1 by the code-request thread and read by handler.
	 */
	private static final int GET_CODE_SUCCESS = 0x03;
	private static final int GET_CODE_FILED = -1;

	private SqlitDataUtil sqliteDataUtil;

	private ProgressDialog progressDialog;

	private RelativeLayout login_ad_block;
	private ImageView login_ad_img;
	private ImageButton login_ad_close;
	/**
	 * One handler serves two senders. The code-request thread sets arg1, and the avatar download
	 * started in checkWxImg sets what. Both checks run on every message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The countdown is attached to login_get_code_bt, so the code button is driven by the
			// timer from here on.
			if (msg.arg1 == GET_CODE_SUCCESS) {
				// 开始倒计时
				TimeCountUtil timeCountUtil = new TimeCountUtil(60000, 1000,
						LoginActivity.this, login_get_code_bt);// 构造CountDownTimer对象
				timeCountUtil.start();// 开始计时
			} else if (msg.arg1 == GET_CODE_FILED) {
				String message = (String) msg.obj;
				LogUtils.showCenterToast(context, message);
			}

			// The result of the avatar download requested in checkWxImg, which is given this
			// handler.
			if (msg.what == NetConfigure.SUCCESS) {
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap != null) {
					try {
						// Saved under the same file name that checkWxImg looks for, so later
						// WeChat logins skip the download while this file exists.
						ImageStoreUtil.saveMyBitmap(context, bitmap,
								"mywxheader.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		sqliteDataUtil = new SqlitDataUtil(this);
		// The API object is kept in the static MyApplication.wx_api, so loginWxOneStep can send
		// its request through it.
		MyApplication.wx_api = WXAPIFactory.createWXAPI(this,
				"YOUR_WX_APP_ID", true);
		MyApplication.wx_api.registerApp("YOUR_WX_APP_ID");
		IntentFilter itf = new IntentFilter();
		itf.addAction("WxLoginSuccess");
		// Registered here and unregistered in onDestroy. The two calls must stay paired.
		registerReceiver(wxLoginReceiver, itf);
		initView();
		// Set before CheckVersion runs, because versionHandler compares the server version against
		// this_version.
		this_version = Util.getVersionName(this);
		new CheckVersion().execute();
	}

	/**
	 * Receives the outcome of the WeChat login. If "wxLoginState" is missing it is read as false,
	 * and if "loginfaile_type" is missing it is read as 0, which is the cancel case.
	 */
	private BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("WxLoginSuccess")) {
				boolean wxLoginState = intent.getBooleanExtra("wxLoginState",
						false);
				if (wxLoginState) {
					LogUtils.showCenterToast(context, "登录成功正在进入……");
					// 微信的头像保存并使用

					// 跳入主页面或解析页
					checkWxImg(SharePreferenceUtils.getWxUserInfo(
							LoginActivity.this, "headImgUrl"));
					// Same routing as phone login: return to an existing main screen, or start
					// MainActivity if none is running.
					if (SharePreferenceUtils.getMainActivityState(context)) {
						finish();
					} else {
						ToolsUtil.activitySkip(LoginActivity.this,
								MainActivity.class, true);
					}
					// Closes the dialog that loginWxOneStep opened when the request was sent.
					stopProgressDialog();
				} else {
					// Types 0 to 4 each log a reason and show a toast. Any other type shows
					// nothing, but the progress dialog below is still dismissed.
					int type = intent.getIntExtra("loginfaile_type", 0);
					switch (type) {
					case 0:
						Log.e("login", "取消微信登录");
						LogUtils.showCenterToast(context, "微信登录失败，请重新登录");
						break;
					case 1:
						Log.e("login", "微信登录请求发送失败");
						LogUtils.showCenterToast(context, "微信登录失败，请重新登录");
						break;
					case 2:
						Log.e("login", "微信token获取失败");
						LogUtils.showCenterToast(context, "微信登录失败，请重新登录");
						break;
					case 3:
						Log.e("login", "微信用户信息获取失败");
						LogUtils.showCenterToast(context, "获取微信信息失败，请重新登录");
						break;
					case 4:
						Log.e("login", "获取认证失败");
						LogUtils.showCenterToast(context, "获取微信授权失败，请重新登录");
						break;
					default:
						break;
					}
					stopProgressDialog();
				}
			}
		}
	};

	/**
	 * Static, so other classes can read both the server version and the installed version after
	 * the check.
	 */
	public static String version;
	public static String this_version;
	private String updateLog;
	private String lowestVersion;
	/**
	 * Decides the update dialog. If the server version is newer than this_version, the optional
	 * MyVersonDialog is shown when this_version equals lowestVersion or is newer than it.
	 * Otherwise the blocking MyDialog is shown. Example: with server 1.3.0, lowest 1.2.0 and
	 * installed 1.1.0, the blocking dialog appears, and both of its buttons finish this screen.
	 */
	private android.os.Handler versionHandler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == CHECK_VERSION) {
				JSONObject data = (JSONObject) msg.obj;
				Log.i("main", "版本信息：" + data);
				// If a key is missing, the exception skips the remaining assignments, so those
				// fields keep their earlier values.
				try {
					version = data.getString("version");
					updateLog = data.getString("updateLog");
					lowestVersion = data.getString("lowestVersion");
					downloadUrl = data.getString("downloadUrl");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				boolean v = Util.isNewerVersion(Util.versionNumbers(version),
						Util.versionNumbers(this_version));
				if (v) {
					// The flag stored is true whenever a newer version exists, whichever dialog is
					// then shown.
					SharePreferenceUtils.storeVersionMsg(LoginActivity.this, version, true,
							updateLog, downloadUrl);
					// This equality check covers the case where the installed version is exactly
					// the lowest one allowed, which the newer-than test below would not accept.
					if (this_version.equals(lowestVersion)) {
						initVersionDialog(version, updateLog, downloadUrl);
						myVersonDialog.show();
					} else if (Util.isNewerVersion(Util.versionNumbers(this_version),
							Util.versionNumbers(lowestVersion))) {
						initVersionDialog(version, updateLog, downloadUrl);
						myVersonDialog.show();
					} else {
						initMyDialog(downloadUrl);
						verDialog.show();
					}
				} else {
					SharePreferenceUtils.storeVersionMsg(LoginActivity.this, version, false,
							updateLog, downloadUrl);
				}
			}
		}
	};

	private int CHECK_VERSION = 0x04;

	private String downloadUrl;
	private MyVersonDialog myVersonDialog;

	/**
	 * Requests update information with a GET to API.GET_APP_UPDATA. Only code 0 forwards the
	 * "data" object to versionHandler. Error codes, parse failures and network errors are only
	 * logged, so no dialog appears in those cases.
	 */
	private void getVersion2() {
		String url = API.GET_APP_UPDATA;
		XUtilsTools xutil = new XUtilsTools();
		xutil.Get(url, new CommonCallback<String>() {

			@Override
			public void onSuccess(String resp) {
				Log.i("xutil", "获取版本信息：" + resp);
				try {
					JSONObject jsonObject = new JSONObject(resp);
					int code = jsonObject.getInt("code");
					if (code == 0) {
						JSONObject data = jsonObject.getJSONObject("data");
						if (data != null) {
							Message msg = new Message();
							msg.arg1 = CHECK_VERSION;
							msg.obj = data;
							versionHandler.sendMessage(msg);
						}

					} else {
						Log.e("xutil",
								"获取版本信息失败！code：" + code
										+ jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Log.i("xutil", "更新获取信息失败boolean:" + isOnCallback + "--Throwable:"
						+ throwable);

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}
		});
	}

	/**
	 * 调用微信
	 */
	private void getWechatApi() {
		// Launches WeChat's launcher activity in a new task. If WeChat is not installed, the
		// ActivityNotFoundException is swallowed and nothing happens.
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName("com.tencent.mm",
					"com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {

		}
	}

	/**
	 * Records the "loginad" analytics event, puts the trimmed text on the clipboard, and then
	 * opens WeChat.
	 */
	@SuppressWarnings("deprecation")
	public void copy(String content, Context context) {
		MobclickAgent.onEvent(this, "loginad");
		ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());

		getWechatApi();


	}

	/**
	 * 获取当前Activity
	 */
	private Activity getActivity() {
		return this;
	}

	private void initView() {
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_password = (EditText) findViewById(R.id.login_password);

		login_get_code_bt = (Button) findViewById(R.id.login_get_code_bt);
		login_button = (Button) findViewById(R.id.login_button);
		wx_bt = (LinearLayout) findViewById(R.id.login_wx_bt);
		qq_bt = (LinearLayout) findViewById(R.id.login_qq_bt);
		yk_bt = (LinearLayout) findViewById(R.id.login_yk_bt);
		login_view = (RelativeLayout) findViewById(R.id.login_view);
		login_ad_block = (RelativeLayout) findViewById(R.id.login_ad_block);
		login_ad_img = (ImageView) findViewById(R.id.login_ad_img);
		login_ad_close = (ImageButton) findViewById(R.id.login_ad_close);

		View login_ad_click = findViewById(R.id.login_ad_click);

		// An empty listener makes the overlay clickable, so taps on it are consumed and do not
		// reach the login views beneath it.
		login_ad_block.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// The choice to close the overlay is kept in preferences, so a closed overlay stays hidden
		// on later launches.
		if (SharePreferenceUtils.isCloseLoginADBlock1(getActivity())) {
			login_ad_block.setVisibility(View.GONE);
		}
		login_ad_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				login_ad_block.setVisibility(View.GONE);
				SharePreferenceUtils.setCloseLoginADBlock1(getActivity(), true);
			}
		});
		// Only this strip of the overlay copies the account name from R.string.wx_gzh. Taps
		// elsewhere on the overlay do nothing.
		login_ad_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				copy(getResources().getString(R.string.wx_gzh), getActivity());
				LogUtils.showCenterToast(getActivity(), "复制微信公众号成功！");
			}
		});

		// Sizes the overlay from the screen size. On a 1080x1920 screen the image is 972x1471 at
		// left 54 and top 224. The close button is 108 square at left 886 (1080-54-140) and top
		// 152 (224-72). The click strip is 972x210 at top 1274 (1050+224).
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int k_width = outMetrics.widthPixels;
		int k_height = outMetrics.heightPixels;

		int imgwidth = (int) (k_width * 0.9);
		int imgheight = (int) (imgwidth * 1.514);

		int ad_left = (int) ((k_width - imgwidth) / 2.0);
		int ad_top = (int) ((k_height - imgheight) / 2.0);

		int close_width = (int) (k_width * 0.1);

		RelativeLayout.LayoutParams params_login_ad_close = new RelativeLayout.LayoutParams(
				close_width, close_width);
		params_login_ad_close.leftMargin = k_width - ad_left
				- (int) (close_width * 1.3);
		params_login_ad_close.topMargin = ad_top
				- (int) (close_width / 1.5);
		login_ad_close.setLayoutParams(params_login_ad_close);

		RelativeLayout.LayoutParams params_login_ad_img = new RelativeLayout.LayoutParams(imgwidth, imgheight);
		params_login_ad_img.leftMargin = ad_left;
		params_login_ad_img.topMargin = ad_top;
		login_ad_img.setLayoutParams(params_login_ad_img);

		RelativeLayout.LayoutParams params_login_ad_click = new RelativeLayout.LayoutParams(
				imgwidth, (int) ((float) imgheight / 7.0));
		params_login_ad_click.leftMargin = ad_left;
		params_login_ad_click.topMargin = (int) ((float) imgheight / 1.4)
				+ ad_top;
		login_ad_click.setLayoutParams(params_login_ad_click);

		login_get_code_bt.setOnClickListener(this);
		login_button.setOnClickListener(this);
		wx_bt.setOnClickListener(this);
		qq_bt.setOnClickListener(this);
		yk_bt.setOnClickListener(this);
		login_view.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// One listener handles every button on the screen, dispatching by view id.
		switch (view.getId()) {
		case R.id.login_view:
			Util.closeSoftInput(this, login_view);
			break;
		case R.id.login_get_code_bt:
			Util.closeSoftInput(this, login_get_code_bt);
			// The phone number is read again on each press, and a code is requested only if the
			// number passes StringUtils.isPhoneOk.
			phone = login_phone.getText().toString().trim();
			boolean phone_isOk = StringUtils.isPhoneOk(context, phone);
			if (phone_isOk) {
				getReginsterCoder(phone);
			}
			break;
		case R.id.login_button:
			phone = login_phone.getText().toString().trim();
			password = login_password.getText().toString().trim();
			if (StringUtils.isPhoneOk(context, phone)) {
				// An empty code and a code shorter than four characters are rejected before any
				// comparison.
				if (password.isEmpty()) {
					LogUtils.showCenterToast(context, "请输入验证码！");
				} else if (password.length() < 4) {
					LogUtils.showCenterToast(context, "验证码格式不正确！");
				} else {
					// Compares the typed code with vcode, the value stored by the last successful
					// code request. The login request is sent only when they match, and it carries
					// vcode as the code.
					if (password.equals(Integer.toString(vcode))) {
						new PhoneLogin()
								.execute(getLoginJson(phone, Integer.toString(vcode)));
					} else {
						LogUtils.showCenterToast(context, "验证码不正确！");
					}
				}
			}
			break;
		case R.id.login_wx_bt:
			if (Util.isWeixinAvilible(context)) {
				loginWxOneStep();
			} else {
				LogUtils.showCenterToast(context, "未检测到微信应用");
			}
			break;
		case R.id.login_qq_bt:
			LogUtils.showCenterToast(context, "QQ登录成功！");
			break;
		case R.id.login_yk_bt:
			if (SharePreferenceUtils.getMainActivityState(this)) {// 主页面已启动时直接关闭本页
				finish();
			} else {
				ToolsUtil.activitySkip(LoginActivity.this, MainActivity.class,
						true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a WeChat authorization request with scope snsapi_userinfo. The reply arrives later as
	 * the "WxLoginSuccess" broadcast, so the progress dialog opened here is closed in
	 * wxLoginReceiver.
	 */
	private void loginWxOneStep() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "zhulubazipaipan";
		MyApplication.wx_api.sendReq(req);
		startProgressDialog();
	}

	/**
	 * 开始弹出登录框
	 */
	private void startProgressDialog() {
		// The dialog is built lazily, and the "dy" event is logged only when a new one is built.
		// Because stopProgressDialog clears the field, each attempt after a stop builds and logs
		// again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.MyProgressDialog);
			progressDialog.setMessage("正在登录...");
			MobclickAgent.onEvent(this, "dy");
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 获取到数据时隐藏登录框
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 最近获取到的验证码
	private int vcode = 579486;

	/**
	 * 获取验证码接口
	 */
	public void getReginsterCoder(String phone) {
		// The phone number is appended directly to API.GET_VCODE.
		String url = API.GET_VCODE + phone;

		ApiClientUtil api = new ApiClientUtil();
		api.Get(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("Login", "验证码获取失败，errorNo=" + errorNo + ",strMsg=" + strMsg);
				LogUtils.showCenterToast(context, "请检查您的网络设置");
			}

			@Override
			public void onSuccess(Object t) {
				Log.i("Login", "验证码获取---");
				try {
					// This response uses capitalized keys ("Code", "IsSuccess", "Data",
					// "Message"), unlike the lowercase "code" and "message" in the login response.
					final JSONObject jsonObject = new JSONObject(t.toString());
					final int code = jsonObject.getInt("Code");
					final boolean isSuccess = jsonObject
							.getBoolean("IsSuccess");
					// The handler was created on the main thread, so the messages sent from this
					// worker thread are handled there. The worker thread writes vcode directly.
					new Thread() {
						@Override
						public void run() {
							Message msg = new Message();
							// Success needs both Code 0 and IsSuccess true. If "Data" cannot be
							// read as an int, no message is sent and no countdown starts.
							if (code == 0 && isSuccess) {
								try {
									vcode = jsonObject.getInt("Data");
									Log.i("Login", "验证码已获取");
									msg.arg1 = GET_CODE_SUCCESS;
									handler.sendMessage(msg);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								try {
									msg.arg1 = GET_CODE_FILED;
									// The server's own "Message" text becomes the toast shown by
									// handler.
									msg.obj = jsonObject.getString("Message");
									handler.sendMessage(msg);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}
					}.start();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

	}

	/**
	 * Shows the progress dialog, POSTs the JSON body to API.POST_LOGIN in the background, and
	 * returns the parsed response. The result is null when the response is not valid JSON.
	 */
	class PhoneLogin extends AsyncTask<String, Void, JSONObject> {
		String tmp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			String json = params[0];
			tmp = json;
			JSONObject jsonObject = null;
			try {
				String responce = HttpUrlClientUtils.sendPost(API.POST_LOGIN,
						json);
				Log.i("httpUrl", "请求反馈：" + responce);

				jsonObject = new JSONObject(responce);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// A null or empty result gets a generic failure toast. Every branch reaches
			// stopProgressDialog at the end.
			if (result != null && result.length() > 0) {
				try {
					int code = result.getInt("code");
					if (code == 0) {
						Log.i("Login", "登录成功" + result.toString());
						// User data is stored before leaving the screen, so the next screen finds
						// the login state and the records already saved.
						storeUserData(result);
						if (SharePreferenceUtils.getMainActivityState(context)) {
							finish();
						} else {
							ToolsUtil.activitySkip(LoginActivity.this, MainActivity.class,
									true);
						}
					} else {
						String msg = result.getString("message");
						Log.e("Login", "登录失败code=" + code + ",message:" + msg);
						LogUtils.showCenterToast(context, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				LogUtils.showCenterToast(context, "登录失败，请稍后再试！");
			}
			stopProgressDialog();

		}
	}

	/**
	 * 拼接手机号登录请求的json
	 */
	private String getLoginJson(String phone, String code) {

		// Builds the body by string concatenation without escaping. Example: code 1234 gives
		// "VCode":"1234" alongside "SignInType":"2". The inserted values must therefore contain no
		// quote characters.
		String json = "{\"Phone\":\"" + phone + "\",\"VCode\":\"" + code
				+ "\",\"SignInType\":\"2\"}";

		Log.i("login", "登录手机号:" + phone);
		return json;
	}

	/**
	 * Saves the login response in order: the login flag, guid and reminder days, then the phone
	 * number if it is valid, then the sub-user records. A missing key aborts the rest through
	 * JSONException, but any preferences already written stay written.
	 */
	private void storeUserData(JSONObject responce) {

		if (responce != null) {
			List<User> listTemp = new ArrayList<User>();
			try {
				JSONObject data = responce.getJSONObject("data");
				String guid = data.getString("guid");// 用户的guid
				SharePreferenceUtils.changeLoginState(context, true);
				SharePreferenceUtils.changeUserMsg(context, "guid", guid);
				SharePreferenceUtils.changeRemindBirthDay(context,
						data.getInt("birthdayRemindDays"));

				String phone = data.getString("phone");
				if (phone != null && !phone.equals("")
						&& StringUtils.checkMobile(phone)) {
					SharePreferenceUtils
							.changeUserMsg(context, "phone", phone);
				}

				JSONObject userList = data.getJSONObject("subUserList");
				int count = userList.getInt("count");
				if (count > 0) {
					JSONArray items = userList.getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						User user = new User();
						user.setParentGuid(item.getString("parentGuid"));
						user.setGuid(item.getString("guid"));
						user.setName(item.getString("name"));
						user.setIsleapMonth(item.getBoolean("isLeapMonth"));
						user.setLeapMonth(item.getInt("leapMonth"));
						// Any sex value other than 1 is stored as 0.
						if (item.getInt("sex") == 1) {
							user.setSex(1);
						} else {
							user.setSex(0);
						}
						user.setSolarTime(item.getString("solarTime"));
						user.setLunarTime(item.getString("lunarTime"));
						String sunTime = item.getString("sunTime");
						user.setSunTime(sunTime);
						user.setLoaction(item.getString("location"));
						user.setType(item.getInt("type"));
						String groupGuid = item.getString("groupGuid");
						// An empty value or the text "null" is replaced with the fixed default
						// group value, so every User gets a non-empty groupGuid.
						if (groupGuid == null || groupGuid.equals("null")
								|| groupGuid.equals("")
								|| groupGuid.length() <= 0) {
							groupGuid = "00000000-0000-0000-0000-000000000000";
						}
						user.setGroupGuid(groupGuid);
						user.setStar(item.getBoolean("star"));
						user.setBirthdayRemindType(item
								.getInt("birthdayRemindType"));
						user.setHasBirthdayRemind(item
								.getBoolean("hasBirthdayRemind"));
						// The date fields come from sunTime, not solarTime. One is added to the
						// month because Calendar months start at 0, so March (2) is stored as 3.
						Calendar cal = TimeUtil.getCalendar(sunTime);
						user.setYear(cal.get(Calendar.YEAR));
						user.setMonth(cal.get(Calendar.MONTH) + 1);
						user.setDay(cal.get(Calendar.DATE));
						user.setHour(cal.get(Calendar.HOUR_OF_DAY));
						user.setMinute(cal.get(Calendar.MINUTE));
						user.setSecond(cal.get(Calendar.SECOND));
						listTemp.add(user);
					}
					// Runs only when count is positive, so a response with no sub-users leaves the
					// stored records untouched.
					new UserDataRefresh().execute(listTemp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * doInBackground returns the list unchanged, so the database work in upDataUser runs on the
	 * main thread in onPostExecute.
	 */
	private class UserDataRefresh extends
			AsyncTask<List<User>, Void, List<User>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<User> doInBackground(List<User>... dates) {
			List<User> list = dates[0];
			return list;
		}

		@Override
		protected void onPostExecute(List<User> result) {
			super.onPostExecute(result);
			if (result != null && result.size() > 0) {
				upDataUser(result);
			}
		}

	}

	/**
	 * Replaces the stored users completely. Every existing row is deleted one by one and then all
	 * new rows are inserted. A null or empty list leaves the database as it is.
	 */
	public void upDataUser(List<User> listTemp) {
		List<User> list = sqliteDataUtil.selectAll();
		if (listTemp != null && listTemp.size() > 0) {
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					sqliteDataUtil.deleteData(list.get(i));
				}
			}
			for (int i = 0; i < listTemp.size(); i++) {
				sqliteDataUtil.insertData(listTemp.get(i));
			}
		}

	}

	/**
	 * @param headerImgPath
	 *            微信头像地址，本地不存在时下载保存
	 */
	private void checkWxImg(String headerImgPath) {
		// The avatar is downloaded only when "mywxheader.png" is absent. The result comes back to
		// handler, which saves it under that name.
		if (ImageStoreUtil.isImageExits("mywxheader.png")) {
			Log.i("spread", "---微信头像存在--");
		} else {
			Log.i("spread", "---微信头像不存在--");
			com.evdatix.wxUtil.ApiClientUtil.getHttpClient(LoginActivity.this,
					headerImgPath, handler);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wxLoginReceiver);
	}

	/**
	 * Builds the optional update dialog. Button 1 opens API.Down_Page through an ACTION_VIEW
	 * intent. Button 2 broadcasts "SHOWVERSIONTEXT" with the download URL and newVersion set to
	 * true. Both buttons dismiss the dialog and keep this screen open.
	 */
	private void initVersionDialog(String newVersionName,
			String versionDiscrible, final String downloadUrl) {
		myVersonDialog = new MyVersonDialog(this, newVersionName,
				versionDiscrible, new MyVersonDialog.MyVersionListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.version_button1:
							Uri uri = Uri.parse(API.Down_Page + "?v=1.3.6");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							myVersonDialog.dismiss();
							break;
						case R.id.version_button2:
							Intent intent1 = new Intent();
							intent1.setAction("SHOWVERSIONTEXT");
							intent1.putExtra("downloadUrl", downloadUrl);
							intent1.putExtra("newVersion", true);
							LoginActivity.this.sendBroadcast(intent1);
							myVersonDialog.dismiss();
							break;
						default:
							break;
						}

					}
				}, this);
	}

	/**
	 * Builds the blocking update dialog. Button 1 starts the APK download, and both buttons
	 * dismiss the dialog and finish this screen.
	 */
	private void initMyDialog(final String downloadUrl) {
		verDialog = new MyDialog(this, R.style.verThreme,
				new MyDialog.MyDialogListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialog_button1:
							LogUtils.showCenterToast(LoginActivity.this, "开始后台下载，请稍后！");
							DownLoadUtil.downloadVersionApk(LoginActivity.this,
									downloadUrl);

							verDialog.dismiss();
							LoginActivity.this.finish();
							break;
						case R.id.dialog_button2:
							verDialog.dismiss();
							LoginActivity.this.finish();
							break;
						default:
							break;
						}
					}
				}, "当前版本过低，请更新后再使用！", "立即更新", "取消");
	}

	/**
	 * doInBackground does nothing. getVersion2 is called from onPostExecute on the main thread,
	 * after the task has passed through the AsyncTask executor.
	 */
	class CheckVersion extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			getVersion2();
		}

	}

}
