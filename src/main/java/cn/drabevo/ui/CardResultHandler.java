/*
 * Applies request outcomes on the thread whose looper this handler was created on. After closing
 * the progress dialog it branches on msg.what: 0 fills the radio group from msgBundle, 1 and 4
 * toast the looked-up error text, 2 shows a success dialog leading back to the manager screen, and
 * 3 and 5 toast fixed failure strings.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;
import cn.drabevo.account.ErrorMessages;
import com.ln2.R;

final class CardResultHandler extends Handler{
  private DelBankLayout my;

  private final Activity activity;
  private final Button button;
  private final Bundle bundle;

  CardResultHandler(DelBankLayout my, Activity activity,Button button,Bundle bundle) {
      this.my = my;
      this.activity = activity;
      this.button = button;
      this.bundle = bundle;
  }

  @Override
  public void handleMessage(Message msg) {
	  // Closed for every code, so the spinner ends on any reply.
	  my.dlProgressDialog.dismiss();
	  switch(msg.what){
	  	case 0:{
			my.cardGroup.setOnCheckedChangeListener(my.radioChangeListener);
			my.cardNumbers = new String[my.cardCount];
			int i =0;
			for (; i < 6; i++) {
				my.cardNumbers[i] = my.msgBundle.getString("Cardno" + (i + 1));
				String checkstr = my.cardNumbers[i];
				// Slots equal to cardnoNull get no button; the others show their first and last
				// four characters, so a 16-character number 1234567890123456 shows as
				// 1234**********3456.
				if(!my.cardnoNull.equals(my.cardNumbers[i])){
						RadioButton rb = new RadioButton(activity);
						rb.setText(checkstr.substring(0, 4)+"**********"+my.cardNumbers[i].substring(my.cardNumbers[i].length()-4));
						// The id is the slot index, which CardCheckedListener uses to index
						// cardNumbers.
						rb.setId(i);
						if (i == 0) {
							rb.setChecked(true);
						}
						my.cardGroup.addView(rb);
						my.retCount++;
				}
			}
			my.selectedCardNo = my.cardNumbers[0];
			// retCount is 1 here when only one slot held a card; the click listener then goes back
			// to the manager screen instead of unbinding.
			if(my.retCount==1)
				button.setText(R.string.Continuar);
			else
				button.setText(R.string.Desvincular);
			break;
		}
	  	case 1:
	  		Activity disableLogin = activity;
			Toast.makeText(disableLogin, ErrorMessages.lookupErrorMessage(my.msgBundle.getString("Errorcode")), Toast.LENGTH_LONG).show();
			break;
		case 2:
			AlertDialog reg = new AlertDialog.Builder(activity)
            .setMessage(R.string.Desvincularexito)
            .setPositiveButton(R.string.Aceptar, new DelBankConfirmListener(
					this, activity, bundle)).create();
            reg.show();
			break;
		case 3:
			Toast.makeText(activity, R.string.Desvincularfalla, Toast.LENGTH_LONG).show();
			break;
		case 4:
			Activity errorLogin = activity;
			Toast.makeText(errorLogin, ErrorMessages.lookupErrorMessage(my.msgBundle.getString("Errorcode")), Toast.LENGTH_LONG).show();
			break;
		case 5:
			// The card list request or its reply failed.
			Toast.makeText(activity, R.string.tools_serverbuess, Toast.LENGTH_LONG).show();
			break;
	  }
  }
}
