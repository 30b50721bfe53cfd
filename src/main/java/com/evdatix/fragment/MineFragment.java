/*
 * Builds the user profile screen: it shows the login identity, shows markers for a new version,
 * system messages and birthday reminders, and sends taps to other activities, sharing or logout.
 * onCreateView creates the database helper, resolves the share image path with checkLogo, binds
 * views and fills user data in init, and then checkMsg loads the version state into fields that
 * onClick reuses later. onResume refreshes the phone label each time the screen returns. Logout
 * clears the preferences and local tables, reinserts default data, and after a 1.5 s delay opens
 * LoginActivity and finishes the host activity.
 */
package com.evdatix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evdatix.zhulubazipaipan.AboutUsActivity;
import com.evdatix.zhulubazipaipan.BindPhoneActivity;
import com.evdatix.zhulubazipaipan.BirthdayNotiFySetActivity;
import com.evdatix.zhulubazipaipan.FaveActivity;
import com.evdatix.zhulubazipaipan.FeedBackActivity;
import com.evdatix.zhulubazipaipan.LoginActivity;
import com.evdatix.zhulubazipaipan.MainActivity;
import com.evdatix.zhulubazipaipan.R;
import com.evdatix.zhulubazipaipan.SetBirthdayRemindActivity;
import com.evdatix.zhulubazipaipan.SystemMessageActivity;

import java.io.IOException;

public class MineFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout user_fave_set_bt, user_xuetang_bt, user_cancle_bt, about_usmsg_bt, app_share_bt, system_msg_bt;
    private RelativeLayout birthday_notify_bt, birthday_notify_time_bt;
    private MyDialog dialog;
    private ImageView user_image,btn_Chnage_Phone;
    private TextView user_wx_name, user_tag, app_new_version_msg, user_phone;
    private MyVersonDialog myVersonDialog;
    /**
     * These three fields are filled by checkMsg. The about-us click reads them, so checkMsg has to
     * run before any click, which onCreateView ensures.
     */
    private boolean hasNewVersion;
    private String version, thisVersion;
    private SqlitDataUtil sqlData;
    private ProgressDialog progress;
    /**
     * Set by checkLogo to the path of the stored logo file that sharing attaches.
     */
    private String imagePath;
    private View sys_msg_new_v, fave_msg_new_v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_view, null);
        // Created first because clearData, which logout calls, depends on it.
        sqlData = new SqlitDataUtil(getContext());
        checkLogo();
        init(view);
        // Called after init because it changes the visibility of views that init looks up; running
        // it earlier would use unassigned fields.
        checkMsg();

        return view;
    }


    private void init(View view) {
        system_msg_bt = view.findViewById(R.id.mine_system_msg_bt);
        user_xuetang_bt = view.findViewById(R.id.mine_xuetang_bt);
        user_cancle_bt = view.findViewById(R.id.mine_cancle_bt);
        app_share_bt = view.findViewById(R.id.mine_app_share_bt);
        about_usmsg_bt = view.findViewById(R.id.mine_about_usmsg_bt);
        birthday_notify_bt = view.findViewById(R.id.mine_birthday_notify_bt);
        birthday_notify_time_bt = view.findViewById(R.id.mine_birthday_notify_time_bt);
        user_fave_set_bt = view.findViewById(R.id.mine_fave_set_bt);

        user_phone = view.findViewById(R.id.mine_user_phone);
        user_wx_name = view.findViewById(R.id.mine_user_wx_name);
        user_tag = view.findViewById(R.id.mine_user_tag);
        app_new_version_msg = view.findViewById(R.id.mine_app_new_version_msg);
        user_image = view.findViewById(R.id.mine_user_image);
        sys_msg_new_v = view.findViewById(R.id.mine_sys_msg_new_v);
        fave_msg_new_v = view.findViewById(R.id.mine_fave_msg_new_v);
        btn_Chnage_Phone = view.findViewById(R.id.btn_Chnage_Phone);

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

        // Runs after the lookups above because it writes into those views.
        setUserData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case can only happen while the label is clickable, and onResume makes it
            // clickable only when no phone number is stored.
            case R.id.mine_user_phone://user_phone
                // The field keeps the current dialog so the anonymous listener can dismiss it;
                // each tap replaces it with a new dialog.
                dialog = new MyDialog(getContext(), R.style.Mydialog, new MyDialog.MyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.dialog_button1:
                                ToolsUtil.activitySkip(getActivity(), BindPhoneActivity.class, false);
                                dialog.dismiss();
                                break;
                            case R.id.dialog_button2:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, "是否要绑定手机号", "是", "否");
                dialog.show();
                break;
            case R.id.btn_Chnage_Phone://修改手机号
                // Same flow as the binding prompt above with different wording; both lead to
                // BindPhoneActivity.
                dialog = new MyDialog(getContext(), R.style.Mydialog, new MyDialog.MyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.dialog_button1:
                                ToolsUtil.activitySkip(getActivity(), BindPhoneActivity.class, false);
                                dialog.dismiss();
                                break;
                            case R.id.dialog_button2:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, "是否要修改手机号", "是", "否");
                dialog.show();
                break;

            case R.id.mine_fave_set_bt://我的收藏
                ToolsUtil.activitySkip(getActivity(), FaveActivity.class, false);
                break;
            case R.id.mine_xuetang_bt://建议
                ToolsUtil.activitySkip(getActivity(), FeedBackActivity.class, false);
                break;
            case R.id.mine_birthday_notify_time_bt://提醒自己生日
                ToolsUtil.activitySkip(getActivity(), SetBirthdayRemindActivity.class, false);
                break;

            case R.id.mine_birthday_notify_bt://设置生日提醒
                ToolsUtil.activitySkip(getActivity(), BirthdayNotiFySetActivity.class, false);
                break;

            case R.id.mine_about_usmsg_bt:
                // Same condition as the red marker in checkMsg: the stored flag is set and the
                // stored version name differs from the installed one.
                if (hasNewVersion && !version.equals(thisVersion)) {
                    // The update log text and download address come from preferences saved
                    // earlier, not from a fresh network check.
                    initVersionDialog(version, SharePreferenceUtils.getVersionUpdataLog(getContext()), SharePreferenceUtils.getVersionDownloadUrl(getContext()));
                    myVersonDialog.show();
                } else {
                    ToolsUtil.activitySkip(getActivity(), AboutUsActivity.class, false);
                }
                break;
            case R.id.mine_app_share_bt:
                showShare();
                break;
            case R.id.mine_system_msg_bt:
                // Opening system messages marks them as read by saving the installed version as
                // the seen version. checkPointView compares the same two values, so the dot stays
                // hidden until the installed version changes.
                if (!SharePreferenceUtils.getNowVersionForShare(getContext()).equals(thisVersion)) {
                    SharePreferenceUtils.storeNowVersion(getContext(), thisVersion);
                    sys_msg_new_v.setVisibility(View.GONE);
                }
                ToolsUtil.activitySkip(getActivity(), SystemMessageActivity.class, false);
                break;
            case R.id.mine_cancle_bt:
                dialog = new MyDialog(getActivity(), getResources().getString(R.string._make_sure_exit), R.style.Mydialog, new MyDialog.MyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.dialog_button1:
                                dialog.dismiss();
                                // The progress dialog appears first, the data is cleared
                                // synchronously, and navigation waits for the delayed task below.
                                startProgressDialog();
                                clearData();
                                // The 1500 ms delay keeps the progress dialog on screen before the
                                // fragment leaves; the Handler posts back to the thread that
                                // created it.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        stopProgressDialog();
                                        SharePreferenceUtils.changeMainActivityState(getActivity(), false);
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                        // Finishing the host activity takes it off the back stack,
                                        // so pressing back on the login screen does not return to
                                        // this profile.
                                        getActivity().finish();
                                    }
                                }, 1500);
                                break;
                            case R.id.dialog_button2:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onResume() {
        // The phone number is read again on every resume, so coming back from BindPhoneActivity
        // shows the new number and turns off tap-to-bind.
        super.onResume();
        String phone = SharePreferenceUtils.getUserMsgString(getContext(), "phone");
        // With no stored number, the label is blank and clickable, and a tap opens the binding
        // prompt.
        if (!phone.isEmpty()) {
            user_phone.setText(phone);
            user_phone.setClickable(false);
        } else {
            user_phone.setText("");
            user_phone.setClickable(true);
        }
    }

    private void setUserData() {
        //用户
        if (SharePreferenceUtils.getPhoneLoginState(getContext())) {
            // Phone login takes priority: the label becomes "用户" followed by
            // StringUtils.getLastFiveNum of the stored phone, the WeChat name is hidden and the
            // app logo is shown.
            user_tag.setText("用户" + StringUtils.getLastFiveNum(SharePreferenceUtils.getUserMsgString(getContext(), "phone")));
            user_wx_name.setVisibility(View.GONE);
            user_image.setImageDrawable(getResources().getDrawable(R.drawable.icon_app_logo));
        } else {
            // For WeChat login, the header image saved on storage is tried first, then the remote
            // URL through ImageLoader, then the app logo. When neither login applies, the layout's
            // default contents stay.
            if (SharePreferenceUtils.isWxLogin(getContext())) {
                if (ImageStoreUtil.isImageExits("mywxheader.png")) {
                    Bitmap bit = ImageStoreUtil.getDiskBitmap(ImageStoreUtil.getImagePathFromSDC("mywxheader.png"));
                    user_image.setImageBitmap(bit);
                } else {
                    String imagePath = SharePreferenceUtils.getWxUserInfo(getContext(), "headImgUrl");
                    if (!imagePath.equals("") && imagePath.length() > 0) {
                        ImageLoader.getInstance().displayImage(imagePath, user_image);
                    } else {
                        user_image.setImageDrawable(getResources().getDrawable(R.drawable.icon_app_logo));
                    }
                }
                String name = SharePreferenceUtils.getWxUserInfo(getContext(), "nickName");
                if (!name.isEmpty()) {
                    user_wx_name.setText(name);
                } else {
                    // Used when no nickname is stored.
                    user_wx_name.setText("未设置");
                }
            }
        }

    }

    //清除缓存数据
    private void clearData() {
        //退出微信帐号，清除所有相关数据
        SharePreferenceUtils.exitLogin(getContext());
        // Order of clearing: login and store flags, then the WeChat profile is blanked, then the
        // local tables are emptied and default sample records are inserted again.
        SharePreferenceUtils.changeUserStoreState(getContext(), false);
        // 清除微信资料
        SharePreferenceUtils.storeWxUserInfo(getContext(), "", "", "", "", false);
        sqlData.deleteAllNote();
        sqlData.deleteAllUser();
        sqlData.deleteAllUser2();
        // 添加默认命排命例
        sqlData.insertDefalutData();
    }

    /**
     * @param newVersionName 新版本名称
     * @param versionDiscrible
     */
    private void initVersionDialog(final String newVersionName, String versionDiscrible,
                                   final String downloadUrl) {
        // A new version dialog is built on every qualifying tap; its first button opens a web page
        // and its second only closes the dialog.
        myVersonDialog = new MyVersonDialog(getContext(), newVersionName,
                versionDiscrible, new MyVersonDialog.MyVersionListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.version_button1:
                        // The page opens through ACTION_VIEW, so a browser or another app that
                        // handles the URI shows it; the query string is fixed here.
                        Uri uri = Uri.parse(API.Down_Page + "?v=1.3.6");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        myVersonDialog.dismiss();
                        break;
                    case R.id.version_button2:
                        myVersonDialog.dismiss();
                        break;
                }
            }
        }, getActivity());
    }

    private void startProgressDialog() {
        // The progress dialog is created lazily. stopProgressDialog sets the field to null, so
        // each logout builds a new one.
        if (progress == null) {
            progress = new ProgressDialog(getContext(),
                    R.style.MyProgressDialog);
            progress.setMessage("正在退出...");
        }
        // Touching outside the dialog cannot dismiss it during the logout delay.
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    private void stopProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    private void showShare() {
        String text = getString(R.string.share);
        String url = API.Share_Url;

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        Log.i("Share", "--分享的url:" + url + "--分享的text:" + text);
        oks.setText(text);
        oks.setTitle(getString(R.string.app_name));
        oks.setUrl(url);
        // 启动分享界面
        if (imagePath.equals("")) {
            checkLogo();
        }
        oks.setImagePath(imagePath);
        oks.show(getContext());
    }


    private void checkLogo() {
        // If the logo file already exists on storage, its path is used. Otherwise the drawable is
        // decoded and saved as "app_logo", and the path is looked up as "app_logo.png" even when
        // saving throws.
        if (ImageStoreUtil.isImageExits("app_logo.png")) {
            Log.i("spread", "---分享图片存在--");
            imagePath = ImageStoreUtil.getImagePathFromSDC("app_logo.png");

        } else {
            Log.i("spread", "---分享图片不存在--");
            try {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_logo);
                ImageStoreUtil.saveMyBitmap(getContext(), bmp, "app_logo");
                imagePath = ImageStoreUtil.getImagePathFromSDC("app_logo.png");
            } catch (IOException e) {
                e.printStackTrace();
                imagePath = ImageStoreUtil.getImagePathFromSDC("app_logo.png");
            }
        }
    }


    private void checkMsg() {
        thisVersion = Util.getVersionName(getContext());
        version = SharePreferenceUtils.getVersionName(getContext());
        hasNewVersion = SharePreferenceUtils.hasNewVersion(getContext());
        // The new-version marker shows only when the stored flag is set and the stored version
        // name differs from the installed one. For example, a stored "2.0" against an installed
        // "1.0" shows it, while after updating to "2.0" it hides even though the flag is still
        // set.
        if (hasNewVersion && !version.equals(thisVersion)) {
            Log.i("UserActivity", "有新版本！");
            app_new_version_msg.setVisibility(View.VISIBLE);
        } else {
            Log.i("UserActivity", "没有新版本！");
            app_new_version_msg.setVisibility(View.GONE);
        }
        checkPointView();
        // The static birthday flag is read once, when the view is created, and is not checked
        // again on resume.
        if (MainActivity.hasBirthdayMsg) {
            fave_msg_new_v.setVisibility(View.VISIBLE);
        } else {
            fave_msg_new_v.setVisibility(View.GONE);
        }
    }

    private void checkPointView() {
        // The system-message dot is hidden only when the saved seen version equals the installed
        // version name.
        if (SharePreferenceUtils.getNowVersionForShare(getContext()).equals(thisVersion)) {
            sys_msg_new_v.setVisibility(View.GONE);
        } else {
            sys_msg_new_v.setVisibility(View.VISIBLE);
        }
    }

}
