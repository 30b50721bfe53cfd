/*
 * Drives the main screen in Robolectric: after setup, main_frame must show only AddUsersFragment.
 * Each bottom tab is then clicked in turn, and the test waits until main_frame shows exactly that
 * tab's fragment and that tab's label turns gold. The three arrays are parallel, and their order
 * makes the last click return to the starting tab. AppTesting.reset runs after the test so the
 * next test does not inherit the state this one left.
 */
package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evdatix.fragment.AddUsersFragment;
import com.evdatix.fragment.BaZiXueTangFragment;
import com.evdatix.fragment.FaveFragment;
import com.evdatix.fragment.UserListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's four bottom tabs, each showing its screen in main_frame. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void reset() throws Exception {
		AppTesting.reset();
	}

	@Test
	public void tabsSwitch() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Fragment transactions can commit on a later looper turn, so the test first waits for
		// exactly one visible fragment before comparing names.
		AppTesting.waitFor("the tabs", () -> shown(main).size() == 1);
		assertEquals("[" + AddUsersFragment.class.getName() + "]", shown(main).toString());
		// tabs, labels and screens are indexed together: for example, i = 0 clicks
		// bottom_userlist_bt, expects UserListFragment and checks second_page's colour.
		int[] tabs = { R.id.bottom_userlist_bt, R.id.bottom_xuetang_bt, R.id.bottom_mine_bt, R.id.bottom_main_bt };
		int[] labels = { R.id.second_page, R.id.third_page, R.id.four_page, R.id.first_page };
		Class<?>[] screens = { UserListFragment.class, BaZiXueTangFragment.class, FaveFragment.class, AddUsersFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			final String screen = screens[i].getName();
			AppTesting.waitFor(screen, () -> shown(main).toString().equals("[" + screen + "]"));
			// Only the clicked tab's label is checked for gold; the other labels' colours are not
			// asserted.
			assertEquals(main.getResources().getColor(R.color.gold_text_color), ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
		}
	}

	private static List<String> shown(MainActivity main) {
		List<String> out = new ArrayList<String>();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// Only fragments hosted in main_frame that are visible count, so hidden tab fragments
			// still held by the manager are ignored. The list's toString gives the "[name]" form
			// compared above.
			if (f.getId() == R.id.main_frame && f.isVisible()) out.add(f.getClass().getName());
		}
		return out;
	}
}
