package cn.drabevo.ui;

import android.widget.RadioGroup;

/**
 * Maps the checked radio id to a card number; ids are treated as indexes 0 to cardCount minus one.
 */
final class CardTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	private GetBackCfcaLayout2 page;
	
	CardTypeChangeListener(GetBackCfcaLayout2 page) {
		this.page = page;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < page.cardCount; i++) {
			// An id outside that range leaves firstCardNo unchanged.
			if (checkedId == i) {
				page.firstCardNo  = page.cardNumbers[i];
			}
		}
	}
}
