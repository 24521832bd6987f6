/*
 * Negative-button handler for the unbind dialog; it does nothing, so the button only closes the
 * dialog.
 */
package cn.drabevo.account;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(final UnbindDialog unbindDialog) {	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
