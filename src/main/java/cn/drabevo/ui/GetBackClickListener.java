/*
 * Moves from the notice screen to GetBackCfcaLayout2 when the 555 button is pressed.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

final class GetBackClickListener implements View.OnClickListener {
	private final Activity activity;

	private final Bundle bundle;

	GetBackClickListener(GetBackCfcaLayout getBackCfcaLayout, Bundle bundle,
						 Activity activity) {
		this.bundle = bundle;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
			case 555:{
				// Cardpin is reset to an empty string in the shared bundle before the next screen
				// reads it.
				bundle.putString("Cardpin", "");
				new GetBackCfcaLayout2().buildLayout(activity, bundle);
			}
				break;
		}
	}

}
