/*
 * Handles clicks on the send button by calling the owner's startCountdown, which resets the count
 * to 60, starts a new timer and sends another code request.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {

	private ValidatePhoneLayout owner;
	private final Activity activity;
	private final Bundle arguments;

	SendCodeClickListener(ValidatePhoneLayout owner, Activity activity,
			Bundle arguments) {
		this.owner = owner;
		this.activity = activity;
		this.arguments = arguments;
	}

	@Override
	public final void onClick(View view) {
		owner.startCountdown(activity);
	}

}
