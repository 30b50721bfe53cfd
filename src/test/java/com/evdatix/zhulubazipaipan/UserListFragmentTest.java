/*
 * Tests the records tab against a BackendServer started for each test. People and groups are put
 * on the server first, and then RecordsSteps.logIn and records bring up the list. Each check uses
 * waitFor until the adapter's names match, because filtering and server calls finish on later
 * looper turns. The tests cover sort order, the group tab, text search, the sex filter overlay, a
 * person kept only locally, starring, and deleting with and without a network. reset in tearDown
 * clears static fields that tests would otherwise share.
 */
package com.evdatix.zhulubazipaipan;

import static com.evdatix.zhulubazipaipan.RecordsSteps.*;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.api.API;
import com.evdatix.backend.BackendServer;
import com.evdatix.bean.FenZu;
import com.evdatix.bean.User2;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.SqlitDataUtil;

import java.util.Arrays;
import java.util.concurrent.Callable;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Records tab: pinyin order, group tab, search, filter overlay, star, delete online and offline. */
@RunWith(RobolectricTestRunner.class)
public class UserListFragmentTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		// Clears the static fields of Main and the related screens; otherwise this test's records
		// could show up in the next one.
		reset();
	}

	@Test
	public void sortedByPinyinFilteredByGroupTabSearchAndOverlay() throws Exception {
		String account = server.addAccount(PHONE);
		// The group is created before login, so its tab exists when Main loads its data.
		String family = addGroup(account, "家人");
		server.addSubUser(account, person("张三", 1, "1990-03-04 10:20:00", ""));
		server.addSubUser(account, person("李四", 0, "1985-07-08 06:00:00", family));
		server.addSubUser(account, person("王五", 1, "1978-11-12 23:30:00", ""));
		server.addSubUser(account, person("阿明", 0, "2001-01-02 12:00:00", ""));

		final MainActivity main = logIn(server);
		final ListView list = records(main);
		// The expected order follows the pinyin initials A, L, W, Z, not the order in which the
		// people were added.
		assertEquals(Arrays.asList("阿明", "李四", "王五", "张三"), names(list));

		// Only the person given the family group's guid stays listed under that tab.
		tab(main, "家人");
		waitFor("group 家人", new Callable<Boolean>() {
			public Boolean call() {
				return names(list).equals(Arrays.asList("李四"));
			}
		});

		// Back on the all tab, search narrows the list by text; clearing the search afterwards
		// restores the full list before the filter is tried.
		tab(main, "全部");
		((EditText) main.findViewById(R.id.search_edittext)).setText("王");
		waitFor("search 王", new Callable<Boolean>() {
			public Boolean call() {
				return names(list).equals(Arrays.asList("王五"));
			}
		});
		((EditText) main.findViewById(R.id.search_edittext)).setText("");
		main.findViewById(R.id.btn_filter).performClick();
		// the filter overlay is the last view added to Main's content
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		// The women's option keeps only the two people created with sex 0.
		byText(content.getChildAt(content.getChildCount() - 1), "女").performClick();
		waitFor("women only", new Callable<Boolean>() {
			public Boolean call() {
				return names(list).equals(Arrays.asList("阿明", "李四"));
			}
		});
	}

	@Test
	public void searchFindsAPersonKeptOnlyOnThePhone() throws Exception {
		// One server person gives records() a row to wait for.
		server.addSubUser(server.addAccount(PHONE), person("张三", 1, "1990-03-04 10:20:00", ""));
		final MainActivity main = logIn(server);
		final ListView list = records(main);
		// what the add form keeps when the upload fails and the user goes on
		User2 kept = new User2();
		kept.setName("赵六");
		kept.setSex(1);
		kept.setSolarTime("1995-06-15 09:00:00");
		kept.setSunTime("1995-06-15 09:00:00");
		kept.setLunarTime("");
		kept.setYear(1995);
		kept.setMonth(6);
		kept.setDay(15);
		kept.setHour(9);
		kept.setLoaction("北京市 北京市 东城区");
		kept.setJing(116.41);
		kept.setGroupGuid("00000000-0000-0000-0000-000000000000");
		// The person is written straight into SQLite, so the server never has it, and the search
		// must also cover local rows.
		new SqlitDataUtil(main).insertData2(kept);

		((EditText) main.findViewById(R.id.search_edittext)).setText("赵");
		waitFor("search 赵", new Callable<Boolean>() {
			public Boolean call() {
				return names(list).equals(Arrays.asList("赵六"));
			}
		});
	}

	@Test
	public void starAndUnstar() throws Exception {
		String account = server.addAccount(PHONE);
		server.addSubUser(account, person("阿明", 0, "2001-01-02 12:00:00", ""));
		server.addSubUser(account, person("张三", 1, "1990-03-04 10:20:00", ""));
		MainActivity main = logIn(server);
		final ListView list = records(main);

		// The second menu entry turns on check boxes, and set_top_bt then stars the checked
		// people.
		menu(main, R.id.menu_popup_two);
		check(list, "张三");
		main.findViewById(R.id.set_top_bt).performClick();
		waitFor("张三 starred", new Callable<Boolean>() {
			public Boolean call() {
				// Starring must reach the server, move the person to the top of the list, and
				// label the first row's catalog header with the starred heading.
				return stored(server, "张三").get("star").getAsBoolean()
						&& names(list).equals(Arrays.asList("张三", "阿明"))
						&& ((TextView) list.getChildAt(0).findViewById(R.id.catalog)).getText().toString().equals("星标置顶");
			}
		});

		// Checking the same person and pressing the same button again removes the star, and the
		// list returns to its plain order.
		check(list, "张三");
		main.findViewById(R.id.set_top_bt).performClick();
		waitFor("张三 unstarred", new Callable<Boolean>() {
			public Boolean call() {
				return !stored(server, "张三").get("star").getAsBoolean()
						&& names(list).equals(Arrays.asList("阿明", "张三"));
			}
		});
		// leaving 置顶 mode shows every group tab's label again
		main.findViewById(R.id.setop_cancle_bt).performClick();
		idle(100);
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.user_list_menu_title);
		// Each tab's label view must be visible again after leaving the mode.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			assertEquals(View.VISIBLE, tabs.getChildAt(i).findViewById(R.id.item_userlist_type).getVisibility());
		}
	}

	@Test
	public void deleteOnlineAndOffline() throws Exception {
		String account = server.addAccount(PHONE);
		server.addSubUser(account, person("阿明", 0, "2001-01-02 12:00:00", ""));
		server.addSubUser(account, person("李四", 0, "1985-07-08 06:00:00", ""));
		server.addSubUser(account, person("王五", 1, "1978-11-12 23:30:00", ""));
		server.addSubUser(account, person("张三", 1, "1990-03-04 10:20:00", ""));
		MainActivity main = logIn(server);
		final ListView list = records(main);

		// The swipe reveals the row's delete button, and the confirm dialog then sends the delete
		// to the server.
		swipeMenu(list, names(list).indexOf("张三"), "删除");
		dialogButton(R.id.dialog_button1);
		waitFor("张三 deleted", new Callable<Boolean>() {
			public Boolean call() {
				return stored(server, "张三") == null && names(list).equals(Arrays.asList("阿明", "李四", "王五"));
			}
		});

		// offline: several at once, only on the phone
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network, the third menu entry lets several people be checked and
		// set_top_bt deletes them. The deletion happens only locally, so the server still holds
		// the three people left after the online delete.
		menu(main, R.id.menu_popup_three);
		check(list, "阿明");
		check(list, "王五");
		main.findViewById(R.id.set_top_bt).performClick();
		dialogButton(R.id.dialog_button1);
		waitForToast("删除成功！");
		assertEquals(Arrays.asList("李四"), names(list));
		assertEquals(3, stored(server).size());
	}

	private void tab(MainActivity main, String name) throws Exception {
		AdapterView<?> tabs = (AdapterView<?>) main.findViewById(R.id.user_list_menu_title);
		for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
			if (((FenZu) tabs.getAdapter().getItem(i)).getName().equals(name)) {
				// The tab's child view at i is passed, with i used as both position and id.
				tabs.performItemClick(tabs.getChildAt(i), i, i);
				return;
			}
		}
		// A missing tab name fails the test instead of leaving the list unfiltered.
		throw new AssertionError("no tab " + name);
	}

	/** A group on the server, made with the app's own signed client before the app starts. */
	private String addGroup(String account, String name) throws Exception {
		// A one-element array lets the anonymous callback hand the id back to this method.
		final String[] id = new String[1];
		new ApiClientUtil().Put(API.PUT_ADD_FENZU + "userGuid=" + account + "&groupName=" + name, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				try {
					// The id is read from data.id in the reply. A parse failure is rethrown
					// unchecked, because onSuccess cannot throw checked exceptions.
					id[0] = new JSONObject(t.toString()).getJSONObject("data").getString("id");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// The callback only fires once the looper and background threads run, so waitFor polls
		// until the id is set.
		waitFor("group " + name, new Callable<Boolean>() {
			public Boolean call() {
				return id[0] != null;
			}
		});
		return id[0];
	}
}
