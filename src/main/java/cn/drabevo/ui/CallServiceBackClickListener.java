/*
 * Forwards a click on the service page's back button to showClearDialog on the owning
 * CallServiceLayout, using the activity given at construction.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

final class CallServiceBackClickListener implements android.view.View.OnClickListener {
    
    private final Activity activity;
    private CallServiceLayout owner;

    CallServiceBackClickListener(CallServiceLayout callServiceLayout, final Activity activity1) {
        owner = callServiceLayout;
        activity = activity1;
    }

    public final void onClick(View view) {
        owner.showClearDialog(activity);
    }

}
