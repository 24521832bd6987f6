package cn.drabevo.start;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.login.LoginView;

/** The payment plug-in's one Activity: every plug-in page builds its views on it. */
public class StartTFTPay extends Activity {
	/** The extra that holds the user's phone number. */
	public static final String TelNo = "TelNo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LoginView().buildLayout(this, getIntent().getExtras());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LayoutNavigator.navigateToLayout(this, getIntent().getExtras());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
