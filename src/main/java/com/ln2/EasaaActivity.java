package com.ln2;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ln2.PublicClass.PublicClass;
import com.nd.dianjin.DianJinPlatform;

/** The app's screens' base Activity. */
public class EasaaActivity extends Activity {
	private PublicClass tabFrame;

	/** The ad strip of a screen: starts the ad platform with the app's id and key (the ad SDK's stand-in shows no ads). */
	protected void addAdView(Context context, LinearLayout container, int type) {
		// DJ_AD_APPID must hold a whole number, or parseInt throws before the platform starts.
		DianJinPlatform.initialize(context, Integer.parseInt(getString(R.string.DJ_AD_APPID)), getString(R.string.DJ_AD_APPKEY));
	}

	/** The header and footer of tab screen n: the tab is checked, and back and home lead to the home screen. */
	protected PublicClass frame(int tab) {
		// Views are looked up on the current content view, so frame must run after setContentView.
		// A missing view gives null.
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		// PublicClass fields are static, so the screen that called frame last owns them.
		PublicClass.icon.check(PublicClass.id[tab]);
		tabFrame = new PublicClass(this);
		tabFrame.setBackListener1();
		tabFrame.setMainListener();
		return tabFrame;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only screens that called frame send Back to the home screen. Others keep the default.
		if (tabFrame != null && keyCode == KeyEvent.KEYCODE_BACK) {
			tabFrame.gotoMainUI();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
