package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.drabevo.order.ActivationDialog;

/**
 * Handles the success page button; the view with id 555 opens the order list.
 */
final class SuccessPageClickListener implements View.OnClickListener {
	/**
	 * The activity the order list is built on.
	 */
	private final Activity activity;

	SuccessPageClickListener(SuccessPage page, Activity activity, Bundle bundle) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Clicks from any view other than id 555 do nothing.
		if (view.getId() == 555) {
			new ActivationDialog().buildLayout(activity);
		}
	}
}
