/*
 * Shows the result of a login password change after dismissing the activity's progress dialog.
 * Code 1 toasts a fixed message, and code 0 opens a dialog whose button rebuilds ManagerLayout
 * through ReloadClickListener. Code 2 toasts the text looked up for the "Errorcode" in the
 * activity's response bundle.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.drabevo.account.ErrorMessages;

/**
 * 结果处理类，对不同的结果弹出不同的提示
 */
final class LoginPwdModifyResultHandler extends Handler {

    private LoginPwdModifyActivity m=null;
    private final Activity activity;
    private final Bundle args;

    LoginPwdModifyResultHandler( LoginPwdModifyActivity l, Activity a, Bundle bundle) {
        super();
        m=l;
        activity = a;
        args = bundle;
    }

    @Override
    public final void handleMessage(Message msg) {
        m.progressDialog.dismiss();
        switch (msg.what) {
        case 1:
            Toast.makeText(activity, 2131034244, Toast.LENGTH_LONG).show();
            break;
        case 0:
            //弹出提示框
            new AlertDialog.Builder(activity).setMessage(2131034245)
                    .setPositiveButton(2131034232,
                            new ReloadClickListener(this, activity, args))
                    .create().show();
            break;
        case 2:
            // The error code comes from m.response, not from args.
            Toast.makeText(activity, ErrorMessages
                    .lookupErrorMessage(m.response.getString("Errorcode")),
                    Toast.LENGTH_LONG).show();
            break;
        }
    }
}
