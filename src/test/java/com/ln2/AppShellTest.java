package com.ln2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.ln2.Staclass.StaticClass;
import stubs.WebServer;

/**
 * App screens against the stub WebServer. Static fields in the app and the stubs carry over
 * between tests, so setup resets them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
	static final String PHONE = "13800138000";

	@Before
	public void startServer() throws Exception {
		WebServer.start();
		WebServer.members.clear();
		WebServer.member(PHONE, "pass123", "张三", "zs@example.com");
		// home() sets this to true, so it is reset here so that other tests start from a plain
		// launch.
		mainUI.isGotoLogin = false;
		mAdapter.SecondLogin = false;
		StaticClass.city.clear();
		StaticClass.pxcity.clear();
	}

	/**
	 * Polls up to 300 times, 30 ms apart (about 9 s). Each round idles the main looper so
	 * callbacks posted by background threads run, then it fails with "timed out".
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity the given one started last, with its intent. */
	static Activity next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return start(type, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String toast() throws InterruptedException {
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		// Reset after reading so the next call waits for a new toast.
		String t = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return t;
	}

	/** Takes a step while the web server answers every request with an error status, and returns the toast it gives. */
	static String serverFails(Runnable step) throws InterruptedException {
		WebServer.failStatus = 500;
		try {
			ShadowToast.reset();
			step.run();
			return toast();
		} finally {
			// Restored in finally, even when no toast came.
			WebServer.failStatus = 0;
		}
	}

	static AlertDialog dialog() throws InterruptedException {
		// A ProgressDialog is also an AlertDialog, so it is skipped to avoid taking a spinner for
		// the answer.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the login screen and returns the home screen it opens. */
	static mainUI login(String phone, String password, boolean remember) throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.phoneNo, phone);
		type(login, R.id.password, password);
		((android.widget.CheckBox) login.findViewById(R.id.remember)).setChecked(remember);
		ShadowToast.reset();
		click(login, R.id.login);
		// Login finishes itself once it has started home.
		waitUntil(() -> login.isFinishing());
		return (mainUI) next(login);
	}

	@Test
	public void startWithoutRememberedUserShowsTheLoginScreen() {
		mainUI home = start(mainUI.class, new Intent());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void loginRefusesEmptyAndWrongThenOpensHomeWithTheUser() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		click(login, R.id.login);
		assertEquals(login.getString(R.string.Not_Input_All), toast());
		type(login, R.id.phoneNo, PHONE);
		type(login, R.id.password, "wrong");
		click(login, R.id.login);
		assertEquals("密码错误", toast());

		mainUI home = login(PHONE, "pass123", false);
		assertEquals(View.VISIBLE, home.findViewById(R.id.mainshow).getVisibility());
		assertEquals("张三", StaticClass.LoginName);
		assertEquals(PHONE, StaticClass.MobilPhone);
		assertEquals(PHONE, home.getIntent().getStringExtra("PNO"));
		assertTrue(StaticClass.city.contains("深圳"));
	}

	@Test
	public void rememberedUserLogsInAutomaticallyAfterTheLogo() throws Exception {
		// The space and '&' check that the password survives request encoding.
		WebServer.member(PHONE, "pass 1&2", "张三", "zs@example.com");
		login(PHONE, "pass 1&2", true);
		// Clears what the first login set, so the checks below can pass only through the automatic
		// login.
		StaticClass.LoginName = "";
		StaticClass.city.clear();
		mainUI.isGotoLogin = false;
		mainUI home = start(mainUI.class, new Intent());
		assertEquals(View.VISIBLE, home.findViewById(R.id.logo).getVisibility());
		// Lets the logo's delay run; a delay over 5 seconds would fail here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, home.findViewById(R.id.mainshow).getVisibility());
		assertEquals("张三", StaticClass.LoginName);
		assertTrue(StaticClass.city.contains("北京"));
	}

	@Test
	public void registerRefusesMismatchedPasswordsAndShowsTheServersAnswer() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		click(login, R.id.register);
		Register register = (Register) next(login);
		((android.widget.CheckBox) register.findViewById(R.id.reg_declcare)).setChecked(true);
		type(register, R.id.name_str, "lisi");
		type(register, R.id.tel_num, "13900139000");
		type(register, R.id.passwd_str, "abc123");
		type(register, R.id.passwd_str2, "abc124");
		click(register, R.id.register_sumbit);
		assertEquals(register.getString(R.string.S_code_not_same), shadowOf(dialog()).getMessage().toString());
		type(register, R.id.passwd_str2, "abc123");
		type(register, R.id.both_date, "1990-1-1");
		((android.widget.RadioButton) register.findViewById(R.id.male)).setChecked(true);
		// Without this reset, dialog() could return the earlier mismatch dialog.
		ShadowAlertDialog.reset();
		click(register, R.id.register_sumbit);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("性别：男"));
		// On this dialog the negative button confirms the registration.
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("注册成功", toast());
		assertEquals("M", WebServer.members.get("13900139000").fields.get("Sex"));
		assertEquals("abc123", WebServer.members.get("13900139000").password);
		assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

		register = start(Register.class, new Intent());
		((android.widget.CheckBox) register.findViewById(R.id.reg_declcare)).setChecked(true);
		type(register, R.id.tel_num, "13900139000");
		type(register, R.id.passwd_str, "abc123");
		type(register, R.id.passwd_str2, "abc123");
		ShadowAlertDialog.reset();
		click(register, R.id.register_sumbit);
		AlertDialog confirm = dialog();
		// The failed attempt only toasts. The retry then reaches the server, which refuses the
		// number registered above.
		assertEquals("联网失败", serverFails(() -> press(confirm, DialogInterface.BUTTON_NEGATIVE)));
		ShadowAlertDialog.reset();
		click(register, R.id.register_sumbit);
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("该手机号码已注册", toast());
	}

	/** The home screen as a logged-in user reaches it. */
	static mainUI home() {
		// With this flag set and PNO/PWD given, home opens directly instead of sending the user to
		// login.
		mainUI.isGotoLogin = true;
		return start(mainUI.class, new Intent().putExtra("PNO", PHONE).putExtra("PWD", "pass123"));
	}

	@Test
	public void homeGridOpensEachScreenAndTheHeaderGoesBackHome() throws Exception {
		login(PHONE, "pass123", false);
		// The order matches the grid: item i opens screens[i], and PublicClass.id[i] is that
		// screen's title view.
		Class<?>[] screens = { com.ln2.guonei.Guonei.class, com.ln2.guoji.Guoji.class, com.ln2.dynamic.DynamicActivity.class,
				com.ln2.tejiajp.SpecialPriceActivity.class, com.ln2.tejiayy.SpecialBookActivity.class, com.ln2.payment.PayOnline.class,
				com.ln2.yijian.YijianActivity.class, com.ln2.dingdangl.DingdanManagerment.class, com.ln2.lianxi.Lianxiwomen.class };
		for (int i = 0; i < screens.length; i++) {
			// A fresh home is needed each round, because a grid click finishes it.
			mainUI home = home();
			android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.gridview);
			grid.getChildAt(i).findViewById(R.id.item).performClick();
			assertTrue(home.isFinishing());
			Activity screen = next(home);
			assertEquals(screens[i], screen.getClass());
			assertEquals(((TextView) screen.findViewById(com.ln2.PublicClass.PublicClass.id[i])).getText().toString(),
					((TextView) grid.getChildAt(i).findViewById(R.id.itemname)).getText().toString());
			click(screen, R.id.backtobefore);
			assertEquals(mainUI.class, next(screen).getClass());
		}
		Activity contact = start(com.ln2.lianxi.Lianxiwomen.class, new Intent());
		click(contact, R.id.maintoinfo);
		Intent home = shadowOf(contact).getNextStartedActivity();
		assertEquals(mainUI.class.getName(), home.getComponent().getClassName());
		assertEquals(PHONE, home.getStringExtra("PNO"));
	}

	/** Back on home: the dialog's buttons are switch user, quit and check for update. */
	static AlertDialog backDialog(mainUI home) throws Exception {
		ShadowAlertDialog.reset();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return dialog();
	}

	@Test
	public void backOnHomeSwitchesUserQuitsOrChecksForUpdate() throws Exception {
		mainUI home = home();
		// The positive button is switch user: it sets SecondLogin and opens login.
		press(backDialog(home), DialogInterface.BUTTON_POSITIVE);
		assertTrue(mAdapter.SecondLogin);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home = home();
		// Version 1 counts as current. Version 2 with bytes that fail the check must toast and
		// start no installer.
		WebServer.versionCode = 1;
		press(backDialog(home), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("已经是最新版本"));

		WebServer.versionCode = 2;
		WebServer.updateApk = "not a package".getBytes();
		press(backDialog(home), DialogInterface.BUTTON_NEUTRAL);
		AlertDialog update = dialog();
		assertTrue(shadowOf(update).getMessage().toString().contains("最新版本: 2"));
		press(update, DialogInterface.BUTTON_POSITIVE);
		assertEquals("更新包校验失败，请稍后重试", toast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		// Cleared so wasKilled reflects only the quit below.
		org.robolectric.shadows.ShadowProcess.clearKilledProcesses();
		press(backDialog(home), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(home.isFinishing());
		assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void directSearchOpensThePageForTheText() throws Exception {
		mainUI home = home();
		// The surrounding spaces must be trimmed from the loaded address.
		type(home, R.id.sousuo, " 机票 ");
		click(home, R.id.zd_img);
		ZDWebView web = (ZDWebView) next(home);
		assertEquals("http://go.search-vendor.example/机票",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void contactPageDialsItsNumbers() {
		Activity contact = start(com.ln2.lianxi.Lianxiwomen.class, new Intent());
		click(contact, R.id.ib_phone1);
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void feedbackIsSentWithItsTypeAndTheAnswerShown() throws Exception {
		StaticClass.MobilPhone = PHONE;
		Activity yijian = start(com.ln2.yijian.YijianActivity.class, new Intent());
		assertEquals(PHONE, ((EditText) yijian.findViewById(R.id.u_telphone)).getText().toString());
		type(yijian, R.id.u_name, "张三");
		((android.widget.RadioButton) yijian.findViewById(R.id.radiobutton3)).setChecked(true);
		click(yijian, R.id.send_msg);
		assertEquals("请填写反馈内容", toast());
		type(yijian, R.id.msg, "希望增加航班提醒");
		assertEquals("联网失败,请查阅您的网络状态！", serverFails(() -> click(yijian, R.id.send_msg)));
		// Cleared so index 0 is this submission, where [0] is the type and [3] the message.
		WebServer.feedback.clear();
		click(yijian, R.id.send_msg);
		assertEquals("感谢您的反馈，我们会尽快处理", toast());
		assertEquals("建议", WebServer.feedback.get(0)[0]);
		assertEquals("希望增加航班提醒", WebServer.feedback.get(0)[3]);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Two presses are sent, and the test expects home only after both.
		yijian.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		yijian.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(mainUI.class.getName(), shadowOf(yijian).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void flightStatusPicksCitiesAndGivesTheContactNumbers() throws Exception {
		// Fills the city tables the picker reads; alphatable and pxcity are indexed together by
		// group.
		new StaticClass().getcitys(org.robolectric.RuntimeEnvironment.getApplication());
		Activity status = start(com.ln2.dynamic.DynamicActivity.class, new Intent());
		click(status, R.id.bt_form_city);
		android.app.Dialog cities = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.ExpandableListView list = (android.widget.ExpandableListView) cities.findViewById(R.id.myExpandable);
		int group = java.util.Arrays.asList(StaticClass.alphatable).indexOf("W");
		int child = StaticClass.pxcity.get(group).indexOf("武汉");
		// The group must be expanded first, because a flat position exists only for visible
		// children.
		list.expandGroup(group);
		shadowOf(list).performItemClick(list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(group, child)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("武汉", ((android.widget.TextView) status.findViewById(R.id.from_city)).getText().toString());
		assertEquals("WUH", StaticClass.go3city);
		assertEquals(0, StaticClass.onlyonce);
		click(status, R.id.search);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("400-000-0000"));
	}

	@Test
	public void aPushedMessageShowsAsANotification() throws Exception {
		home();
		com.easaa.push.PushService service = Robolectric.buildService(com.easaa.push.PushService.class).create().startCommand(0, 1).get();
		android.app.NotificationManager nm = (android.app.NotificationManager) service.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		WebServer.push(service.getString(R.string.Push_Key), "航班CA1302延误");
		// Delivery is asynchronous, so the test waits for the notification.
		waitUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals("航班CA1302延误", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
		service.onDestroy();
	}
}
