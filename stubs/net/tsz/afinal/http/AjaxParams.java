/*
 * Stand-in for afinal's net.tsz.afinal.http.AjaxParams (the afinal library is not served by any
 * registry). Request parameters: FinalHttp sends them as a query string (GET) or as a
 * UTF-8 form body (POST, PUT).
 */
package net.tsz.afinal.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class AjaxParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null) {
			params.put(key, value);
		}
	}

	List<NameValuePair> getParamsList() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return list;
	}

	/** 表单请求体 */
	public HttpEntity getEntity() {
		return new UrlEncodedFormEntity(getParamsList(), java.nio.charset.StandardCharsets.UTF_8);
	}

	/** a=1&b=2 形式，已做 URL 编码 */
	public String getParamString() {
		return URLEncodedUtils.format(getParamsList(), "UTF-8");
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
