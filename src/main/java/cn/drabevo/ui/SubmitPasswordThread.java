package cn.drabevo.ui;

import android.app.Activity;
import android.util.Log;

import cn.drabevo.account.Encryptor;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;

/**
 * 登录密码完成按钮处理线程
 */
final class SubmitPasswordThread extends Thread {
	private LoginPwdSetClickListener state;
	private final String password;
	private final Activity activity;

	SubmitPasswordThread(LoginPwdSetClickListener state, String password, Activity activity) {
		this.state = state;
		this.password = password;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The phone number and password are bracketed and joined with "|" before encryption, so
		// both go into the same encrypted value sent as Password.
		String encryptedPassword = Encryptor.encrypt("[" + this.state.pwdSetScreen.phoneNumber + "|" + this.password + "]", false);
		String[][] paraList = new String[][] { { "PhoneNumber", this.state.pwdSetScreen.phoneNumber },
				{ "Signcode", this.state.pwdSetScreen.verifyCode }, { "Password", encryptedPassword } };
		String[][] paraList2 = new String[][] { { "PhoneNumber", this.state.pwdSetScreen.phoneNumber },
				{ "Password", encryptedPassword } };
		try {
			String xml;
			// A requestType of -1 sends message 561104 with the verification code; any other value
			// sends 561106 without it.
			if (this.state.pwdSetScreen.requestType == -1) {
				xml = PaymentMessage.buildXml("561104", paraList);
			} else {
				xml = PaymentMessage.buildXml("561106", paraList2);
			}
			Log.i(this.state.pwdSetScreen.pageName, "Send:" + xml);
			HttpRequest request = new HttpRequest(activity, xml);
			// The parsed response is stored on the screen so the result handler can read Errorcode
			// from it when showing a failure toast.
			this.state.pwdSetScreen.bundle = PaymentMessage.parseResponse(request.getResponse());
			String errorCode = this.state.pwdSetScreen.bundle.getString("Errorcode");
			// Success is decided by the looked-up message being "0", not by the raw error code;
			// message 1 means success and 0 means failure.
			if ("0".equals(ErrorMessages.lookupErrorMessage(errorCode))) {
				this.state.pwdSetScreen.resultHandler.sendEmptyMessage(1);
			} else {
				this.state.pwdSetScreen.resultHandler.sendEmptyMessage(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			this.state.pwdSetScreen.resultHandler.sendEmptyMessage(2);
		}
	}
}
