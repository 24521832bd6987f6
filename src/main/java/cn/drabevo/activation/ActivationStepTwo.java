/*
 * Starts the second activation step. It opens a preferences editor for ActivationStepTwoHandler,
 * shows a progress dialog and runs ActivationStepTwoThread, which leaves errorMessage on this page
 * and posts its result to handler.
 */
package cn.drabevo.activation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.drabevo.account.ConfigStore;

/**
 * 激活数字证书第二步
 * 
 */
public final class ActivationStepTwo extends ActivationPage {

  String logTag3 = "ActivationLayout2";

  String errorMessage;
  ProgressDialog progressDialog;
  private SharedPreferences prefs2;
  SharedPreferences.Editor prefsEditor;
  Handler handler;

  @Override
  public void startActivation(Activity activity, Bundle bundle) {

    this.prefs2 = ConfigStore.getPrefs(activity);
    this.prefsEditor = prefs2.edit();
    this.progressDialog = ProgressDialog.show(activity, "", activity.getResources()
        .getString(com.ln2.R.string.please_waite), true, true);

    // Assigned before the thread starts, because the thread sends to page.handler.
    handler = new ActivationStepTwoHandler(this, activity);
    new ActivationStepTwoThread(this, bundle, activity).start();

  }
}
