package cn.drabevo.ui;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the input type on each touch so the system keyboard does not open for the PIN field.
 */
final class NoKeyboardTouchListener implements View.OnTouchListener {
	private GetBackCfcaLayout2 page;
	
	NoKeyboardTouchListener(GetBackCfcaLayout2 page) {
		this.page = page;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		page.pinInput.setInputType(InputType.TYPE_NULL);
		// Returning false lets the touch still reach the field.
		return false;
	}
}
