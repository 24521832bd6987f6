package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Home button on the phone entry page.
 */
final class LoginPwdBackClickListener implements View.OnClickListener {
	private LoginPwdScreen mScreen;
	
	private final Activity activity;
	
	LoginPwdBackClickListener(LoginPwdScreen screen,final Activity paramActivity) {
		mScreen = screen;
		this.activity  = paramActivity;
	}
	
	@Override
	public final void onClick(View paramView) {
		// The new Bundle is discarded and has no effect.
		new Bundle();
		mScreen.showClearDialog(activity);
	}
}
