/*
 * Stand-in for afinal's net.tsz.afinal.FinalHttp (the afinal library is not served by any
 * registry). A small working replacement with the members the app calls: each request runs on its
 * own thread through HttpURLConnection, with the headers added, the timeout configured and the
 * cookies of the configured (Apache HttpClient) CookieStore; the AjaxCallBack is called on the
 * main thread: onStart, then onSuccess(body) for a 2xx status or onFailure(cause, status or 0,
 * message).
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class FinalHttp {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private CookieStore cookieStore = new BasicCookieStore();
	private int timeout = 10 * 1000;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** 以后每个请求都带上此请求头；同名的头后加的替换先加的 */
	public void addHeader(String header, String value) {
		synchronized (headers) {
			headers.put(header, value);
		}
	}

	public void configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	public void get(String url, AjaxCallBack<?> callBack) {
		get(url, null, callBack);
	}

	public void get(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		send("GET", getUrlWithQueryString(url, params), null, null, callBack);
	}

	public void post(String url, AjaxCallBack<?> callBack) {
		post(url, (AjaxParams) null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		send("POST", url, params == null ? null : params.getEntity(), null, callBack);
	}

	public void post(String url, HttpEntity entity, String contentType, AjaxCallBack<?> callBack) {
		send("POST", url, entity, contentType, callBack);
	}

	public void put(String url, AjaxCallBack<?> callBack) {
		put(url, null, callBack);
	}

	public void put(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		send("PUT", url, params == null ? null : params.getEntity(), null, callBack);
	}

	public void delete(String url, AjaxCallBack<?> callBack) {
		send("DELETE", url, null, null, callBack);
	}

	/** url 加上参数串（url 已带 ? 时接在其后） */
	public static String getUrlWithQueryString(String url, AjaxParams params) {
		if (params == null) {
			return url;
		}
		String query = params.getParamString();
		if (query.length() == 0) {
			return url;
		}
		if (url.endsWith("?") || url.endsWith("&")) {
			return url + query;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	@SuppressWarnings("unchecked")
	private void send(final String method, final String url, final HttpEntity entity,
			final String contentType, AjaxCallBack<?> cb) {
		final AjaxCallBack<Object> callBack = (AjaxCallBack<Object>) cb;
		final Map<String, String> requestHeaders;
		synchronized (headers) {
			requestHeaders = new LinkedHashMap<String, String>(headers);
		}
		final int timeout = this.timeout;
		final CookieStore store = cookieStore;
		if (callBack != null) {
			onMain(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		// Each call starts a new thread, with no limit on how many run at once, unlike afinal's
		// FinalHttp, which runs its requests on a shared thread pool.
		new Thread("FinalHttp") {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					// 像 Android 的 HttpURLConnection 一样，url 里的汉字按 UTF-8 转义后发出
					URL u = new URL(java.net.URI.create(url).toASCIIString());
					conn = (HttpURLConnection) u.openConnection();
					conn.setRequestMethod(method);
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					conn.setUseCaches(false);
					for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
					String cookies = cookieHeader(store, u);
					if (cookies.length() > 0) {
						conn.setRequestProperty("Cookie", cookies);
					}
					if (entity != null) {
						Header type = entity.getContentType();
						if (!TextUtils.isEmpty(contentType)) {
							conn.setRequestProperty("Content-Type", contentType);
						} else if (type != null) {
							conn.setRequestProperty("Content-Type", type.getValue());
						}
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						entity.writeTo(out);
						out.close();
					}
					int status = conn.getResponseCode();
					for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
						if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
							keepCookies(store, u, h.getValue());
						}
					}
					InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
					String body = read(in, charset(conn.getContentType()));
					if (status >= 300) {
						String reason = conn.getResponseMessage();
						fail(callBack, new HttpResponseException(status, reason), status, reason);
					} else {
						succeed(callBack, body);
					}
				} catch (IOException e) {
					fail(callBack, e, 0, String.valueOf(e.getMessage()));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}

	/** 取出此地址可用的cookie，拼成 Cookie 请求头 */
	private static String cookieHeader(CookieStore store, URL url) {
		StringBuilder sb = new StringBuilder();
		if (store == null) {
			return "";
		}
		String host = url.getHost();
		String path = TextUtils.isEmpty(url.getPath()) ? "/" : url.getPath();
		Date now = new Date();
		for (Cookie c : store.getCookies()) {
			String domain = c.getDomain() == null ? host : c.getDomain();
			if (domain.startsWith(".")) {
				domain = domain.substring(1);
			}
			boolean domainOk = host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase());
			// The path test is a plain prefix match, so a cookie with path /ab is also sent to
			// /abc; the Apache HttpClient cookie specs that afinal's client uses also require the
			// match to end at a slash.
			boolean pathOk = c.getPath() == null || path.startsWith(c.getPath());
			boolean secureOk = !c.isSecure() || "https".equals(url.getProtocol());
			if (domainOk && pathOk && secureOk && !c.isExpired(now)) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(c.getName()).append('=').append(c.getValue() == null ? "" : c.getValue());
			}
		}
		return sb.toString();
	}

	/** 把响应的 Set-Cookie 存进 cookie 库 */
	private static void keepCookies(CookieStore store, URL url, List<String> setCookies) {
		if (store == null || setCookies == null) {
			return;
		}
		for (String header : setCookies) {
			List<HttpCookie> parsed;
			try {
				parsed = HttpCookie.parse(header);
			} catch (IllegalArgumentException e) {
				continue;
			}
			for (HttpCookie hc : parsed) {
				BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
				c.setDomain(hc.getDomain() != null ? hc.getDomain() : url.getHost());
				c.setPath(hc.getPath() != null ? hc.getPath() : "/");
				c.setSecure(hc.getSecure());
				if (hc.getMaxAge() >= 0) {
					c.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000L));
				}
				store.addCookie(c);
			}
		}
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}

	private static String read(InputStream in, String charset) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString(charset);
	}

	private static void onMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private void succeed(final AjaxCallBack<Object> callBack, final String body) {
		if (callBack == null) {
			return;
		}
		onMain(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(body);
			}
		});
	}

	private void fail(final AjaxCallBack<Object> callBack, final Throwable t, final int errorNo,
			final String strMsg) {
		if (callBack == null) {
			return;
		}
		onMain(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
