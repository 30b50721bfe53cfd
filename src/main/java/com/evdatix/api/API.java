package com.evdatix.api;

public class API {

	public static String Down_Page = "https://api-host.example/app.html";// 版本下载页
	
	/**
	 * Every URL below is built once, when the class loads. Reassigning BASE_URL or API_PATH later does
	 * not change the strings already built.
	 */
	public static String BASE_URL = "https://api-host.example/";
	public static String API_PATH = "api/v1.1/";
	public static String POST_LOGIN = BASE_URL+API_PATH+"Account/SignIn";
	/**
	 * Phone login and WX login post to the same path.
	 */
	public static String POST_WX_LOGIN = BASE_URL+API_PATH+ "Account/SignIn";
	/**
	 * URLs ending in "=" expect the value appended. URLs ending in "?" expect a full query string.
	 */
	public static String GET_VCODE = BASE_URL+API_PATH+"Account/GetValidateCode?phone=";
	public static String GET_CHILD_USERS = BASE_URL+API_PATH+"User/SubUser?userGuid=";
	public static String PUT_INSERT_USER = BASE_URL+API_PATH+"User/AddSubUser";
	public static String POST_UPDATA_USER = BASE_URL+API_PATH+"User/UpdateSubUser";
	public static String DELETE_USER = BASE_URL+API_PATH+"User/DeleteSubUser?guid=";
	
	public static String POST_FEEDBACK = BASE_URL+API_PATH+"report";
	public static String GET_APP_UPDATA = BASE_URL+API_PATH+"Global/Version";

	public static String POST_BIND_PHONE = BASE_URL+API_PATH+"Account/Bind";
	public static String POST_CHANGE_PHONE = BASE_URL+API_PATH+"Account/changePhone";
	/**
	 * Fixed to v1.0 and a literal host, so changing BASE_URL or API_PATH does not affect it.
	 */
	public static String Delete_bind="https://api-host.example/api/v1.0/Account/DeleteUser?phone=";

	public static String Share_Url = "http://share-host.example/share";
	
	public static String GET_USER_FENZU=BASE_URL+API_PATH+"user/customGroupList?userGuid=";//获取用户分组
	public static String PUT_ADD_FENZU=BASE_URL+API_PATH+"user/addCustomGroup?";//新建分组
	public static String POST_CHANGE_FENZU=BASE_URL+API_PATH+"user/updateCustomGroup?";//修改分组
	
	public static String DELETE_FEN_ZU=BASE_URL+API_PATH+"user/deleteCustomGroup?groupGuid=";//删除分组
	
	public static String GET_NOTES=BASE_URL+API_PATH+"user/note?userGuid=";//获取命主的备注
	public static String POST_UPDATE_NOTE=BASE_URL+API_PATH+"user/updateNote";//更新备注
	public static String POST_SET_USER_TOP=BASE_URL+API_PATH+"user/star?";//置顶和取消置顶
	
	
	public static String POST_SWITHC_BIRTHDAY_REMIND=BASE_URL+API_PATH+"user/birthdayRemindSwitch?subUserGuid=";//切换生日提醒 状态
	public static String POST_SET_BIRTHDAY_REMIND=BASE_URL+API_PATH+"user/birthdayRemindDays?userGuid=";//设置生日提醒时间
	
	/**
	 * Always page 1 with 20 items.
	 */
	public static String GET_MANHUA_DATA=BASE_URL+API_PATH+"BaziXuetang/query?page=1&count=20";//获取漫画数据
	
	
}
