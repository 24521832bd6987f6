/*
 * Keeps the layout's selected card number in step with the radio group; button ids equal slot
 * indexes, so checking id 2 selects cardNumbers[2].
 */
package cn.drabevo.ui;

import android.widget.RadioGroup;

final class CardCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	private DelBankLayout my;

	CardCheckedListener(DelBankLayout myBuycardActivity) {
		my = myBuycardActivity;

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < my.cardCount; i++) {
			if (checkedId == i) {
				my.selectedCardNo = my.cardNumbers[i];
			}
		}
	}


}
