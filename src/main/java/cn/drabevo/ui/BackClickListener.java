package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Home button on the PIN page; returns to the home screen through the page.
 */
final class BackClickListener implements View.OnClickListener {
	private GetBackCfcaLayout2 page;
	private final Activity Activity;
	
	BackClickListener(GetBackCfcaLayout2 paramGetBackCfcaLayout2, Activity paramActivity) {
		page = paramGetBackCfcaLayout2;
		Activity = paramActivity;
	}

	@Override
	public final void onClick(View v) {
		// The new Bundle is discarded and has no effect.
		new Bundle();
		page.showClearDialog(Activity);
	}
}
