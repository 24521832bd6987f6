/*
 * Sends a tap on the agreement page's home button to that page's inherited showClearDialog,
 * passing the activity it was built with.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.view.View;

final class ProtocolHomeListener implements View.OnClickListener {
	private final Activity activity;
	private ProtocolPage page;

	ProtocolHomeListener(ProtocolPage page,Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.page.showClearDialog(this.activity);
	}
}
