/*
 * Runs on the thread that created it, the UI thread in buildLayout, and turns LoadOrdersThread's
 * codes into view changes on the ActivationDialog it holds. Every message first hides the spinner.
 * Each load posts one outcome code (0, 1, 4, 5 or 6) followed by 3; if an exception occurs, it
 * posts 4 followed by 2 instead.
 */
package cn.drabevo.order;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.drabevo.account.ErrorMessages;

import com.ln2.R;

/**
 * 需求记录Handler
 * */
final class DemandHandler extends Handler {

	private ActivationDialog page;
	private final Activity activity;

	DemandHandler(ActivationDialog dialog, Activity activity) {
		this.page = dialog;
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		// This runs for every code, including 3, so the spinner is gone even when only the paging
		// row changes.
		page.progressBar.setVisibility(View.GONE);
		Log.i(page.logTag, "-1");
		// Codes are 0 server error, 1 orders ready, 2 request failed, 3 update paging buttons, 4
		// network error, 5 signature failure and 6 no orders (its text in obj).
		switch (message.what) {
		default:
			break;
		case 0:
			Log.i(page.logTag, "0");
			page.loadingLayout.setVisibility(View.VISIBLE);
			page.listView.setVisibility(View.GONE);
			// Only this error code is shown as the empty-list text instead of a toast, and the
			// branch below always picks the not-activated message.
			if ("0000001003".equals(page.response.getString("Errorcode"))) {
				page.loadingLayout.setVisibility(View.VISIBLE);
				page.emptyText.setVisibility(View.VISIBLE);
				if ("0".equals(String.valueOf(0))) {
					// 未激活订单

					page.emptyText.setText(R.string.order_nonactivate);
				} else {
					// 已激活订单

					page.emptyText.setText(R.string.order_activated);
				}
			} else {

				Toast.makeText(activity, ErrorMessages
						.lookupErrorMessage(page.response
								.getString("Errorcode")), Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			Log.i(page.logTag, "1");
			page.showOrders(activity);
			break;
		case 2:
			Log.i(page.logTag, "2");
			page.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity,
					activity.getResources().getString(2131034185),
					Toast.LENGTH_LONG).show();
			break;
		case 3:
			Log.i(page.logTag, "3");
			// currentPage and totalPages are compared as text. On page 1 Previous is hidden, and
			// Next is hidden when the page equals TotalPage, for example on page 3 of 3.
			if ("1".equals(String.valueOf(page.currentPage))) {
				page.prevButton.setVisibility(View.INVISIBLE);
			} else {
				page.prevButton.setVisibility(View.VISIBLE);
			}
			if (String.valueOf(page.totalPages).equals(
					String.valueOf(page.currentPage))) {
				page.nextButton.setVisibility(View.INVISIBLE);
			} else {
				page.nextButton.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
            Log.i(page.logTag, "4");        
            page.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getResources().getString(R.string.order_network_error), Toast.LENGTH_LONG).show();
			break;
		case 5:
			// 签名校验失败
            Log.i(page.logTag, "5");        
            page.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getResources().getString(R.string.eda_vef_dig_sig_error), Toast.LENGTH_LONG).show();
			break;
		case 6:
			// Carries the no-orders text chosen by LoadOrdersThread. Unlike code 0, this case
			// leaves the loading area and the list visibility as they were.
			Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
