/*
 * Generates an RSA key pair and turns it into what a certificate request needs, and separately
 * derives an encrypted code tied to an account number. initKeyPair must run first; it fills both
 * fields. createKeyInfo wraps the public key as SubjectPublicKeyInfo, encodeRequest encodes the
 * private key as DER, and getCertInfo supplies the key createRequestPem signs with. decryptPayload
 * combines encodeHexBlock, parseSuffixBytes and encryptBlock, then Base64-encodes the result.
 */
package cn.drabevo.cert;

import cn.drabevo.pem.PemObject;
import cn.drabevo.pem.PemWriter;
import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKeyStructure;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.RSAPublicKeyStructure;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import org.bouncycastle.util.encoders.Base64;

import java.io.IOException;

public final class CertificateManager {
    /**
     * keyPair is the public half and certInfo the private half; both stay null until initKeyPair
     * runs.
     */
    private RSAKeyParameters keyPair = null;
    private RSAPrivateCrtKeyParameters certInfo = null;

	/**
	 * Reads only the first DER object; if it is not a sequence, the cast throws
	 * ClassCastException.
	 */
	public static X509CertificateStructure parseCertificate(byte abyte0[]) throws IOException {
        java.io.ByteArrayInputStream bytearrayinputstream = new java.io.ByteArrayInputStream(abyte0);
        ASN1InputStream asn1inputstream = new ASN1InputStream(bytearrayinputstream);
        ASN1Sequence asn1sequence = (ASN1Sequence)asn1inputstream.readObject();
        X509CertificateStructure cert = new X509CertificateStructure(asn1sequence);
        return cert;
    }
    /**
     * Signs the DER request info (name, public key, no attributes) with SHA-1 and the given
     * private key, then emits the request as PEM.
     */
    public static String createRequestPem(X509Name x509name, SubjectPublicKeyInfo subjectPublicKeyInfo, RSAPrivateCrtKeyParameters certificationRequestInfo)
    {
        CertificationRequest request = null;
        try {
        	CertificationRequestInfo info = new CertificationRequestInfo(x509name, subjectPublicKeyInfo, null);
        	RSADigestSigner signer = new RSADigestSigner(new SHA1Digest());
        	signer.init(true, certificationRequestInfo);
        	byte[] der = info.getEncoded();
        	signer.update(der, 0, der.length);
        	request = new CertificationRequest(info, new AlgorithmIdentifier(PKCSObjectIdentifiers.sha1WithRSAEncryption, DERNull.INSTANCE), new DERBitString(signer.generateSignature()));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        PemWriter pemWriter = new PemWriter(new java.io.OutputStreamWriter(buffer));
        
        try {
        	pemWriter.writeObject(new PemObject("CERTIFICATE REQUEST", request.getEncoded()));
        } catch (IOException e) {
        	e.printStackTrace();
        } finally {
        	try {
        		// Closing flushes the writer into the buffer, which is read only afterwards.
        		pemWriter.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
        String encoded = new String(buffer.toByteArray());
        return encoded;
    }
    
    /**
     * Byte 0 holds the length, digit pairs follow, an odd last digit is paired with F, and 0xFF
     * fills the rest. For example, "123456" gives 06 12 34 56 FF FF FF FF and "12345" gives 05 12
     * 34 5F FF FF FF FF. More than 14 digits stops at the caught exception.
     */
    private static byte[] encodeHexBlock (String str)
	{
		int encStrlen = str.length();
		byte[] buBlock = new byte[8];
		try{
			buBlock[0] = (byte) Integer.parseInt((new Integer(encStrlen)).toString(), 10);
			if (encStrlen%2 == 0)
			{
				for(int i = 0,j=1; i<encStrlen; i=i+2,j++)
				{
					buBlock[j] = (byte) Integer.parseInt(str.substring(i,i+2), 16);
					if ((i == encStrlen-2) && j<7)
					{
						for (int tmpN = j+1; tmpN<8; tmpN++)
							buBlock[tmpN] = (byte) 0xFF;
					}
				}
			}
			else
			{
				for (int i = 0, j = 1; i < encStrlen-1; i=i+2,j++)
				{
					buBlock[j] = (byte) Integer.parseInt(str.substring(i,i+2), 16);
					if (i == encStrlen-3)
					{
						buBlock[j+1] = (byte)Integer.parseInt(str.substring(encStrlen-1) + "F", 16);
						if (j+1<7)
						{
							for (int tmpN = j+2; tmpN < 8; tmpN++)
								buBlock[tmpN] = (byte)0xFF;
						}
					}
				}
			}
		}
		catch(Exception e1){
		}
		return buBlock;
	}
    
    /**
     * Applies PKCS#1 v1.5 encryption with a decimal modulus and exponent. If one block fails, the
     * input is chunked: a 1024-bit modulus takes 117 bytes in and gives 128 out, so 200 bytes give
     * 256.
     */
    private static byte[] encryptBlock(byte[] inBuf, String rsaKey, String rsaIdx) 
	{
    	BigInteger bigE = new BigInteger(rsaIdx);
    	BigInteger bigN = new BigInteger(rsaKey);
		RSAKeyParameters keyPar = new RSAKeyParameters(false, bigN, bigE);
		RSAEngine rsaEngine = new RSAEngine();
		AsymmetricBlockCipher rsa = new PKCS1Encoding(rsaEngine);
		rsa.init(true, keyPar);
		byte[] enc = null;
		try{
			enc = rsa.processBlock(inBuf, 0, inBuf.length);
		}
		catch(Exception e1)
		{	
			int inSize = rsa.getInputBlockSize();
			int outSize = rsa.getOutputBlockSize();
			int inTotal = inBuf.length;
			int inTimes = (inTotal%inSize == 0)? (inTotal/inSize) : (inTotal/inSize +1);
			enc = new byte[inTimes*outSize];
				for (int i=0; inTotal-i*inSize> 0;i++)
				{
					// each input chunk, the last one shorter, fills its own output block
					try{
					byte[] block = rsa.processBlock(inBuf, i*inSize, Math.min(inSize, inTotal-i*inSize));
					System.arraycopy(block, 0, enc, i*outSize, block.length);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
		}
		return enc;
	}
    /**
     * Six hex pairs ending one before the last character fill bytes 2 to 7. For example,
     * "0123456789012" gives 00 00 01 23 45 67 89 01.
     */
    private static byte[] parseSuffixBytes (String accountAndSuffix) {
		int tmpLen = accountAndSuffix.length();
		int pos = tmpLen-13; 
		byte[] retBytes = new byte[8];
		try
		{
			retBytes[0] = 0x00;
			retBytes[1] = 0x00;
			for(int i = 2; i < 8; i++)
			{
				retBytes[i] = (byte) Integer.parseInt(accountAndSuffix.substring(pos,pos+2),16);
				pos = pos+2;
			}
		}
		catch (Exception e)
		{
		}
		return retBytes;
	}
    /**
     * Returns null for a blank code or account, or on any exception; otherwise it XORs the two
     * 8-byte blocks and encrypts them under m and e.
     */
    public final String decryptPayload(String respAuthCode, String account, String m, String e) {
        String returnAuthCode = null;
        try {
        	if (respAuthCode==null||"".equals(respAuthCode.trim()))
                return returnAuthCode;
        	if (account==null||"".equals(account.trim()))
        		return returnAuthCode;
			byte[] abyte = new byte[8];
			abyte = encodeHexBlock(respAuthCode);
			// Pads 11- and 12-character accounts to 13 so parseSuffixBytes finds its digits.
			if (account.length() == 11)
				account = "00" + account;
			else if (account.length() == 12)
				account = "0" +account;
			
			byte[] suffix = new byte[8];
			suffix = parseSuffixBytes(account);
			byte[] inAuth = new byte[8]; 
			for (int i1=0;i1<8;i1++)
			{
				inAuth[i1] = (byte) (abyte[i1] ^ suffix[i1]);
			}
			byte[] out = encryptBlock(inAuth,m,e);
			abyte = Base64.encode(out);
			returnAuthCode = new String(abyte);
		} catch (Exception e1) {
        	e1.printStackTrace();
		}
        return returnAuthCode;
    }
    
    /**
     * Replaces both fields with a 2048-bit pair, exponent 65537 and prime certainty 25; it returns
     * whether the modulus has at least 1024 bits.
     */
    public final boolean initKeyPair()
    {
      int iKeyLength = 2048;
      RSAKeyPairGenerator geneKeyPar = new RSAKeyPairGenerator();
      RSAKeyGenerationParameters keyParameter = new RSAKeyGenerationParameters(BigInteger.valueOf(65537L), new java.security.SecureRandom(), iKeyLength, 25);
      geneKeyPar.init(keyParameter);
      AsymmetricCipherKeyPair requestKeyPair = geneKeyPar.generateKeyPair();
      certInfo = (RSAPrivateCrtKeyParameters) requestKeyPair.getPrivate();
      keyPair = (RSAKeyParameters)requestKeyPair.getPublic();
      return this.keyPair.getModulus().bitLength() >= 1024;
    }
    public final SubjectPublicKeyInfo createKeyInfo() {
    	RSAPublicKeyStructure c = new RSAPublicKeyStructure(keyPair.getModulus(), keyPair.getExponent());
        try {
        SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption), c);
        return subjectPublicKeyInfo;
        } catch (IOException e) {
        	throw new IllegalStateException(e);
        }
    }
    /**
     * Encodes the private key as DER PKCS#8, the form ConfigStore.storePrivateKey accepts.
     */
    public final byte[] encodeRequest() {
    	RSAPrivateKeyStructure att = new RSAPrivateKeyStructure(certInfo.getModulus(), certInfo.getPublicExponent(), certInfo.getExponent(), certInfo.getP(), certInfo.getQ(), certInfo.getDP(), certInfo.getDQ(), certInfo.getQInv());
        try {
        PrivateKeyInfo esseq = new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption), att.toASN1Primitive());
        return esseq.toASN1Primitive().getEncoded();
        } catch (IOException e) {
        	throw new IllegalStateException(e);
        }
    }
    public final RSAPrivateCrtKeyParameters getCertInfo() {
        return certInfo;
    }
}
