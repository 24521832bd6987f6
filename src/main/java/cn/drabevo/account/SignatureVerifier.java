/*
 * Checks a server reply's signature against the RSA public key from the certificate bundled as the
 * raw resource buycert. The signed text is the reply XML with its Signmessage element cut out, the
 * same form buildSignedXml signs before adding that element; the signature arrives Base64-encoded.
 * Verification uses SHA-1 with PKCS#1 v1.5 RSA, and an empty reply or signature returns false at
 * once.
 */
package cn.drabevo.account;

import android.content.Context;
import android.util.Log;

import cn.drabevo.cert.CertificateManager;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.asn1.x509.RSAPublicKeyStructure;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import org.bouncycastle.util.encoders.Base64;

import com.ln2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class SignatureVerifier
{
	private static String TAG = "SignAndVerify";

	/**
	 * 验证服务器返回数据的签名
	 * 
	 * @param ctx
	 * @param respBizXmlSigned
	 * @param respBizXmlDigest
	 * @param length
	 * @return
	 * @throws IOException
	 */
	public static boolean verify(Context ctx, String respBizXmlSigned, String respBizXmlDigest, int length) throws IOException
	{
		// 验证签名的原数据和signature
		String sourceStr = "";
		String sign = "";
		// 原xml串
		sourceStr = respBizXmlSigned;

		// 签名信息
		sign = respBizXmlDigest;

		// Both strings must be non-null; only the empty case is caught here.
		if (("").equals(sourceStr) || ("").equals(sign))
		{
			return false;
		}
		// The signature element alone is removed so the text matches what was signed; elements
		// after it stay in the signed text.
		sourceStr = sourceStr.replaceAll("<data name=\"Signmessage\" value=\"[^\"]*\"/>", "");
		Log.i(TAG, "sourceStr:" + sourceStr);
		Log.i(TAG, "sign:" + sign);
		// Bytes come from the platform default charset, as on the signing side in buildSignedXml.
		byte[] signedByteArr = sourceStr.getBytes();
		byte[] signedSignatureByteArr = Base64.decode(sign.getBytes());

		// 读取内置的公钥证书文件
		InputStream is = ctx.getResources().openRawResource(R.raw.buycert);
		BufferedReader buf = new BufferedReader(new InputStreamReader(is));
		String tempLine = "";
		// The resource is PEM text: lines beginning with "--" are the BEGIN and END armor and are
		// skipped, and the remaining Base64 lines are joined and decoded to DER.
		tempLine = buf.readLine();
		String temp = "";
		while (tempLine != null)
		{
			if (!tempLine.startsWith("--"))
			{
				temp += tempLine;
			}
			tempLine = buf.readLine();
		}

		byte[] certbyte = Base64.decode(temp.replaceAll("\n", "").getBytes());

		// Only the raw subject public key bits are taken from the certificate. They are rewrapped
		// with an rsaEncryption identifier so parsePublicKey can decode them as an RSA modulus and
		// exponent.
		byte[] certifbytes = CertificateManager.parseCertificate(certbyte).getTBSCertificate()
				.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();

		SubjectPublicKeyInfo unsealEnvInfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption), certifbytes);
		AlgorithmIdentifier algorithmId = unsealEnvInfo.getAlgorithmId();

		RSAKeyParameters publicKey = null;// 签名公钥

		if (algorithmId.getAlgorithm().equals(PKCSObjectIdentifiers.rsaEncryption)
				|| algorithmId.getAlgorithm().equals(X509ObjectIdentifiers.id_ea_rsa))
		{
			RSAPublicKeyStructure rsaPayload = new RSAPublicKeyStructure((ASN1Sequence) unsealEnvInfo.parsePublicKey());
			// 由公钥模数和模指数构造公钥参数
			publicKey = new RSAKeyParameters(false, rsaPayload.getModulus(), rsaPayload.getPublicExponent());
		}

		// init(false, ...) selects verification, and the SHA-1 digest matches the one
		// buildSignedXml signs with.
		RSADigestSigner signVerify = new RSADigestSigner(new SHA1Digest());// 验签
		signVerify.init(false, publicKey);
		signVerify.update(signedByteArr, 0, signedByteArr.length);
		// 对数据进行验证，true：验证成功，false：签名验证失败
		return signVerify.verifySignature(signedSignatureByteArr);
	}
}
