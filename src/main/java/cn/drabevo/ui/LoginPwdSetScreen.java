package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

/**
 * Page for entering and confirming a new login password; it also holds the data and handler used
 * by the submit thread.
 */
public final class LoginPwdSetScreen extends UnbindDialog {
	private RelativeLayout rootLayout;

	private View.OnClickListener confirmListener;
	EditText passwordInput;
	EditText confirmInput;

	int requestType;
	String verifyCode;
	String phoneNumber;

	ProgressDialog progressDialog;
	Handler resultHandler;
	Bundle bundle;
	
	
	/**
	 * Same text as the message set in buildLayout.
	 */
	String pageName = "GetLoginPWDLayout11";
	
	public LoginPwdSetScreen() {
	}
	
	public final void buildLayout(Activity activity, Bundle localBundle) {
		// Page name kept in the inherited message field.
		message = "GetLoginPWDLayout11";
		
		confirmListener = new LoginPwdSetClickListener(this,activity);
		
		rootLayout = new RelativeLayout(activity);
		activity.setContentView(rootLayout);
		rootLayout.setBackgroundResource(com.ln2.R.drawable.a_ic_bg);

		/** ********************************CP-TITLE************************** */
		RelativeLayout cpTitle = new RelativeLayout(activity);
		// Ids 111 and 222 anchor the scroll area; the rules below refer to them.
		cpTitle.setId(111);
		cpTitle.setBackgroundResource(com.ln2.R.drawable.a_ic_title_bg);

		TextView localTextView_CP = new TextView(activity);
		localTextView_CP.setText(2131034237);
		localTextView_CP.setTextColor(Color.WHITE);
		localTextView_CP.setTextSize(20.0f);
		localTextView_CP.setPadding(LayoutNavigator.dpToPx(activity,5.0), 0, 0, 0);
		RelativeLayout.LayoutParams localLayoutParams_CP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		localLayoutParams_CP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		localLayoutParams_CP.addRule(RelativeLayout.CENTER_IN_PARENT);
		cpTitle.addView(localTextView_CP, localLayoutParams_CP);

		// cp-title-button
		ImageButton cp_back_button = new ImageButton(activity);
		cp_back_button.setBackgroundResource(com.ln2.R.drawable.a_buttonhome);
		cp_back_button.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity,5.0));

		// create layout_Params
		RelativeLayout.LayoutParams localBackButtonLayoutParams_CP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		localBackButtonLayoutParams_CP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// setListener for back-button
		cp_back_button.setOnClickListener(new ResetLayoutBackListener(this,activity));
		cpTitle.addView(cp_back_button, localBackButtonLayoutParams_CP);

		// layout_CpTitle_LayoutParams
		RelativeLayout.LayoutParams localRelativeLayoutParams_CP = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		localRelativeLayoutParams_CP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(cpTitle, localRelativeLayoutParams_CP);

		/** ********************************LP-TITLE************************** */
		RelativeLayout localRelativeLayout = new RelativeLayout(activity);
		localRelativeLayout.setId(222);
		localRelativeLayout.setBackgroundResource(com.ln2.R.drawable.a_ic_title_bg);

		TextView localTextView = new TextView(activity);
		localTextView.setText(2131034211);
		localTextView.setTextColor(Color.WHITE);
		localTextView.setTextSize(17.0f);

		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		localRelativeLayout.addView(localTextView, localLayoutParams);

		RelativeLayout.LayoutParams localRelativeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		localRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(localRelativeLayout, localRelativeLayoutParams);

		/** ********************************CenterLayout************************** */
		ScrollView scrollView = new ScrollView(activity);

		RelativeLayout.LayoutParams sclp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The scroll view fills the space between the two title bars.
		sclp.addRule(RelativeLayout.ABOVE, 222);
		sclp.addRule(RelativeLayout.BELOW, 111);
		rootLayout.addView(scrollView, sclp);

		LinearLayout localLinearLayout = new LinearLayout(activity);
		scrollView.addView(localLinearLayout);
		localLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Top padding is a fixed 10 px here rather than from configuration; the other sides parse
		// configuration and throw on non-numeric values.
		localLinearLayout.setPadding(
				Integer.parseInt(ConfigStore.getConfig("marginLeft")),
				10, 
				Integer.parseInt(ConfigStore.getConfig("marginRight")),
				Integer.parseInt(ConfigStore.getConfig("marginBottom")));
		
		// Center Layout Item(newPassword)

		TextView inputInfor = new TextView(activity);
		localLinearLayout.addView(inputInfor);
		inputInfor.setText(2131034240);
		inputInfor.setTextSize(17f);
		inputInfor.setTextColor(Color.WHITE);

		// new password input
		passwordInput = new EditText(activity);
		localLinearLayout.addView(passwordInput);
		LinearLayout.LayoutParams editInputFieldLp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		passwordInput.setLayoutParams(editInputFieldLp);
		// Both fields mask their text as passwords.
		passwordInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// InputInfo_Comfirmed_pass
		TextView inputInforpass = new TextView(activity);
		localLinearLayout.addView(inputInforpass);
		inputInforpass.setText(2131034241);
		inputInforpass.setTextSize(17f);
		inputInforpass.setTextColor(Color.WHITE);
		inputInforpass.setPadding(0, LayoutNavigator.dpToPx(activity,0.0), 0, 0);
		
		// setComfirmedPassword
		confirmInput = new EditText(activity);
		localLinearLayout.addView(confirmInput);
		LinearLayout.LayoutParams editInputFieldLp1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		confirmInput.setLayoutParams(editInputFieldLp1);
		confirmInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// SubmitButton
		Button submitButton = new Button(activity);
		localLinearLayout.addView(submitButton);
		// Id 555 must match the case in LoginPwdSetClickListener.
		submitButton.setId(555);
		LinearLayout.LayoutParams cblp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		cblp.setMargins(0, LayoutNavigator.dpToPx(activity,10.0), 0, 0);
		submitButton.setLayoutParams(cblp);
		submitButton.setText(2131034295);
		submitButton.setTextSize(17f);
		
		// setListener
		submitButton.setOnClickListener(confirmListener);
		
		//set Data
		this.requestType = localBundle.getInt("request");
		this.verifyCode = localBundle.getString("Verifycode");
		this.phoneNumber = localBundle.getString("PhoneNumber");
		
		// Handler is created last; the submit thread must not start before buildLayout finishes.
		resultHandler= new OkResultHandler(this, activity,localBundle);
	}
}
