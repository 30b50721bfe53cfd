/*
 * Exercises the main screen's 学堂 tab as a guest: each test builds MainActivity without logging in,
 * switches to the tab with learningTab and clicks list items into the screens they start. Each
 * started intent is read with peekNextStartedActivity, which leaves it in place, before
 * RecordsSteps.next opens it, so a test checks both the extras sent and the title the new screen
 * shows. Only the comics list is put on the BackendServer; the course and book steps add nothing
 * to it.
 */
package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.backend.BackendServer;
import com.evdatix.fragment.BaZiXueTangFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's 学堂 tab — comics from the server, courses, classic books. */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
		RecordsSteps.reset();
	}

	/** The main screen as the app starts it (a guest here), switched to its 学堂 tab; returns the tab. */
	static View learningTab(final MainActivity main) throws Exception {
		// A click listener on the bottom button shows Main has finished wiring its tabs.
		RecordsSteps.waitFor("Main's tabs", () -> main.findViewById(R.id.bottom_xuetang_bt).hasOnClickListeners());
		main.findViewById(R.id.bottom_xuetang_bt).performClick();
		// The idle lets the fragment switch complete; the tab's view is taken from whichever
		// fragment is a BaZiXueTangFragment, and none found fails the test.
		RecordsSteps.idle(500);
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof BaZiXueTangFragment) return f.getView();
		}
		throw new AssertionError("学堂 tab not shown");
	}

	static void click(AdapterView<?> list, int position) {
		// The item view is built from the adapter instead of taken with getChildAt, so a position
		// works before layout or off screen; the position doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String title2(Activity screen) {
		return ((TextView) screen.findViewById(R.id.include_title2_text)).getText().toString();
	}

	@Test
	public void comicsComeFromTheServerAndOpenTheirPage() throws Exception {
		JsonObject comic = new JsonObject();
		comic.addProperty("title", "第一课：阴阳五行");
		comic.addProperty("url", "https://comics.example/lesson1.html");
		// The comic is put on the server before Main is built, so the comics list fetched later
		// contains it.
		server.addXueTang(comic);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		learningTab(main).findViewById(R.id.xt_base_manhua_lybt).performClick();

		Activity comics = RecordsSteps.next(main);
		final ListView list = comics.findViewById(R.id.mh_menu_list);
		RecordsSteps.waitFor("the comics list", () -> list.getAdapter().getCount() > 0);
		assertTrue(Screens.texts(comics).contains("第一课：阴阳五行"));

		click(list, 0);
		// The comic's page address travels in the url extra of the intent the list starts.
		Intent page = shadowOf(comics).peekNextStartedActivity();
		assertEquals("https://comics.example/lesson1.html", page.getStringExtra("url"));
		assertEquals("漫画入门知识", title2(RecordsSteps.next(comics)));
	}

	@Test
	public void aCourseOpensItsWebPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Position 3 of this list opens the course titled 格局章.
		click((AdapterView<?>) learningTab(main).findViewById(R.id.base_xt_scrollview), 3);

		Activity course = RecordsSteps.next(main);
		assertEquals("格局章", title2(course));
		assertTrue(Screens.texts(course).contains("格局章-印格"));
		// Position 4 of the course menu starts a web page with its address in the url extra.
		click((ListView) course.findViewById(R.id.zy_menu_list), 4);
		Intent page = shadowOf(course).peekNextStartedActivity();
		assertEquals("https://articles-a.example/BaseArticalD5.html", page.getStringExtra("url"));
		assertEquals("专业命理知识", title2(RecordsSteps.next(course)));
	}

	@Test
	public void aBookMenuListsItsChapters() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = learningTab(main);
		// This button switches the tab to its book grid; after the idle, position 5 opens 滴天髓.
		tab.findViewById(R.id.bazi_xuetang_rbt).performClick();
		RecordsSteps.idle(500);
		click((AdapterView<?>) tab.findViewById(R.id.jinjie_gridview), 5);

		Activity book = RecordsSteps.next(main);
		assertEquals("滴天髓", title2(book));
		ListView chapters = book.findViewById(R.id.book_menu_list);
		// The book menu lists 63 chapters, the first being 一、天道.
		assertEquals(63, chapters.getAdapter().getCount());
		assertEquals("一、天道", chapters.getAdapter().getItem(0));

		// 章节正文在产品里是加密存放的，这里没有：章节页照样打开，正文为空
		click(chapters, 0);
		// Position 0 maps to book06_menu1, so chapter files are numbered from 1 and a chapter at
		// position n reads menu n+1.
		assertEquals("books/2/book06/book06_menu1.txt", shadowOf(book).peekNextStartedActivity().getStringExtra("XTPath"));
		Activity text = RecordsSteps.next(book);
		assertEquals("滴天髓", ((TextView) text.findViewById(R.id.include_title_text)).getText().toString());
		assertEquals("", ((TextView) text.findViewById(R.id.xuetang_results_v)).getText().toString());
	}
}
