package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.evdatix.backend.BackendServer;
import com.evdatix.citypickerview.widget.wheel.WheelView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test steps of the add form and the chart: log in, follow the screens started, reset statics. */
public class ChartSteps {
	public static final String PHONE = "13700001111";

	/** Opens the screen the activity started last. */
	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		return AppTesting.open(intent);
	}

	/** AppTesting.waitFor, which other tests call through this class. */
	public static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		AppTesting.waitFor(what, condition);
	}

	/** Lets ms of app time pass on the main looper (delayed posts, page scrolls). */
	public static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The log-in screen (where a later start lands): phone, code from the backend, log-in; returns Main with its data loaded. */
	public static MainActivity logIn(final BackendServer server) throws Exception {
		final Activity login = AppTesting.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
		login.findViewById(R.id.login_get_code_bt).performClick();
		// the button counts down once the code has arrived
		AppTesting.waitFor("validate code", () -> !login.findViewById(R.id.login_get_code_bt).isClickable());
		((EditText) login.findViewById(R.id.login_password)).setText(server.validateCode(PHONE));
		login.findViewById(R.id.login_button).performClick();
		AppTesting.waitFor("Main", () -> shadowOf(login).peekNextStartedActivity() != null);
		final MainActivity main = (MainActivity) next(login);
		AppTesting.waitFor("Main's data", () -> main.findViewById(R.id.bottom_userlist_bt).hasOnClickListeners());
		return main;
	}

	/** A person on the server as User/AddSubUser takes it, born in 北京 at solarTime. */
	public static Map<String, String> person(String name, int sex, String solarTime) {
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
		p.put("groupGuid", "00000000-0000-0000-0000-000000000000");
		return p;
	}

	/** Taps the first person of Main's records tab and returns its chart. */
	public static XiPanActivity chartFromRecords(final MainActivity main) throws Exception {
		main.findViewById(R.id.bottom_userlist_bt).performClick();
		AppTesting.waitFor("records", () -> main.findViewById(R.id.user_list_data_view) != null
				&& ((ListView) main.findViewById(R.id.user_list_data_view)).getCount() > 0);
		ListView list = (ListView) main.findViewById(R.id.user_list_data_view);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return chart(main);
	}

	/** Follows the chart screen the activity started, and waits until its pages are drawn. */
	public static XiPanActivity chart(Activity from) throws Exception {
		final XiPanActivity xp = (XiPanActivity) next(from);
		AppTesting.waitFor("the chart", () -> ((ViewPager) xp.findViewById(R.id.viewPager)).getAdapter() != null);
		idle(1000);
		return xp;
	}

	/** Taps a tab of the chart screen and lets the page scroll in. */
	public static void tab(XiPanActivity xp, int tab) {
		xp.findViewById(tab).performClick();
		idle(1000);
	}

	/** Turns a wheel of the open picker dialog to the item at index, as a fling would. */
	public static void turn(int wheel, int index) {
		((WheelView) ShadowDialog.getLatestDialog().findViewById(wheel)).setCurrentItem(index);
	}

	/** Static state that outlives a test in this JVM: AppTesting's, and the static fields of Main and the chart. */
	public static void reset() throws Exception {
		AppTesting.reset();
		for (Class<?> c : new Class<?>[] { MainActivity.class, XiPanActivity.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())
						|| f.getType().isPrimitive() || f.getType().isArray() || f.getType() == String.class) continue;
				f.setAccessible(true);
				if (f.get(null) instanceof List) ((List<?>) f.get(null)).clear();
				else f.set(null, null);
			}
		}
		XiPanActivity.notes = "";
		XiPanActivity.isNoteShow = false;
	}
}
