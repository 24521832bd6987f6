/*
 * Copies the number of whichever card radio button gets checked into the page's selectedCardNo,
 * relying on each button's id being its slot in cardNumbers.
 */
package cn.drabevo.detail;

import android.widget.RadioGroup;

final class CardSelectListener implements RadioGroup.OnCheckedChangeListener {
    private PayPage page;

    CardSelectListener(PayPage pays){
        this.page = pays;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        for(int i = 0 ; i < this.page.maxCards; i++) {
            if(checkedId == i ) {
                page.selectedCardNo = page.cardNumbers[i];
            }
        }
    }
};
