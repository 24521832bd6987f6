/*
 * Handles the alert button that PayClickListener sets up; every click, whatever index is reported,
 * builds a fresh ActivationDialog layout on the stored activity.
 */
package cn.drabevo.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.drabevo.order.ActivationDialog;

final class PayConfirmDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final Bundle extras;

    PayConfirmDialogListener(PayClickListener payClickListener, Activity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		ActivationDialog activationDialog=new ActivationDialog();
		activationDialog.buildLayout(activity);
    };

};
