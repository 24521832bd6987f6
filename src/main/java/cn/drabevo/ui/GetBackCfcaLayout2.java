package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.cert.CertificateManager;

import com.ln2.R;

/**
 * Builds the certificate recovery screen: a title bar, a footer, and a scroll area between them
 * listing the account phone, user name, selectable bank cards and a PIN field.
 */
public final class GetBackCfcaLayout2 extends UnbindDialog {
	private String phoneNumber;
	private String userName;
	Bundle arguments;
	CertificateManager session;
	ProgressDialog progressDialog;
	Handler handler;
	public EditText pinInput;
	String logTag = "GetBackCFCALayout2";

	private RadioGroup cardGroup;
	String firstCardNo;
	// Card number value that marks an unused card slot
	private String emptyCardNo = "0000000000";
	int cardCount = 6;
	String[] cardNumbers;

	private RelativeLayout contentLayout;

	private RadioGroup.OnCheckedChangeListener cardCheckListener;
	private View.OnClickListener submitListener;




	/**
	 * Replaces the activity's whole content view. The bundle must carry "userName", "Cardpin" and
	 * "Cardno1" through "Cardno6".
	 */
	public final void buildLayout(Activity paramActivity, Bundle paramBundle) {
		message = "GetBackCFCALayout2";
		this.submitListener = new LoginClickListener(this, paramActivity,paramBundle);
		this.cardCheckListener = new CardTypeChangeListener(this);

		this.contentLayout = new RelativeLayout(paramActivity);
		paramActivity.setContentView(this.contentLayout);
		this.contentLayout.setBackgroundResource(R.drawable.a_ic_bg);

		RelativeLayout localRelativeLayout = new RelativeLayout(paramActivity);
		// Ids 111 and 222 are the anchors the scroll view's rules below refer to, so they must
		// stay in step with the addRule calls.
		localRelativeLayout.setId(111);
		localRelativeLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

		TextView localTextView1 = new TextView(paramActivity);
		localTextView1.setText(R.string.get_back_title);
		localTextView1.setTextColor(-1);
		localTextView1.setTextSize(20.0F);
		localTextView1.setPadding(LayoutNavigator.dpToPx(paramActivity, 5.0D), 0, 0, 0);

		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams1.addRule(9);
		localLayoutParams1.addRule(13);
		localRelativeLayout.addView(localTextView1, localLayoutParams1);

		ImageButton localImageButton = new ImageButton(paramActivity);
		localImageButton.setBackgroundResource(R.drawable.a_buttonhome);
		localImageButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(paramActivity, 5.0D));

		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams2.addRule(11);
		localImageButton.setOnClickListener(new BackClickListener(this,paramActivity));
		localRelativeLayout.addView(localImageButton, localLayoutParams2);

		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams3.addRule(10);
		this.contentLayout.addView(localRelativeLayout, localLayoutParams3);

		RelativeLayout localRelativeLayout1 = new RelativeLayout(paramActivity);
		localRelativeLayout1.setId(222);
		localRelativeLayout1.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView localTextView2 = new TextView(paramActivity);
		localTextView2.setText(R.string.marked);
		localTextView2.setTextColor(-1);
		localTextView2.setTextSize(17.0F);

		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams4.addRule(13);
		localRelativeLayout1.addView(localTextView2, localLayoutParams4);

		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams5.addRule(12);
		this.contentLayout.addView(localRelativeLayout1, localLayoutParams5);

		ScrollView localScrollView = new ScrollView(paramActivity);

		RelativeLayout.LayoutParams localLayoutParams6 = new RelativeLayout.LayoutParams(-1, -2);
		// Rules 2 and 3 (above and below) pin the scroll area between the footer (222) and the
		// title bar (111).
		localLayoutParams6.addRule(2, 222);
		localLayoutParams6.addRule(3, 111);
		this.contentLayout.addView(localScrollView, localLayoutParams6);

		LinearLayout localLinearLayout2 = new LinearLayout(paramActivity);
		localScrollView.addView(localLinearLayout2);
		localLinearLayout2.setOrientation(1);
        // The padding values come from config strings. A missing or non-numeric entry makes
        // Integer.parseInt throw, and the screen is never built.
        localLinearLayout2.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")), Integer.parseInt(ConfigStore.getConfig("marginTop")), Integer.parseInt(ConfigStore.getConfig("marginRight")), Integer.parseInt(ConfigStore.getConfig("marginBottom")));

		LinearLayout localLinearLayout3 = new LinearLayout(paramActivity);
		localLinearLayout2.addView(localLinearLayout3);
		localLinearLayout3.setPadding(0,
				LayoutNavigator.dpToPx(paramActivity, 10.0D), 0, 0);
		localLinearLayout3.setOrientation(0);
		ImageView localImageView2 = new ImageView(paramActivity);
		localLinearLayout3.addView(localImageView2);
		localImageView2.setImageResource(R.drawable.a_notify);

		TextView localTextView5 = new TextView(paramActivity);
		localLinearLayout3.addView(localTextView5);

		localTextView5.setText(R.string.tips1);
		localTextView5.setTextSize(17.0F);
		localTextView5.setTextColor(-1);

		TextView localTextView4 = new TextView(paramActivity);
		localLinearLayout2.addView(localTextView4);
		localTextView4.setPadding(0,
				LayoutNavigator.dpToPx(paramActivity, 10L), 0, 0);
		localTextView4.setText(R.string.get_back_acc);
		localTextView4.setTextColor(-1);
		localTextView4.setTextSize(17.0F);

		LinearLayout localLinearLayout4 = new LinearLayout(paramActivity);
		localLinearLayout2.addView(localLinearLayout4);
		localLinearLayout4.setPadding(0,
				LayoutNavigator.dpToPx(paramActivity, 10L), 0, 0);
		localLinearLayout4.setOrientation(0);
		TextView localTextView6 = new TextView(paramActivity);
		localLinearLayout4.addView(localTextView6);
		localTextView6.setText(R.string.acc_phone);
		localTextView6.setTextSize(17.0F);
		localTextView6.setTextColor(-1);
		TextView localTextView7 = new TextView(paramActivity);
		localLinearLayout4.addView(localTextView7);
		localTextView7.setTextSize(17.0F);
		localTextView7.setTextColor(-1);

		LinearLayout localLinearLayout5 = new LinearLayout(paramActivity);
		localLinearLayout2.addView(localLinearLayout5);
		localLinearLayout5.setOrientation(0);
		TextView localTextView8 = new TextView(paramActivity);
		localLinearLayout5.addView(localTextView8);
		localTextView8.setText(R.string.name);
		localTextView8.setTextSize(17.0F);
		localTextView8.setTextColor(-1);
		TextView localTextView9 = new TextView(paramActivity);
		localLinearLayout5.addView(localTextView9);
		localTextView9.setTextSize(17.0F);
		localTextView9.setTextColor(-1);

		TextView localTextView10 = new TextView(paramActivity);
		localLinearLayout2.addView(localTextView10);
		localTextView10.setPadding(0,
				LayoutNavigator.dpToPx(paramActivity, 10L), 0, 0);
		localTextView10.setText(R.string.get_back_bank);
		localTextView10.setTextSize(17.0F);
		localTextView10.setTextColor(-1);

		this.cardGroup = new RadioGroup(paramActivity);
		localLinearLayout2.addView(this.cardGroup);
		this.cardGroup.setOrientation(1);

		TextView localTextView11 = new TextView(paramActivity);
		localLinearLayout2.addView(localTextView11);
		localTextView11.setPadding(0,
				LayoutNavigator.dpToPx(paramActivity, 10L), 0, 0);
		localTextView11.setText(R.string.get_back_pass);
		localTextView11.setTextSize(17.0F);
		localTextView11.setTextColor(-1);

		this.pinInput = new EditText(paramActivity);
		localLinearLayout2.addView(this.pinInput);
		this.pinInput.setId(444);
		LinearLayout.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(-1, -2);
		this.pinInput.setLayoutParams(localLayoutParams14);
		// Only logs whether a PIN was supplied, never its value.
		Log.i(this.logTag, "Cardpin:" + (paramBundle.getString("Cardpin") == null ? "null" : "******"));
		// A null PIN passes this test too, so the field shows the mask whenever "Cardpin" is not
		// "" or the literal "null". The real PIN is never put into the field.
		if (!"".equals(paramBundle.getString("Cardpin")) &&!"null".equals(paramBundle.getString("Cardpin"))){
			this.pinInput.setText("******");
		}
		this.pinInput.setLayoutParams(localLayoutParams14);
		// The hidden cursor and the touch listener keep the system keyboard from opening. Input is
		// expected to come through the click listener.
		this.pinInput.setCursorVisible(false);
		this.pinInput.setOnTouchListener(new NoKeyboardTouchListener(this));

		this.pinInput.setOnClickListener(new BankNumClickListener(this, paramBundle, paramActivity));
		//登陆按钮
		Button buttonLogin = new Button(paramActivity);
		localLinearLayout2.addView(buttonLogin);
		buttonLogin.setId(555);
		LinearLayout.LayoutParams localLayoutParams22 = new LinearLayout.LayoutParams(-1,
				-2);

		localLayoutParams22.setMargins(0,
				LayoutNavigator.dpToPx(paramActivity, 10L), 0, 0);
		buttonLogin.setLayoutParams(localLayoutParams22);
		buttonLogin.setText(R.string.login_button);
		buttonLogin.setTextSize(17.0F);
		buttonLogin.setOnClickListener(this.submitListener);

		this.userName = paramBundle.getString("userName");

		SharedPreferences preferences = ConfigStore.getPrefs(paramActivity
                .getApplicationContext());
		// The preference key is itself read from config under "TelNumber". If nothing is stored,
		// the phone shows as an empty string.
		this.phoneNumber = preferences.getString(ConfigStore
				.getConfig("TelNumber"),"");
		localTextView7.setText(this.phoneNumber);
		localTextView9.setText(this.userName);

		this.cardGroup.setOnCheckedChangeListener(this.cardCheckListener);
		// The loop bound of 6 is hard-coded and must not exceed cardCount, or the array write
		// overflows.
		this.cardNumbers = new String[this.cardCount];
		int i;
		String cardNo;
		for (i = 0; i < 6; i++) {

			// Only the slot is logged, never the card number.
			Log.i(this.logTag, "cardno:" + (i + 1));
			this.cardNumbers[i] = paramBundle.getString("Cardno" + (i + 1));
			cardNo =  this.cardNumbers[i];

			// Slots equal to the empty marker get no button. A null slot passes this test and then
			// fails in substring.
			if (!this.emptyCardNo.equals(this.cardNumbers[i])) {

				// Show only the first and last four digits of the card number
				RadioButton localRadioButton3 = new RadioButton(paramActivity);
				// Every shown card number must have at least 4 characters. For example,
				// "6222021234567890" displays as "6222**********7890".
				localRadioButton3.setText(new StringBuilder(String
						.valueOf(cardNo.substring(0, 4)))
						.append("**********")
						.append(this.cardNumbers[i]
								.substring(this.cardNumbers[i].length() - 4))
						.toString());
				// The slot index is used as the button id, so the checked id maps back to
				// cardNumbers. Only slot 0 is pre-checked; if slot 0 is empty, no button starts
				// checked.
				localRadioButton3.setId(i);
				if (i == 0)
					localRadioButton3.setChecked(true);
				this.cardGroup.addView(localRadioButton3);
			}

		}

		// This holds slot 0 whether or not that slot was shown.
		this.firstCardNo = this.cardNumbers[0];

		// The handler is created last, after all views exist.
		this.handler = new LoginResultHandler(this,paramActivity);
	}
}
