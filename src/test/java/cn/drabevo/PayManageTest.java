package cn.drabevo;

import static cn.drabevo.PayAccountsTest.fields;
import static cn.drabevo.PayAccountsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.bouncycastle.asn1.x509.X509Name;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.cert.CertificateManager;
import stubs.PayServer;
import stubs.ServerKeys;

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
		PayServer.User u = PayAccountsTest.user(phone, "246810", activeState);
		u.info.put("userName", "张三");
		u.info.put("userIdNo", "440301199001011234");
		u.info.put("activeTime", "20240105143000");
		activity = PayAccountsTest.open(phone);
		PayAccountsTest.login(activity, "246810");
		activity.onOptionsItemSelected(new RoboMenuItem(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ManagerLayout", UnbindDialog.message);
		return activity;
	}

	/** A stored key under the given password and its issued certificate, as activation leaves them. */
	void storedCertificate(String password) throws Exception {
		CertificateManager cm = new CertificateManager();
		cm.initKeyPair();
		String pem = CertificateManager.createRequestPem(new X509Name("O=tempus"), cm.createKeyInfo(), cm.getCertInfo());
		String body = pem.substring(pem.indexOf('\n') + 1);
		ConfigStore.storePrivateKey(activity, cm.encodeRequest());
		ConfigStore.saveCertificate(activity, ServerKeys.pem(ServerKeys.issue(body.substring(0, body.indexOf('-')))));
		ConfigStore.changeKeystorePassword(activity, ConfigStore.getConfig("keystorepwd"), password);
	}

	@Test
	public void managerShowsTheUserOrOnlyTheActivateButton() throws Exception {
		manager(PHONE, "1");
		String shown = PluginCryptoTest.texts(activity.getWindow().getDecorView());
		assertTrue(shown, shown.contains("张三") && shown.contains("**************1234") && shown.contains("2024-01-05 14:30:00"));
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
		PayAccountsTest.click(activity, 77799);
		fields(activity).get(0).setText("111111");
		fields(activity).get(1).setText("224466");
		fields(activity).get(2).setText("224466");
		ShadowToast.reset();
		PayAccountsTest.click(activity, 555);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(com.ln2.R.string.manager_certmodifail), ShadowToast.getTextOfLatestToast());

		fields(activity).get(0).setText("778899");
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
		assertTrue(shown, shown.contains("O=tempus") && shown.contains("CN=Test payment server") && shown.contains("V3")
				&& shown.contains("sha1WithRSAEncryption"));
	}
}
