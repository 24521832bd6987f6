package cn.drabevo.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drabevo.account.PaymentMessage;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.activation.ActivationPageBase;

import com.ln2.R;

/**
 * 订单详细: the fields of the order picked in the order list, and its pay button.
 */
public class OrderDetailView extends UnbindDialog {
	/**
	 * FIELDS and LABELS are parallel: entry i of each makes one row, so both must keep the same
	 * length and order.
	 */
	private static final String[] FIELDS = { "Ordernumber", "Productname", "Merchant", "Transamt", "Orderdate" };
	private static final int[] LABELS = { R.string.demand_Ordernumber, R.string.demand_Productname,
			R.string.demand_Merchant, R.string.demand_Transamt, R.string.demand_Orderdate };

	public void buildView(final Activity activity, Bundle bundle) {
		UnbindDialog.message = "DetailLayout";
		// Built from this bundle and later handed to PayActivity.loadDetail.
		final Bundle payArgs = new Bundle();
		payArgs.putString("PhoneNumber", bundle.getString("PhoneNumber"));
		// Without "order", only the phone number reaches the pay page, and each row shows only its
		// label.
		if (bundle.getString("order") != null) {
			for (String[] field : PaymentMessage.parseFieldPairs(bundle.getString("order"))) {
				payArgs.putString(field[0], field[1]);
			}
		}
		LinearLayout root = ActivationPageBase.titledPage(activity, R.string.demand_detail);
		for (int i = 0; i < FIELDS.length; i++) {
			String value = payArgs.getString(FIELDS[i]);
			// A date shorter than 12 characters is shown as stored.
			if ("Orderdate".equals(FIELDS[i]) && value != null && value.length() >= 12) {
				value = PaymentMessage.formatDate(value);
			}
			TextView row = new TextView(activity);
			row.setText(activity.getString(LABELS[i]) + (value == null ? "" : value));
			row.setTextColor(0xffffffff);
			row.setTextSize(17F);
			root.addView(row);
		}
		Button pay = new Button(activity);
		pay.setText(R.string.demand_pay);
		root.addView(pay);
		pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new PayActivity().loadDetail(activity, payArgs);
			}
		});
	}
}
