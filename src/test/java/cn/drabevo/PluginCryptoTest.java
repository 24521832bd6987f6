package cn.drabevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.security.interfaces.RSAPublicKey;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.Encryptor;
import cn.drabevo.account.PaymentMessage;
import cn.drabevo.account.SignatureVerifier;
import cn.drabevo.cert.CertificateManager;
import cn.drabevo.ui.CertLayout;
import stubs.ServerKeys;

/**
 * Key pair, certificate, signing and encryption, checked against the stub server's keys.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginCryptoTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void issuedCertificateIsStoredWithItsKeyAndReadBack() throws Exception {
		CertificateManager cm = new CertificateManager();
		assertTrue(cm.initKeyPair());
		String pem = CertificateManager.createRequestPem(new X509Name("O=tempus"), cm.createKeyInfo(), cm.getCertInfo());
		// as the activation thread sends it: the Base64 body between the armour lines
		String body = pem.substring(pem.indexOf('\n') + 1);
		X509Certificate cert = ServerKeys.issue(body.substring(0, body.indexOf('-')));
		RSAPublicKey issued = (RSAPublicKey) cert.getPublicKey();
		assertEquals(2048, issued.getModulus().bitLength());
		assertEquals(65537, issued.getPublicExponent().intValue());

		ConfigStore.storePrivateKey(activity, cm.encodeRequest());
		ConfigStore.saveCertificate(activity, ServerKeys.pem(cert));
		// Re-keys the store from its configured password. Afterwards only 135790 opens it, and
		// 000000 must throw.
		ConfigStore.changeKeystorePassword(activity, ConfigStore.getConfig("keystorepwd"), "135790");
		byte[] key = ConfigStore.getPrivateKeyBytes(activity, "135790");

		String signed = PaymentMessage.buildSignedXml("561111", new String[][] { { "PhoneNumber", "13800138000" }, { "Productdes", "A&B <1>" } }, key);
		// In Java regex '.' doesn't match line breaks, so both patterns rely on the signed XML
		// being a single line.
		String sig = signed.replaceAll(".*<data name=\"Signmessage\" value=\"([^\"]*)\"/>.*", "$1");
		// The signature covers the message with its own Signmessage element removed.
		String text = signed.replaceAll("<data name=\"Signmessage\".*/>", "");
		assertTrue(ServerKeys.verify(cert.getPublicKey(), text, sig));
		// '&' and '<' must survive escaping in buildXml and unescaping in parseReply.
		assertEquals("A&B <1>", PaymentMessage.parseReply(signed).getString("Productdes"));

		new CertLayout().showCertificate(activity);
		String shown = texts(activity.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("O=tempus") && shown.contains("Test payment server"));
		try {
			ConfigStore.getPrivateKeyBytes(activity, "000000");
			fail("a wrong password opened the key");
		} catch (Exception expected) {
		}
	}

	/**
	 * Returns the depth-first text of every TextView under v, each followed by "\n". Buttons and
	 * EditTexts count as TextViews, and other views add "".
	 */
	static String texts(android.view.View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				all.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return all.toString();
	}

	@Test
	public void signedReplyPassesAndTamperedReplyFails() throws Exception {
		String reply = "<business code=\"561601\"><group><data name=\"Errorcode\" value=\"0000000000\"/>"
				+ "<data name=\"TotalCount\" value=\"2\"/>";
		String sig = ServerKeys.sign(reply + "</group></business>");
		String whole = reply + "<data name=\"Signmessage\" value=\"" + sig + "\"/></group></business>";

		assertTrue(SignatureVerifier.verify(activity, whole, sig, 0));
		assertFalse(SignatureVerifier.verify(activity, whole.replace("value=\"2\"", "value=\"3\""), sig, 0));

		// a field after the signature element is signed too
		String after = "<data name=\"Payresult\" value=\"0\"/>";
		String sigAll = ServerKeys.sign(reply + after + "</group></business>");
		assertTrue(SignatureVerifier.verify(activity, reply + "<data name=\"Signmessage\" value=\"" + sigAll + "\"/>" + after + "</group></business>", sigAll, 0));
		// Inserting a field after the signature element invalidates the old signature.
		assertFalse(SignatureVerifier.verify(activity, whole.replace("</group>", after + "</group>"), sig, 0));
	}

	@Test
	public void passwordAndPinDecryptWithTheServerKey() throws Exception {
		assertEquals("[13800138000|abc123]", new String(ServerKeys.decrypt(Encryptor.encrypt("[13800138000|abc123]", false)), "UTF-8"));

		RSAPublicKey sr = (RSAPublicKey) ConfigStore.loadSrCert(activity).getPublicKey();
		// The expected block follows ISO 9564 format 0: 06 (control 0, length 6), the PIN 123456,
		// then F padding. That is XORed with "0000" plus the 12 PAN digits before the check digit,
		// which for 6222021234567890123 gives 123456789012. The loop below undoes the XOR.
		String pin = new CertificateManager().decryptPayload("123456", "6222021234567890123", sr.getModulus().toString(),
				sr.getPublicExponent().toString());
		byte[] block = ServerKeys.decrypt(pin);
		byte[] pan = Hex.decode("0000" + "123456789012");
		for (int i = 0; i < 8; i++) {
			block[i] ^= pan[i];
		}
		assertArrayEquals(Hex.decode("06123456FFFFFFFF"), block);
	}

	@Test
	public void replyParsesIntoItsFields() throws Exception {
		Bundle b = PaymentMessage.parseReply("<business code=\"561109\"><group><data name=\"Errorcode\" value=\"0000000000\"/>"
				+ "<data name=\"HaveTel\" value=\"1\"/></group></business>");
		assertEquals("0000000000", b.getString("Errorcode"));
		assertEquals("1", b.getString("HaveTel"));
		String name = "TOM & \"JERRY\" <T>";
		assertEquals(name, PaymentMessage.parseReply(PaymentMessage.buildXml("561110", new String[][] { { "engName", name } })).getString("engName"));
	}

	@Test
	public void seededRandomGivesWholeLongs() {
		assertTrue(new cn.drabevo.random.SeededRandom().nextLong() != 0L);
	}
}
