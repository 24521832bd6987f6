/*
 * Builds, in code, a screen where the user picks one of the bundle's bank cards and enters a PIN
 * before pressing login. It shows the phone number stored in preferences, the bundle's user name,
 * a radio list of used card slots with masked numbers, a PIN field and a login button. The click,
 * touch and check-change listeners all receive this instance and read its shared fields, such as
 * pinInput, cardNumbers, firstCardNo and handler. buildLayout must therefore run before any of
 * them fire.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
	/**
	 * Slot 0's card number, copied after the loop even when it holds the empty marker.
	 */
	String firstCardNo;
	// Card number value that marks an unused card slot
	private String emptyCardNo = "0000000000";
	/**
	 * Sizes cardNumbers; the loop runs a fixed six times, so this must stay at least 6.
	 */
	int cardCount = 6;
	String[] cardNumbers;

	private RelativeLayout contentLayout;

	private RadioGroup.OnCheckedChangeListener cardCheckListener;
	private View.OnClickListener submitListener;




	public final void buildLayout(Activity activity, Bundle bundle) {
		// Sets the static screen name held in UnbindDialog.
		message = "GetBackCFCALayout2";
		// Listeners are built first because the views created below are wired to them.
		this.submitListener = new LoginClickListener(this, activity,bundle);
		this.cardCheckListener = new CardTypeChangeListener(this);

		this.contentLayout = new RelativeLayout(activity);
		activity.setContentView(this.contentLayout);
		this.contentLayout.setBackgroundResource(R.drawable.a_ic_bg);

		RelativeLayout titleBar = new RelativeLayout(activity);
		titleBar.setId(111);
		titleBar.setBackgroundResource(R.drawable.a_ic_title_bg);

		TextView titleText = new TextView(activity);
		titleText.setText(R.string.get_back_title);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(20.0F);
		titleText.setPadding(LayoutNavigator.dpToPx(activity, 5.0D), 0, 0, 0);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleText, titleParams);

		ImageButton homeButton = new ImageButton(activity);
		homeButton.setBackgroundResource(R.drawable.a_buttonhome);
		homeButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0D));

		RelativeLayout.LayoutParams homeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		homeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		homeButton.setOnClickListener(new BackClickListener(this,activity));
		titleBar.addView(homeButton, homeParams);

		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.contentLayout.addView(titleBar, titleBarParams);

		RelativeLayout footer = new RelativeLayout(activity);
		footer.setId(222);
		footer.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView footerText = new TextView(activity);
		footerText.setText(R.string.marked);
		footerText.setTextColor(Color.WHITE);
		footerText.setTextSize(17.0F);

		RelativeLayout.LayoutParams footerTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		footerTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		footer.addView(footerText, footerTextParams);

		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.contentLayout.addView(footer, footerParams);

		ScrollView scrollView = new ScrollView(activity);

		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// These rules refer to the ids 111 and 222 set on the title bar and footer above.
		scrollParams.addRule(RelativeLayout.ABOVE, 222);
		scrollParams.addRule(RelativeLayout.BELOW, 111);
		this.contentLayout.addView(scrollView, scrollParams);

		LinearLayout form = new LinearLayout(activity);
		scrollView.addView(form);
		form.setOrientation(LinearLayout.VERTICAL);
        // These four config strings are used as raw pixels with no dp conversion. Each must parse
        // as an int, or NumberFormatException is thrown.
        form.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")), Integer.parseInt(ConfigStore.getConfig("marginTop")), Integer.parseInt(ConfigStore.getConfig("marginRight")), Integer.parseInt(ConfigStore.getConfig("marginBottom")));

		LinearLayout tipRow = new LinearLayout(activity);
		form.addView(tipRow);
		tipRow.setPadding(0,
				LayoutNavigator.dpToPx(activity, 10.0D), 0, 0);
		tipRow.setOrientation(LinearLayout.HORIZONTAL);
		ImageView tipIcon = new ImageView(activity);
		tipRow.addView(tipIcon);
		tipIcon.setImageResource(R.drawable.a_notify);

		TextView tipText = new TextView(activity);
		tipRow.addView(tipText);

		tipText.setText(R.string.tips1);
		tipText.setTextSize(17.0F);
		tipText.setTextColor(Color.WHITE);

		TextView accountLabel = new TextView(activity);
		form.addView(accountLabel);
		accountLabel.setPadding(0,
				LayoutNavigator.dpToPx(activity, 10L), 0, 0);
		accountLabel.setText(R.string.get_back_acc);
		accountLabel.setTextColor(Color.WHITE);
		accountLabel.setTextSize(17.0F);

		LinearLayout phoneRow = new LinearLayout(activity);
		form.addView(phoneRow);
		phoneRow.setPadding(0,
				LayoutNavigator.dpToPx(activity, 10L), 0, 0);
		phoneRow.setOrientation(LinearLayout.HORIZONTAL);
		TextView phoneLabel = new TextView(activity);
		phoneRow.addView(phoneLabel);
		phoneLabel.setText(R.string.acc_phone);
		phoneLabel.setTextSize(17.0F);
		phoneLabel.setTextColor(Color.WHITE);
		TextView phoneText = new TextView(activity);
		phoneRow.addView(phoneText);
		phoneText.setTextSize(17.0F);
		phoneText.setTextColor(Color.WHITE);

		LinearLayout nameRow = new LinearLayout(activity);
		form.addView(nameRow);
		nameRow.setOrientation(LinearLayout.HORIZONTAL);
		TextView nameLabel = new TextView(activity);
		nameRow.addView(nameLabel);
		nameLabel.setText(R.string.name);
		nameLabel.setTextSize(17.0F);
		nameLabel.setTextColor(Color.WHITE);
		TextView nameText = new TextView(activity);
		nameRow.addView(nameText);
		nameText.setTextSize(17.0F);
		nameText.setTextColor(Color.WHITE);

		TextView cardLabel = new TextView(activity);
		form.addView(cardLabel);
		cardLabel.setPadding(0,
				LayoutNavigator.dpToPx(activity, 10L), 0, 0);
		cardLabel.setText(R.string.get_back_bank);
		cardLabel.setTextSize(17.0F);
		cardLabel.setTextColor(Color.WHITE);

		// Filled with one radio button per used card slot near the end of this method.
		this.cardGroup = new RadioGroup(activity);
		form.addView(this.cardGroup);
		this.cardGroup.setOrientation(LinearLayout.VERTICAL);

		TextView pinLabel = new TextView(activity);
		form.addView(pinLabel);
		pinLabel.setPadding(0,
				LayoutNavigator.dpToPx(activity, 10L), 0, 0);
		pinLabel.setText(R.string.get_back_pass);
		pinLabel.setTextSize(17.0F);
		pinLabel.setTextColor(Color.WHITE);

		this.pinInput = new EditText(activity);
		form.addView(this.pinInput);
		this.pinInput.setId(444);
		LinearLayout.LayoutParams pinParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.pinInput.setLayoutParams(pinParams);
		// Logs only whether a PIN is present, printing asterisks instead of its value.
		Log.i(this.logTag, "Cardpin:" + (bundle.getString("Cardpin") == null ? "null" : "******"));
		// A null Cardpin also passes both checks, so only "" or the literal string "null" leaves
		// the field empty.
		if (!"".equals(bundle.getString("Cardpin")) &&!"null".equals(bundle.getString("Cardpin"))){
			this.pinInput.setText("******");
		}
		this.pinInput.setLayoutParams(pinParams);
		// With the cursor hidden, touches go to NoKeyboardTouchListener and clicks to
		// BankNumClickListener with the bundle.
		this.pinInput.setCursorVisible(false);
		this.pinInput.setOnTouchListener(new NoKeyboardTouchListener(this));

		this.pinInput.setOnClickListener(new BankNumClickListener(this, bundle, activity));
		//登陆按钮
		Button buttonLogin = new Button(activity);
		form.addView(buttonLogin);
		buttonLogin.setId(555);
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		loginParams.setMargins(0,
				LayoutNavigator.dpToPx(activity, 10L), 0, 0);
		buttonLogin.setLayoutParams(loginParams);
		buttonLogin.setText(R.string.login_button);
		buttonLogin.setTextSize(17.0F);
		buttonLogin.setOnClickListener(this.submitListener);

		// userName comes from the bundle, while the phone number comes from shared preferences.
		this.userName = bundle.getString("userName");

		SharedPreferences preferences = ConfigStore.getPrefs(activity
                .getApplicationContext());
		// The preference key is itself the value of config "TelNumber"; a missing entry shows an
		// empty string.
		this.phoneNumber = preferences.getString(ConfigStore
				.getConfig("TelNumber"),"");
		phoneText.setText(this.phoneNumber);
		nameText.setText(this.userName);

		// Set before the buttons are added, so adding the pre-checked first card already notifies
		// this listener.
		this.cardGroup.setOnCheckedChangeListener(this.cardCheckListener);
		this.cardNumbers = new String[this.cardCount];
		int i;
		String cardNo;
		for (i = 0; i < 6; i++) {

			// Only the slot is logged, never the card number.
			Log.i(this.logTag, "cardno:" + (i + 1));
			// Bundle keys run from Cardno1 to Cardno6 for slots 0 to 5.
			this.cardNumbers[i] = bundle.getString("Cardno" + (i + 1));
			cardNo =  this.cardNumbers[i];

			// Slots holding the marker get no button. Any other value must be non-null and at
			// least four characters long, or substring throws.
			if (!this.emptyCardNo.equals(this.cardNumbers[i])) {

				// Show only the first and last four digits of the card number
				RadioButton cardButton = new RadioButton(activity);
				// Masked as the first four digits, ten asterisks, then the last four, so
				// "6222020200001234" becomes "6222**********1234".
				cardButton.setText(new StringBuilder(String
						.valueOf(cardNo.substring(0, 4)))
						.append("**********")
						.append(this.cardNumbers[i]
								.substring(this.cardNumbers[i].length() - 4))
						.toString());
				// The button id is the slot index, so the group's checked id indexes cardNumbers
				// directly.
				cardButton.setId(i);
				// Only slot 0 starts checked; if slot 0 is empty, no card is selected at first.
				if (i == 0)
					cardButton.setChecked(true);
				this.cardGroup.addView(cardButton);
			}

		}

		this.firstCardNo = this.cardNumbers[0];

		// Created last, bound to the looper of the thread that built the screen.
		this.handler = new LoginResultHandler(this,activity);
	}
}
