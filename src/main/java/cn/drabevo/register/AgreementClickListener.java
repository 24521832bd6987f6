package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.drabevo.activation.ActivationPage;
import cn.drabevo.account.UnbindDialog;

/**
 * Same dispatch as ResultClickListener: 555 goes on to activation and 666 shows the clear dialog.
 */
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
		switch (((Button) v).getId())
		{
		case 555:
			// The bundle is not passed on to the activation page.
			ActivationPage activationPage = new ActivationPage();
			Activity localActivity1 = activity;
			Bundle localBundle1 = bundle;
			activationPage.buildLayout(localActivity1);
			break;
		case 666:
			// A new dialog instance, not this page.
			UnbindDialog dialog = new UnbindDialog();
			Activity localActivity2 = activity;
			Bundle localBundle2 = bundle;
			dialog.showClearDialog(localActivity2);
			break;
		}
	}
}
