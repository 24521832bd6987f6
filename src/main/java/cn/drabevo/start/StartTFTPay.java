package cn.drabevo.start;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.login.LoginView;
import cn.drabevo.order.ActivationDialog;
import cn.drabevo.ui.ManagerLayout;

import com.ln2.R;

/** The payment plug-in's one Activity: every plug-in page builds its views on it. */
public class StartTFTPay extends Activity {
	/** The extra that holds the user's phone number. */
	public static final String TelNo = "TelNo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras gives null when the intent carries no extras. LoginView gets the value as it
		// is.
		new LoginView().buildLayout(this, getIntent().getExtras());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default Back finish does not run from here.
			LayoutNavigator.navigateToLayout(this, getIntent().getExtras());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The menu: the order list and the account manager. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are what onOptionsItemSelected tells apart.
		menu.add(0, 1, 0, R.string.manager_orderdemand);
		menu.add(0, 2, 1, R.string.manager_Manager);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 1 opens the order list. Any other id, here 2, opens the account manager.
		if (item.getItemId() == 1) {
			new ActivationDialog().buildLayout(this);
		} else {
			new ManagerLayout().buildLayout(this, getIntent().getExtras());
		}
		return true;
	}
}
