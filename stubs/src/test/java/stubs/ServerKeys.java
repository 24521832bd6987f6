package stubs;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Date;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.util.encoders.Base64;

/**
 * Stand-in payment server's keys: the test key pair whose certificate ships as res/raw/buycert
 * and res/raw/srcert. Signs replies, decrypts what the client encrypts, issues certificates.
 */
public final class ServerKeys {
	private static final AlgorithmIdentifier SHA1_RSA = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha1WithRSAEncryption, DERNull.INSTANCE);
	private static PrivateKey key;
	private static X509Certificate cert;
	private static long serial = System.currentTimeMillis();

	private static synchronized void load() throws Exception {
		if (key != null) {
			return;
		}
		String pem = new String(Files.readAllBytes(Paths.get("stubs/server-key.pem")), StandardCharsets.US_ASCII);
		key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pem.replaceAll("-----[^-]+-----", ""))));
		try (FileInputStream in = new FileInputStream("src/main/res/raw/buycert.pem")) {
			cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}

	/** Base64 SHA1withRSA signature over the UTF-8 bytes of the text. */
	public static String sign(String text) throws Exception {
		load();
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(key);
		s.update(text.getBytes(StandardCharsets.UTF_8));
		return Base64.toBase64String(s.sign());
	}

	/** Whether a Base64 SHA1withRSA signature over the UTF-8 text holds for the key. */
	public static boolean verify(PublicKey publicKey, String text, String signature) throws Exception {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initVerify(publicKey);
		s.update(text.getBytes(StandardCharsets.UTF_8));
		return s.verify(Base64.decode(signature));
	}

	/** Decrypts Base64 RSA PKCS#1 text made under the server's public key. */
	public static byte[] decrypt(String base64) throws Exception {
		load();
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, key);
		return c.doFinal(Base64.decode(base64));
	}

	/** Issues a certificate, signed by the server's key, for a Base64 PKCS#10 request. */
	public static X509Certificate issue(String requestBase64) throws Exception {
		load();
		CertificationRequestInfo info = CertificationRequest.getInstance(Base64.decode(requestBase64)).getCertificationRequestInfo();
		V3TBSCertificateGenerator g = new V3TBSCertificateGenerator();
		synchronized (ServerKeys.class) {
			g.setSerialNumber(new ASN1Integer(BigInteger.valueOf(serial++)));
		}
		g.setIssuer(X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()));
		g.setSubject(info.getSubject());
		long now = System.currentTimeMillis();
		g.setStartDate(new Time(new Date(now - 86400000L)));
		g.setEndDate(new Time(new Date(now + 3650L * 86400000L)));
		g.setSubjectPublicKeyInfo(info.getSubjectPublicKeyInfo());
		g.setSignature(SHA1_RSA);
		TBSCertificate tbs = g.generateTBSCertificate();
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(key);
		s.update(tbs.getEncoded());
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(tbs);
		v.add(SHA1_RSA);
		v.add(new DERBitString(s.sign()));
		byte[] der = new DERSequence(v).getEncoded();
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(der));
	}

	/** The certificate as PEM text. */
	public static String pem(X509Certificate c) throws Exception {
		return "-----BEGIN CERTIFICATE-----\n" + Base64.toBase64String(c.getEncoded()).replaceAll("(.{64})", "$1\n")
				+ "\n-----END CERTIFICATE-----\n";
	}
}
