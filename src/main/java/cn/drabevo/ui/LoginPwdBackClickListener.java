package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

/**
 * Home button on the phone entry page.
 */
final class LoginPwdBackClickListener implements View.OnClickListener {
	private LoginPwdScreen mScreen;
	
	private final Activity activity;
	
	LoginPwdBackClickListener(LoginPwdScreen screen,final Activity activity) {
		mScreen = screen;
		this.activity  = activity;
	}
	
	@Override
	public final void onClick(View view) {
		mScreen.showClearDialog(activity);
	}
}
