package cn.drabevo.ui;

import android.app.Activity;
import android.util.Log;

import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;

/**
 * Sends message 561105 on a background thread and reports the result to the layout's handler.
 */
final class VerifyRequestThread extends Thread {
	private VerifyClickListener owner;
	private final String userId;
	private final String cardNo;
	private final Activity activity;

	VerifyRequestThread(VerifyClickListener listener, String userId, String cardNo, Activity activity) {
		this.owner = listener;
		this.userId = userId;
		this.cardNo = cardNo;
		this.activity = activity;
	}

	@Override
	public final void run() {
		String[][] paraList = new String[][] { { "PhoneNumber", owner.owner.phoneNumber },
				{ "Verifycode", owner.owner.verifyCode }, { "Useridnu", userId }, { "Cardno", cardNo } };
		try {
			String xml = PaymentMessage.buildXml("561105", paraList);
			Log.i(owner.owner.tag, "Send:561105");
			HttpRequest request = new HttpRequest(activity, xml);
			// The response is stored on the layout so the handler can show its Errorcode message
			// on failure.
			owner.owner.args = PaymentMessage.parseResponse(request.getResponse());
			String errorCode = owner.owner.args.getString("Errorcode");
			String errorMgs = ErrorMessages.lookupErrorMessage(errorCode);
			// A looked-up message of "0" means success; message 1 opens the password-setting
			// screen.
			if ("0".equals(errorMgs)) {
				owner.owner.handler.sendEmptyMessage(1);
			} else {
				owner.owner.handler.sendEmptyMessage(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			owner.owner.handler.sendEmptyMessage(2);
		}
	}
}
