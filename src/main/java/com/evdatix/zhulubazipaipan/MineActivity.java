/*
 * Runs the "mine" screen: it shows the login identity, links to the settings and feature screens,
 * and handles sharing, version updates and logout. onCreate styles the status bar, prepares the
 * share image path with checkLogo, binds the views in init (which also fills the user data), then
 * sets the badges in checkMsg. checkMsg must follow init because it writes to views found there.
 * The version fields set by checkMsg, and the imagePath set by checkLogo, are read later by
 * onClick and showShare. onResume refreshes the phone number each time the screen returns, so a
 * number bound on another screen appears without recreating this one.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evdatix.api.API;
import com.evdatix.utils.ImageStoreUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.utils.StringUtils;
import com.evdatix.utils.ToolsUtil;
import com.evdatix.utils.Util;
import com.evdatix.view.MyDialog;
import com.evdatix.view.MyVersonDialog;

import java.io.IOException;

public class MineActivity extends Activity implements View.OnClickListener {

    private RelativeLayout system_msg_bt;//系统消息按钮
    private RelativeLayout user_xuetang_bt;
    private RelativeLayout user_cancle_bt;//退出登录按钮
    private RelativeLayout app_share_bt;//应用分享
    private RelativeLayout about_usmsg_bt;//关于我们
    private RelativeLayout birthday_notify_bt;//生日提醒设置
    private RelativeLayout birthday_notify_time_bt;
    private RelativeLayout user_fave_set_bt;

    private TextView user_phone;//用户登录手机号
    private TextView user_wx_name;
    private TextView user_tag;
    private TextView app_new_version_msg;
    private ImageButton title_back;//头部返回按钮

    private ImageView user_image;//用户头像

    private String thisVersion;
    private boolean hasNewVersion;
    private View sys_msg_new_v;
    private View fave_msg_new_v;

    private MyDialog dialog;
    private ImageView btn_Chnage_Phone;

    private SqlitDataUtil sqlitDataUtil;
    private ProgressDialog progress;
    private String version;
    private MyVersonDialog myVersonDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. The translucent-status flag is cleared and
        // bar-background drawing is enabled so the white color takes effect. Layout is requested
        // behind the bars, with dark status icons for the light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white_lightly));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//虚拟导航栏透明无效
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setContentView(R.layout.activity_mine_view);
        // Must exist before any logout, because clearData wipes and reseeds its tables.
        sqlitDataUtil = new SqlitDataUtil(this);
        // Runs before any share tap so imagePath is set. showShare also calls it again if the path
        // is empty.
        checkLogo();
        init();
        // Depends on init having found app_new_version_msg, sys_msg_new_v and fave_msg_new_v.
        // Called earlier, those fields would still be null.
        checkMsg();
    }

    private void init() {

        system_msg_bt = (RelativeLayout) findViewById(R.id.mine_system_msg_bt);
        user_xuetang_bt = (RelativeLayout) findViewById(R.id.mine_xuetang_bt);
        user_cancle_bt = (RelativeLayout) findViewById(R.id.mine_cancle_bt);
        app_share_bt = (RelativeLayout) findViewById(R.id.mine_app_share_bt);
        about_usmsg_bt = (RelativeLayout) findViewById(R.id.mine_about_usmsg_bt);
        birthday_notify_bt = (RelativeLayout) findViewById(R.id.mine_birthday_notify_bt);
        birthday_notify_time_bt = (RelativeLayout) findViewById(R.id.mine_birthday_notify_time_bt);
        user_fave_set_bt = (RelativeLayout) findViewById(R.id.mine_fave_set_bt);

        user_phone = (TextView) findViewById(R.id.mine_user_phone);
        user_wx_name = (TextView) findViewById(R.id.mine_user_wx_name);
        user_tag = (TextView) findViewById(R.id.mine_user_tag);

        app_new_version_msg = (TextView) findViewById(R.id.mine_app_new_version_msg);

        user_image = (ImageView) findViewById(R.id.mine_user_image);

        sys_msg_new_v = findViewById(R.id.mine_sys_msg_new_v);
        fave_msg_new_v = findViewById(R.id.mine_fave_msg_new_v);

        btn_Chnage_Phone = (ImageView) findViewById(R.id.btn_Chnage_Phone);


        // Every row, and the phone text, routes to this activity's onClick, which dispatches on
        // the view id. Only the back button has its own listener.
        system_msg_bt.setOnClickListener(this);
        user_xuetang_bt.setOnClickListener(this);
        user_cancle_bt.setOnClickListener(this);
        user_phone.setOnClickListener(this);
        app_share_bt.setOnClickListener(this);
        about_usmsg_bt.setOnClickListener(this);
        birthday_notify_bt.setOnClickListener(this);
        birthday_notify_time_bt.setOnClickListener(this);
        user_fave_set_bt.setOnClickListener(this);
        btn_Chnage_Phone.setOnClickListener(this);


        title_back = (ImageButton) findViewById(R.id.mine_title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineActivity.this.finish();

            }
        });

        // Called after every view lookup above, because it writes to user_tag, user_wx_name and
        // user_image.
        setUserData();
    }

    private Context getContext() {
        return this;
    }

    private Activity getAcitvity() {
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // onResume calls setClickable(false) after init has set the listener, so this case
            // fires only while no phone number is stored. "Yes" opens BindPhoneActivity, and
            // either button closes the dialog.
            case R.id.mine_user_phone:

                //绑定手机号
                dialog = new MyDialog(this, R.style.Mydialog, new MyDialog.MyDialogListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_button1:
                                ToolsUtil.activitySkip(getAcitvity(), BindPhoneActivity.class, false);
                                dialog.dismiss();

                                break;
                            case R.id.dialog_button2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, "是否要绑定手机号", "是", "否");
                dialog.show();

                break;

            // Same flow as the phone text, but reached from the edit icon, so it is available even
            // when a number is already bound. It also leads to BindPhoneActivity.
            case R.id.btn_Chnage_Phone:


                dialog = new MyDialog(this, R.style.Mydialog, new MyDialog.MyDialogListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_button1:
                                ToolsUtil.activitySkip(getAcitvity(), BindPhoneActivity.class, false);
                                dialog.dismiss();

                                break;
                            case R.id.dialog_button2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, "是否要修改手机号", "是", "否");
                dialog.show();

                break;

            case R.id.mine_fave_set_bt:
                //收藏--
                ToolsUtil.activitySkip(this, FaveActivity.class, false);
                break;

            case R.id.mine_xuetang_bt:
                //意见反馈
                ToolsUtil.activitySkip(this, FeedBackActivity.class, false);
                break;
            case R.id.mine_birthday_notify_time_bt:
                //设置生日提醒时间
                ToolsUtil.activitySkip(this, SetBirthdayRemindActivity.class, false);
                break;
            case R.id.mine_birthday_notify_bt:
                //生日提醒设置
                ToolsUtil.activitySkip(this, BirthdayNotiFySetActivity.class, false);
                break;
            case R.id.mine_about_usmsg_bt:

                // Decided by the same check as the badge in checkMsg. The update dialog reads its
                // log and URL from preferences at tap time.
                if (hasNewVersion && !version.equals(thisVersion)) {
                    //这里是更新操作
                    initVersionDialog(version, SharePreferenceUtils.getVersionUpdataLog(this), SharePreferenceUtils.getVersionDownloadUrl(this));
                    // initVersionDialog builds a new dialog on every tap, so the log and download
                    // URL shown are whatever preferences held at that moment.
                    myVersonDialog.show();
                } else {
                    ToolsUtil.activitySkip(this, AboutUsActivity.class, false);
                }


                break;
            case R.id.mine_app_share_bt:
                //应用分享
                showShare();
                break;

            case R.id.mine_system_msg_bt:


                // Storing the installed version name marks system messages as seen. checkPointView
                // shows the dot while the stored value differs. Example: stored "1.2", installed
                // "1.3" gives a visible dot; after this tap the stored value is "1.3" and the dot
                // hides.
                if (!SharePreferenceUtils.getNowVersionForShare(this).equals(thisVersion)) {
                    SharePreferenceUtils.storeNowVersion(this, thisVersion);
                    sys_msg_new_v.setVisibility(View.GONE);
                }

                //系统消息
                ToolsUtil.activitySkip(this, SystemMessageActivity.class, false);
                break;

            case R.id.mine_cancle_bt:
                //退出登录
                dialog = new MyDialog(this, getResources().getString(R.string._make_sure_exit), R.style.Mydialog, new MyDialog.MyDialogListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_button1:
                                dialog.dismiss();
                                // The progress dialog is shown and local data is cleared at once,
                                // on the UI thread. The navigation below waits a further 1500 ms.
                                startProgressDialog();
                                //清除本地缓存
                                clearData();

                                // Created on the main thread, so the runnable runs there and may
                                // touch dialogs and start activities.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopProgressDialog();
                                        SharePreferenceUtils.changeMainActivityState(getContext(), false);
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), LoginActivity.class);
                                        startActivity(intent);
                                        // Finishing removes this screen, so Back from the login
                                        // screen does not return to a logged-out profile.
                                        getAcitvity().finish();
                                    }
                                }, 1500);
                                break;
                            case R.id.dialog_button2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume. An empty value clears the text and makes it tappable again,
        // which re-enables the bind-phone prompt.
        String phone = SharePreferenceUtils.getUserMsgString(this, "phone");
        if (!phone.isEmpty()) {
            user_phone.setText(phone);
            user_phone.setClickable(false);
        } else {
            user_phone.setText("");
            user_phone.setClickable(true);
        }
    }


    private void setUserData() {

        // Phone login is checked first, so it wins if both states are set. The tag becomes "用户"
        // followed by StringUtils.getLastFiveNum of the stored phone. If neither login state
        // holds, the views keep their layout defaults.
        if (SharePreferenceUtils.getPhoneLoginState(this)) {

            user_tag.setText("用户" + StringUtils.getLastFiveNum(SharePreferenceUtils.getUserMsgString(this, "phone")));
            //隐藏微信昵称
            user_wx_name.setVisibility(View.GONE);

            //显示默认头像
            user_image.setImageDrawable(getResources().getDrawable(R.drawable.icon_app_logo));
        } else if (SharePreferenceUtils.isWxLogin(this)) {
            //判断是否存在头像图片
            if (ImageStoreUtil.isImageExits("mywxheader.png")) {
                //若存在则直接设置预览
                Bitmap bit = ImageStoreUtil.getDiskBitmap(ImageStoreUtil.getImagePathFromSDC("mywxheader.png"));
                // A saved header image on storage takes priority. Otherwise the stored head image
                // URL is loaded with ImageLoader, or the app logo is shown when that URL is empty.
                user_image.setImageBitmap(bit);
            } else {
                String imagePath = SharePreferenceUtils.getWxUserInfo(this, "headImgUrl");
                if (imagePath.equals("") || imagePath.length() <= 0) {
                    user_image.setImageDrawable(getResources().getDrawable(R.drawable.icon_app_logo));
                } else {
                    ImageLoader.getInstance().displayImage(imagePath, user_image);
                }
            }
            // An empty nickname falls back to the "未设置" label instead of leaving the text blank.
            String name = SharePreferenceUtils.getWxUserInfo(this, "nickName");
            if (!name.isEmpty()) {
                user_wx_name.setText(name);
            } else {
                user_wx_name.setText("未设置");
            }

        }


    }

    /**
     * 清除所有的本地缓存信息
     */
    private void clearData() {
        // Resets the login, user-store and stored user-info preferences, then deletes notes and
        // both user tables. insertDefalutData runs last, so the defaults are not wiped by the
        // deletes above it.
        SharePreferenceUtils.exitLogin(this);
        SharePreferenceUtils.changeUserStoreState(this, false);
        SharePreferenceUtils.storeWxUserInfo(this, "", "", "", "", false);
        sqlitDataUtil.deleteAllNote();
        sqlitDataUtil.deleteAllUser();
        sqlitDataUtil.deleteAllUser2();
        sqlitDataUtil.insertDefalutData();
    }

    //设置版本内容

    private void initVersionDialog(String newVersionName, String versionDiscrible, final String downloadUrl) {

        // Button 1 opens API.Down_Page in a viewer app through ACTION_VIEW, with a fixed v query
        // value appended, then closes the dialog. Button 2 only closes it.
        myVersonDialog = new MyVersonDialog(this, newVersionName, versionDiscrible, new MyVersonDialog.MyVersionListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.version_button1: {
                        //跳转到下载页面
                        Uri uri = Uri.parse(API.Down_Page + "?v=" + "1.3.6");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        myVersonDialog.dismiss();
                    }
                    break;
                    case R.id.version_button2: {
                        myVersonDialog.dismiss();
                    }
                    break;
                    default:
                        break;
                }
            }
        }, this);
    }


    /**
     * The dialog is created lazily. Because stopProgressDialog nulls the field, each logout builds
     * a new one. Outside touches are blocked so it stays up through the delay.
     */
    private void startProgressDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this, R.style.MyProgressDialog);
            progress.setMessage("正在退出...");
        }

        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    private void stopProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }


    /**
     * 显示自定义分享模板
     */
    private void showShare() {

        // Builds a OnekeyShare panel from the share string, the app name as title, API.Share_Url
        // and the local logo file, then shows it over this activity.
        String text = getString(R.string.share);
        String url = API.Share_Url;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        Log.i("Share", "--分享的url:" + url + "--分享的text:" + text);

        oks.setText(text);
        oks.setTitle(getString(R.string.app_name));
        oks.setUrl(url);
        if (imagePath.equals("")) {
            checkLogo();
        }
        oks.setImagePath(imagePath);
        oks.show(this);
    }

    /**
     * Filled by checkLogo, which assigns it on every path, so it is non-null after onCreate.
     */
    private String imagePath;

    //检测分享Logo
    private void checkLogo() {
        // Reuses app_logo.png if it is already on storage. Otherwise the drawable is decoded and
        // saved under "app_logo" first. The path is assigned even when saving throws IOException.
        if (ImageStoreUtil.isImageExits("app_logo.png")) {
            Log.i("spread", "---分享图片存在--");
            imagePath = ImageStoreUtil.getImagePathFromSDC("app_logo.png");
        } else {
            Log.i("spread", "---分享图片不存在--");
            try {

                Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_app_logo);
                ImageStoreUtil.saveMyBitmap(this, bmp, "app_logo");
                imagePath = ImageStoreUtil.getImagePathFromSDC("app_logo.png");
            } catch (IOException e) {
                e.printStackTrace();
                imagePath = ImageStoreUtil.getImagePathFromSDC("app_logo.png");
            }
        }
    }

    /**
     * The about badge shows only when the stored hasNewVersion flag is true and the stored server
     * version differs from the installed one. Example: installed "1.3.0", stored "1.3.1", flag
     * true gives a visible badge; stored "1.3.0" hides it. These fields are read again by the
     * about-row tap.
     */
    private void checkMsg() {
        //关于我们按钮处显示是否有新版本更新
        //如果有则显示,没有则隐藏
        //获取当前版本
        thisVersion = Util.getVersionName(this);
        //获取服务器上的版本
        //本地存储
        version = SharePreferenceUtils.getVersionName(this);
        //判断是否有新版本
        hasNewVersion = SharePreferenceUtils.hasNewVersion(this);
        if (hasNewVersion) {
            //获取版本号码
            if (!version.equals(thisVersion)) {
                Log.i("UserActivity", "有新版本！");
                app_new_version_msg.setVisibility(View.VISIBLE);
            } else {
                //没有新版本也隐藏
                Log.i("UserActivity", "没有新版本！");
                app_new_version_msg.setVisibility(View.GONE);
            }

        } else {
            Log.i("UserActivity", "没有新版本！");
            app_new_version_msg.setVisibility(View.GONE);
        }

        checkPointView();

        //生日消息提醒
        if (MainActivity.hasBirthdayMsg) {
            fave_msg_new_v.setVisibility(View.VISIBLE);
        } else {
            fave_msg_new_v.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the system-message tap, this only toggles the dot and never writes the stored
     * version.
     */
    private void checkPointView() {

        if (SharePreferenceUtils.getNowVersionForShare(this).equals(thisVersion)) {
            sys_msg_new_v.setVisibility(View.GONE);
        } else {
            sys_msg_new_v.setVisibility(View.VISIBLE);
        }


    }

}
