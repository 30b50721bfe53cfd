package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.backend.BackendServer;
import com.evdatix.bean.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test steps of the records screens: log in by phone, the records tab, its menu and rows, waiting, resetting statics. */
public class RecordsSteps {
	public static final String PHONE = "13912345678";

	/** A person on the server as User/AddSubUser takes it. */
	public static Map<String, String> person(String name, int sex, String solarTime, String groupGuid) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("name", name);
		p.put("sex", "" + sex);
		p.put("isLeapMonth", "false");
		p.put("leapMonth", "0");
		p.put("birthDay", solarTime);
		p.put("solarTime", solarTime);
		p.put("lunarTime", "");
		p.put("sunTime", solarTime);
		p.put("location", "北京市 北京市 东城区");
		p.put("type", "0");
		p.put("groupGuid", groupGuid);
		return p;
	}

	/** Opens the screen the activity started last. */
	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		return AppTesting.open(intent);
	}

	/** Runs the main looper until the condition holds (background requests included), at most 30 s. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) return;
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	public static void waitForToast(final String text) throws Exception {
		waitFor("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The log-in screen: phone, code from the backend, log-in; returns Main with its data loaded. */
	public static MainActivity logIn(final BackendServer server) throws Exception {
		final Activity login = AppTesting.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
		login.findViewById(R.id.login_get_code_bt).performClick();
		waitFor("validate code", new Callable<Boolean>() {
			public Boolean call() {
				return server.validateCode(PHONE) != null;
			}
		});
		idle(300);
		((EditText) login.findViewById(R.id.login_password)).setText(server.validateCode(PHONE));
		login.findViewById(R.id.login_button).performClick();
		waitFor("Main", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		final MainActivity main = (MainActivity) next(login);
		waitFor("Main's data", new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.bottom_userlist_bt).hasOnClickListeners();
			}
		});
		return main;
	}

	/** Main's records tab; waits until its list is loaded. */
	public static ListView records(MainActivity main) throws Exception {
		main.findViewById(R.id.bottom_userlist_bt).performClick();
		idle(500);
		final ListView list = (ListView) main.findViewById(R.id.user_list_data_view);
		assertNotNull(list);
		waitFor("records", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return list;
	}

	public static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			out.add(((User) a.getItem(i)).getName());
		}
		return out;
	}

	/** Swipes the row at position to the left and taps its menu button (编辑 or 删除). */
	public static void swipeMenu(ListView list, int position, String button) throws Exception {
		list.setSelection(position);
		idle(100);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		int y = row.getTop() + row.getHeight() / 2, x = list.getWidth() - 20;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 600, y, 0));
		idle(500);
		View b = byText(list.getChildAt(position - list.getFirstVisiblePosition()), button);
		assertNotNull("no " + button + " after the swipe", b);
		b.performClick();
		idle(100);
	}

	/** The records menu (user_list_menu_bt) and one of its entries. */
	public static void menu(MainActivity main, int entry) throws Exception {
		main.findViewById(R.id.user_list_menu_bt).performClick();
		idle(100);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(entry).performClick();
		idle(100);
	}

	/** Taps the check box of the row that shows this name. */
	public static void check(ListView list, String name) throws Exception {
		List<String> names = names(list);
		list.setSelection(names.indexOf(name));
		idle(100);
		View row = list.getChildAt(names.indexOf(name) - list.getFirstVisiblePosition());
		row.findViewById(R.id.user_item_checkbox).performClick();
	}

	/** Taps a button of the dialog shown last (dialog_button1 is the confirm button). */
	public static void dialogButton(int id) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle(100);
	}

	/** The people the server holds for the account, as User/SubUser gives them. */
	public static List<JsonObject> stored(BackendServer server) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : server.stored().getAsJsonArray("accounts").get(0).getAsJsonObject()
				.getAsJsonArray("subUsers")) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	public static JsonObject stored(BackendServer server, String name) {
		for (JsonObject u : stored(server)) {
			if (u.get("name").getAsString().equals(name)) return u;
		}
		return null;
	}

	/** Runs the main looper's clock on for about ms, letting background threads run. */
	public static void idle(int ms) throws Exception {
		for (int i = 0; i < ms / 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** The first visible view under root whose text is exactly text. */
	public static View byText(View root, String text) {
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView
				&& text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = byText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** After a test: AppTesting's reset, and the static fields of Main, the chart and the compare screen. */
	public static void reset() throws Exception {
		AppTesting.reset();
		for (Class<?> c : new Class<?>[] { MainActivity.class, BzHeHunActivity.class, XiPanActivity.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())
						|| f.getType().isPrimitive() || f.getType().isArray()) continue;
				f.setAccessible(true);
				Object v = f.get(null);
				if (v instanceof List) ((List<?>) v).clear();
				else if (!(v instanceof String)) f.set(null, null);
			}
		}
	}
}
