/*
 * Switches the masked PIN field to TYPE_NULL on every touch, so no system keyboard is used for it;
 * returning false leaves normal touch handling in place.
 */
package cn.drabevo.account;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class KeyboardTouchListener implements View.OnTouchListener
{
	private SoftKeyboardLayout keyboard;

	KeyboardTouchListener(SoftKeyboardLayout keyboard)
	{
		this.keyboard = keyboard;
	}

	@Override
	public final boolean onTouch(final View text, final MotionEvent mevent)
	{
		keyboard.maskedInput.setInputType(InputType.TYPE_NULL);
		return false;
	}
}
