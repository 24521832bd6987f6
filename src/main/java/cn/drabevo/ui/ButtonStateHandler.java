/*
 * Runs on the looper of the thread that ran ManagerLayout.buildLayout, so QueryStateThread can
 * post result codes here and have the screen changed on that thread instead of its own. Each
 * message first dismisses the manager's progress dialog. Codes 0 and 1 then replace the screen
 * with another layout. Code 2 toasts the text for the "Errorcode" that QueryStateThread merged
 * into this same bundle. Codes 3 and 4 set the visibility and enabled state of the eight buttons.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.drabevo.account.ErrorMessages;

final class ButtonStateHandler extends Handler {
	  /**
	   * The buttons arrive in the order ManagerLayout passes them, so firstButton is the id 555
	   * activation button and fifthButton is the id 666 button.
	   */
	  private final Button firstButton;
	  private final Button secondButton;
	private final Button thirdButton;
	private final Button fourthButton;
	private final Button fifthButton;
	private final Button sixthButton;
	private final Button seventhButton;
	private final Button eighthButton;
	private final Activity activity;
	private final Bundle bundle;
	private  ManagerLayout manager;

	ButtonStateHandler(ManagerLayout m,Activity a, Bundle b, Button btnSign,
			Button certDownLoad, Button updateSign, Button btnTransform,
			Button btnUpdateCert, Button addBank, Button btnRestBank,
			Button rechargeRemind) {
	       manager=m;
	        activity = a;
	        bundle=b;
	        firstButton = btnSign;
	        secondButton = certDownLoad;
	        thirdButton = updateSign;
	        fourthButton=btnTransform ;
	        fifthButton=btnUpdateCert;
	        sixthButton =addBank ;
	        seventhButton=btnRestBank ;
	        eighthButton=rechargeRemind;


	}

	public void handleMessage(Message msg) {
		  // progressDialog is stored by the click on the id 6664 button before the query thread
		  // starts, and it is dismissed here for every code.
		  manager.progressDialog.dismiss();
		   switch (msg.what) {
	        case 0:
	        	  new CallServiceLayout().buildLayout(activity, bundle);
	            break;
	        case 1:
	        	new GetBackCfcaLayout().buildLayout(activity, bundle);
	            break;
	        case 2:
	        	   Toast.makeText(activity,  ErrorMessages.lookupErrorMessage(bundle.getString("Errorcode"))
	                       , Toast.LENGTH_LONG).show();
	        	  
	            break;
	        // Code 5: the state query or its reply failed.
	        case 5:
	        	Toast.makeText(activity, com.ln2.R.string.tools_serverbuess, Toast.LENGTH_LONG).show();
	        	break;
	        case 3:
	        	// Code 3 shows the activation button and disables every other button.
	        	firstButton.setVisibility(View.VISIBLE);

		        secondButton.setEnabled(false);
		        thirdButton.setEnabled(false);
		        fourthButton.setEnabled(false);
		          fifthButton.setEnabled(false);
		        sixthButton.setEnabled(false);
		        seventhButton.setEnabled(false);
		        eighthButton.setEnabled(false);
		        break;
	        case 4:
	        	// Code 4 hides the activation button and leaves only fifthButton enabled.
	        	firstButton.setVisibility(View.GONE);   
	        	secondButton.setEnabled(false);
	        	thirdButton.setEnabled(false);
	        	fourthButton.setEnabled(false);
	        	fifthButton.setEnabled(true);
	        	sixthButton.setEnabled(false);
	        	seventhButton.setEnabled(false);
	        	eighthButton.setEnabled(false);
	        	break;


	}




}
}
