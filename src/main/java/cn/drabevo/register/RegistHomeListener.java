/*
 * Sends a tap on the registration page's home button to that page's inherited showClearDialog,
 * passing the activity it was built with.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.view.View;

final class RegistHomeListener implements View.OnClickListener {
	private final Activity activity;
	private RegisterLauncher page;

	RegistHomeListener(RegisterLauncher page,Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.page.showClearDialog(this.activity);
	}
}
