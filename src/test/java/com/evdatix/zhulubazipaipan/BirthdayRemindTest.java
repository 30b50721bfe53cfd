/*
 * Tests birthday reminders reached from Main's settings tab: adding people, widening the reminder
 * window, setting a lunar reminder from a chart, and cancelling. Each test stores a logged-in
 * account in shared preferences instead of using the log-in screen, adds people with addPerson,
 * and then opens Main, which fetches them from the account. The overview screen has two lists:
 * birth_notify_list2 holds everyone with a reminder, and birth_notify_list1 holds those inside the
 * window (提醒中). Results are checked on screen and in the server's stored JSON. The package-visible
 * helpers main, chart, next, addPerson and passing are also used from other tests.
 */
package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.backend.BackendServer;
import com.evdatix.bean.Lunar;
import com.evdatix.utils.CalendarUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.view.MyDialog;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Birthday reminders, from the settings tab of the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BirthdayRemindTest {
	/**
	 * Started in logIn and stopped in stop for each test.
	 */
	private BackendServer server;
	/**
	 * The id returned by addAccount; every person goes under it, and it is stored as the logged-in
	 * user.
	 */
	private String account;

	@Before
	public void logIn() throws Exception {
		server = BackendServer.start();
		account = server.addAccount("13900000009");
		// Writes the logged-in state directly, so Main opens as this account without the code
		// exchange that ChartSteps.logIn goes through.
		SharePreferenceUtils.storeUserMsgForLoginSuccess(RuntimeEnvironment.getApplication(), true, "13900000009", account);
	}

	@After
	public void stop() throws Exception {
		server.stop();
		// Set back by hand: ChartSteps.reset skips primitive statics, so this boolean would
		// otherwise carry into the next test.
		MainActivity.hasBirthdayMsg = false;
		ChartSteps.reset();
	}

	/** A solar birthday 5 days away shows under 提醒中 once the window is a week, not while it is the day itself. */
	@Test
	public void solarBirthdayInWindow() throws Exception {
		Calendar bd = Calendar.getInstance();
		bd.add(Calendar.DATE, 5);
		// Five days ahead and 28 years back, so the birthday's month and day fall five days from
		// today.
		bd.add(Calendar.YEAR, -28);
		addPerson(server, account, "周五日", bd);
		Activity overview = overview();
		// Clicks the add button and follows the screen it starts.
		Activity add = next(overview, R.id.birth_notify_add_bt);
		tick(add, "周五日");
		add.findViewById(R.id.add_birthday_title_rbt).performClick();
		passing("the reminder saved", () -> add.isFinishing());
		AppTesting.waitFor("the list reloaded", () -> names(overview, R.id.birth_notify_list2).contains("周五日"));
		// Five days out is outside the starting window, so the person appears only in the list of
		// everyone with a reminder.
		assertFalse(names(overview, R.id.birth_notify_list1).contains("周五日"));

		Activity set = next(overview, R.id.birthday_title_rbt);
		set.findViewById(R.id.check_week_bt).performClick();
		set.findViewById(R.id.set_birthday_title_rb).performClick();
		// Checks both the type and isShowing, so a dialog left over from earlier cannot satisfy
		// the wait.
		AppTesting.waitFor("the answer", () -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
		AppTesting.waitFor("提醒中", () -> names(overview, R.id.birth_notify_list1).contains("周五日"));
		// The week option is stored on the account as 7 days.
		assertEquals(7, server.stored().getAsJsonArray("accounts").get(0).getAsJsonObject().get("birthdayRemindDays").getAsInt());

		// 下次启动时扫描到，设置页的生日提醒上出现红点
		assertEquals(View.VISIBLE, settings().findViewById(R.id.fave_birthday_new_v).getVisibility());
	}

	/** A lunar reminder set from the chart: a lunar birthday 5 days away shows under 提醒中 once the window is a week, not while it is the day itself. */
	@Test
	public void lunarBirthdayInWindow() throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 5);
		// The lunar date of the day five days ahead, whose month and day the person must share.
		Lunar bd = CalendarUtil.solarToLunarClass(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
		// 往前找一个有这个农历月日（闰月）的年份
		String solar = null;
		// Starts 20 lunar years back and steps down one year at a time until a year yields a
		// matching solar date; there is no lower bound.
		for (int year = bd.getLunarYear() - 20; solar == null; year--) {
			try {
				bd.setLunarYear(year);
				// A year that lacks the month makes lunarToSolar throw, and the empty catch keeps
				// solar null so the loop goes on.
				solar = CalendarUtil.lunarToSolar(bd, bd.isLeapMonth());
				// A year whose result converts back to another lunar day is rejected as well.
				if (CalendarUtil.solarToLunarClass(solar.replace("-", "")).getLunarDay() != bd.getLunarDay()) {
					solar = null;
				}
			} catch (IllegalArgumentException e) {
			}
		}
		addPerson(server, account, "孙农历", new SimpleDateFormat("yyyy-MM-dd").parse(solar));
		Activity chart = chart(main(server));
		chart.findViewById(R.id.xtmp_title_rbt).performClick();
		// The chart menu's fourth popup item opens the personal screen, where the toggle and the
		// lunar radio set a lunar reminder before saving.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xp_popup_four).performClick();
		Activity personal = ChartSteps.next(chart);
		personal.findViewById(R.id.personal_toggle_bt).performClick();
		personal.findViewById(R.id.personal_lunar_radio_bt).performClick();
		personal.findViewById(R.id.personal_set_title_rbt).performClick();
		passing("the reminder saved", () -> personal.isFinishing());
		// The only person on the account now has hasBirthdayRemind set to true on the server.
		assertEquals("{孙农历=true}", reminders().toString());

		Activity overview = next(settings(), R.id.birthday_fave_time_bt);
		assertEquals("[孙农历]", names(overview, R.id.birth_notify_list2).toString());
		// Under the starting window the lunar birthday five days out is not yet in 提醒中.
		assertEquals("[]", names(overview, R.id.birth_notify_list1).toString());
		Activity set = next(overview, R.id.birthday_title_rbt);
		set.findViewById(R.id.check_week_bt).performClick();
		set.findViewById(R.id.set_birthday_title_rb).performClick();
		AppTesting.waitFor("the answer", () -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
		AppTesting.waitFor("提醒中", () -> names(overview, R.id.birth_notify_list1).contains("孙农历"));
	}

	/** Several people get a reminder; cancelling one from the second list takes them out of both lists. */
	@Test
	public void addSeveralAndCancelOne() throws Exception {
		Calendar today = Calendar.getInstance();
		today.add(Calendar.YEAR, -30);
		// Born 30 years ago today, so the birthday falls inside even the starting window.
		addPerson(server, account, "王今天", today);
		Calendar later = (Calendar) today.clone();
		// 100 days after that, outside both the starting window and a week.
		later.add(Calendar.DATE, 100);
		addPerson(server, account, "赵百日", later);
		// 生于农历二月三十
		Lunar lunar = new Lunar();
		lunar.setLunarYear(1990);
		// From 1990, steps forward to the first lunar year whose second month has 30 days, so that
		// 二月三十 exists; month and day are set after the loop because getMonthDays takes the month
		// directly.
		while (CalendarUtil.getMonthDays(lunar.getLunarYear(), 2) < 30) {
			lunar.setLunarYear(lunar.getLunarYear() + 1);
		}
		lunar.setLunarMonth(2);
		lunar.setLunarDay(30);
		addPerson(server, account, "李三十", new SimpleDateFormat("yyyy-MM-dd").parse(CalendarUtil.lunarToSolar(lunar, false)));
		Activity overview = overview();
		Activity add = next(overview, R.id.birth_notify_add_bt);
		tick(add, "王今天");
		tick(add, "李三十");
		tick(add, "赵百日");
		// The add list shows the lunar date, and for this person it reads 二月三十.
		assertTrue(lunarText(add, R.id.add_birthday_list, "李三十").contains("二月三十"));
		add.findViewById(R.id.add_birthday_title_rbt).performClick();
		passing("the reminders saved", () -> add.isFinishing());
		AppTesting.waitFor("the list reloaded", () -> names(overview, R.id.birth_notify_list2).size() == 3);
		// Only the person born today is inside the starting window.
		assertEquals("[王今天]", names(overview, R.id.birth_notify_list1).toString());
		// A TreeMap orders the names, so the string is the same on every run.
		assertEquals("{李三十=true, 王今天=true, 赵百日=true}", reminders().toString());
		assertTrue(lunarText(overview, R.id.birth_notify_list2, "李三十").contains("二月三十"));

		ListView set = (ListView) overview.findViewById(R.id.birth_notify_list2);
		int row = names(overview, R.id.birth_notify_list2).indexOf("王今天");
		// Calls the long-click listener directly, with the row index as both position and id; the
		// dialog's first button confirms the cancel.
		set.getOnItemLongClickListener().onItemLongClick(set, set.getChildAt(row), row, row);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
		AppTesting.waitFor("the cancel", () -> names(overview, R.id.birth_notify_list2).size() == 2);
		// Cancelling the one person in 提醒中 empties that list and shows its empty marker.
		assertEquals("[]", names(overview, R.id.birth_notify_list1).toString());
		assertEquals(View.VISIBLE, overview.findViewById(R.id.birth_notify_null).getVisibility());
		// The person stays on the account; only their flag goes false.
		assertEquals("{李三十=true, 王今天=false, 赵百日=true}", reminders().toString());
	}

	/** A search redraws the list with its boxes reset; ticking the person again and unticking them leaves no one to add. */
	@Test
	public void untickedAfterASearchGetsNoReminder() throws Exception {
		Calendar bd = Calendar.getInstance();
		bd.add(Calendar.YEAR, -28);
		addPerson(server, account, "周五日", bd);
		Activity add = next(overview(), R.id.birth_notify_add_bt);
		tick(add, "周五日");
		((EditText) add.findViewById(R.id.add_birthday_search_edit)).setText("周");
		ChartSteps.idle(100);
		tick(add, "周五日");
		// The second tick after the search unticks the box, so nobody is selected and saving shows
		// the toast instead.
		tick(add, "周五日");
		add.findViewById(R.id.add_birthday_title_rbt).performClick();
		assertEquals("请选择要添加生日提醒的用户！", ShadowToast.getTextOfLatestToast());
	}

	/** A person on the account, as the add form sends one: born at 08:30 on this solar date in 北京. */
	static void addPerson(BackendServer server, String account, String name, Calendar solar) {
		// Delegates to the Date form.
		addPerson(server, account, name, solar.getTime());
	}

	/**
	 * Builds the map with the capitalized keys the add form sends, unlike ChartSteps.person's
	 * camel case; the time is always 08:30:00.
	 */
	static void addPerson(BackendServer server, String account, String name, Date solar) {
		String time = new SimpleDateFormat("yyyy-MM-dd").format(solar) + " 08:30:00";
		Lunar lunar = CalendarUtil.solarToLunarClass(new SimpleDateFormat("yyyyMMdd").format(solar));
		lunar.setLunarHour(8);
		lunar.setLunarMinute(30);
		Map<String, String> p = new HashMap<String, String>();
		p.put("Name", name);
		p.put("Sex", "1");
		p.put("BirthDay", time);
		p.put("SolarTime", time);
		p.put("SunTime", time);
		// 闰 is removed from LunarTime; leap status goes separately in IsLeapMonth, and LeapMonth
		// holds the month number, or 0 when the month is not a leap month.
		p.put("LunarTime", lunar.getLunarTime().replace("闰", ""));
		p.put("IsLeapMonth", lunar.isLeapMonth() ? "true" : "false");
		p.put("LeapMonth", lunar.isLeapMonth() ? lunar.getLunarMonth() + "" : "0");
		p.put("Location", "北京市 东城区");
		server.addSubUser(account, p);
	}

	/** Main as the app opens it once logged in (its people come from the account) → settings tab → 生日提醒. */
	private Activity overview() throws Exception {
		return next(settings(), R.id.birthday_fave_time_bt);
	}

	private Activity settings() throws Exception {
		// Opens Main, switches to the settings tab, and waits until the birthday button has been
		// inflated.
		MainActivity main = main(server);
		main.findViewById(R.id.bottom_mine_bt).performClick();
		AppTesting.waitFor("the settings tab", () -> main.findViewById(R.id.birthday_fave_time_bt) != null);
		return main;
	}

	/** Waits as ChartSteps.waitFor does, letting the clock run too (the screens close after 300 ms). */
	static void passing(String what, Callable<Boolean> condition) throws Exception {
		// Each poll first advances the main looper by 20 ms, so delayed closes can happen while
		// waiting.
		AppTesting.waitFor(what, () -> {
			ChartSteps.idle(20);
			return condition.call();
		});
	}

	/** Main as the app opens it once logged in, its people fetched from the account. */
	static MainActivity main(BackendServer server) throws Exception {
		// setup() takes the activity through create, start and resume.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Reads the first account only, since these tests create just one.
		final int people = server.stored().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("subUsers").size();
		// Waits until the local database holds as many people as the server and a fragment is
		// attached.
		AppTesting.waitFor("the account's people", () -> new SqlitDataUtil(main).selectAll().size() == people
				&& !main.getSupportFragmentManager().getFragments().isEmpty());
		return main;
	}

	/** Records tab → the first person → their chart, once drawn. */
	static Activity chart(MainActivity main) throws Exception {
		// Switches to the records tab and waits until it has inflated at least one row before
		// tapping row 0.
		main.findViewById(R.id.bottom_userlist_bt).performClick();
		AppTesting.waitFor("the records", () -> main.findViewById(R.id.user_list_data_view) != null
				&& ((ListView) main.findViewById(R.id.user_list_data_view)).getChildCount() > 0);
		ListView records = (ListView) main.findViewById(R.id.user_list_data_view);
		records.performItemClick(records.getChildAt(0), 0, 0);
		return ChartSteps.chart(main);
	}

	/**
	 * Clicks the control and follows the screen it starts.
	 */
	static Activity next(Activity from, int control) throws Exception {
		from.findViewById(control).performClick();
		return ChartSteps.next(from);
	}

	/** Ticks the person's box in the list of AddBitrhdayNotActivity once the list has loaded. */
	private static void tick(Activity add, String name) throws Exception {
		// Waits for the name, then clicks the checkbox of its laid-out row, found by child index.
		AppTesting.waitFor(name + " in the list", () -> names(add, R.id.add_birthday_list).contains(name));
		ListView list = (ListView) add.findViewById(R.id.add_birthday_list);
		list.getChildAt(names(add, R.id.add_birthday_list).indexOf(name)).findViewById(R.id.item_brithday_checkbox).performClick();
	}

	/** The names the list shows, in order. */
	private static List<String> names(Activity a, int list) {
		// Reads only laid-out children, not the whole adapter, so the order matches getChildAt
		// indexes.
		ListView lv = (ListView) a.findViewById(list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			out.add(((TextView) lv.getChildAt(i).findViewById(R.id.item_brithday_name)).getText().toString());
		}
		return out;
	}

	/** The lunar date the list shows for the person. */
	private static String lunarText(Activity a, int list, String name) {
		// Finds the row by the name's index among the laid-out children and reads its lunar text.
		View row = ((ListView) a.findViewById(list)).getChildAt(names(a, list).indexOf(name));
		return ((TextView) row.findViewById(R.id.item_brithday_lunar)).getText().toString();
	}

	/** name → hasBirthdayRemind, as the stand-in holds them. */
	private Map<String, Boolean> reminders() {
		// Reads hasBirthdayRemind for every person under the first account of the server's stored
		// JSON.
		Map<String, Boolean> out = new TreeMap<String, Boolean>();
		for (JsonElement e : server.stored().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("subUsers")) {
			out.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject().get("hasBirthdayRemind").getAsBoolean());
		}
		return out;
	}
}
