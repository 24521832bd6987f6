/*
 * Starts an asynchronous login and holds its shared state: these fields are filled here and by
 * LoginThread, then read by LoginHandler.
 */
package cn.drabevo.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.drabevo.account.ConfigStore;

public final class LoginController extends LoginView{
	String phone;
	Bundle result;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	ProgressDialog progressDialog;
	Handler handler;

	

	public final void startLogin(final Activity activity, final Bundle bundlepar) {
		this.prefs = ConfigStore.getPrefs(activity);
		this.editor = this.prefs.edit();
		this.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(2131034217), true, true);
		// These are set before the thread starts because the thread uses both the handler and the
		// editor. The handler is built on the calling thread, so its messages are handled there.
		this.handler = new LoginHandler(this, activity, bundlepar);
		new LoginThread(this, activity, bundlepar).start();
	}
}
