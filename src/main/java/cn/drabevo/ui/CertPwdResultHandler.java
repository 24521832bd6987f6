/*
 * Turns the password worker's finish message into feedback on screen. It first dismisses the
 * progress dialog. It then shows either a success dialog whose button leads to the manager page,
 * or a long toast on failure.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CertPwdResultHandler extends Handler {

    private final Activity activity;
    private final Bundle bundle;
    private CertPwdModiLayout owner;

    CertPwdResultHandler(CertPwdModiLayout certPwdModiLayout, final Activity activity1,
                         final Bundle bundle1) {
        owner = certPwdModiLayout;
        activity = activity1;
        bundle = bundle1;
    }

    public final void handleMessage(final Message message) {
        // This runs before the switch, so the dialog closes for any message value, not only 0.
        owner.progressDialog.dismiss();
        switch (message.what) {
        case 0:
            // Both flags must hold. A false result without an exception, or any caught exception,
            // ends in the failure toast.
            if (owner.noError && owner.changed) {
                new AlertDialog.Builder(activity)
                        .setMessage(2131034251)
                        .setPositiveButton(2131034232,
                                new CertPwdResultDialogListener(this, activity, bundle))
                                .create().show();
            } else {
                Toast.makeText(activity, 2131034252, Toast.LENGTH_LONG)
                        .show();
            }
            break;
        default:
            break;
        }
    }

}
