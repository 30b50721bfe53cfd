/*
 * Tests the log-in screen against a BackendServer started before each test: phone log-in with a
 * sent code, a refused code, a WeChat log-in driven through the WeChat SDK's own message classes,
 * a guest entry, and the update dialog shown when the server reports a newer version. requestCode
 * builds the activity and sets the login field for the phone tests; the others build it
 * themselves. Success is judged by the MainActivity intent started, by login flags in shared
 * preferences and, for the phone case, by the names read back through SqlitDataUtil. tearDown
 * stops the server and calls AppTesting.reset.
 */
package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.evdatix.backend.BackendServer;
import com.evdatix.bean.User;
import com.evdatix.utils.ImageStoreUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.evdatix.view.MyVersonDialog;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The log-in screen's jobs against the backend stand-in: phone code, WeChat, guest, version check. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * The same number creates the account and requests the code, so validateCode returns the code
	 * the app was sent.
	 */
	private static final String PHONE = "13912345678";
	/** WeChat's signing certificate, which the WeChat SDK checks before it talks to the app. */
	private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
			+ "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
			+ "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
			+ "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
			+ "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
			+ "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
			+ "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
			+ "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
			+ "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
			+ "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
			+ "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
			+ "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
			+ "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
			+ "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
			+ "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
			+ "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
	private BackendServer server;
	private LoginActivity login;

	@Before
	public void startBackend() throws Exception {
		server = BackendServer.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
		AppTesting.reset();
	}

	@Test
	public void phoneLogInOpensMainWithTheAccountsPeople() throws Exception {
		// One person is on the account before log-in, so Main should end with exactly that name.
		Map<String, String> person = new HashMap<String, String>();
		person.put("Name", "张三");
		person.put("Sex", "1");
		person.put("SolarTime", "1990-05-01 08:30:00");
		person.put("LunarTime", "1990-04-07 08:30:00");
		person.put("SunTime", "1990-05-01 08:16:00");
		person.put("Location", "北京市东城区");
		person.put("Type", "0");
		server.addSubUser(server.addAccount(PHONE), person);
		String code = requestCode();
		type(R.id.login_password, code);
		login.findViewById(R.id.login_button).performClick();
		// The wait peeks so the intent stays queued; getNextStartedActivity then takes it and
		// AppTesting.open starts it.
		AppTesting.waitFor("Main", () -> shadowOf(login).peekNextStartedActivity() != null);
		Activity main = AppTesting.open(shadowOf(login).getNextStartedActivity());
		assertEquals(MainActivity.class, main.getClass());
		// names returns a list's toString, so one person reads "[张三]".
		AppTesting.waitFor("the account's people", () -> names(main).equals("[张三]"));
		assertTrue(SharePreferenceUtils.getPhoneLoginState(main));
		assertFalse(SharePreferenceUtils.isWxLogin(main));
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		String code = requestCode();
		// Any code but the real one will do: if the server's code is 123456, 654321 is typed
		// instead.
		type(R.id.login_password, code.equals("123456") ? "654321" : "123456");
		login.findViewById(R.id.login_button).performClick();
		// The refusal is a toast right after the click, with no activity started and no login
		// state saved.
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(SharePreferenceUtils.getLoginState(login));
	}

	@Test
	public void weChatLogIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A package under WeChat's name with its signing certificate makes the SDK treat WeChat as
		// installed and pass its signature check, so the login button sends the auth request.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.signatures = new Signature[] { new Signature(WECHAT_CERT) };
		shadowOf(app.getPackageManager()).installPackage(weChat);
		login = (LoginActivity) Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_wx_bt).performClick();
		// The auth request goes to an activity in that package.
		Intent toWeChat = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
		// WeChat answers the auth request: a SendAuth.Resp with a code, sent to the app's WXEntryActivity
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = 0;
		resp.code = "0a1b2c3d4e5f";
		resp.state = new SendAuth.Req(toWeChat.getExtras()).state;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		// The reply is sent from a context of the WeChat package, so the SDK routes it to the
		// app's entry activity as coming from WeChat.
		args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.send(app.createPackageContext("com.tencent.mm", 0), args);
		// Opening the entry activity lets it pass the code on and complete the log-in, which then
		// starts Main from the login screen.
		AppTesting.open(shadowOf(app).getNextStartedActivity());
		AppTesting.waitFor("Main", () -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The server's only account carries the openId the app stored in its WeChat preferences.
		JsonObject account = server.stored().getAsJsonArray("accounts").get(0).getAsJsonObject();
		assertEquals(SharePreferenceUtils.getWxUserInfo(login, "openId"), account.get("openId").getAsString());
		assertTrue(SharePreferenceUtils.isWxLogin(login));
		// The avatar is saved as an image file after log-in, asynchronously.
		AppTesting.waitFor("the avatar", () -> ImageStoreUtil.isImageExits("mywxheader.png"));
	}

	@Test
	public void guestOpensMain() throws Exception {
		login = (LoginActivity) Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Guest entry starts Main and finishes the login screen without saving any login state.
		login.findViewById(R.id.login_yk_bt).performClick();
		Activity main = AppTesting.open(shadowOf(login).getNextStartedActivity());
		assertEquals(MainActivity.class, main.getClass());
		assertTrue(login.isFinishing());
		assertFalse(SharePreferenceUtils.getLoginState(main));
	}

	@Test
	public void newerVersionOpensTheUpdateDialog() throws Exception {
		// The server reports 1.4.0 with its update notes; the dialog must show both.
		server.setVersion("1.4.0", "1.3.0", "新增合婚功能");
		login = (LoginActivity) Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The version check runs as LoginActivity starts, with no click needed.
		AppTesting.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof MyVersonDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		List<String> texts = Screens.texts(dialog.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("1.4.0") && texts.contains("新增合婚功能"));
	}

	/** Types the phone, taps "get code" and waits for the countdown that the backend's reply starts. */
	private String requestCode() throws Exception {
		// The countdown text ending 秒后可重发 appears once the backend has answered the code request,
		// and only then is the code read from the server.
		login = (LoginActivity) Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(R.id.login_phone, PHONE);
		final Button getCode = (Button) login.findViewById(R.id.login_get_code_bt);
		getCode.performClick();
		AppTesting.waitFor("the code", () -> getCode.getText().toString().endsWith("秒后可重发"));
		return server.validateCode(PHONE);
	}

	private void type(int id, String text) {
		((EditText) login.findViewById(id)).setText(text);
	}

	/**
	 * Joins the names of all people the app holds in its local store, in the order selectAll
	 * returns them.
	 */
	private static String names(Context context) {
		List<String> names = new ArrayList<String>();
		for (User user : new SqlitDataUtil(context).selectAll()) {
			names.add(user.getName());
		}
		return names.toString();
	}
}
