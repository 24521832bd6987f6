/*
 * Moves the card list request off the UI thread; results reach the screen through the layout's
 * handler.
 */
package cn.drabevo.ui;

import android.app.Activity;

final class CardListThread extends Thread {
	private DelBankLayout my;

    private final Activity activity;

    CardListThread(DelBankLayout my,Activity activity) {
        this.my = my;
        this.activity = activity;
    }

    @Override
    public void run() {
    	my.requestCardList(activity);
    }
}
