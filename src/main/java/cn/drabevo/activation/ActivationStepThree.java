/*
 * Starts the third activation step by showing a progress dialog and running
 * ActivationStepThreeThread; ActivationSuccessHandler handles the result.
 */
package cn.drabevo.activation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public final class ActivationStepThree extends ActivationPageBase {
  
  String logTag = "ActivationLayout3";
  
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;
  ProgressDialog progressDialog;
  Handler handler;

  @Override
  public void startActivation(Activity activity, Bundle bd) {
    
    this.progressDialog = ProgressDialog.show(activity, "", activity.getResources()
        .getString(com.ln2.R.string.please_waite), true, true);

    // The handler is created on the calling thread before the worker starts, since the worker
    // posts to it and it dismisses the dialog shown above.
    this.handler = new ActivationSuccessHandler(this, activity, bd);
    new ActivationStepThreeThread(this, activity, bd).start();
  }
}
