/*
 * Sends the login-password change request off the UI thread and posts the outcome to the screen's
 * handler. It posts 0 when the reply succeeds with Editflag "0", 1 for any other Editflag or any
 * exception, and 2 when the Errorcode lookup is not "0".
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.Encryptor;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;

final class LoginPwdWorker extends Thread {

  private final Bundle bundle;
  private final Activity            activity;
  private final String        newPwd;
  private LoginPwdModifyClickListener owner;
  private final String             oldPwd;

  LoginPwdWorker(LoginPwdModifyClickListener loginpwdclicklistener,
      final Bundle args, final Activity activity2, final String newPwd,
      final String                oldPwd) {
    super();
    owner = loginpwdclicklistener;
    bundle = args;
    activity = activity2;
    this.newPwd = newPwd;
    this.oldPwd = oldPwd;
  }

  @Override
  public final void run() {
    // The key arrives in the bundle that CfcaPwdHandler builds under "prikey" after the PIN
    // unlocks it.
    byte[] privateKey = bundle.getByteArray("prikey");
    String phone =
        ConfigStore.getPrefs(activity).getString(
            ConfigStore.getConfig("TelNumber"), "");
    // Each password is wrapped with the phone before encryption: phone "555" and password "abc123"
    // give "[555|abc123]".
    String newPassword = Encryptor.encrypt("[" + phone + "|" + newPwd + "]", false);
    String oldPassword = Encryptor.encrypt("[" + phone + "|" + oldPwd + "]", false);
    String xml[][] =
        {{"PhoneNumber", phone}, {"newPassword", newPassword},
            {"oldPassword", oldPassword}};
    try {
      String signedXml =
          PaymentMessage.buildSignedXml("561111", xml, privateKey);
      HttpRequest request = new HttpRequest(activity, signedXml);
      String responseXml = request.getResponse();
      owner.owner.response = PaymentMessage.parseReply(responseXml);
      if ("0".equals(ErrorMessages.lookupErrorMessage(owner.owner.response
          .getString("Errorcode")))) {
        // Read as a Serializable, so only a String "0" matches; a null Editflag posts 1.
        Object status = owner.owner.response.getSerializable("Editflag");
        if ("0".equals(status)) {
          owner.owner.handler.sendEmptyMessage(0);
        } else {
          owner.owner.handler.sendEmptyMessage(1);
        }
      } else {
        owner.owner.handler.sendEmptyMessage(2);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Failures share code 1 with a non-"0" Editflag.
      owner.owner.handler.sendEmptyMessage(1);
    }
  }
}
