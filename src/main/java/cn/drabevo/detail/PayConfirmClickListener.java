/*
 * When a button with id 555 is clicked, builds a new ActivationDialog layout on the given
 * activity; any other id does nothing. Casting the source to Button means it must be attached only
 * to Buttons.
 */
package cn.drabevo.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.drabevo.order.ActivationDialog;

final class PayConfirmClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Bundle extras;
    
    PayConfirmClickListener(PayPageViews pages, final Activity activity, final Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }
    
    @Override
    public final void onClick(View source) {
        final Button button = (Button) source;
        final int id = button.getId();

        switch (id) {
        case 555:
			ActivationDialog activationDialog=new ActivationDialog();
			activationDialog.buildLayout(activity);
            break;
        default:
            break;
        }
    }
};
