package cn.drabevo.activation;

import android.app.Activity;
import android.view.View;

/**
 * Opens the clear dialog from the title bar's home button.
 */
final class HomeClickListener implements View.OnClickListener {
    private ActivationPage page;
    private final Activity activity;

    HomeClickListener(ActivationPage page, Activity activity) {
        this.page = page;
        this.activity = activity;
    }

    /**
     * The dialog is shown from the page, which inherits showClearDialog from UnbindDialog.
     */
    public final void onClick(View view) {
        page.showClearDialog(activity);
    }
}
