/*
 * Validates the password form and starts the change in the background. A click on id 555 requires
 * all three fields to be non-empty and the new and confirm fields to be equal; otherwise it shows
 * a toast and stops. When the checks pass, it shows a cancelable progress dialog stored on the
 * layout. It then starts CertPwdModiThread with the old password and the confirmed new one.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ln2.R;

final class CertPwdSubmitListener implements android.view.View.OnClickListener
{

    private final Activity activity;
    /**
     * Package-private so that CertPwdModiThread can reach the layout's flags and handler through
     * this listener.
     */
    CertPwdModiLayout owner;

    CertPwdSubmitListener(CertPwdModiLayout certPwdModiLayout, final Activity activity1)
    {
        owner = certPwdModiLayout;
        activity = activity1;
    }

    public final void onClick(final View view)
    {
        switch(((Button)view).getId())
        {
        default:
            break;

        case 555:
                // The empty check is exact, so text made only of spaces counts as filled because
                // nothing is trimmed.
                if(!"".equals(owner.oldPassword.getText().toString()) &&
                   !"".equals(owner.newPassword.getText().toString()) && 
                   !"".equals(owner.confirmPassword.getText().toString()))
                {
                    // Compared only after all three fields are non-empty, so a mismatch toast
                    // never hides the empty-field toast.
                    if(!owner.newPassword.getText().toString().equals(owner.confirmPassword.getText().toString()))
                    {
                        Toast.makeText(activity, 2131034243, Toast.LENGTH_LONG).show();
                        return;
                    }

                    final String oldPassword = owner.oldPassword.getText().toString();
                    final String newPassword = owner.newPassword.getText().toString();
                    final String confirmPassword = owner.confirmPassword.getText().toString();
                    // Set before the thread starts, so the handler always has a dialog to dismiss.
                    // The last two true arguments make it indeterminate and cancelable.
                    owner.progressDialog = ProgressDialog.show(activity, "", activity.getApplication().getResources().getString(R.string.please_waite), true, true);
                    (new CertPwdModiThread(this,activity, oldPassword, confirmPassword)).start();
                } else
                {
                    Toast.makeText(activity, 2131034233, Toast.LENGTH_LONG).show();
                    return;
                }
                break;
        }
        return;
    }

}
