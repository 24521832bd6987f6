package cn.drabevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.drabevo.account.UnbindDialog;
import cn.drabevo.start.StartTFTPay;
import stubs.PayServer;

/**
 * These tests run the payment plug-in's account flows against PayServer. UnbindDialog.message
 * names the page currently shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAccountsTest {
	static final String PHONE = "13912345678";
	Activity activity;

	@Before
	public void startServer() throws Exception {
		// The server is started and its users cleared before each test, so no test sees another
		// test's accounts.
		PayServer.start();
		PayServer.users.clear();
	}

	/**
	 * setup() takes the activity through create, start and resume, so the first page is already
	 * shown when it returns.
	 */
	static Activity open(String phone) {
		Intent intent = new Intent().putExtra(StartTFTPay.TelNo, phone);
		return Robolectric.buildActivity(StartTFTPay.class, intent).setup().get();
	}

	/**
	 * Polls at most 300 times, 50 ms apart (about 15 s), idling the main looper each time so that
	 * results posted from background threads run. Fails with "timed out".
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Collects only views that are shown, in depth-first layout order, so index 0 is the first
	 * visible field of the current page.
	 */
	public static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root) && root.isShown()) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	static List<EditText> fields(Activity a) {
		return views(a.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
	}

	/**
	 * Idling after the click runs whatever the click handler posted.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The toast is reset first, so an earlier toast cannot end the wait. The wait ends on a toast
	 * or on leaving the login page.
	 */
	static void login(Activity a, String password) throws InterruptedException {
		((EditText) a.findViewById(444)).setText(password);
		ShadowToast.reset();
		click(a, 555);
		waitUntil(() -> ShadowToast.getLatestToast() != null || !"LoginLayout".equals(UnbindDialog.message));
	}

	interface Step {
		void run() throws Exception;
	}

	/** Takes a step while the payment server can't be reached and waits for the toast it gives. */
	static void serverDown(int toast, Step step) throws Exception {
		// BuyPort is set to 1 so the plug-in cannot reach the server. It is cleared in finally so
		// later steps connect again.
		System.setProperty("BuyPort", "1");
		try {
			ShadowToast.reset();
			step.run();
			PayManageTest.toastSays(toast);
		} finally {
			System.clearProperty("BuyPort");
		}
	}

	/** Takes a step while the certificate file is on a full disk and waits for the toast it gives. */
	static void diskFull(int toast, Step step) throws Exception {
		// The certificate file becomes a link to /dev/full, where every write fails with a
		// no-space error. The old file is deleted first, because createSymbolicLink fails on an
		// existing path.
		java.nio.file.Path cert = org.robolectric.RuntimeEnvironment.getApplication().getFileStreamPath("mycert.pem").toPath();
		java.nio.file.Files.deleteIfExists(cert);
		java.nio.file.Files.createSymbolicLink(cert, java.nio.file.Paths.get("/dev/full"));
		try {
			ShadowToast.reset();
			step.run();
			PayManageTest.toastSays(toast);
		} finally {
			// Removing the link lets the next write create a real file.
			java.nio.file.Files.delete(cert);
		}
	}

	/** No log line holds any of these (card and ID numbers, e-mail). */
	public static void notLogged(String... secrets) {
		// Checks every log line Robolectric recorded during the test.
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
			for (String secret : secrets) {
				assertTrue(item.msg, !item.msg.contains(secret));
			}
		}
	}

	/**
	 * Registers a user on the server under that phone. activeState "1" is used for activated
	 * accounts and "0" for accounts not yet activated.
	 */
	static PayServer.User user(String phone, String password, String activeState) {
		PayServer.User u = new PayServer.User();
		u.password = password;
		u.info.put("activeState", activeState);
		PayServer.users.put(phone, u);
		return u;
	}

	@Test
	public void entryShowsTheLoginPageForThePhone() {
		activity = open(PHONE);
		assertEquals("LoginLayout", UnbindDialog.message);
		assertEquals(PHONE, ((EditText) activity.findViewById(333)).getText().toString());
	}

	@Test
	public void aPhoneOutsideThePatternReturnsNotify() {
		// "12345" does not match the phone pattern, so the plug-in finishes at once with
		// RESULT_CANCELED and the tools_tel text in Notify.
		activity = open("12345");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(activity.getString(com.ln2.R.string.tools_tel), shadowOf(activity).getResultIntent().getStringExtra("Notify"));
	}

	@Test
	public void backOnTheLoginPageAsksAndLeavesWithNotify() {
		activity = open(PHONE);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button confirms leaving.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(com.ln2.R.string.cancel_bind), shadowOf(activity).getResultIntent().getStringExtra("Notify"));
	}

	@Test
	public void loginWithTheRightPasswordOpensTheOrderList() throws Exception {
		user(PHONE, "246810", "1");
		activity = open(PHONE);
		login(activity, "246810");
		waitUntil(() -> "DemandLayout".equals(UnbindDialog.message));
	}

	@Test
	public void loginRefusesAWrongPasswordAndEmptyFields() throws Exception {
		user(PHONE, "246810", "0");
		activity = open(PHONE);
		// A wrong password shows a toast and keeps the login page.
		login(activity, "999999");
		assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
		assertEquals("LoginLayout", UnbindDialog.message);

		// An empty password gives login_nopwd. An empty phone gives login_nouser, even with the
		// right password.
		login(activity, "");
		assertEquals(activity.getString(com.ln2.R.string.login_nopwd), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(333)).setText("");
		login(activity, "246810");
		assertEquals(activity.getString(com.ln2.R.string.login_nouser), ShadowToast.getTextOfLatestToast());
	}

	/** On the register page: the phone, the SMS code (the one sent, or another), the password twice, submit; the code request and the submit are first tried with the server down. */
	void submitRegistration(String phone, boolean rightCode, boolean serverFailsFirst) throws Exception {
		((EditText) activity.findViewById(333)).setText(phone);
		if (serverFailsFirst) {
			serverDown(com.ln2.R.string.tools_serverbuess, () -> click(activity, 555));
			// After the failed request the button is enabled again, so the request can be
			// repeated.
			assertTrue(activity.findViewById(555).isEnabled());
		}
		click(activity, 555);
		// Waits for both the server to hold a code and the page to show its single code field.
		waitUntil(() -> PayServer.smsCode(phone) != null && fields(activity).size() == 1);
		String sent = PayServer.smsCode(phone);
		// The wrong code is always different from the one sent: "000000", or "111111" if "000000"
		// was sent.
		fields(activity).get(0).setText(rightCode ? sent : "000000".equals(sent) ? "111111" : "000000");
		click(activity, 666);
		// The password page has shown once field 444 exists.
		waitUntil(() -> activity.findViewById(444) != null);
		((EditText) activity.findViewById(333)).setText("112233");
		((EditText) activity.findViewById(444)).setText("112233");
		if (serverFailsFirst) {
			serverDown(com.ln2.R.string.tools_serverbuess, () -> click(activity, 555));
		}
		click(activity, 555);
	}

	@Test
	public void registerWithTheSmsCodeThenRefuseAWrongCode() throws Exception {
		activity = open(PHONE);
		// This opens the register page. The agreement text opens the terms, and back closes them
		// again.
		click(activity, 666);
		String agreement = activity.getString(com.ln2.R.string.agreement);
		for (android.widget.TextView t : views(activity.getWindow().getDecorView(), android.widget.TextView.class, new ArrayList<android.widget.TextView>())) {
			if (agreement.contentEquals(t.getText())) {
				t.performClick();
			}
		}
		assertTrue(PluginCryptoTest.texts(activity.getWindow().getDecorView()).contains("应提供真实、准确的手机号码"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// This first registration also tries the code request and the submit while the server is
		// down.
		submitRegistration(PHONE, true, true);
		waitUntil(() -> "ValidateLayout2".equals(UnbindDialog.message));
		assertNotNull(PayServer.users.get(PHONE));

		String other = "13912345679";
		activity = open(other);
		click(activity, 666);
		ShadowToast.reset();
		submitRegistration(other, false, false);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("验证码输入错", ShadowToast.getTextOfLatestToast());
		// A wrong SMS code creates no user on the server.
		assertNull(PayServer.users.get(other));
	}

	@Test
	public void activationIssuesAndStoresTheCertificateThenLoadsUserInfo() throws Exception {
		// An account not yet activated lands on ValidateLayout3 after login.
		user(PHONE, "246810", "0");
		activity = open(PHONE);
		login(activity, "246810");
		assertEquals("ValidateLayout3", UnbindDialog.message);
		click(activity, 555);
		List<EditText> form = fields(activity);
		String[] values = { "440301199001011234", "张三", "ZHANG SAN", "zs@example.com", "6222021234567890123" };
		// Only the last five shown fields are filled, in this order: ID number, name, name in
		// Latin letters, e-mail, card.
		for (int i = 0; i < values.length; i++) {
			form.get(form.size() - values.length + i).setText(values[i]);
		}
		click(activity, 555);
		waitUntil(() -> "ActivationLayout2".equals(UnbindDialog.message));
		fields(activity).get(0).performClick();
		// The keys have ids 0 to 9, but each digit is found by its label, not by its id.
		for (char digit : "123456".toCharArray()) {
			for (int id = 0; id <= 9; id++) {
				android.widget.Button key = (android.widget.Button) activity.findViewById(id);
				if (key.getText().toString().equals(String.valueOf(digit))) {
					key.performClick();
				}
			}
		}
		click(activity, 200);
		// With the disk full, storing the certificate fails with act_operate and the page stays on
		// ActivationLayout2. The retry then goes through.
		diskFull(com.ln2.R.string.act_operate, () -> click(activity, 555));
		assertEquals("ActivationLayout2", UnbindDialog.message);
		click(activity, 555);
		waitUntil(() -> "ActivationLayout3".equals(UnbindDialog.message));
		fields(activity).get(0).setText("123456789");
		fields(activity).get(1).setText("123456789");
		ShadowToast.reset();
		// A nine-digit certificate password is refused with act_pwderr2. The six-digit one that
		// follows is accepted.
		views(activity.getWindow().getDecorView(), android.widget.Button.class, new ArrayList<android.widget.Button>()).get(0).performClick();
		PayManageTest.toastSays(com.ln2.R.string.act_pwderr2);
		fields(activity).get(0).setText("778899");
		fields(activity).get(1).setText("778899");
		views(activity.getWindow().getDecorView(), android.widget.Button.class, new ArrayList<android.widget.Button>()).get(0).performClick();
		// The wait also covers userName reaching the preferences, since user info is loaded after
		// activation.
		waitUntil(() -> "ActivationLayoutok".equals(UnbindDialog.message)
				&& "张三".equals(cn.drabevo.account.ConfigStore.getPrefs(activity).getString("userName", "")));

		assertEquals("1", PayServer.users.get(PHONE).info.get("activeState"));
		assertTrue(cn.drabevo.account.ConfigStore.getPrivateKeyBytes(activity, "778899").length > 0);
		assertTrue(new String(java.nio.file.Files.readAllBytes(activity.getFileStreamPath("mycert.pem").toPath())).contains("BEGIN CERTIFICATE"));
		// The card and ID numbers and the e-mail entered above must not appear in any log line.
		notLogged("6222021234567890123", "440301199001011234", "zs@example.com");
	}
}
