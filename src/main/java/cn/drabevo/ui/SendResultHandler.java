/*
 * Dismisses the page's progress dialog, then maps SendThread's result codes to feedback on screen.
 * Code 0 shows a success dialog leading to the manager page. Code 1 shows a fixed failure toast.
 * Code 2 shows the message looked up for the server's Errorcode. Any other code only closes the
 * dialog.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.drabevo.account.ErrorMessages;

final class SendResultHandler extends Handler {

    private final Activity activity;
    private final Bundle bundle;
    private AddBankLayout page;

    SendResultHandler(final AddBankLayout addbanklayout,
            final Activity activity, final Bundle bundle) {
        this.page = addbanklayout;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void handleMessage(final Message msg) {

        this.page.progressDialog.dismiss();
        switch (msg.what) {
        case 0:
            final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setMessage(2131034249).setPositiveButton(
                            2131034232, new SendResultDialogListener(this,
                                    activity, bundle)).create();
            alertDialog.show();
            return;
        case 1:
            Toast.makeText(activity, 2131034248, Toast.LENGTH_LONG).show();
            return;
        case 2:
            // Reads the reply that SendThread parsed into page.args. Code 2 is only sent after
            // that assignment, so args is set by the time this runs.
            final String errCode = this.page.args.getString("Errorcode");
            final String s = ErrorMessages
                    .lookupErrorMessage(errCode);
            Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
            return;
        default:
            return;
        }
    }

}
