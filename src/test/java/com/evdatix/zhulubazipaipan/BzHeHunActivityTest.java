/*
 * Tests comparing charts (合婚), opened from a chart's popup menu, against a backend server holding
 * two people. The first test adds one person from the records and a new one entered by four
 * pillars through the reverse lookup. It then checks that the new one is stored on the server,
 * that the layout fits the screen, that a swipe deletes a row, and which people the records list
 * offers afterwards. The second test adds a new person with saving switched off and checks that
 * they are compared but not stored. Popup content is reached through the application's latest
 * popup window.
 */
package com.evdatix.zhulubazipaipan;

import static com.evdatix.zhulubazipaipan.RecordsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdatix.backend.BackendServer;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Comparing charts: the chart's menu → compare; one person from the records, one new. */
@RunWith(RobolectricTestRunner.class)
public class BzHeHunActivityTest {
	/**
	 * Started in setUp and stopped in tearDown for each test.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		String account = server.addAccount(PHONE);
		// A man born in 1990 and a woman born in 1985; the records list decides which row each
		// lands on.
		server.addSubUser(account, person("张三", 1, "1990-03-04 10:20:00", ""));
		server.addSubUser(account, person("李四", 0, "1985-07-08 06:00:00", ""));
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		reset();
	}

	@Test
	public void compareWithOneFromTheRecordsAndOneNew() throws Exception {
		MainActivity main = logIn(server);
		ListView records = records(main);
		// Row 1 is the person the compare screen opens with, whose year reads 1990.
		records.performItemClick(records.getChildAt(1), 1, 1);
		final Activity chart = next(main);
		waitFor("the chart", new Callable<Boolean>() {
			public Boolean call() {
				// The chart's menu button gets its listener only once the chart is ready, so it is
				// tapped only after that.
				return chart.findViewById(R.id.xtmp_title_rbt).hasOnClickListeners();
			}
		});
		chart.findViewById(R.id.xtmp_title_rbt).performClick();
		popupView(R.id.xp_popup_two).performClick();
		final Activity compare = next(chart);
		assertEquals("1990", ((TextView) compare.findViewById(R.id.item_hehun_nian)).getText().toString());
		final ListView list = (ListView) compare.findViewById(R.id.bz_hehun_listview);

		// from the records: everyone but the charted person
		compare.findViewById(R.id.hehun_add_bt).performClick();
		popupView(R.id.add_hehun_old_bt).performClick();
		final Activity jilu = next(compare);
		ListView people = (ListView) jilu.findViewById(R.id.jilu_list_data_view);
		assertEquals(Arrays.asList("李四"), names(people));
		idle(100);
		people.performItemClick(people.getChildAt(0), 0, 0);
		// The dialog's first button confirms adding the chosen person.
		dialogButton(R.id.dialog_button1);
		waitFor("李四 compared", new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the new row and the records screen closing, since either alone
				// could come first.
				return list.getAdapter().getCount() == 1 && jilu.isFinishing();
			}
		});

		// a new person entered by four pillars, saved on the server as a new person
		compare.findViewById(R.id.hehun_add_bt).performClick();
		popupView(R.id.add_hehun_new_bt).performClick();
		final Activity edit = next(compare);
		// The title shows the edit form opened in add mode.
		assertEquals("新增用户", ((TextView) edit.findViewById(R.id.edit_user_title_t)).getText().toString());
		((EditText) edit.findViewById(R.id.user_edit_name)).setText("王五");
		edit.findViewById(R.id.user_edit_sizhu_bt).performClick();
		Activity lookup = next(edit);
		lookup.findViewById(R.id.bz_nitui_bt).performClick();
		final ListView dates = (ListView) lookup.findViewById(R.id.nitui_list);
		waitFor("the dates", new Callable<Boolean>() {
			public Boolean call() {
				return dates.getAdapter().getCount() > 0;
			}
		});
		idle(100);
		// The first date the lookup finds for its starting pillars; the server later stores it
		// with a 1940 solarTime.
		dates.performItemClick(dates.getChildAt(0), 0, 0);
		idle(100);
		edit.findViewById(R.id.user_edit_add_bt).performClick();
		waitFor("王五 compared", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2 && edit.isFinishing();
			}
		});
		JsonObject added = stored(server, "王五");
		assertNotNull(added);
		assertEquals(1940, Integer.parseInt(added.get("solarTime").getAsString().substring(0, 4)));
		// the rows and the button lie within the screen
		View button = compare.findViewById(R.id.hehun_add_bt);
		int[] at = new int[2];
		button.getLocationOnScreen(at);
		// The list has been laid out with a height, and the button's bottom edge, at its on-screen
		// y plus its height, is no lower than the window's height.
		assertTrue(list.getHeight() > 0 && at[1] + button.getHeight() <= compare.getWindow().getDecorView().getHeight());

		// swipe to delete one
		swipeMenu(list, 1, "删除");
		dialogButton(R.id.dialog_button1);
		// The swipe menu's 删除 and the confirming button remove the row at index 1.
		assertEquals(1, list.getAdapter().getCount());

		// 历史记录 again lists the new person
		compare.findViewById(R.id.hehun_add_bt).performClick();
		popupView(R.id.add_hehun_old_bt).performClick();
		// 李四, still in the comparison, is no longer offered; 王五, just removed, is offered again.
		assertEquals(Arrays.asList("王五"), names((ListView) next(compare).findViewById(R.id.jilu_list_data_view)));
	}

	@Test
	public void aNewPersonWithSavingOffIsComparedButNotStored() throws Exception {
		MainActivity main = logIn(server);
		ListView records = records(main);
		// Row 0 this time; the rest follows the first test's route to a new person.
		records.performItemClick(records.getChildAt(0), 0, 0);
		final Activity chart = next(main);
		waitFor("the chart", () -> chart.findViewById(R.id.xtmp_title_rbt).hasOnClickListeners());
		chart.findViewById(R.id.xtmp_title_rbt).performClick();
		popupView(R.id.xp_popup_two).performClick();
		final Activity compare = next(chart);
		final ListView list = (ListView) compare.findViewById(R.id.bz_hehun_listview);
		compare.findViewById(R.id.hehun_add_bt).performClick();
		popupView(R.id.add_hehun_new_bt).performClick();
		final Activity edit = next(compare);
		((EditText) edit.findViewById(R.id.user_edit_name)).setText("王五");
		edit.findViewById(R.id.user_edit_lunar_bt).performClick();
		// tv_select accepts the lunar picker dialog as it opens.
		dialogButton(R.id.tv_select);
		((ToggleButton) edit.findViewById(R.id.user_edit_save_bt)).setChecked(false);
		edit.findViewById(R.id.user_edit_add_bt).performClick();
		waitFor("王五 compared", () -> list.getAdapter().getCount() == 1 && edit.isFinishing());
		assertNull(stored(server, "王五"));
	}

	/**
	 * The view with this id in the content of the popup window shown last.
	 */
	private static android.view.View popupView(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}
}
