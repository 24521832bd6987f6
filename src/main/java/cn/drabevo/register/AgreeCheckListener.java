/*
 * Keeps the registration page's submit button enabled only while the agreement checkbox is
 * checked.
 */
package cn.drabevo.register;

import android.widget.CompoundButton;

final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	private RegisterLauncher page;
	
	AgreeCheckListener(RegisterLauncher page) {
		this.page = page;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button,boolean isChecked) {
		// Unchecking disables the button, so no tap reaches its submit listener until it is
		// checked again.
		if (isChecked == true) {
			this.page.submitButton.setEnabled(true);
			return;
		}
		this.page.submitButton.setEnabled(false);
	}
}
