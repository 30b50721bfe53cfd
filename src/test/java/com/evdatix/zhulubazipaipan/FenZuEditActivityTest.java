/*
 * Manages contact groups from the records screen's popup menu and checks three places after each
 * change: the list on the group screen, the group tabs on the main records screen, and the groups
 * array stored on the server's first account. The screen list always starts with 全部 and the tabs
 * end with +; neither is stored on the server. Adding, renaming and deleting each go through a
 * form plus a confirm dialog, after which the test polls until the list and the server agree, as
 * saving finishes asynchronously.
 */
package com.evdatix.zhulubazipaipan;

import static com.evdatix.zhulubazipaipan.RecordsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evdatix.backend.BackendServer;
import com.evdatix.bean.FenZu;
import com.evdatix.bean.UserType;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Groups: records menu → manage groups; add, rename and delete one on the server. */
@RunWith(RobolectricTestRunner.class)
public class FenZuEditActivityTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start();
		server.addSubUser(server.addAccount(PHONE), person("张三", 1, "1990-03-04 10:20:00", ""));
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		reset();
	}

	@Test
	public void addRenameAndDeleteAGroup() throws Exception {
		MainActivity main = logIn(server);
		records(main);
		menu(main, R.id.menu_popup_one);
		final Activity groups = next(main);
		final ListView list = (ListView) groups.findViewById(R.id.all_lei_listview);
		// Before any change the list holds only 全部.
		assertEquals(Arrays.asList("全部"), groupNames(list));

		groups.findViewById(R.id.fenzu_add_bt).performClick();
		save(next(groups), "家人");
		waitFor("家人 added", new Callable<Boolean>() {
			public Boolean call() {
				return groupNames(list).equals(Arrays.asList("全部", "家人")) && serverGroups().equals(Arrays.asList("家人"));
			}
		});
		// The main screen's tab strip already shows the new group beside 全部 and +.
		assertEquals(Arrays.asList("全部", "家人", "+"), tabs(main));
		// back on the records tab
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		idle(100);
		ViewGroup strip = (ViewGroup) main.findViewById(R.id.user_list_menu_title);
		assertEquals(3, strip.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertTrue("tab " + i + " within the screen", strip.getChildAt(i).getRight() <= strip.getWidth());
		}

		idle(100);
		// Position 1 is the first real group, since 全部 is at 0; clicking it opens the same form in
		// edit mode, so save renames it.
		list.performItemClick(list.getChildAt(1), 1, 1);
		save(next(groups), "同学");
		waitFor("家人 renamed", new Callable<Boolean>() {
			public Boolean call() {
				return groupNames(list).equals(Arrays.asList("全部", "同学")) && serverGroups().equals(Arrays.asList("同学"));
			}
		});

		idle(100);
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The edit form's delete button asks for confirmation, which dialog_button1 gives.
		next(groups).findViewById(R.id.editfz_delete_bt).performClick();
		dialogButton(R.id.dialog_button1);
		waitFor("同学 deleted", new Callable<Boolean>() {
			public Boolean call() {
				return groupNames(list).equals(Arrays.asList("全部")) && serverGroups().isEmpty();
			}
		});
		assertEquals(Arrays.asList("全部", "+"), tabs(main));
	}

	/** The group form: a name, the title bar's confirm, the dialog's confirm. */
	private static void save(Activity form, String name) throws Exception {
		((EditText) form.findViewById(R.id.edntfz_edittext)).setText(name);
		form.findViewById(R.id.editfz_title_rbt).performClick();
		dialogButton(R.id.dialog_button1);
	}

	/**
	 * Reads the adapter's items as UserType and keeps their names, in list order.
	 */
	private static List<String> groupNames(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((UserType) list.getAdapter().getItem(i)).getName());
		}
		return out;
	}

	/** The group tabs of the records list. */
	private static List<String> tabs(MainActivity main) {
		// The same strip checked above as a ViewGroup is an AdapterView over FenZu items.
		AdapterView<?> tabs = (AdapterView<?>) main.findViewById(R.id.user_list_menu_title);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
			out.add(((FenZu) tabs.getAdapter().getItem(i)).getName());
		}
		return out;
	}

	private List<String> serverGroups() {
		List<String> out = new ArrayList<String>();
		// Account 0 is the only account the setup added.
		JsonArray groups = server.stored().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("groups");
		for (int i = 0; i < groups.size(); i++) {
			out.add(groups.get(i).getAsJsonObject().get("name").getAsString());
		}
		return out;
	}
}
