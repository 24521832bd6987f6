/*
 * Home button listener for the login-password change screen; each click asks that screen to show
 * its clear dialog on the given activity.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

final class LoginPwdHomeListener implements android.view.View.OnClickListener {

  LoginPwdHomeListener(LoginPwdModifyActivity loginPwdModifyActivity, Activity activity2) {
    owner = loginPwdModifyActivity;
    activity = activity2;
  }

  @Override
  public final void onClick(View view) {
    owner.showClearDialog(activity);
  }
  private final Activity activity;
  private LoginPwdModifyActivity owner;
}
