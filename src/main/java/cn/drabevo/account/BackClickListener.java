/*
 * Forwards a click on the title bar's home button to the owning ValidatePhoneLayout, which shows
 * its clear dialog over the given activity.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.view.View;

final class BackClickListener
	implements android.view.View.OnClickListener
{

	BackClickListener(ValidatePhoneLayout owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		owner.showClearDialog(activity);
	}

	private cn.drabevo.account.ValidatePhoneLayout owner;
	private final Activity activity;
}
