/*
 * Shows a list of manga-style lessons loaded from the server and opens the tapped lesson's URL in
 * WebResultActivity. onCreate clears the shared list, starts the request, then binds the views and
 * creates the adapter over that same list. The response callback fills the list and posts message
 * 0 to the handler to refresh the adapter, or posts message 1 to reveal the "no data" text.
 * Tapping that text requests the data again. A separate image button copies a string resource to
 * the clipboard and then tries to launch another app's launcher activity.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatix.adapter.ManHuaAdapter;
import com.evdatix.api.API;
import com.evdatix.bean.BaseXueTang;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManHuaMenuActivity extends Activity {

    private ListView mh_menu_list;
    private TextView mh_data_null;
    private TextView title;
    private Button title_rb;
    private ImageButton include_title2_lbt;
    private ManHuaAdapter adapter;
    private List<BaseXueTang> list = new ArrayList<>();
    private ImageView btn_copy_wxgzh;

    /**
     * Created on the main thread, so it is bound to the main looper. Queued messages run only
     * after onCreate returns, by which time init has set adapter and mh_data_null. what 0 means
     * the list was refilled; what 1 covers every failure or empty result and only shows the
     * tappable retry text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mh_data_null.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
            if (msg.what == 1) {
                mh_data_null.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Launches a fixed package and launcher class as a new task. If that app is absent,
     * ActivityNotFoundException is swallowed, so copy still leaves the text on the clipboard and
     * the caller's toast still appears.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }


    /**
     * The text is trimmed before it goes to the clipboard, and only then is the other app
     * launched, so the clipboard is already set when that app opens.
     */
    public void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        getWechatApi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manhua_menu_view);
        
        dataDefalut();
        LoadOLData();
        init();
    }

    private Activity getActivity() {
        return this;
    }

    private void init() {
        title_rb = (Button) findViewById(R.id.include_title2_rbt);
        title_rb.setVisibility(View.GONE);
        include_title2_lbt = (ImageButton) findViewById(R.id.include_title2_lbt);
        include_title2_lbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManHuaMenuActivity.this.finish();
            }
        });
        title = (TextView) findViewById(R.id.include_title2_text);
        title.setText("八字漫画入门知识");
        mh_data_null = (TextView) findViewById(R.id.mh_data_null);
        mh_data_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadOLData();
            }
        });
        mh_menu_list = (ListView) findViewById(R.id.mh_menu_list);
        adapter = new ManHuaAdapter(this, list);
        mh_menu_list.setAdapter(adapter);
        mh_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the URL through the adapter's list at the tapped position. webType 1 is
                // passed unchanged to WebResultActivity.
                String url = adapter.list.get(position).getUrl();
                Intent intent = new Intent();
                intent.setClass(ManHuaMenuActivity.this, WebResultActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("webType", 1);
                startActivity(intent);
            }
        });

        btn_copy_wxgzh = (ImageView) findViewById(R.id.btn_copy_wxgzh);
        btn_copy_wxgzh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                copy(getResources().getString(R.string.wx_gzh), getActivity());
                LogUtils.showCenterToast(getActivity(), "复制微信公众号成功！");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Empties the list in place instead of assigning a new one when it is non-empty. The instance
     * handed to ManHuaAdapter in init is therefore never replaced, and a repeated load, such as a
     * retry tap, does not append duplicates.
     */
    private void dataDefalut() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            if (list.size() > 0) {
                list.clear();
            }
        }
    }

    /**
     * Expects a body like {"code":0,"isSuccess":true,"data":{"items":[...]}}. Each item is mapped
     * to a BaseXueTang with Gson. A non-zero code, a false isSuccess, an empty items array, an
     * empty body or a missing key (which raises JSONException) all end in message 1.
     */
    private void LoadOLData() {
        ApiClientUtil api = new ApiClientUtil();
        api.Get(API.GET_MANHUA_DATA, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.e("Login", "验证码获取失败，errorNo=" + errorNo + ",strMsg=" + strMsg);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);

                String resp = t.toString();
                if (resp != null && resp.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(resp);
                        if (object != null && object.length() > 0) {
                            int code = object.getInt("code");
                            boolean isSuccess = object.getBoolean("isSuccess");
                            if (code == 0 && isSuccess) {
                                //返回正确数据
                                JSONArray items = object.getJSONObject("data").getJSONArray("items");
                                if (items.length() > 0) {
                                    //已经有数据
                                    dataDefalut();
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = items.getJSONObject(i);
                                        Gson gson = new Gson();
                                        BaseXueTang xt = gson.fromJson(item.toString(), BaseXueTang.class);
                                        list.add(xt);
                                    }

                                    handler.sendEmptyMessage(0);
                                } else {
                                    //无数据
                                    handler.sendEmptyMessage(1);

                                }


                            } else {
                                String message = object.getString("message");

                                handler.sendEmptyMessage(1);
                            }

                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }

            }
        });
    }

}
