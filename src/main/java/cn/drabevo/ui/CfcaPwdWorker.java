/*
 * Runs the CFCA password submission off the UI thread. It writes results into the shared
 * CfcaPwdInputActivity, reached through the click listener, and posts a code to that screen's
 * handler. It checks the PIN length and unlocks the stored private key with the PIN. It then
 * branches on the screen's request number: open the login-password screen, request a new
 * certificate for a fresh key pair, check a card, or open the add-bank screen. A PIN that unlocks
 * the key clears the stored error state; one that fails is recorded as an error.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;
import cn.drabevo.cert.CertificateManager;
import org.bouncycastle.asn1.x509.X509Name;

final class CfcaPwdWorker extends Thread {
  @Override
  public final void run() {
    // Only the submit button, id 555, triggers work; any other id ends the thread without posting.
    switch (button.getId()) {
    default:
      break;

    case 555:
      owner.owner.pin = owner.owner.pinInput.getText().toString();
      boolean valid = false;
      int length = owner.owner.pin.length();
      // Lengths 6 through 8 pass: "12345" (5) posts 0, and "123456" (6) goes on to unlock the key.
      if (length >= 6 && length <= 8) {
        valid = true;
      }
      if (valid) {
        boolean flag2 = true;
        try {
          // Any exception while unlocking is treated as a wrong password below.
          owner.owner.privateKey =
              ConfigStore.getPrivateKeyBytes(activity, owner.owner.pin);
        } catch (Exception e) {
          e.printStackTrace();
          flag2 = false;
        }
        if (flag2) {

          // Request 3 leads to the password-change screen, 6 and 4 request a certificate, 7 checks
          // a card and 5 opens add-bank; other values post nothing.
          switch (owner.owner.request) {

          case 3:
            owner.owner.handler.sendEmptyMessage(2);
            break;

          case 6:
            CertificateManager certManager = new CertificateManager();
            certManager = new CertificateManager();
            // initKeyPair runs before createKeyInfo and getCertInfo are read for the request.
            certManager.initKeyPair();
            String p10 =
                CertificateManager.createRequestPem(new X509Name(
                    "O=examplecorp"), certManager.createKeyInfo(),
                    certManager.getCertInfo());
            // Dropping text up to the first newline removes the BEGIN line, and cutting at the
            // first hyphen removes the END line; this leaves only the Base64 body with its line
            // breaks, since Base64 never contains a hyphen.
            p10 = p10.substring(p10.indexOf("\n") + 1);
            p10 = p10.substring(0, (p10.indexOf("-")));
            String enq1[][] =
                {
                    {
                        "PhoneNumber",
                        ConfigStore.getPrefs(activity).getString(
                            ConfigStore.getConfig("TelNumber"), "")},
                    {"publicKey", p10}};
            try {
              String message =
                  PaymentMessage.buildSignedXml("561115", enq1,
                      owner.owner.privateKey);
              HttpRequest request =
                  new HttpRequest(activity.getApplicationContext(), message);
              owner.owner.result =
                  PaymentMessage.parseReply(request.getResponse());
              // On success the signed certificate is saved first, then the key from encodeRequest
              // is stored, then the keystore password changes from the configured keystorepwd
              // value to the PIN; code 5 is posted only after all three.
              if ("0"
                  .equals(ErrorMessages.lookupErrorMessage(owner.owner.result
                      .getString("Errorcode")))) {
                ConfigStore
                    .saveCertificate(activity, owner.owner.result.getString("signCertPem"));
                ConfigStore.storePrivateKey(activity, certManager
                    .encodeRequest());
                ConfigStore.changeKeystorePassword(activity,
                    ConfigStore.getConfig("keystorepwd"), owner.owner.pin);
                owner.owner.handler.sendEmptyMessage(5);
              } else {
                owner.owner.handler.sendEmptyMessage(3);
              }
            } catch (Exception e) {
              // Any failure, including one in the save steps, posts 4 and logs under the screen's
              // tag; steps already done are not undone.
              owner.owner.handler.sendEmptyMessage(4);
              e.printStackTrace();
              Log.i(owner.owner.tag, "Exception:" + e.toString());
            }
            break;

          case 7:
            // checkCard runs synchronously on this worker thread and posts its own codes.
            owner.owner.checkCard(activity, bundle);
            break;

          case 5:
            owner.owner.handler.sendEmptyMessage(9);
            break;

          // Same flow as request 6, with a different operation code in the signed message.
          case 4:
            certManager = new CertificateManager();
            certManager = new CertificateManager();
            certManager.initKeyPair();
            p10 =
                CertificateManager.createRequestPem(new X509Name(
                    "O=examplecorp"), certManager.createKeyInfo(),
                    certManager.getCertInfo());
            p10 = p10.substring(p10.indexOf("\n") + 1);
            p10 = p10.substring(0, (p10.indexOf("-")));
            String bindcert[][] =
                {
                    {
                        "PhoneNumber",
                        ConfigStore.getPrefs(activity).getString(
                            ConfigStore.getConfig("TelNumber"), "")},
                    {"publicKey", p10}};
            try {
              String message =
                  PaymentMessage.buildSignedXml("561112",
                      bindcert, owner.owner.privateKey);
              HttpRequest request =
                  new HttpRequest(activity.getApplicationContext(), message);
              owner.owner.result =
                  PaymentMessage.parseReply(request.getResponse());
              if ("0"
                  .equals(ErrorMessages.lookupErrorMessage(owner.owner.result
                      .getString("Errorcode")))) {
                ConfigStore
                    .saveCertificate(activity, owner.owner.result.getString("signCertPem"));
                ConfigStore.storePrivateKey(activity, certManager
                    .encodeRequest());
                ConfigStore.changeKeystorePassword(activity,
                    ConfigStore.getConfig("keystorepwd"), owner.owner.pin);
                owner.owner.handler.sendEmptyMessage(5);
              } else {
                owner.owner.handler.sendEmptyMessage(3);
              }
            } catch (Exception e) {
              owner.owner.handler.sendEmptyMessage(4);
              e.printStackTrace();
              Log.i(owner.owner.tag, "Exception:" + e.toString());
            }
            break;

          }
          // Reached for every request once the key is unlocked, whether or not the server call
          // succeeded.
          ConfigStore.clearErrorState(activity);
        } else {
          ConfigStore.recordPasswordError(activity);
          owner.owner.handler.sendEmptyMessage(8);
        }
      } else {
        // A PIN length outside 6 to 8 posts 0 without touching the key or the error count.
        owner.owner.handler.sendEmptyMessage(0);
      }
      break;
    }
  }
  private final Button                 button;
  private final Bundle                 bundle;
  private final Activity               activity;

  CfcaPwdWorker(CfcaPwdClickListener cfcaPwdClickListener,
      final Button button, final Activity activity2, final Bundle args) {
    super();
    owner = cfcaPwdClickListener;
    this.button = button;
    activity = activity2;
    bundle = args;
  }

  private CfcaPwdClickListener owner;

}
