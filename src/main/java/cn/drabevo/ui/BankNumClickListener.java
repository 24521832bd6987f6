package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import cn.drabevo.account.SoftKeyboardLayout;

/**
 * Opens the soft keyboard page, passing the selected card number and the CardRe flag through the
 * shared bundle.
 */
final class BankNumClickListener implements View.OnClickListener {
	private GetBackCfcaLayout2 page;
	private final  Bundle bundle;
	private final  Activity activity;

	BankNumClickListener(GetBackCfcaLayout2 page,final Bundle bundle,final Activity activity) {
		this.page = page;
		this.bundle  	  = bundle;
		this.activity  = activity;
	}
	
	@Override
	public final void onClick(View view) {
		SoftKeyboardLayout keyboardLayout = new SoftKeyboardLayout();
		// Writes into the bundle given at construction, so these values persist for later pages
		// using it.
		bundle.putString("s_bankNum", page.firstCardNo);
		bundle.putString("CardRe", "1");
		keyboardLayout.buildLayout(activity, bundle);
	}
}
