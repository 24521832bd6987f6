package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ln2.R;

/**
 * Checks that the PIN field is not empty, then starts step two with the bundle.
 */
final class ConfirmSubmitListener implements View.OnClickListener {
    private ConfirmPage page;
    private final Activity activity;
    private final Bundle bundle;

    ConfirmSubmitListener(ConfirmPage page, Activity activity, Bundle bundle) {
        this.page = page;
        this.activity = activity;
        this.bundle = bundle;
    }

    public final void onClick(View view) {
        Button button = (Button)view;
        switch (button.getId()){
            case 555:

                // The field holds the masked placeholder text, so this only checks that something
                // is present, not the PIN itself.
                String pinOne = page.pinInput.getText().toString();
                if ("".equals(pinOne))
                {
                    Toast.makeText(activity, R.string.empty_pin,
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // Receives the shared bundle, including any values the keyboard screen added.
                ActivationStepTwo two = new ActivationStepTwo();
                two.startActivation(activity, bundle);
                break;

            default:
                break;
        }
    }
}
