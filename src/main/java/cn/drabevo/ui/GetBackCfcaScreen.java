package cn.drabevo.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

/**
 * Result page shown after retrieval, with a success line, a warning and a button leading to
 * activation.
 */
public final class GetBackCfcaScreen extends UnbindDialog {
	private RelativeLayout rootLayout;

	private View.OnClickListener confirmListener;	
	public GetBackCfcaScreen() {
	}
	
	public final void buildLayout(Activity activity, Bundle localBundle) {
		// Page name kept in the inherited message field.
		message ="GetBackCFCALayout3";
		
		
		confirmListener = new ConfirmClickListener(this,activity,localBundle);
		
		rootLayout = new RelativeLayout(activity);
		activity.setContentView(rootLayout);
		rootLayout.setBackgroundResource(com.ln2.R.drawable.a_ic_bg);

		/** ********************************CP-TITLE************************** */
		RelativeLayout cpTitle = new RelativeLayout(activity);
		// Fixed ids 111 and 222 let the scroll area be placed between the two title bars; changing
		// one breaks the rules further down.
		cpTitle.setId(111);
		cpTitle.setBackgroundResource(com.ln2.R.drawable.a_ic_title_bg);

		TextView localTextView_CP = new TextView(activity);
		localTextView_CP.setText(2131034225);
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
		cp_back_button.setOnClickListener(new ScreenBackClickListener(this,activity));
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
		// The scroll view fills the space below the top bar and above the bottom bar.
		sclp.addRule(RelativeLayout.ABOVE, 222);
		sclp.addRule(RelativeLayout.BELOW, 111);
		rootLayout.addView(scrollView, sclp);

		LinearLayout localLinearLayout = new LinearLayout(activity);
		scrollView.addView(localLinearLayout);
		localLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Margins come from configuration strings; a missing or non-numeric value makes parseInt
		// throw and the page fails to build.
		localLinearLayout.setPadding(
				Integer.parseInt(ConfigStore.getConfig("marginLeft")),
				Integer.parseInt(ConfigStore.getConfig("marginTop")), 
				Integer.parseInt(ConfigStore.getConfig("marginRight")),
				Integer.parseInt(ConfigStore.getConfig("marginBottom")));
		
		//add layout 
		LinearLayout showInformation = new LinearLayout(activity);
		localLinearLayout.addView(showInformation);
		showInformation.setPadding(0,LayoutNavigator.dpToPx(activity,10.0),0,0);
		showInformation.setOrientation(LinearLayout.HORIZONTAL);
		showInformation.setGravity(Gravity.CENTER_VERTICAL);
		//add success
		ImageView imagesuccess = new ImageView(activity);
		showInformation.addView(imagesuccess);
	    imagesuccess.setImageResource(com.ln2.R.drawable.a_success);
	    TextView textSucess = new TextView(activity);
	    showInformation.addView(textSucess);
	    textSucess.setText(2131034277);
	    textSucess.setTextSize(17f);
	    textSucess.setTextColor(Color.WHITE);
	    //add getback information
	    TextView getbackinformation = new TextView(activity); 
	    localLinearLayout.addView(getbackinformation);
	    getbackinformation.setPadding(0, LayoutNavigator.dpToPx(activity,10.0), 0, 0);
	    getbackinformation.setText(2131034278);
	    getbackinformation.setTextSize(17f);
	    getbackinformation.setTextColor(Color.WHITE);
	    
        //add showwarm
	    LinearLayout showwarm = new LinearLayout(activity);
	    localLinearLayout.addView(showwarm);
	    showwarm.setPadding(0,LayoutNavigator.dpToPx(activity,10.0),0,0);
	    showwarm.setOrientation(LinearLayout.HORIZONTAL);
	    showwarm.setGravity(Gravity.CENTER_VERTICAL);
	    ImageView warmimage = new ImageView(activity);
	    showwarm.addView(warmimage);
	    warmimage.setImageResource(com.ln2.R.drawable.a_warm);
	    TextView warnmessage = new TextView(activity);
	    showwarm.addView(warnmessage);
	    warnmessage.setText(2131034264);
	    warnmessage.setTextSize(13);
	    warnmessage.setTextColor(Color.WHITE);
	    
	    //add ACCOUNT INfor
	    TextView ACCOUNT = new TextView(activity);
	    localLinearLayout.addView(ACCOUNT);
	    ACCOUNT.setText(2131034279);
	    ACCOUNT.setTextSize(17f);
	    ACCOUNT.setTextColor(Color.WHITE);
	    
	    //addButton
	    Button back_buttton = new Button(activity);
	    localLinearLayout.addView(back_buttton);
	    // Id 555 is the only id the confirm listener acts on.
	    back_buttton.setId(555);
	    LinearLayout.LayoutParams cblp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
	    cblp.setMargins(0, LayoutNavigator.dpToPx(activity,10.0), 0, 0);
	    back_buttton.setLayoutParams(cblp);
	    back_buttton.setText(2131034280);
	    back_buttton.setTextSize(17f);
	    
	    back_buttton.setOnClickListener(confirmListener);
	}	
}
