package cn.drabevo.activation;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the system keyboard from opening on the PIN field.
 */
final class PinTouchListener implements View.OnTouchListener {
    private ConfirmPage page;

    PinTouchListener(ConfirmPage page) {
        this.page = page;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // TYPE_NULL keeps the IME closed; returning false lets the click still reach
        // PinClickListener.
        page.pinInput.setInputType(InputType.TYPE_NULL);
        return false;
    }
}
