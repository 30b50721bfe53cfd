/*
 * Checks that chart display settings changed in the app take effect the next time the chart is
 * opened. Before each test a BackendServer starts, a phone login is written to shared preferences
 * so the app starts logged in, and one person, 钱一, is added through BirthdayRemindTest. Its main,
 * chart and next helpers open the main screen, open the chart of that person and follow screens
 * started by a click. The class runs under Robolectric's native graphics mode.
 */
package com.evdatix.zhulubazipaipan;

import static com.evdatix.zhulubazipaipan.BirthdayRemindTest.chart;
import static com.evdatix.zhulubazipaipan.BirthdayRemindTest.main;
import static com.evdatix.zhulubazipaipan.BirthdayRemindTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evdatix.backend.BackendServer;
import com.evdatix.utils.SharePreferenceUtils;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Chart settings, logged in with one person on the account, seen on the chart's four-pillar page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaveSettingsTest {
	private BackendServer server;

	@Before
	public void logIn() throws Exception {
		server = BackendServer.start();
		String account = server.addAccount("13900000008");
		SharePreferenceUtils.storeUserMsgForLoginSuccess(RuntimeEnvironment.getApplication(), true, "13900000008", account);
		Calendar born = Calendar.getInstance();
		// Only year, month and day are set; the time of day stays that of the current clock.
		born.set(1990, Calendar.MAY, 6);
		BirthdayRemindTest.addPerson(server, account, "钱一", born);
	}

	@After
	public void stop() throws Exception {
		server.stop();
		ChartSteps.reset();
	}

	/** Settings tab → 显示纳音 off: the chart no longer shows its 纳音 row. */
	@Test
	public void settingChangesChart() throws Exception {
		MainActivity main = main(server);
		// Before any change the 纳音 row is shown, so the later GONE comes from the toggle.
		assertEquals(View.VISIBLE, fourPillars(chart(main)).findViewById(R.id.sizhu_nayin_view).getVisibility());
		main.findViewById(R.id.bottom_mine_bt).performClick();
		// The button is polled until it exists, since the settings tab's views are found only once
		// the tab is shown.
		AppTesting.waitFor("the settings tab", () -> main.findViewById(R.id.fave_nayin_set_bt) != null);
		main.findViewById(R.id.fave_nayin_set_bt).performClick();
		// A newly opened chart reads the setting that the single click switched off.
		assertEquals(View.GONE, fourPillars(chart(main)).findViewById(R.id.sizhu_nayin_view).getVisibility());
	}

	/** Profile → 偏好设置 → 五行颜色设置: 流年流月 off draws the 流年 plain, the pillars keep their colours; the stem and branch colours off draws them plain. */
	@Test
	public void colourToggles() throws Exception {
		MainActivity main = main(server);
		// black_tag is the colour of plain text, the reference for every colour check here.
		int plain = main.getResources().getColor(R.color.black_tag);
		assertNotEquals(plain, stemColour(chart(main)));
		main.findViewById(R.id.bottom_main_bt).performClick();
		AppTesting.waitFor("the first tab", () -> main.findViewById(R.id.add_user_bt) != null && main.findViewById(R.id.add_user_bt).isShown());
		// Each next clicks the given button on the given screen and returns the screen it starts:
		// profile, then preferences, then the five-element colour settings.
		Activity colours = next(next(next(main, R.id.add_user_bt), R.id.mine_fave_set_bt), R.id.fave_wx_color_bt);
		// Switching 流年流月 colours off makes the 流年 stem and branch plain on the 流柱 page, while the
		// year pillar's stem keeps its colour.
		colours.findViewById(R.id.color_ly_set_bt).performClick();
		XiPanActivity flow = (XiPanActivity) chart(main);
		ChartSteps.tab(flow, R.id.tab_liuzhu);
		assertEquals(plain, ((TextView) flow.findViewById(R.id.jh_ln_gan)).getCurrentTextColor());
		assertEquals(plain, ((TextView) flow.findViewById(R.id.jh_ln_zhi)).getCurrentTextColor());
		assertNotEquals(plain, ((TextView) flow.findViewById(R.id.jh_nian_gan)).getCurrentTextColor());
		// The colour screen is still open, so its second switch can be flipped; a new chart then
		// draws the year stem plain.
		colours.findViewById(R.id.color_gz_set_bt).performClick();
		assertEquals(plain, stemColour(chart(main)));
	}

	/** The chart, once its four-pillar page is drawn. */
	private static Activity fourPillars(Activity chart) throws Exception {
		// Waits until the year stem has text, the sign that the four-pillar page has been filled,
		// before any colour or visibility is read.
		AppTesting.waitFor("the four pillars", () -> chart.findViewById(R.id.mp_tiangan_nian) != null
				&& ((TextView) chart.findViewById(R.id.mp_tiangan_nian)).length() > 0);
		return chart;
	}

	private static int stemColour(Activity chart) throws Exception {
		return ((TextView) fourPillars(chart).findViewById(R.id.mp_tiangan_nian)).getCurrentTextColor();
	}
}
