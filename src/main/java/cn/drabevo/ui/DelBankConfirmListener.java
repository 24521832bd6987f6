/*
 * Answers the positive button of the unbind success dialog by rebuilding the manager screen with
 * the activity and bundle the unbind screen received.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

final class DelBankConfirmListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	private final Bundle bundle;

	DelBankConfirmListener(CardResultHandler cardResultHandler, Activity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ManagerLayout().buildLayout(activity, bundle);
	}

}
