/*
 * Fetches one page of orders off the UI thread. It builds a 561601 request from the phone number,
 * the flags, the page size and a fixed descending sort on build date and time, then sends it. It
 * then checks the reply's signature and error code and stores the parsed results in the
 * ActivationDialog fields before posting a code to that object's handler. One outcome code is
 * followed by 3, or, if an exception occurs, 4 is followed by 2.
 */
package cn.drabevo.order;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;
import cn.drabevo.account.SignatureVerifier;

import com.ln2.R;

/**
 * 加载订单信息并返回运行信息线程
 * */
final class LoadOrdersThread extends Thread {
	
	private final String orderFlag;
	private final String subFlag;
	private final Activity activity;
	private ActivationDialog page;

	LoadOrdersThread(ActivationDialog dialog, String orderFlag,
			String subFlag, Activity activity) {
		this.page = dialog;
		this.orderFlag = orderFlag;
		this.subFlag = subFlag;
		this.activity = activity;
	}

	public final void run() {
		boolean ok = true;
		// Subflag carries the page number from loadPage; order and orderBy pair up, so both build
		// date and build time sort descending.
		String[][] sendData = { { "PhoneNumber", page.phoneNumber },
				{ "Orderflag", orderFlag }, 
				{ "Subflag", subFlag },
				{ "pageSize", page.pageSize }, 
				{ "order", "DESC,DESC" },
				{ "orderBy", "buildOrdDate,buildOrdTime" } };
		try {
			String xml = PaymentMessage.buildXml("561601", sendData);
			Log.i(page.logTag, "561601SEND:" + xml);
			HttpRequest request = new HttpRequest(activity, xml);
			Log.i(page.logTag, "561601GET:" + request.getResponse());
			// The reply is parsed into page.response before the empty check, so the handler's code
			// 0 path can read Errorcode from it.
			page.response = PaymentMessage.parseReply(request.getResponse());
			String gotData = request.getResponse();
			// An empty reply body is treated as a network failure.
			if ("".equals(gotData)) {
				// 网络连接失败 (shown by the handler, on the UI thread)
				page.handler.sendEmptyMessage(4);
			} else {				
				Bundle returnData = PaymentMessage.parseReply(gotData);
	            String signature = returnData.getString("Signmessage");            
	            // The whole raw reply is checked against its own Signmessage field; on failure, 5
	            // is posted and no order data is stored.
	            if(SignatureVerifier.verify(activity, gotData, signature, 0))
	            {				
	    			// A lookup result of "0" marks success; any other result posts 0, and the
	    			// handler then shows that message or the empty text.
	    			if ("0".equals(ErrorMessages.lookupErrorMessage(page.response.getString("Errorcode")))) {
	    				// 成功获取订单信息
	    				page.totalCount = page.response.getString("TotalCount");
	    				// A reply without TotalCount is treated as having zero orders.
	    				if (page.totalCount == null){
							page.totalCount = "0";
						}
	    				// With zero orders only a toast is shown (message 6, on the UI thread), and
	    				// neither 0 nor 1 is sent.
	    				if ("0".equals(page.totalCount)) {
	    					String errorMsg = "";
	    					if ("0".equals(orderFlag)) {
	    						// 未激活订单
	    						errorMsg= activity.getResources().getString(R.string.order_nonactivate);
	    					} else {
	    						// 已激活订单
	    						errorMsg= activity.getResources().getString(R.string.order_activated);

	    					}
	    					page.handler.obtainMessage(6, errorMsg).sendToTarget();
	    				} else {
	    					// totalPages stays as the returned text, so the handler's text
	    					// comparison with currentPage needs TotalPage to be a plain integer
	    					// such as 3.
	    					page.totalPages = page.response.getString("TotalPage");
	    					page.ordersData = page.response.getString("ORDERS");
	    					PaymentMessage ticketParser = new PaymentMessage();
	    					page.orders = ticketParser.parseOrderRecords(page.ordersData);
	    					ticketParser.getOrderDate();
	    					page.formatDate = ticketParser.formatOrderDate();
	    					page.handler.sendEmptyMessage(1);
	    				}
	    			} else {
	    				page.handler.sendEmptyMessage(0);	    				
	    			}
	            }
	            else
	            {
                    page.handler.sendEmptyMessage(5);
	            }
			}
		} catch (Exception e) {
			ok = false;
			page.handler.sendEmptyMessage(4);
			e.printStackTrace();
			Log.i(page.logTag, "exception:" + e.toString());
		} 
		// ok is false only after an exception, so 3, which refreshes the paging buttons, follows
		// every path that finished normally.
		if (!ok)
			page.handler.sendEmptyMessage(2);
		else
			page.handler.sendEmptyMessage(3);
	}
}
