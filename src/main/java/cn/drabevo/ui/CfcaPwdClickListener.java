/*
 * Handles the submit button of the CFCA password screen. It asks ConfigStore.isLockedOut whether
 * entry may go on. If so, it shows a cancelable progress dialog on the owning screen and hands the
 * button, activity and bundle to a CfcaPwdWorker thread. Otherwise it shows an alert that joins
 * string resources with the configured pwderrorcount, cfcaunlock and servicephone values.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import cn.drabevo.account.ConfigStore;
import com.ln2.R;

final class CfcaPwdClickListener implements View.OnClickListener {

  CfcaPwdInputActivity owner;

  CfcaPwdClickListener(CfcaPwdInputActivity cfcaPwdInputActivity,
      final Activity activity2, final Bundle args) {
    owner = cfcaPwdInputActivity;
    activity = activity2;
    bundle = args;
  }

  @Override
  public final void onClick(View view) {
    boolean flag = false;
    try {
      // An exception here leaves flag false, so the alert path runs and no worker starts.
      flag = ConfigStore.isLockedOut(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (flag) {
      Button button = (Button) view;
      // Stored on the owner because CfcaPwdHandler dismisses it when the worker reports back.
      owner.progressDialog =
          ProgressDialog.show(activity, "", activity.getResources()
              .getString(R.string.please_waite), true, true);
      (new CfcaPwdWorker(this, button, activity, bundle)).start();
    } else {
      String s =
          (new StringBuilder(String.valueOf(
              activity.getResources().getString(R.string.pwd_error_hint))))
              .append(ConfigStore.getConfig("pwderrorcount")).append(
                  activity.getResources().getString(R.string.pwd_error_hint2))
              .append(ConfigStore.getConfig("cfcaunlock")).append(
                  activity.getResources().getString(R.string.pwd_error_hint3))
              .append(ConfigStore.getConfig("servicephone")).toString();
      (new AlertDialog.Builder(activity))
          .setTitle("")
          .setMessage(s)
          .setPositiveButton(2131034203, new EmptyDialogListener(this))
          .create().show();
    }
  }
  private final Bundle                 bundle;
  private final Activity               activity;
}
