package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.drabevo.activation.ActivationPage;
import cn.drabevo.account.UnbindDialog;

/**
 * Id 555 opens the activation page and 666 opens the clear dialog; other ids are ignored.
 */
final class ResultClickListener implements View.OnClickListener
{
	private final Activity activity;
	private final Bundle bundle;

	ResultClickListener(ResultPage page, final Activity activity, final Bundle bundle)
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
			// The bundle is not passed on; the activation page is built from the activity alone.
			ActivationPage activationPage = new ActivationPage();
			Activity localActivity1 = activity;
			Bundle localBundle1 = bundle;
			activationPage.buildLayout(localActivity1);
			break;
		case 666:
			// A new dialog instance, not the page it was clicked from.
			UnbindDialog dialog = new UnbindDialog();
			Activity localActivity2 = activity;
			Bundle localBundle2 = bundle;
			dialog.showClearDialog(localActivity2);
			break;
		}
	}
}
