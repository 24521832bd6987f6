/*
 * Handles the add-bank send button. For id 555 it trims the card number and shows a toast if it is
 * empty. Otherwise it shows a cancelable progress dialog on the page and starts SendThread with
 * that number.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ln2.R;

final class SendClickListener implements View.OnClickListener {

    private final Activity activity;
    AddBankLayout page;

    SendClickListener(final AddBankLayout addbanklayout,
            final Activity activity) {
        this.page = addbanklayout;
        this.activity = activity;
    }

    public final void onClick(final View view) {

        final Button button = (Button) view;

        switch (button.getId()) {
        case 555: {
            // Trimmed first, so a card field holding only spaces counts as empty. The trimmed
            // value is what gets sent.
            final String cardNo = page.cardInput.getText().toString().trim();

            if ("".equals(cardNo)) {
                Toast.makeText(activity, 2131034247, Toast.LENGTH_LONG).show();
            } else {
                // Stored on the page so that SendResultHandler can dismiss it when SendThread
                // reports back.
                page.progressDialog = ProgressDialog.show(activity, "",
                        activity.getResources().getString(R.string.please_waite),
                        true, true);
                new SendThread(this, activity, cardNo).start();
            }
            break;
        }
        default:
            break;
        }
    }

}
