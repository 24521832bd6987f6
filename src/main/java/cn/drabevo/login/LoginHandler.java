/*
 * Handles the login thread's outcome on the thread that created it. Every message first dismisses
 * the progress dialog. Message 0 means success, 1 means the error check failed and 2 means an
 * exception during the request.
 */
package cn.drabevo.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.UserInfoLoader;
import cn.drabevo.order.ActivationDialog;
import cn.drabevo.register.AgreementPage;

final class LoginHandler extends Handler {
	private LoginController owner;
	private final Activity activity;
	private final Bundle args;

	LoginHandler(final LoginController defaultLogin,
			final Activity activity, final Bundle args) {

		this.owner = defaultLogin;
		this.activity = activity;
		this.args = args;
	}

	public final void handleMessage(final Message msg) {
		this.owner.progressDialog.dismiss();
		switch (msg.what)
		{
		default:
			break;

		case 0: // '\0'
			// User info is reloaded and the new phone saved only when the saved HaveTel value
			// differs from the phone just used, so repeat logins with the same number skip the
			// reload.
			if(!this.owner.prefs.getString(ConfigStore.getConfig("HaveTel"), "").equals(this.owner.phone))
			{
				UserInfoLoader userInfoLoader = new UserInfoLoader();
				userInfoLoader.loadUserInfo(this.activity);
				this.owner.editor.putString(ConfigStore.getConfig("HaveTel"), this.owner.phone);
				this.owner.editor.commit();
			}
			 String activeState = this.owner.prefs.getString("activeState", "0");
			 String setCfcaPwd = this.owner.prefs.getString("SetCFCAPWD", "1");
			Log.i(this.owner.tag, (new StringBuilder("activeState:")).append(activeState).toString());
			Log.i(this.owner.tag, (new StringBuilder("SetCFCAPWD:")).append(setCfcaPwd).toString());
			// This reduces to activeState not being "0": "1" opens ActivationDialog, while "0"
			// opens AgreementPage whatever SetCFCAPWD holds, which is only logged.
			if(!"0".equals(activeState) && (!"0".equals(activeState) || !"0".equals(setCfcaPwd)))
			{
				(new ActivationDialog()).buildLayout(this.activity);
			} else
			{
				(new AgreementPage()).showLayout(this.activity, this.args);
			}
			break;

		// LoginThread stores result before it sends this message, so Errorcode can be read here.
		case 1: // '\001'
			// Shows the server's error text for the failed login.
			Toast.makeText(this.activity, ErrorMessages.lookupErrorMessage(this.owner.result.getString("Errorcode")), Toast.LENGTH_LONG).show();
			break;

		case 2: // '\002'
			Toast.makeText(this.activity, 2131034390, Toast.LENGTH_LONG).show();
			break;
		}
	}

}
