package cn.drabevo.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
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
 * Page asking for a phone number before verification; the field is named passwordInput but holds
 * the phone number.
 */
public final class LoginPwdScreen extends UnbindDialog {

	private RelativeLayout rootLayout;
	
	EditText passwordInput;
	String phoneNumber;
	  
	private View.OnClickListener clickListener;
		
	public final void buildLayout(Activity activity, Bundle bundle) {
		// Page name kept in the inherited message field.
		message ="GetLoginPWDLayout";
		
		clickListener = new LoginPwdClickListener(this,activity,bundle);
		
		rootLayout = new RelativeLayout(activity);
		activity.setContentView(rootLayout);
		rootLayout.setBackgroundResource(com.ln2.R.drawable.a_ic_bg);

		/** ********************************CP-TITLE************************** */
		RelativeLayout cpTitle = new RelativeLayout(activity);
		// Ids 111 and 222 anchor the scroll area between the title bars, as the layout rules below
		// depend on them.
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

		//cp-title-button
		ImageButton cp_back_button = new ImageButton(activity);
		cp_back_button.setBackgroundResource(com.ln2.R.drawable.a_buttonhome);
		cp_back_button.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity,5.0));
		
		//create layout_Params
		RelativeLayout.LayoutParams localBackButtonLayoutParams_CP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		localBackButtonLayoutParams_CP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		//setListener for back-button
		cp_back_button.setOnClickListener(new LoginPwdBackClickListener(this,activity));
		cpTitle.addView(cp_back_button, localBackButtonLayoutParams_CP);
		
		//layout_CpTitle_LayoutParams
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
		// The scroll view sits between the top and bottom bars.
		sclp.addRule(RelativeLayout.ABOVE, 222);
		sclp.addRule(RelativeLayout.BELOW, 111);
		rootLayout.addView(scrollView, sclp);

		LinearLayout localLinearLayout = new LinearLayout(activity);
		scrollView.addView(localLinearLayout);
		localLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Margins are parsed from configuration; a non-numeric value throws during layout.
		localLinearLayout.setPadding(
				Integer.parseInt(ConfigStore.getConfig("marginLeft")),
				Integer.parseInt(ConfigStore.getConfig("marginTop")), 
				Integer.parseInt(ConfigStore.getConfig("marginRight")),
				Integer.parseInt(ConfigStore.getConfig("marginBottom")));
		
		// Center Layout Item
		
		TextView inputInfor = new TextView(activity);
		localLinearLayout.addView(inputInfor);
		inputInfor.setPadding(0, LayoutNavigator.dpToPx(activity,10.0),0,0);
		inputInfor.setText(2131034292);
		inputInfor.setTextSize(17f);
		inputInfor.setTextColor(Color.WHITE);
		
		//PhoneInput
		passwordInput = new EditText(activity);
		localLinearLayout.addView(passwordInput);
		LinearLayout.LayoutParams editInputFieldLp =
				new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		passwordInput.setLayoutParams(editInputFieldLp);
		
		//PhoneSubmitButton
		Button submitButton = new Button(activity);
		localLinearLayout.addView(submitButton);
		// Id 555 must match the case in LoginPwdClickListener or the button does nothing.
		submitButton.setId(555);
		LinearLayout.LayoutParams cblp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		cblp.setMargins(0, LayoutNavigator.dpToPx(activity,10.0), 0, 0);
		submitButton.setLayoutParams(cblp);
		submitButton.setText(2131034275);
		submitButton.setTextSize(17f);
		
		// setListener
		submitButton.setOnClickListener(clickListener);
	}	
}
