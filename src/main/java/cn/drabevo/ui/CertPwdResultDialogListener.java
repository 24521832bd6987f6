/*
 * Handles the button on the success dialog by building a new ManagerLayout on the stored activity
 * and bundle, which leaves the password page behind.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

final class CertPwdResultDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final Bundle bundle;

    CertPwdResultDialogListener(CertPwdResultHandler certPwdResultHandler, final Activity activity,
                                final Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    public final void onClick(final DialogInterface dialogInterface, final int i) {
        ManagerLayout ml = new ManagerLayout();
        ml.buildLayout(activity, bundle);
    }
}
