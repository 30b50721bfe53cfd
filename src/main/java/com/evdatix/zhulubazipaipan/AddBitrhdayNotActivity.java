/*
 * Lists the locally stored users so that several can be picked for online birthday reminders. On
 * create, an AsyncTask reads the users from selectAll and selectAll2 and gives each one an
 * upper-case pinyin initial or '#'. It sorts them with PinyinComparator, feeds the initials to the
 * letter side bar and swaps the result into the list the adapter shows. Typing in the search box
 * filters that list by name or pinyin prefix. The done button sends one reminder-on request per
 * selected user and counts down the replies in waitCount; once all have ended, the page either
 * reports failure or broadcasts changeBirthdayRemindData and closes.
 */
package com.evdatix.zhulubazipaipan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.adapter.BirthDayAdapter2;
import com.evdatix.api.API;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.CharacterParser;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.PinyinComparator;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.XUtilsTools;
import com.evdatix.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 用户生日提醒通知添加页面
 * 
 * **/
public class AddBitrhdayNotActivity extends Activity implements View.OnClickListener {
	
	private ImageButton add_birthday_title_lbt;//上方左按钮
	private Button add_birthday_title_rbt;//上方右按钮
	private EditText add_birthday_search_edit;//搜索框
	private ImageButton add_birthday_search_clear_bt;//搜索框清除键
	private ListView add_birthday_list;//用户列表
	private TextView add_birthday_dialog;//选中字母的提示框
	private SideBar add_birthday_sidrbar;//字母侧边栏
	private ProgressDialog progress;//进度条
	
	private SqlitDataUtil sq;//数据库操作
	private CharacterParser characterParser;//汉字转拼音
	private PinyinComparator pinyinComparator;//排序
	private BirthDayAdapter2 adapter;//适配器
	/**
	 * The full sorted list. The adapter is given this same object and filterData searches it, so
	 * OnRefresh refills it in place instead of replacing it.
	 */
	private ArrayList<User> list = new ArrayList<User>();;//用户列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_birthday_notify_view);
		sq = new SqlitDataUtil(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		initView();
		// Loading runs in the background, and until it finishes the adapter shows the empty list.
		new OnRefresh().execute();
	}
	
	//初始化控件
	private void initView(){
		add_birthday_title_lbt = (ImageButton) findViewById(R.id.add_birthday_title_lbt);
		add_birthday_title_rbt = (Button) findViewById(R.id.add_birthday_title_rbt);
		add_birthday_search_clear_bt = (ImageButton) findViewById(R.id.add_birthday_search_clear_bt);
		add_birthday_search_edit = (EditText) findViewById(R.id.add_birthday_search_edit);
		add_birthday_search_edit.addTextChangedListener(watcher);
		add_birthday_list = (ListView) findViewById(R.id.add_birthday_list);
		adapter = new BirthDayAdapter2(this);
		adapter.setList(list);
		add_birthday_list.setAdapter(adapter);
		add_birthday_dialog = (TextView) findViewById(R.id.add_birthday_dialog);
		add_birthday_sidrbar = (SideBar) findViewById(R.id.add_birthday_sidrbar);
		add_birthday_sidrbar.setTextView(add_birthday_dialog);
		
		// list is still empty here, so the side bar first gets the single entry "#" until
		// OnRefresh works out the letters again.
		getZiMuArr(list);
		
		add_birthday_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Jumps to the first row whose section matches the touched letter; -1 means no
				// user has that initial, so the list stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					add_birthday_list.setSelection(position);
				}
			}
		});
		
		add_birthday_title_rbt.setOnClickListener(this);
		add_birthday_title_lbt.setOnClickListener(this);
		add_birthday_search_clear_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_birthday_title_lbt:
			finish();
			break;
		case R.id.add_birthday_title_rbt://点击完成按钮
			List<User> addList = adapter.getAddList();
			// Requests go out only when at least one user is selected; otherwise a toast asks for
			// a selection.
			if(addList.size()>0){
				openBirthdayRemind(addList);//开启生日提醒
			}else{
				LogUtils.showCenterToast(this, "请选择要添加生日提醒的用户！");
			}
			break;
		case R.id.add_birthday_search_clear_bt:
			add_birthday_search_edit.setText("");
			break;
		}
	}
	

	/**
	 * Users from selectAll2 are wrapped in User objects and appended to the list that selectAll
	 * returned, so that list must be non-null and modifiable.
	 */
	private List<User> getData(){//从数据库查询用户信息并返回
		List<User> listTemp = sq.selectAll();//查询数据库所有用户信息
		List<User2> listTemp2 = sq.selectAll2();//查询数据库所有用户信息
		
		if(listTemp2!=null && listTemp2.size()>0){
			for(User2 u2 : listTemp2){
				User user = new User();
				user.setUser(u2);
				listTemp.add(user);
			}
		}
		
		return listTemp;
	}
	
	@SuppressLint("DefaultLocale")
	private ArrayList<User> filledData(List<User> date){//为每个用户设置排序首字母
		ArrayList<User> mSortList = new ArrayList<User>();
		for (int i = 0; i < date.size(); i++) {
			User user = date.get(i);
			
			// Takes the first letter of the pinyin spelling, e.g. a spelling starting "li" gives
			// "L"; anything outside A-Z, such as a digit or symbol, is grouped under "#".
			String sortString = characterParser.getSelling(user.getName()).substring(0, 1).toUpperCase();//新增排序字母部分
			
			if(sortString.matches("[A-Z]")){//如果匹配是字母就将第一个字母传给list
				user.setSortLetters(sortString.toUpperCase());
			}else{//不是字母部分就为#
				user.setSortLetters("#");
			}
			mSortList.add(user);
		}
		Log.v("addBirthday", "添加字幕title 后 list size is "+mSortList.size());
		return mSortList;
	}
	
	/**
	 * Collects the distinct sort letters in the order they first appear, which follows the sort
	 * order when called from OnRefresh; with no users the side bar shows only "#".
	 */
	private void getZiMuArr(List<User> list){//获取字母数组
		String[] arr;
		List<String> zm_list = new ArrayList<String>();
		for(int i=0;i<list.size();i++){
			String zm = list.get(i).getSortLetters();
			if(!zm_list.contains(zm)){
				zm_list.add(zm);
			}
		}
		if(zm_list.size()<=0){
			arr = new String[]{"#"};
		}else{//有字母部分
			arr = new String[zm_list.size()];
			for(int i=0;i<zm_list.size();i++){
				arr[i] = zm_list.get(i);
				Log.i("addBirthday", "zm_list.size is "+zm_list.size()+",开头字幕："+zm_list.get(i));
			}
		}
		if(arr.length<=0){
			for(int i=0;i<SideBar.bb.length;i++){
				arr[i] = SideBar.bb[i];
			}
		}
		final String[] ss = arr;
		// postInvalidate is used because this runs off the UI thread, both here and when
		// getZiMuArr is called from doInBackground.
		new Thread(){
			public void run() {
				add_birthday_sidrbar.setArr(ss);
				add_birthday_sidrbar.postInvalidate();
			};
		}.start();

	}
	
	class OnRefresh extends AsyncTask<Void,Void,ArrayList<User>>{//异步类   筛选数据 刷新适配器
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		
		@Override
		protected  ArrayList<User> doInBackground(Void... params) {//数据逻辑处理
			// Runs on a worker thread: it loads the users, assigns their initials, sorts them and
			// updates the side bar before the rows reach the UI.
			ArrayList<User> result = filledData(getData());//设置汉字首字母
			Collections.sort(result,pinyinComparator);//通过自定义的这个比较器来实现我们的排序。
			getZiMuArr(result);//获取字母数组，并刷新字母侧边栏
			return result;
		}
		
		@Override
		protected void onPostExecute(
				ArrayList<User> result) {
			super.onPostExecute(result);
			// Clears and refills the existing list so that the adapter and filterData keep seeing
			// the same object.
			if(list==null){
				list = new ArrayList<User>();
			}else if(list.size()>0){
				list.clear();
			}
			list.addAll(result);
			adapter.setList(list);
			// The progress dialog closes 300 ms after the list is set.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					stopProgressDialog();
				}
			}, 300);
		}
		
	}
	
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every edit filters the list again, including clearing the box, which brings back the
			// full list.
			filterData(s.toString());//将搜索框输入内容传递到过滤方法
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()>0){
				add_birthday_search_clear_bt.setVisibility(View.VISIBLE);//设置搜索框清除键为可见
			}else{
				add_birthday_search_clear_bt.setVisibility(View.GONE);//设置搜索框清除键为隐藏
			}
		}
	};
	
	private void filterData(String filterStr){//筛选数据的方法
		ArrayList<User> filterDateList = new ArrayList<User>();
		if(TextUtils.isEmpty(filterStr)){//判断是否为空
			// With an empty filter the full list itself is used, so the sort below reorders the
			// shared list in place. Otherwise a user matches when the name contains the text or
			// its pinyin spelling starts with it.
			filterDateList = list;
		}else{
			filterDateList.clear();
			for(User user : list){
				String name = user.getName();
				if(name.indexOf(filterStr.toString())!=-1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(user);
				}
			}
		}
		//根据a_z-ID的顺序排序内容
		Collections.sort(filterDateList,pinyinComparator);
		adapter.updateListView(filterDateList);
	}
	
	private void startProgressDialog(){//开启进度条
		// One dialog is reused while it exists; stopProgressDialog drops it, so the next call
		// builds a new one.
		if(progress == null){
			progress = new ProgressDialog(this,R.style.MyProgressDialog);
			progress.setMessage("正在加载…");
		}
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}
	
	private void stopProgressDialog(){//停止进度条
		if(progress!=null){
			progress.dismiss();
			progress = null;
		}
	}
	/**
	 * 开启生日提醒
	 * */
	private void openBirthdayRemind(List<User> list){
		startProgressDialog();
		// The counter and the failure flag are reset before any request is sent, so an earlier
		// round does not carry over into this one.
		remindFailed = false;
		waitCount = list.size();
		for(User user : list){
			Log.i("AddBirthday", user.toString());
			changeOLRemind2(user);
		}
	}
	
	private int waitCount;//等待服务器返回的请求数
	private boolean remindFailed;//是否有请求失败
	
	/**
	 * Called once per request. For example, with 3 requests the first two calls leave waitCount at
	 * 2 and 1 and return, and only the third, reaching 0, shows the result. A failure closes the
	 * progress dialog but keeps the page open; success broadcasts changeBirthdayRemindData after
	 * 300 ms and then closes the page.
	 */
	private void remindFinished(){//全部返回后再刷新列表
		if(--waitCount > 0){
			return;
		}
		if(remindFailed){
			stopProgressDialog();
			LogUtils.showCenterToast(this, "设置失败，请重试！");
			return;
		}
		LogUtils.showCenterToast(this, "设置成功！");
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction("changeBirthdayRemindData");
				sendBroadcast(intent);
				stopProgressDialog();
				finish();
			}
		}, 300);
	}
	
	/**
	 * 修改生日提醒开关（在线）//0关闭生日提醒  1开启生日提醒
	 * */
	private void changeOLRemind(final User user){
		// Builds the reminder-on URL from the user's guid with type=1 and op=1. A code 0 reply
		// marks the user as having the reminder on and saves it locally; failures only reach the
		// superclass handler, and waitCount is not touched.
		String url = API.POST_SWITHC_BIRTHDAY_REMIND+user.getGuid()+"&type=1&op=1";//0关闭生日提醒  1开启生日提醒
		
		ApiClientUtil api = new ApiClientUtil();
		api.Post(url, new AjaxCallBack<Object>() {
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					Log.i("Birthday", "开启提醒请求返回："+object);
					int code = object.getInt("code");
					String message = object.getString("message");
					if(code==0){
						user.setBirthdayRemindType(1);
						user.setHasBirthdayRemind(true);
						sq.upData(user);
					}else{
						Log.e("Birthday", "开启提醒请求返回code="+code+",message="+message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Turns the reminder on for one user through XUtilsTools. The local record is updated and
	 * saved only when the server answers code 0; other codes are logged and errors are recorded.
	 */
	private void changeOLRemind2(final User user){
		String url = API.POST_SWITHC_BIRTHDAY_REMIND+user.getGuid()+"&type=1&op=1";//0关闭生日提醒  1开启生日提醒
		XUtilsTools xapi = new XUtilsTools();
		xapi.Post(url, new Callback.CommonCallback<String>() {
			
			
			@Override
			public void onSuccess(String resp) {
				try {
					JSONObject object = new JSONObject(resp);
					Log.i("Birthday", "开启提醒请求返回："+object);
					int code = object.getInt("code");
					String message = object.getString("message");
					// A non-zero code is only logged and does not set remindFailed, so it still
					// counts toward the success toast.
					if(code==0){
						user.setBirthdayRemindType(1);
						user.setHasBirthdayRemind(true);
						sq.upData(user);
					}else{
						Log.e("Birthday", "开启提醒请求返回code="+code+",message="+message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					remindFailed = true;
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				remindFailed = true;
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onFinished() {
				// The countdown runs here rather than in onSuccess or onError, so each request is
				// counted once however it ends.
				remindFinished();
			}
		});
	}
	
}
