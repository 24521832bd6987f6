package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.drabevo.account.ErrorMessages;

final class VerifyResultHandler extends Handler {
	private VerifyCodeLayout owner;
	private final Activity activity;
	private final Bundle args;

	VerifyResultHandler(VerifyCodeLayout verifyCodeLayout, Activity activity, Bundle args) {
		this.owner = verifyCodeLayout;
		this.activity = activity;
		this.args = args;
	}

	/**
	 * @param msg
	 *            消息
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// The progress dialog is dismissed before either outcome is handled.
		owner.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, ErrorMessages.lookupErrorMessage(owner.args.getString("Errorcode")), Toast.LENGTH_LONG).show();
			break;

		case 2:
			// The request failed or its reply could not be read.
			Toast.makeText(activity, com.ln2.R.string.tools_serverbuess, Toast.LENGTH_LONG).show();
			break;

		case 1:
			// Marks the request and carries the phone number forward in the bundle passed to the
			// password-setting screen.
			args.putInt("request", 1);
			args.putString("PhoneNumber", owner.phoneNumber);
			LoginPwdSetScreen verifyCodeLayout = new LoginPwdSetScreen();
			verifyCodeLayout.buildLayout(activity, args);
			break;
		}
	}

}
