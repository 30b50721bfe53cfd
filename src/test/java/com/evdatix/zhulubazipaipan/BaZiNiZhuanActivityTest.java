/*
 * Tests the reverse lookup from four pillars to dates against a backend server holding one person.
 * Each test logs in, opens the first record's edit form through its swipe menu, and opens the
 * lookup from the form's 四柱 button. The first test chooses a 1940 date and checks that the form
 * receives it, then checks that an impossible month stem is refused with a toast. The second
 * checks that a search with no result leaves the earlier result list usable. All helpers come by
 * static import from RecordsSteps.
 */
package com.evdatix.zhulubazipaipan;

import static com.evdatix.zhulubazipaipan.RecordsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reverse lookup: the edit form's 四柱 tab opens it; a chosen date comes back to the form. */
@RunWith(RobolectricTestRunner.class)
public class BaZiNiZhuanActivityTest {
	/**
	 * Started fresh in setUp and stopped in tearDown, so no account or person outlives a test.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		// One account with one man (sex 1) born 1990-03-04 10:20; both tests open his edit form as
		// record 0.
		server.addSubUser(server.addAccount(PHONE), person("张三", 1, "1990-03-04 10:20:00", ""));
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		// Runs after the server stops, clearing static state the activities keep in this JVM so
		// the next test starts clean.
		reset();
	}

	@Test
	public void pillarsGiveTheirDatesAndAnImpossiblePairIsRefused() throws Exception {
		MainActivity main = logIn(server);
		swipeMenu(records(main), 0, "编辑");
		Activity edit = next(main);
		edit.findViewById(R.id.user_edit_sizhu_bt).performClick();
		final Activity lookup = next(edit);
		// The cells the lookup opens with, read by pillars() in year, month, day and hour order.
		assertEquals("庚辰戊子壬寅庚子", pillars(lookup));

		lookup.findViewById(R.id.bz_nitui_bt).performClick();
		final ListView results = (ListView) lookup.findViewById(R.id.nitui_list);
		// The list is polled until it has a row rather than read right after the click.
		waitFor("the dates", new Callable<Boolean>() {
			public Boolean call() {
				return results.getAdapter().getCount() > 0;
			}
		});
		List<String> dates = new ArrayList<String>();
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			// getView with no convertView builds a fresh row for each adapter position, so rows
			// that are not laid out are read as well.
			dates.add(((TextView) results.getAdapter().getView(i, null, results).findViewById(R.id.item_nitui_solar)).getText().toString());
		}
		int i = 0;
		while (i < dates.size() && !dates.get(i).startsWith("1940-12-25")) i++;
		assertTrue("1940-12-25 in " + dates, i < dates.size());
		idle(100);
		// getChildAt(i) needs that row to be among the laid-out children; idle lets the list lay
		// out first.
		results.performItemClick(results.getChildAt(i), i, i);
		idle(100);
		assertTrue(lookup.isFinishing());
		// The chosen pillars come back to the form's time line, spaced and prefixed with 四柱:.
		assertEquals("四柱:庚辰 戊子 壬寅 庚子", ((TextView) edit.findViewById(R.id.user_edit_solar_time)).getText().toString());

		// 庚 years have no 甲子 month
		edit.findViewById(R.id.user_edit_sizhu_bt).performClick();
		Activity again = next(edit);
		again.findViewById(R.id.yuegan_bt).performClick();
		ListView stems = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.ganzhi_listview);
		idle(100);
		// Row 0 of the month-stem popup turns the month pillar into 甲子, as the next assertion
		// shows.
		stems.performItemClick(stems.getChildAt(0), 0, 0);
		assertEquals("庚辰甲子壬寅庚子", pillars(again));
		again.findViewById(R.id.bz_nitui_bt).performClick();
		waitForToast("输入的八字不合法！");
	}

	/** A search without dates after one with dates leaves the earlier dates on screen, and one can still be chosen. */
	@Test
	public void aSearchWithoutDatesKeepsTheEarlierDates() throws Exception {
		MainActivity main = logIn(server);
		swipeMenu(records(main), 0, "编辑");
		Activity edit = next(main);
		edit.findViewById(R.id.user_edit_sizhu_bt).performClick();
		final Activity lookup = next(edit);
		lookup.findViewById(R.id.bz_nitui_bt).performClick();
		final ListView results = (ListView) lookup.findViewById(R.id.nitui_list);
		waitFor("the dates", new Callable<Boolean>() {
			public Boolean call() {
				return results.getAdapter().getCount() > 0;
			}
		});
		// 庚辰年戊子月 has no 甲申 day between 1900 and 2100
		pick(lookup, R.id.rigan_bt, 0);
		pick(lookup, R.id.rizhi_bt, 4);
		pick(lookup, R.id.shigan_bt, 0);
		// Row 0 of day stem, row 4 of day branch and row 0 of hour stem give day 甲申 and hour 甲子;
		// year and month stay 庚辰 and 戊子.
		assertEquals("庚辰戊子甲申甲子", pillars(lookup));
		lookup.findViewById(R.id.bz_nitui_bt).performClick();
		waitForToast("没有响应的结果，请检查您的八字");
		idle(100);
		// The first row of the earlier search is still clickable and still closes the lookup.
		results.performItemClick(results.getChildAt(0), 0, 0);
		idle(100);
		assertTrue(lookup.isFinishing());
	}

	/**
	 * Taps a pillar cell, then clicks the given row of the ganzhi list in the popup it opens; the
	 * idle lets the main looper run before the row is looked up by child index.
	 */
	private static void pick(Activity a, int cell, int row) throws Exception {
		a.findViewById(cell).performClick();
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.ganzhi_listview);
		idle(100);
		choices.performItemClick(choices.getChildAt(row), row, row);
	}

	/**
	 * Joins the eight cells' texts, e.g. 庚辰 + 戊子 + 壬寅 + 庚子 gives 庚辰戊子壬寅庚子.
	 */
	private static String pillars(Activity a) {
		String s = "";
		for (int id : new int[] { R.id.niangan_t, R.id.nianzhi_t, R.id.yuegan_t, R.id.yuezhi_t, R.id.rigan_t,
				R.id.rizhi_t, R.id.shigan_t, R.id.shizhi_t }) {
			s += ((TextView) a.findViewById(id)).getText();
		}
		return s;
	}
}
