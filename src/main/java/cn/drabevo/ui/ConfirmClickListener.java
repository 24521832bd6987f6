package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import cn.drabevo.order.ActivationDialog;

/**
 * Handles the result page button; only the view with id 555 opens the activation dialog.
 */
final class ConfirmClickListener implements View.OnClickListener {

	private final Activity activity;
	private final  Bundle bundle;
	
	ConfirmClickListener(GetBackCfcaScreen screen,final Activity activity,
			final  Bundle bundle) {
		this.activity  = activity;
		this.bundle 	= bundle;
	}
	
	@Override
	public final void onClick(View view) {
		// The cast assumes the listener is attached only to Button views.
		Button bpb=(Button)view;
		switch(bpb.getId()){
			case 555:{
				(new ActivationDialog()).buildLayout(activity);
				break;
			}
			default:
				break;
		}
	}
}
