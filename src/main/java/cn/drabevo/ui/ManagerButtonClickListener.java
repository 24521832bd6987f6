/*
 * Routes clicks from ManagerLayout's buttons by view id. Most ids open another layout, and three
 * of them open CfcaPwdInputActivity with a different "request" number (3, 6 or 5). The status
 * button instead starts a background query. QueryStateThread reads the manager field to reach the
 * phone number, the log tag and the result handler.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.drabevo.activation.ActivationPage;

import com.ln2.R;

final class ManagerButtonClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Bundle args;
    ManagerLayout manager;

    ManagerButtonClickListener(ManagerLayout managerLayout, Activity a, Bundle bundle) {
    	manager=managerLayout;
        activity = a;
        args = bundle;
    }

    public final void onClick(View v) {
        // The cast holds because ManagerLayout attaches this listener only to Buttons.
        Button btn = (Button) v;
        switch (btn.getId()) {
            case 555: //激活按钮

                Bundle b = new Bundle();
                b.putString("TelNumber", manager.telNumber);
                new ActivationPage().buildLayout(activity);
                break;
            case 666:
                if(("0").equals(manager.activeState)){
                    Bundle b1 = new Bundle();
                    b1.putInt("request", 3);
                    new CfcaPwdInputActivity().buildLayout(activity, b1);
                    break;
                }
                Bundle b1 = new Bundle();
                b1.putInt("request", 3);
                new CfcaPwdInputActivity().buildLayout(activity, b1);
                break;
            case 77799://证书口令修改按钮

                new CertPwdModiLayout().buildLayout(activity, args);
                break;
            case 6662: //显示证书
            	new CertLayout().showCertificate(activity);
                break;
            case 5553:
                Bundle b2 = new Bundle();
                b2.putInt("request", 6);
                new CfcaPwdInputActivity().buildLayout(activity, b2);
                break;
            case 6664: //查询状态
                // The dialog must be stored before the thread starts, because ButtonStateHandler
                // dismisses manager.progressDialog for every result the thread posts; the dialog
                // is also cancelable, so the user may close it earlier.
                manager.progressDialog = ProgressDialog.show(activity, ""
                        , activity.getResources().getString(R.string.please_waite),true,
					true);
                QueryStateThread queryt=new QueryStateThread(this, activity, args);
				queryt.start();
                break;
            case 5555://重置银行账户的按钮
            	 new DelBankLayout().buildLayout(activity, args);
                break;
            case 6666:
                Bundle b4 = new Bundle();
                b4.putInt("request", 5);
                new CfcaPwdInputActivity().buildLayout(activity, b4);

        }
    }
}
