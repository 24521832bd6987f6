/*
 * Validates the phone number typed on the registration page when its next-step button is tapped,
 * then passes it in the shared bundle to a ValidatePhoneLayout. Only a view with id 555 is
 * handled; any other id falls through the switch and nothing happens.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.drabevo.account.ValidatePhoneLayout;

import com.ln2.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SubmitClickListener implements View.OnClickListener {

	private RegisterLauncher page;
	private final Activity activity;
	private final Bundle bundle;
	private final ValidatePhoneLayout navigator;

	SubmitClickListener(RegisterLauncher page,Activity activity,Bundle bundle,ValidatePhoneLayout navigator) {
		this.page = page;
		this.activity = activity;
		this.bundle = bundle;
		this.navigator = navigator;
	}

	@Override
	public final void onClick(View v) {
		switch (((Button) v).getId()) {
		case 555:
			this.page.phoneNumber = this.page.codeInput.getText().toString().trim();
			Pattern digitPattern = Pattern.compile("[0-9]*");
			Matcher digitMatcher = digitPattern.matcher(this.page.phoneNumber);
			// Blank input, including input of only spaces since it was trimmed, gets the
			// blank-number toast.
			if ("".equals(this.page.phoneNumber)) {
				Toast.makeText(this.activity, R.string.toast_blankcode, Toast.LENGTH_LONG).show();
				return;
			}
			// The number must be all digits and at least 11 long: "12345678901" passes with
			// request 1, while "1234567890" or "1234-567890" get the phone toast.
			if (digitMatcher.matches() && this.page.phoneNumber.length() >= 11) {
				this.bundle.putInt("request", 1);
				this.bundle.putString("PhoneNumber", this.page.phoneNumber);
				this.navigator.buildLayout(this.activity, this.bundle);
				return;
			} else {
				Toast.makeText(this.activity, R.string.toast_phone, Toast.LENGTH_LONG).show();
				return;
			}
		}
	}
}
