/*
 * Starts the first activation step: it shows a progress dialog and runs ActivationStepOneThread.
 * That thread fills this page's certManager, pkcs10, errorMessage and pinFlag fields, and
 * ActivationStepOneHandler reads them on the UI thread.
 */
package cn.drabevo.activation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import cn.drabevo.cert.CertificateManager;

/**
 * 激活数字证书第一步
 * 
 */
public final class ActivationStepOne extends ActivationPage {
  
  
  String logTag2 = "ActivationLayout1";
  /** The certificate manager. */
  CertificateManager certManager;
  /** The pkcs10. */
  String pkcs10;


  String errorMessage;
  String pinFlag;
  /** The handler. */
  Handler handler;

  ProgressDialog progressDialog;
  @Override
  public void startActivation(Activity activity, Bundle bundle) {
    // The handler must exist before the thread starts, because the thread posts its result to
    // page.handler.
    this.handler = new ActivationStepOneHandler(this, activity, bundle);
    this.progressDialog = ProgressDialog.show(activity, "", activity.getResources()
        .getString(com.ln2.R.string.please_waite), true, true);

    new ActivationStepOneThread(this, bundle, activity).start();
  }
}
