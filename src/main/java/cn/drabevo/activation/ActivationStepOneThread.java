/*
 * Builds an RSA key pair and a PKCS#10 request in the background, then sends the request with the
 * user's details from the bundle as transaction 561110. It reports the outcome to page.handler and
 * leaves its results in fields of the shared ActivationStepOne page, which the handler reads after
 * a message arrives. Message 0 means the looked-up error text was "0", message 2 means any other
 * text, and message 3 means any exception, including a network or parse failure.
 */
package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;
import cn.drabevo.cert.CertificateManager;

/**
 * Thread sending request to remote server.
 */
final class ActivationStepOneThread extends Thread {

  /** The bundle. */
  private final Bundle bundle;
  
  /** The activity. */
  private final Activity activity;
  
  private ActivationStepOne page;
  /**
   * Instantiates a new activation layout1 thread.
   * 
   * @param b the bundle
   * @param activity the activity
   */
  ActivationStepOneThread(ActivationStepOne page, Bundle b, Activity activity) {
    this.page = page;
    this.bundle = b;
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      // certManager is kept on the page because ActivationStepOneHandler later calls encodeRequest
      // on it.
      page.certManager = new CertificateManager();

      page.certManager.initKeyPair();

      X509Name sub = new X509Name("O=tempus");
      SubjectPublicKeyInfo certreq = page.certManager.createKeyInfo();
      RSAPrivateCrtKeyParameters keymat = page.certManager.getCertInfo();
      page.pkcs10 = CertificateManager.createRequestPem(sub, certreq, keymat);

      // Strips the PEM armour. The first cut drops the header line and the second keeps the text
      // up to the first hyphen, so "-----BEGIN...-----\nMIIB...\n-----END..." becomes "MIIB...\n".
      // If no hyphen is left, substring throws and the catch sends 3.
      page.pkcs10 = page.pkcs10.substring(page.pkcs10.indexOf("\n") + 1);
      page.pkcs10 = page.pkcs10.substring(0, page.pkcs10.indexOf("-"));
      
      Log.i(page.logTag2, "pkcs10:" + page.pkcs10);
      
      String[][] trafficMsgSend = new String[][] {
      {"PhoneNumber", bundle.getString("tel")},
      {"userName", bundle.getString("s_username")},
      {"engName", bundle.getString("s_enname")},
      {"idTypeCode", bundle.getString("cerType")},
      {"userIdNo", bundle.getString("s_cerNumber")},
      {"email", bundle.getString("emailString")},
      {"Cardno", bundle.getString("s_bankNum")},
      {"publicKey", page.pkcs10}};

      // the request carries the card, ID number, name and e-mail, so only the code is logged
      Log.i(page.logTag2, "561110-Send");

      //send request to remote
      HttpRequest httpRequest = new HttpRequest(activity, PaymentMessage.buildXml("561110", trafficMsgSend));

      //get response from remote
      Log.i(page.logTag2, "561110-Get-" + httpRequest.getResponse());
      // parse the remote response
      Bundle serverResponse = PaymentMessage.parseResponse(httpRequest.getResponse());

      page.errorMessage = ErrorMessages.lookupErrorMessage(serverResponse.getString("Errorcode"));

      // Pinflag is copied into the shared bundle before message 0 so that ActivationStepTwoThread
      // can send it.
      if ("0".equals(page.errorMessage)) {
        page.pinFlag = serverResponse.getString("Pinflag");
        bundle.putString("Pinflag", page.pinFlag);
        page.handler.sendEmptyMessage(0);
      } else {
        page.handler.sendEmptyMessage(2);
      }
    } catch (Exception e) {
      page.handler.sendEmptyMessage(3);
      Log.i(page.logTag2, "Exception:" + e.toString());
      e.printStackTrace();
    }
  }
}
