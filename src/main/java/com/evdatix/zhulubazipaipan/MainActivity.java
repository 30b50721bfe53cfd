/*
 * Hosts the main screen: a bottom bar of four buttons that swaps fragments inside one container,
 * plus the startup work that runs before that bar becomes active. onCreate shows a progress dialog
 * and computes the birthday-reminder flag from the local database. It then rebuilds the shared
 * static tag list, from the server when logged in and online, after which the child users are
 * pulled into the database. It also starts a version check and a splash ad. Startup ends when what
 * 0 is posted to versionHandler, which closes the dialog, fixes the "+" tag, and only then calls
 * init() to build the tab bar. Fragments, the fragment manager and the tab views are static, so
 * the public static tab and tag helpers work on shared state that onCreate and onDestroy clear.
 */
package com.evdatix.zhulubazipaipan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;
import com.evdatix.api.API;
import com.evdatix.bean.BzNote;
import com.evdatix.bean.FenZu;
import com.evdatix.bean.Lunar;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.broadcast.NetCheckUtil;
import com.evdatix.fragment.AddUsersFragment;
import com.evdatix.fragment.BaZiXueTangFragment;
import com.evdatix.fragment.FaveFragment;
import com.evdatix.fragment.UserListFragment;
import com.evdatix.paipan.utils.PaiPanUtil;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.DownLoadUtil;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.SysApplication;
import com.evdatix.utils.TimeUtil;
import com.evdatix.utils.Util;
import com.evdatix.utils.XUtilsTools;
import com.evdatix.view.MyDialog;
import com.evdatix.view.MyVersonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Implements OnClickListener itself so the four bottom buttons share one onClick, which dispatches
 * by view id.
 */
@SuppressWarnings("ALL")
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Milliseconds passed to loadSplashAd as the splash load timeout; when it elapses, onTimeout
     * hides the splash container.
     */
    private final static int AD_TIME_OUT = 3000;
    /**
     * Epoch milliseconds of the last counted back press; 0 means none yet. onKeyDown uses it for
     * the two-press exit.
     */
    private Long time = 0L;
    /**
     * Put in both what and arg1 of the version message. versionHandler keys the version branch on
     * arg1, so the startup signal, sent with what 0 and arg1 0, never enters it.
     */
    private int CHECK_VERSION = 3;
    // 底部控件
    private LinearLayout main_bt;
    private LinearLayout userlist_bt;
    private LinearLayout bottom_xuetang_bt;
    private LinearLayout bottom_mine_bt;

    private ImageView first_img;
    private ImageView seconde_img;
    private ImageView third_img;
    private ImageView four_img;

    private TextView first_page;
    private TextView second_page;
    private TextView third_page;
    private TextView four_page;

    /**
     * Local user database helper; created in onCreate before getLocalList reads from it.
     */
    private SqlitDataUtil sqlitDataUtil;

    // frangment
    private static AddUsersFragment main;
    /**
     * Like main above, these are created lazily by changeFrame and nulled by deleteFragment, so a
     * new activity instance never shows fragments that were added to an older manager.
     */
    private static UserListFragment userListFragment;
    private static FaveFragment setingFragment;
    private static BaZiXueTangFragment xuetang;
    /**
     * Set in onCreate and read by the static changeFrame, which must not run before it is
     * assigned.
     */
    private static FragmentManager manager;

    /**
     * Icons indexed by tab number 0 to 3, in the same order as tlist and vlist are filled in init.
     */
    private static int[] menu_selected = {R.drawable.icon_main_pp, R.drawable.icon_jilu_selected,
            R.drawable.icon_xuetang_sled, R.drawable.icon_menu_setting_selected};
    private static int[] menu_unselected = {R.drawable.icon_main_unpp, R.drawable.icon_jilu_uns, R.drawable.icon_xuetang_uns,
            R.drawable.icon_menu_setting};
    /**
     * Filled by init(), so changeMenuAttr and changeFrame need init() to have run first.
     */
    private static List<TextView> tlist;
    private static List<ImageView> vlist;
    private MyVersonDialog myVersonDialog;
    /**
     * Static, so its value outlives this activity; getLocalList sets it true when a reminder falls
     * due.
     */
    public static boolean hasBirthdayMsg = false;
    private String updateLog;
    private String lowestVersion;
    private String downloadUrl;
    /**
     * Latest version reported by the server, set in versionHandler; this_version is the installed
     * version name read in onCreate.
     */
    public static String version;
    public static String this_version;//当前应用版本
    private MyDialog verDialog;

    private ProgressDialog progress;

    /**
     * Shared tag list. getSerViceFenLei rebuilds it starting from the default entry and appends
     * server tags. The tag helpers treat six entries as full and keep the "+" entry (id 1001) at
     * the end.
     */
    public static ArrayList<FenZu> list_fz = new ArrayList<FenZu>();

    /**
     * Order matters: manager is set before anything can call changeFrame, sqlitDataUtil before
     * getLocalList, and both mSplashContainer and getExtraInfo before loadSplashAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar gets a light background with dark icons, and
        // content is laid out behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white_lightly));
            //设置顶部文字颜色
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setContentView(R.layout.activity_main);

        // Stays visible until versionHandler receives what 0 at the end of tag and user loading.
        startProgressDialog("正在加载数据，请稍后！");
        manager = getSupportFragmentManager();
        //记录当前首页状态
        SharePreferenceUtils.changeMainActivityState(this, true);
        SysApplication.getInstance().addActivity(this); // 加入到list集合中

        this_version = Util.getVersionName(this);//获取当前应用的版本号

        sqlitDataUtil = new SqlitDataUtil(this);
        // Clears static fragment references left by an earlier instance before init() later calls
        // changeFrame(0), which would otherwise try to show them.
        deleteFragment();

        // Reads both local tables synchronously on the main thread to decide hasBirthdayMsg.
        getLocalList();//获取生日提醒

        // Assigned here because every splash callback hides or fills this container.
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);

        /**
         * 获取系统默认分组，有网络并且登录，拉取自定义标签
         */
        getSerViceFenLei();

        // Runs alongside the tag loading; its result reaches versionHandler as a separate message.
        new CheckVersion().execute();//获取版本号信息

        //初始化穿山甲
        // 初始化广告SDK

        TTAdManagerHolder.init(this);
        // TTAdManagerHolder.init must come first so that get() can create the ad loader.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Reads is_express from the launching intent; it must run before loadSplashAd, which picks
        // the slot type from mIsExpress.
        getExtraInfo();
        String mobile = SharePreferenceUtils.getUserMsgString(getContext(), "phone");
        // The splash ad is loaded unless the stored phone matches one of these two fixed values.
        if (mobile.equals("13800000001") || mobile.equals("13500000002")) {

        } else {
            loadSplashAd();
        }
    }

    /**
     * Returns the activity itself so anonymous callbacks can reach it without MainActivity.this.
     */
    private Context getContext() {
        return this;
    }

    /**
     * With no intent or no extra, mIsExpress stays false and the plain image slot is used.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsExpress = intent.getBooleanExtra("is_express", false);
        }
    }

    /**
     * Slot code id passed unchanged to both AdSlot builders.
     */
    private String mCodeId = "887294084";
    private boolean mIsExpress = false; //是否请求模板广告
    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    /**
     * Requests a splash ad with a timeout of AD_TIME_OUT. Every outcome that ends the ad hides the
     * splash container: error, timeout, click, skip or time over.
     */
    private void loadSplashAd() {
        AdSlot adSlot =null;
        // A template ad asks for a view of the full screen in pixels, for example 1080 by 2340 on
        // such a display. Both slot types also accept 1080x1920 images.
        if (mIsExpress) {
            // 模板广告需要传入期望广告view的宽、高，这里取屏幕像素尺寸
            DisplayMetrics outmetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outmetrics);
            int expressViewWidth = outmetrics.widthPixels;
            int expressViewHeight = outmetrics.heightPixels;

            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // Error and timeout both only hide the container; startup goes on without an ad.
                mSplashContainer.setVisibility(View.INVISIBLE);
            }

            @MainThread
            @Override
            public void onTimeout() {
                mSplashContainer.setVisibility(View.INVISIBLE);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad leaves the container as it is.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (mSplashContainer != null && view != null) {

                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.removeAllViews();
                    // The container is emptied first so it holds only this splash view.
                    mSplashContainer.addView(view);
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Click, skip and end of display all hide the container the same way.
                        mSplashContainer.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Counts each ad impression as an analytics event.
                        MobclickAgent.onEvent(getContext(), "adtimes");
                    }

                    @Override
                    public void onAdSkip() {
                        mSplashContainer.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAdTimeOver() {
                        mSplashContainer.setVisibility(View.INVISIBLE);
                    }
                });
                // A download listener is attached only for this interaction type; its finish
                // callback hands the file to mHandler.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            // Posts the downloaded file name to mHandler with what 1; mHandler
                            // then starts the package installer at most once per process.
                            Message msg = Message.obtain();
                            Bundle bd = new Bundle();
                            bd.putString("filename",fileName);
                            bd.putString("appname",appName);
                            msg.setData(bd);
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    //初始化控件，加载首页
    private void init() {

        // versionHandler is the only caller, after startup loading ends, so the bottom bar gets
        // listeners only then.
        main_bt = (LinearLayout) findViewById(R.id.bottom_main_bt);
        userlist_bt = (LinearLayout) findViewById(R.id.bottom_userlist_bt);
        bottom_xuetang_bt = (LinearLayout) findViewById(R.id.bottom_xuetang_bt);
        bottom_mine_bt = (LinearLayout) findViewById(R.id.bottom_mine_bt);

        first_img = (ImageView) findViewById(R.id.first_img);
        seconde_img = (ImageView) findViewById(R.id.seconde_img);
        third_img = (ImageView) findViewById(R.id.third_img);
        four_img = (ImageView) findViewById(R.id.four_img);

        first_page = (TextView) findViewById(R.id.first_page);
        second_page = (TextView) findViewById(R.id.second_page);
        third_page = (TextView) findViewById(R.id.third_page);
        four_page = (TextView) findViewById(R.id.four_page);

        // The order of these lists fixes the tab index used by changeFrame and the icon arrays:
        // the four buttons from left to right in the order registered below.
        tlist = new ArrayList<TextView>();
        tlist.add(first_page);
        tlist.add(second_page);
        tlist.add(third_page);
        tlist.add(four_page);

        vlist = new ArrayList<ImageView>();
        vlist.add(first_img);
        vlist.add(seconde_img);
        vlist.add(third_img);
        vlist.add(four_img);

        main_bt.setOnClickListener(this);
        userlist_bt.setOnClickListener(this);
        bottom_xuetang_bt.setOnClickListener(this);
        bottom_mine_bt.setOnClickListener(this);

        // Opens tab 0 and highlights its button.
        changeFrame(this, 0);
    }

    @Override
    public void onClick(View v) {
        // Tab 1 goes through checkUserNumber, which may load data before switching; the other tabs
        // switch directly.
        switch (v.getId()) {

            case R.id.bottom_main_bt:
                changeFrame(this, 0);
                break;
            case R.id.bottom_userlist_bt:
                checkUserNumber();
                break;
            case R.id.bottom_xuetang_bt:
                changeFrame(this, 2);
                break;

            case R.id.bottom_mine_bt:
                changeFrame(this, 3);
                break;

        }
    }

    /**
     * 用来控制底部菜单变化，0：主页，1：用户列表，2：学堂，3：设置
     */
    public static void changeFrame(Context context, int index) {
        // Hides every created fragment, recolours the bar, then shows or lazily adds the chosen
        // fragment, all in one transaction. An index outside 0 to 3 greys all four buttons but
        // commits nothing, so the fragment on screen stays.
        FragmentTransaction transaction = manager.beginTransaction();
        hideAllFrame(transaction);// 先隐藏已经显示的frame
        changeMenuAttr(context, index);

        switch (index) {
            case 0:

                if (main == null) {
                    main = new AddUsersFragment();
                    transaction.add(R.id.main_frame, main);
                } else {
                    transaction.show(main);
                }
                transaction.commit();
                main.onActivite();
                break;

            case 1:

                if (userListFragment == null) {
                    userListFragment = new UserListFragment();
                    transaction.add(R.id.main_frame, userListFragment);
                } else {
                    transaction.show(userListFragment);
                }
                transaction.commit();
                break;

            case 2:
                if (xuetang == null) {
                    xuetang = new BaZiXueTangFragment();
                    transaction.add(R.id.main_frame, xuetang);
                } else {
                    transaction.show(xuetang);
                }
                transaction.commit();
                break;

            case 3:

                if (setingFragment == null) {
                    setingFragment = new FaveFragment();
                    transaction.add(R.id.main_frame, setingFragment);
                } else {
                    transaction.show(setingFragment);
                }
                transaction.commit();
                break;
        }
    }

    /**
     * 用于切换frangment之前隐藏所有frame
     */
    private static void hideAllFrame(FragmentTransaction transaction) {
        // Each non-null fragment is hidden whether or not it is showing, so after the later show
        // or add only the chosen one is visible.
        if (main != null) {
            if (main.isAdded()) {
            }
            transaction.hide(main);
        }

        if (userListFragment != null) {
            if (userListFragment.isAdded()) {
            }
            transaction.hide(userListFragment);
        }

        if (xuetang != null) {
            if (xuetang.isAdded()) {
            }
            transaction.hide(xuetang);
        }

        if (setingFragment != null) {
            if (setingFragment.isAdded()) {
            }
            transaction.hide(setingFragment);
        }

    }

    /**
     * 清空碎片引用
     */
    private void deleteFragment() {
        // Only nulls the static references; it removes nothing from any fragment manager.
        if (main != null) {
            main = null;
        }

        if (userListFragment != null) {
            userListFragment = null;
        }

        if (xuetang != null) {
            xuetang = null;
        }

        if (setingFragment != null) {
            setingFragment = null;
        }
    }

    /**
     * 切换菜单栏属性状态
     */
    private static void changeMenuAttr(Context context, int index) {

        // Walks all four tabs: the matching index gets gold text and its selected icon, and every
        // other tab gets grey text and its unselected icon.
        for (int i = 0; i < tlist.size(); i++) {

            if (index == i) {
                tlist.get(i).setTextColor(context.getResources().getColor(R.color.gold_text_color));
                vlist.get(i).setImageResource(menu_selected[i]);
            } else {
                tlist.get(i).setTextColor(context.getResources().getColor(R.color.grey_image_tint));
                vlist.get(i).setImageResource(menu_unselected[i]);
            }

        }
    }

    /**
     * Static shortcut back to tab 0 for callers outside the activity.
     */
    public static void changeMenu(Context context) {
        changeFrame(context, 0);
    }

    private void initVersionDialog(String newVersionName, String versionDiscrible, final String downloadUrl) {

        // Button 1 opens the download page in a browser with a fixed v parameter. Button 2
        // broadcasts SHOWVERSIONTEXT with downloadUrl and newVersion true. Both buttons dismiss
        // the dialog.
        myVersonDialog = new MyVersonDialog(MainActivity.this, newVersionName, versionDiscrible, new MyVersonDialog.MyVersionListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.version_button1:
                        Uri uri = Uri.parse(API.Down_Page + "?v=" + "1.3.6");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                        myVersonDialog.dismiss();
                        break;
                    case R.id.version_button2:
                        Intent intent = new Intent();
                        intent.setAction("SHOWVERSIONTEXT");
                        intent.putExtra("downloadUrl", downloadUrl);
                        intent.putExtra("newVersion", true);
                        sendBroadcast(intent);
                        myVersonDialog.dismiss();
                        break;
                }
            }
        }, MainActivity.this);
    }

    private void initMyDialog(final String url1) {

        // Forced-update dialog: both buttons finish this activity, and button 1 first opens the
        // download page, so either choice closes the main screen.
        verDialog = new MyDialog(MainActivity.this, R.style.verThreme, new MyDialog.MyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {

                    case R.id.dialog_button1:
                        Uri uri2 = Uri.parse(API.Down_Page + "?v=" + "1.3.6");
                        Intent it2 = new Intent(Intent.ACTION_VIEW, uri2);
                        startActivity(it2);
                        verDialog.dismiss();
                        finish();
                        break;
                    case R.id.dialog_button2:
                        verDialog.dismiss();
                        finish();
                        break;
                }
            }
        }, "当前版本过低，请更新后再使用！", "立即更新", "取消");
    }

    /**
     * 获取服务器版本信息
     */
    class CheckVersion extends AsyncTask<Void, Void, Void> {
        /**
         * No background work: doInBackground returns at once, and onPostExecute then starts the
         * request in getVersion2 on the main thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getVersion2();
        }
    }

    /**
     * 版本判断与版本更新，XUtils版
     */
    private void getVersion2() {
        // On code 0, the data object is posted to versionHandler with what and arg1 set to
        // CHECK_VERSION. A non-zero code, a parse error or a network error is only logged, so no
        // dialog appears and the stored version info is not refreshed.
        String url = API.GET_APP_UPDATA;
        XUtilsTools xutil = new XUtilsTools();
        xutil.Get(url, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String resp) {
                Log.i("xutil", "获取版本信息：" + resp);
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            Message msg = new Message();
                            msg.what = CHECK_VERSION;
                            msg.arg1 = CHECK_VERSION;
                            msg.obj = data;
                            versionHandler.sendMessage(msg);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Log.e("xutil", "获取版本信息失败！code：" + code + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("xutil", "更新获取信息失败boolean:" + isOnCallback + "--Throwable:" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Created with the activity on the main thread, so it handles both the version data and the
     * startup completion signal there. Its two checks are independent: arg1 equal to CHECK_VERSION
     * means version data, what 0 means loading is done.
     */
    private Handler versionHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == CHECK_VERSION) {
                JSONObject data = (JSONObject) msg.obj;
                Log.i("main", "版本信息：" + data);
                try {
                    // If a key is missing, the fields read before it are updated and the later
                    // ones keep their earlier values, since the catch only logs.
                    version = data.getString("version");
                    updateLog = data.getString("updateLog");
                    lowestVersion = data.getString("lowestVersion");
                    downloadUrl = data.getString("downloadUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If isNewerVersion reports lowestVersion newer than this_version, the forced
                // dialog is shown. Otherwise, if it reports the server version newer, the optional
                // dialog is shown. Otherwise the version info is stored with false.
                if (Util.isNewerVersion(Util.versionNumbers(lowestVersion), Util.versionNumbers(this_version))) {//低于最低版本，强制更新
                    initMyDialog(downloadUrl);
                    verDialog.show();
                } else if (Util.isNewerVersion(Util.versionNumbers(version), Util.versionNumbers(this_version))) {//有新版本
                    initVersionDialog(version, updateLog, downloadUrl);
                    myVersonDialog.show();//检测到新版本并弹框
                } else {
                    SharePreferenceUtils.storeVersionMsg(MainActivity.this, version, false, updateLog, downloadUrl);
                }
            }

            // Reached when a load path finishes. checkFuZu runs before init() so the tag list is
            // already corrected when tab 0 is first added.
            if (msg.what == 0) {
                stopProgressDialog();
                MainActivity.checkFuZu();
                init();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. Presses at 0 and 1500 ms exit; presses at 0 and
        // 2500 ms only repeat the toast and restart the window. Repeats from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (time == 0) {
                time = System.currentTimeMillis();
                LogUtils.showCenterToast(this, "再按一次退出程序");
            } else {
                if (System.currentTimeMillis() - time > 2000) {
                    LogUtils.showCenterToast(this, "再按一次退出程序");
                    time = System.currentTimeMillis();
                } else {
                    Log.i("Main", "当前首页状态：" + SharePreferenceUtils.getMainActivityState(this));
                    SysApplication.getInstance().exit();
                }
            }
            // Consumes the press so the first one does not close the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /*=====重写生命周期开始=======*/

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session timing follows the activity's resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag set true in onCreate and drops the fragment references so the next
        // instance starts fresh.
        SharePreferenceUtils.changeMainActivityState(this, false);
        deleteFragment();

        Log.i("Main", "当前首页状态2：" + SharePreferenceUtils.getMainActivityState(this));
    }

    /**
     * A dialog is created only when none is held, so the message applies only to a new dialog. A
     * call while one exists re-shows it with its earlier text.
     */
    private void startProgressDialog(String str) {
        if (progress == null) {
            progress = new ProgressDialog(this, R.style.MyProgressDialog);
            progress.setMessage(str);
        }
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * Nulls the field so the next startProgressDialog builds a dialog with its own message.
     */
    private void stopProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Rebuilds list_fz from scratch. Logged in and online, it gets the default entry, then server
     * tags, then the user sync. Otherwise it holds only the default entry and what 0 goes to
     * versionHandler at once.
     */
    private void getSerViceFenLei() {
        if (list_fz != null && list_fz.size() > 0) {
            list_fz.clear();
        }

        if (SharePreferenceUtils.getLoginState(this)) {
            if (NetCheckUtil.isNetworkConnected(this)) {
                String userGuid = SharePreferenceUtils.getUserMsgString(this, "guid");
                getServiceFenLeiOL3(userGuid);
            } else {
                list_fz.add(getFenZuDefault());
                versionHandler.sendEmptyMessage(0);
            }
        } else {
            list_fz.add(getFenZuDefault());
            versionHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The default entry is added first so it sits at index 0, before server tags are appended in
     * response order. A parse error or a failed request sends what 0 at once. A parsed response,
     * even with a non-zero code or zero count, moves on to getOLUserData2, which sends what 0
     * itself.
     */
    private void getServiceFenLeiOL3(String userGuid) {
        list_fz.add(getFenZuDefault());
        String url = API.GET_USER_FENZU + userGuid;
        ApiClientUtil api = new ApiClientUtil();
        RequestParams requestParams = new RequestParams(url);
        api.Get(url, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                Log.i("XUtil", "请求成功: " + result);
                try {
                    JSONObject object = new JSONObject(result.toString());
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    boolean isSuccess = object.getBoolean("isSuccess");
                    Log.i("main", "获取分类数据：" + object);
                    if (code == 0 && isSuccess) {
                        JSONObject data = object.getJSONObject("data");
                        int count = data.getInt("count");
                        if (count > 0) {
                            JSONArray items = data.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                // Each server item becomes a tag built from its id and name; a
                                // missing key ends the loop and keeps the tags added so far.
                                FenZu fz = new FenZu(item.getString("id"), item.getString("name"));
                                list_fz.add(fz);
                            }
                        } else {
                            Log.e("main", "分类数据为0");
                        }
                    } else {
                        Log.e("main", "获取数据失败code=" + code + ",msg=" + message);
                    }
                    getOLUserData2();
                } catch (JSONException e) {
                    e.printStackTrace();
                    versionHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                versionHandler.sendEmptyMessage(0);
            }
        });
    }

    //获取默认分类
    private FenZu getFenZuDefault() {
        // A new default entry is built on every call, so each list rebuild gets its own instance.
        FenZu fz = new FenZu("00000000-0000-0000-0000-000000000000", "全部");
        return fz;
    }

    //获取标签
    public static ArrayList<FenZu> getFenZu() {
        // Returns the shared list itself, so a caller's changes reach every other reader.
        return list_fz;
    }

    //添加标签
    public static void addFenZu(FenZu fz) {
        // With [default, A, +], the plus is at index 2, so fz is inserted before it: [default, A,
        // fz, +]. At six entries with a plus, the plus is removed and fz appended. Without a plus,
        // fz is appended and a new plus follows only while fewer than six entries remain.
        int index = getAddFenZuDataIndex();//获取加号的位置
        if (index > 0) {//存在加号
            if (list_fz.size() == 6) {//总数为6
                list_fz.remove(index);
                list_fz.add(fz);
            } else {//总数小于6
                list_fz.add(index, fz);
            }
        } else {//没加号，只有添加标签
            list_fz.add(fz);
            if (list_fz.size() < 6) {
                list_fz.add(getAddFenZu());
            }
        }
    }

    //删除标签
    public static void deleteFenZu(FenZu fz) {
        // Removes the first tag with the same groupGuid, then puts a "+" entry last: appended when
        // absent, moved when elsewhere. A full list of six tags with no plus becomes five tags
        // plus the plus.
        for (int i = 0; i < list_fz.size(); i++) {
            if (list_fz.get(i).getGroupGuid().equals(fz.getGroupGuid())) {
                list_fz.remove(i);
                int index = getAddFenZuDataIndex();//获取加号的位置
                if (index == 0) {//不存在加号
                    list_fz.add(getAddFenZu());
                } else if (index == list_fz.size() - 1) {//在最后一个，不用操作
                } else {
                    list_fz.remove(index);
                    list_fz.add(getAddFenZu());
                }
                break;
            }
        }
    }

    //修改标签名称
    public static void updateFenZu(FenZu fz) {
        // Renames only the first entry whose groupGuid matches; with no match nothing changes.
        for (int i = 0; i < list_fz.size(); i++) {
            if (list_fz.get(i).getGroupGuid().equals(fz.getGroupGuid())) {
                list_fz.get(i).setName(fz.getName());
                break;
            }
        }
    }

    //获取加号位置
    public static int getAddFenZuDataIndex() {
        // Returns the index of the first entry with id 1001, or 0 when the list is null or empty
        // or no entry has that id; callers read 0 as "no plus entry".
        int index = 0;
        if (list_fz != null && list_fz.size() > 0) {
            for (int i = 0; i < list_fz.size(); i++) {
                if (list_fz.get(i).getId() == 1001) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public static FenZu getAddFenZu() {
        // Builds the "+" placeholder; id 1001 is what getAddFenZuDataIndex searches for.
        FenZu fz = new FenZu();
        fz.setGroupGuid("00100");
        fz.setId(1001);
        fz.setName("+");
        return fz;
    }

    //获取生日的人
    private void getLocalList() {
        // Merges both local tables into one User list and stops at the first user with reminders
        // on whose birthday falls within remindDay days, setting hasBirthdayMsg true. Users
        // without reminders leave the flag alone, so if none has reminders on it keeps its
        // previous static value. An empty merged list sets it false.
        List<User> list = sqlitDataUtil.selectAll();
        List<User2> listTemp = sqlitDataUtil.selectAll2();
        int remindDay = SharePreferenceUtils.getRemindBirthDay(this);//获取提醒日期
        Calendar sysTime = TimeUtil.getSysTimeForCalendar();
        Lunar sysLunar = TimeUtil.getSysLunarTime();

        // User2 rows are converted and appended whenever selectAll2() returned a list.
        if (listTemp != null) {
            for (User2 u2 : listTemp) {
                User user = new User();
                user.setUser(u2);
                list.add(user);
            }
        }

        if (list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                User item = list.get(i);
                if (item.isHasBirthdayRemind()) {//需要生日提醒
                    // Type 1 compares the solar date with the current Calendar. Any other type
                    // compares the lunar date, with its leap-month flag, with today's lunar date.
                    if (item.getBirthdayRemindType() == 1) {//使用公历与系统时间比较
                        String solar = item.getSolarTime();
                        Calendar cal = TimeUtil.getCalendar(solar);
                        if (TimeUtil.isBirthdayRemindTime(cal, sysTime, remindDay)) {//在生日提醒时间段内，需要提醒
                            hasBirthdayMsg = true;
                            Log.i("Birthday", "提醒生日公历：" + item.getName());
                            break;
                        } else {
                            hasBirthdayMsg = false;
                        }
                    } else {//使用农历与系统时间比较
                        Lunar lunar = TimeUtil.getLunarTimeToLunar(item.getLunarTime(), item.isIsleapMonth());

                        if (TimeUtil.isRemindLunarBirthday(lunar, sysLunar, remindDay)) {//在生日提醒时间段内，需要提醒
                            hasBirthdayMsg = true;
                            Log.v("Birthday", "提醒生日农历：" + item.getName());
                            break;
                        } else {
                            hasBirthdayMsg = false;
                        }
                    }
                }
            }
        } else {
            hasBirthdayMsg = false;
        }
    }

    private void checkUserNumber() {
        // If both tables are empty, data is loaded behind a progress dialog before the tab opens;
        // otherwise tab 1 opens at once.
        List<User2> listTemp = sqlitDataUtil.selectAll2();
        List<User> list = sqlitDataUtil.selectAll();

        if (list.size() <= 0 && listTemp.size() <= 0) {
            startProgressDialog("正在加载数据……");
            getUsersRefreshData();
        } else {
            changeFrame(this, 1);
        }

    }

    /**
     * Only the offline and logged-out branches of getUsersRefreshData post here; what 0 closes the
     * dialog and opens tab 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                stopProgressDialog();
                changeFrame(MainActivity.this, 1);
            }
        }
    };

    private void getUsersRefreshData() {
        // Without login or network, default rows are inserted locally and handler opens the list
        // tab. Logged in and online, the work goes through getSerViceFenLei, whose completion is
        // posted to versionHandler, which runs init() and opens tab 0.
        if (SharePreferenceUtils.getLoginState(this)) {
            Log.i("Main", "=========登录");
            if (NetCheckUtil.isOpenNetwork(this)) {
                Log.i("Main", "-1-------------有网");
                getSerViceFenLei();//如果用户登录，查询网络
            } else {
                sqlitDataUtil.insertDefalutData();
                handler.sendEmptyMessage(0);
            }
        } else {
            sqlitDataUtil.insertDefalutData();
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Fetches the account's child users grouped by tag and flattens them into one list. Each
     * user's sunTime fills the date fields and feeds PaiPanUtil, whose bzStr is stored as sizhu.
     * what 0 goes to versionHandler after the success handler's try block, JSON errors included,
     * and also on failure.
     */
    private void getOLUserData2() {
        Log.i("Main", "---更新网络数据--");
        final List<User> listTemp = new ArrayList<User>();
        String guid = SharePreferenceUtils.getUserMsgString(this, "guid");
        String url = API.GET_CHILD_USERS + guid;
        ApiClientUtil api = new ApiClientUtil();
        api.Get(url, new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                String result = t.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("message");
                    boolean isSuccess = object.getBoolean("isSuccess");
                    if (code == 0 && isSuccess) {
                        JSONObject data = object.getJSONObject("data");
                        int count = data.getInt("count");
                        if (count > 0) {
                            JSONArray items = data.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject group = items.getJSONObject(i);
                                String groupGuid = group.getString("groupGuid");
                                String gruopName = group.getString("groupName");
                                Log.i("main", "groupGuid=" + groupGuid + ",gruopName" + gruopName);
                                JSONObject userList = group.getJSONObject("userList");
                                if (userList.getInt("count") > 0) {
                                    JSONArray itm = userList.getJSONArray("items");
                                    for (int m = 0; m < itm.length(); m++) {
                                        JSONObject item = itm.getJSONObject(m);
                                        User user = new User();
                                        user.setParentGuid(item.getString("parentGuid"));
                                        user.setGuid(item.getString("guid"));
                                        user.setName(item.getString("name"));
                                        user.setIsleapMonth(item.getBoolean("isLeapMonth"));
                                        user.setLeapMonth(item.getInt("leapMonth"));

                                        // Any sex value other than 1 is stored as 0.
                                        if (item.getInt("sex") == 1) {
                                            user.setSex(1);
                                        } else {
                                            user.setSex(0);
                                        }
                                        user.setSolarTime(item.getString("solarTime"));
                                        user.setLunarTime(item.getString("lunarTime"));
                                        String sunTime = item.getString("sunTime");
                                        user.setSunTime(sunTime);
                                        user.setLoaction(item.getString("location"));
                                        user.setType(item.getInt("type"));

                                        user.setGroupGuid(item.getString("groupGuid"));
                                        user.setStar(item.getBoolean("star"));

                                        //提醒信息
                                        user.setBirthdayRemindType(item.getInt("birthdayRemindType"));
                                        user.setHasBirthdayRemind(item.getBoolean("hasBirthdayRemind"));

                                        Calendar cal = TimeUtil.getCalendar(sunTime);

                                        user.setYear(cal.get(Calendar.YEAR));
                                        // Calendar months start at 0, so March (2) is stored as 3.
                                        user.setMonth(cal.get(Calendar.MONTH) + 1);
                                        user.setDay(cal.get(Calendar.DAY_OF_MONTH));

                                        user.setHour(cal.get(Calendar.HOUR_OF_DAY));
                                        user.setMinute(cal.get(Calendar.MINUTE));
                                        user.setSecond(cal.get(Calendar.SECOND));

                                        // Built after all the date fields are set, from the fully
                                        // populated user.
                                        PaiPanUtil pp = new PaiPanUtil(user, getContext(), 0);
                                        String sizhustr = pp.bzStr;
                                        user.setSizhu(sizhustr);
                                        listTemp.add(user);
                                    }
                                }
                            }
                            // The list is handed over once, after every group is parsed; a JSON
                            // error partway sends nothing to the database.
                            new UserDataRefresh().execute(listTemp);
                        } else {
                            Log.i("main", "count=" + count);
                        }
                    } else {
                        Log.e("main", "获取数据失败code=" + code + ",msg=" + msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                versionHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.i("main", "获取子账户数据请求失败:errorNo:" + errorNo + ",strMsg:" + strMsg);

                stopProgressDialog();
                versionHandler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * doInBackground returns its input unchanged, so the database writes in upDataUser run in
     * onPostExecute on the main thread. A null or empty list writes nothing.
     */
    private class UserDataRefresh extends AsyncTask<List<User>, Void, List<User>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<User> doInBackground(List<User>... params) {
            List<User> list = params[0];
            return list;
        }

        @Override
        protected void onPostExecute(List<User> result) {
            super.onPostExecute(result);
            if (result != null && result.size() > 0) {
                upDataUser(result);
            }
        }
    }

    /**
     * Replaces the User table: every row from selectAll is deleted, then each downloaded user is
     * inserted, and the User2 table is untouched. The first failing insert shows the reinstall
     * message and stops, keeping the rows inserted before it. The log reports the incoming list
     * size, not the rows written.
     */
    public void upDataUser(List<User> listTemp) {
        Log.i("Main", "---更新用户数据--");
        List<User> list = sqlitDataUtil.selectAll();
        if (listTemp != null && listTemp.size() > 0) {

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    sqlitDataUtil.deleteData(list.get(i));
                }
            }

            for (int i = 0; i < listTemp.size(); i++) {
                try {
                    sqlitDataUtil.insertData(listTemp.get(i));
                } catch (Exception e) {
                    startProgressDialog("升级同步数据异常，请删除旧版本后，重新安装最新版本即可。");
                    break;
                }
            }
        }

        Log.i("main", "存储完毕，存储" + listTemp.size() + "条数据");
    }

    /**
     * Deletes every note whose parent guid is null or empty, or matches no guid in list; notes
     * whose parent is in list are kept.
     */
    private void changeNoteData(List<User> list) {
        Log.i("Main", "---更新日志--");
        List<BzNote> noteList = sqlitDataUtil.selectAllNote();
        if (noteList.size() > 0) {
            for (int i = 0; i < noteList.size(); i++) {
                BzNote item = noteList.get(i);
                if (item.getParentGuid() != null && !item.getParentGuid().equals("") && item.getParentGuid().length() > 0) {
                    boolean isSave = false;
                    User user;
                    for (int j = 0; j < list.size(); j++) {
                        user = list.get(j);
                        if (user.getGuid().equals(item.getParentGuid())) {
                            isSave = true;
                            break;
                        }
                    }
                    if (!isSave) {
                        sqlitDataUtil.deleteNote("id=" + item.getId());//删除此日志
                    }
                } else {
                    sqlitDataUtil.deleteNote("id=" + item.getId());//删除此日志
                }
            }
        }
    }

    /**
     * 文件读写权限申请结果，授权后开始后台下载新版本
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only MyApplication.REQUEST_PERMISSION_CODE. A granted first result starts
        // downloading downloadUrl, which versionHandler set earlier. An empty result array, as
        // from a cancelled request, counts as denied.
        if (requestCode == MyApplication.REQUEST_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.showCenterToast(this, "开始后台下载，请稍后！");
                DownLoadUtil.downloadVersionApk(this, downloadUrl);
            } else {
                LogUtils.showCenterToastLong(this, "没有文件读写权限！请授权后在进行此操作！");
            }
        }
    }

    /**
     * Static guard: once it is 1, the installer is not started again while the process lives,
     * since nothing here resets it.
     */
    private static int isintsall = 0;

    /**
     * Receives what 1 from the ad download listener and opens the package installer for the
     * downloaded file.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    if (isintsall==0){
                        isintsall = 1;
                        try {
                            String fileName = msg.getData().getString("filename");
                            Intent intent = new Intent("android.intent.action.VIEW");
                            File apkFile = new File(fileName);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // From Android N on, a file URI cannot be handed to another app, so
                            // the APK is exposed through FileProvider under the package name plus
                            // ".fileprovider"; older versions pass the file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri contentUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", apkFile);
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                            }
                            // Any failure, such as a file outside the provider's configured paths,
                            // is swallowed, and the guard stays set.
                            getContext().startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                    break;
            }
        }
    };

    /**
     * Below six entries, it makes sure a "+" is last: appended when missing, moved to the end when
     * elsewhere. At six or more, it only moves an existing plus to the end and never adds one. The
     * offline list [default] becomes [default, +].
     */
    public static void checkFuZu() {
        int index = getAddFenZuDataIndex();//获取加号的位置
        Log.i("fenzu", "执行添加标签检测，标签index = " + index);
        if (list_fz.size() < 6) {
            if (index == 0) {//不存在加号
                list_fz.add(getAddFenZu());
                Log.i("fenzu", "执行添加标签检测，没有便签，添加标签");
            } else if (index == list_fz.size() - 1) {//在最后一个，不用操作
            } else {
                list_fz.remove(index);
                list_fz.add(getAddFenZu());
                Log.i("fenzu", "执行添加标签检测，有便签，但是位置不对，矫正位置");
            }
        } else {
            Log.i("fenzu", "执行添加标签检测，当前size == 6");
            if (index == 0) {
                //不存在加号
            } else if (index == list_fz.size() - 1) {
                //在最后一个，不用操作
            } else {
                list_fz.remove(index);
                list_fz.add(getAddFenZu());
                Log.i("fenzu", "执行添加标签检测，当前size == 6,标签位置不对，矫正位置");
            }
        }
    }

    /**
     * Applies a fresh default Configuration each time resources are fetched, so settings such as
     * the system font scale are replaced by defaults (font scale 1) for this activity.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }
}
