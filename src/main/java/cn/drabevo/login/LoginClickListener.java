/*
 * Shared click handler for the login and register buttons, which it tells apart by the view ids
 * LoginView assigns. It reads the owning view's name and password fields, then either opens
 * registration or hands the credentials to a LoginController.
 */
package cn.drabevo.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.drabevo.register.RegisterLauncher;

final class LoginClickListener implements View.OnClickListener{
	private LoginView owner;
    private final Activity activity;
    private final LoginController login;
	
	LoginClickListener(final LoginView defaultLogin, final Activity activity, final LoginController login) {
		 this.owner = defaultLogin;
	        this.activity = activity;
	        this.login = login;
	}

	@Override
	public final void onClick(final View v) {
		final Button button = (Button)v;
		// Both values are trimmed, so input of only spaces counts as empty below.
		final String nameStr = this.owner.nameField.getText().toString().trim();
		final String passwordStr = this.owner.pwdField.getText().toString().trim();
		switch (button.getId())
		{
		default:
			break;
		case 666:
			new RegisterLauncher().show(this.activity, new Bundle());
			break;

		case 555: 
			// The name is checked before the password, so with both empty only the first toast
			// shows.
			if ("".equals(nameStr)) {
				Toast.makeText(this.activity, 2131034215, Toast.LENGTH_LONG).show();
				break;
			} else if ("".equals(passwordStr)) {
				Toast.makeText(this.activity, 2131034216, Toast.LENGTH_LONG).show();
				break;
			}
			// LoginThread reads these two keys back.
			final Bundle bundle = new Bundle();
			bundle.putString("nameText", nameStr);
			bundle.putString("pwdText", passwordStr);
			this.login.startLogin(this.activity, bundle);
			break;
		}
	}

}
