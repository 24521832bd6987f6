/*
 * Opens ProtocolPage when the agreement label is tapped, after writing a resource entry into the
 * bundle it shares with the agreement page.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

final class AgreementLinkListener implements View.OnClickListener
{
	private final Bundle bundle;
	private final Activity activity;

	AgreementLinkListener(AgreementPage page, final Bundle bundle, final Activity activity)
	{
		this.bundle = bundle;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		bundle.putSerializable("resource", "ValidateLayout3");
		new ProtocolPage().show(activity, bundle);
	}
}
