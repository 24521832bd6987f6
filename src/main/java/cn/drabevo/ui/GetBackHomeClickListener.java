/*
 * Home button handler for the notice screen; it hands the current activity to the layout's
 * inherited showClearDialog.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

final class GetBackHomeClickListener implements View.OnClickListener{
	private final Activity activity;
	private GetBackCfcaLayout my;

	GetBackHomeClickListener(GetBackCfcaLayout my, Activity activity) {
		this.my = my;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		my.showClearDialog(activity);
	}
}
