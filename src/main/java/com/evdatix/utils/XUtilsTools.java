/*
 * Sends HTTP requests through the xUtils3 client and adds four authentication headers to each one:
 * an app id, a millisecond timestamp, an 8-character random nonce and an MD5 signature built from
 * these and the app secret. Each of the five request methods builds the header values itself, in
 * headerName order. It then passes the RequestParams to x.http() with the caller's callback, so
 * results arrive asynchronously there. The two body-carrying POSTs send a small JSONObject as a
 * JSON body; the other POST, the GET and the DELETE send headers only.
 */
package com.evdatix.utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Xutils的基础方法
 */
public class XUtilsTools {

    private static String appid= "YOUR_APP_ID";
    private static String AppSecret ="YOUR_APP_SECRET";
    /**
     * Names are paired by index with each method's headerValue array, so both must list appid, ts,
     * nonceStr and sign in the same order.
     */
    private static String[] headerName={"appid", "ts", "nonceStr", "sign"};

    /**
     * GET请求，在头部添加了几个关键的身份认证信息
     *
     * @param url       绝对url.
     * @param callback      请求结果回调.
     */
    public void Get(String url, Callback.CommonCallback<String> callback) {

        // Timestamp and nonce are regenerated on every call, so each request carries a fresh
        // signature.
        String ts=System.currentTimeMillis()+"";
        String nonceStr=StringUtils.getRandomString(8);
        // The hashed text is appid + "-@_" + AppSecret + "_@-" + ts + "." + nonceStr. The same
        // formula is repeated in all five methods, so any change to it must be made in each of
        // them.
        String sign=MD5Utils.toMd5(appid+"-@_"+AppSecret+"_@-"+ts+"."+nonceStr);

        String[] headerValue={appid, ts, nonceStr, sign};
        RequestParams params = new RequestParams(url);

        //添加头部
        for (int m=0;m<headerName.length;m++){
            params.addHeader(headerName[m], headerValue[m]);
        }

        x.http().get(params,callback);
    }
    /**
     * 在头部添加了几个关键的身份认证信息
     *
     * @param url       绝对url.
     * @param callback      请求结果回调.
     */
    public void Post(String url,String guid,String content, Callback.CommonCallback<String> callback) throws JSONException {
        // put can throw JSONException, which this method declares rather than catches, so a
        // failure reaches the caller before any request is sent.
        JSONObject js_request=new JSONObject();
        js_request.put("UserGuid",guid);
        js_request.put("Content",content);
        String ts=System.currentTimeMillis()+"";
        String nonceStr=StringUtils.getRandomString(8);
        String sign=MD5Utils.toMd5(appid+"-@_"+AppSecret+"_@-"+ts+"."+nonceStr);

        String[] headerValue={appid, ts, nonceStr, sign};
        RequestParams params = new RequestParams(url);

        //添加头部
        for (int m=0;m<headerName.length;m++){
            params.addHeader(headerName[m], headerValue[m]);
        }

        // The body becomes JSON text of the form {"UserGuid": guid, "Content": content}.
        params.setAsJsonContent(true); // 作为json提交
        params.setBodyContent(js_request.toString());

        x.http().post(params,callback);
    }

    /**
     * 在头部添加了几个关键的身份认证信息
     *
     * @param url       绝对url.
     * @param callback      请求结果回调.
     */
    public void feedBackPost(String url,String phone,String content, Callback.CommonCallback<String> callback) {
        JSONObject js_request=new JSONObject();
        // Unlike the other JSON POST, a JSONException here is only printed, and the request still
        // goes out with whatever fields were added.
        try {
            js_request.put("Phone",phone);
            js_request.put("Content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ts=System.currentTimeMillis()+"";
        String nonceStr=StringUtils.getRandomString(8);
        String sign=MD5Utils.toMd5(appid+"-@_"+AppSecret+"_@-"+ts+"."+nonceStr);

        String[] headerValue={appid, ts, nonceStr, sign};
        RequestParams params = new RequestParams(url);

        //添加头部
        for (int m=0;m<headerName.length;m++){
            params.addHeader(headerName[m], headerValue[m]);
        }

        params.setAsJsonContent(true); // 作为json提交
        params.setBodyContent(js_request.toString());

        x.http().post(params,callback);
    }

    /**
     * 在头部添加了几个关键的身份认证信息
     *
     * @param url       绝对url.
     * @param callback      请求结果回调.
     */
    public void Post(String url, Callback.CommonCallback<String> callback){

        String ts=System.currentTimeMillis()+"";
        String nonceStr=StringUtils.getRandomString(8);
        String sign=MD5Utils.toMd5(appid+"-@_"+AppSecret+"_@-"+ts+"."+nonceStr);

        String[] headerValue={appid, ts, nonceStr, sign};
        RequestParams params = new RequestParams(url);

        //添加头部
        for (int m=0;m<headerName.length;m++){
            params.addHeader(headerName[m], headerValue[m]);
        }

        // No body: only the URL and the signed headers are sent.
        x.http().post(params,callback);
    }

    public void delete(String url, Callback.CommonCallback<String> callback){

        String ts=System.currentTimeMillis()+"";
        String nonceStr=StringUtils.getRandomString(8);
        String sign=MD5Utils.toMd5(appid+"-@_"+AppSecret+"_@-"+ts+"."+nonceStr);

        String[] headerValue={appid, ts, nonceStr, sign};
        RequestParams params = new RequestParams(url);

        //添加头部
        for (int m=0;m<headerName.length;m++){
            params.addHeader(headerName[m], headerValue[m]);
        }

        // Uses the generic request call with HttpMethod.DELETE; the headers are built the same way
        // as for the GET.
        x.http().request(HttpMethod.DELETE,params,callback);
    }
}
