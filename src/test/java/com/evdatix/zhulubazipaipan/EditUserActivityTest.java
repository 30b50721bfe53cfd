/*
 * Drives the person-edit form end to end against a BackendServer started for each test, holding
 * one account with one person, 张三. Each test logs in with RecordsSteps, opens the form from the
 * records list's swipe menu or from the chart's title-bar popup, and changes fields through real
 * clicks, pickers and dialogs. It then reads the saved person back from the server's JSON with
 * stored. The records helpers follow started activities with next, so a call to next belongs right
 * after the click that starts the screen, and tearDown stops the server and calls reset after
 * every test.
 */
package com.evdatix.zhulubazipaipan;

import static com.evdatix.zhulubazipaipan.ChartSteps.turn;
import static com.evdatix.zhulubazipaipan.RecordsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.backend.BackendServer;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a person from the records or the chart, deleting from the chart; the place search of the edit form. */
@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// A fresh server per test keeps names saved or deleted by one test out of the next; the
		// single person added here sits at position 0 of the records list.
		server = BackendServer.start();
		String account = server.addAccount(PHONE);
		server.addSubUser(account, person("张三", 1, "1990-03-04 10:20:00", ""));
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		reset();
	}

	/** Records → swipe → 编辑. */
	private Activity editor() throws Exception {
		// Position 0 is the only person on the account, so the 编辑 swipe item opens the form for
		// 张三; next returns the activity that the main screen started.
		MainActivity main = logIn(server);
		ListView list = records(main);
		swipeMenu(list, 0, "编辑");
		return next(main);
	}

	@Test
	public void editedPersonIsSavedOnTheServer() throws Exception {
		Activity edit = editor();
		assertEquals("编辑用户", ((TextView) edit.findViewById(R.id.edit_user_title_t)).getText().toString());
		((EditText) edit.findViewById(R.id.user_edit_name)).setText("张三丰");
		edit.findViewById(R.id.edit_sex_woman_bt).performClick();
		// a lunar date, then four pillars: the lunar date saved is that of the pillars' date
		edit.findViewById(R.id.user_edit_lunar_bt).performClick();
		// Confirms the lunar dialog as it opens; the four-pillar lookup below then overwrites the
		// date, which is why the saved dates are those of the lookup.
		dialogButton(R.id.tv_select);
		edit.findViewById(R.id.user_edit_sizhu_bt).performClick();
		Activity lookup = next(edit);
		// The reverse lookup fills its list of candidate dates asynchronously, hence the wait; the
		// idle lets the list lay out so getChildAt(0) is not null.
		lookup.findViewById(R.id.bz_nitui_bt).performClick();
		final ListView dates = (ListView) lookup.findViewById(R.id.nitui_list);
		waitFor("the dates", () -> dates.getAdapter().getCount() > 0);
		idle(100);
		// Taking the first candidate writes its date back into the form, giving the saved solar
		// date and the lunar date asserted below.
		dates.performItemClick(dates.getChildAt(0), 0, 0);
		idle(100);
		edit.findViewById(R.id.user_edit_add_bt).performClick();
		waitForToast("编辑成功！");
		JsonObject saved = stored(server, "张三丰");
		// Choosing the woman button stores sex as 0 on the server.
		assertEquals(0, saved.get("sex").getAsInt());
		assertEquals("1940-12-25 00:00:00", saved.get("solarTime").getAsString());
		assertEquals("1940-11-27 00:00:00", saved.get("lunarTime").getAsString());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void editFromTheChartRechartsAndDeletes() throws Exception {
		MainActivity main = logIn(server);
		ListView list = records(main);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final Activity chart = next(main);
		// The chart is ready once its title-bar right button has a listener; clicking it earlier
		// would open no menu.
		waitFor("the chart", new Callable<Boolean>() {
			public Boolean call() {
				return chart.findViewById(R.id.xtmp_title_rbt).hasOnClickListeners();
			}
		});
		Activity edit = chartMenuEdit(chart);
		assertEquals("修改用户", ((TextView) edit.findViewById(R.id.edit_user_title_t)).getText().toString());
		// 2020 闰四月初十 07:30, then edited again by name: saved in the leap month both times
		edit.findViewById(R.id.user_edit_lunar_bt).performClick();
		// Pickers are turned by index: the year list starts at 1901, so 2020 - 1901 = 119 selects
		// 2020; in a year with 闰四月 the month list holds it after 四月, at index 4, and day index 9
		// is 初十.
		turn(R.id.year_pv, 2020 - 1901);
		turn(R.id.month_pv, 4);
		turn(R.id.day_pv, 9);
		turn(R.id.hour_pv, 7);
		turn(R.id.minute_pv, 30);
		dialogButton(R.id.tv_select);
		edit.findViewById(R.id.user_edit_add_bt).performClick();
		waitFor("saved", () -> edit.isFinishing());
		// The leap month is saved as its own flag, isLeapMonth, apart from the lunar date string.
		assertTrue(stored(server, "张三").get("isLeapMonth").getAsBoolean());
		Activity renamed = chartMenuEdit(chart);
		((EditText) renamed.findViewById(R.id.user_edit_name)).setText("张三丰");
		renamed.findViewById(R.id.user_edit_add_bt).performClick();
		// A rename alone must keep the stored leap flag; the wait also needs the chart's static
		// paipan data to carry the new name, showing the chart was redrawn from the edited person.
		waitFor("saved and charted again", new Callable<Boolean>() {
			public Boolean call() {
				return stored(server, "张三丰") != null && XiPanActivity.getPaiPanData().getUser().getName().equals("张三丰");
			}
		});
		assertTrue(stored(server, "张三丰").get("isLeapMonth").getAsBoolean());

		Activity again = chartMenuEdit(chart);
		// Opened from the chart, the form's title-bar right button deletes the person, and
		// dialog_button1 confirms.
		again.findViewById(R.id.user_edit_title_rbt).performClick();
		dialogButton(R.id.dialog_button1);
		waitForToast("删除成功！");
		assertNull(stored(server, "张三丰"));
		assertTrue(again.isFinishing());
	}

	private static Activity chartMenuEdit(Activity chart) throws Exception {
		// The title-bar button opens a PopupWindow; the application shadow hands back the latest
		// one, whose xp_popup_three item starts the edit form from the chart.
		chart.findViewById(R.id.xtmp_title_rbt).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.xp_popup_three).performClick();
		return next(chart);
	}

	@Test
	public void placeSearchFindsADistrict() throws Exception {
		Activity edit = editor();
		edit.findViewById(R.id.user_edit_address_bt).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_input).performClick();
		final Activity search = next(edit);

		// An empty query only shows a toast and starts no search.
		search.findViewById(R.id.input_search_bt).performClick();
		waitForToast("搜索内容不能为空！");

		ListView results = (ListView) search.findViewById(R.id.input_search_result_listview);
		// Counts are asserted right after each click, so searching is synchronous: 东城 finds one
		// district, 火星 none with the empty view shown, and 东城 again proves a later hit hides that
		// view once more.
		for (String place : new String[] { "东城", "火星", "东城" }) {
			((EditText) search.findViewById(R.id.input_edittext)).setText(place);
			search.findViewById(R.id.input_search_bt).performClick();
			// The place is the assertion message, so a failure names the search that broke.
			assertEquals(place, place.equals("东城") ? 1 : 0, results.getAdapter().getCount());
			assertEquals(place.equals("火星"), search.findViewById(R.id.input_empty_search).isShown());
		}
		idle(100);
		results.performItemClick(results.getChildAt(0), 0, 0);
		// Choosing the result asks for confirmation; once confirmed the search screen finishes and
		// the form's address button shows province, city and district joined.
		dialogButton(R.id.dialog_button1);
		waitFor("the place on the edit form", new Callable<Boolean>() {
			public Boolean call() {
				return search.isFinishing();
			}
		});
		assertEquals("北京市北京市东城区", ((TextView) edit.findViewById(R.id.user_edit_address_bt)).getText().toString());
	}
}
