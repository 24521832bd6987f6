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
	public final void showDetail(Activity paramActivity, Bundle paramBundle){
		this.loadingDialog = ProgressDialog.show(paramActivity, "", paramActivity.getResources().getString(R.string.please_waite), true, true);
		this.handler = new PayResultHandler(this, paramActivity, paramBundle);
		new PayRequestThread(this, paramActivity, paramBundle).start();
	}
}
