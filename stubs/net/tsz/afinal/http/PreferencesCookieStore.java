/*
 * Stand-in for afinal's net.tsz.afinal.http.PreferencesCookieStore (the afinal library is not
 * served by any registry). An Apache HttpClient CookieStore kept in the app's SharedPreferences,
 * so every instance made on the same Context sees the same cookies.
 */
package net.tsz.afinal.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesCookieStore implements CookieStore {

	private static final String PREFS = "CookiePrefsFile";
	private static final String KEY_PREFIX = "cookie_";

	private final SharedPreferences prefs;

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		String key = KEY_PREFIX + cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
		if (cookie.isExpired(new Date())) {
			prefs.edit().remove(key).commit();
			return;
		}
		JSONObject o = new JSONObject();
		try {
			o.put("name", cookie.getName());
			o.put("value", cookie.getValue());
			o.put("domain", cookie.getDomain());
			o.put("path", cookie.getPath());
			o.put("secure", cookie.isSecure());
			o.put("version", cookie.getVersion());
			if (cookie.getExpiryDate() != null) {
				o.put("expiry", cookie.getExpiryDate().getTime());
			}
		} catch (JSONException e) {
			return;
		}
		prefs.edit().putString(key, o.toString()).commit();
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		List<Cookie> list = new ArrayList<Cookie>();
		Date now = new Date();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			if (!e.getKey().startsWith(KEY_PREFIX) || !(e.getValue() instanceof String)) {
				continue;
			}
			Cookie c = decode((String) e.getValue());
			// Expired cookies are dropped here, whereas afinal's PreferencesCookieStore returns
			// every stored cookie and removes expired ones only in clearExpired or addCookie.
			if (c != null && !c.isExpired(now)) {
				list.add(c);
			}
		}
		return list;
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			if (!e.getKey().startsWith(KEY_PREFIX) || !(e.getValue() instanceof String)) {
				continue;
			}
			Cookie c = decode((String) e.getValue());
			if (c == null || c.isExpired(date)) {
				editor.remove(e.getKey());
				removed = true;
			}
		}
		editor.commit();
		return removed;
	}

	@Override
	public synchronized void clear() {
		prefs.edit().clear().commit();
	}

	private static Cookie decode(String s) {
		try {
			JSONObject o = new JSONObject(s);
			BasicClientCookie c = new BasicClientCookie(o.getString("name"), o.optString("value", null));
			c.setDomain(o.optString("domain", null));
			c.setPath(o.optString("path", null));
			c.setSecure(o.optBoolean("secure"));
			c.setVersion(o.optInt("version"));
			if (o.has("expiry")) {
				c.setExpiryDate(new Date(o.getLong("expiry")));
			}
			return c;
		} catch (JSONException e) {
			return null;
		}
	}
}
