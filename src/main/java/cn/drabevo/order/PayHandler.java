/*
 * Handles PayUrlThread's result codes on the thread that created it. Every code first dismisses
 * the wait dialog. Then 0 and 2 show the looked-up error message, 1 opens the pay page with the
 * payment reply, and 3 and 4 show network and signature errors.
 */
package cn.drabevo.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.drabevo.account.ErrorMessages;
import cn.drabevo.detail.PayPage;

import com.ln2.R;

final class PayHandler extends Handler {

	private PayActivity page;
	private final Activity activity;
	private final Bundle bundle;

	PayHandler(PayActivity payActivity, Activity activity, Bundle bundle) {
		this.page = payActivity;
		this.activity = activity;
		this.bundle = bundle;
	}

	public final void handleMessage(Message message) {
		page.progressDialog.dismiss();
		switch (message.what) {
		case 0:

			Toast.makeText(
					activity,
					ErrorMessages.lookupErrorMessage(page.bundle
							.getString("Errorcode")), Toast.LENGTH_LONG).show();
			break;
		case 1:
			// bundle here is the order bundle passed at construction, not page.bundle, so PayPage
			// receives the order fields plus the split payment reply under PayOrder.
			bundle.putStringArray("PayOrder", page.payOrder);
			// PayOrder holds the card numbers, so only the keys are logged.
			Log.i(page.tag, bundle.keySet().toString());
			new PayPage().buildLayout(
					activity, bundle);
			break;
		case 2:
			Toast.makeText(activity,
					ErrorMessages.lookupErrorMessage(page.errorCode),
					Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(activity,
					// 网络连接失败
					R.string.order_network_error,
					Toast.LENGTH_LONG).show();
			break;
		case 4:
			// 签名校验失败
            Toast.makeText(activity, R.string.eda_vef_dig_sig_error, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
