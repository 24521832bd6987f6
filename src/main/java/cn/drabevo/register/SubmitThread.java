/*
 * Builds an XML request from the parameters under a fixed code, sends it with HttpRequest, parses
 * the reply into a Bundle and reports through the handler. Errorcode is copied to the owner before
 * message 0 or 1 is sent, and on success the phone number and a status entry are committed to the
 * owner's preferences first, so the handler sees both in place.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;

/**
 * Does the network call off the UI thread. It reports back through the handler with what 0 for
 * failure, 1 for success and 2 when the request or its reply fails.
 */
final class SubmitThread extends Thread {
	private final Activity activity;
	private final String[][] params;
	private final Handler handler;
	private NextStepPage owner;
	private final String phone;

	SubmitThread(NextStepPage owner, Activity activity,String[][] params, Handler handler,String phone) {
		this.owner = owner;
		this.activity = activity;
		this.params = params;
		this.handler = handler;
		this.phone = phone;
	}

	@Override
	public final void run() {
		try {
			String request = PaymentMessage.buildXml("561102", this.params);
			HttpRequest httpRequest = new HttpRequest(this.activity, request);
			String SignFlag = httpRequest.getResponse();
			Bundle result = PaymentMessage.parseResponse(SignFlag);
			// SignFlag first holds the raw reply and is then reused for the parsed flag; only "0"
			// counts as success, so a missing signFlag takes the failure branch.
			SignFlag = result.getString("signFlag");
			this.owner.errorCode = result.getString("Errorcode");
			if (!"0".equals(SignFlag)) {
				this.handler.sendEmptyMessage(0);
			} else {
				this.owner.prefsEditor.putString("TelNumber", this.phone);
				this.owner.prefsEditor.putString(ConfigStore.getConfig("UserStatus"), "0");
				this.owner.prefsEditor.commit();
				this.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.handler.sendEmptyMessage(2);
		}
	}
}
