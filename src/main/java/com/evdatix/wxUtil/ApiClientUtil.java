/*
 * Wraps one shared FinalHttp client for GET and POST calls whose cookies live in a
 * PreferencesCookieStore, plus a raw-thread image download and two readers of the saved cookies.
 * Each request method first gives the shared client a cookie store built from the application
 * context and sets its timeout. It then logs the full URL when NetConfigure.isDebug is on, and
 * passes the request and callback to FinalHttp. getHttpClient copies the cookies it receives into
 * the same preference store, so the cookie readers and later FinalHttp calls can use them.
 */
package com.evdatix.wxUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.PreferencesCookieStore;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApiClientUtil {

    private final static String TAG = "ApiClientUtil";
	/**
	 * Shared by every request method; each one sets the cookie store and timeout again right
	 * before sending, so one call's settings stay on this client until the next call replaces
	 * them.
	 */
	public static FinalHttp finalHttp = new FinalHttp();

	public static void Get(Context activity,String url,AjaxCallBack<?> callBack) {
		PreferencesCookieStore pcs = new PreferencesCookieStore(activity.getApplicationContext());
		finalHttp.configCookieStore(pcs);//采用自己cookie方法
		// Timeout in milliseconds: 10000 here and in the other Get/Post overloads, 5000 in myPost
		// and myPost1.
		finalHttp.configTimeout(10000);
		if (NetConfigure.isDebug) {
	    	Log.i(TAG,"Get连接接口地址--->" + FinalHttp.getUrlWithQueryString(url, null));
		}
		finalHttp.get(url, callBack);
	}

	public static void Post(Context activity,String url,AjaxCallBack<?> callBack) {
		PreferencesCookieStore pcs = new PreferencesCookieStore(activity.getApplicationContext());
		finalHttp.configCookieStore(pcs);//采用自己cookie方法
		finalHttp.configTimeout(10000);
		if (NetConfigure.isDebug) {
	    	Log.i(TAG,"Post连接接口地址--->" + FinalHttp.getUrlWithQueryString(url, null));
		}
		finalHttp.post(url, callBack);
	}

	public static void Get(Context activity,String url,AjaxParams params,AjaxCallBack<?> callBack) {
		PreferencesCookieStore pcs = new PreferencesCookieStore(activity.getApplicationContext());
		finalHttp.configCookieStore(pcs);//采用自己cookie方法
		finalHttp.configTimeout(10000);
		if (NetConfigure.isDebug) {
	    	Log.i(TAG,"Get连接接口地址--->" + FinalHttp.getUrlWithQueryString(url, params));
		}
		finalHttp.get(url, params, callBack);
	}

	public static void Post(Context activity,String url,AjaxParams params,AjaxCallBack<?> callBack) {
		PreferencesCookieStore pcs = new PreferencesCookieStore(activity.getApplicationContext());
		finalHttp.configCookieStore(pcs);//采用自己cookie方法
		finalHttp.configTimeout(10000);
		if (NetConfigure.isDebug) {
	    	Log.i(TAG,"Post连接接口地址--->" + FinalHttp.getUrlWithQueryString(url, params));
		}
		finalHttp.post(url, params, callBack);
	}





	/**
	 * Same as the four-argument Post except that the shared client is set to a 5000 ms timeout.
	 */
	public static void myPost(Context activity,String url,AjaxParams params,AjaxCallBack<?> callBack) {

		PreferencesCookieStore pcs = new PreferencesCookieStore(activity.getApplicationContext());
		finalHttp.configCookieStore(pcs);//采用自己cookie方法
		finalHttp.configTimeout(5000);
		if (NetConfigure.isDebug) {
	    	Log.i(TAG,"Post连接接口地址--->" + FinalHttp.getUrlWithQueryString(url, params));
		}
		finalHttp.post(url, params, callBack);
	}


	public static void myPost1(Context activity,String url,AjaxParams params,AjaxCallBack<?> callBack)throws UnsupportedEncodingException {

		PreferencesCookieStore pcs = new PreferencesCookieStore(activity.getApplicationContext());
		finalHttp.configCookieStore(pcs);//采用自己cookie方法
		finalHttp.configTimeout(5000);
		if (NetConfigure.isDebug) {
	    	Log.i(TAG,"Post连接接口地址--->" + FinalHttp.getUrlWithQueryString(url, params));
		}

		// The request body is this fixed UTF-8 string entity sent with an empty content type, and
		// params appear only in the debug log; UnsupportedEncodingException is declared because
		// this constructor can throw it.
		StringEntity  sE=new StringEntity("s", "utf-8");
		finalHttp.post(url,sE, "",callBack);
	}



	/**
     * 自己的http请求
     * @param path
     * @param handler
     */
    public static void getHttpClient(final Context activity,final String path,final Handler handler){
        // Runs the blocking GET on its own thread and reports back only through handler messages,
        // so the handler decides which thread handles the result.
        new Thread(){
        
            public void run() {
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpGet request = new HttpGet(path);
                    HttpResponse response = client.execute(request);
    				if (client != null && client.getCookieStore() != null) {
    					// Copies the cookies set by the response into the preference store, so
    					// FinalHttp requests and the cookie readers below pick them up.
    					List<Cookie> list = client.getCookieStore().getCookies();
    					PreferencesCookieStore pcs = new PreferencesCookieStore(activity);
						for (Cookie cookie : list) {
							pcs.addCookie(cookie);
						}
    				}
                    HttpEntity entity = response.getEntity();
                    if(entity!=null){
                    	
                    	InputStream is = entity.getContent();
                    	// BitmapFactory.decodeStream returns null when the bytes are not a
                    	// decodable image, so a SUCCESS message may carry a null obj.
                    	Bitmap bitmap = BitmapFactory.decodeStream(is);
                    	Message msg = Message.obtain();
                    	msg.what = NetConfigure.SUCCESS;
                    	msg.obj = bitmap;
                    	handler.sendMessage(msg);
                    	
                        
                    }
                    else{
                        // A response with no body counts as FAILED, while any exception, such as a
                        // bad URL or a network error, becomes ERROR.
                        Message msg = Message.obtain();
                        msg.what = NetConfigure.FAILED;
                        msg.obj = "请求失败";
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = NetConfigure.ERROR;
                    msg.obj = "出现了异常，请重新获取！";
                    handler.sendMessage(msg);
                } finally {
                    // Runs on every path, so this per-call client's connections are released
                    // whether the request succeeded, failed or threw.
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }
    
    /**
     * Joins every saved cookie with a non-empty name and value as name=value pairs separated by
     * ';'. For example, cookies a=1 and b=2 give "a=1;b=2;", which becomes "a=1;b=2" once the
     * trailing ';' is cut; an empty store gives "".
     */
    public static String getStringCookie(Context activity) {

        
        PreferencesCookieStore cookies = new PreferencesCookieStore(activity.getApplicationContext());
		List<Cookie> cookieAll = cookies.getCookies();
		StringBuffer sBuffer=new StringBuffer();
		for(int i=0;i<cookieAll.size();i++)
		{
		Cookie cookie=cookieAll.get(i);
		String cookieName = cookie.getName();
	    String cookieValue = cookie.getValue();
	    if (!TextUtils.isEmpty(cookieName)
	        && !TextUtils.isEmpty(cookieValue)) {
	        sBuffer.append(cookieName + "=");
	        sBuffer.append(cookieValue + ";");
	    }
		}
		
		String aa=sBuffer.toString();
		int len=aa.length();
		if(len>0)aa=aa.substring(0, aa.length()-1);
        return aa;

    }
    
    /**
     * Returns the value of the first saved cookie whose name equals key exactly, or null when none
     * matches; key must not be null because key.equals is called on it.
     */
    public static String getCookieValueByCookieName( Context activity,String key) {
    	
        PreferencesCookieStore cookies = new PreferencesCookieStore(activity.getApplicationContext());
      
		List<Cookie> cookieAll = cookies.getCookies();
		for(int i=0;i<cookieAll.size();i++)
		{
		Cookie cookie=cookieAll.get(i);
		String cookieName = cookie.getName();
	    String cookieValue = cookie.getValue();
	    if(key.equals(cookieName))return cookieValue;
		}
		return null;	
    }

}
