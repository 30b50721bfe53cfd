/*
 * Starts a new BackendServer around each test and sets the version data it announces. The app's
 * update request is sent through XUtilsTools, and the test waits on the main looper for the xUtils
 * callback. The response string is then parsed as JSON and its data fields compared with what was
 * set.
 */
package com.evdatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdatix.api.API;
import com.evdatix.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;

/** The app's version request (XUtilsTools, signed) reaches the backend stand-in and reads what it announces. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void versionComesFromTheServer() throws Exception {
		// The three arguments come back as version, lowestVersion and updateLog, in that order.
		server.setVersion("1.4.0", "1.3.0", "新版本");
		// A one-element array lets the anonymous callback hand its result to the test thread.
		final String[] resp = new String[1];
		new XUtilsTools().Get(API.GET_APP_UPDATA, new Callback.CommonCallback<String>() {
			public void onSuccess(String result) {
				resp[0] = result;
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				// An error is stored too, so the wait loop ends and the assertion message shows
				// the exception.
				resp[0] = "error " + ex;
			}

			public void onCancelled(CancelledException cex) {
			}

			public void onFinished() {
			}
		});
		long end = System.currentTimeMillis() + 15000;
		// The callback is delivered on the main looper, which is idled every 10 ms for at most 15
		// s.
		while (resp[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checking for "{" turns an error string into a readable failure before JSON parsing is
		// tried.
		assertTrue(String.valueOf(resp[0]), resp[0] != null && resp[0].startsWith("{"));
		JSONObject json = new JSONObject(resp[0]);
		assertEquals(0, json.getInt("code"));
		JSONObject data = json.getJSONObject("data");
		assertEquals("1.4.0", data.getString("version"));
		assertEquals("1.3.0", data.getString("lowestVersion"));
		assertEquals("新版本", data.getString("updateLog"));
	}
}
