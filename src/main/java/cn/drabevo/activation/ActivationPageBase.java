package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.drabevo.account.UnbindDialog;

import com.ln2.R;

/**
 * The certificate password page of the activation: the password is set twice, then step three
 * puts it on the stored key. The steps override startActivation.
 */
public class ActivationPageBase extends UnbindDialog {

	public void startActivation(Activity activity, Bundle bundle) {
	}

	public void showLayout(final Activity activity, final Bundle bundle) {
		// Records this page as the one on screen, before its views are built.
		UnbindDialog.message = "ActivationLayout3";
		LinearLayout root = titledPage(activity, R.string.act_step_3);
		TextView notice = new TextView(activity);
		notice.setText(R.string.pwdnotify1);
		root.addView(notice);
		final EditText pwd = passwordRow(activity, root, R.string.set_pwd);
		final EditText pwd2 = passwordRow(activity, root, R.string.set_pwd2);
		Button submit = new Button(activity);
		submit.setText(R.string.button_submit);
		root.addView(submit);
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String p1 = pwd.getText().toString();
				// The password must have 6 to 8 characters and match the second field. An empty
				// field fails the length check.
				if (p1.length() < 6 || p1.length() > 8 || !p1.equals(pwd2.getText().toString())) {
					Toast.makeText(activity, R.string.act_pwderr2, Toast.LENGTH_LONG).show();
					return;
				}
				// Written into the caller's bundle, so the value stays there for step three and
				// for any later holder of that bundle.
				bundle.putString("strpwd2", p1);
				new ActivationStepThree().startActivation(activity, bundle);
			}
		});
	}

	/** A page on the activity: a column on the plug-in background under a title bar. */
	public static LinearLayout titledPage(Activity activity, int titleText) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundResource(R.drawable.a_ic_bg);
		// This replaces whatever page was shown. Views added to root afterwards appear at once.
		activity.setContentView(root);
		TextView title = new TextView(activity);
		title.setBackgroundResource(R.drawable.a_ic_title_bg);
		title.setText(titleText);
		title.setTextColor(0xffffffff);
		title.setTextSize(20F);
		root.addView(title);
		return root;
	}

	/**
	 * Adds a label, then a masked field, to root in that order, and returns the field.
	 */
	private static EditText passwordRow(Activity activity, LinearLayout root, int label) {
		TextView text = new TextView(activity);
		text.setText(label);
		root.addView(text);
		EditText field = new EditText(activity);
		field.setTransformationMethod(PasswordTransformationMethod.getInstance());
		root.addView(field);
		return field;
	}
}
