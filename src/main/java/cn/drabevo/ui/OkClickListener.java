package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.drabevo.login.LoginView;

final class OkClickListener implements View.OnClickListener {
	private LoginPasswordOkLayout owner;
	private final Bundle args;
	private final Activity activity;

	OkClickListener(LoginPasswordOkLayout loginPasswordOkLayout, Bundle args, Activity activity) {
		this.owner = loginPasswordOkLayout;
		this.args = args;
		this.activity = activity;
	}

	/**
	 * @param view view
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		Button button = (Button) view;
		switch (button.getId()) {
		// Only the button with ID 555 opens the login view.
		case 555:
			// The bundle that was carried through the earlier screens is passed on unchanged to
			// the login view.
			Log.i(owner.tag, "Bundle:" + args.toString());
			LoginView loginLayout = new LoginView();
			loginLayout.buildLayout(activity, args);
			break;
		}
	}

}
