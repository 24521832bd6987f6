/*
 * Home button listener for the CFCA password screen; each click asks the owning screen to show its
 * clear dialog on the given activity.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

final class CfcaPwdHomeListener implements android.view.View.OnClickListener {

  CfcaPwdHomeListener(CfcaPwdInputActivity cfcaPwdInputActivity, Activity activity2) {
    owner = cfcaPwdInputActivity;
    activity = activity2;
  }

  @Override
  public final void onClick(View view) {
    owner.showClearDialog(activity);
  }
  private final Activity activity;
  private CfcaPwdInputActivity owner;
}
