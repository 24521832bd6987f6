package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.drabevo.account.SoftKeyboardLayout;

/**
 * Opens the custom soft keyboard screen for PIN entry.
 */
final class PinClickListener implements View.OnClickListener {
    private final Bundle bundle;
    private final Activity activity;

    PinClickListener(ConfirmPage page, Bundle bundle, Activity activity) {
        this.bundle = bundle;
        this.activity = activity;
    }

    public final void onClick(View view) {
        SoftKeyboardLayout softKeyboardLayout = new SoftKeyboardLayout();
        // Written into the shared bundle, so ConfirmPage and step two see the change too.
        bundle.putString("CardRe", "0");
        // Replaces the current content view with the keyboard layout.
        softKeyboardLayout.buildLayout(activity, bundle);
    }
}
