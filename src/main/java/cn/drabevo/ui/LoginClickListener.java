package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Starts key generation for the entered PIN on a worker thread, showing a cancelable progress
 * dialog first so the UI stays responsive.
 */
final class LoginClickListener implements View.OnClickListener {
	GetBackCfcaLayout2 getBackCfcaLayout2;
	
	private final Activity activity;
	private final  Bundle bundle;
	
	LoginClickListener(GetBackCfcaLayout2 layout,final Activity activity,final  Bundle bundle) {
		this.getBackCfcaLayout2 = layout;
		this.activity  = activity;
		this.bundle     = bundle;
	}
	
	@Override
	public final void onClick(View view) {
		// An empty PIN field never starts the thread; only a toast is shown.
		if (!"".equals(this.getBackCfcaLayout2.pinInput.getText().toString())){
			getBackCfcaLayout2.progressDialog = ProgressDialog.show(activity, "", 
					activity.getResources().getString(com.ln2.R.string.please_waite), true, true);
			new LoginThread(this,activity,bundle).start();
		}else{
			Toast.makeText(activity, 
					2131034178,
					Toast.LENGTH_LONG).show();
		}
	}
}
