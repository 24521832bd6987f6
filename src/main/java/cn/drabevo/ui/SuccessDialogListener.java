/*
 * Alert button listener for the success dialog: pressing it builds a ManagerLayout on the captured
 * activity with the captured bundle, which CfcaPwdHandler passes as the original screen arguments.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

final class SuccessDialogListener implements android.content.DialogInterface.OnClickListener {

  SuccessDialogListener(CfcaPwdHandler cfcaPwdHandler, Activity activity2, Bundle args) {
    super();
    activity = activity2;
    bundle = args;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
    ManagerLayout layout = new ManagerLayout();
    layout.buildLayout(activity, bundle);
  }
  private final Activity activity;
  private final Bundle bundle;
}
