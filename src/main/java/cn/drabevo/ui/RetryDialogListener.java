/*
 * Alert button listener that, when pressed, builds a DelBankLayout from the activity and bundle
 * captured at construction, which CfcaPwdHandler passes as its original screen arguments.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

final class RetryDialogListener implements android.content.DialogInterface.OnClickListener {

  RetryDialogListener(CfcaPwdHandler cfcaPwdHandler, Activity activity2, Bundle args) {
    super();
    activity = activity2;
    bundle = args;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
    DelBankLayout layout = new DelBankLayout();
    layout.buildLayout(activity, bundle);
  }
  private final Activity activity;
  private final Bundle bundle;
}
