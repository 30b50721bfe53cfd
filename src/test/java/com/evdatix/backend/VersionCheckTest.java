package com.evdatix.backend;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version check reaches the backend stand-in over HTTPS by the app's host name, signed as the app signs. */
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
	public void versionIsAnnounced() throws Exception {
		server.setVersion("1.4.0", "1.3.0", "新版本");
		HttpURLConnection c = (HttpURLConnection) new URL("https://api-host.example/api/v1.1/Global/Version").openConnection();
		String ts = System.currentTimeMillis() + "", nonce = "abcd1234";
		byte[] d = MessageDigest.getInstance("MD5").digest(("YOUR_APP_ID-@_YOUR_APP_SECRET_@-" + ts + "." + nonce).getBytes(StandardCharsets.UTF_8));
		c.setRequestProperty("appid", "YOUR_APP_ID");
		c.setRequestProperty("ts", ts);
		c.setRequestProperty("nonceStr", nonce);
		c.setRequestProperty("sign", String.format("%032x", new BigInteger(1, d)));
		InputStream in = c.getInputStream();
		JSONObject resp = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		assertEquals(0, resp.getInt("code"));
		assertEquals("1.4.0", resp.getJSONObject("data").getString("version"));
		assertEquals("1.3.0", resp.getJSONObject("data").getString("lowestVersion"));
	}
}
