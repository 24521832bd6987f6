package cn.drabevo.cert;

import cn.drabevo.b.a.a.c;
import cn.drabevo.b.a.a.f;
import cn.drabevo.b.a.b.g;
import cn.drabevo.b.a.b.k;
import cn.drabevo.b.a.j;
import cn.drabevo.b.b.a_2;
import cn.drabevo.b.b.b_2;
import cn.drabevo.b.b.e.d;
import cn.drabevo.b.b.e.e;

import java.io.IOException;

public final class CertificateManager {
    private d keyPair = null;
    private e certInfo = null;

	public static g parseCertificate(byte abyte0[]) throws IOException {
        java.io.ByteArrayInputStream bytearrayinputstream = new java.io.ByteArrayInputStream(abyte0);
        cn.drabevo.b.a.d asn1inputstream = new cn.drabevo.b.a.d(bytearrayinputstream);
        j asn1sequence = (j)asn1inputstream.a();
        g cert = new g(asn1sequence);
        return cert;
    }
    public static String createRequestPem(k x509name, cn.drabevo.b.a.b.d subjectPublicKeyInfo, e certificationRequestInfo)
    {
        c request = null;
        try {
        	request = new c(x509name, subjectPublicKeyInfo, null, certificationRequestInfo);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        cn.drabevo.b.c.b.a.e pemWriter = new cn.drabevo.b.c.b.a.e(new java.io.OutputStreamWriter(buffer));
        
        try {
        	pemWriter.a(new cn.drabevo.b.c.b.a.c("CERTIFICATE REQUEST", request.a()));
        } catch (IOException e) {
        	e.printStackTrace();
        } finally {
        	try {
        		pemWriter.b();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
        String encoded = new String(buffer.toByteArray());
        return encoded;
    }
    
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
    
    private static byte[] encryptBlock(byte[] inBuf, String rsaKey, String rsaIdx) 
	{
    	cn.drabevo.d.b.a bigE = new cn.drabevo.d.b.a(rsaIdx);
    	cn.drabevo.d.b.a bigN = new cn.drabevo.d.b.a(rsaKey);
		d keyPar = new d(false, bigN, bigE);
		cn.drabevo.b.b.c.a rsaEngine = new cn.drabevo.b.b.c.a();
		a_2 rsa = new cn.drabevo.b.b.b.a(rsaEngine);
		rsa.a(true, keyPar);
		byte[] enc = null;
		try{
			enc = rsa.a(inBuf, 0, inBuf.length);
		}
		catch(Exception e1)
		{	
			int inSize = rsa.a();
			int outSize = rsa.b();
			int inTotal = inBuf.length;
			int inTimes = (inTotal%inSize == 0)? (inTotal/inSize) : (inTotal/inSize +1);
			enc = new byte[inTimes*outSize];
				for (int i=0; inTotal-i*inSize> 0;i++)
				{
					if (inTotal-i*inSize>inSize)
					{
						try{
						rsa.a(enc, 0, enc.length);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
		}
		return enc;
	}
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
    public final String decryptPayload(String respAuthCode, String account, String m, String e) {
        String returnAuthCode = null;
        try {
        	if (respAuthCode==null||"".equals(respAuthCode.trim()))
                return returnAuthCode;
        	if (account==null||"".equals(account.trim()))
        		return returnAuthCode;
			byte[] abyte = new byte[8];
			abyte = encodeHexBlock(respAuthCode);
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
			abyte = cn.drabevo.b.c.a.a.a(out);
			returnAuthCode = new String(abyte);
		} catch (Exception e1) {
        	e1.printStackTrace();
		}
        return returnAuthCode;
    }
    
    public final boolean initKeyPair()
    {
      int iKeyLength = 1024;
      cn.drabevo.b.b.d.a geneKeyPar = new cn.drabevo.b.b.d.a();
      cn.drabevo.b.b.e.c keyParameter = new cn.drabevo.b.b.e.c(cn.drabevo.d.b.a.a(3L), new cn.drabevo.d.c.a(), iKeyLength, 25);
      geneKeyPar.a(keyParameter);
      b_2 requestKeyPair = geneKeyPar.a();
      certInfo = (e) requestKeyPair.b();
      keyPair = (d)requestKeyPair.a();
      return this.keyPair.b().b() >= 1024;
    }
    public final cn.drabevo.b.a.b.d createKeyInfo() {
    	cn.drabevo.b.a.b.c c = new cn.drabevo.b.a.b.c(keyPair.b(), keyPair.c());
        cn.drabevo.b.a.b.d subjectPublicKeyInfo = new cn.drabevo.b.a.b.d(new cn.drabevo.b.a.b.a(cn.drabevo.b.a.a.d.e_), c);
        return subjectPublicKeyInfo;
    }
    public final byte[] encodeRequest() {
    	f att = new f(certInfo.b(), certInfo.d(), certInfo.c(), certInfo.e(), certInfo.f(), certInfo.g(), certInfo.h(), certInfo.i());
        cn.drabevo.b.a.a.e esseq = new cn.drabevo.b.a.a.e(new cn.drabevo.b.a.b.a(cn.drabevo.b.a.a.d.e_), att.d());
        return esseq.d().b();
    }
    public final e getCertInfo() {
        return certInfo;
    }
}
