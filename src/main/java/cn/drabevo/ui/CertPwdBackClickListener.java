/*
 * Sends a click on the password page's back button to showClearDialog on the owning
 * CertPwdModiLayout, together with the activity given at construction.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

final class CertPwdBackClickListener implements android.view.View.OnClickListener {

    private final Activity activity;
    private CertPwdModiLayout owner;

    CertPwdBackClickListener(CertPwdModiLayout certPwdModiLayout, final Activity activity1) {
        owner = certPwdModiLayout;
        activity = activity1;
    }

    public final void onClick(final View view) {
        owner.showClearDialog(activity);
    }

}
