/*
 * Sends the code request for the owner's phone number on a background thread and stores the parsed
 * reply in owner.response. It reports the outcome through the owner's handler: 3 when the code was
 * sent, 0 on an error reply or any exception.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.util.Log;

final class RequestThread extends Thread {

	private ValidatePhoneLayout owner;
	private final Activity activity;

	RequestThread(ValidatePhoneLayout owner, Activity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void run() {
		String params[][] = { { "PhoneNumber", owner.phoneNumber } };
		String request = "";
		try {
			// Request types -1 and 1 pick different message codes; any other value leaves the
			// request empty, and it is still sent.
			if (owner.requestType == -1)
				request = PaymentMessage.buildXml("561103", params);
			else if (owner.requestType == 1)
				request = PaymentMessage.buildXml("561101", params);
			Log.i(owner.logTag, (new StringBuilder("Send:")).append(request)
					.toString());
			HttpRequest httpRequest = new HttpRequest(activity, request);
			Log.i(owner.logTag,
					(new StringBuilder("GET:")).append(httpRequest.getResponse())
							.toString());
			owner.response = PaymentMessage.parseResponse(httpRequest.getResponse());
			// only whether a code arrived is logged, never the code itself
			Log.i(owner.logTag,
					(new StringBuilder("Verifycode:")).append(
							owner.response.getString("Verifycode") != null).toString());
			String errorMessage = ErrorMessages.lookupErrorMessage(owner.response
					.getString("Errorcode"));
			// Success is when the looked-up error message equals "0"; any other text sends failure
			// message 0.
			if (!"0".equals(errorMessage))
				owner.handler.sendEmptyMessage(0);
			else {
				ValidatePhoneLayout layout = owner;
				ValidatePhoneLayout sameLayout = owner;
				layout.handler.sendEmptyMessage(3);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			// no reply to read: message 0 says the request failed
			owner.response = null;
			owner.handler.sendEmptyMessage(0);
		}
	}
}
