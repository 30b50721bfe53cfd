/*
 * Receives the WeChat SDK login result and completes sign-in with the app's server. onCreate hands
 * the Intent to the SDK, which calls onResp. An ERR_OK auth response passes its code to getToken,
 * whose callback calls getUserInfo; that callback stores the WeChat profile, starts the avatar
 * download and runs WxLogin to post the profile through sendPost. WxLogin's success path calls
 * storeUserData, which saves account settings and, through UserDataRefresh, replaces the local
 * user table in upDataUser. Outcomes go out as a "WxLoginSuccess" broadcast whose wxLoginState is
 * true or false, with loginfaile_type naming the failed step.
 */
package com.evdatix.zhulubazipaipan.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.evdatix.api.API;
import com.evdatix.bean.User;
import com.evdatix.utils.HttpUrlClientUtils;
import com.evdatix.utils.ImageStoreUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.MD5Utils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.TimeUtil;
import com.evdatix.wxUtil.ApiClientUtil;
import com.evdatix.zhulubazipaipan.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Points at this Activity; the network callbacks use it for preferences and toasts.
	 */
	private Context context = WXEntryActivity.this;
	private static String appid = "YOUR_APP_ID";
	private static String AppSecret = "YOUR_APP_SECRET";
	/**
	 * These names pair by index with the header values built in getResponceString, so both arrays
	 * must keep the same order and length.
	 */
	private static String headerName[] = {"appid","ts","nonceStr","sign"};
	private SqlitDataUtil sq;
	/**
	 * This handler is passed to HttpUrlClientUtils.getImageLoad in getUserInfo. A what 1 message
	 * whose obj is a non-null Bitmap is saved under the name mywxheader, and an IOException from
	 * the save is ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bitmap bit = (Bitmap)msg.obj;
				if (bit!=null) {
					try {
						Log.i("WxExtry", "开始存储图片");
						ImageStoreUtil.saveMyBitmap(WXEntryActivity.this, bit, "mywxheader");
					} catch (IOException e) {
					}
				}
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK parses the launching Intent and calls back onReq or onResp on this object.
		MyApplication.wx_api.handleIntent(getIntent(), this);
		sq = new SqlitDataUtil(this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i("WXTest", "req:"+req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("WXTest", "进入回调:"+"resp="+resp);
		// Maps the SDK result to a loginfaile_type: 1 for a denied authorization, 0 for a user
		// cancel and 4 for any other error code. Only ERR_OK continues the login, and only when
		// the response is a SendAuth.Resp carrying the authorization code.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.i("WXTest", "onResp ERR_AUTH_DENIED");
			Intent devIntent4 = new Intent();
			devIntent4.setAction("WxLoginSuccess");
			devIntent4.putExtra("wxLoginState", false);
			devIntent4.putExtra("loginfaile_type", 1);
			sendBroadcast(devIntent4);
			break;
		case BaseResp.ErrCode.ERR_OK:
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp newResp=(SendAuth.Resp)resp;
				final String code = newResp.code;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getToken(code);
					}
				});
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
			Intent devIntent = new Intent();
			devIntent.setAction("WxLoginSuccess");
			devIntent.putExtra("wxLoginState", false);
			devIntent.putExtra("loginfaile_type", 0);
			sendBroadcast(devIntent);
			break;
		default:
			Log.i("WXTest", "onResp default" +"errCode " + resp.errCode);
			Intent devIntent2 = new Intent();
			devIntent2.setAction("WxLoginSuccess");
			devIntent2.putExtra("wxLoginState", false);
			devIntent2.putExtra("loginfaile_type", 4);
			sendBroadcast(devIntent2);
			break;
		}
		finish();
	}
	/**
	 * 获取token
	 */
	private void getToken(String code)
	{
		// A network failure broadcasts loginfaile_type 2. On success the reply is parsed for
		// access_token and openid, which go to getUserInfo; optString yields an empty string for a
		// missing key, and a reply that is not JSON is only printed, with no broadcast.
		AjaxCallBack<?> ajaxCallBack = new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				System.out.println("WXEntryActivity"+"=====获取token失败。errorNo:"+errorNo+",strMsg:"+strMsg);
				Log.e("WXEntryActivity","获取token失败。errorNo:"+errorNo+",strMsg:"+strMsg);
				Intent devIntent2 = new Intent();
				devIntent2.setAction("WxLoginSuccess");
				devIntent2.putExtra("wxLoginState", false);
				devIntent2.putExtra("loginfaile_type", 2);
				sendBroadcast(devIntent2);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				System.out.println("WXEntryActivity"+"=====token返回信息：");
				Log.i("WXEntryActivity","token返回信息：");
                try {
					JSONObject jo = new JSONObject(t.toString());
					getUserInfo(jo.optString("access_token"), jo.optString("openid"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// Builds the OAuth token exchange request around the code received in onResp, using the
		// authorization_code grant.
		String urlPath = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code";
		ApiClientUtil.Get(this, urlPath, ajaxCallBack);
	}

	/**
	 * 获取用户个人信息
	 */
	private void getUserInfo(String accessToken,String openId)
	{
		// A network failure broadcasts loginfaile_type 3, the same code the success path uses when
		// a required profile field is missing.
		AjaxCallBack<?> ajaxCallBack = new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("WXEntryActivity","获取微信用户信息失败。errorNo:"+errorNo+",strMsg:"+strMsg);
				Intent devIntent2 = new Intent();
				devIntent2.setAction("WxLoginSuccess");
				devIntent2.putExtra("wxLoginState", false);
				devIntent2.putExtra("loginfaile_type", 3);
				sendBroadcast(devIntent2);
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				Log.i("WXEntryActivity","WxUserInfo："+resp);
				try {
					JSONObject object = new JSONObject(resp);
					// If openid, nickname, unionid or headimgurl is missing, this throws. Then
					// nothing is stored, no login request is sent and a type 3 failure goes out.
					String openid = object.getString("openid");//openid
					String nickName = object.getString("nickname");//用户昵称
					String unionid = object.getString("unionid");//唯一标示符
					String headerImg = object.getString("headimgurl");//用户头像
					HttpUrlClientUtils.getImageLoad(headerImg, handler);
					//存储微信相关信息
					SharePreferenceUtils.storeWxUserInfo(context, openid, nickName, headerImg, unionid, true);
					//获得json串Post请求的json包
					String sendJson = getWxLoginJson(openid, nickName, headerImg);
					// Runs the server login on an AsyncTask so that the blocking sendPost stays
					// off the UI thread.
					new WxLogin().execute(sendJson);
				} catch (JSONException e) {
					e.printStackTrace();
					sendLoginFailure(3);
				}
			}
		};
		String urlPath = "https://api.weixin.qq.com/sns/userinfo?access_token="+accessToken+"&openid="+openId;
		ApiClientUtil.Get(this, urlPath, ajaxCallBack);
	}

	//多线程异步请求微信登录
	private class WxLogin extends AsyncTask<String, Void, JSONObject>{
		@Override
		protected JSONObject doInBackground(String... params) {
			// sendPost returns an empty string on a non-200 status or on any exception, and new
			// JSONObject of that text throws, so the task yields null. For example, a 500 reply
			// ends as null and onPostExecute reports failure 4.
			String json = params[0];
			JSONObject jsonObject = null;
			Log.d("login","Wx登录json:"+json);
			try {
				String responce = sendPost(API.POST_WX_LOGIN, json);
				Log.d("login","Wx登录json11111="+responce);
				jsonObject = new JSONObject(responce);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			Log.d("login","Wx登录json22222");
			// Success needs a non-empty object whose code is 0. A nonzero code broadcasts failure
			// 4 before message is read, so the broadcast still goes out if message is absent; a
			// missing code field is only printed, with no broadcast.
			if (result != null && result.length()>0) {
				try {
					int code = result.getInt("code");
					if (code == 0) {
						//存储用户信息
						storeUserData(result);

						// The success broadcast carries wxLoginState true and no loginfaile_type.
						Intent devIntent = new Intent();
						devIntent.setAction("WxLoginSuccess");
						devIntent.putExtra("wxLoginState", true);
						sendBroadcast(devIntent);
					}else {
						sendLoginFailure(4);
						String msg = result.getString("message");
						Log.e("Login", "Wx登录失败code="+code+",message:"+msg);
						LogUtils.showCenterToast(context, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				sendLoginFailure(4);
				LogUtils.showCenterToast(context, "登录失败，请稍后再试！");
			}
		}
	}

	/**
	 * Shared failure broadcast used by the later stages; type becomes the loginfaile_type, 3 for a
	 * bad profile reply and 4 for a failed server login.
	 */
	private void sendLoginFailure(int type) {
		Intent failIntent = new Intent();
		failIntent.setAction("WxLoginSuccess");
		failIntent.putExtra("wxLoginState", false);
		failIntent.putExtra("loginfaile_type", type);
		sendBroadcast(failIntent);
	}

	/**
	 * 将微信登录的用户信息拼接成json格式
	 */
	private String getWxLoginJson(String OpenId,String NickName,String Avatar){

		// JSONObject.quote adds the surrounding quotes and escapes characters such as quotes and
		// backslashes, so a nickname containing a quote still yields valid JSON. Sex and
		// SignInType are always sent as the string 1, whatever the WeChat profile says.
		String json="{\"OpenId\":"+JSONObject.quote(OpenId)+",\"NickName\":"+JSONObject.quote(NickName)+",\"Sex\":\"1\"" +
				",\"Avatar\":"+JSONObject.quote(Avatar)+",\"SignInType\":\"1\"}"; 
		Log.i("login", "Wx登录json:"+json);
		return json;
	}

	/**
	 * 存储用户信息
	 */
	private void storeUserData(JSONObject responce){
		// Fields are read in order and each is written to preferences as soon as it is read, so a
		// missing field stops the method part way. For example, a missing phone leaves the login
		// state, guid and remind days saved but no users stored.
		List<User> listTemp = new ArrayList<User>();
		if (responce != null) {
			try {
				JSONObject data = responce.getJSONObject("data");
				String guid = data.getString("guid");
				//保存微信登录状态
				SharePreferenceUtils.changeWxLoginState(context, true);
				//保存用户guid
				SharePreferenceUtils.changeUserMsg(context, "guid", guid);
				//保存默认提醒周期
				int days = data.getInt("birthdayRemindDays");
				SharePreferenceUtils.changeRemindBirthDay(context, days);
				//保存现实的电话号码
				String phone = data.getString("phone");
				// The phone is kept only when it is non-empty and passes StringUtils.checkMobile;
				// otherwise any stored phone is left as it was.
				if (phone != null && !phone.equals("") && StringUtils.checkMobile(phone)) {
					SharePreferenceUtils.changeUserMsg(context, "phone", phone);
				}
				JSONObject userList = data.getJSONObject("subUserList");
				int count = userList.getInt("count");
				// With a count of 0 or less no refresh is started, so the local user table keeps
				// its old rows.
				if (count > 0) {
					JSONArray items = userList.getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						User user = new User();
						user.setParentGuid(item.getString("parentGuid"));//上级guid
						user.setGuid(item.getString("guid"));// guid
						user.setName(item.getString("name"));//姓名
						user.setIsleapMonth(item.getBoolean("isLeapMonth"));//是否农历闰月
						user.setLeapMonth(item.getInt("leapMonth"));//闰月
						// Only sex 1 is kept; any other value, such as 2, is stored as 0.
						if (item.getInt("sex") == 1) {
							user.setSex(1);
						}else {
							user.setSex(0);
						}
						user.setSolarTime(item.getString("solarTime"));// 阳历时间
						user.setLunarTime(item.getString("lunarTime"));//阴历时间
						String sunTime = item.getString("sunTime");
						user.setSunTime(sunTime);//真太阳时间
						user.setLoaction(item.getString("location"));
						user.setType(item.getInt("type"));
						String groupGuid = item.getString("groupGuid");//分组guid
						// getString renders a JSON null as the text null, so that text, like an
						// empty value, is replaced by the fixed all-zero GUID.
						if (groupGuid == null ||groupGuid.equals("null") || groupGuid.equals("")||groupGuid.length()<=0) {
							groupGuid = "00000000-0000-0000-0000-000000000000";
						}
						user.setGroupGuid(groupGuid);
						user.setStar(item.getBoolean("star"));// 是否加星；
						user.setBirthdayRemindType(item.getInt("birthdayRemindType"));
						user.setHasBirthdayRemind(item.getBoolean("hasBirthdayRemind"));// 是否开启生日提醒

						// The date parts come from sunTime, not solarTime. Calendar.MONTH counts
						// from 0, so a March value of 2 is stored as 3.
						Calendar cal=TimeUtil.getCalendar(sunTime);
						user.setYear(cal.get(Calendar.YEAR));// 年
						user.setMonth(cal.get(Calendar.MONTH)+1);// 月
						user.setDay(cal.get(Calendar.DAY_OF_MONTH));// 日
						user.setHour(cal.get(Calendar.HOUR_OF_DAY));// 时
						user.setMinute(cal.get(Calendar.MINUTE));// 分
						user.setSecond(cal.get(Calendar.SECOND));// 秒
						listTemp.add(user);
					}
					new UserDataRefresh().execute(listTemp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * doInBackground returns the list unchanged, so the database work in upDataUser runs in
	 * onPostExecute on the UI thread.
	 */
	private class UserDataRefresh extends  AsyncTask<List<User>, Void, List<User>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<User> doInBackground(List<User>... params) {
			List<User> list = params[0];
			return list;
		}
		@Override
		protected void onPostExecute(List<User> result) {
			super.onPostExecute(result);
			if (result != null && result.size()>0) {
				upDataUser(result);
			}
		}
	}

	//先清空后赋值本地数据库
	public void upDataUser(List<User> listTemp){
		// Every row returned by selectAll is deleted before the new users are inserted, but only
		// when the new list is non-empty; a null or empty list leaves the table untouched.
		List<User> list = sq.selectAll();
		if (listTemp!=null&&listTemp.size()>0) {
			if (list.size()>0) {
				for (int i = 0; i < list.size(); i++) {
					sq.deleteData(list.get(i));
				}
			}
			for (int i = 0; i < listTemp.size(); i++) {
				sq.insertData(listTemp.get(i));
			}
		}

	}

	/**
	 * A non-null message from WeChat starts the app's launcher Activity through its launch Intent;
	 * the message content is not read.
	 */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {

		if (msg != null) {
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	/**
	 * Only WXAppExtendObject payloads are shown, as a short toast of their extInfo; other messages
	 * are ignored.
	 */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {

		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	public static String getResponceString(String url_server,String method,String json) throws IOException {
		String ts = System.currentTimeMillis()+"";
		String nonceStr = StringUtils.getRandomString(8);
		String sign = appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr;
		String sign_im = MD5Utils.toMd5(sign);
		String headerValue[] = { appid, ts, nonceStr, sign_im };
		StringBuffer resBuf = new StringBuffer();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url_server);
		StringEntity s;
		s = new StringEntity(json.toString());
		s.setContentEncoding("UTF-8");
		s.setContentType("application/json");

		for (int i=0;i<headerName.length;i++) {
			post.addHeader(headerName[i], headerValue[i]);
		}
		post.setEntity(s);
		try {
			HttpResponse res = client.execute(post);
			if (res.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = res.getEntity();
				resBuf.append(EntityUtils.toString(entity, "UTF-8"));
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
		return resBuf.toString();
	}

	/**
	 * Posts the body with the same signed appid, ts, nonceStr and sign headers as
	 * getResponceString, using a fresh timestamp and nonce for each call and 8-second connect and
	 * read timeouts. Content-length is the byte count of the body in the default charset.
	 */
	static String sendPost(String requestUrl, String requestbody){
		Log.d("login","Wx登录json:----------------");
		Log.v("httpPost", "执行post请求：url="+requestUrl+",json:"+requestbody);
		HttpURLConnection connection = null;
		try {
			URL url = new URL(requestUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");         
			String requestString = requestbody;
			byte[] requestStringBytes = requestString.getBytes();
			connection.setRequestProperty("Content-length", "" + requestStringBytes.length);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Charset", "UTF-8");

			//添加请求头字段
			String ts = System.currentTimeMillis()+"";
			String nonceStr = StringUtils.getRandomString(8);
			String sign = appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr;
			String sign_im = MD5Utils.toMd5(sign);

			String ss[] = new String[]{appid, ts, nonceStr, sign_im};
			connection.setRequestProperty("appid", appid);
			connection.setRequestProperty("ts", ts);
			connection.setRequestProperty("nonceStr", nonceStr);
			connection.setRequestProperty("sign", sign_im);

			connection.setConnectTimeout(8*1000);  
			connection.setReadTimeout(8*1000);  

			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(requestStringBytes);
			outputStream.close();

			// Each response line gets a trailing newline, which the JSON parse in WxLogin
			// tolerates. Any non-200 status or exception falls through to the empty-string return,
			// and the connection is disconnected in finally.
			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				StringBuffer sb = new StringBuffer();
				BufferedReader readerStream = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String readLine;
				while ((readLine = readerStream.readLine()) != null) {
					sb.append(readLine).append("\n");
				}
				readerStream.close();

				Log.d("HttpPOST", sb.toString());
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();  
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return "";           
	}

}
