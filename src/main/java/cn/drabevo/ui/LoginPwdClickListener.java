package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import cn.drabevo.account.ValidatePhoneLayout;

/**
 * Reads the phone number, rejects an empty value, otherwise opens phone validation.
 */
final class LoginPwdClickListener implements View.OnClickListener {

	private LoginPwdScreen pwdScreen;
	
	private final Activity activity;
	private final Bundle bundle;
	
	LoginPwdClickListener(LoginPwdScreen screen,final Activity activity, Bundle bundle) {
		pwdScreen     = screen;
		this.activity  = activity;
		this.bundle      = bundle;
	}
	
	@Override
	public final void onClick(View view) {
		Button bpb=(Button)view;
		// Trimmed, so input of only spaces counts as empty.
		pwdScreen.phoneNumber = pwdScreen.passwordInput.getText().toString().trim();
		switch(bpb.getId()){
			case 555:{
				//send the data
				if ("".equals(pwdScreen.phoneNumber)){
					Toast.makeText(activity, 
							2131034253,
							Toast.LENGTH_LONG).show();
				}else{
					bundle.putString("PhoneNumber",pwdScreen.phoneNumber);
					// A request value of -1 is passed on to the validation page with the phone
					// number.
					bundle.putInt("request",-1);
					(new ValidatePhoneLayout()).buildLayout(activity, bundle);
				}
				break;
			}
			default:
				break;
		}
	}
}
