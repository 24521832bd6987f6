package cn.drabevo.activation;

import android.app.Activity;
import android.view.View;

/**
 * Opens the clear dialog from the confirm page's home button.
 */
final class ConfirmHomeListener implements View.OnClickListener {
    private ConfirmPage page;
    private final Activity activity;

    ConfirmHomeListener(ConfirmPage page, Activity activity) {
        this.page = page;
        this.activity = activity;
    }

    /**
     * The dialog comes from UnbindDialog through the page.
     */
    public final void onClick(View view) {
        page.showClearDialog(activity);
    }
}
