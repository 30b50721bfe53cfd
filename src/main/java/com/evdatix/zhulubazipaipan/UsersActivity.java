/*
 * Drives the account page. onCreate opens SqlitDataUtil, then init binds every row to this
 * activity's onClick and fills the header from stored login data. checkMsg compares the stored
 * remote version with the running one to set the update hint and the red dots, and checkLogo makes
 * sure a share thumbnail file exists. The fields version, thisVersion and hasNewVersion are set
 * only in checkMsg, and the About branch of onClick reads them, so checkMsg must run before any
 * click is handled. Logout clears preferences and local tables, then returns to LoginActivity
 * after a short delay.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evdatix.api.API;
import com.evdatix.utils.DownLoadUtil;
import com.evdatix.utils.ImageStoreUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.utils.Util;
import com.evdatix.view.MyDialog;
import com.evdatix.view.MyVersonDialog;

import java.io.IOException;

public class UsersActivity extends Activity implements View.OnClickListener{

	private RelativeLayout system_msg_bt;
	private RelativeLayout user_xuetang_bt;
	private RelativeLayout user_cancle_bt;
	private RelativeLayout app_share_bt;
	private RelativeLayout about_usmsg_bt;
	private RelativeLayout birthday_notify_bt;
	private RelativeLayout birthday_notify_time_bt;
	private RelativeLayout user_fave_set_bt;
	private TextView user_phone;
	private TextView user_wx_name;
	private TextView user_tag;
	private SqlitDataUtil sqlitDataUtil;
	/**
	 * Created lazily in startProgressDialog and set back to null in stopProgressDialog, so each
	 * logout builds a fresh dialog.
	 */
	private ProgressDialog progress;
	private TextView app_new_version_msg;
	private String version;// 版本更新后的本地SharePreference存储的版本号！
	private ImageButton users_title_back;
	private String thisVersion;// 获取当前版本号！
	
	/**
	 * One field serves both the bind-phone prompt and the logout confirmation; each listener
	 * dismisses whichever dialog the field holds when its button is clicked.
	 */
	private MyDialog dialog;
	private MyVersonDialog myVersonDialog;
	
	/**
	 * Stored flag read in checkMsg; together with a version mismatch it decides both the update
	 * hint and what the About row opens.
	 */
	private boolean hasNewVersion;
	
	private ImageView user_image;
	private View sys_msg_new_v;// sp中版本号和当前版本号不一致，新加小红点进行提示！
	/**
	 * Red dot on the user_fave_set_bt row, driven by MainActivity.hasBirthdayMsg.
	 */
	private View fave_msg_new_v;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_users);
		// Created before init so that clearData, reached from the logout dialog, already has a
		// database helper.
		sqlitDataUtil = new SqlitDataUtil(this);
		init();
		// Runs after init because it writes to views that init looks up.
		checkMsg();
		// Fills imagePath ahead of time so showShare normally has a thumbnail ready.
		checkLogo();
	}

	private void init() {
		users_title_back = (ImageButton) findViewById(R.id.users_title_back);
		system_msg_bt = (RelativeLayout) findViewById(R.id.system_msg_bt);
		user_xuetang_bt = (RelativeLayout) findViewById(R.id.user_xuetang_bt);
		user_cancle_bt = (RelativeLayout) findViewById(R.id.user_cancle_bt);
		app_share_bt = (RelativeLayout) findViewById(R.id.app_share_bt);
		about_usmsg_bt = (RelativeLayout) findViewById(R.id.about_usmsg_bt);
		birthday_notify_bt = (RelativeLayout) findViewById(R.id.birthday_notify_bt);
		birthday_notify_time_bt = (RelativeLayout) findViewById(R.id.birthday_notify_time_bt);
		user_fave_set_bt = (RelativeLayout) findViewById(R.id.user_fave_set_bt);
		user_phone = (TextView) findViewById(R.id.user_phone);
		user_wx_name = (TextView) findViewById(R.id.user_wx_name);
		user_tag = (TextView) findViewById(R.id.user_tag);
		app_new_version_msg = (TextView) findViewById(R.id.app_new_version_msg);
		user_image = (ImageView) findViewById(R.id.user_image);
		sys_msg_new_v = findViewById(R.id.sys_msg_new_v);
		fave_msg_new_v = findViewById(R.id.fave_msg_new_v);
		users_title_back.setOnClickListener(this);
		system_msg_bt.setOnClickListener(this);
		user_xuetang_bt.setOnClickListener(this);
		user_cancle_bt.setOnClickListener(this);
		user_phone.setOnClickListener(this);
		app_share_bt.setOnClickListener(this);
		about_usmsg_bt.setOnClickListener(this);	
		birthday_notify_bt.setOnClickListener(this);
		birthday_notify_time_bt.setOnClickListener(this);
		user_fave_set_bt.setOnClickListener(this);
		setUserData();
	}
	/**
	 * Chooses the header by login type. Phone login shows the prefix "用户" plus
	 * StringUtils.getLastFiveNum of the stored phone, hides the nickname and uses the app logo.
	 * Otherwise, only when isWxLogin is true, the avatar and nickname are filled; if neither flag
	 * is set, the views keep their layout defaults.
	 */
	private void setUserData() {
		if(SharePreferenceUtils.getPhoneLoginState(this)){
			user_tag.setText("用户" + StringUtils.getLastFiveNum(SharePreferenceUtils.getUserMsgString(this, "phone")));
			user_wx_name.setVisibility(View.GONE);
			user_image.setImageDrawable(getResources().getDrawable(R.drawable.icon_app_logo));
		}else{
			if(SharePreferenceUtils.isWxLogin(this)){
				// A cached mywxheader.png takes precedence over the stored URL, so no network
				// image load is needed once the file exists.
				if(ImageStoreUtil.isImageExits("mywxheader.png")){
					Bitmap bit = ImageStoreUtil.getDiskBitmap(ImageStoreUtil.getImagePathFromSDC("mywxheader.png"));
					user_image.setImageBitmap(bit);
				}else{
					String imagePath = SharePreferenceUtils.getWxUserInfo(this, "headImgUrl");
					// An empty stored URL falls back to the bundled logo instead of asking
					// ImageLoader to load nothing.
					if(!imagePath.equals("")&&imagePath.length()>0){
						ImageLoader.getInstance().displayImage(imagePath,user_image);
					}else{
						user_image.setImageDrawable(getResources().getDrawable(R.drawable.icon_app_logo));
					}
				}
				String name = SharePreferenceUtils.getWxUserInfo(this, "nickName");
				// An empty nickname shows the placeholder "未设置" rather than a blank line.
				if(!name.isEmpty()){
					user_wx_name.setText(name);
				}else{
					user_wx_name.setText("未设置");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.users_title_back:
			// If MainActivity is recorded as running, finishing returns to it; otherwise
			// MainActivity is started explicitly, since there may be no screen underneath to
			// return to.
			if(SharePreferenceUtils.getMainActivityState(this)){
				finish();
			}else{
				ToolsUtil.activitySkip(this, MainActivity.class, true);
			}
			break;
		case R.id.user_phone:
			// Bind-phone prompt. Button1 opens BindPhoneActivity and then dismisses; button2 only
			// dismisses.
			dialog = new MyDialog(this, R.style.Mydialog,
					new MyDialog.MyDialogListener() {

						@Override
						public void onClick(View view) {
							switch (view.getId()) {
							case R.id.dialog_button1:
								ToolsUtil.activitySkip(UsersActivity.this,BindPhoneActivity.class,false);
								dialog.dismiss();
								break;
							case R.id.dialog_button2:
								dialog.dismiss();
								break;
							default:
								break;
							}
						}
					},"是否要绑定手机号","是","否");
			dialog.show();
			break;
		case R.id.user_fave_set_bt:
				ToolsUtil.activitySkip(this,FaveActivity.class,false);
			break;
		case R.id.user_xuetang_bt:
			ToolsUtil.activitySkip(this, BaZiXueTangActivity.class, false);
			break;
		case R.id.birthday_notify_time_bt:
			ToolsUtil.activitySkip(this, SetBirthdayRemindActivity.class, false);
			break;
		case R.id.birthday_notify_bt:
			ToolsUtil.activitySkip(this, BirthdayNotiFySetActivity.class, false);
			break;
		case R.id.about_usmsg_bt:
			// The About row doubles as the update entry. This applies the same check that checkMsg
			// uses for the text hint.
			if(hasNewVersion && !version.equals(thisVersion)) {
				// The dialog shows the stored new version name and update log, both written to
				// preferences elsewhere.
				initVersionDialog(version,SharePreferenceUtils.getVersionUpdataLog(this),SharePreferenceUtils.getVersionDownloadUrl(this));
				myVersonDialog.show();
			}else{
				ToolsUtil.activitySkip(this, AboutUsActivity.class, false);
			}
			break;
		case R.id.app_share_bt:
				showShare();
			break;
		
		case R.id.system_msg_bt:
			// Opening the message list counts as having seen it. Storing the running version makes
			// checkPointView hide the dot from now on, and the dot is hidden here directly because
			// checkMsg runs only in onCreate.
			if(!SharePreferenceUtils.getNowVersionForShare(this).equals(thisVersion)){
				SharePreferenceUtils.storeNowVersion(this,thisVersion);
				sys_msg_new_v.setVisibility(View.GONE);
			}
			ToolsUtil.activitySkip(this,SystemMessageActivity.class, false);
			
			break;
		case R.id.user_cancle_bt:
			// Logout confirmation; only button1 goes on to clear data.
			dialog = new MyDialog(this,getResources().getString(R.string._make_sure_exit),R.style.Mydialog,
					new MyDialog.MyDialogListener() {

						@Override
						public void onClick(View view) {
							switch (view.getId()) {
							case R.id.dialog_button1:
								dialog.dismiss();
								// The progress dialog is shown and the data is cleared at once.
								// The remaining steps wait 1500 ms on a Handler, then close the
								// dialog and open LoginActivity.
								startProgressDialog();
								clearData();
								new Handler().postDelayed(new Runnable(){  
							        public void run() {  
							           stopProgressDialog();
							           // Set to false, as WelcomeActivity does at launch, so the
							           // back branch of onClick starts MainActivity until the flag
							           // is set again.
							           SharePreferenceUtils.changeMainActivityState(UsersActivity.this, false);
						    	   		Intent intent = new Intent();
						    	   		intent.setClass(UsersActivity.this, LoginActivity.class);
						    	   		startActivity(intent);
						    	   		finish();
							        }  
							     }, 1500);  
								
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
			break;
		default:
			break;
		}
	}
	/**
	 * Logs out and empties the note and both user tables, then calls insertDefalutData last. This
	 * is the same seeding call WelcomeActivity makes on first launch, so the tables are reseeded
	 * after being wiped.
	 */
	private void clearData() {
		SharePreferenceUtils.exitLogin(this);
		SharePreferenceUtils.changeUserStoreState(this, false);
		// Overwrites the stored wx profile with empty strings and a false flag.
		SharePreferenceUtils.storeWxUserInfo(this, "", "", "", "", false);
		sqlitDataUtil.deleteAllNote();
		sqlitDataUtil.deleteAllUser();
		sqlitDataUtil.deleteAllUser2();
		sqlitDataUtil.insertDefalutData();
	}

	/**
	 * Builds a OnekeyShare panel with the share text, the app name as title and API.Share_Url. If
	 * imagePath is still unset, which happens only when checkLogo hit an IOException, it retries
	 * checkLogo once before attaching the path.
	 */
	private void showShare() {
        String text = this.getString(R.string.share);
        String url = API.Share_Url;
       
        OnekeyShare oks = new OnekeyShare();
    		oks.disableSSOWhenAuthorize();
    		Log.i("Share", "--分享的url:"+url+"--分享的text:" + text);
    		oks.setText(text);
    		oks.setTitle(getString(R.string.app_name));
    		oks.setUrl(url);
    		if(imagePath == null || imagePath.equals("")){
        		checkLogo();
        	}
    		oks.setImagePath(imagePath);
        oks.show(this);
	}
	
	/**
	 * Local path of app_logo.png used as the share thumbnail; filled by checkLogo.
	 */
	private String imagePath;
	/**
	 * 检测分享的缩略图是否存在，不存在则复制到里边去！
	 */
	private void checkLogo() {
		// When app_logo.png is missing, the bundled icon is decoded and saved under the name
		// app_logo, and the path is then looked up again under app_logo.png. If saving throws, the
		// exception is printed and imagePath keeps its previous value.
		if (ImageStoreUtil.isImageExits("app_logo.png")) {
			Log.i("spread", "---分享图片存在--");
			imagePath = ImageStoreUtil.getImagePathFromSDC("app_logo.png");
		} else {
			Log.i("spread", "---分享图片不存在--");
			try {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_logo);
				ImageStoreUtil.saveMyBitmap(this,bmp,"app_logo");
				imagePath = ImageStoreUtil.getImagePathFromSDC("app_logo.png") ;
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String phone = SharePreferenceUtils.getUserMsgString(this, "phone");
		if(!phone.isEmpty()){
			user_phone.setText(phone);
			user_phone.setClickable(true);
		}else{
			user_phone.setText("");
			user_phone.setClickable(true);
		}
	}
	
	
    private void startProgressDialog() {
		// Reuses an existing dialog if one is still held, and only sets the message when it
		// creates a new one.
		if (progress == null) {
			progress = new ProgressDialog(this,R.style.MyProgressDialog);
			progress.setMessage("正在退出...");
		}
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}
    

	private void stopProgressDialog() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}
	
	/**
	 * 检测当前版本和sp存储的版本
	 * 
	 */
	private void checkMsg() {
		// Example: with a running version of 1.3.5, a stored version of 1.3.6 and hasNewVersion
		// true, the hint is shown. If the stored version equals the running one, the hint stays
		// hidden even when the flag is still true.
		thisVersion = Util.getVersionName(this);
		version = SharePreferenceUtils.getVersionName(this);
		hasNewVersion = SharePreferenceUtils.hasNewVersion(this);
		if (hasNewVersion && !version.equals(thisVersion)) {
			Log.i("UserActivity", "有新版本！");
			app_new_version_msg.setVisibility(View.VISIBLE);
		} else {
			Log.i("UserActivity", "没有新版本！");
			app_new_version_msg.setVisibility(View.GONE);
		}
		// Must follow the assignment of thisVersion above, which checkPointView compares against.
		checkPointView();
		// The static flag is read only here, in onCreate, so a change made while this page is open
		// is not reflected until it is recreated.
		if(MainActivity.hasBirthdayMsg){
			fave_msg_new_v.setVisibility(View.VISIBLE);
		}else{
			fave_msg_new_v.setVisibility(View.GONE);
		}
	}
	/**
	 * 检测是否是新加的功能，下次点击后隐藏小红点
	 */
	private void checkPointView() {
		// The dot stays until the stored "seen" version equals the running version, so after an
		// app update it appears again until the message list is opened once.
		if(SharePreferenceUtils.getNowVersionForShare(this).equals(thisVersion)) {
			sys_msg_new_v.setVisibility(View.GONE);
		}else{
			sys_msg_new_v.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds a fresh MyVersonDialog on every call. The confirm button opens API.Down_Page in a
	 * browser through ACTION_VIEW and dismisses; the other button only dismisses.
	 */
	private void initVersionDialog(String newVersionName,String versionDiscrible,String downloadUrl){
	myVersonDialog = new MyVersonDialog(this,
			newVersionName,versionDiscrible,
			new MyVersonDialog.MyVersionListener() {

				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.version_button1:
						Uri uri = Uri.parse(API.Down_Page +"?v=" + "1.3.6");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						myVersonDialog.dismiss();

						myVersonDialog.dismiss();
						break;
					case R.id.version_button2:
						myVersonDialog.dismiss();
						break;
					default:
						break;
					}
				}
			},UsersActivity.this);
	}
	
	/**
	 * 申请权限后的回调方法，处理相应业务逻辑
	 * 
	 * @param requestCode
	 *            请求码
	 * @param permissions
	 *            权限
	 * @param grantResults
	 *            结果集
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only MyApplication.REQUEST_PERMISSION_CODE is handled, and only the first result is
		// checked. A grant starts DownLoadUtil.downloadVersionApk with the stored download URL,
		// while an empty result array counts as a denial.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.i("permission", "动态授权！requestCode : " + requestCode);
		if (requestCode == MyApplication.REQUEST_PERMISSION_CODE) {
			// The length guards keep the log from indexing empty arrays, which Android delivers
			// when the request is interrupted.
			if (permissions.length > 0 && grantResults.length > 0) {
				Log.i("permission", "动态授权！" + permissions[0]
						+ ", grantResults is " + grantResults[0]);
			}
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LogUtils.showCenterToast(UsersActivity.this, "开始后台下载，请稍后！");
				DownLoadUtil.downloadVersionApk(UsersActivity.this, SharePreferenceUtils.getVersionDownloadUrl(this));
			} else {
				LogUtils.showCenterToastLong(UsersActivity.this,
						"没有文件读写权限！请授权后在进行此操作！");
			}
		}

	}

}
