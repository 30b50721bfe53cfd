/*
 * Tests the chart of one saved person, a man born 1990-05-20 08:30, opened from the records tab
 * after logging in through the log-in screen. Most tests read the text the chart draws: the 大运 and
 * 流年 grids, the 小运 column, the five-element counts and their seasonal strength, and the relations
 * of the four pillars. The others check that a note is saved on the server and shown when the
 * chart reopens, and that share opens an image of the whole page. ChartSteps.reset after each test
 * clears the chart's static fields, the note among them, which would otherwise carry across tests.
 */
package com.evdatix.zhulubazipaipan;

import static com.evdatix.zhulubazipaipan.ChartSteps.idle;
import static com.evdatix.zhulubazipaipan.ChartSteps.tab;
import static com.evdatix.zhulubazipaipan.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatix.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The chart of a saved person, opened from the records tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
	private BackendServer server;
	/**
	 * The id addSubUser returns; the server's stored notes are keyed by it.
	 */
	private String guid;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
		// 庚午 辛巳 乙酉 庚辰, a man: luck runs forward from 辛巳 and starts at 7
		guid = server.addSubUser(server.addAccount(ChartSteps.PHONE), ChartSteps.person("李四", 1, "1990-05-20 08:30:00"));
	}

	@After
	public void stop() throws Exception {
		server.stop();
		ChartSteps.reset();
	}

	/**
	 * Text of a TextView found under root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** "year ganzhi" of each cell of a 大运 or 流年 grid. */
	private static List<String> cells(GridView grid, int year, int gan, int zhi) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View c = grid.getChildAt(i);
			out.add(text(c, year) + " " + text(c, gan) + text(c, zhi));
		}
		return out;
	}

	@Test
	public void flowPageListsTheYearsOfEachLuck() throws Exception {
		XiPanActivity xp = ChartSteps.chartFromRecords(ChartSteps.logIn(server));
		tab(xp, R.id.tab_liuzhu);
		GridView dayun = (GridView) xp.findViewById(R.id.jh_dayun_gridview);
		// Twelve cells ten years apart, running forward from 壬午, the pillar after the month 辛巳.
		assertEquals("[1996 壬午, 2006 癸未, 2016 甲申, 2026 乙酉, 2036 丙戌, 2046 丁亥, 2056 戊子, 2066 己丑, "
				+ "2076 庚寅, 2086 辛卯, 2096 壬辰, 2106 癸巳]",
				cells(dayun, R.id.item_dy_nian, R.id.item_dy_gan, R.id.item_dy_zhi).toString());

		// Cell 2 (2016 甲申) fills the year grid with its ten years and puts 甲申 in the luck column.
		dayun.performItemClick(dayun.getChildAt(2), 2, 2);
		idle(300);
		assertEquals("[2016 丙申, 2017 丁酉, 2018 戊戌, 2019 己亥, 2020 庚子, 2021 辛丑, 2022 壬寅, 2023 癸卯, 2024 甲辰, 2025 乙巳]",
				cells((GridView) xp.findViewById(R.id.jh_xiaoyun_gridview), R.id.item_ln_nian, R.id.item_ln_gan, R.id.item_ln_zhi).toString());
		assertEquals("甲申", text(xp.getWindow().getDecorView(), R.id.jh_dy_gan) + text(xp.getWindow().getDecorView(), R.id.jh_dy_zhi));

		// the years before the luck starts: the relations follow the first of them, 1990 庚午
		xp.findViewById(R.id.jh_xy_bt).performClick();
		idle(300);
		View page = xp.getWindow().getDecorView();
		assertEquals("庚午", text(page, R.id.jh_ln_gan) + text(page, R.id.jh_ln_zhi));
		assertEquals("乙庚合化金，乙辛相冲，乙克戊，庚辛克乙", text(page, R.id.jh_tg_hc));
	}

	@Test
	public void theXiaoyunColumnComesBackAfterThePalaces() throws Exception {
		XiPanActivity xp = ChartSteps.chartFromRecords(ChartSteps.logIn(server));
		tab(xp, R.id.tab_liuzhu);
		xp.findViewById(R.id.jh_xy_bt).performClick();
		idle(300);
		View page = xp.getWindow().getDecorView();
		// The palace button turns the luck column's title to 身宫.
		xp.findViewById(R.id.btn_tms).performClick();
		assertEquals("身宫", text(page, R.id.jh_dayun_t));

		// a year tap puts the flowing columns back: the luck column is still the 小运, now of 1992
		GridView years = (GridView) xp.findViewById(R.id.jh_xiaoyun_gridview);
		// Cell 2 of the year grid is 1992, two years after the first.
		years.performItemClick(years.getChildAt(2), 2, 2);
		idle(300);
		assertEquals("小运", text(page, R.id.jh_dayun_t));
		assertEquals("癸未", text(page, R.id.jh_dy_gan) + text(page, R.id.jh_dy_zhi));
	}

	@Test
	public void fiveElementRowsAreNamedByElement() throws Exception {
		XiPanActivity xp = ChartSteps.chartFromRecords(ChartSteps.logIn(server));
		List<String> rows = new ArrayList<String>();
		// The parent of each progress bar holds the element name and its count.
		for (int bar : new int[] { R.id.wx_progressbar_mu, R.id.wx_progressbar_huo, R.id.wx_progressbar_tu, R.id.wx_progressbar_jin, R.id.wx_progressbar_shui })
			rows.addAll(Screens.texts((View) xp.findViewById(bar).getParent()));
		// 庚午 辛巳 乙酉 庚辰, born in the 巳 month
		assertEquals("[木, 1个, 火, 2个, 土, 1个, 金, 4个, 水, 0个]", rows.toString());
		assertEquals("[火 旺, 土 相, 木 休, 水 囚, 金 死]", Screens.texts((View) xp.findViewById(R.id.mp_wx_mu_attr).getParent()).toString());
	}

	@Test
	public void relationsOfTheFourPillars() throws Exception {
		XiPanActivity xp = ChartSteps.chartFromRecords(ChartSteps.logIn(server));
		xp.findViewById(R.id.mp_tg_dz_lybt).performClick();
		// The relations screen is the one the button starts; the idle lets it lay out before the
		// shot.
		Activity hc = ChartSteps.next(xp);
		idle(500);
		Screens.shot(hc, "p7_relations");
		// Screens.texts joins the visible texts with ", ", so each relation is checked as a run of
		// cells.
		String shown = Screens.texts(hc).toString();
		assertTrue(shown, shown.contains("年柱, 庚, 午, 月柱, 辛, 巳, 日柱, 乙, 酉, 时柱, 庚, 辰"));
		// 乙 and 庚 combine; 巳 and 酉 half-combine into metal, 酉 and 辰 combine into metal
		assertTrue(shown, shown.contains("乙, 庚, 合"));
		assertTrue(shown, shown.contains("巳, 酉, 半合金局, 酉, 辰, 合化金"));
	}

	@Test
	public void aNoteIsSavedAndShownAgain() throws Exception {
		MainActivity main = ChartSteps.logIn(server);
		XiPanActivity xp = ChartSteps.chartFromRecords(main);
		xp.findViewById(R.id.paipan_xf_bt).performClick();
		Dialog note = ShadowDialog.getLatestDialog();
		((EditText) note.findViewById(R.id.note_edit_view)).setText("忌水，宜向南发展");
		note.findViewById(R.id.note_show_bt).performClick();
		// Shows the note on the chart and saves it; the idle lets the dialog's work run on the
		// main looper.
		note.findViewById(R.id.note_save_bt).performClick();
		idle(500);
		// Polls the server's stored notes until the entry for this person's guid appears.
		waitFor("the note on the server", () -> server.stored().getAsJsonObject("notes").has(guid));
		assertEquals("忌水，宜向南发展", server.stored().getAsJsonObject("notes").get(guid).getAsString());
		waitFor("the note on the chart", () -> "忌水，宜向南发展".equals(text(xp.getWindow().getDecorView(), R.id.mp_note_text)));

		// Finishes this chart and opens a new one from the records, so the note must come back
		// from saved state.
		xp.finish();
		final XiPanActivity again = ChartSteps.chartFromRecords(main);
		assertEquals(View.VISIBLE, again.findViewById(R.id.mp_note_view).getVisibility());
		assertEquals("忌水，宜向南发展", text(again.getWindow().getDecorView(), R.id.mp_note_text));
		again.findViewById(R.id.paipan_xf_bt).performClick();
		// The note dialog opens filled with the saved text.
		assertEquals("忌水，宜向南发展", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.note_edit_view));
	}

	@Test
	public void shareOpensTheImageOfThePage() throws Exception {
		XiPanActivity xp = ChartSteps.chartFromRecords(ChartSteps.logIn(server));
		xp.findViewById(R.id.xtmp_title_rbt).performClick();
		shadowOf(xp.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xp_popup_one).performClick();
		// The image screen is started from the chart, so the test waits until a started intent
		// exists.
		waitFor("the image screen", () -> shadowOf(xp).peekNextStartedActivity() != null);
		Activity image = ChartSteps.next(xp);
		File shots = Screens.shot(image, "p7_share").getParentFile();
		// the image is the whole four-pillar page the chart was showing
		View page = ((android.view.ViewGroup) xp.findViewById(R.id.sizhu_scrollview)).getChildAt(0);
		Bitmap shot = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.scroll_bit)).getDrawable()).getBitmap();
		// The bitmap has the same width and height as the scroll view's single child, i.e. the
		// whole page and not just the visible part.
		assertEquals(page.getWidth() + "x" + page.getHeight(), shot.getWidth() + "x" + shot.getHeight());
		// The bitmap is saved as a PNG beside the screenshots.
		FileOutputStream out = new FileOutputStream(new File(shots, "p7_share_image.png"));
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		image.findViewById(R.id.bitm_title_rbt).performClick();
		View targets = shadowOf(image.getApplication()).getLatestPopupWindow().getContentView();
		// The share popup offers two targets under its heading.
		assertEquals("[分享到, 微信好友, 朋友圈]", Screens.texts(targets).toString());
	}
}
