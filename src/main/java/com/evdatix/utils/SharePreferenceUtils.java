/*
 * Stores and reads the app's user state and display settings through Android SharedPreferences,
 * one static getter and setter pair per setting, with no in-memory copy. Values sit in three
 * private preference files: the main "User" file for login, version info, chart display switches
 * and counters; a separate file for WeChat account data; and a cache file for the last stored
 * eight-character chart and a name counter. Each setter opens an editor and writes with commit(),
 * so the write reaches disk before the call returns. Some keys are shared by several methods, such
 * as "LoginState" and "remindDay", so a later call overwrites an earlier one. getLoginState is the
 * only method that reads two files.
 */
package com.evdatix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Has no instance state. Each method looks up its preference file by name on every call, so the
 * Context passed in is only used to reach that file. All files are opened with MODE_PRIVATE, so
 * other apps cannot read them.
 */
public class SharePreferenceUtils {
	
	/**
	 * Name of the main preference file. Nearly every method uses it, so keys across unrelated
	 * features share one namespace and must stay distinct.
	 */
	private static String base_user = "User";
	//用户微信配置
	private static String wx_user = "WxUser";
	//用户排盘缓存
	private static String bz_cash = "BaZiCash";
	
	
	/**
	 * Writes only "LoginState" and leaves "phone" and "guid" as they were.
	 * storeUserMsgForLoginSuccess and exitLogin write the same key, so the last of these calls
	 * decides the value.
	 */
	public static void changeLoginState(Context context,boolean isLogin){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("LoginState", isLogin);
		// commit() blocks until the write is on disk and returns a success flag, which every
		// setter here ignores. A failed write is therefore not reported to callers.
		editor.commit();
	}
	//主页面本次启动的时候是不是已经退出
	public static void changeMainActivityState(Context context,boolean isExit){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("mainIsExit", isExit);
		editor.commit();
	}
	
	/**
	 * Returns false until changeMainActivityState has stored a value.
	 */
	public static boolean getMainActivityState(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		return sharedpf.getBoolean("mainIsExit", false);
	}
	//登录成功之后存储用户信息
	public static void storeUserMsgForLoginSuccess(Context context,boolean isLogin, 
			String phone,String guid){
		// All three values go through one editor and one commit, so they are saved together. A
		// reader never sees a new phone with an old guid from a half-finished call.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("LoginState", isLogin);
		editor.putString("phone", phone);
		editor.putString("guid", guid);
		editor.commit();
	}
	//获取用户信息
	public static String getUserMsgString(Context context,String key){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		// Returns "" when the key is missing. SharedPreferences throws ClassCastException if the
		// key holds a non-string value, so keys such as "LoginState" must not be passed here.
		return sharedpf.getString(key, "");
	}
	//获取手机号登录状态
	public static boolean getPhoneLoginState(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		return sharedpf.getBoolean("LoginState", false);
	}
	
	//获取是否已登陆状态（手机号或微信）
	public static boolean getLoginState(Context context) {
		// The || stops early: when the phone login flag is true, the WeChat file is not read.
		// Example: phone false and WeChat "isLogin" true gives true.
		return getPhoneLoginState(context) || isWxLogin(context);
	}
	
	//退出登录清除用户信息
	public static void exitLogin(Context context){
		// Only the main file is changed. The WeChat "isLogin" flag stays as it is, so
		// getLoginState can still return true after this call until changeWxLoginState(false)
		// runs. "phone" and "guid" are set to "", which getUserMsgString also returns when the key
		// is missing.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("LoginState", false);
		editor.putString("phone", "");
		editor.putString("guid", "");
		// 0 is also the default in getRemindBirthDay, so after logout a read gives the same result
		// as a fresh install.
		editor.putInt("remindDay", 0);//退出登录的时候重置提醒时间
		editor.commit();
	}
	
	
	//存储版本信息
	public static void storeVersionMsg(Context context,String versionName,boolean hasNewVersion,
			String content,String url){
		// The four update fields are saved in one commit, so the flag, name, log and URL always
		// come from the same call.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("newVersion", hasNewVersion);
		editor.putString("versionName", versionName);
		editor.putString("updateLog", content);
		editor.putString("downloadUrl", url);
		editor.commit();
	}
	
	public static String getVersionName(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		// When no "versionName" is stored, the default comes from Util.getVersionName(context).
		// Before storeVersionMsg runs, this returns that value instead of "".
		return sharedpf.getString("versionName", Util.getVersionName(context));
	}
	//获取是否有新版本
	public static boolean hasNewVersion(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		// Returns false until storeVersionMsg has saved a flag.
		return sharedpf.getBoolean("newVersion", false);
	}
	//获取版本更新日志
	public static String getVersionUpdataLog(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		return sharedpf.getString("updateLog", "");
	}
	//获取新版本下载链接
	public static String getVersionDownloadUrl(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		return sharedpf.getString("downloadUrl", "");
	}
	//存储当前版本号
	public static void storeNowVersion(Context context, String versionName){
		// Uses the key "nowVersion", which is separate from "versionName" written by
		// storeVersionMsg. The two values are kept apart and never compared here.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putString("nowVersion", versionName);
		editor.commit();
	}
	//获取当前版本号
	public static String getNowVersionForShare(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		// Returns "" until storeNowVersion has run at least once.
		return sharedpf.getString("nowVersion", "");
	}
	
	//－－－偏好设置
	//修改子时排盘的设置  true是野子时  false是早子时
	public static void changeFaverSetZishi(Context context,boolean isYeZiShi){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isYeZiShi", isYeZiShi);
		editor.commit();
	}
	
	//用户是否选择野子时
	public static boolean isYeZiShi(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		// The default is false, so an install that has never saved this setting reads as not 野子时.
		return sharedpf.getBoolean("isYeZiShi", false);
	}
	
	//修改排盘页面天干选择显示  true 是习盘模式  false是正常模式
	public static void changeFaverSetXiPan(Context context,boolean isXiPan){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isXiPan", isXiPan);
		editor.commit();
	}
	
	//排盘页面显示习盘样式
	public static boolean isPanPaiPageXiPan(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		// The default is false, so the normal layout is used until changeFaverSetXiPan(true) is
		// saved.
		return sharedpf.getBoolean("isXiPan", false);
	}
	
	//命盘流月显示开关
	public static void changeXPLiuYueState(Context context,boolean isXiPan){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isLiuYueShow", isXiPan);
		editor.commit();
	}
	//获取流月配置
	public static boolean isXPLiuYueShow(Context context){
		// Unlike the zi-hour and XiPan flags, this defaults to true, so the month row shows until
		// it is turned off.
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isLiuYueShow", true);
	}
	//改变纳音开关
	public static void changeNaYinState(Context context,boolean isClose){
		// The isClose argument is stored unchanged under "closeNaYin".
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("closeNaYin", isClose);
		editor.commit();
	}
	
	//查询纳音开关的选择情况  默认开启
	public static boolean isNaYinShow(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		// Returns the raw "closeNaYin" value, or true when it was never set. The same stored
		// boolean is read as "show", so callers must pass the value they want back here.
		return sharedpf.getBoolean("closeNaYin", true);
	}
	//改变空亡开关
	public static void changeKongWangState(Context context,boolean isClose){
		// Uses the same pattern as NaYin: the argument goes unchanged into "closeKongW", and
		// isKongWangShow reads that key with a default of true.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("closeKongW", isClose);
		editor.commit();
	}
	
	//空亡开关选择情况  默认开启
	public static boolean isKongWangShow(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		return sharedpf.getBoolean("closeKongW", true);
	}
	
	//四柱神煞开关改变
	public static void changeSiZhuShenShaState(Context context,boolean isClose){
		// The isClose argument is written to "isSiZhuShenShaShow", and isSiZhuShenShaShow returns
		// it as is.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isSiZhuShenShaShow", isClose);
		editor.commit();
	}
	//四柱神煞显示与否
	public static boolean isSiZhuShenShaShow(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		return sharedpf.getBoolean("isSiZhuShenShaShow", true);
	}
	
	//大运神煞显示  true 显示   false  不显示
	public static void changeDaYunShenShaState(Context context, boolean isShow){
		// This flag and the ones that follow all default to true when read. A missing key
		// therefore shows the item, and only an explicit false hides it.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isDaYunShenShaShow", isShow);
		editor.commit();
	}
	//获取大运神煞显示
	public static boolean isDaYunShenShaShow(Context context){
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isDaYunShenShaShow", true);
	}
	//流年神煞显示
	public static void changeLiuNianShenSha(Context context, boolean isShow){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isShowLNSS", isShow);
		editor.commit();
	}
	//是否显示流年神煞
	public static boolean isShowLiuNianShenSha(Context context){
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isShowLNSS", true);
	}
	
	//星运状态改变
	public static void changeXingYunState(Context context, boolean isShow){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isShowXingYun", isShow);
		editor.commit();
	}
	//是否显示星运
	public static boolean isXingYunShow(Context context){
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isShowXingYun", true);
	}
	//子坐次数显示开关
	public static void changeZiZuoCS(Context context, boolean isShow){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isShowZiZuo", isShow);
		editor.commit();
	}
	//是否显示子坐
	public static boolean isShowZiZuoCS(Context context){
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isShowZiZuo", true);
	}
	//天乙贵人配置  true 是马乎   false  是 乾象派的天乙
	public static void changeFaverSetTianYi(Context context, boolean isMaHu){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isMaHu", isMaHu);
		editor.commit();
	}
	//天乙贵人排序方案  true：马乎  false 乾象派
	public static boolean isTianYiSearchForMaHu(Context context){
		// The default is false, so the second scheme in the comment above applies until
		// changeFaverSetTianYi(context, true) is saved.
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isMaHu", false);
	}
	
	//日元显示改变
	public static void changeRiYuanState(Context context, boolean isClose){
		// The isClose argument is stored unchanged under "isRiYuanShow" and read back by
		// isRiYuanShow. The same holds for the YongShen pair below.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isRiYuanShow", isClose);
		editor.commit();
	}
	//日元显示状态
	public static boolean isRiYuanShow(Context context){
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isRiYuanShow", true);
	}
	
	//用神显示状态改变
	public static void changeYongShenState(Context context, boolean isClose){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isYongShenShow", isClose);
		editor.commit();
	}
	//用神显示状态
	public static boolean isYongShenShow(Context context){
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isYongShenShow", true);
	}
	//获取生日提醒时间
	public static int getRemindBirthDay(Context context){
		// Returns 0 when never set. exitLogin also writes 0 here, so a logged-out user reads the
		// same value as a new one.
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getInt("remindDay", 0);
	}
	//改变生日提醒时间
	public static void changeRemindBirthDay(Context context, int value){
		// Overwrites the stored value with no range check. Any int the caller passes, including
		// negatives, is kept.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putInt("remindDay", value);
		editor.commit();
	}
	
	//改变生肖的算法  true 立春   false 春节
	public static void changeShengXiaoMethod(Context context, boolean flag){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isLiCunForSomic", flag);
		editor.commit();
	}
	//获取生肖的算法
	public static boolean getShengXiaoMethod(Context context){
		// The default is true, which selects the 立春 rule before any choice is saved.
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isLiCunForSomic", true);
	}
	//修改用户信息 
	public static void changeUserMsg(Context context,String key, String value){
		// Writes any string key in the main file, so it can replace "phone", "guid" or other
		// string values. If the key already holds a boolean or int, the put replaces it with a
		// string, and the typed getter for that key will then throw ClassCastException.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putString(key, value);
		editor.commit();
	}
	//修改用户是否收藏状态
	public static void changeUserStoreState(Context context, boolean isStore){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("isStore", isStore);
		editor.commit();
	}
	
	//获取用户收藏状态
	public static boolean getUserStoreState(Context context){
		// Returns false until changeUserStoreState is called. exitLogin does not reset this flag.
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("isStore", false);
	}
	
	//得到启动的次数
	public static int getStartCount(Context context){
		// Returns 0 on first run. The value only changes through changeStartCount.
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getInt("count", 0);
	}
	//改变启动的次数
	public static void changeStartCount(Context context, int time){
		// Stores the given total and does not add to it. Counting up means calling getStartCount,
		// adding one and writing the result back, and this pair of calls is not atomic if two
		// callers run at once.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putInt("count", time);
		editor.commit();
	}
	//存储下载apk的Id
	public static void storeDownloadAppId(Context context, long refernece){
		SharedPreferences	sPreferences = context.getSharedPreferences(base_user, Context.MODE_PRIVATE);	
		// Same synchronous commit as the other setters, with edit() and putLong chained in one
		// expression.
		sPreferences.edit().putLong("NewApkId", refernece).commit(); 
	}
	
	//得到下载apk的Id
	public static long getDownLoadAppId(Context context){
		SharedPreferences	sPreferences = context.getSharedPreferences(base_user, Context.MODE_PRIVATE);	
		// Returns 0L when no id has been stored, so a caller can only tell "no id" from a real id
		// if the real ids are never 0.
		long refernece = sPreferences.getLong("NewApkId", 0L);
		return refernece;
	}
	//存储微信信息
	public static void storeWxUserInfo(Context context,String openid, String nickname,
			String headimgurl, String unionid,boolean isLogin){
		// Writes to the separate WeChat file. Its "isLogin" key is distinct from "LoginState" in
		// the main file, so phone and WeChat login states never overwrite each other. All five
		// values are saved in one commit.
		SharedPreferences	sPreferences = context.getSharedPreferences(wx_user, Context.MODE_PRIVATE);	
		SharedPreferences.Editor  editor = sPreferences.edit();
		editor.putString("openId", openid);
		editor.putString("nickName", nickname);
		editor.putString("headImgUrl", headimgurl);
		editor.putString("unionId", unionid);
		editor.putBoolean("isLogin", isLogin);
		editor.commit();
	}
	//获取微信信息
	public static String getWxUserInfo(Context context,String key){
		// Returns "" for a missing key, with the same ClassCastException rule as getUserMsgString:
		// "isLogin" is a boolean and must not be read through here.
		return context.getSharedPreferences(wx_user,
				Context.MODE_PRIVATE).getString(key, "");
	}
	//是否已经登录
	public static boolean isWxLogin(Context context){
		return context.getSharedPreferences(wx_user,
				Context.MODE_PRIVATE).getBoolean("isLogin", false);
	}	
	//改变登录状态
	public static void changeWxLoginState(Context context, boolean isLogin){
		// Changes only the flag. The openId, nickname and other profile strings stay in the file
		// after logout.
		SharedPreferences	sPreferences = context.getSharedPreferences(wx_user, Context.MODE_PRIVATE);	
		SharedPreferences.Editor  editor = sPreferences.edit();
		editor.putBoolean("isLogin", isLogin);
		editor.commit();
	}
	
	//存储八字信息用于逆转
	public static void storeBaZiForNiZhuan(Context context, String[] bz){
		// Reads bz[0] through bz[7] without checking: a null array throws NullPointerException and
		// an array shorter than 8 throws ArrayIndexOutOfBoundsException before any commit, so
		// nothing is saved. Even indices hold the stems (gan) and odd ones the branches (zhi), in
		// year, month, day, hour order.
		SharedPreferences	sPreferences = context.getSharedPreferences(bz_cash, Context.MODE_PRIVATE);	
		SharedPreferences.Editor  editor = sPreferences.edit();
		editor.putString("niangan", bz[0]);
		editor.putString("nianzhi", bz[1]);
		editor.putString("yuegan", bz[2]);
		editor.putString("yuezhi", bz[3]);
		editor.putString("rigan", bz[4]);
		editor.putString("rizhi", bz[5]);
		editor.putString("shigan", bz[6]);
		editor.putString("shizhi", bz[7]);
		editor.commit();
	}
	//获取最后一次存储的八字
	public static String[] getBaZiForLastStore(Context context){
		// Each of the eight slots falls back to its own built-in character on its own. If one key
		// is missing, only that slot gets a default, and a fresh install gets a complete fixed
		// chart. The array order matches storeBaZiForNiZhuan.
		String[] bz = new String[8];
		SharedPreferences	sPreferences = context.getSharedPreferences(bz_cash, Context.MODE_PRIVATE);	
		bz[0] = sPreferences.getString("niangan", "庚");
		bz[1] = sPreferences.getString("nianzhi", "辰");
		bz[2] = sPreferences.getString("yuegan", "戊");
		bz[3] = sPreferences.getString("yuezhi", "子");
		bz[4] = sPreferences.getString("rigan", "壬");
		bz[5] = sPreferences.getString("rizhi", "寅");
		bz[6] = sPreferences.getString("shigan", "庚");
		bz[7] = sPreferences.getString("shizhi", "子");
		return bz;
	}
	
	//自动排名存储
	public static void changeAutoNameCount(Context context, int count){
		// Saved in the chart cache file, not the main one, so exitLogin and the main-file methods
		// never touch it.
		SharedPreferences	sPreferences = context.getSharedPreferences(bz_cash, Context.MODE_PRIVATE);	
		SharedPreferences.Editor  editor = sPreferences.edit();
		editor.putInt("namecount", count);
		editor.commit();
	}
	//自动排名得到上一次存储的
	public static int getAutoNameCount(Context context){
		// Returns 0 until changeAutoNameCount has stored a value.
		return context.getSharedPreferences(bz_cash,
				Context.MODE_PRIVATE).getInt("namecount", 0);
	}
	
	//改变五行表的显示
	public static void changeGZColor(Context context,boolean showColor){
		// This flag and the CG and LY flags below each default to true on read. A table therefore
		// shows its colours until an explicit false is saved.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("hasGZColor", showColor);
		editor.commit();
	}
	//查询五行表的显示
	public static boolean hasGZColor(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		return sharedpf.getBoolean("hasGZColor", true);
	}
	
	
	//改变财格表的显示
	public static void changeCGColor(Context context,boolean showColor){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("hasCGColor", showColor);
		editor.commit();
	}
	//查询财格表的显示
	public static boolean hasCGColor(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		return sharedpf.getBoolean("hasCGColor", true);
	}
	

	//改变灵钥五行表的显示
	public static void changeLYColor(Context context,boolean showColor){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("hasLYColor", showColor);
		editor.commit();
	}
	//查询灵钥五行表的显示
	public static boolean hasLYColor(Context context){
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		return sharedpf.getBoolean("hasLYColor", true);
	}
	
	//关闭微信提示
	public static void setCloseMPTipsBlock(Context context,boolean close){
		// The close argument is stored under the key "MPTipsBlockShow". isCloseMPTipsBlock returns
		// it unchanged, with false when unset, so the tip is not closed by default.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("MPTipsBlockShow", close);
		editor.commit();
	}
	//是否关闭微信提示
	public static boolean isCloseMPTipsBlock(Context context){
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("MPTipsBlockShow", false);
	}
	//关闭启动广告
	public static void setCloseLoginADBlock1(Context context,boolean close){
		// Follows the same pattern: the flag saved here is returned by isCloseLoginADBlock1, which
		// defaults to false, so the launch block is not closed until true is saved.
		SharedPreferences sharedpf = context.getSharedPreferences(base_user, 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpf.edit();
		editor.putBoolean("LoginADBlockShow1", close);
		editor.commit();
	}
	//是否关闭启动广告
	public static boolean isCloseLoginADBlock1(Context context){
		return context.getSharedPreferences(base_user,
				Context.MODE_PRIVATE).getBoolean("LoginADBlockShow1", false);
	}
	
	
	
}
