/*
 * Holds the app's settings table and the account's local state: profile fields and error counters
 * in one private preference file, plus a certificate file and a keystore file in app storage.
 * Settings are read through getConfig, where a system property of the same name overrides the
 * table's default. storePrivateKey creates the keystore under the per-run default password.
 * changeKeystorePassword then rewrites it under a new password, and getPrivateKeyBytes reads the
 * key back; both need the password last used to store the file. recordPasswordError counts failed
 * attempts, and isLockedOut checks them against a limit and a lock period, clearing them once the
 * period has passed.
 */
package cn.drabevo.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ln2.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ConfigStore {
	/**
	 * Keyed by setting name. Many entries map to their own name, so getConfig yields the
	 * preference key itself. The rest give file names, limits, ports and key material as strings.
	 */
	private static  Map   defaults   =  new  HashMap();
	

	static { 
		defaults.put("marginLeft", "15");
		defaults.put("marginTop", "0");
		defaults.put("marginRight", "15");
		defaults.put("marginBottom", "0");
		defaults.put("config", "tempus");
	
		// Names of files in the app's private file area; mycert is the one saveCertificate writes.
		defaults.put("prikey", "prikey.dat");
		defaults.put("pubkey", "pubkey.dat");
		defaults.put("mycert", "mycert.pem");
		defaults.put("buycert", "buycert.pem");
		defaults.put("bankcert", "bankcert.cer");
		defaults.put("paycert", "paycert.pem");
		
		defaults.put("TelNumber", "TelNumber");
		defaults.put("HaveTel", "HaveTel");
		defaults.put("SetCFCAPWD", "SetCFCAPWD");
		defaults.put("isFirst", "isFirst");
		defaults.put("isRemberUser", "isRemberUser");
		
		defaults.put("SMSPort", "10650000000");
		// ksalias names the keystore file, and pkalias names the private-key entry inside it.
		defaults.put("ksalias", "KeyStore");
		defaults.put("pkalias", "privatekey");
		defaults.put("PWDWidget", "SoftKeyboard.jar");
		defaults.put("bankpub", "bankpub");
		// A fresh keystore password each run: a new key is kept under it only until the user's
		// certificate password replaces it, in the same run.
		defaults.put("keystorepwd", new BigInteger(130, new SecureRandom()).toString(32));
		defaults.put("UserStatus", "UserStatus");
		defaults.put("UpdateURL","http://update.example/download/upgrade.xml");
		defaults.put("isNotifyUpdate", "isNotifyUpdate");
		
		defaults.put("servicephone","4000000000");
		defaults.put("cfcapwderror", "cfcapwderror");
		// This entry is the failed-attempt limit and the next is the lock period in hours; both
		// are parsed with Integer.parseInt, so they must stay decimal integers.
		defaults.put("pwderrorcount", "3");
		defaults.put("cfcaunlock", "3");
		defaults.put("ErrorTime", "ErrorTime");
		defaults.put("versioncode", "1.0");
		
		defaults.put("BuyIP", "203.0.113.10"); 
        defaults.put("BuyPort", "1516");  
        defaults.put("PayIP", "203.0.113.10");
        defaults.put("PayPort1", "1618");  
        defaults.put("PayPort2", "1619"); 
        // The payment server's public key (that of R.raw.srcert), for Encryptor.
        defaults.put("srmodulus", "104657180380954042616187948576614419073052163387020048400284630312042899419159708775114382102479670154836786396551325607764812859087110116071751918799603234184153252167847113119960445579453190191653536711318260017923911366188994247463180800040472247933682288619321248999105390149183964893261853541629418604793");
        defaults.put("srexponent", "65537");
	}
	/**
	 * Opens the private preference file named by the config entry; every preference read and write
	 * in this code goes through it.
	 */
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(getConfig("config"), Context.MODE_PRIVATE);
	}

	/**
	 * A name with neither a property nor a default gives null. For example,
	 * getConfig("pwderrorcount") yields "3" unless System.setProperty has set another value.
	 */
	public static String getConfig(String parameter) {
		return System.getProperty(parameter, (String) defaults.get(parameter));
	}

	/**
	 * Copies fifteen fixed fields from the bundle and commits synchronously; a field missing from
	 * the bundle reads as null, and putString with null removes that key.
	 */
	public static void saveUserInfo(Context context, Bundle bundle) {
		SharedPreferences userInfo = getPrefs(context);
		SharedPreferences.Editor editor = userInfo.edit();

		String userName = bundle.getString("userName");
		String engName = bundle.getString("engName");
		String userIdNo = bundle.getString("userIdNo");
		String email = bundle.getString("email");
		String Cardno1 = bundle.getString("Cardno1");
		String Cardno2 = bundle.getString("Cardno2");
		String Cardno3 = bundle.getString("Cardno3");
		String Cardno4 = bundle.getString("Cardno4");
		String Cardno5 = bundle.getString("Cardno5");
		String Cardno6 = bundle.getString("Cardno6");
		String realTime = bundle.getString("realTime");
		String realState = bundle.getString("realState");
		String activeState = bundle.getString("activeState");
		String registTime = bundle.getString("registTime");
		String activeTime = bundle.getString("activeTime");

		editor.putString("userName", userName);
		editor.putString("engName", engName);
		editor.putString("userIdNo", userIdNo);
		editor.putString("email", email);
		editor.putString("Cardno1", Cardno1);
		editor.putString("Cardno2", Cardno2);
		editor.putString("Cardno3", Cardno3);
		editor.putString("Cardno4", Cardno4);
		editor.putString("Cardno5", Cardno5);
		editor.putString("Cardno6", Cardno6);
		editor.putString("realTime", realTime);
		editor.putString("realState", realState);
		editor.putString("activeState", activeState);
		editor.putString("registTime", registTime);
		editor.putString("activeTime", activeTime);
		
		editor.commit();
	}

	/**
	 * Overwrites the mycert file with the string's bytes in the platform default charset; a write
	 * error is printed and then rethrown.
	 */
	public static void saveCertificate(Context context, String certificate) throws IOException {
		OutputStream selectMode = context.openFileOutput(ConfigStore.getConfig("mycert"), Context.MODE_PRIVATE);
		try {
			selectMode.write(certificate.getBytes());
			selectMode.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public static void storePrivateKey(Context context, byte[] encodedKey) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException, InvalidKeySpecException {
		// The same per-run password protects the keystore and the entry, so a later
		// changeKeystorePassword in this run must pass it as the old password.
		char[] keystorepwd = ConfigStore.getConfig("keystorepwd").toCharArray();
		KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
		keystore.load(null, keystorepwd);

		// The bytes must be a PKCS#8 RSA private key, or generatePrivate throws
		// InvalidKeySpecException.
		KeySpec keySpec = new PKCS8EncodedKeySpec(encodedKey);
		KeyFactory mykeyfactory = KeyFactory.getInstance("RSA");
		PrivateKey selfPrivateKey = mykeyfactory.generatePrivate(keySpec);

		// setKeyEntry needs a certificate chain for a private key, so the bundled buycert
		// certificate serves as a one-element chain.
		InputStream streamCA = context.getResources().openRawResource(R.raw.buycert);
		X509Certificate caCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(streamCA);
		Certificate[] certificateChain = { caCert };

		keystore.setKeyEntry(ConfigStore.getConfig("pkalias"), selfPrivateKey, keystorepwd, certificateChain);
		FileOutputStream outstream = context.openFileOutput(ConfigStore.getConfig("ksalias"), Context.MODE_PRIVATE);
		keystore.store(outstream, keystorepwd);
	}
	
	/**
	 * Loads the file with the old password (a wrong one makes load throw), copies the key and its
	 * certificate into a fresh keystore under the new password, and overwrites the file. Whenever
	 * it returns, it returns true; failures are thrown instead.
	 */
	public static boolean changeKeystorePassword(Context context, String oldPassword, String newPassword) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
		char[] oldKeystorepwd = oldPassword.toCharArray();
		char[] newKeystorepwd = newPassword.toCharArray();
		FileInputStream fis = context.openFileInput(ConfigStore.getConfig("ksalias"));
		KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
		keystore.load(fis, oldKeystorepwd);
		
		KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keystore.getEntry(ConfigStore.getConfig("pkalias"), new KeyStore.PasswordProtection(oldKeystorepwd));
		X509Certificate cert = (X509Certificate) privateKeyEntry.getCertificate();
		Key key = keystore.getKey(ConfigStore.getConfig("pkalias"), oldKeystorepwd);
		KeyStore keystore2 = KeyStore.getInstance(KeyStore.getDefaultType());
		keystore2.load(null, newKeystorepwd);
		
		Certificate[] certificateChain = { cert };
		keystore2.setKeyEntry(ConfigStore.getConfig("pkalias"), key, newKeystorepwd, certificateChain);
		FileOutputStream outstream = context.openFileOutput(ConfigStore.getConfig("ksalias"), Context.MODE_PRIVATE);
		keystore2.store(outstream, newKeystorepwd);
		return true;
	}

	public static X509Certificate loadSrCert(Context context) throws CertificateException {
		InputStream is = context.getResources().openRawResource(R.raw.srcert);
		CertificateFactory factory = CertificateFactory.getInstance("x.509");
		X509Certificate cet = (X509Certificate) factory.generateCertificate(is);
		return cet;
	}
	
	/**
	 * One password opens both the file and the entry, as storePrivateKey and
	 * changeKeystorePassword write them; the result is the key's PKCS#8 encoding.
	 */
	public static byte[] getPrivateKeyBytes(Context context, String password) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		char[] oldKeystorepwd = password.toCharArray();
		
		FileInputStream fis = context.openFileInput(ConfigStore.getConfig("ksalias"));
		KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
		keystore.load(fis, oldKeystorepwd);
		
		return keystore.getKey(ConfigStore.getConfig("pkalias"), oldKeystorepwd).getEncoded();
	}

	/**
	 * After this runs, the error count reads as 0 and the error time falls back to isLockedOut's
	 * hard-coded default.
	 */
	public static void clearErrorState(Context context) {
		SharedPreferences userInfo = getPrefs(context);
		SharedPreferences.Editor editor = userInfo.edit();
		// 清空之前用于记录登录时间和错误次数的变量
		if (userInfo.contains(getConfig("ErrorTime"))) {
			editor.remove(getConfig("ErrorTime"));
		}
		if (userInfo.contains(getConfig("cfcapwderror"))) {
			editor.remove(getConfig("cfcapwderror"));
		}
		editor.commit();
	}
	/**
	 * 
	 * 功能描述 : 判断用户是否超出记录密码错误次数
	 *
	 * @return true表示 用户登录功能可用 false表示不可用
	 * @throws java.text.ParseException 
	 */
	public static boolean isLockedOut(Context context) throws java.text.ParseException {
		// With a limit of 3 and a lock of 3 hours: one error gives true. Three errors stamped two
		// hours ago give false. The same three errors after four hours pass the time test, are
		// cleared, and give true.
		boolean lockedOut = false;
		
		SharedPreferences userInfo = getPrefs(context);
		int errorCount = userInfo.getInt(getConfig("cfcapwderror"), 0);

		// CFCA密码错误记录数量，确认是否可以登陆
		boolean okCount = errorCount < Integer.parseInt(getConfig("pwderrorcount"));

		// Formatting and reparsing drops milliseconds, so times compare to the second; a stored
		// time in another pattern makes parse throw ParseException.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String errorTime = userInfo.getString(getConfig("ErrorTime"), "2021-01-01 01:01:01");
		// This is computed in int before widening: 3 hours gives 10,800,000 ms, and the result
		// stays exact up to 596 hours.
		long milliSecond = Integer.parseInt(getConfig("cfcaunlock")) * 60 * 60 * 1000;

		boolean okTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(now).getTime() - (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(errorTime).getTime() > milliSecond;

		// CFCA密码错误记录时间，确认是否可以登陆（锁定期满才清空，未锁定时保留错误次数）
		if (okTime && !okCount) {// 清空数据
			clearErrorState(context);
		}
		
		if(okCount || okTime) {
			//返回true
			lockedOut = true;
		}
		
		return lockedOut;
	}

	/**
	 * Once the count reaches the limit, each further failure restamps the error time, restarting
	 * the lock period that isLockedOut measures.
	 */
	public static void recordPasswordError(Context context) {
		SharedPreferences userInfo = getPrefs(context);
		int errorCount = userInfo.getInt(getConfig("cfcapwderror"), 0);
		SharedPreferences.Editor editor = userInfo.edit();
		errorCount++;
		editor.putInt(ConfigStore.getConfig("cfcapwderror"), errorCount);

		// 如果密码错误3次，记录时间
		if (errorCount >= Integer.parseInt(getConfig("pwderrorcount"))) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String tmpTime = df.format(new java.util.Date()).toString();
			editor.putString(ConfigStore.getConfig("ErrorTime"), tmpTime);
		}
		editor.commit();
	}
}
