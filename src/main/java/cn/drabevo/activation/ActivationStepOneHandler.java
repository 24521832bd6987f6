/*
 * Receives the result code from ActivationStepOneThread on the thread that created it and reacts
 * on screen. Code 0 passes page.certManager.encodeRequest() to ConfigStore.storePrivateKey and
 * moves on to ConfirmPage. Codes 1 and 2 show the error text left on the page, and code 3 shows a
 * fixed message.
 */
package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.drabevo.account.ConfigStore;

/**
 * Handler, which will handle activation layout(step 1).
 */
final class ActivationStepOneHandler extends Handler {


  /** The bundle. */
  private final Bundle bundle;
  
  /** The activity. */
  private final Activity activity;
  
  private ActivationStepOne page;
  /**
   * Instantiates a new activation layout1 handler.
   * 
   * @param activity the activity
   * @param b the bundle
   */
  ActivationStepOneHandler(ActivationStepOne page, Activity activity, Bundle b) {
    this.page = page;
    this.activity = activity;
    this.bundle = b;
  }

  @Override
  public void handleMessage(Message msg) {
    // The dialog is dismissed for every code, including unknown ones, before any branch runs.
    page.progressDialog.dismiss();
    switch (msg.what) {
      // remote transaction success
      case 0:

          try {
            byte[] reqCert = page.certManager.encodeRequest();
            // A failure here is only logged, and the flow still goes on to ConfirmPage.
            ConfigStore.storePrivateKey(activity, reqCert);
          } catch (Exception e) {
            Log.i(page.logTag2, "SaveKeyStoreException:" + e.toString());
            e.printStackTrace();
          }

        // Sets Cardpin to empty in the shared bundle, which ActivationStepTwoThread reads for its
        // request.
        bundle.putString("Cardpin", "");
        new ConfirmPage().buildLayout(activity,bundle);

        break;
      // error from remote
      case 1:
        Toast.makeText(activity,page.errorMessage, Toast.LENGTH_LONG).show();
        break;

      case 2:

        Toast.makeText(activity,page.errorMessage,Toast.LENGTH_LONG).show();
          break;
      case 3:
        Toast.makeText(activity, 2131034390, Toast.LENGTH_LONG).show();
          break;

      default:
        break;
    }
  }
}
