/*
 * Opens the detail view for a tapped order. It reparses the stored raw ORDERS text, takes the
 * record at the tapped position and passes that map's text, the phone number and formatDate to a
 * new OrderDetailView in a Bundle.
 */
package cn.drabevo.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.drabevo.account.PaymentMessage;

import java.util.List;
import java.util.Map;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {

	private ActivationDialog page;
	private final Activity activity;
	
	OrderItemClickListener(ActivationDialog dialog, Activity activity) {
		this.page = dialog;
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Bundle orderDetail = new Bundle();
		try {
			// Relies on parseRecordList returning records in the same order as the displayed list,
			// so that position selects the right record. A parse failure is only logged, and the
			// detail view still opens with whatever keys were already set.
			List ticket = PaymentMessage.parseRecordList(page.ordersData);
			Map orderDetailMap = (Map) ticket.get(position);
			orderDetail.putString("order", orderDetailMap.toString());
			orderDetail.putString("PhoneNumber", page.phoneNumber);
            orderDetail.putString("formatDate", page.formatDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new OrderDetailView().buildView(activity, orderDetail);
	}
}
