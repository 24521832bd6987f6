/*
 * Base for account pages: show is an empty hook, and showClearDialog asks the user to confirm
 * unbinding. Cancel only closes the dialog; Confirm is handled by UnbindClickListener.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.ln2.R;

public class UnbindDialog {
	public static String message;

	/** Builds the page on the activity; each page gives its own. */
	public void show(Activity activity, Bundle bundle) {
	}

	public final void showClearDialog(Activity activity) {
	    new AlertDialog.Builder(activity)
	    .setTitle(R.string.MNotification)
	    .setMessage(R.string.MCancelBindWarning)
	    .setNegativeButton(R.string.Mcancel, new CancelClickListener(this) )
	    .setPositiveButton(R.string.MConfirm, new UnbindClickListener(this, activity) )
	    .create()
	    .show();
	}
}
