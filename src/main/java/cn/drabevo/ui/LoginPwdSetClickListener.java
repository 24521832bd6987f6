package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Checks both password fields and starts the submit thread when they match.
 */
final class LoginPwdSetClickListener implements View.OnClickListener {
	LoginPwdSetScreen pwdSetScreen;
	
	private final Activity activity;
	
	LoginPwdSetClickListener(LoginPwdSetScreen screen,final Activity activity) {
		pwdSetScreen     = screen;
		this.activity  = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Button bpb=(Button)view;
		// Both values are trimmed, so leading or trailing spaces are ignored in the comparison and
		// submission.
		String newPassword = pwdSetScreen.passwordInput.getText().toString().trim();
		String comfirmedPassword = pwdSetScreen.confirmInput.getText().toString().trim();
		switch(bpb.getId()){
			case 555:{
				// Either field empty shows one toast; a mismatch shows another; only equal
				// non-empty values are submitted.
				if ("".equals(newPassword)||"".equals(comfirmedPassword)){
					Toast.makeText(activity, 
							2131034242,
							Toast.LENGTH_LONG).show();
				}else{
					if (!newPassword.equals(comfirmedPassword)){
						Toast.makeText(activity, 
								2131034243,
								Toast.LENGTH_LONG).show();
					}else{
						// Dialog is cancelable; the worker keeps running if the user cancels it.
						pwdSetScreen.progressDialog = ProgressDialog.show(activity, "", 
								activity.getResources().getString(com.ln2.R.string.please_waite), true, true);	
						(new SubmitPasswordThread(this,comfirmedPassword,activity)).start();
					}
				}
				break;
			}
			default:
				break;
		}
	}
}
