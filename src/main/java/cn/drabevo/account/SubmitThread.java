/*
 * Posts message 2 to the owner's handler, which then acts on the entered code and picks the next
 * screen.
 */
package cn.drabevo.account;

final class SubmitThread extends Thread {

	private VerifyClickListener listener;

	SubmitThread(VerifyClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.owner.handler.sendEmptyMessage(2);
	}

}
