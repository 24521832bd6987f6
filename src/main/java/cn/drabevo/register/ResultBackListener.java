/*
 * Click handler for the result page's home button that passes its stored activity to the page's
 * inherited showClearDialog.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.view.View;

final class ResultBackListener implements View.OnClickListener
{
	private ResultPage page;	// 对外部类的引用
	private final Activity activity;

	ResultBackListener(ResultPage page, final Activity activity)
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
