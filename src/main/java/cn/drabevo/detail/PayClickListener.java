/*
 * Handles the confirm button (id 555) on the payment page. It first checks that the typed password
 * is 6 to 8 characters long, then calls ConfigStore.isLockedOut. When that returns true, the order
 * fields that PayPage parsed, the password and the selected card are put into the shared extras
 * Bundle and passed to DetailPage. Otherwise it shows an alert built from string resources and
 * config values, whose button opens the activation dialog through PayConfirmDialogListener.
 */
package cn.drabevo.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.drabevo.account.ConfigStore;

import com.ln2.R;

final class PayClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Bundle extras;
    private PayPage page;
    
    PayClickListener(final PayPage pays, final Activity activity, final Bundle extras) {
        this.page = pays;
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public final void onClick(View source) {
//确定按钮
        final Button button = (Button) source;
        // The source is cast to Button, so this listener must only be attached to Buttons; only
        // the id decides what happens.
        final int id = button.getId();
        
        switch (id) {
        case 555:
            
            // Logs only whether a card was chosen, never the number itself.
            Log.i(page.logTag,"cardno selected:" + (this.page.selectedCardNo != null));
            String password = this.page.passwordInput.getText().toString();

            // Bounds are inclusive, so 6, 7 or 8 characters pass; a 5-character entry shows the
            // toast and returns before any config lookup.
            if (password.length() < 6 || password.length() > 8) {
                Toast.makeText(activity, R.string.length_error_password,
                        Toast.LENGTH_LONG).show();
                return;
            }
            boolean unloc = false;
            // If the lookup throws, the trace is printed and unloc stays false, so the alert
            // branch runs.
            try {
                unloc = ConfigStore.isLockedOut(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (unloc) {

                // These keys go into the same Bundle that PayPage was built with. Cardno is null
                // when no card radio button was added, and Orderdate2 carries the raw order date
                // string.
                extras.putString("pwd", password);
                extras.putString("Paynumber", this.page.payNumber);
                extras.putString("Ordernumber", this.page.orderNumber);
                extras.putString("Productname", this.page.productName);
                extras.putString("Merchant", this.page.merchant);
                extras.putString("Transamt", this.page.amount);
                extras.putString("Orderdate2", this.page.orderDate);
                extras.putString("Status", this.page.status);
                extras.putString("Productdes", this.page.productDesc);
                extras.putString("Cardno", this.page.selectedCardNo);
                new DetailPage().showDetail(activity, extras);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity);
                // The message joins, in this order, the prefix resource, config pwderrorcount, the
                // middle resource, config cfcaunlock, the suffix resource and config servicephone.
                builder.setTitle("")
                        .setMessage(
                                activity.getResources().getString(
                                        R.string.prefix_number)
                                        + ConfigStore.getConfig("pwderrorcount")
                                        + activity.getResources().getString(
                                                R.string.middle_string)
                                        + ConfigStore.getConfig("cfcaunlock")
                                        + activity.getResources().getString(
                                                R.string.suffix_hintmsg)
                                        + ConfigStore
                                                .getConfig("servicephone"))
                        .setPositiveButton(2131034203,
                                new PayConfirmDialogListener(this,
                                        activity, extras)).create().show();
            }

            break;
        default:
            break;
        }
    }
};
