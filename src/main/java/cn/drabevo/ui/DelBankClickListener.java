/*
 * Handles the confirm button, id 555, on the unbind screen.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

final class DelBankClickListener implements View.OnClickListener {
    private final Activity activity;
	private DelBankLayout my;

    private final Bundle bundle;

    DelBankClickListener(DelBankLayout my, Activity activity, Bundle bundle) {
		this.my = my;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case 555: {
				// With a single listed card it returns to the manager screen; otherwise request
				// code 7 and the selected card number go into the shared bundle before the
				// password input screen is built.
				if(my.retCount==1)
				{
					new ManagerLayout().buildLayout(activity, bundle);
					break;
				}
				else
				{
					bundle.putInt("request", 7);
					bundle.putString("Cardno", my.selectedCardNo);
					new CfcaPwdInputActivity().buildLayout(activity, bundle);
					break;
				}
            }
        }
    }
}
