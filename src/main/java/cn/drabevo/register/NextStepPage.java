/*
 * Reads the phone number, verification code and password from the bundle, opens a progress dialog
 * and starts SubmitThread, whose SubmitHandler later reacts on the UI side. The fields are shared
 * with both: the thread writes errorCode and commits through prefsEditor, and the handler reads
 * errorCode and dismisses progressDialog, so all of them must be set before thread.start().
 */
package cn.drabevo.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.Encryptor;

import com.ln2.R;

public final class NextStepPage extends PasswordSetupPage {
	ProgressDialog progressDialog;
	String errorCode;
	SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;

	@Override
	public final void show(Activity activity, Bundle bundle) {
		String phoneNumber = bundle.getString("tel");
		String verifyCode = bundle.getString("Verifycode");
		String password = bundle.getString("pwd");
		this.prefs = ConfigStore.getPrefs(activity);
		this.prefsEditor = prefs.edit();
		progressDialog = ProgressDialog.show(activity, "", activity.getResources()
				.getString(R.string.process_subscribe), true, true);

		// The password is encrypted together with the phone number, e.g. phone 12345678901 and
		// password abc give "[12345678901|abc]".
		String encryPwd = Encryptor.encrypt("[" + phoneNumber + "|" + password + "]",false);
		
		String [][] params = { 
				{ "PhoneNumber", phoneNumber }, 
				{ "Password", encryPwd }, 
				{ "Verifycode", verifyCode } };
		
		SubmitHandler submitHandler = new SubmitHandler(this, activity,bundle, phoneNumber);
		SubmitThread thread = new SubmitThread(this, activity, params,submitHandler, phoneNumber);
		thread.start();
	}
}
