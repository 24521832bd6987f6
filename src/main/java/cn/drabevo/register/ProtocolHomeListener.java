package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Home button on the protocol page. It opens the inherited clear dialog on the page's activity.
 */
final class ProtocolHomeListener implements View.OnClickListener {
	private final Activity activity;
	private ActivationPage1 page;

	ProtocolHomeListener(ActivationPage1 page,Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new Bundle();
		this.page.showClearDialog(this.activity);
	}
}
