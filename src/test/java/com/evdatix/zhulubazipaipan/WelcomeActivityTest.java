/*
 * Launches the app from scratch and checks the first start: it opens the guide and seeds the local
 * database with one default record. Tapping the button on the guide's page at index 2 starts Main
 * and finishes the guide. A second launch, made after the guide has run, opens the log-in screen
 * instead.
 */
package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.evdatix.utils.SqlitDataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the first launch shows the guide, whose last page leads on; a later launch shows log-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@After
	public void reset() throws Exception {
		// Clears app state so the next test starts from the same first-launch condition.
		AppTesting.reset();
	}

	@Test
	public void firstStartShowsTheGuide() throws Exception {
		Activity guide = AppTesting.launch();
		assertEquals(GuideActivity.class, guide.getClass());
		// The first row of the local database is the default record seeded on first launch.
		assertEquals("李小龙", new SqlitDataUtil(guide).selectAll().get(0).getName());
		((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2, false);
		// Jumps to page index 2 without animation; settle lets that page lay out before its texts
		// are read.
		AppTesting.settle();
		assertTrue(Screens.texts(guide).contains("立即登录"));
		guide.findViewById(R.id.user_now_button).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// The second launch in the same test sees that the guide has already run and goes to
		// log-in.
		assertEquals(LoginActivity.class, AppTesting.launch().getClass());
	}
}
