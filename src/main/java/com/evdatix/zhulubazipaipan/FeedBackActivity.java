/*
 * Shows a feedback form that posts the user's text to the server and offers a button that copies a
 * configured account string. The edit box is capped at 200 characters by the watcher. On submit,
 * the trimmed text and the phone number stored in shared preferences go to
 * XUtilsTools.feedBackPost. The callback reads "code" and "message" from the JSON reply and shows
 * the message as a toast. On code 0 it also clears the box. The copy button opens MyWxDialog,
 * which puts the string on the clipboard and then launches an external app's launcher activity.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatix.api.API;
import com.evdatix.utils.HttpUrlClientUtils;
import com.evdatix.utils.ImageUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.utils.Util;
import com.evdatix.utils.XUtilsTools;
import com.evdatix.view.MyWxDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class FeedBackActivity extends Activity implements View.OnClickListener {

	private ImageButton feedback_return_bt;
	private TextView feedback_app_name, feedback_version;
	private EditText feedback_edit;
	private Button feedback_bt,feedback_addwx_bt;
	private LinearLayout feedback_view;
	private MyWxDialog dialog;

	/**
	 * The handler picks a toast by comparing an incoming message's arg1 against these two fields,
	 * and reads the text from msg.obj.
	 */
	private int FEEDBACK_SUCCESS,FEEDBACK_FAILED;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// On a failure message, the server text goes only to the log and the user sees a
			// generic retry toast.
			if(msg.arg1 == FEEDBACK_SUCCESS){
				String message = (String) msg.obj;
				LogUtils.showCenterToast(FeedBackActivity.this, message);
			}else if(msg.arg1 == FEEDBACK_FAILED){
				String message = (String) msg.obj;
				Log.i("FeedBack", "错误提示信息："+message);
				LogUtils.showCenterToast(FeedBackActivity.this, "提交失败，请稍后重试！");
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
	}

	private void initView() {
		feedback_app_name = findViewById(R.id.feedback_app_name);
		feedback_version = findViewById(R.id.feedback_version);
		feedback_bt = findViewById(R.id.feedback_bt);
		// Both buttons take their width from ImageUtil and their height as one fifth of it. For
		// example, a width of 500 gives a height of 100, with the int cast truncating any
		// fraction.
		feedback_bt.getLayoutParams().width = ImageUtil.getFeedBackBtWidth(this);
		feedback_bt.getLayoutParams().height = (int) (ImageUtil.getFeedBackBtWidth(this) * 0.2);
		
		feedback_addwx_bt = findViewById(R.id.feedback_addwx_bt);
		feedback_addwx_bt.getLayoutParams().width = ImageUtil.getFeedBackBtWidth(this);
		feedback_addwx_bt.getLayoutParams().height = (int) (ImageUtil.getFeedBackBtWidth(this) * 0.2);
		
		feedback_edit = findViewById(R.id.feedback_edit);
		feedback_edit.getLayoutParams().height = ImageUtil.getFeedBackEditHight(this);
		// Attaching the watcher here enforces the 200-character cap while the user types, not at
		// submit time.
		feedback_edit.addTextChangedListener(watcher);
		feedback_return_bt = findViewById(R.id.feedback_return_bt);
		feedback_view = findViewById(R.id.feedback_view);
		// This must run after feedback_version is looked up, since it writes the version name into
		// that view.
		setVersionData();
		feedback_bt.setOnClickListener(this);
		feedback_addwx_bt.setOnClickListener(this);
		feedback_return_bt.setOnClickListener(this);
		feedback_view.setOnClickListener(this);
	}

	private void setVersionData() {
		String versionName = Util.getVersionName(this);
		Log.e("意见反馈", "版本号："+versionName);
		feedback_version.setText("版本号："+versionName);
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.feedback_view:
			Util.closeSoftInput(this, feedback_view);
			break;
		case R.id.feedback_return_bt:
			this.finish();
			break;
		case R.id.feedback_bt:

			// Trimming makes input of only spaces or newlines count as empty, so it gets the
			// "please enter" prompt instead of being sent.
			String feedback = feedback_edit.getText().toString().trim();

			if(feedback == null || feedback.equals("")){
				LogUtils.showCenterToast(this, "请输入您的宝贵意见！");
			}else{
				if (feedback.length()>0) {
					feedBackOL(feedback);
				}else{
					LogUtils.showCenterToast(this, "请不要提交空白信息！");
				}
			}
			break;
			
		case R.id.feedback_addwx_bt:
			// The dialog is kept in a field so the listener can dismiss it after copying. Taps on
			// any view other than the copy button are ignored.
			dialog = new MyWxDialog(this, new MyWxDialog.MyWxDialogListener() {
				
				@Override
				public void onClick(View view) {
					if(view.getId() == R.id.copy_wx_num_bt){
						copy(getResources().getString(R.string.wx_num), FeedBackActivity.this);
						LogUtils.showCenterToast(FeedBackActivity.this, "复制成功！");
						
						dialog.dismiss();
					}
				}
			});
			dialog.show();
			break;
		case R.id.include_title_rbt:
			ToolsUtil.activitySkip(this, UsersActivity.class, false);

			break;

		default:
			break;
		}
	}

    /**
     * Starts a fixed external package's launcher activity in a new task. If that app is not
     * installed, ActivityNotFoundException is caught and nothing else happens, so the earlier copy
     * still stands.
     */
    private void getWechatApi() {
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
	 * The content is trimmed before it goes on the clipboard, and every copy then tries to switch
	 * to the external app.
	 */
	public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
		getWechatApi();
	}
	
	/**
	 * Builds {"Content":..., "Phone":...} by string concatenation, with the text and the stored
	 * phone placed directly between quotes.
	 */
	private String getFeedJson(String content){
		String phone = SharePreferenceUtils.getUserMsgString(this, "phone");	
		String json = "{\"Content\":\""+ content +"\",\"Phone\":\""+ phone +"\"}";
		Log.i("Feedback", "Feedback json:" + json);
		return json;	
	}
	
	/**
	 * The phone comes from shared preferences at each submit, so it reflects whoever is logged in
	 * at that moment.
	 */
	private void feedBackOL(String content){
		String phone = SharePreferenceUtils.getUserMsgString(this, "phone");	
		String url = API.POST_FEEDBACK;
		XUtilsTools xAPI = new XUtilsTools();
		xAPI.feedBackPost(url, phone, content , new CommonCallback<String>() {

			@Override
			public void onSuccess(String resp) {
				
				// An empty or null reply is reported as a send timeout rather than as a server
				// error.
				if(!TextUtils.isEmpty(resp)) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(resp);
						Log.i("Feedback", "jsonObject:" + jsonObject.toString());
						// If "code" or "message" is missing, getInt or getString throws
						// JSONException. That is caught below and shown as the generic failure
						// toast.
						int code = jsonObject.getInt("code");
						String msg = jsonObject.getString("message");
						if(code == 0){
							Log.i("Feedback", "反馈成功"+ jsonObject.toString());
							LogUtils.showCenterToast(FeedBackActivity.this, msg);
							// The box is cleared only on code 0, so after a rejection the user's
							// text stays for another try.
							feedback_edit.setText("");
						}else{
							Log.i("Feedback", "登录失败"+"code="+code+",message:" + msg);
							LogUtils.showCenterToast(FeedBackActivity.this, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.showCenterToast(FeedBackActivity.this, "提交失败，请稍后重试！");
					}		
				}else {
					LogUtils.showCenterToast(FeedBackActivity.this, "发送超时，请稍后再试！");
				}
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				LogUtils.showCenterToast(FeedBackActivity.this, "服务器忙，请稍后再试！");
			}

			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

    /**
     * Does the same submission with an AsyncTask. doInBackground posts the JSON string through
     * HttpUrlClientUtils and parses the reply off the UI thread. onPostExecute then runs on the UI
     * thread and mirrors the callback's toasts. The result is null when the reply is empty or
     * cannot be parsed.
     */
    class FeedBack extends AsyncTask<String, Void, JSONObject>{
    	@Override
    	protected JSONObject doInBackground(String... params) {
 			String json = params[0];
 			JSONObject jsonObject = null;
 			try {
 				String responce = HttpUrlClientUtils.sendPost(API.POST_FEEDBACK, json);
 				Log.i("Feedback", "response" + responce);
				if (!TextUtils.isEmpty(responce)) {
					jsonObject = new JSONObject(responce);
					Log.i("Feedback", "jsonObject:" + jsonObject.toString());
				} else {
					jsonObject = null;
				}
 			} catch (JSONException e) {
 				e.printStackTrace();
 			}
			return jsonObject;
 		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);


			// JSONObject.length() counts keys, so an empty object {} gets the timeout toast just
			// like a null result.
			if(result != null && result.length() > 0){
				try {
					int code = result.getInt("code");
					String msg = result.getString("message");
					if(code == 0){
						Log.i("Feedback", "反馈成功"+ result.toString());
						LogUtils.showCenterToast(FeedBackActivity.this, msg);
						feedback_edit.setText("");
					}else{
						Log.i("Feedback", "登录失败"+"code="+code+",message:" + msg);
						LogUtils.showCenterToast(FeedBackActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}		
			}else {
				LogUtils.showCenterToast(FeedBackActivity.this, "发送超时，请稍后再试！");
			}

		}    	
    }
    //输入框监听，让其不超过指定字数
    private TextWatcher watcher = new TextWatcher() {
		private final int charMaxNum = 200;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()>charMaxNum){
				// Once the text passes the cap, this deletes from one before the cursor up to the
				// selection end, which is the character just typed. For example, at 201 characters
				// with the cursor at 201 it deletes index 200. setText fires the watcher again,
				// but the length is now 200, so it does not repeat. The cursor is then moved to
				// the end.
				Editable edit = s.delete(feedback_edit.getSelectionStart()-1, feedback_edit.getSelectionEnd());
				feedback_edit.setText(edit);
				feedback_edit.setSelection(edit.length());
				LogUtils.showCenterToast(FeedBackActivity.this, "可用字数以使用完毕");
			}
		}
	};
}
