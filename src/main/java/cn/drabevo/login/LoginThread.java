/*
 * Runs the login request off the calling thread: it sends the phone and an encrypted credential
 * string as request 561109 and parses the reply into the controller's result. It then reports to
 * the controller's handler with message 0, 1 or 2.
 */
package cn.drabevo.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.Encryptor;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;

final class LoginThread extends Thread{
	private LoginController owner;
    private final Activity activity;
    private final Bundle args;
	
	 LoginThread(final LoginController defaultLogin, final Activity activity, final Bundle args) {
		 super();
		 this.owner = defaultLogin;
	        this.activity = activity;
	        this.args = args;
	}

	public final void run() {
		this.owner.prefs = ConfigStore.getPrefs(this.activity);
		this.owner.phone = this.args.getString("nameText");
		String password = this.args.getString("pwdText");
		// The phone and password are joined before encryption: phone "13812345678" and password
		// "abc" give "[13812345678|abc]". The phone is also sent in plain text as Username.
		String credentials = Encryptor.encrypt((new StringBuilder("[")).append(this.owner.phone).append("|").append(password).append("]").toString(), false);
		String fields[][] = {
			{
				"Username", this.owner.phone
			}, {
				"Password", credentials
			}
		};
		try
		{
			Log.i(this.owner.tag, "SEND561109");
			HttpRequest httpRequest = new HttpRequest(this.activity, PaymentMessage.buildXml("561109", fields));
			Log.i(this.owner.tag, (new StringBuilder("GET561109:")).append(httpRequest.getResponse()).toString());
			// The result is stored before any message is sent, so the handler can read Errorcode
			// from it.
			this.owner.result = PaymentMessage.parseResponse(httpRequest.getResponse());
			// Success means the error lookup for Errorcode returns "0". Only then is TelNumber
			// saved, and that happens before message 0 is sent.
			if("0".equals(ErrorMessages.lookupErrorMessage(this.owner.result.getString("Errorcode"))))
			{
				this.owner.editor.putString("TelNumber", this.owner.phone);
				this.owner.editor.commit();
				this.owner.handler.sendEmptyMessage(0);
			} else
			{
				this.owner.handler.sendEmptyMessage(1);
			}
		}
		catch(Exception exception)
		{
			// Any exception from building, sending or parsing the request ends in message 2.
			Log.i(this.owner.tag, (new StringBuilder("Exception:")).append(exception.toString()).toString());
			exception.printStackTrace();
			this.owner.handler.sendEmptyMessage(2);
		}
	}

}
