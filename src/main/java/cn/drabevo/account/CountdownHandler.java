/*
 * Applies the results of the timer task and the worker threads to the shared ValidatePhoneLayout
 * on the thread this handler was created on, so those threads never touch views themselves. It
 * reads and writes the owner's countdown, timer, response, verifyCode and requestType fields. Once
 * a code is entered, it also chooses the next screen.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.drabevo.register.PasswordSetupPage;
import cn.drabevo.ui.LoginPwdSetScreen;
import cn.drabevo.ui.VerifyCodeLayout;

final class CountdownHandler extends Handler
{

	CountdownHandler(ValidatePhoneLayout owner, Activity activity, Bundle arguments)
	{
		super();
		this.owner = owner;
		this.activity = activity;
		this.arguments = arguments;
	}

	// 0: request failed, 1: countdown tick, 2: code entered, 3: code sent
	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			owner.countdown--;
			// Countdown starts at 60 and is shown before the first tick, so ticks show 59 down to
			// 0. The 61st tick, about 61 s in, drops it to -1, stops the timer and re-enables send
			// with the timeout notice.
			if (owner.countdown < 0)
			{
				owner.timer.cancel();
				owner.sendButton.setText(activity.getResources().getString(2131034399));
				owner.sendButton.setEnabled(true);
				owner.progressBar.setVisibility(View.GONE);
				owner.loadingText.setVisibility(View.GONE);
				owner.timeoutText.setVisibility(View.VISIBLE);
				owner.retryLayout.setVisibility(View.VISIBLE);
			} else
			{
				owner.sendButton.setText((new StringBuilder(String.valueOf(activity.getResources().getString(2131034397))))
						.append(owner.countdown).append(activity.getResources().getString(2131034398)).toString());
			}
			break;

		case 2:
			Log.i(owner.logTag, (new StringBuilder("request:")).append(owner.requestType).toString());
			if (owner.requestType == -1)
			{
				// For request -1, the State in the reply saved by RequestThread decides the next
				// screen: "0" opens the password set screen with request -1, and any other value
				// opens the code layout.
				String state = owner.response.getString("State");
				arguments.putString("Verifycode", owner.verifyCode);
				arguments.putString("PhoneNumber", owner.phoneNumber);
				if ("0".equals(state))
				{
					arguments.putInt("request", -1);
					(new LoginPwdSetScreen()).buildLayout(activity, arguments);
				} else
				{
					(new VerifyCodeLayout()).buildLayout(activity, arguments);
				}
			} else
			if (owner.requestType == 1)
			{
				arguments.putString("Verifycode", owner.verifyCode);
				arguments.putString("tel", owner.phoneNumber);
				(new PasswordSetupPage()).buildLayout(activity, arguments);
			}
			// Stops the ticks once a code is submitted, whatever the request type.
			owner.timer.cancel();
			break;

		case 0:
			owner.timer.cancel();
			owner.sendButton.setText(activity.getResources().getString(2131034399));
			owner.sendButton.setEnabled(true);
			owner.progressBar.setVisibility(View.GONE);
			owner.loadingText.setVisibility(View.GONE);
			owner.timeoutText.setVisibility(View.GONE);
			owner.retryLayout.setVisibility(View.GONE);
			Toast.makeText(activity, owner.response == null ? activity.getResources().getString(com.ln2.R.string.tools_serverbuess)
					: ErrorMessages.lookupErrorMessage(owner.response.getString("Errorcode")), Toast.LENGTH_LONG).show();
			break;

		case 3:
			owner.codeLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		super.handleMessage(message);
	}

	private ValidatePhoneLayout owner;
	private final Activity activity;
	private final Bundle arguments;
}
