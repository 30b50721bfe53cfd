/*
 * Searches saved people by name and lists the matches; tapping a row opens XiPanActivity for that
 * person. selectData runs the same name filter through two queries of SqlitDataUtil. selectMore
 * yields User rows and selectMore2 yields User2 rows, which are converted to User through setUser.
 * Both sets go into one list that backs the adapter, and an empty-result label is shown when
 * nothing matches. The text watcher shows the clear button only while the input has text.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatix.adapter.UserAdapter2;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener {
	private SqlitDataUtil sq;
	private EditText search_edittext; // 输入框
	private Button search_bt;
	private ImageButton search_lbt;
	private ImageButton search_clear_bt;
	private ListView search_result_listview;
	private TextView empty_search;
	private UserAdapter2 adapter;
	/**
	 * Shared with the adapter, and emptied and refilled on each search.
	 */
	private ArrayList<User> list =new ArrayList<User>();
	private RelativeLayout search_item_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_view);
		sq = new SqlitDataUtil(this);
		init();
	}

	private void init() {
		empty_search = (TextView) this.findViewById(R.id.empty_search);
		search_lbt = (ImageButton) this.findViewById(R.id.search_lbt);
		search_clear_bt = (ImageButton) this
				.findViewById(R.id.search_clear_bt);
		search_edittext = (EditText) this.findViewById(R.id.search_edittext);
		search_edittext.addTextChangedListener(watcher);
		search_bt = (Button) this.findViewById(R.id.search_bt);
		search_result_listview = (ListView) this
				.findViewById(R.id.search_result_listview);
		search_item_view=(RelativeLayout) this.findViewById(R.id.search_item_view);
		adapter=new UserAdapter2(this);
		adapter.setList(list);
		search_result_listview.setAdapter(adapter);
		search_result_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row index is looked up in the adapter's list, the same list selectData
				// fills.
				User user=adapter.list.get(position);
				Intent intent=new Intent(SearchActivity.this,XiPanActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("ppUser",user);
				// The person is passed as "ppUser" with type 1.
				bundle.putInt("type",1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		search_lbt.setOnClickListener(this);
		search_clear_bt.setOnClickListener(this);
		search_bt.setOnClickListener(this);
		search_item_view.setOnClickListener(this);
	}

	// 输入框的监听，有内容时显示清除按钮
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				search_clear_bt.setVisibility(View.VISIBLE);
			} else {
				search_clear_bt.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Views are compared by reference and each check is independent, so one click matches at
		// most one of these widgets.
		if (v == search_bt) {
			Util.closeSoftInput(this, search_bt);
			// Input is trimmed, so whitespace alone counts as empty and only shows a prompt.
			String content=search_edittext.getText().toString().trim();
			if(content.isEmpty()) {
				LogUtils.showCenterToast(this, "请输入搜索内容！");
			}else{
				selectData(content);
			}
		}
		if (v == search_lbt){
			finish();
		}
		if (v == search_clear_bt){
			search_edittext.setText("");
		}
		// Tapping outside the list hides the soft keyboard.
		if(v==search_item_view) {
			Util.closeSoftInput(this, search_item_view);
		}
	}

	// 查询
	private void selectData(String s) {
		// 转义单引号，避免破坏查询语句
		String where="name like '%"+s.replace("'", "''")+"%'";
		// The clause above matches any name that contains the input; for input ab it reads name
		// like '%ab%'.
		if(list==null){
			list=new ArrayList<User>();
		}
		if(list.size()>0){
			list.clear();
		}
		// Results from selectMore come first, followed by the converted User2 results, each
		// wrapped in a new User.
		list.addAll(sq.selectMore(where));
		List<User2> list2=sq.selectMore2(where);
		if(list2.size()>0){
			for(User2 u:list2){
				User u2=new User();
				u2.setUser(u);
				list.add(u2);
			}
		}
		// With matches, the adapter gets the list and the empty label is hidden. With none, the
		// list is refreshed and the empty label is shown.
		if(list.size()>0){
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			empty_search.setVisibility(View.GONE);
		}else{
			adapter.notifyDataSetChanged();
			empty_search.setVisibility(View.VISIBLE);
		}
	}
}
