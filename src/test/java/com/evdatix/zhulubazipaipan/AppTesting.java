package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdatix.utils.SysApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** Test helper: starts the app, opens the screen an Intent names, waits for background requests, resets static state. */
public class AppTesting {

	/** Creates, starts and shows the activity the Intent names, as Android does for startActivity. */
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Launches the manifest's launcher as Android does, lets the 2 s splash pass and opens the screen it starts. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity welcome = open(launcher);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Activity screen = open(shadowOf(welcome).getNextStartedActivity());
		settle();
		return screen;
	}

	/** Runs the main looper until the condition holds (background HTTP included), at most 10 s. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** Runs the main looper for a while so that answers to requests in flight arrive. */
	public static void settle() throws Exception {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * After a test: lets requests in flight end, then clears the static state that outlives a test
	 * in this JVM: xUtils' app, the image loader, the activity list.
	 */
	public static void reset() throws Exception {
		settle();
		Field app = x.Ext.class.getDeclaredField("app");
		app.setAccessible(true);
		app.set(null, null);
		ImageLoader.getInstance().destroy();
		Field instance = SysApplication.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
