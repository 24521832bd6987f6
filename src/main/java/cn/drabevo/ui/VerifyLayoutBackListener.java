package cn.drabevo.ui;

import android.app.Activity;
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
		owner.showClearDialog(activity);
	}
}
