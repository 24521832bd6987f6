/*
 * Home button handler that calls the inherited showClearDialog on the order list screen, using the
 * activity it was built with.
 */
package cn.drabevo.order;

import android.app.Activity;
import android.view.View;

/**
 * 主页按钮监听器
 * */
final class BackListener implements View.OnClickListener {

	private ActivationDialog page;
	private final Activity activity;

	BackListener(ActivationDialog dialog, Activity activity) {
		this.page = dialog;
		this.activity = activity;
	}

	public final void onClick(View view) {
		page.showClearDialog(activity);
	}
}
