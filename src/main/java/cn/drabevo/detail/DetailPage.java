/*
 * Starts the pay-detail request. It shows a spinner, installs the result handler, then launches
 * the request thread, which fills responseData and reports back through that handler.
 */
package cn.drabevo.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.ln2.R;

public final class DetailPage extends PayPage {
	Handler handler;
	ProgressDialog loadingDialog;
	Bundle responseData;
	String logTag4 = "DetailLayout";

	/**
	 * Shows a cancelable spinner, assigns handler, then starts the request thread.
	 */
	public final void showDetail(Activity activity, Bundle bundle){
		this.loadingDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.please_waite), true, true);
		// Assigned before the thread starts, because the thread posts its outcome through this
		// field.
		this.handler = new PayResultHandler(this, activity, bundle);
		new PayRequestThread(this, activity, bundle).start();
	}
}
