/*
 * Reads the entered code on click. An empty or whitespace-only entry shows a toast and stops
 * there; otherwise the trimmed code is stored on the owner and a SubmitThread posts message 2.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

final class VerifyClickListener
	implements android.view.View.OnClickListener
{

	VerifyClickListener(ValidatePhoneLayout owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		String code = owner.codeInput.getText().toString().trim();
		if ("".equals(code))
		{
			Toast.makeText(activity, activity.getResources().getString(2131034405), Toast.LENGTH_LONG).show();
			return;
		} else
		{
			owner.verifyCode = code;
			(new SubmitThread(this)).start();
			return;
		}
	}

	ValidatePhoneLayout owner;
	private final Activity activity;
}
