/*
 * Starts the payment-link fetch for an order detail. loadDetail shows a cancellable wait dialog,
 * creates the PayHandler that will dismiss it, and starts a PayUrlThread with the order bundle.
 */
package cn.drabevo.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.ln2.R;

/**
 * 订单详细
 * */
public final class PayActivity extends OrderDetailView {
	
	String tag = "DetailLayout";
	/**
	 * These fields are shared across threads: PayUrlThread fills errorCode, payOrder and bundle,
	 * and PayHandler reads them.
	 */
	String errorCode;
	String[] payOrder;
	Bundle bundle;
	ProgressDialog progressDialog;
	Handler handler;

	public final void loadDetail(Activity activity, Bundle bundle) {
		progressDialog = ProgressDialog.show(activity, "",
				activity.getResources().getString(R.string.please_waite), true, true);
		handler = new PayHandler(this, activity, bundle);
		PayUrlThread thread = new PayUrlThread(this, bundle, activity);
		thread.start();
	}
}
