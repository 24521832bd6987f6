/*
 * Opens the agreement page in place of the current content view when the agreement text is tapped.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

final class ProtocolLinkListener implements View.OnClickListener {
	
	private final Bundle bundle;
	private final Activity activity;

	ProtocolLinkListener(RegisterLauncher page,Bundle bundle,Activity activity) {
		this.bundle = bundle;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Tagging the shared bundle with RegistLayout makes ProtocolPage pick ProtocolLayout1.
		this.bundle.putSerializable("resource", "RegistLayout");
		ProtocolPage protocolPage = new ProtocolPage();
		protocolPage.show(this.activity, this.bundle);
	}
}
