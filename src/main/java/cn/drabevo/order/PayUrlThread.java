/*
 * Gets a payment link for an order and submits it. A 560601 request carries the order fields with
 * PayType 01, and the signed reply's Payurl is split into host, port, code and query for a second
 * request to that host. The second reply's Errorcode decides between codes 1 and 2. An empty first
 * reply, a failed error code or a failed signature posts 3, 0 or 4, and any exception posts 3.
 */
package cn.drabevo.order;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;
import cn.drabevo.account.SignatureVerifier;

final class PayUrlThread extends Thread {
	
	private final Bundle params;
	private final Activity activity;
	private PayActivity page;

	PayUrlThread(PayActivity payActivity, Bundle bundle, Activity activity) {
		this.page = payActivity;
		params = bundle;
		this.activity = activity;
	}

	public final void run() {
		boolean ok = true;
		String[][] sendData = {
				{ "PhoneNumber", params.getString("PhoneNumber") },
				{ "Ordernumber", params.getString("Ordernumber") },
				{ "Productname", params.getString("Productname") },
				{ "Merchant", params.getString("Merchant") },
				{ "Transamt", params.getString("Transamt") },
				{ "Orderdate", params.getString("Orderdate") },
				{ "PayType", "01" } };

		try {
			// 获取支付链接
			String urlXml = PaymentMessage.buildXml("560601", sendData);
			Log.i(page.tag, "560601-SEND-" + urlXml);
			HttpRequest url = new HttpRequest(activity,
					urlXml);
			// Ampersands become dashes so the Payurl can later be split on '-'; the raw reply in
			// connStr is kept for the signature check.
			String getUrl = url.getResponse().replaceAll("&", "-");
			Log.i(page.tag, "560601-GET-" + getUrl);
			String connStr = url.getResponse();
			if ("".equals(connStr)) {
				// 网络连接失败
				page.handler.sendEmptyMessage(3);
			} else {
				Log.i(page.tag, "connStr:" + connStr);
				Bundle returnData = PaymentMessage.parseReply(getUrl);
				String signature = returnData.getString("Signmessage");
				
				if (SignatureVerifier.verify(activity, connStr, signature, 0)) {
					page.bundle = PaymentMessage.parseReply(getUrl);
					if ("0".equals(ErrorMessages.lookupErrorMessage(page.bundle
							.getString("Errorcode")))) {
						// 提取支付链接
						String payUrl = page.bundle.getString("Payurl");
						// 前两段为 ip:port 与 code=xxx，其余为支付参数
						String rest = payUrl.substring(payUrl.indexOf("-") + 1);
						String query = rest.substring(rest.indexOf("-") + 1);
						query = query.replaceFirst("-Signmessage.*", "");
						query = query.replaceAll("-", "&");

						// 获取ip，port
						String[] str = payUrl.split("-");
						String[] str1 = str[0].split("-");
						// In the same example, ip is h, port is 8080 and code is ab. A missing
						// colon or a non-numeric port throws, which ends in code 3.
						String[] str2 = str1[0].split(":");
						String ip = str2[0];
						int port = Integer.parseInt(str2[1]);
						String code = str[1].split("=")[1];
						String sendInfo = "code=" + code + "&" + query;
						Log.i(page.tag, code + "-SEND-" + sendInfo);
						Log.i(page.tag, code + "IP:" + ip);
						Log.i(page.tag, code + "Port:" + port);
						// 提交支付信息
						HttpRequest pay = new HttpRequest(ip, port,
								activity, sendInfo);
						Log.i(page.tag, code + "-GET-" + !"".equals(pay.getResponse()));
						String getPay = pay.getResponse().replaceAll("&", "-");
						// The second reply is split into key=value pieces, and each piece whose
						// key is Errorcode posts 1 or 2. A reply without one posts no code, and a
						// piece without '=' throws, which ends in code 3.
						page.payOrder = getPay.split("-");
						int count = page.payOrder.length;
						for (int i = 0; i < count; i++) {
							if ("Errorcode".equals(page.payOrder[i].substring(0,
									page.payOrder[i].indexOf("=")))) {
								page.errorCode = page.payOrder[i]
										.substring(page.payOrder[i].indexOf("=") + 1);
								if ("0".equals(ErrorMessages
										.lookupErrorMessage(page.errorCode))) {
									// 成功获取支付链接
									page.handler.sendEmptyMessage(1);
								} else {
									// 未能成功获取支付链接
									page.handler.sendEmptyMessage(2);
								}
							}
						}
					} else {
						page.handler.sendEmptyMessage(0);
					}
				} else {
					page.handler.sendEmptyMessage(4);
				}
			}
		} catch (Exception e) {
			ok = false;
			Log.i(page.tag, "Exception:" + e.toString());
			e.printStackTrace();
		}
		// Exceptions post only 3; unlike LoadOrdersThread, this thread posts no trailing code
		// after a normal run.
		if (!ok)
			page.handler.sendEmptyMessage(3);
	}
}
