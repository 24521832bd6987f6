/*
 * Reacts on the UI thread to the code posted by ActivationStepTwoThread. Code 0 stores "0" under
 * the SetCFCAPWD key and shows the next layout, code 1 shows the error text left on the page, and
 * code 2 shows a fixed message.
 */
package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.drabevo.account.ConfigStore;

/**
 * Handler, which will handle activation layout(step 2).
 * 
 */
final class ActivationStepTwoHandler extends Handler {

  private ActivationStepTwo page;
  private final Activity activity;

  ActivationStepTwoHandler(ActivationStepTwo page, Activity activity) {
    this.page = page;
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    page.progressDialog.dismiss();
    switch (msg.what) {
      // remote transaction success
      case 0:
        // A fresh bundle carries only source "0", the value ActivationSuccessHandler tests to
        // build its success screen.
        Bundle b1 = new Bundle();
        b1.putString("source", "0");
        // save success state
        page.prefsEditor.putString(ConfigStore.getConfig("SetCFCAPWD"), "0");
        // Committed before the layout switch, so the stored state is written first.
        page.prefsEditor.commit();
        ActivationPageBase as = new ActivationPageBase();
        as.showLayout(activity, b1);
        break;
      // error from remote
      case 1:
        Toast.makeText(activity, page.errorMessage, Toast.LENGTH_LONG).show();
        break;

      case 2:
        Toast.makeText(activity, 2131034177, Toast.LENGTH_LONG).show();
        break;
      default:
        break;
    }
  }
}
