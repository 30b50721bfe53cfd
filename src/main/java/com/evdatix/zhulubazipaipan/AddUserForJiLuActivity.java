/*
 * Shows a searchable, letter-indexed list of saved users and lets one be picked, charted and
 * handed back to BzHeHunActivity. onCreate builds the shared field list through defaultList before
 * init wires the views, because the adapter and SideBar read that already sorted list. defaultList
 * merges the database rows, fills in missing pillars, drops names already in
 * BzHeHunActivity.getBaseUser(), then assigns sort letters and sorts. Tapping a row asks for
 * confirmation; GetPaiPanAndShow then computes the PaiPan off the UI thread, passes it to
 * BzHeHunActivity.setHeHunData and finishes.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.adapter.UserAdapter;
import com.evdatix.bean.PaiPan;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.paipan.utils.PaiPanUtil;
import com.evdatix.utils.CharacterParser;
import com.evdatix.utils.PinyinComparator;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.view.ClearEditText;
import com.evdatix.view.MyDialog;
import com.evdatix.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关系排盘 添加用户
 * 
 */
public class AddUserForJiLuActivity extends Activity {

	private ListView jilu_list_data_view;
	private TextView jilu_list_dialog;
	private UserAdapter adapter;
	private SideBar jilu_list_sidrbar;

	private CharacterParser characterParser;
	/**
	 * Full sorted set; adapter and search both start from it, so each search filters this list
	 * afresh rather than narrowing the previous result.
	 */
	private List<User> list = new ArrayList<User>();
	private PinyinComparator pinyinComparator;
	private ClearEditText jilu_search_clear;

	private SqlitDataUtil sq;
	/**
	 * May be null, in which case getData keeps every saved user.
	 */
	private List<User> ppUser;// 已经成功排盘的用户列表

	private MyDialog dialog;
	private ProgressDialog progress;

	private ImageButton title_lb;
	private TextView title_t;
	private Button title_rb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user_jilu_view);

		// Must be read before defaultList, because getData uses it to exclude users.
		ppUser = BzHeHunActivity.getBaseUser();

		sq = new SqlitDataUtil(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		// Runs before init so the adapter gets a filled list and getZiMuArr can read the sort
		// letters.
		defaultList();
		init();
	}

	private void init() {

		title_lb = (ImageButton) findViewById(R.id.include_title2_lbt);
		title_t = (TextView) findViewById(R.id.include_title2_text);
		title_t.setText("历史记录");
		title_rb = (Button) findViewById(R.id.include_title2_rbt);
		title_rb.setVisibility(View.GONE);

		title_lb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		jilu_list_dialog = (TextView) findViewById(R.id.jilu_list_dialog);
		jilu_list_data_view = (ListView) findViewById(R.id.jilu_list_data_view);
		adapter = new UserAdapter(this);
		adapter.setList(list);
		jilu_list_data_view.setAdapter(adapter);

		jilu_list_data_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the adapter's current list, not the field, so the position matches
				// the filtered rows on screen.
				final User user = adapter.getList().get(position);
				String title = "是否要添加用户" + user.getName() + "?";
				dialog = new MyDialog(AddUserForJiLuActivity.this, title, R.style.Mydialog, new MyDialog.MyDialogListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialog_button1:
							dialog.dismiss();
							new GetPaiPanAndShow().execute(user);
							break;
						case R.id.dialog_button2:
							dialog.dismiss();
							break;
						}
					}
				});
				dialog.show();
			}
		});

		jilu_list_sidrbar = (SideBar) findViewById(R.id.jilu_list_sidrbar);
		jilu_list_sidrbar.setTextView(jilu_list_dialog);

		// Built once from the full list; later searches do not change the SideBar letters.
		getZiMuArr(list);

		jilu_list_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// -1 means no row starts with that letter, so the list is left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					jilu_list_data_view.setSelection(position);
				}
			}
		});

		jilu_search_clear = (ClearEditText) findViewById(R.id.jilu_search_clear);
		jilu_search_clear.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 返回列表[old User] + User2 entities
	 * 
	 * @return
	 */
	private List<User> getData() {
		// Merges the two tables: User2 rows are converted to User and appended to the first
		// query's result.
		List<User> list = sq.selectAll();

		List<User2> list2 = sq.selectAll2();// 查询保存关系排盘用户
		if (list2.size() > 0) {
			for (User2 u2 : list2) {
				User user = new User(); // 将User2转换成 new User类;
				user.setUser(u2);
				list.add(user);// 合并
			}
		}
		for (User u : list) {
			// Users without stored pillars get them computed here, so every row has sizhu before
			// display.
			if (TextUtils.isEmpty(u.getSizhu())) {
				u.setSizhu(new PaiPanUtil(u, this, 0).bzStr);
			}
		}

		if (ppUser != null) {
			// Match is by name only. After remove, i-- keeps the element that slid into slot i
			// from being skipped: with [A,B,C] and B excluded, B is removed at i=1, i drops to 0,
			// the loop's i++ makes it 1 and C is checked.
			for (int i = 0; i < list.size(); i++) {
				User item = list.get(i);
				for (int j = 0; j < ppUser.size(); j++) {
					if (item.getName().equals(ppUser.get(j).getName())) {
						list.remove(i);
						i--;
						break;
					}
				}
			}
		}

		return list;
	}

	private List<User> filledData(List<User> date) {
		List<User> mSortList = new ArrayList<User>();

		for (int i = 0; i < date.size(); i++) {
			User user = date.get(i);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(user.getName());
			// First pinyin letter, uppercased: if getSelling returns "zhang", sortString is "Z";
			// anything outside A-Z becomes "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {

				user.setSortLetters(sortString.toUpperCase());
			} else {
				user.setSortLetters("#");
			}

			mSortList.add(user);
		}
		Log.v("jiLu", "添加字幕title 后 list size is " + mSortList.size());
		return mSortList;
	}

	/**
	 * 输入框的文字改变就会搜索联系人
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<User> filterDateList = new ArrayList<User>();

		// Empty text shows the full list itself, which the sort below reorders in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = list;
		} else {
			filterDateList.clear();
			for (User sortModel : list) {
				String name = sortModel.getName();
				// A row matches if the text occurs anywhere in the name or begins its pinyin; the
				// pinyin test is case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	/**
	 * 获取列表中的字幕 开头字母，设置给 SideBar
	 * 
	 * @param list
	 */
	private void getZiMuArr(List<User> list) {
		List<String> zm_list = new ArrayList<String>();
		int i = 0;
		for (i = 0; i < list.size(); i++) {
			String zm = list.get(i).getSortLetters();
			// Keeps each letter once, in the order first seen in the list.
			if (!zm_list.contains(zm)) {
				zm_list.add(zm);
			}
		}
		final String[] ss;
		// An empty list still gives the SideBar one entry, "#".
		if (zm_list.size() <= 0) {
			String[] arr = { "#" };
			ss = arr;
		} else {
			String[] arr = new String[zm_list.size()];
			for (i = 0; i < zm_list.size(); i++) {
				arr[i] = zm_list.get(i);
				Log.i("jiLu", "zm_list.size is " + zm_list.size() + ",开头字幕：" + zm_list.get(i));
			}
			ss = arr;
			// 如 开头是 #Aa Bb Cc Dd Ee Ff Gg Uu..
		}

		// 开线程 初始化 SideBar
		new Thread() {
			public void run() {
				jilu_list_sidrbar.setArr(ss);
				jilu_list_sidrbar.postInvalidate();
			}
		}.start();
	}

	/**
	 * 初始化user 列表，根据a-z排序 来初始化 SideBar arr[]
	 */
	private void defaultList() {
		if (list == null) {
			list = new ArrayList<User>();
		} else {
			// Clears before refilling so a second call does not duplicate rows.
			if (list.size() > 0) {
				list.clear();
			}
		}
		list.addAll(filledData(getData()));
		Collections.sort(list, pinyinComparator);// 根据a-z进行排序源数据
	}

	/**
	 * 开始排盘
	 * 
	 * @param user
	 * @return
	 */
	private PaiPan startPaiPan(User user) {
		// Called from doInBackground, so the chart is computed off the UI thread.
		PaiPanUtil pp = new PaiPanUtil(user, AddUserForJiLuActivity.this);
		return pp.getPaiPanData();
	}

	private void startProgressDialog(String progressTitle) {
		// The message is only set when the dialog is created; stopProgressDialog nulls it so the
		// next call builds a new one.
		if (progress == null) {
			progress = new ProgressDialog(this, R.style.MyProgressDialog);
			progress.setCanceledOnTouchOutside(false);
			progress.setMessage(progressTitle);
		}
		progress.show();
	}

	private void stopProgressDialog() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	/**
	 * 排盘
	 * 
	 *
	 */
	private class GetPaiPanAndShow extends AsyncTask<User, Void, PaiPan> {

		@Override
		protected void onPreExecute() {
			startProgressDialog("正在排盘，请稍后....");
		}

		@Override
		protected PaiPan doInBackground(User... params) {
			PaiPan pp = startPaiPan(params[0]);
			return pp;
		}

		@Override
		protected void onPostExecute(final PaiPan result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so this Handler posts there; the dialog is
			// dismissed and the result handed over 500 ms later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					stopProgressDialog();
					BzHeHunActivity.setHeHunData(result);
					finish();
				}
			}, 500);
		}
	}

}
