/*
 * Routes a tap on the add-bank page's back button to that page's showClearDialog, passing the
 * activity that was captured when the listener was built.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

final class AddBankBackClickListener implements View.OnClickListener {

    private final Activity activity;
    private AddBankLayout page;

    AddBankBackClickListener(final AddBankLayout addbanklayout,
            final Activity activity) {
        this.page = addbanklayout;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.page.showClearDialog(this.activity);
    }

}
