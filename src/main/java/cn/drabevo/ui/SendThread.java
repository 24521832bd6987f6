/*
 * Performs the add-bank request off the UI thread and reports one of three codes to the page's
 * handler. It reads the stored phone number and builds a signed request tagged 561114 from the
 * phone and card numbers. It sends that request over HTTP and parses the reply into page.args. It
 * then branches on the looked-up error text and the Editflag field.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;

final class SendThread extends Thread {
    private final Activity activity;
    private final String cardNo;
    private SendClickListener listener;

    SendThread(SendClickListener sendListener,
               final Activity activity, final String cardNo) {
        listener = sendListener;
        this.activity = activity;
        this.cardNo = cardNo;
    }

    public final void run() {
        final SharedPreferences prefs = ConfigStore
                .getPrefs(activity);
        // Holds two name/value pairs, PhoneNumber then Cardno, in the order buildSignedXml
        // receives them.
        String[][] args = new String[2][2];

        // The config value is the preference key, not the number itself. A missing preference
        // gives an empty phone number, which is still sent.
        final String phoneNo = prefs.getString(
                ConfigStore.getConfig("TelNumber"), "");
        args[0][0] = "PhoneNumber";
        args[0][1] = phoneNo;
        args[1][0] = "Cardno";
        args[1][1] = this.cardNo;

        try {
            String protoContent = PaymentMessage
                    .buildSignedXml("561114", args,
                            listener.page.privateKey);

            Log.i(listener.page.tag, "Send:561114");

            final HttpRequest request = new HttpRequest(activity,
                    protoContent);
            protoContent = request.getResponse();

            Log.i(listener.page.tag, "Get:" + protoContent);
            // Stored on the page rather than kept locally, because SendResultHandler reads
            // Errorcode from it again for code 2.
            listener.page.args = PaymentMessage
                    .parseReply(protoContent);

            final String errCode = listener.page.args.getString("Errorcode");
            final String s = ErrorMessages
                    .lookupErrorMessage(errCode);

            // Success is when the looked-up message equals "0". In that case an Editflag of "0"
            // sends code 0, and any other value, including a missing one, sends code 1.
            if ("0".equals(s)) {
                final String editFlag = listener.page.args.getString("Editflag");
                if ("0".equals(editFlag)) {
                    listener.page.handler.sendEmptyMessage(0);
                } else {
                    listener.page.handler.sendEmptyMessage(1);
                }
                return;
            }
            // Any other looked-up message sends code 2, and SendResultHandler resolves the text
            // again from page.args.
            listener.page.handler.sendEmptyMessage(2);
            return;
        } catch (final Exception e) {
            e.printStackTrace();
            // Any exception thrown while signing, sending or parsing is reported as code 1, the
            // same code as a non-zero Editflag.
            listener.page.handler.sendEmptyMessage(1);
            return;
        }
    }
}
