/*
 * Shows two lists of contacts with birthday reminders, loaded from the local SQLite store: those
 * with a reminder switched on, and the subset whose birthday falls within the user's reminder
 * window today. getLocalData fills both lists and Refresh toggles the empty-list hints. A long
 * press asks for confirmation and sends a cancel request to the server. On success the contact
 * leaves both lists and the handler writes the change to the database. A
 * "changeBirthdayRemindData" broadcast reloads everything from the database.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdatix.adapter.BirthDayAdapter;
import com.evdatix.api.API;
import com.evdatix.bean.Lunar;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.TimeUtil;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.utils.XUtilsTools;
import com.evdatix.view.ListViewForScrollView;
import com.evdatix.view.MyDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BirthdayNotiFySetActivity extends Activity implements View.OnClickListener{
	private ImageButton birthday_title_lbt;
	private Button birthday_title_rbt,birth_notify_add_bt;
	
	private ListViewForScrollView birth_notify_list1,birth_notify_list2;
	private BirthDayAdapter adapter1,adapter2;
	private List<User>remd_list=new ArrayList<User>();//已设置生日提醒的列表
	/**
	 * Filled by getRemindingData from remd_list only, so every entry here is also in remd_list.
	 */
	private List<User>remding_list=new ArrayList<User>();//提醒中列表
	
	private TextView birth_notify_null,birth_notify_null2;
	/**
	 * Shared by both long-press listeners and replaced on each long press; the button callbacks
	 * dismiss whatever dialog this field holds at that moment.
	 */
	private MyDialog dialog;
	private SqlitDataUtil sq;//SQLite数据库操作工具类
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday_notify_view);
		sq=new SqlitDataUtil(this);
		// The receiver registered here stays active until onDestroy unregisters it, so reloads can
		// happen while other screens are in front.
		IntentFilter itf=new IntentFilter();
		itf.addAction("changeBirthdayRemindData");
		registerReceiver(birthdayDataReceiver, itf);
		// Loading runs before initView so the adapters receive already-filled lists, and Refresh
		// must come after initView because it uses the hint TextViews looked up there.
		getLocalData();
		initView();
		Refresh();
	}
	private void initView() {
		birthday_title_lbt=(ImageButton)findViewById(R.id.birthday_title_lbt);
		birthday_title_rbt=(Button)findViewById(R.id.birthday_title_rbt);
		birth_notify_add_bt=(Button)findViewById(R.id.birth_notify_add_bt);
		
		birth_notify_null=(TextView)findViewById(R.id.birth_notify_null);
		birth_notify_null2=(TextView)findViewById(R.id.birth_notify_null2);
		
		birth_notify_list1=(ListViewForScrollView)findViewById(R.id.birth_notify_list1);
		adapter1=new BirthDayAdapter(this);
		adapter1.setList(remding_list);//将提醒中生日数据源放到adapter里面
		birth_notify_list1.setAdapter(adapter1);
		birth_notify_list1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Confirming with dialog_button1 cancels the reminder online with opType 1 (the
				// "reminding" list); dialog_button2 only closes the dialog.
				final User user=(User) adapter1.getItem(position);
				dialog =new MyDialog(BirthdayNotiFySetActivity.this,"确定要取消【"+user.getName()+"】的生日提醒吗？", R.style.Mydialog, new MyDialog.MyDialogListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.dialog_button1:
								changeOLRemind2(user, 1);//通过网络取消用户的生日提醒
								dialog.dismiss();
								break;
							case R.id.dialog_button2:
								dialog.dismiss();
								break;
						}
					}
				 });
				dialog.show();
				// Returning true marks the long press as consumed.
				return true;
			}
			
		});
		
		birth_notify_list2=(ListViewForScrollView)findViewById(R.id.birth_notify_list2);
		adapter2=new BirthDayAdapter(this);
		adapter2.setList(remd_list);//将已设置提醒的列表数据源放到adapter里面
		birth_notify_list2.setAdapter(adapter2);
		birth_notify_list2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same confirmation flow as the first list, but with opType 2.
				final User user=(User) adapter2.getItem(position);
				dialog =new MyDialog(BirthdayNotiFySetActivity.this,"确定要取消【"+user.getName()+"】的生日提醒吗？", R.style.Mydialog, new MyDialog.MyDialogListener() {
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
							case R.id.dialog_button1:
								changeOLRemind2(user, 2);//通过网络取消用户的生日提醒
								dialog.dismiss();
								break;
							case R.id.dialog_button2:
								dialog.dismiss();
								break;
						}
					}
				 });
				dialog.show();
				return false;
			}
			
		});
		
		
		birthday_title_rbt.setOnClickListener(this);
		birthday_title_lbt.setOnClickListener(this);
		birth_notify_add_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.birthday_title_lbt:
			finish();
			break;
		case R.id.birthday_title_rbt:
			ToolsUtil.activitySkip(this, SetBirthdayRemindActivity.class, false);
			break;
			
		case R.id.birth_notify_add_bt:
			ToolsUtil.activitySkip(this, AddBitrhdayNotActivity.class, false);
			break;
		}
		
	}
	
	/**
	 * Rebuilds remd_list and remding_list from both database tables, converting each User2 row
	 * into a User before filtering.
	 */
	private void getLocalData() {
		List<User>list=sq.selectAll();
		List<User2>listTemp=sq.selectAll2();
		// User2 rows are merged in whenever selectAll2() returned a list.
		if (listTemp!=null) {
			for (User2 u2 : listTemp) {
				User user=new User();
				user.setUser(u2);
				list.add(user);
			}
		}
		// Both branches clear the two lists first, so a repeated reload from the broadcast does
		// not duplicate entries.
		if (list.size()>0) {
			setInfoList();
			for (int i = 0; i < list.size(); i++) {
				User item=list.get(i);
				if (item.isHasBirthdayRemind()) {//判断birthday_remind标记，如果提醒就放到remd_list里面
					remd_list.add(item);
				}
			}
		}else
			setInfoList();
		
		// remding_list is derived from remd_list, so this must run after remd_list is complete.
		getRemindingData(remd_list);
	}
	/**
	 * 获取在设置提醒期限内的数据并存入remding_list
	 * @param list
	 */
	private void getRemindingData(List<User> list) {
		// With an empty or null list the method only clears both lists, which leaves remding_list
		// empty.
		if (list!=null&&list.size()>0) {
			Calendar sysTime=TimeUtil.getSysTimeForCalendar();//获取当前的阳历时间
			Lunar sysLunar=TimeUtil.getSysLunarTime();//获取当前的农历时间
			// remindDay is the user's window, and it is passed unchanged to both date checks
			// below.
			int remindDay=SharePreferenceUtils.getRemindBirthDay(this);//获取用户设置的提醒日期
			for (int i = 0; i < list.size(); i++) {
				User item=list.get(i);
				// Type 1 compares the stored solar date with today's solar date; any other type
				// compares the lunar date, built with the leap-month flag, against today's lunar
				// date.
				if(item.getBirthdayRemindType()==1){
					Calendar cal=TimeUtil.getCalendar(item.getSolarTime());
					if (TimeUtil.isBirthdayRemindTime(cal, sysTime, remindDay)) {
						remding_list.add(item);
					}
				}else{
					Lunar lunar=TimeUtil.getLunarTimeToLunar(item.getLunarTime(), item.isIsleapMonth());
					if (TimeUtil.isRemindLunarBirthday(lunar, sysLunar, remindDay)) {
						remding_list.add(item);
					}
				}
			}
		}else
			setInfoList();
	}
	
	private void Refresh(){
		Log.i("Birthday", "remd_list size is "+remd_list.size()+",remding_list size is "+remding_list.size());
		// Each hint TextView is shown only when its list is empty; list2's hint belongs to
		// remd_list and list1's hint to remding_list.
		if (remd_list.size()<=0) {
			birth_notify_null2.setVisibility(View.VISIBLE);
		}else
			birth_notify_null2.setVisibility(View.GONE);
		
		if (remding_list.size()<=0) {
			birth_notify_null.setVisibility(View.VISIBLE);
		}else
			birth_notify_null.setVisibility(View.GONE);
	}
	
	/**
	 * Clears the lists in place rather than replacing them, because the adapters hold these same
	 * list objects.
	 */
	private void setInfoList() {
		if (remd_list.size()>0)
			remd_list.clear();
		
		if (remding_list.size()>0)
			remding_list.clear();
	}
	
	 private BroadcastReceiver birthdayDataReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context,Intent intent){
				// A reload changes the lists in place, so both adapters are notified afterwards to
				// redraw.
				if (intent.getAction().equals("changeBirthdayRemindData")) {
					getLocalData();
					Refresh();
					adapter1.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
				}
			}
	    };
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(birthdayDataReceiver);
	}
	
	/**
	 * Created by the Activity on the main thread, so handleMessage runs there; the network
	 * callbacks post here after removing the contact from the lists.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only obj and arg2 (the reminder type read before the request) are used here; arg1
			// carries opType.
			int type=msg.arg2;
			User user=(User)msg.obj;
			user.setBirthdayRemindType(type);
			user.setHasBirthdayRemind(false);
			// Writes the cleared reminder flag to SQLite so later reloads from getLocalData no
			// longer place this contact in either list.
			sq.upData(user);
			// The same list objects are passed back in so the adapters pick up the removals made
			// in the network callback.
			adapter1.setList(remding_list);//更新提醒中列表
			adapter2.setList(remd_list);//更新已设置提醒的列表
			Refresh();
		}
	};
	
	
	/**
	 * 取消生日提醒
	 * @param user
	 * @param opType
	 * opType=1为提醒中列表，2为已设置提醒的列表
	 */
	private void changeOLRemind(final User user,final int opType) {
		final int type=user.getBirthdayRemindType();
		// The query carries the contact's guid, its current reminder type and op=0, which is the
		// operation used here for cancelling.
		String url=API.POST_SWITHC_BIRTHDAY_REMIND+user.getGuid()+"&type="+type+"&op=0";
		ApiClientUtil api=new ApiClientUtil();
		api.Post(url, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp=t.toString();
				try {
					JSONObject object=new JSONObject(resp);
					Log.i("Personal", "请求返回："+object);
					int code=object.getInt("code");
					String message=object.getString("message");
					// Only code 0 counts as success; any other code shows a busy-server toast, and
					// the lists stay unchanged.
					if (code==0) {
						Message msg=new Message();
						msg.obj=user;
						msg.arg1=opType;
						msg.arg2=type;
						if (opType==1) {//在提醒中列表进行操作时，需要从两个列表中都移除
							remding_list.remove(user);
							remd_list.remove(user);
						}else
							remd_list.remove(user);
						
						// The message is sent after the lists are changed, so the handler's
						// adapter update and Refresh already see the removal.
						handler.sendMessage(msg);
					}else{
						Log.e("Personal", "请求返回code="+code+",message="+message);
						LogUtils.showCenterToast(BirthdayNotiFySetActivity.this,
								"服务器忙，请稍后再试！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	
	/**
	 * Sends the same cancel request through XUtilsTools; unlike changeOLRemind, on success it
	 * removes the contact from both lists whatever opType is.
	 */
	private void changeOLRemind2(final User user,final int opType) {
		final int type=user.getBirthdayRemindType();
		String url=API.POST_SWITHC_BIRTHDAY_REMIND+user.getGuid()+"&type="+type+"&op=0";
		XUtilsTools xapi=new XUtilsTools();
		
		xapi.Post(url, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String resp) {
				try {
					JSONObject object=new JSONObject(resp);
					Log.i("Personal", "请求返回："+object);
					int code=object.getInt("code");
					String message=object.getString("message");
					if (code==0) {
						Message msg=new Message();
						msg.obj=user;
						msg.arg1=opType;
						msg.arg2=type;
						// Removing a contact that is not in remding_list leaves that list
						// unchanged, so this is harmless for opType 2.
						remding_list.remove(user);
						remd_list.remove(user);
						
						handler.sendMessage(msg);
					}else{
						Log.e("Personal", "请求返回code="+code+",message="+message);
						LogUtils.showCenterToast(BirthdayNotiFySetActivity.this,
								"服务器忙，请稍后再试！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// A transport error shows the same busy-server toast as a non-zero code, and no
				// list or database state changes.
				LogUtils.showCenterToast(BirthdayNotiFySetActivity.this,
						"服务器忙，请稍后再试！");
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
				
			}

			@Override
			public void onFinished() {
				
			}

		});
		
	}

}
