/*
 * Sends transaction 561116 with the phone number, Pinflag and Cardpin from the shared bundle,
 * saves the returned signing certificate and posts a code to page.handler. Code 0 means the
 * certificate was saved. Code 1 means the looked-up error text was not "0", and code 2 means that
 * sending, parsing or saving failed.
 */
package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;

/**
 * Thread sending request to remote server.
 * 
 */
final class ActivationStepTwoThread extends Thread {

  private final Bundle bundle;
  private final Activity activity;
  private ActivationStepTwo page;

  ActivationStepTwoThread(ActivationStepTwo page, Bundle b, Activity a) {
    this.page = page;
    this.bundle = b;
    this.activity = a;
  }

  @Override
  public void run() {

    String[][] trafficMsgSend = new String[][] {{"PhoneNumber", bundle.getString("tel")},
        {"Pinflag", bundle.getString("Pinflag")}, {"Cardpin", bundle.getString("Cardpin")}};

    HttpRequest httpRequest = null;
    try {
      // the request carries the card PIN, so its content is not logged
      Log.i(page.logTag3, "561116-SEND");

      httpRequest = new HttpRequest(activity, PaymentMessage.buildXml("561116", trafficMsgSend));

    } catch (Exception e) {
      e.printStackTrace();
      page.handler.sendEmptyMessage(2);
      // Returning here keeps httpRequest from being used while it is still null.
      return;
    }

    // get response from remote
    Log.i(page.logTag3, "561116-GET-" + httpRequest.getResponse());

    Boolean rightData = false;
    Bundle serverResponse = null;

    try {
      // rightData stays false if parsing throws, so the later branch sends 2 instead of reading a
      // null serverResponse.
      serverResponse = PaymentMessage.parseReply(httpRequest.getResponse());
      rightData = true;
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (rightData) {
      page.errorMessage = ErrorMessages.lookupErrorMessage(serverResponse.getString("Errorcode"));
      Log.i(page.logTag3, "Error:" + serverResponse.getString("Errorcode"));

      // The looked-up text "0" is the success case here, as in ActivationStepOneThread.
      if ("0".equals(page.errorMessage)) {

        String s_password = serverResponse.getString("signCertPem");
        try {
          // A failure to save the certificate is reported as message 2, not as success.
          ConfigStore.saveCertificate(activity, s_password);
        } catch (Exception e) {
          e.printStackTrace();
          page.handler.sendEmptyMessage(2);
          return;
        }
        // Sent only after saveCertificate returned without throwing.
        page.handler.sendEmptyMessage(0);

      } else {
        // remote transaction error
        page.handler.sendEmptyMessage(1);
      }

    } else {
      // error from remote server
      page.handler.sendEmptyMessage(2);
    }
  }
}
