/*
 * Runs the keystore password change off the UI thread and reports back through the owning layout's
 * flags and handler. run stores the result of changeKeystorePassword in changed. On a caught
 * exception it clears noError instead. Either way it then posts message 0, so CertPwdResultHandler
 * can dismiss the progress dialog.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.util.Log;

import cn.drabevo.account.ConfigStore;

final class CertPwdModiThread extends Thread {

    private final Activity activity;
    private final String oldPassword;
    private final String newPassword;
    private CertPwdSubmitListener listener;

    CertPwdModiThread(CertPwdSubmitListener submitListener, final Activity activity1, final String s,
            final String s1) {

        listener = submitListener;
        activity = activity1;
        oldPassword = s;
        newPassword = s1;
    }

    public final void run() {
        // Each attempt starts clean, so a retry after a wrong old password can succeed.
        listener.owner.noError = true;
        try {
            listener.owner.changed = ConfigStore
                    .changeKeystorePassword(activity, oldPassword, newPassword);
        } catch (final Exception e) {
            listener.owner.noError = false;
            e.printStackTrace();
            Log.i("TAG", "Exception:" + e.toString());
        }
        // Sent after both success and a caught exception, so the waiting dialog is closed in
        // either case.
        listener.owner.resultHandler.sendEmptyMessage(0);
    }
}
