/*
 * Two HttpURLConnection helpers with 8 s connect and read timeouts. sendPost blocks the calling
 * thread, sends a JSON body with signing headers and returns the body text. getImageLoad starts
 * its own thread, decodes a bitmap and posts it to a Handler. Both disconnect in finally.
 */
package com.evdatix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpURLConnection请求：带签名头的POST，以及图片下载
 */
public class HttpUrlClientUtils {

	private static final String TAG = "HttpUrlClientUtils";
	/**
	 * Both values feed the sign header; appid is also sent as a header, while AppSecret only
	 * enters the hash.
	 */
	private static String appid = "YOUR_APP_ID";
	private static String AppSecret = "YOUR_APP_SECRET";

	/**
	 * POST一个json串（在子线程中调用）。返回响应内容；失败或状态码不是200时返回""，不返回null
	 */
	public static String sendPost(String requestUrl, String json) {
		HttpURLConnection connection = null;
		try {
			// A null json is sent as an empty body.
			byte[] body = (json == null ? "" : json).getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(requestUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(8 * 1000);
			connection.setReadTimeout(8 * 1000);
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			// 签名为 MD5(appid-@_AppSecret_@-ts.nonceStr)
			String ts = System.currentTimeMillis() + "";
			// The millisecond timestamp and an 8-character random nonce make each request's sign
			// differ.
			String nonceStr = StringUtils.getRandomString(8);
			connection.setRequestProperty("appid", appid);
			connection.setRequestProperty("ts", ts);
			connection.setRequestProperty("nonceStr", nonceStr);
			connection.setRequestProperty("sign",
					MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr));
			// Sets Content-Length from the body size and streams without buffering, so exactly
			// body.length bytes must be written.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200, including other 2xx codes, gives "".
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "请求失败：" + requestUrl + "，状态码：" + connection.getResponseCode());
				return "";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int len;
			while ((len = in.read(b)) != -1) {
				buffer.write(b, 0, len);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the server declares.
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "请求失败：" + requestUrl, e);
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 在子线程下载图片，下载完发给handler：what=1，obj为Bitmap（失败时为null）
	 */
	public static void getImageLoad(final String url, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(8 * 1000);
					connection.setReadTimeout(8 * 1000);
					// A non-200 status leaves bitmap null, and decodeStream also returns null for
					// data it cannot decode.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = connection.getInputStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					}
				} catch (Exception e) {
					Log.e(TAG, "图片下载失败：" + url, e);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				// The message is always sent, even on failure, so the handler must check for a
				// null obj; it runs on the Handler's looper thread.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = bitmap;
				handler.sendMessage(msg);
			}
		}.start();
	}
}
