/*
 * Exercises the profile screen against a BackendServer that is started before and stopped after
 * each test. Each test walks from the main screen through the account icon to sub-screens opened
 * with RecordsSteps.next. The tests bind and then change a phone number for an account created by
 * calling the WX login API directly, submit feedback, open the system messages list, and log out.
 * Assertions read both the server's stored JSON and the app's preferences or local SQLite records,
 * so each step waits for the background reply before checking.
 */
package com.evdatix.zhulubazipaipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.api.API;
import com.evdatix.backend.BackendServer;
import com.evdatix.bean.User;
import com.evdatix.utils.ApiClientUtil;
import com.evdatix.utils.ImageStoreUtil;
import com.evdatix.utils.SharePreferenceUtils;
import com.evdatix.utils.SqlitDataUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen reached from the main screen's account icon. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * A fresh server for each test; tests read its stored() JSON to confirm what the app sent.
	 */
	private BackendServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
		// Shared statics are reset after the server stops, so the next test's activities start
		// clean.
		RecordsSteps.reset();
	}

	/** The profile screen: main screen → account icon. */
	private static Activity mine(final MainActivity main) throws Exception {
		// The account button may not exist until Main's layout is ready, so the helper waits
		// before clicking.
		RecordsSteps.waitFor("Main's tabs", () -> main.findViewById(R.id.add_user_bt) != null);
		main.findViewById(R.id.add_user_bt).performClick();
		// Returns the activity that the click started, which is the profile screen.
		return RecordsSteps.next(main);
	}

	/** Confirms the dialog the screen shows last (MyDialog's first button). */
	private static void confirm() {
		// After the click, idling the main looper lets the work the click posted run, such as
		// starting the next screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** On the bind screen: the number, the code the stand-in sent to it, then bind. */
	private void bind(final Activity screen, String phone) throws Exception {
		((TextView) screen.findViewById(R.id.bind_phone)).setText(phone);
		final TextView getCode = screen.findViewById(R.id.bind_get_code_bt);
		getCode.performClick();
		// After the tap, the button's text turns into a countdown ending in the resend suffix.
		// This shows the code request went out, and from then on the server holds a code for this
		// phone.
		RecordsSteps.waitFor("the code", () -> getCode.getText().toString().endsWith("秒后可重发"));
		((TextView) screen.findViewById(R.id.bind_code)).setText(server.validateCode(phone));
		screen.findViewById(R.id.bind_bt).performClick();
		// A successful bind finishes the bind screen, so isFinishing signals that the reply has
		// arrived.
		RecordsSteps.waitFor("the bind reply", () -> screen.isFinishing());
	}

	private JsonObject account() {
		JsonArray accounts = server.stored().getAsJsonArray("accounts");
		// The tests expect binding to update the single existing account rather than add a second
		// one.
		assertEquals(1, accounts.size());
		return accounts.get(0).getAsJsonObject();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs the app
	public void bindAPhoneThenChangeIt() throws Exception {
		// 微信登录的用户（还没有手机号）：登录接口建了账号，WXEntryActivity 存下这些和头像
		ImageStoreUtil.saveMyBitmap(app, Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888), "mywxheader");
		// Creates the account through the real login endpoint. The returned data.guid is then
		// written to preferences so that later requests act for that account.
		JSONObject signIn = new JSONObject(ApiClientUtil.getResponceString(API.POST_WX_LOGIN, "POST",
				"{\"OpenId\":\"wx-open-1\",\"NickName\":\"小明\",\"Sex\":\"1\",\"Avatar\":\"\",\"SignInType\":\"1\"}"));
		SharePreferenceUtils.storeWxUserInfo(app, "wx-open-1", "小明", "", "", true);
		SharePreferenceUtils.changeUserMsg(app, "guid", signIn.getJSONObject("data").getString("guid"));

		Activity mine = mine(Robolectric.buildActivity(MainActivity.class).setup().get());
		// The profile must show the 12×8 bitmap saved under mywxheader, checked through its width
		// of 12.
		Bitmap avatar = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.mine_user_image)).getDrawable()).getBitmap();
		assertEquals(12, avatar.getWidth());
		// With no phone bound, tapping the phone row asks for confirmation and then opens the bind
		// screen.
		mine.findViewById(R.id.mine_user_phone).performClick();
		confirm();
		bind(RecordsSteps.next(mine), "13911112222");
		// The number is checked on both sides: the server account and the local preference must
		// hold it.
		assertEquals("13911112222", account().get("phone").getAsString());
		assertEquals("13911112222", SharePreferenceUtils.getUserMsgString(app, "phone"));

		// Changing the phone runs the same confirm-and-bind flow, and the new number must replace
		// the old one in both places.
		mine.findViewById(R.id.btn_Chnage_Phone).performClick();
		confirm();
		bind(RecordsSteps.next(mine), "13687654321");
		assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13687654321", account().get("phone").getAsString());
		assertEquals("13687654321", SharePreferenceUtils.getUserMsgString(app, "phone"));
	}

	@Test
	public void feedbackIsStoredByTheServer() throws Exception {
		Activity mine = mine(RecordsSteps.logIn(server));
		mine.findViewById(R.id.mine_xuetang_bt).performClick();
		Activity feedback = RecordsSteps.next(mine);

		// An empty submission is refused locally with a prompt toast, and nothing reaches the
		// server, as the zero count shows.
		feedback.findViewById(R.id.feedback_bt).performClick();
		assertEquals("请输入您的宝贵意见！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.stored().getAsJsonArray("feedback").size());

		final TextView edit = feedback.findViewById(R.id.feedback_edit);
		edit.setText("希望增加紫微斗数");
		feedback.findViewById(R.id.feedback_bt).performClick();
		// The screen clears the text box once the server replies, which marks that the request
		// completed.
		RecordsSteps.waitFor("the feedback reply", () -> edit.getText().length() == 0);
		JsonObject stored = server.stored().getAsJsonArray("feedback").get(0).getAsJsonObject();
		// The server records the logged-in phone alongside the content.
		assertEquals(RecordsSteps.PHONE, stored.get("Phone").getAsString());
		assertEquals("希望增加紫微斗数", stored.get("Content").getAsString());
		assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void systemMessagesListTheVersionHistory() throws Exception {
		Activity mine = mine(RecordsSteps.logIn(server));
		// The new-message dot is visible on entry and is hidden as soon as the button is tapped,
		// before the next screen is opened.
		View newDot = mine.findViewById(R.id.mine_sys_msg_new_v);
		assertEquals(View.VISIBLE, newDot.getVisibility());
		mine.findViewById(R.id.mine_system_msg_bt).performClick();
		assertEquals(View.GONE, newDot.getVisibility());

		Activity messages = RecordsSteps.next(mine);
		ListView list = messages.findViewById(R.id.sys_msg_listview);
		// At least one history entry must be listed; the text check below scans the whole window
		// with Screens.texts.
		assertTrue(list.getAdapter().getCount() >= 1);
		List<String> texts = Screens.texts(messages);
		assertTrue(texts.toString(), texts.contains("当前版本：1.3.6"));
	}

	@Test
	public void logOutClearsTheAccountAndReturnsToLogin() throws Exception {
		// A server-side person gives the local database something that log-out must clear.
		server.addSubUser(server.addAccount(RecordsSteps.PHONE), RecordsSteps.person("张三", 1, "1990-03-04 10:20:00", ""));
		Activity mine = mine(RecordsSteps.logIn(server));
		// After sign-in, the server's person has been copied into local SQLite.
		assertEquals("张三", new SqlitDataUtil(app).selectAll().get(0).getName());
		mine.findViewById(R.id.mine_cancle_bt).performClick();
		confirm();
		// Advances the main looper clock by 1500 ms so that posted or delayed work triggered by
		// the confirm runs before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(mine.isFinishing());
		// Log-out clears the login flag and blanks both phone and guid, which the getter then
		// returns as empty strings.
		assertFalse(SharePreferenceUtils.getLoginState(app));
		assertEquals("", SharePreferenceUtils.getUserMsgString(app, "phone"));
		assertEquals("", SharePreferenceUtils.getUserMsgString(app, "guid"));
		// 本地只剩默认的命例
		List<User> people = new SqlitDataUtil(app).selectAll();
		// A size of exactly 1 shows that the synced person was removed, not merely added to.
		assertEquals(1, people.size());
		assertEquals("李小龙", people.get(0).getName());
	}
}
