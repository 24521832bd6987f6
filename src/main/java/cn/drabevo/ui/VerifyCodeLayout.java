package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ln2.R;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

/**
 * Screen where the user enters two values and confirms them; the phone number and verification
 * code come from the bundle.
 */
public final class VerifyCodeLayout extends UnbindDialog {

	String tag = "GetLoginPWDLayout2";
	private RelativeLayout root;
	private View.OnClickListener confirmListener;
	Handler handler;
	EditText codeInput;
	EditText passwordInput;
	ProgressDialog progressDialog;
	Bundle args;
	String phoneNumber;
	String verifyCode;

	public VerifyCodeLayout() {
	}

	public final void buildLayout(Activity activity, Bundle bundle) {
		// Sets the shared current-page tag to this screen before the views are built.
		UnbindDialog.message = tag;
		confirmListener = new VerifyClickListener(this, activity);
		root = new RelativeLayout(activity);
		final RelativeLayout root = this.root;

		activity.setContentView(root);

		// Title bar and bottom bar IDs; the scroll view refers to both when it is positioned.
		int titleId = 111;
		int warmLayoutId = 222;
		root.setBackgroundResource(R.drawable.a_ic_bg);
		RelativeLayout titleLayout = new RelativeLayout(activity);
		titleLayout.setId(titleId);
		titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

		final TextView titleText = new TextView(activity);
		titleText.setText(2131034237);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(20.0F);
		int padding = LayoutNavigator.dpToPx(activity, 5D);
		titleText.setPadding(padding, 0, 0, 0);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Rule 9 aligns the title text to the left and rule 13 centres it in the parent.
		titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, titleTextParams);
		ImageButton titleHomeButton = new ImageButton(activity);
		titleHomeButton.setBackgroundResource(R.drawable.a_buttonhome);
		padding = LayoutNavigator.dpToPx(activity, 5D);
		titleHomeButton.setPadding(0, 0, 0, padding);
		RelativeLayout.LayoutParams titleHomeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Rule 11 puts the home button on the right edge of the title bar.
		titleHomeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleHomeButton.setOnClickListener(new VerifyLayoutBackListener(this, activity));
		titleLayout.addView(titleHomeButton, titleHomeParams);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Rule 10 pins the title bar to the top; rule 12 below pins the bottom bar to the bottom.
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		root.addView(titleLayout, titleParams);
		RelativeLayout warmLayout = new RelativeLayout(activity);
		warmLayout.setId(warmLayoutId);
		warmLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

		final TextView warmText = new TextView(activity);
		warmText.setText(2131034211);
		warmText.setTextColor(Color.WHITE);
		warmText.setTextSize(17F);
		RelativeLayout.LayoutParams warmTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		warmTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		warmLayout.addView(warmText, warmTextParams);
		RelativeLayout.LayoutParams warmParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		warmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addView(warmLayout, warmParams);
		ScrollView scrollView = new ScrollView(activity);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Rules 2 and 3 keep the scroll view between the bottom bar and the title bar.
		scrollParams.addRule(RelativeLayout.ABOVE, warmLayoutId);
		scrollParams.addRule(RelativeLayout.BELOW, titleId);
		root.addView(scrollView, scrollParams);

		final LinearLayout contentLayout = new LinearLayout(activity);
		scrollView.addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Padding values are parsed from configuration strings; a missing or non-numeric value
		// throws here.
		contentLayout.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),Integer.parseInt(ConfigStore.getConfig("marginTop")) 
				,Integer.parseInt(ConfigStore.getConfig("marginRight")),
				Integer.parseInt(ConfigStore.getConfig("marginBottom")));

		final LinearLayout successLayout = new LinearLayout(activity);
		contentLayout.addView(successLayout);
		successLayout.setOrientation(LinearLayout.HORIZONTAL);
		int success_layout_padding_top = LayoutNavigator.dpToPx(activity, 10D);
		successLayout.setPadding(0, success_layout_padding_top, 0, 0);
		final ImageView successImage = new ImageView(activity);
		successLayout.addView(successImage);
		successImage.setImageResource(R.drawable.a_success);
		final TextView textView1 = new TextView(activity);
		successLayout.addView(textView1);
		textView1.setText(2131034306);
		textView1.setTextSize(17F);
		textView1.setTextColor(Color.WHITE);
		final TextView textView2 = new TextView(activity);
		contentLayout.addView(textView2);
		textView2.setText(2131034254);
		textView2.setTextSize(17F);
		textView2.setTextColor(Color.WHITE);
		int padding2 = LayoutNavigator.dpToPx(activity, 0D);
		textView2.setPadding(0, padding2, 0, 0);
		// VerifyClickListener accepts this field only when it holds exactly 6 characters after
		// trimming.
		codeInput = new EditText(activity);
		contentLayout.addView(codeInput);
		LinearLayout.LayoutParams pinParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		codeInput.setLayoutParams(pinParams);
		final TextView textView3 = new TextView(activity);
		contentLayout.addView(textView3);
		textView3.setText(2131034255);
		textView3.setTextSize(17F);
		textView3.setTextColor(Color.WHITE);
		padding2 = LayoutNavigator.dpToPx(activity, 0D);
		textView3.setPadding(0, padding2, 0, 0);
		// VerifyClickListener accepts this field only when it holds exactly 4 characters after
		// trimming.
		passwordInput = new EditText(activity);
		contentLayout.addView(passwordInput);
		LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		passwordInput.setLayoutParams(passwordParams);
		final Button confirmButton = new Button(activity);
		contentLayout.addView(confirmButton);
		// VerifyClickListener checks the inputs only for the button with ID 555.
		confirmButton.setId(555);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int marginButton = LayoutNavigator.dpToPx(activity, 10D);
		confirmParams.setMargins(0, marginButton, 0, 0);
		confirmButton.setLayoutParams(confirmParams);
		confirmButton.setText(2131034275);
		confirmButton.setTextSize(17F);
		confirmButton.setOnClickListener(confirmListener);
		// These values are read after the views are built but before any click, because
		// VerifyRequestThread sends them.
		verifyCode = bundle.getString("Verifycode");
		phoneNumber = bundle.getString("PhoneNumber");
		// The handler is created last, so it must exist before any request thread can post its
		// result.
		handler = new VerifyResultHandler(this, activity, bundle);
	}
}
