/*
 * Shows the stored users as an alphabetical list with a letter side bar, a row of group tabs, a
 * name search box and a filter overlay, and lets them be opened, edited, pinned to the top or
 * deleted. Each reload runs the OnRefresh task: getData reads the local tables and applies group,
 * search and filter conditions, filledData sets each user's sort letter, the list is sorted by
 * pinyin, getTopList moves starred users to the front, and getZiMuArr rebuilds the side bar
 * letters. The field list is shared by that task, the adapter and the delete handlers. Pinning,
 * and deleting while logged in and online, call the server first and update the local tables only
 * after it answers with code 0.
 */
package com.evdatix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatix.adapter.FenLeiAdapter2;
import com.evdatix.adapter.UserAdapter;
import com.evdatix.api.API;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.paipan.utils.PaiPanUtil;
import com.evdatix.swipemenulistview.SwipeMenu;
import com.evdatix.swipemenulistview.SwipeMenuCreator;
import com.evdatix.swipemenulistview.SwipeMenuItem;
import com.evdatix.swipemenulistview.SwipeMenuListView;
import com.evdatix.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.CharacterParser;
import com.evdatix.utils.DensityUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.PinyinComparator;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.TimeUtil;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.utils.XUtilsTools;
import com.evdatix.view.HorizontalListView;
import com.evdatix.view.MeunPopup;
import com.evdatix.view.MeunPopup.MenuItemClickListener;
import com.evdatix.view.MyDialog;
import com.evdatix.view.MyDialog.MyDialogListener;
import com.evdatix.view.SideBar;
import com.evdatix.view.SideBar.OnTouchingLetterChangedListener;
import com.evdatix.zhulubazipaipan.EditFenZuActivity;
import com.evdatix.zhulubazipaipan.EditUserActivity;
import com.evdatix.zhulubazipaipan.FenZuEditActivity;
import com.evdatix.zhulubazipaipan.LoginActivity;
import com.evdatix.zhulubazipaipan.MainActivity;
import com.evdatix.zhulubazipaipan.MineActivity;
import com.evdatix.zhulubazipaipan.R;
import com.evdatix.zhulubazipaipan.XiPanActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class UserListFragment extends Fragment implements OnClickListener{
	private ImageButton user_list_menu_bt;
	private HorizontalListView user_list_menu_title;
	private RelativeLayout user_list_search_bt;
	private SwipeMenuListView data_view;
	/**
	 * Working list that OnRefresh clears and refills in place and the delete paths edit; rows are
	 * looked up through adapter.list, so after a delete both have to be updated before positions
	 * are used again.
	 */
	private List<User> list = new ArrayList<User>();
	private Button set_top_bt,setop_cancle_bt,userlist_add_bt,btn_filter;
	private UserAdapter adapter;
	private SideBar user_list_sidrbar;
	private TextView text_dialog;
	private SqlitDataUtil sq;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private MyDialog dialog;
	/**
	 * Not read anywhere in this class.
	 */
	private int type = 0;
	private String tag = "UserList";
	private boolean isLogin = false;
	private FenLeiAdapter2 typeAdapter;
	private boolean isSetTop = false;
	private LinearLayout top_button_view;
	/**
	 * Tab key whose value getData compares against: when the group key equals this initial value,
	 * whole tables are read with no group condition.
	 */
	private String groupGuid = "00000000-0000-0000-0000-000000000000";
	/**
	 * Index of the highlighted group tab; onResume hands it back to typeAdapter so the highlight
	 * survives a return to this screen.
	 */
	private int selected = 0;
	/**
	 * True until the first OnRefresh finishes; only that first load shows the progress dialog.
	 */
	private boolean isFirstLoadData = true;
	/**
	 * Selection mode: true means set_top_bt deletes the checked rows, false means it pins or
	 * unpins them.
	 */
	private boolean isDelete = false;
	/**
	 * True while the row checkboxes and top_button_view are visible.
	 */
	private boolean isShow = false;
	private ProgressDialog progress;
	private MeunPopup popup;
	private ImageButton top_user_bt;
	private EditText search_edittext;
	/**
	 * Current text of the search box; an empty value adds no name condition in getData.
	 */
	private String _txtkey = "";
	private FilterLayerout filterlayerout;
	/**
	 * Conditions from the filter overlay; null means no filter is active.
	 */
	private FilterData filterdata = null;
	/**
	 * Set to 1 by getData when a filter condition narrowed the query or removed a row;
	 * onPostExecute uses it to pick the filter button colours.
	 */
	private int filterflag = 0;
	/**
	 * Runs on the thread that created the fragment. A message with what 0 carries the User in obj
	 * and its row in arg1, and removes that row from the database, the shared list, the adapter
	 * list and the adapter's selection map before refreshing the side bar.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				User user = (User) msg.obj;
				int position = msg.arg1;
				Log.v("User", "删除对象：position:"+position+",user:"+user);
				list.remove(position);
				adapter.setIsDelete(isDelete);
				adapter.setList(list);
				sq.deleteData(user);
				adapter.list.remove(position);
				adapter.selectedMap.remove(position);
				adapter.notifyDataSetChanged();
				getZiMuArr(list);
				LogUtils.showCenterToast(getContext(), "删除成功！");
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The database helper and the pinyin tools are created before initView and OnRefresh
		// because both use them.
		View view = inflater.inflate(R.layout.fragment_user_list	, null);
		isLogin = SharePreferenceUtils.getLoginState(getContext());
		sq = new SqlitDataUtil(getContext());
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		initView(view);
		new OnRefresh().execute();
		return view;
	}
	private void initView(View view) {
		user_list_menu_bt = (ImageButton) view.findViewById(R.id.user_list_menu_bt);
		user_list_search_bt = (RelativeLayout) view.findViewById(R.id.user_list_search_bt);
		data_view = (SwipeMenuListView) view.findViewById(R.id.user_list_data_view);
		adapter = new UserAdapter(getActivity());
		// At this point list is still the empty field value, so the adapter starts with no rows;
		// getTopList returns the same list instance it was given.
		Collections.sort(list,pinyinComparator);
		adapter.setIsDelete(isDelete);
		adapter.setList(getTopList(list));
		data_view.setAdapter(adapter);
		text_dialog = (TextView) view.findViewById(R.id.user_list_dialog);
		user_list_sidrbar = (SideBar) view.findViewById(R.id.user_list_sidrbar);
		user_list_sidrbar.setTextView(text_dialog);
		user_list_sidrbar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Scrolls to the first row whose section matches the touched letter; -1 means no
				// row has that letter, so the list stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					data_view.setSelection(position);
				}
			}
		});
		// Each row gets two 90dp swipe buttons. Their order sets the index passed to
		// onMenuItemClick: 0 is the grey edit button and 1 is the red delete button.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,0xCE)));
				openItem.setWidth(DensityUtil.dp2px(getContext(), 90));
				openItem.setTitle("编辑");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
				SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
				deleteItem.setWidth(DensityUtil.dp2px(getContext(), 90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		data_view.setMenuCreator(creator);
		data_view.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					User users = adapter.list.get(position);
					goToEditor(users);
					break;
				case 1:
					initDialog(position);
					break;
				}
			}
		});
		data_view.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				User user = (User) adapter.getItem(position);
				// Users whose stored sun time fails TimeUtil's range check only get a toast. The
				// others open XiPanActivity with type 2 when the saved preference asks for that
				// page and type 1 otherwise.
				if(!TimeUtil.isTimeIsOutOfIndex(user.getSunTime())){
					Intent intent = new Intent(getActivity(), XiPanActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ppUser", user);
					if(SharePreferenceUtils.isPanPaiPageXiPan(getContext())){
						bundle.putInt("type", 2);
					}else{
						bundle.putInt("type", 1);
					}
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					LogUtils.showCenterToast(getContext(), "当前时间暂不支持排盘！");
				}
			}
		});
		userlist_add_bt = (Button) view.findViewById(R.id.userlist_add_bt);
		top_button_view = (LinearLayout) view.findViewById(R.id.top_button_view);
		set_top_bt = (Button) view.findViewById(R.id.set_top_bt);
		setop_cancle_bt = (Button) view.findViewById(R.id.setop_cancle_bt);
		user_list_menu_title = (HorizontalListView) view.findViewById(R.id.user_list_menu_title);
		typeAdapter = new FenLeiAdapter2(getContext());
		MainActivity.checkFuZu();
		typeAdapter.setList(MainActivity.getFenZu());
		typeAdapter.setSeclection(selected);
		user_list_menu_title.setAdapter(typeAdapter);
		user_list_menu_title.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tab whose group guid is the marker "00100" opens EditFenZuActivity in "add"
				// mode instead of being selected. Any other tab becomes the current group and
				// triggers a reload.
				if(typeAdapter.list.get(position).getGroupGuid().equals("00100")){
					Intent intent = new Intent();
					intent.putExtra("type", "add");
					intent.setClass(getContext(), EditFenZuActivity.class);
					startActivity(intent);
				}else{
					groupGuid = typeAdapter.list.get(position).getGroupGuid();
					selected = position;
					typeAdapter.setSeclection(selected);
					typeAdapter.notifyDataSetChanged();
					new OnRefresh().execute();
				}
			}
		});
		userlist_add_bt.setOnClickListener(this);
		user_list_search_bt.setOnClickListener(this);
		user_list_menu_bt.setOnClickListener(this);
		set_top_bt.setOnClickListener(this);
		setop_cancle_bt.setOnClickListener(this);
		
		// The full display size in pixels sets the size of the filter overlay, and the density is
		// passed to it as its scale.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int k_width = outMetrics.widthPixels;
		int k_height = outMetrics.heightPixels;
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	    float scale = dm.density;
	    
		 search_edittext = (EditText)view.findViewById(R.id.search_edittext);
		 search_edittext.addTextChangedListener(watcher);
		 // The overlay is added to the activity's content view rather than to this fragment's
		 // layout, so it covers the whole window. It starts hidden and is removed in
		 // onDestroyView.
		 filterlayerout = new FilterLayerout(getContext());    
		 filterlayerout.init(k_width,k_height,scale);
		 FrameLayout.LayoutParams params_fliterlayerout = new FrameLayout.LayoutParams(k_width,k_height);  
		 params_fliterlayerout.leftMargin = 0;  
		 params_fliterlayerout.topMargin = 0;  
		 filterlayerout.setLayoutParams(params_fliterlayerout);  
		getActivity().addContentView(filterlayerout, params_fliterlayerout);
		filterlayerout.setVisibility(View.INVISIBLE);
	    
	    // A tap on the overlay itself hides it again; btn_filter is the only control here that
	    // shows it.
	    filterlayerout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				filterlayerout.setVisibility(View.INVISIBLE);
			}
		});
	    // Each change to the filter conditions replaces filterdata and reloads the list, so the
	    // filter button colour reflects the new result.
	    filterlayerout.setOnFilterDataChange(new OnFilterDataChange() {
			@Override
			public void onChange(FilterData data) {
				filterdata = data;
				new OnRefresh().execute();
			}
		});
	    
	    btn_filter = (Button)view.findViewById(R.id.btn_filter);
	    btn_filter.setTextColor(Color.parseColor("#717171"));
	    btn_filter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				filterlayerout.setVisibility(View.VISIBLE);
			}
		});
	
	    initMenuPopup();
		top_user_bt = (ImageButton)view.findViewById(R.id.top_user_bt);
		top_user_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens MineActivity when logged in; otherwise the login screen is shown through
				// ToolsUtil.
				if(SharePreferenceUtils.getLoginState(getContext())){
					Intent intent = new Intent(getContext(),MineActivity.class);
					startActivity(intent);
				}else{
					ToolsUtil.activitySkip(getActivity(), LoginActivity.class, true);
				}
			}
		});
	}
	private void goToEditor(User user) {
		Intent intent = new Intent(getActivity(),EditUserActivity.class);
		Bundle bundle= new Bundle();
		bundle.putSerializable("editUser", user);
		intent.putExtra("edit_type", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Login state and groups are read again on every resume because the login and edit screens
		// can change them; the reload then rebuilds the list from the database.
		isLogin = SharePreferenceUtils.getLoginState(getContext());
		MainActivity.checkFuZu();
    	typeAdapter.setSeclection(selected);
    	typeAdapter.notifyDataSetChanged();
    	new OnRefresh().execute();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The overlay belongs to the activity's content view, so without this step each new
		// onCreateView would add another overlay on top of the old ones.
		if(filterlayerout != null && filterlayerout.getParent() != null){
			((ViewGroup) filterlayerout.getParent()).removeView(filterlayerout);
		}
	}
	@Override
	public void onClick(View v) {
		// The add button sends a "changeLei" broadcast carrying the current group key, then asks
		// MainActivity to change its menu.
		if(v == userlist_add_bt){
			Intent intent = new Intent();
			intent.setAction("changeLei");
			intent.putExtra("type", groupGuid);
			getActivity().sendBroadcast(intent);
			MainActivity.changeMenu(getContext());
		}
		if(v == user_list_search_bt){
		}
		if(v == user_list_menu_bt){
			if(SharePreferenceUtils.getLoginState(getContext())){
				popup.showSpPop(user_list_menu_bt);
			}else{
				ToolsUtil.activitySkip(getActivity(), LoginActivity.class, true);
			}
		}
		// set_top_bt has two roles, chosen by isDelete: it deletes the checked rows or applies the
		// pin state. Deletion goes to the server only when logged in and the network is open; in
		// the other two cases the user must confirm that only local data will be removed.
		if(v == set_top_bt){
			if(isDelete){
				final List<User> deleteList = getDeleteUsers();
				if(deleteList != null && deleteList.size() > 0){
					if(isLogin){
						if(NetCheckUtil.isOpenNetwork(getContext())){
							dialog = new MyDialog(getContext(), "确定要删除选中数据吗？", R.style.Mydialog, new MyDialogListener() {
								@Override
								public void onClick(View view) {
									switch (view.getId()) {
									case R.id.dialog_button1:
										startProgressDialog();
										deleteUsers(deleteList);
										dialog.dismiss();
										break;
									case R.id.dialog_button2:
										dialog.dismiss();
										break;
									}
								}
							}); 
							dialog.show();
						}else{
							dialog = new MyDialog(getContext(),R.style.Mydialog, new MyDialogListener() {
								@Override
								public void onClick(View view) {
									switch (view.getId()) {
									case R.id.dialog_button1:
										startProgressDialog();
										deleteLocalUsers(deleteList);
										dialog.dismiss();
										break;
									case R.id.dialog_button2:
										dialog.dismiss();
										break;
									}
								}
							},"当前网络不可用，是否继续只删除本地数据！","继续","取消"); 
							dialog.show();
						}
					}else{
						dialog = new MyDialog(getContext(),R.style.Mydialog, new MyDialogListener() {
							@Override
							public void onClick(View view) {
								switch (view.getId()) {
								case R.id.dialog_button1:
									startProgressDialog();
									deleteLocalUsers(deleteList);
									dialog.dismiss();
									break;
								case R.id.dialog_button2:
									dialog.dismiss();
									break;
								}
							}
						},"当前未登录，是否继续只删除本地数据！","继续","取消"); 
						dialog.show();
					}
				}else{
					LogUtils.showCenterToast(getContext(), "请选择要删除的数据！");
				}
			}else{
				getTopData();
			}
		}
		// Cancel leaves both selection modes, hides the checkboxes and the button bar, and shows
		// the group tabs again.
		if(v == setop_cancle_bt){
				isSetTop = false;
				isDelete = false;
				isShow = false;
				adapter.setIsDelete(isDelete);
				adapter.showCheckBox(isShow);
				adapter.notifyDataSetChanged();
				top_button_view.setVisibility(View.GONE);
				typeAdapter.setHide(false);
				typeAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Compares each row's star flag with its checkbox. A row that is not starred but is checked
	 * gets pinned (op 1), and a starred row that is unchecked gets unpinned (op 0). Example: rows
	 * [A starred, checked], [B starred, unchecked], [C not starred, checked] send unpin for B and
	 * pin for C, and nothing for A.
	 */
	private void getTopData(){
		List<User> top_list2 = new ArrayList<User>();
		List<User> cancle_list2 = new ArrayList<User>();
		for(int i=0;i<adapter.list.size();i++){
			User item = adapter.list.get(i);
			// selectedMap is keyed by the row's position in adapter.list, so the two have to stay
			// in step.
			if(!item.isStar() && adapter.selectedMap.get(i)){
				adapter.selectedMap.put(i, false);
				top_list2.add(item);
			}else if(item.isStar() && !adapter.selectedMap.get(i)){
				adapter.selectedMap.put(i, false);
				cancle_list2.add(item);
			}
		}
		//top
		if(top_list2 != null && top_list2.size()>0){
			for(User user:top_list2){
				// One request per user; each successful answer writes the local tables and starts
				// its own reload.
				setTopOrCancle(user.getGuid(), 1);
			}
			adapter.notifyDataSetChanged();
		}
		//cancel top
		if(cancle_list2 != null && cancle_list2.size()>0){
			for(User user:cancle_list2){
				setTopOrCancle(user.getGuid(), 0);
			}
			adapter.notifyDataSetChanged();
		}
	}
	private List<User> getDeleteUsers(){
		List<User> list = new ArrayList<User>();
		for(int i=0;i<adapter.list.size();i++){
			User item = adapter.list.get(i);
			// deleteMap is keyed by position in adapter.list, like selectedMap.
			if(adapter.deleteMap.get(i)){
				list.add(item);
			}
		}
		return list;
	}
	/**
	 * Collects the distinct sort letters in the order they first appear in the sorted list, so the
	 * side bar matches the sections. Example: letters 0, A, A, C give [0, A, C]. An empty list
	 * gives the single entry "#".
	 */
	private void getZiMuArr(List<User> list){
		List<String> zm_list = new ArrayList<String>();
		for(int i=0;i<list.size();i++){
			String zm = list.get(i).getSortLetters();
			if(!zm_list.contains(zm)){
				zm_list.add(zm);
			}
		}
		String[] ziMuArr;
		if(zm_list.size() <= 0){
			ziMuArr = new String[]{"#"}; 
		}else{
			ziMuArr = new String[zm_list.size()];
			for(int i=0;i<zm_list.size();i++){
				ziMuArr[i] = zm_list.get(i);
			}
		}
		final String[] ss = ziMuArr;
		// This can run from OnRefresh's background thread. The side bar is redrawn with
		// postInvalidate, which may be called off the UI thread.
		new Thread(){
			@Override
			public void run() {
				user_list_sidrbar.setArr(ss);
				user_list_sidrbar.postInvalidate();
			}
		}.start();
	}
	/**
	 * Moves starred users in front of the others in place, keeping each group's order from the
	 * earlier pinyin sort, and gives starred users the sort letter "0" so they form their own side
	 * bar section. Returns the same list instance; an empty list is left unchanged.
	 */
	private List<User> getTopList(List<User> list){
		List<User> top_list = new ArrayList<User>();
		List<User> list2 = new ArrayList<User>();
		if(list.size() > 0){
			for(int i=0;i<list.size();i++){
				if(list.get(i).isStar()){
					list.get(i).setSortLetters("0");
					top_list.add(list.get(i));
				}else{
					list2.add(list.get(i));
				}
			}
			if(list.size() > 0){
				list.clear();
			}
			list.addAll(top_list);
			list.addAll(list2);
		}
		return list;
	}
	/**
	 * 获取分组数据
	 */
	private List<User> getData(String groupId) {
		// Condition used for a plain group query with no search text and no filter.
		String where = "groupGuid = '" + groupId + "'";
		List<User> list = new ArrayList<User>();
		 filterflag = 0;
		
		// Logged out, only the first table (User) is read. Logged in, rows of the second table
		// (User2) are copied into User objects with setUser and appended.
		if(!SharePreferenceUtils.getLoginState(getContext())){
			if(_txtkey.equals("") && filterdata == null){
				if(groupId.equals("00000000-0000-0000-0000-000000000000")){
					list = sq.selectAll();//表一User全部数据
				}else{
					list = sq.selectedAllFromWhere(where);//表一User分组后
				}
			}else{
				// " 1=1 " lets each condition be appended with AND whether or not one came before
				// it. Single quotes in the search text are doubled so they stay inside the LIKE
				// literal. These queries carry no group condition.
				String where1 = " 1=1 ";
				if(!_txtkey.equals("")){
					where1 += " AND name like '%"+_txtkey.replace("'", "''")+"%'";
				}
				if(filterdata != null ){
					if(filterdata.getSex() > 0){
					// A filter sex of 0 adds no condition; other values are stored one lower, so a
					// filter value of 2 gives "sex = 1".
					where1 += " AND sex = " + (filterdata.getSex()-1);
					filterflag = 1;
					}
				}
				list = sq.selectedAllFromWhere(where1);
			}
		}else{
			if(_txtkey.equals("") && filterdata == null){
				if(groupId.equals("00000000-0000-0000-0000-000000000000")){
					list = sq.selectAll();//表一User全部数据
					List<User2> listTemp = sq.selectAll2();//表二User2全部数据
					if(listTemp.size() > 0){
						for(int i=0;i<listTemp.size();i++){
							User user = new User();
							user.setUser(listTemp.get(i));
							list.add(user);//组合两表数据
						}
					}
				}else{
					list = sq.selectedAllFromWhere(where);//表一User分组后
					List<User2> listTemp = sq.selectedAllFromWhere2(where);//表二User2分组后
					if(listTemp.size() > 0){
						for(int i=0;i<listTemp.size();i++){
							User user = new User();
							user.setUser(listTemp.get(i));
							list.add(user);//组合两表数据
						}
					}
				}
			}else{
				String where1 = " 1=1 ";
				if(!_txtkey.equals("")){
					where1 += " AND name like '%"+_txtkey.replace("'", "''")+"%'";
				}
				if(filterdata != null ){
					if(filterdata.getSex() > 0){
					where1 += " AND sex = " + (filterdata.getSex()-1);
					filterflag = 1;
					}
				}
				list = sq.selectedAllFromWhere(where1);
				List<User2> listTemp = sq.selectedAllFromWhere2(where1);//表二User2
				for(int i=0;i<listTemp.size();i++){
					User user = new User();
					user.setUser(listTemp.get(i));
					list.add(user);//组合两表数据
				}
			}
		}
		List<User> removelist = new ArrayList<User>();
		for(int i= 0;i<list.size();i++){
			User usr = list.get(i);
			// Users without a stored sizhu string get one computed by PaiPanUtil before any filter
			// reads it.
			if(usr.getSizhu() == null || usr.getSizhu().equals("")){
				PaiPanUtil pp = new PaiPanUtil(usr,getContext(),0);
				String sizhustr = pp.bzStr;
				usr.setSizhu(sizhustr);
				list.get(i).setSizhu(usr.getSizhu());
			}
			
			
			if(filterdata != null ){
				int flag = 1;
				// Each condition character must appear in the user's sizhu at least as often as it
				// appears in the condition list. Both sides are counted per character. Example: if
				// the user's string holds one character twice and the condition lists it three
				// times, the user is dropped.
				if(filterdata.getGz().size() > 0){
					String usz = usr.getSizhu();
					Map<String, Object> szk = new HashMap<String, Object>();
					for(int j=0;j<usz.length();j++){
						String k = usz.substring(j,j+1);
						int c = 1;
						if(szk.containsKey(k)){
							c = Integer.parseInt(szk.get(k).toString()) + 1;
						}
						szk.put(k, c);
					}
					Map<String, Object> conditiongz = new HashMap<String, Object>();
					for(int j=0;j<filterdata.getGz().size();j++){
						String k = filterdata.getGz().get(j);
						int c = 1;
						if(conditiongz.containsKey(k)){
							c = Integer.parseInt(conditiongz.get(k).toString()) + 1;
						}
						conditiongz.put(k, c);
					}
					
					for (Map.Entry<String, Object> entry : conditiongz.entrySet()) {  
						if(!szk.containsKey( entry.getKey())){
							flag = 0;
							break;
						}
						if(Integer.parseInt(szk.get(entry.getKey()).toString()) <  (int)entry.getValue()){
							flag = 0;
							break;
						}
					}
					if(flag == 0){
						removelist.add(usr);
					}
				}
				
				//sizhu
				if(flag == 1){
					String[] sizhuArr = filterdata.getSizhu();
					for (int j = 0; j < sizhuArr.length; j++) {
						if(!sizhuArr[j].equals("")){
							if(usr.getSizhu().equals("") || !sizhuArr[j].equals(usr.getSizhu().substring(j,j+1))){
								flag = 0;
								break;
							}
						}
					}
					if(flag == 0){
						removelist.add(usr);
					}
				}
			}
			
		}
		// Rows are removed after the loop because removing them while walking the list by index
		// would skip rows. Any removal marks the result as filtered.
		for(int i= 0;i<removelist.size();i++){
			list.remove(removelist.get(i));
			filterflag = 1;
		}
		removelist.clear();
		
		if(filterdata != null ){
			// Location match ignores spaces on both sides and accepts the filter text anywhere in
			// the location. Example: location "A B C" matches the filter text "BC".
			if(!filterdata.getAreaStr().equals("")){
				for(int i= 0;i<list.size();i++){
					User usr = list.get(i);
					if(usr.getLoaction().replaceAll(" ", "").indexOf(filterdata.getAreaStr().replaceAll(" ", "")) == -1)
					   removelist.add(usr);
				}
			}
		}
		for(int i= 0;i<removelist.size();i++){
			list.remove(removelist.get(i));
			filterflag = 1;
		}
		removelist.clear();

		removelist.clear();
		
		if(filterdata != null ){
			// A fresh PaiPanUtil computes each user's wxStr, which must equal the filter's wxqcs
			// value exactly for the user to stay.
			if(!filterdata.getWxqcs().equals("")){
				for(int i= 0;i<list.size();i++){
					User usr = list.get(i);
					PaiPanUtil pp = new PaiPanUtil(usr,getContext(),0);
					String wxstr = pp.wxStr;
					if(!filterdata.getWxqcs().equals(wxstr))
						   removelist.add(usr);
				}
			}
		}
		for(int i= 0;i<removelist.size();i++){
			list.remove(removelist.get(i));
			filterflag = 1;
		}
		return list;
	}
	
	/**
	 * 为展示到页面上的数据设置拼音
	 */
	@SuppressLint("DefaultLocale")
	private List<User> filledData(List<User> date) {
		// Sets each user's sort letter from the uppercase first letter of the pinyin of the name,
		// and uses "#" when that letter is not A–Z. The same User objects are changed and returned
		// in a new list. This overwrites the "0" given to starred users, which is why getTopList
		// runs after sorting.
		List<User> mSortList = new ArrayList<User>();
		for (int i = 0; i < date.size(); i++) {
			User user = date.get(i);
			String sortString = characterParser
					.getSelling(user.getName()).substring(0, 1)
					.toUpperCase();
			if (sortString.matches("[A-Z]")) {
				user.setSortLetters(sortString.toUpperCase());
			} else {
				user.setSortLetters("#");
			}
			mSortList.add(user);
		}
		return mSortList;
	}
	/**
	 * The deletes are asynchronous, so the progress dismissal runs right after the requests are
	 * sent, before any server reply; each success is shown when the server accepts it.
	 */
	private void deleteUsers(List<User> list){
		if(list != null && list.size() > 0){
			for(int i=0;i<list.size();i++){
				// deleteOLData22 removes by object rather than by position, so earlier removals in
				// this loop don't shift later targets.
				deleteOLData22(list.get(i));
			}
			stopProgressDialog();
		}else{
			stopProgressDialog();
		}
	}
	
	private void deleteLocalUsers(List<User> list){
		if(list != null && list.size() > 0){
			for(int i=0;i<list.size();i++){
				sq.deleteData(list.get(i));
				// Removes by object, so the order in which the checked users are processed doesn't
				// matter.
				this.list.remove(list.get(i));
				adapter.setIsDelete(isDelete);
				adapter.setList(this.list);
				getZiMuArr(adapter.list);
			}
			LogUtils.showCenterToast(getContext(), "删除成功！");
		}
		stopProgressDialog();
	}
	/**
	 * position indexes adapter.list. Logged in with network, the row leaves the list only after
	 * the server answers with code 0. In the other cases it is removed from the database and the
	 * list right away.
	 */
	private void initDialog(final int position) {
		dialog = new MyDialog(getContext(), "确定要删除该数据？", R.style.Mydialog, new MyDialogListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.dialog_button1:
					User user = adapter.list.get(position);
					if(isLogin){
						if(NetCheckUtil.isOpenNetwork(getContext())){
							deleteOLData11(user,position);
						}else{
							sq.deleteData(user);
							list.remove(position);
							adapter.setIsDelete(isDelete);
							adapter.setList(list);
							getZiMuArr(list);
						}
					}else{
						sq.deleteData(user);
						list.remove(position);
						adapter.setIsDelete(isDelete);
						adapter.setList(list);
						getZiMuArr(list);
					}
					dialog.dismiss();
					break;
				case R.id.dialog_button2:
					dialog.dismiss();
					break;
				}
			}
		}); 
		dialog.show();
	}
	private void initMenuPopup(){
		popup = new MeunPopup(getContext(), new MenuItemClickListener() {
			@Override
			public void onItemClickListener(View view) {
				switch (view.getId()) {
				// Opens the group editing screen without finishing this activity.
				case R.id.menu_popup_one:
					ToolsUtil.activitySkip(getActivity(), FenZuEditActivity.class, false);
					popup.dismiss();
					break;
				// Enters pin mode. The button label is set before the branch. Showing the bar for
				// the first time reveals the checkboxes and hides the group tabs; when the bar is
				// already shown, the label check chooses between relabelling and closing it. With
				// no rows, only the popup closes.
				case R.id.menu_popup_two:
					isDelete = false;
					isSetTop = true;
					setViewDataForTopOrDelete(isDelete);
					if(adapter.list != null && adapter.list.size() >=1 ){
						if(isShow){
							if(set_top_bt.getText().toString().equals("删除")){
								set_top_bt.setText("置顶");
								adapter.setIsDelete(isDelete);
								adapter.showCheckBox(isShow);
								adapter.notifyDataSetChanged();
								popup.dismiss();
							}else{
								isShow = false;
								top_button_view.setVisibility(View.GONE);
								adapter.setIsDelete(isDelete);
								adapter.showCheckBox(isShow);
								adapter.notifyDataSetChanged();
								typeAdapter.setHide(false);
								typeAdapter.notifyDataSetChanged();
								popup.dismiss();
							}
						}else{
							isShow = true;
							top_button_view.setVisibility(View.VISIBLE);
							adapter.setIsDelete(isDelete);
							adapter.showCheckBox(isShow);
							adapter.notifyDataSetChanged();
							typeAdapter.setHide(true);
							typeAdapter.notifyDataSetChanged();
							popup.dismiss();
						}
					}else{
						popup.dismiss();
					}
					break;
				// Enters delete mode, with the same show, relabel and close steps as the pin
				// entry. When the bar closes, the adapter's delete flag is cleared even though
				// isDelete stays true.
				case R.id.menu_popup_three:
					isDelete = true;
					isSetTop = false;
					setViewDataForTopOrDelete(isDelete);
					if(adapter.list != null && adapter.list.size() >=1 ){
						if(isShow){
							if(!set_top_bt.getText().toString().trim().equals("删除")){
								set_top_bt.setText("删除");
								isSetTop = false;
								adapter.setIsDelete(isDelete);
								adapter.showCheckBox(isShow);
								adapter.notifyDataSetChanged();
								popup.dismiss();
							}else{
								isShow = false;
								top_button_view.setVisibility(View.GONE);
								adapter.setIsDelete(false);
								adapter.showCheckBox(isShow);
								adapter.notifyDataSetChanged();
								typeAdapter.setHide(false);
								typeAdapter.notifyDataSetChanged();
								popup.dismiss();
							}
						}else{
							isShow = true;
							top_button_view.setVisibility(View.VISIBLE);
							adapter.setIsDelete(isDelete);
							adapter.showCheckBox(isShow);
							adapter.notifyDataSetChanged();
							typeAdapter.setHide(true);
							typeAdapter.notifyDataSetChanged();
							popup.dismiss();
						}
					}else{
						popup.dismiss();
					}
					break;
				}
			}
		});
	}
	
	@SuppressWarnings("unused")
	private void deleteOLData(final User user,final int position){
		String url = API.DELETE_USER + user.getGuid();
		ApiClientUtil api = new ApiClientUtil();
		api.Deletet(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtils.showCenterToast(getContext(), "网络忙请稍后再试！");
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resp = t.toString();
				try {
					JSONObject object = new JSONObject(resp);
					int code = object.getInt("code");
					String msg = object.getString("message");
					if(code == 0){
						sq.deleteData(user);
						list.remove(position);
						adapter.setIsDelete(isDelete);
						adapter.setList(list);
						getZiMuArr(list);
						LogUtils.showCenterToast(getContext(), "删除成功！");
					}else{
						LogUtils.showCenterToast(getContext(), msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void deleteOLData11(final User user,final int position){
		String url = API.DELETE_USER + user.getGuid();
		XUtilsTools xAPi = new XUtilsTools();
		// Server answer {"code":0,...} means the user was deleted. Only then is the row removed at
		// position from the database, list, adapter list and selection map; any other code shows
		// the server's message.
		xAPi.delete(url, new CommonCallback<String>() {
			
			@Override
			public void onCancelled(CancelledException arg0) {
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Log.e("xUtil", "网络请求删除失败boolean："+arg1+",Throwable:"+arg0);
				LogUtils.showCenterToast(getContext(), "网络忙请稍后再试！");
			}
			@Override
			public void onFinished() {
			}
			@Override
			public void onSuccess(String resp) {
				try {
					JSONObject object = new JSONObject(resp);
					Log.i("XUtil", "删除成功！"+object);
					int code = object.getInt("code");
					String message = object.getString("message");
					Log.i("XUtil", "删除成功！"+"code:"+code+",message:"+message);
					if(code == 0){
						sq.deleteData(user);
						list.remove(position);
						adapter.list.remove(position);
						adapter.selectedMap.remove(position);
						adapter.setIsDelete(isDelete);
						adapter.setList(list);
						getZiMuArr(list);
						LogUtils.showCenterToast(getContext(), "删除成功！");
					}else{
						LogUtils.showCenterToast(getContext(), message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@SuppressWarnings("unused")
	private void deleteOLData22(final User user){
		String url = API.DELETE_USER + user.getGuid();
		XUtilsTools xAPi = new XUtilsTools();
		// Used for multi-row deletes. A successful answer removes the user by object, and a
		// refused one is only logged, so the rows that were not deleted stay in the list.
		xAPi.delete(url, new CommonCallback<String>() {
			
			@Override
			public void onCancelled(CancelledException arg0) {
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				LogUtils.showCenterToast(getContext(), "网络忙请稍后再试！");
			}
			@Override
			public void onFinished() {
			}
			@Override
			public void onSuccess(String resp) {
				try {
					JSONObject object = new JSONObject(resp);
					int code = object.getInt("code");
					String msg = object.getString("message");
					if(code == 0){
						sq.deleteData(user);
						list.remove(user);
						adapter.setIsDelete(isDelete);
						adapter.setList(list);	
						getZiMuArr(list);
						LogUtils.showCenterToast(getContext(), "删除成功！");
					}else{
						Log.e(tag, "code:"+code+",msg:"+msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Reloads the shared list: clear it, query and filter it, set sort letters, sort by pinyin,
	 * move starred users up and rebuild the side bar letters, then hand the result to the adapter.
	 * Several of these tasks can be started in a row, for example one per keystroke.
	 */
	class  OnRefresh extends AsyncTask<Void , Void,List<User>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isFirstLoadData){
				startProgressDialog();
				
			}
		}
		@Override
		protected List<User> doInBackground(Void... params) {
			// The list is refilled in place instead of replaced, because the adapter and the
			// delete handlers hold this same instance.
			if(list == null){
				list = new ArrayList<User>();
			}else{
				if(list.size() > 0){
					list.clear();
				}
			}
			list.addAll(filledData(getData(groupGuid)));
			Collections.sort(list,pinyinComparator);
			getTopList(list);
			getZiMuArr(list);
			return list;
		}
		@Override
		protected void onPostExecute(List<User> result) {
			super.onPostExecute(result);
			adapter.setList(result);
			GradientDrawable gd = new GradientDrawable();
		    int roundRadius=10;

		    // The filter button turns white with grey text when nothing was filtered and gold with
		    // white text when a filter changed the result. It always gets rounded corners and no
		    // padding or minimum size.
		    if (filterflag == 0){
		       gd.setColor(Color.parseColor("#FFFFFF"));
		       btn_filter.setTextColor(Color.parseColor("#717171"));
		      }else{
		    	  gd.setColor(Color.parseColor("#a88857"));
		    	  btn_filter.setTextColor(Color.parseColor("#FFFFFF"));
		      }
		      gd.setCornerRadius(roundRadius);
		      btn_filter.setBackgroundDrawable(gd); 
		      
		      btn_filter.setMinHeight(0);
		      btn_filter.setPadding(0, 0, 0,0);
		      btn_filter.setMinHeight(0);
		      btn_filter.setMinWidth(0);
			if(isFirstLoadData){
				// On the first load the progress dialog stays for another 300 ms before it closes,
				// and only then does isFirstLoadData become false.
				new Handler().postDelayed(new Runnable(){
				    public void run() {
				    	isFirstLoadData = false;
				    	stopProgressDialog();
				    }
				}, 300);
			}
		}
	}
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable arg0) {}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// Each keystroke stores the whole box text and starts a new reload.
			_txtkey = search_edittext.getText().toString();
			new OnRefresh().execute();
		}
	};
	
	
	private void startProgressDialog(){
		// An existing dialog is reused. stopProgressDialog drops it, so the next call creates a
		// new one.
		if (progress == null){
			progress = new ProgressDialog(getContext(), R.style.MyProgressDialog);
			progress.setMessage("正在加载…");
		}
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}
	private void stopProgressDialog(){
		if (progress != null){
			progress.dismiss();
			progress = null;
		}
	}
		
	private void setTopOrCancle(final String guid,final int type) {
		//op=1置顶，op=0取消置顶
		String url = API.POST_SET_USER_TOP + "userGuid="+guid+"&op="+type;
		ApiClientUtil api = new ApiClientUtil();
		api.Post(url, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				startProgressDialog();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtils.showCenterToast(getContext(), "网络忙，请稍后再试！");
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
					if(code == 0){
						// Local tables change only after the server returns code 0, and the reload
						// then shows the new order. A failure or a parse error only closes the
						// progress dialog.
						setTopLocalData(guid, type);
						new OnRefresh().execute();
						stopProgressDialog();
					}else{
						LogUtils.showCenterToast(getContext(), "置顶失败，请稍后再试！");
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
	 * Updates the matching guid in both local tables. Pinning also stores the sort letter "0".
	 * Unpinning keeps the old letter, which filledData replaces on the next reload anyway.
	 */
	private void setTopLocalData(String guid,int type){
		List<User> list = sq.selectAll();
		List<User2> list2 = sq.selectAll2();
		if(list.size() > 0){
			for(int i=0;i<list.size();i++){
				User user = list.get(i);
				if(user.getGuid().equals(guid)){
						if(type == 1){
							user.setStar(true);
							user.setSortLetters("0");
						}else{
							user.setStar(false);
						}
						sq.upData(user);
				}
			}
		}
		if(list2.size() > 0){
			for(int i=0;i<list2.size();i++){
				User2 user = list2.get(i);
				if(user.getGuid().equals(guid)){
					if(type == 1){
						user.setStar(true);
						user.setSortLetters("0");
					}else{
						user.setStar(false);
					}
					sq.upData2(user);
				}
			}
		}
	}
	/**
	 * Only changes the label; set_top_bt's click handler picks its action from isDelete, not from
	 * this text.
	 */
	private void setViewDataForTopOrDelete(boolean isDelete){
		if(isDelete){
			set_top_bt.setText("删除");
		}else{
			set_top_bt.setText("置顶");
		}
		
	}
	
}
