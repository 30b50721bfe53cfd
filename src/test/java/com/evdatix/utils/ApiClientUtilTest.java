/*
 * Runs a local HTTPS server on a free port that records each request's method, raw query, headers,
 * cookie and body in static volatile fields. It answers every path with the same JSON body, uses
 * status 500 for paths ending in /fail, and adds a sid cookie for paths under /sns/. Each test
 * sends a request through one of the app's helpers, waits on the main looper for its AjaxCallBack
 * and then checks what the server recorded. The fields hold only the latest request, so each check
 * must come after its own await and before the next request.
 */
package com.evdatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's two request helpers over the FinalHttp stand-in, against a local HTTPS server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientUtilTest {

	private static HttpsServer server;
	private static String base;
	/**
	 * These are written on the server's handler thread and read on the test thread, hence
	 * volatile; every request overwrites them.
	 */
	private static volatile String method, query, body, cookie;
	private static volatile Headers headers;

	@BeforeClass
	public static void startServer() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// The key store is found under the directory named by the test.certs system property, and
		// the store and its key both use the password changeit.
		try (FileInputStream in = new FileInputStream(System.getProperty("test.certs") + "/server.p12")) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		// Conscrypt provides the TLS implementation; no trust managers are given because the
		// server only presents its own key.
		SSLContext ssl = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
		ssl.init(kmf.getKeyManagers(), null, null);
		// Port 0 lets the system choose a free port, which is read back when base is built.
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", ex -> {
			method = ex.getRequestMethod();
			query = ex.getRequestURI().getRawQuery();
			headers = ex.getRequestHeaders();
			cookie = ex.getRequestHeaders().getFirst("Cookie");
			body = read(ex.getRequestBody());
			String path = ex.getRequestURI().getPath();
			// Status depends only on the path suffix, so any URL ending in /fail gets 500 and
			// every other URL gets 200.
			int status = path.endsWith("/fail") ? 500 : 200;
			if (path.startsWith("/sns/")) {
				ex.getResponseHeaders().add("Set-Cookie", "sid=abc123; Path=/");
			}
			// The same body is sent with a 500, so the failure test can check that it never
			// reaches onSuccess.
			byte[] out = "{\"code\":0,\"message\":\"好\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(status, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		base = "https://api-host.example:" + server.getAddress().getPort() + "/";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void signedGetWithParamsPostBodyAndFailure() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ApiClientUtil api = new ApiClientUtil();

		AjaxParams params = new AjaxParams();
		params.put("userGuid", "a b");
		params.put("name", "李小龙");
		Result get = new Result();
		api.Get(context, base + "api/v1.1/user/note", params, get);
		await(get);
		assertTrue(get.started);
		assertEquals("{\"code\":0,\"message\":\"好\",\"data\":\"\"}", get.body);
		assertEquals("GET", method);
		// form decodes the raw query, so "a b" and the Chinese name confirm that the helper's
		// encoding survives the round trip.
		assertEquals("a b", form(query).get("userGuid"));
		assertEquals("李小龙", form(query).get("name"));
		String ts = headers.getFirst("ts");
		String nonce = headers.getFirst("nonceStr");
		assertEquals("YOUR_APP_ID", headers.getFirst("appid"));
		assertEquals(8, nonce.length());
		// sign must be the lowercase hex MD5 of the appid, a separator, the secret, ts, a dot and
		// nonceStr, recomputed here from the headers the request actually carried.
		assertEquals(md5("YOUR_APP_ID-@_YOUR_APP_SECRET_@-" + ts + "." + nonce), headers.getFirst("sign"));

		AjaxParams note = new AjaxParams();
		note.put("UserGuid", "g1");
		note.put("Content", "笔记 & 备注");
		Result post = new Result();
		// Post takes no context, unlike Get; the parameters must arrive form-encoded in the body.
		api.Post(base + "api/v1.1/user/updateNote", note, post);
		await(post);
		assertEquals("POST", method);
		assertEquals("g1", form(body).get("UserGuid"));
		assertEquals("笔记 & 备注", form(body).get("Content"));
		assertTrue(headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));

		Result fail = new Result();
		// A DELETE to a path ending in /fail gets status 500, so the callback must come through
		// onFailure with that status and leave body null.
		api.Deletet(base + "api/v1.1/fail", fail);
		await(fail);
		assertEquals("DELETE", method);
		assertEquals(500, fail.errorNo);
		assertEquals(null, fail.body);
	}

	@Test
	public void wxGetKeepsCookies() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Result first = new Result();
		// The WeChat helper is static; the Set-Cookie from the /sns/ reply must be kept so that
		// getCookieValueByCookieName finds sid and the next request, to another path, sends it
		// back.
		com.evdatix.wxUtil.ApiClientUtil.Get(context, base + "sns/userinfo?access_token=t", first);
		await(first);
		assertEquals("abc123", com.evdatix.wxUtil.ApiClientUtil.getCookieValueByCookieName(context, "sid"));

		Result second = new Result();
		com.evdatix.wxUtil.ApiClientUtil.Get(context, base + "api/v1.1/Global/Version", second);
		await(second);
		assertEquals("sid=abc123", cookie);
	}

	/**
	 * Records which callback ran. done is set by both onSuccess and onFailure so await ends either
	 * way, and errorNo starts at -1 so a status that was never set can be told apart.
	 */
	static class Result extends AjaxCallBack<Object> {
		volatile boolean started, done;
		volatile String body;
		volatile int errorNo = -1;

		@Override
		public void onStart() {
			started = true;
		}

		@Override
		public void onSuccess(Object t) {
			body = t.toString();
			done = true;
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			this.errorNo = errorNo;
			done = true;
		}
	}

	/** Runs the main looper until the callback has come (FinalHttp posts it there). */
	private static void await(Result r) throws InterruptedException {
		// await gives up after 15 s and then fails on the assertion rather than hanging.
		long end = System.currentTimeMillis() + 15000;
		while (!r.done && System.currentTimeMillis() < end) {
			// The callback is posted to the main looper, which Robolectric runs only when it is
			// idled, so the loop idles it every 10 ms.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("no callback", r.done);
	}

	private static Map<String, String> form(String s) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : s.split("&")) {
			// Splitting on the first = only keeps a value that contains = whole; a pair with no =
			// would make kv[1] throw.
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return map;
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		// %032x pads with leading zeros, so a digest whose first byte is 0x0f still gives 32
		// digits starting "0f".
		return String.format("%032x", new BigInteger(1, d));
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop reads until end of stream and collects every chunk before decoding the whole
		// body as UTF-8 at once.
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}
}
