/*
 * Posts tick message 1 to the owner's handler each period, so the countdown runs on the handler's
 * thread.
 */
package cn.drabevo.account;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

	private ValidatePhoneLayout owner;

	CountdownTask(ValidatePhoneLayout owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.handler.sendEmptyMessage(1);
	}

}
