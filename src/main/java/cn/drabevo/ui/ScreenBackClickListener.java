package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Home button on the result page; leaves through the inherited showClearDialog.
 */
final class ScreenBackClickListener implements View.OnClickListener {
	private GetBackCfcaScreen getbackCfcaScreen;
	
	private final Activity activity;
	
	ScreenBackClickListener(GetBackCfcaScreen screen,final Activity paramActivity) {
		getbackCfcaScreen = screen;
		this.activity  = paramActivity;
	}
	
	@Override
	public final void onClick(View paramView) {
		// The new Bundle is discarded and has no effect.
		new Bundle();
		getbackCfcaScreen.showClearDialog(activity);
	}
}
