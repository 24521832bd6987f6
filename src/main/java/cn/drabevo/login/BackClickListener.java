/*
 * Click handler for the login screen's home button: each click calls showClearDialog on the owning
 * LoginView, passing the activity it was built with.
 */
package cn.drabevo.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
	 private LoginView owner;
	    private final Activity activity;

	BackClickListener (final LoginView defaultLogin, final Activity activity) {
		this.owner = defaultLogin;
        this.activity = activity;
	}

	@Override
	public final void onClick( View view)
	{
		
		LoginView defaultLogin = owner;
		Activity activity = this.activity;
		Bundle bundle = new Bundle();
		defaultLogin.showClearDialog(activity);
	}
}
