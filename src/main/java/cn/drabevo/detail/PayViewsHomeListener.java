/*
 * Calls showClearDialog on the given PayPageViews with the stored activity each time its view is
 * clicked, doing for PayPageViews what PayHomeClickListener does for PayPage.
 */
package cn.drabevo.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

final class PayViewsHomeListener implements View.OnClickListener {
    private final Activity activity;
    private PayPageViews views;
    
    PayViewsHomeListener(final PayPageViews views, final Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public final void onClick(View source) {
        final Bundle extras = new Bundle();
        views.showClearDialog(activity);
    }
}
