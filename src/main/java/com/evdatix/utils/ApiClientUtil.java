/*
 * Sends signed HTTP requests through one shared static FinalHttp client, with one method per verb
 * and parameter combination, plus a blocking JSON POST that uses a fresh HttpClient. Every method
 * first builds a timestamp, an 8-character nonce and an MD5 signature from appid, AppSecret,
 * timestamp and nonce. It then calls trustAllHosts, sets the timeout on the shared client and adds
 * the four values as headers named in headerName. The asynchronous methods hand the result to the
 * caller's AjaxCallBack, while getResponceString returns the body directly.
 */
package com.evdatix.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ApiClientUtil{

	private static final String TAG="ApiClientUtil";
	/**
	 * One client is shared by every instance and call, so the timeout and headers set by one
	 * method stay on it for the next request.
	 */
	private static FinalHttp finalHttp=new FinalHttp();
	
	
	private static String appid="YOUR_APP_ID";		//应用名称
    private static String AppSecret="YOUR_APP_SECRET";		//应用macKey
    /**
     * Header names are paired by index with each method's headerValue array, so both must keep the
     * order appid, ts, nonceStr, sign.
     */
    private static String[] headerName={"appid","ts","nonceStr","sign"};
	
	
	/**
	 *描述：Get请求方式与服务器连接并收取返回数据
	 */
	public void Get(String url,AjaxCallBack<?> callBack){		
		 // Timestamp in milliseconds as a decimal string; it is sent as the ts header and is also
		 // part of the signed text.
		 String ts=System.currentTimeMillis()+"";
	     // A fresh 8-character nonce per request, so two calls in the same millisecond still sign
	     // different text.
	     String nonceStr=StringUtils.getRandomString(8);
	    //签名为 MD5(appid-@_AppSecret_@-ts.nonceStr)
 	    String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
	 	  // Example: with ts "123" and nonce "abcdefgh" the signed text is appid + "-@_" +
	 	  // AppSecret + "_@-123.abcdefgh", and its MD5 becomes the sign header.
	 	  String[] headerValue={appid,ts,nonceStr,sign};
		// Rebuilds and installs the default HTTPS socket factory before each request; see
		// trustAllHosts.
		trustAllHosts();
		// Timeout in milliseconds, set on the shared client; the GET and plain POST methods use
		// 10000 and the other methods use 5000.
		finalHttp.configTimeout(10000);
		// With null params the logged address is just the URL.
		Log.i(TAG, "Get连接接口地址--->"+FinalHttp.getUrlWithQueryString(url, null));
		// Copies each name and value pair onto the shared client before the request is sent.
		for (int i = 0; i < headerName.length; i++) {	
 		finalHttp.addHeader(headerName[i], headerValue[i]);  //用于传递键值对
 		}
		finalHttp.get(url,callBack);
	 }	
	
	
	
	
	
/**
 * Builds the same signed headers and request as the one-argument Get.
 */
public void Get(String deviceId, String url,AjaxCallBack<?> callBack){		
		 String ts=System.currentTimeMillis()+"";
	     String nonceStr=StringUtils.getRandomString(8);
 	    String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
	 	    String[] headerValue={appid,ts,nonceStr,sign};
		trustAllHosts();
		finalHttp.configTimeout(10000);
		Log.i(TAG, "Get连接接口地址--->"+FinalHttp.getUrlWithQueryString(url, null));
		for (int i = 0; i < headerName.length; i++) {	
	 		finalHttp.addHeader(headerName[i], headerValue[i]);
	 		}
	
		finalHttp.get(url, callBack);
	}	
	
	
	
	
///////////////////////////////////////Post请求方式//////////////////////////////////////////
	
	/**
	 *描述：POST请求方式与服务器连接并收取返回数据
	 */
	public void Post(String url,AjaxCallBack<?> callBack ){
		 String ts=System.currentTimeMillis()+"";
	     String nonceStr=StringUtils.getRandomString(8);
 	    String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
	 	    String[] headerValue={appid,ts,nonceStr,sign};
		trustAllHosts();
		finalHttp.configTimeout(10000);
		// The logged address is the bare URL, because this overload takes no params.
		Log.i(TAG, "Post连接接口地址--->"+FinalHttp.getUrlWithQueryString(url, null));
		for (int i = 0; i < headerName.length; i++) {	
	 		finalHttp.addHeader(headerName[i], headerValue[i]);
	 		}
		finalHttp.post(url,callBack);
	}
	
	
	/**
	 *描述：带参数的Get请求方式与服务器连接并收取返回数据
	 */
	public void Get(Context context,String url,AjaxParams params,AjaxCallBack<?> callBack){		
		 String ts=System.currentTimeMillis()+"";
	     String nonceStr=StringUtils.getRandomString(8);
   	    String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
	  	    String[] headerValue={appid,ts,nonceStr,sign};
		trustAllHosts();		
		finalHttp.configTimeout(10000);
		// The logged address includes the params as a query string, matching what get sends.
		Log.i(TAG, "Get连接接口地址--->"+FinalHttp.getUrlWithQueryString(url, params));
		for (int i = 0; i < headerName.length; i++) {	
	 		finalHttp.addHeader(headerName[i], headerValue[i]);
	 		}
		finalHttp.get(url,params, callBack);
		
	 }
	
	
	
	
	/**
	 *描述：带参数的POST请求方式与服务器连接并收取返回数据
	 */
	public void Post(String url,AjaxParams params, AjaxCallBack<?> callBack ){
		 String ts=System.currentTimeMillis()+"";
	     String nonceStr=StringUtils.getRandomString(8);
  	    String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
 	    String[] headerValue={appid,ts,nonceStr,sign};
	trustAllHosts();
	finalHttp.configTimeout(10000);
	Log.i(TAG, "Post连接接口地址--->"+FinalHttp.getUrlWithQueryString(url, params));
	for (int i = 0; i < headerName.length; i++) {	
 		finalHttp.addHeader(headerName[i], headerValue[i]);
 		}
	finalHttp.post(url,params,callBack);
	}
	
	
	
	
	
	
	
	/**
	 * Same as Post with params, except for the shorter 5000 ms timeout.
	 */
	public void myPost(Context context,String url,AjaxParams params, AjaxCallBack<?> callBack ){
		String ts=System.currentTimeMillis()+"";
	     String nonceStr=StringUtils.getRandomString(8);
 	    String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
	 	    String[] headerValue={appid,ts,nonceStr,sign};
		trustAllHosts();		
		finalHttp.configTimeout(5000);
		Log.i(TAG, "Post连接接口地址--->"+FinalHttp.getUrlWithQueryString(url, params));
		for (int i = 0; i < headerName.length; i++) {	
	 		finalHttp.addHeader(headerName[i], headerValue[i]);
	 		}
		finalHttp.post(url,params,callBack);
	}
	 
	
	  /**
	 * 删除请求
	 */
		
	public void Deletet(String url,AjaxCallBack<?> callBack){		
		 // The delete and put methods log no address before sending.
		 String ts=System.currentTimeMillis()+"";
	     String nonceStr=StringUtils.getRandomString(8);
 	    String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
	 	    String[] headerValue={appid,ts,nonceStr,sign};
		trustAllHosts();
		finalHttp.configTimeout(5000);
		for (int i = 0; i < headerName.length; i++) {	
	 		finalHttp.addHeader(headerName[i], headerValue[i]);
	 		}
		finalHttp.delete(url,callBack);
	}
	
	/**
	 * PUT with a body of ajaxParams and the same signed headers as the other methods.
	 */
	public void Put(String url, AjaxParams ajaxParams, AjaxCallBack<?> callBack){		
		String ts=System.currentTimeMillis()+"";
	     String nonceStr=StringUtils.getRandomString(8);
 	    String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
	 	    String[] headerValue={appid,ts,nonceStr,sign};
		
		trustAllHosts();		
		finalHttp.configTimeout(5000);
		for (int i = 0; i < headerName.length; i++) {	
	 		finalHttp.addHeader(headerName[i], headerValue[i]);
	 		}
		finalHttp.put(url,ajaxParams,callBack);
	}
	
	/**
	 * PUT with no parameters.
	 */
	public void Put(String url,AjaxCallBack<?> callBack ){
			 String ts=System.currentTimeMillis()+"";
		     String nonceStr=StringUtils.getRandomString(8);
	 	    String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
		 	    String[] headerValue={appid,ts,nonceStr,sign};
			
			trustAllHosts();		
			finalHttp.configTimeout(5000);
			for (int i = 0; i < headerName.length; i++) {	
		 		finalHttp.addHeader(headerName[i], headerValue[i]);
		 		}
			finalHttp.put(url,callBack);
		}
	
	
	/**
	 * 客户端与服务器端交互获取Json数据
	 * @param url_server
	 * @param method
	 * @param json
	 * @return String
	 * @throws IOException
	 */
	public static String getResponceString(String url_server,String method,String json) throws IOException{
		
		// Unlike the other methods, this one blocks the calling thread and returns the body
		// itself, so it must not run on the UI thread.
		trustAllHosts();
		 String ts=System.currentTimeMillis()+"";
	     String nonceStr=StringUtils.getRandomString(8);
	        String sign=MD5Utils.toMd5(appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr);
 		    String[] headerValue={appid,ts,nonceStr,sign};
		 	
		StringBuffer resBuf=new StringBuffer();
		// A new client is made for each call and its connection manager is shut down in the outer
		// finally, whether the request succeeds or throws.
		HttpClient client = new DefaultHttpClient();  
		try{
		HttpPost post=new HttpPost(url_server);
		// json must not be null; the body is sent as UTF-8 with content type application/json.
		StringEntity stringEntity=new StringEntity(json.toString(), "UTF-8");	
		stringEntity.setContentEncoding("UTF-8");
		stringEntity.setContentType("application/json");	
		for (int i = 0; i < headerName.length; i++) {	
	 		post.addHeader(headerName[i], headerValue[i]);
	 		}
		post.setEntity(stringEntity);
		HttpResponse res=client.execute(post);
		// Only a 200 response is read; any other status returns an empty string rather than
		// throwing.
		if(res.getStatusLine().getStatusCode()==200){
			HttpEntity entity=res.getEntity();
			// Falls back to UTF-8 when the response declares no charset.
			String charset=EntityUtils.getContentCharSet(entity);
			if(charset==null){
				charset="UTF-8";
			}
			InputStream in=entity.getContent();
			try{
			InputStreamReader reader=new InputStreamReader(in,charset);
			char[] buffer=new char[1024];
			int len=0;
			// Reads 1024 chars at a time until read returns -1 at end of stream.
			while((len=reader.read(buffer))>0){
				resBuf.append(buffer,0,len);
			}
			}finally{
			// Closes the entity stream even if decoding fails partway through.
			in.close();
			}
		}
		}finally{
			client.getConnectionManager().shutdown();
		}
		return resBuf.toString();
	
	}
	
	
	
	     //SSL配置，使用系统默认的证书校验
		private static void trustAllHosts() {
		     try {				
		     // Passing null key and trust managers to init makes the TLS context use the platform
		     // defaults. The factory is installed process-wide for HttpsURLConnection, and any
		     // failure is printed and ignored, so the request goes on.
		     SSLContext sc = SSLContext.getInstance("TLS");			 			 
		     sc.init(null, null, new SecureRandom());
		     HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());	
		    } catch (Exception e) {				
		      e.printStackTrace();		    }
		 }
	
	}
