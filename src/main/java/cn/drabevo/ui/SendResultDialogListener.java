/*
 * Button handler for the send success dialog. It builds a new ManagerLayout on the stored activity
 * with the stored bundle, replacing the add-bank page.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

final class SendResultDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final Bundle bundle;

    SendResultDialogListener(final SendResultHandler sendResultHandler, final Activity activity,
            final Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        ManagerLayout ml = new ManagerLayout();
        ml.buildLayout(activity, bundle);
    }
}
