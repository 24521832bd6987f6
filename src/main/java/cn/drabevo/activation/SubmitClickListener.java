package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ln2.R;

/**
 * Copies the form inputs into the page, checks required fields in order, and starts step one with
 * them.
 */
final class SubmitClickListener implements View.OnClickListener {
    private ActivationPage page;
    private final Activity activity;

    SubmitClickListener(ActivationPage page, Activity activity) {
        this.page = page;
        this.activity = activity;
    }

    public final void onClick(View view) {
        Button button = (Button) view;
        // The inputs are read before the id check so the page fields always reflect the current
        // text.
        page.userName = page.userNameInput.getText().toString();
        page.englishName = page.englishNameInput.getText().toString();
        page.certNumber = page.certNumberInput.getText().toString();
        page.bankNumber = page.bankNumberInput.getText().toString();
        page.email = page.emailInput.getText().toString();
        switch (button.getId()) {

            case 555:
                // Checks stop at the first empty field and show one toast; the English name is
                // never required.
                if (page.certType == null) {
                    Toast.makeText(activity, R.string.empty_certtype, Toast.LENGTH_LONG).show();
                    return;
                }
                // Only an exactly empty string is rejected; input made of spaces passes.
                if ("".equals(page.certNumber)) {
                    Toast.makeText(activity, R.string.empty_certnumber, Toast.LENGTH_LONG).show();
                    return;
                }

                if ("".equals(page.userName)) {
                    Toast.makeText(activity, R.string.empty_username, Toast.LENGTH_LONG).show();
                    return;
                }

                if ("".equals(page.bankNumber)) {
                    Toast.makeText(activity, R.string.empty_bcnumber, Toast.LENGTH_LONG).show();
                    return;
                }

                if ("".equals(page.email)) {
                    Toast.makeText(activity, R.string.empty_mail, Toast.LENGTH_LONG).show();
                    return;
                }

                ActivationStepOne stepOne = new ActivationStepOne();
                // The keys here are the ones ConfirmPage.buildLayout reads back, so renaming one
                // breaks the next screen.
                Bundle bundle = new Bundle();
                bundle.putString("tel", page.telNumber);
                bundle.putString("s_username", page.userName);
                bundle.putString("s_enname", page.englishName);
                bundle.putString("s_cerNumber", page.certNumber);
                bundle.putString("s_bankNum", page.bankNumber);
                bundle.putString("emailString", page.email);
                bundle.putString("cerType", page.certType);
                Log.i(page.logTag, "pa:" + bundle.keySet());
                stepOne.startActivation(activity, bundle);
                break;

            default:
                break;
        }
    }
}
