/*
 * Receives the result codes posted by CfcaPwdWorker and checkCard and turns each one into UI on
 * the handler's thread: a toast, an alert, or a new layout built on the same activity. Codes 2, 6
 * and 9 pass the unlocked private key onward in a fresh bundle under "prikey". Codes 3 and 10 read
 * the Errorcode that the worker left in the owner's result or response bundle.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import cn.drabevo.account.ErrorMessages;
import com.ln2.R;

final class CfcaPwdHandler extends Handler {

  CfcaPwdHandler(CfcaPwdInputActivity cfcaPwdInputActivity, Activity activity2, Bundle args) {
    super();
    owner = cfcaPwdInputActivity;
    activity = activity2;
    bundle = args;
  }

  @Override
  public final void handleMessage(Message message) {
    // Every code, even an unknown one, first dismisses the progress dialog that the click listener
    // opened, so a code must only be posted after that dialog was shown.
    owner.progressDialog.dismiss();
    switch (message.what) {
    default:
      break;

    case 0:
      Toast.makeText(activity, R.string.error_even_password, Toast.LENGTH_LONG).show();
      break;

    case 2:
      Bundle modifyArgs = new Bundle();
      // The login-password screen signs its request with this key, and the fresh bundle carries
      // nothing from the original arguments.
      modifyArgs.putByteArray("prikey", owner.privateKey);
      LoginPwdModifyActivity layout = new LoginPwdModifyActivity();
      layout.buildLayout(activity, modifyArgs);
      break;
      
    case 3:
      Toast.makeText(
          activity,
          ErrorMessages.lookupErrorMessage(owner.result.getString("Errorcode")),
          Toast.LENGTH_LONG).show();
      break;

    case 4:
      Toast.makeText(activity,
          activity.getResources().getString(R.string.error_msg),
          Toast.LENGTH_LONG).show();
      break;

    // Confirming the success alert builds a ManagerLayout with the original arguments.
    case 5:
      (new AlertDialog.Builder(activity)).setTitle("").setMessage(
          R.string.pin_success).setPositiveButton(2131034203,
          new SuccessDialogListener(this, activity, bundle)).create().show();
      break;

    case 6:
      Bundle args = new Bundle();
      args.putByteArray("prikey", owner.privateKey);
      DelBankLayout layout2 = new DelBankLayout();
      layout2.buildLayout(activity, args);
      break;

    case 9:
      Bundle args2 = new Bundle();
      args2.putByteArray("prikey", owner.privateKey);
      AddBankLayout layout3 = new AddBankLayout();
      layout3.buildLayout(activity, args2);
      break;

    case 8:
      Toast.makeText(activity, R.string.error_even_cfcapassword, Toast.LENGTH_LONG).show();
      break;

    case 10:
      Toast
          .makeText(activity,
              ErrorMessages.lookupErrorMessage(owner.response.getString("Errorcode")),
              Toast.LENGTH_LONG).show();
      break;

    // Confirming this alert builds a DelBankLayout with the original arguments, not with the
    // "prikey" bundle built for code 6.
    case 11:
      (new AlertDialog.Builder(activity))
          .setMessage(R.string.cfca_no_exist).setPositiveButton(
              R.string.ok,
              new RetryDialogListener(this, activity, bundle)).create()
          .show();
      break;

    case 12:
      Toast.makeText(activity, R.string.cfca_exist, Toast.LENGTH_LONG)
          .show();
      break;

    }
  }
  private final Activity activity;
  private CfcaPwdInputActivity owner;
  private final Bundle bundle;
  
}
