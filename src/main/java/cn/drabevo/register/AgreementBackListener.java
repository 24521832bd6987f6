/*
 * Click handler for the agreement page's home button that passes its stored activity to the page's
 * inherited showClearDialog.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.view.View;

final class AgreementBackListener implements View.OnClickListener
{
	private AgreementPage page;	// 对外部类的引用
	private final Activity activity;

	AgreementBackListener(AgreementPage page, final Activity activity)
	{
		this.page = page;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		page.showClearDialog(activity);
	}
}
