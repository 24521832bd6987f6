package cn.drabevo.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the input type on each touch so the system keyboard does not open for the PIN field.
 */
final class NoKeyboardTouchListener implements View.OnTouchListener {
	private GetBackCfcaLayout2 page;
	
	NoKeyboardTouchListener(GetBackCfcaLayout2 paramGetBackCfcaLayout2) {
		page = paramGetBackCfcaLayout2;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		page.pinInput.setInputType(0);
		// Returning false lets the touch still reach the field.
		return false;
	}
}
