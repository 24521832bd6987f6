/*
 * Rebuilds the ManagerLayout screen into the activity with the saved arguments when the positive
 * button of the password-change result dialog is pressed.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

final class ReloadClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final Bundle args;

    ReloadClickListener(LoginPwdModifyResultHandler uihandler, Activity a,
                        Bundle bundle) {
        activity = a;
        args = bundle;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	  new ManagerLayout().buildLayout(activity, args);
    }
}
