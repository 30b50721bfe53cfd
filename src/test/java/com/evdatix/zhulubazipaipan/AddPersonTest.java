/*
 * Drives the add-person form on the home tab through a solar date with a birthplace, a lunar date,
 * four pillars and a failed upload, and checks the chart screen it opens; it also checks the chart
 * of the current moment. Each person test logs in against a fresh BackendServer, fills the form
 * with ChartSteps helpers, taps add, waits until an activity start is queued and opens it as
 * XiPanActivity. Pillars are read from the chart's eight stem and branch views. What the server
 * stored is read back through saved().
 */
package com.evdatix.zhulubazipaipan;

import static com.evdatix.zhulubazipaipan.ChartSteps.chart;
import static com.evdatix.zhulubazipaipan.ChartSteps.tab;
import static com.evdatix.zhulubazipaipan.ChartSteps.turn;
import static com.evdatix.zhulubazipaipan.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdatix.backend.BackendServer;
import com.google.gson.JsonObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab with the chart's pages 0 and 1: a person entered there is saved and charted; the chart of now. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPersonTest {
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
		ChartSteps.reset();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Joins each pillar's stem and branch in year, month, day, hour order, one space between
	 * pillars, for example "己卯 丙子 戊午 丁巳".
	 */
	private static String pillars(XiPanActivity xp) {
		String s = "";
		int[][] ids = { { R.id.mp_tiangan_nian, R.id.mp_dizhi_nian }, { R.id.mp_tiangan_yue, R.id.mp_dizhi_yue },
				{ R.id.mp_tiangan_ri, R.id.mp_dizhi_ri }, { R.id.mp_tiangan_shi, R.id.mp_dizhi_shi } };
		for (int[] p : ids) s += (s.isEmpty() ? "" : " ") + text(xp, p[0]) + text(xp, p[1]);
		return s;
	}

	/**
	 * Reads the first sub-user of the first account in the server's stored data; the tests that
	 * call it add a single person, so that is the one just saved.
	 */
	private JsonObject saved() {
		return server.stored().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("subUsers").get(0).getAsJsonObject();
	}

	@Test
	public void solarBirthInUrumqi() throws Exception {
		MainActivity main = ChartSteps.logIn(server);
		((EditText) main.findViewById(R.id.add_user_name)).setText("阿依");
		main.findViewById(R.id.sex_woman_bt).performClick();
		// Tests that read saved() or expect an upload tap add_user_save_bt; the bone-weight test
		// leaves it alone.
		main.findViewById(R.id.add_user_save_bt).performClick();
		main.findViewById(R.id.add_user_solar_bt).performClick();
		// Wheel positions count from the first entry: the year range starts at 1901, so 2000 is
		// position 99; month and day 0 are January and the 1st, and hour 12 is 12:00.
		turn(R.id.year_pv, 2000 - 1901);
		turn(R.id.month_pv, 0);
		turn(R.id.day_pv, 0);
		turn(R.id.hour_pv, 12);
		turn(R.id.minute_pv, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
		main.findViewById(R.id.add_user_address_bt).performClick();
		View place = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		// 新疆 is the 31st province of the city data
		((com.evdatix.citypickerview.widget.wheel.WheelView) place.findViewById(R.id.id_province)).setCurrentItem(30);
		place.findViewById(R.id.tv_select).performClick();
		// 乌鲁木齐 lies at 87.6°E: its true solar time is 2 h 13 min behind Beijing time
		assertEquals("2000-01-01 09:47", text(main, R.id.add_user_sun_time));
		main.findViewById(R.id.user_add_bt).performClick();

		// Adding the person queues the chart activity, and the test waits for that start before
		// opening it.
		waitFor("the chart", () -> shadowOf(main).peekNextStartedActivity() != null);
		XiPanActivity xp = chart(main);
		Screens.shot(xp, "p7_solar_page1");
		// before 立春 the year is still 己卯; 乌鲁木齐's 09:47 is a 巳 hour
		assertEquals("己卯 丙子 戊午 丁巳", pillars(xp));
		tab(xp, R.id.tab_personel);
		Screens.shot(xp, "p7_solar_page0");
		assertEquals("五两九钱", text(xp, R.id.mp_chenggu_value));
		JsonObject p = saved();
		assertEquals("阿依", p.get("name").getAsString());
		// The stored solarTime is the clock time entered, 12:00, not the 09:47 true solar time
		// shown on the form.
		assertEquals("2000-01-01 12:00:00", p.get("solarTime").getAsString());
		assertEquals("新疆维吾尔自治区 乌鲁木齐市 天山区", p.get("location").getAsString());
	}

	@Test
	public void lunarBirthInALeapMonth() throws Exception {
		MainActivity main = ChartSteps.logIn(server);
		((EditText) main.findViewById(R.id.add_user_name)).setText("闰生");
		main.findViewById(R.id.add_user_save_bt).performClick();
		main.findViewById(R.id.add_user_lunar_bt).performClick();
		turn(R.id.year_pv, 2020 - 1901);
		// 2020 has a leap fourth month, listed right after the fourth
		turn(R.id.month_pv, 4);
		// Day position 9 is the 10th day, so the date is the tenth of the leap fourth month, shown
		// as 闰4-10.
		turn(R.id.day_pv, 9);
		turn(R.id.hour_pv, 8);
		turn(R.id.minute_pv, 30);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
		assertEquals("农历:2020-闰4-10 08:30", text(main, R.id.add_user_solar_time));
		main.findViewById(R.id.user_add_bt).performClick();

		waitFor("the chart", () -> shadowOf(main).peekNextStartedActivity() != null);
		XiPanActivity xp = chart(main);
		Screens.shot(xp, "p7_lunar_page1");
		assertEquals("庚子 辛巳 乙亥 庚辰", pillars(xp));
		tab(xp, R.id.tab_personel);
		Screens.shot(xp, "p7_lunar_page0");
		assertEquals("四两一钱", text(xp, R.id.mp_chenggu_value));
		JsonObject p = saved();
		assertEquals("闰生", p.get("name").getAsString());
		// lunarTime is stored without the 闰 mark, and the leap month travels in the separate
		// isLeapMonth flag.
		assertEquals("2020-4-10 08:30:00", p.get("lunarTime").getAsString());
		assertEquals(true, p.get("isLeapMonth").getAsBoolean());
	}

	@Test
	public void boneWeightOfTheEleventhDay() throws Exception {
		MainActivity main = ChartSteps.logIn(server);
		((EditText) main.findViewById(R.id.add_user_name)).setText("十一");
		main.findViewById(R.id.add_user_lunar_bt).performClick();
		turn(R.id.year_pv, 2021 - 1901);
		turn(R.id.month_pv, 0);
		turn(R.id.day_pv, 10);
		turn(R.id.hour_pv, 8);
		turn(R.id.minute_pv, 30);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
		main.findViewById(R.id.user_add_bt).performClick();

		waitFor("the chart", () -> shadowOf(main).peekNextStartedActivity() != null);
		XiPanActivity xp = chart(main);
		// Seven, six, nine and nine make 31 钱, shown as 三两一钱 at ten 钱 to the 两.
		tab(xp, R.id.tab_personel);
		// 辛丑年七钱 + 正月六钱 + 十一日九钱 + 辰时九钱
		assertEquals("三两一钱", text(xp, R.id.mp_chenggu_value));
	}

	@Test
	public void aFailedUploadOffersToKeepThePersonOnThePhone() throws Exception {
		MainActivity main = ChartSteps.logIn(server);
		((EditText) main.findViewById(R.id.add_user_name)).setText("断网");
		main.findViewById(R.id.add_user_save_bt).performClick();
		main.findViewById(R.id.add_user_solar_bt).performClick();
		// Only the year is turned, to 1995; the other wheels keep the entries the picker first
		// shows.
		turn(R.id.year_pv, 1995 - 1901);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
		// the server is gone when the person is sent
		server.stop();
		main.findViewById(R.id.user_add_bt).performClick();

		// The looper is idled until a showing dialog contains the server-busy question.
		waitFor("the offer to go on", () -> ShadowDialog.getLatestDialog().isShowing()
				&& Screens.texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).contains("服务器忙，暂时无法同步存储。是否继续？"));
		// dialog_button1 chooses to go on, and the chart then opens with the name that was
		// entered.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
		XiPanActivity xp = chart(main);
		assertEquals("断网", text(xp, R.id.mp_sizhu_name));
	}

	/** Taps the cell of the four-pillar picker, then the choice offered for it. */
	private static void pillar(int cell, String choice) {
		// Acts on the latest dialog, which must be the four-pillar picker. If no child of the
		// strip has exactly that text, nothing is clicked and the cell keeps its value.
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(cell).performClick();
		ViewGroup strip = (ViewGroup) picker.findViewById(R.id.gz_select_box);
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (((TextView) strip.getChildAt(i)).getText().toString().equals(choice)) strip.getChildAt(i).performClick();
		}
	}

	@Test
	public void fourPillarsWithAMistakeFirst() throws Exception {
		MainActivity main = ChartSteps.logIn(server);
		((EditText) main.findViewById(R.id.add_user_name)).setText("四柱");
		main.findViewById(R.id.add_user_save_bt).performClick();
		main.findViewById(R.id.add_user_sizhu_bt).performClick();
		// a 己 month stem cannot go with a 子 month
		pillar(R.id.yuegan_bt, "己");
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
		// An invalid combination is refused with a toast, and the picker stays open for the next
		// choice.
		assertEquals("输入的八字不合法！", ShadowToast.getTextOfLatestToast());

		pillar(R.id.yuegan_bt, "戊");
		final Dialog picker = ShadowDialog.getLatestDialog();
		// With a 戊 month stem the pillars are valid, so select searches for matching dates and
		// fills gz_select_time_box later, which the wait below covers.
		picker.findViewById(R.id.tv_select).performClick();
		final ViewGroup dates = (ViewGroup) picker.findViewById(R.id.gz_select_time_box);
		waitFor("the matching dates", () -> dates.getChildCount() > 0);
		// Two dates carry these pillars, listed oldest first; the first one is taken.
		assertEquals("[公历：1940-12-25 00:00:00, 公历：2000-12-10 00:00:00]", Screens.texts(dates).toString());
		dates.getChildAt(0).performClick();
		ChartSteps.idle(100);
		assertEquals("四柱:庚辰 戊子 壬寅 庚子", text(main, R.id.add_user_solar_time));
		main.findViewById(R.id.user_add_bt).performClick();

		waitFor("the chart", () -> shadowOf(main).peekNextStartedActivity() != null);
		XiPanActivity xp = chart(main);
		assertEquals("庚辰 戊子 壬寅 庚子", pillars(xp));
		// the lunar date of 1940-12-25 is stored, not the solar one
		assertEquals("1940-11-27 00:00:00", saved().get("lunarTime").getAsString());
	}

	@Test
	public void chartOfNow() throws Exception {
		// No log-in is needed, because the home tab shows the current moment's pillars as soon as
		// it is set up.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the home tab", () -> main.findViewById(R.id.txt_js_gongli) != null);
		String gan = text(main, R.id.txt_js_ss_gan), zhi = text(main, R.id.txt_js_ss_zhi);
		// 公历：yyyy年MM月dd日 HH:mm
		Date shown = new SimpleDateFormat("'公历：'yyyy年MM月dd日 HH:mm").parse(text(main, R.id.txt_js_gongli));
		// The shown time must be within two minutes of the test clock, allowing for the dropped
		// seconds and the run time.
		assertTrue(Math.abs(System.currentTimeMillis() - shown.getTime()) < 120000);
		EightChar now = Solar.fromDate(shown).getLunar().getEightChar();
		// txt_js_ss_gan holds the stems and txt_js_ss_zhi the branches, year first; the expected
		// year and month pillars come from the calendar library for the displayed minute.
		assertEquals(now.getYear() + now.getMonth(), "" + gan.charAt(0) + zhi.charAt(0) + gan.charAt(1) + zhi.charAt(1));

		main.findViewById(R.id.btn_js_submit).performClick();
		XiPanActivity xp = chart(main);
		assertEquals("即时局", text(xp, R.id.mp_sizhu_name));
		String p = pillars(xp).replace(" ", "");
		// The chart text is stem-branch pairs, so the even positions 0, 2, 4, 6 are the stems and
		// the odd positions are the branches; reordering them must match the home tab's stems
		// followed by its branches.
		assertEquals(gan + zhi, "" + p.charAt(0) + p.charAt(2) + p.charAt(4) + p.charAt(6) + p.charAt(1) + p.charAt(3) + p.charAt(5) + p.charAt(7));
	}
}
