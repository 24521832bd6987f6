/*
 * Handles clicks on the home image button in PayPage's title bar; each click calls the page's
 * showClearDialog, which PayPage inherits from UnbindDialog, with the stored activity.
 */
package cn.drabevo.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

final class PayHomeClickListener implements View.OnClickListener {
    private final Activity activity;
    private PayPage pays;
    
    PayHomeClickListener(final PayPage pays, final Activity activity) {
        this.pays = pays;
        this.activity = activity;
    }

    @Override
    public final void onClick(View source) {
        final Bundle extras = new Bundle();
        pays.showClearDialog(activity);
    }
}
