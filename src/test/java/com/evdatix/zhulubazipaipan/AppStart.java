package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdatix.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B test -Dtest=AppStart`. Starts the backend stand-in, launches the manifest's
 * launcher as Android does, lets the 2 s splash pass, prints the screen reached with its visible
 * texts and saves a screenshot under target/screenshots. A first start reaches the guide, a later
 * one the log-in screen (Main when logged in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private BackendServer server;

	@Before
	public void startBackend() throws Exception {
		server = BackendServer.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
		AppTesting.reset();
	}

	@Test
	public void start() throws Exception {
		show("first start", AppTesting.launch(), "start-first");
		show("later start", AppTesting.launch(), "start-later");
	}

	private void show(String start, Activity screen, String shot) throws Exception {
		System.out.println("[AppStart] " + start + ": " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
		System.out.println("[AppStart]   screenshot " + Screens.shot(screen, shot));
	}

	/** The texts on screen (a guide page beside the current one is laid out but off screen). */
	private void print(View v) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("[AppStart]     " + ((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
