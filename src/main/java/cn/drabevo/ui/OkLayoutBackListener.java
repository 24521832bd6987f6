package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

final class OkLayoutBackListener implements View.OnClickListener {
	private LoginPasswordOkLayout owner;
	private final Activity activity;

	OkLayoutBackListener(LoginPasswordOkLayout loginPasswordOkLayout, Activity activity) {
		this.owner = loginPasswordOkLayout;
		this.activity = activity;
	}

	/**
	 * @param view view
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public final void onClick(View view) {
		owner.showClearDialog(activity);
	}

}
