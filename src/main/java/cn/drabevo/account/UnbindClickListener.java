/*
 * Confirm handler of the unbind dialog: it removes the stored phone number from preferences, then
 * closes the activity with RESULT_CANCELED.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ln2.R;

final class UnbindClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	UnbindClickListener(final UnbindDialog unbindDialog, final Activity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {		
		SharedPreferences userInfo = ConfigStore.getPrefs(activity);
		SharedPreferences.Editor editor = userInfo.edit();
		if (userInfo.contains(ConfigStore.getConfig("TelNumber"))) {
			editor.remove(ConfigStore.getConfig("TelNumber"));
		}
		editor.commit();
		// The result is set before finish so the caller receives it, with a "Notify" extra holding
		// the cancel-bind text.
		activity.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("Notify", activity.getResources().getString(R.string.cancel_bind)));
		activity.finish();
	}
}
