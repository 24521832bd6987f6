package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 返回按钮监听器
 */
final class VerifyLayoutBackListener implements View.OnClickListener {
	private VerifyCodeLayout owner;
	private final Activity activity;

	VerifyLayoutBackListener(VerifyCodeLayout verifyCodeLayout, Activity activity) {
		this.owner = verifyCodeLayout;
		this.activity = activity;
	}

	/**
	 * @param view
	 *            view
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		// The new Bundle is never used; the click only returns home.
		new Bundle();
		owner.showClearDialog(activity);
	}
}
