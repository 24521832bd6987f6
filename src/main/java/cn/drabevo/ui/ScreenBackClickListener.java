package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

/**
 * Home button on the result page; leaves through the inherited showClearDialog.
 */
final class ScreenBackClickListener implements View.OnClickListener {
	private GetBackCfcaScreen getbackCfcaScreen;
	
	private final Activity activity;
	
	ScreenBackClickListener(GetBackCfcaScreen screen,final Activity activity) {
		getbackCfcaScreen = screen;
		this.activity  = activity;
	}
	
	@Override
	public final void onClick(View view) {
		getbackCfcaScreen.showClearDialog(activity);
	}
}
