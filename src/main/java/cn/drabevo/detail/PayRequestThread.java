/*
 * Sends the BNK002 payment request off the UI thread and reports the outcome to the owning
 * DetailPage's handler. It unlocks the private key with the bundle's "pwd" and signs an XML
 * message built from the order fields in the same bundle. It then posts the message to the
 * configured pay host and port and parses the reply into owner.responseData before signaling. The
 * owner's handler must already be set when the thread starts.
 */
package cn.drabevo.detail;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;

final class PayRequestThread extends Thread {
	private DetailPage owner;
	private final Activity activity;
	private final Bundle extras;

	PayRequestThread(DetailPage owner, Activity activity, Bundle extras){
		this.owner=owner;
		this.activity = activity;
		this.extras = extras;
	}

	@Override
	public void run() {
		String xmlDocument = null;
		boolean ok = true;
		byte[] keyBytes = null;

		try {
			keyBytes = ConfigStore.getPrivateKeyBytes(this.activity,
					this.extras.getString("pwd"));
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}

		if (ok) {
			ConfigStore.clearErrorState(this.activity);
			// Each pair is a field name and its bundle value; the "Orderdate2" field takes the
			// bundle's "Orderdate" key.
			String[][] fields = {
					{ "PhoneNumber", this.extras.getString("PhoneNumber") },
					{ "Paynumber", this.extras.getString("Paynumber") },
					{ "Ordernumber", this.extras.getString("Ordernumber") },
					{ "Productname", this.extras.getString("Productname") },
					{ "Merchant", this.extras.getString("Merchant") },
					{ "Transamt", this.extras.getString("Transamt") },
					{ "Orderdate2", this.extras.getString("Orderdate") },
					{ "Status", this.extras.getString("Status") },
					{ "Productdes", this.extras.getString("Productdes") },
					{ "Cardno", this.extras.getString("Cardno") } };

			try {
				xmlDocument = PaymentMessage.buildSignedXml("BNK002", fields, keyBytes);
			} catch (Exception e) {
				e.printStackTrace();
			}

			HttpRequest httpRequest = new HttpRequest(ConfigStore.getConfig("PayIP"), Integer.parseInt(ConfigStore.getConfig("PayPort1")), this.activity, xmlDocument);
			String responseXml= httpRequest.getResponse();
			// The messages carry the card number and the order, so only the code and whether a reply
			// came are logged.
			Log.i(this.owner.logTag4, "SEND:BNK002");
			Log.i(this.owner.logTag4, "GET" + !"".equals(responseXml));

			// From here on, ok means the reply parsed.
			ok = true;

			try {
				this.owner.responseData = PaymentMessage.parseReply(responseXml);
			} catch (Exception e) {
				e.printStackTrace();
				ok = false;
			}

			// Outcome codes: 3 when the lookup of Errorcode yields "0", 2 for any other lookup
			// result, and 1 when parsing threw or returned null.
			if (ok && this.owner.responseData != null) {
				if ("0".equals(ErrorMessages.lookupErrorMessage(this.owner.responseData.getString("Errorcode"))))
					this.owner.handler.sendEmptyMessage(3);
				else
					this.owner.handler.sendEmptyMessage(2);
			} else {
				this.owner.handler.sendEmptyMessage(1);
			}
		} else {
			ConfigStore.recordPasswordError(this.activity);
			this.owner.handler.sendEmptyMessage(0);
		}

	}
}
