/*
 * Validates the login-password change form on submit. When it passes, it shows a cancelable
 * progress dialog and starts a LoginPwdWorker with the confirmed new password, the old password
 * and the screen arguments.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import com.ln2.R;

final class LoginPwdModifyClickListener implements View.OnClickListener {

  LoginPwdModifyClickListener(LoginPwdModifyActivity loginPwdModifyActivity,
      final Activity activity2, final Bundle args) {
    super();
    owner = loginPwdModifyActivity;
    activity = activity2;
    bundle = args;
  }

  @Override
  public final void onClick(View view) {
    switch (((Button) view).getId()) {
    default:
      break;

    case 555:
      String oldPwd = owner.oldPwdInput.getText().toString().trim();
      String newPwd = owner.newPwdInput.getText().toString().trim();
      String confirmPwd = owner.confirmPwdInput.getText().toString().trim();
      // Fields are trimmed first, so one holding only spaces counts as empty: old "abc", new " ",
      // confirm "x" shows the empty-field toast.
      boolean error =
          "".equals(oldPwd) || "".equals(newPwd) || "".equals(confirmPwd);
      if (error) {
        Toast.makeText(activity, R.string.error_even_password,
            Toast.LENGTH_LONG).show();
      } else if (!newPwd.equals(confirmPwd)) {
        // Compared after trimming, so " abc1" and "abc1" count as equal.
        Toast.makeText(activity, R.string.confirmation_password_is_different,
            Toast.LENGTH_LONG).show();
      } else {
        // The dialog is stored on the screen before the worker starts; confirmPwd equals newPwd at
        // this point, so either serves as the new password.
        owner.progressDialog =
            ProgressDialog.show(activity, "", activity.getResources()
                .getString(R.string.please_waite), true, true);
        (new LoginPwdWorker(this, bundle, activity, confirmPwd, oldPwd))
            .start();
      }
      break;
    }
  }
  LoginPwdModifyActivity owner;
  private final Activity activity;
  private final Bundle bundle;
}
