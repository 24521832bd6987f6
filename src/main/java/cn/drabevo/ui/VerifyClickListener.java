package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ln2.R;

/**
 * Checks the two input lengths and then starts the verification request in the background.
 */
final class VerifyClickListener implements View.OnClickListener {
	VerifyCodeLayout owner;
	private final Activity activity;

	VerifyClickListener(VerifyCodeLayout verifyCodeLayout, Activity activity) {
		this.owner = verifyCodeLayout;
		this.activity = activity;
	}

	/**
	 * @param view
	 *            view
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		Button button = (Button) view;
		String userid = owner.codeInput.getText().toString().trim();
		String cardno = owner.passwordInput.getText().toString().trim();

		switch (button.getId()) {
		case 555:
			// The first field must be exactly 6 characters and the second exactly 4; otherwise a
			// long toast names the field and nothing is sent.
			if (userid.length() != 6) {
				Toast.makeText(activity, 2131034254, Toast.LENGTH_LONG).show();
			} else if (cardno.length() != 4) {
				Toast.makeText(activity, 2131034255, Toast.LENGTH_LONG).show();
			} else {
				// The dialog is shown before the thread starts so that VerifyResultHandler always
				// has a dialog to dismiss.
				owner.progressDialog = ProgressDialog.show(activity, "",
						activity.getResources().getString(R.string.please_waite), true, true);
				(new VerifyRequestThread(this, userid, cardno, activity)).start();
			}
			break;
		}

	}

}
