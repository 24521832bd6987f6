/*
 * Click handler for the login screen's underlined link: each click builds a new LoginPwdScreen
 * layout on the stored activity. It passes along the same argument bundle the login screen
 * received.
 */
package cn.drabevo.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.drabevo.ui.LoginPwdScreen;

final class ForgotPasswordClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Bundle args;

	ForgotPasswordClickListener(final LoginView defaultLogin,
			final Activity activity, final Bundle bundle) {
		this.activity = activity;
		this.args = bundle;
	}

	@Override
	public final void onClick(final View view) {
		new LoginPwdScreen().buildLayout(this.activity, this.args);
	}

}
