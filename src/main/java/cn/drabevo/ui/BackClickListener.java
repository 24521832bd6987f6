package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

/**
 * Home button on the PIN page; shows the page's clear dialog.
 */
final class BackClickListener implements View.OnClickListener {
	private GetBackCfcaLayout2 page;
	private final Activity activity;
	
	BackClickListener(GetBackCfcaLayout2 page, Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		page.showClearDialog(activity);
	}
}
