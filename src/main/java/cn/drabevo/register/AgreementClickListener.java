/*
 * Routes clicks from the agreement page's two buttons by view id: id 555 builds an ActivationPage
 * layout on the activity, and id 666 shows a new UnbindDialog's clear dialog.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.drabevo.activation.ActivationPage;
import cn.drabevo.account.UnbindDialog;

final class AgreementClickListener implements View.OnClickListener
{
	private final Activity activity;
	private final Bundle bundle;

	AgreementClickListener(AgreementPage page, final Activity activity, final Bundle bundle)
	{
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public final void onClick(View v)
	{
		// Any other id falls out of the switch and the click has no effect.
		switch (v.getId())
		{
		case 555:
			ActivationPage activationPage = new ActivationPage();
			activationPage.buildLayout(activity);
			break;
		case 666:
			UnbindDialog dialog = new UnbindDialog();
			dialog.showClearDialog(activity);
			break;
		}
	}
}
