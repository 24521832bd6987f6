package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

/**
 * 登录密码设置页面返回按钮
 */
final class ResetLayoutBackListener implements View.OnClickListener {
	/**
	 * 登录密码设置页面
	 */
	private LoginPwdSetScreen page;
	/**
	 * activity场景
	 */
	private final Activity activity;

	/**
	 * 构造方法
	 * 
	 * @param page     登录密码设置页面
	 * @param activity activity场景
	 */
	ResetLayoutBackListener(LoginPwdSetScreen page, Activity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		page.showClearDialog(activity);
	}
}
