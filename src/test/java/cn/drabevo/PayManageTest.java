package cn.drabevo;

import static cn.drabevo.PayAccountsTest.fields;
import static cn.drabevo.PayAccountsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.nio.file.Files;

import org.bouncycastle.asn1.x509.X509Name;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.cert.CertificateManager;
import com.ln2.R;
import stubs.PayServer;
import stubs.ServerKeys;

/**
 * These tests cover the manager pages of an account that is logged in, using the same PayServer as
 * PayAccountsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PayManageTest {
	static final String PHONE = PayAccountsTest.PHONE;
	Activity activity;

	@Before
	public void startServer() throws Exception {
		PayServer.start();
		PayServer.users.clear();
	}

	/** Logs in a user of that state (user info is fetched on login) and opens the manager from the menu. */
	Activity manager(String phone, String activeState) throws Exception {
		// The password is 246810 for every account made here.
		PayServer.User u = PayAccountsTest.user(phone, "246810", activeState);
		u.info.put("userName", "张三");
		u.info.put("userIdNo", "440301199001011234");
		// activeTime is given as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm:ss.
		u.info.put("activeTime", "20240105143000");
		activity = PayAccountsTest.open(phone);
		PayAccountsTest.login(activity, "246810");
		// Menu item 2 opens the manager, which expects the user info fetched at login.
		activity.onOptionsItemSelected(new RoboMenuItem(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ManagerLayout", UnbindDialog.message);
		return activity;
	}

	/** A stored key under the given password and its issued certificate, as activation leaves them. */
	void storedCertificate(String password) throws Exception {
		// Makes a key pair and its certificate request, as activation would.
		CertificateManager cm = new CertificateManager();
		cm.initKeyPair();
		String pem = CertificateManager.createRequestPem(new X509Name("O=tempus"), cm.createKeyInfo(), cm.getCertInfo());
		// Skips the BEGIN line of the request PEM.
		String body = pem.substring(pem.indexOf('\n') + 1);
		ConfigStore.storePrivateKey(activity, cm.encodeRequest());
		// Base64 has no '-', so the first '-' starts the END line, and what comes before it is the
		// request body alone.
		String cert = ServerKeys.pem(ServerKeys.issue(body.substring(0, body.indexOf('-'))));
		ConfigStore.saveCertificate(activity, cert);
		PayServer.users.get(PHONE).certificate = cert;
		// The key is stored under the configured keystorepwd and then moved to the given password.
		// Later PIN checks use that password.
		ConfigStore.changeKeystorePassword(activity, ConfigStore.getConfig("keystorepwd"), password);
	}

	@Test
	public void managerShowsTheUserOrOnlyTheActivateButton() throws Exception {
		manager(PHONE, "1");
		String shown = PluginCryptoTest.texts(activity.getWindow().getDecorView());
		// An 18-digit ID shows as 14 stars plus its last four digits, "1234".
		assertTrue(shown, shown.contains("张三") && shown.contains("**************1234") && shown.contains("2024-01-05 14:30:00"));
		// An activated account hides the activate button (555) and enables the certificate button
		// (6662). An account not yet activated is the reverse.
		assertEquals(View.GONE, activity.findViewById(555).getVisibility());
		assertTrue(activity.findViewById(6662).isEnabled());

		manager("13912340000", "0");
		assertEquals(View.VISIBLE, activity.findViewById(555).getVisibility());
		assertFalse(activity.findViewById(6662).isEnabled());
	}

	@Test
	public void certificatePasswordChangesAndAWrongOldOneIsRefused() throws Exception {
		manager(PHONE, "1");
		storedCertificate("778899");
		// The three fields are the old password, the new one and the confirmation.
		PayAccountsTest.click(activity, 77799);
		fields(activity).get(0).setText("111111");
		fields(activity).get(1).setText("224466");
		fields(activity).get(2).setText("224466");
		ShadowToast.reset();
		ShadowAlertDialog.reset();
		PayAccountsTest.click(activity, 555);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(com.ln2.R.string.manager_certmodifail), ShadowToast.getTextOfLatestToast());

		fields(activity).get(0).setText("778899");
		// The right old password changes it, and the key then opens only with the new one.
		PayAccountsTest.click(activity, 555);
		String done = activity.getString(com.ln2.R.string.manager_certmodisucc);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& done.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertTrue(ConfigStore.getPrivateKeyBytes(activity, "224466").length > 0);
	}

	@Test
	public void certificateShowsItsFields() throws Exception {
		manager(PHONE, "1");
		storedCertificate("778899");
		PayAccountsTest.click(activity, 6662);
		String shown = PluginCryptoTest.texts(activity.getWindow().getDecorView());
		// The subject comes from storedCertificate and the issuer from ServerKeys.
		assertTrue(shown, shown.contains("O=tempus") && shown.contains("CN=Test payment server") && shown.contains("V3")
				&& shown.contains("sha1WithRSAEncryption"));
	}

	/** Opens a manager action behind the PIN gate and enters the PIN. */
	void pinGate(int button, String pin) throws Exception {
		PayAccountsTest.click(activity, button);
		assertEquals("InputCFCAPWDLayout", UnbindDialog.message);
		((EditText) activity.findViewById(444)).setText(pin);
		ShadowToast.reset();
		ShadowAlertDialog.reset();
		PayAccountsTest.click(activity, 555);
		// A ProgressDialog shows while the work runs, so only another kind of alert counts as an
		// outcome.
		waitUntil(() -> ShadowToast.getLatestToast() != null || !"InputCFCAPWDLayout".equals(UnbindDialog.message)
				|| ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
	}

	/**
	 * Waits for the alert with that text, then presses its positive button.
	 */
	static void dialogSays(int text) throws Exception {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && RuntimeEnvironment.getApplication().getString(text)
				.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The reset afterwards makes the next call wait for a new toast, not this one.
	 */
	static void toastSays(int text) throws Exception {
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
	}

	/**
	 * Takes the old password, the new one and the confirmation, in that order.
	 */
	void changeLoginPassword(String... oldNewConfirm) {
		for (int i = 0; i < 3; i++) {
			fields(activity).get(i).setText(oldNewConfirm[i]);
		}
		PayAccountsTest.click(activity, 555);
	}

	@Test
	public void loginPasswordChangesBehindThePinAndMismatchesAreRefused() throws Exception {
		manager(PHONE, "1");
		storedCertificate("778899");
		pinGate(666, "778899");
		assertEquals("LoginPWDModiLayout", UnbindDialog.message);
		// Checks in order: confirmation differs, empty confirmation, wrong old password, server
		// down (same modifail text), then success back to ManagerLayout.
		changeLoginPassword("246810", "135790", "135791");
		toastSays(R.string.confirmation_password_is_different);
		changeLoginPassword("246810", "135790", "");
		toastSays(R.string.error_even_password);
		changeLoginPassword("000000", "135790", "135790");
		toastSays(R.string.manager_modifail);
		PayAccountsTest.serverDown(R.string.manager_modifail, () -> changeLoginPassword("246810", "135790", "135790"));
		changeLoginPassword("246810", "135790", "135790");
		dialogSays(R.string.manager_modisucc);
		assertEquals("ManagerLayout", UnbindDialog.message);
		assertEquals("135790", PayServer.users.get(PHONE).password);
	}

	@Test
	public void threeWrongPinsLockTheGate() throws Exception {
		manager(PHONE, "1");
		storedCertificate("778899");
		PayAccountsTest.click(activity, 666);
		// Each of the three wrong PINs gives error_even_cfcapassword.
		for (int i = 0; i < 3; i++) {
			((EditText) activity.findViewById(444)).setText("123123");
			PayAccountsTest.click(activity, 555);
			toastSays(R.string.error_even_cfcapassword);
		}
		((EditText) activity.findViewById(444)).setText("778899");
		// After three failures even the right PIN is refused. The message counts 3 and ends with
		// the service phone, and the page stays.
		PayAccountsTest.click(activity, 555);
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(shown, shown.startsWith(activity.getString(R.string.pwd_error_hint) + "3") && shown.endsWith(ConfigStore.getConfig("servicephone")));
		assertEquals("InputCFCAPWDLayout", UnbindDialog.message);
	}

	@Test
	public void certificateIsReplacedBehindThePin() throws Exception {
		manager(PHONE, "1");
		storedCertificate("778899");
		String old = PayServer.users.get(PHONE).certificate;
		// Replacing issues a new certificate on the server, and the file must match it ignoring
		// line breaks. The key still opens with the same PIN.
		pinGate(5553, "778899");
		dialogSays(R.string.pin_success);
		assertEquals("ManagerLayout", UnbindDialog.message);
		String stored = new String(Files.readAllBytes(activity.getFileStreamPath("mycert.pem").toPath()));
		assertFalse(old.equals(PayServer.users.get(PHONE).certificate));
		assertEquals(PayServer.users.get(PHONE).certificate.replaceAll("\\s", ""), stored.replaceAll("\\s", ""));
		assertTrue(ConfigStore.getPrivateKeyBytes(activity, "778899").length > 0);
		// With the disk full the replacement fails with error_msg and the PIN page stays.
		PayAccountsTest.diskFull(R.string.error_msg, () -> pinGate(5553, "778899"));
		assertEquals("InputCFCAPWDLayout", UnbindDialog.message);
	}

	@Test
	public void bankCardsListUnbindAndAdd() throws Exception {
		manager(PHONE, "1");
		PayServer.users.get(PHONE).info.put("Cardno1", "6222021234567890123");
		PayServer.users.get(PHONE).info.put("Cardno2", "6222029876543210987");
		storedCertificate("778899");
		// Listing cards with the server down gives tools_serverbuess. Back returns to the manager.
		PayAccountsTest.serverDown(R.string.tools_serverbuess, () -> PayAccountsTest.click(activity, 5555));
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals("ManagerLayout", UnbindDialog.message);
		PayAccountsTest.click(activity, 5555);
		// Each card gets a radio button with its index as id, so 1 is the second card.
		waitUntil(() -> activity.findViewById(1) != null);
		((android.widget.RadioButton) activity.findViewById(1)).setChecked(true);
		// The first unbind, with the server down, gives error_msg. The click after it retries.
		PayAccountsTest.serverDown(R.string.error_msg, () -> pinGate(555, "778899"));
		PayAccountsTest.click(activity, 555);
		dialogSays(R.string.cfca_no_exist);
		waitUntil(() -> activity.findViewById(0) != null && activity.findViewById(1) == null);
		// Only the chosen card's slot changes: Cardno2 reads "0000000000" and Cardno1 is kept.
		assertEquals("0000000000", PayServer.users.get(PHONE).info.get("Cardno2"));
		PayAccountsTest.click(activity, 555);
		assertEquals("ManagerLayout", UnbindDialog.message);
		assertEquals("6222021234567890123", PayServer.users.get(PHONE).info.get("Cardno1"));

		pinGate(6666, "778899");
		// Submitting an empty card number gives manager_banknoerror.
		PayAccountsTest.click(activity, 555);
		toastSays(R.string.manager_banknoerror);
		((EditText) activity.findViewById(444)).setText("6222025555666677778");
		// The add fails with manager_addbankfail while the server is down, then succeeds into the
		// free Cardno2 slot.
		PayAccountsTest.serverDown(R.string.manager_addbankfail, () -> PayAccountsTest.click(activity, 555));
		PayAccountsTest.click(activity, 555);
		dialogSays(R.string.manager_addbanksucc);
		assertEquals("ManagerLayout", UnbindDialog.message);
		assertEquals("6222025555666677778", PayServer.users.get(PHONE).info.get("Cardno2"));
		PayAccountsTest.notLogged("6222021234567890123", "6222029876543210987", "6222025555666677778");
	}

	@Test
	public void recoverCertificateCallsServiceOrReissuesWithCardAndPin() throws Exception {
		manager(PHONE, "1");
		// realState "1" only offers a call: 555 dials servicephone and returns to the manager.
		PayServer.users.get(PHONE).info.put("realState", "1");
		PayAccountsTest.serverDown(R.string.tools_serverbuess, () -> PayAccountsTest.click(activity, 6664));
		PayAccountsTest.click(activity, 6664);
		waitUntil(() -> "CallServiceLayout".equals(UnbindDialog.message));
		PayAccountsTest.click(activity, 555);
		android.content.Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + ConfigStore.getConfig("servicephone"), dial.getDataString());
		assertEquals("ManagerLayout", UnbindDialog.message);

		// realState "2" with a realTime and a card leads to the GetBackCFCA pages.
		PayServer.users.get(PHONE).info.put("realState", "2");
		PayServer.users.get(PHONE).info.put("realTime", "20240105143000");
		PayServer.users.get(PHONE).info.put("Cardno1", "6222021234567890123");
		PayAccountsTest.click(activity, 6664);
		waitUntil(() -> "GetBackCFCALayout1".equals(UnbindDialog.message));
		PayAccountsTest.click(activity, 555);
		assertEquals("GetBackCFCALayout2", UnbindDialog.message);
		ShadowToast.reset();
		// Going on without a PIN gives act_pwderr1. Button 444 opens the keypad.
		PayAccountsTest.click(activity, 555);
		toastSays(R.string.act_pwderr1);
		PayAccountsTest.click(activity, 444);
		for (char digit : "123456".toCharArray()) {
			for (int id = 0; id <= 9; id++) {
				android.widget.Button key = (android.widget.Button) activity.findViewById(id);
				if (key.getText().toString().equals(String.valueOf(digit))) {
					key.performClick();
				}
			}
		}
		PayAccountsTest.click(activity, 200);
		assertEquals("GetBackCFCALayout2", UnbindDialog.message);
		// A server failure and a full disk each give manager_operate and leave the page unchanged.
		PayAccountsTest.serverDown(R.string.manager_operate, () -> PayAccountsTest.click(activity, 555));
		PayAccountsTest.diskFull(R.string.manager_operate, () -> PayAccountsTest.click(activity, 555));
		assertEquals("GetBackCFCALayout2", UnbindDialog.message);
		PayAccountsTest.click(activity, 555);
		waitUntil(() -> "ActivationLayout3".equals(UnbindDialog.message));
		// The new certificate password is set on the same page activation uses. The key must then
		// open with it.
		fields(activity).get(0).setText("556677");
		fields(activity).get(1).setText("556677");
		PayAccountsTest.views(activity.getWindow().getDecorView(), android.widget.Button.class, new java.util.ArrayList<android.widget.Button>()).get(0).performClick();
		waitUntil(() -> "GetBackCFCALayout3".equals(UnbindDialog.message));
		assertTrue(ConfigStore.getPrivateKeyBytes(activity, "556677").length > 0);
		String stored = new String(Files.readAllBytes(activity.getFileStreamPath("mycert.pem").toPath()));
		assertEquals(PayServer.users.get(PHONE).certificate.replaceAll("\\s", ""), stored.replaceAll("\\s", ""));
		PayAccountsTest.notLogged("6222021234567890123");
	}

	/** From the login page: forgot password, the phone, the SMS code. */
	void forgotPassword() throws Exception {
		activity = PayAccountsTest.open(PHONE);
		for (android.widget.TextView t : PayAccountsTest.views(activity.getWindow().getDecorView(), android.widget.TextView.class,
				new java.util.ArrayList<android.widget.TextView>())) {
			// Only a clickable text containing "忘记密码" counts as the link.
			if (t.hasOnClickListeners() && t.getText().toString().contains("忘记密码")) {
				t.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("GetLoginPWDLayout", UnbindDialog.message);
		fields(activity).get(0).setText(PHONE);
		PayAccountsTest.click(activity, 555);
		waitUntil(() -> PayServer.smsCode(PHONE) != null && fields(activity).size() == 1);
		fields(activity).get(0).setText(PayServer.smsCode(PHONE));
		PayAccountsTest.click(activity, 666);
	}

	/** On the new-password page: the password twice, then the success page's button back to login. */
	void setNewPassword(String password) throws Exception {
		waitUntil(() -> "GetLoginPWDLayout11".equals(UnbindDialog.message));
		fields(activity).get(0).setText(password);
		// A mismatched confirmation (password + "1") is refused first with manager_newpwddif.
		fields(activity).get(1).setText(password + "1");
		ShadowToast.reset();
		PayAccountsTest.click(activity, 555);
		toastSays(R.string.manager_newpwddif);
		fields(activity).get(1).setText(password);
		PayAccountsTest.click(activity, 555);
		// The success page has shown once 555 exists and the page has changed. Its 555 leads back
		// to login.
		waitUntil(() -> activity.findViewById(555) != null && !"GetLoginPWDLayout11".equals(UnbindDialog.message));
		PayAccountsTest.click(activity, 555);
		assertEquals("LoginLayout", UnbindDialog.message);
		assertEquals(password, PayServer.users.get(PHONE).password);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCodeOrWithIdAndCard() throws Exception {
		// An account not yet activated is reset through the SMS code alone (GetLoginPWDLayout11).
		PayAccountsTest.user(PHONE, "246810", "0");
		forgotPassword();
		waitUntil(() -> "GetLoginPWDLayout11".equals(UnbindDialog.message));
		fields(activity).get(0).setText("135790");
		fields(activity).get(1).setText("135790");
		PayAccountsTest.serverDown(R.string.tools_serverbuess, () -> PayAccountsTest.click(activity, 555));
		setNewPassword("135790");

		// An activated account must also prove its ID and card (GetLoginPWDLayout2).
		PayServer.User u = PayAccountsTest.user(PHONE, "246810", "1");
		u.info.put("userIdNo", "440301199001011234");
		u.info.put("Cardno1", "6222021234567890123");
		forgotPassword();
		waitUntil(() -> "GetLoginPWDLayout2".equals(UnbindDialog.message));
		// "011234" is the last six digits of ID 440301199001011234. "0000" does not match the
		// card.
		fields(activity).get(0).setText("011234");
		fields(activity).get(1).setText("0000");
		PayAccountsTest.serverDown(R.string.tools_serverbuess, () -> PayAccountsTest.click(activity, 555));
		PayAccountsTest.click(activity, 555);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("重置登陆密码错误", ShadowToast.getTextOfLatestToast());
		// "0123" is the last four digits of card 6222021234567890123, so the reset goes through.
		fields(activity).get(1).setText("0123");
		PayAccountsTest.click(activity, 555);
		setNewPassword("975310");
	}
}
