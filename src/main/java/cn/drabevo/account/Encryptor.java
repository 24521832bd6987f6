package cn.drabevo.account;

import java.math.BigInteger;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.util.encoders.Base64;

/** Encrypts a password for the payment server: RSA PKCS#1 under the server's key, Base64 out. */
public final class Encryptor {

	/**
	 * Any failure, such as a missing or non-numeric modulus or exponent or text longer than one
	 * PKCS#1 block holds, is logged and gives null.
	 */
	public static String encrypt(String text, boolean flag) {
		try {
			RSAKeyParameters key = new RSAKeyParameters(false, new BigInteger(ConfigStore.getConfig("srmodulus")),
					new BigInteger(ConfigStore.getConfig("srexponent")));
			AsymmetricBlockCipher rsa = new PKCS1Encoding(new RSAEngine());
			rsa.init(true, key);
			byte[] data = text.getBytes("UTF-8");
			// The PKCS#1 padding is random, so the same text encrypts differently each call.
			return new String(Base64.encode(rsa.processBlock(data, 0, data.length)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
