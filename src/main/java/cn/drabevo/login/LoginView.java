/*
 * Builds the login screen in code and owns its two input fields. buildLayout checks the incoming
 * phone number and creates one LoginController. It then lays out a title bar, a bottom bar and a
 * scrolling form whose two buttons share a LoginClickListener that switches on the view ids set
 * here. The home button and the underlined link get their own listeners, and the link receives the
 * original args bundle.
 */
package cn.drabevo.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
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
import cn.drabevo.start.StartTFTPay;

import com.ln2.R;

import java.util.regex.Pattern;

public class LoginView extends UnbindDialog
{
	/**
	 * Log tag; LoginController inherits it, and LoginThread and LoginHandler log through the
	 * controller's copy.
	 */
	String tag = "LoginLayout";
	/**
	 * Public so LoginClickListener can read the typed name and password when a button is clicked.
	 */
	public EditText nameField;
	public EditText pwdField;
	private RelativeLayout root;
	private View.OnClickListener clickListener;

	public final void buildLayout(final Activity activity, final Bundle args) {
		// This is a static field of UnbindDialog, so the value is shared across all its instances.
		UnbindDialog.message = "LoginLayout";
		String s = args.getString(StartTFTPay.TelNo);
		// Accepts 11 digits starting with 13 and then any digit, 15 and then any digit but 4, or
		// 18 and then one character of [0,5-9]. "13812345678" and "15912345678" match;
		// "15412345678" and "18112345678" do not.
		Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4\uff0c\\D])|(18[0,5-9]))\\d{8}$");
		// On a mismatch the activity reports result code 0 with a Notify extra and finishes.
		if (!pattern.matcher(s).matches()) {
			activity.setResult(0, (new Intent()).putExtra("Notify", activity.getResources().getString(2131034403)));
			activity.finish();
		}
		// The controller is a separate LoginView instance; only its startLogin is used, through
		// the click listener.
		final LoginController loginControl = new LoginController();

		// One listener serves both the login and the register button.
		this.clickListener = new LoginClickListener(this, activity, loginControl);
		this.root = new RelativeLayout(activity);
		activity.setContentView(this.root);
		this.root.setBackgroundResource(R.drawable.a_ic_bg);
		RelativeLayout.LayoutParams layoutParams;
		ImageButton button;
		RelativeLayout.LayoutParams layoutParams1;
		LinearLayout linearLayout;
		LinearLayout linearLayout1;
		ScrollView scrollView;
		RelativeLayout.LayoutParams layoutParams2;
		RelativeLayout.LayoutParams layoutParams3;

		final RelativeLayout relativeLayout = new RelativeLayout(activity);
		// Ids 111 and 222 let the scroll view be placed between the two bars with BELOW and ABOVE
		// rules.
		relativeLayout.setId(111);
		relativeLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
		final TextView textView = new TextView(activity);
		textView.setText(2131034212);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(20F);
		textView.setPadding(LayoutNavigator.dpToPx(activity, 5D), 0, 0, 0);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(textView, layoutParams);
		button = new ImageButton(activity);
		button.setBackgroundResource(R.drawable.a_buttonhome);
		button.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5D));
		layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The home button's click goes to BackClickListener.
		button.setOnClickListener(new BackClickListener(this, activity));
		relativeLayout.addView(button, layoutParams1);
		layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.root.addView(relativeLayout, layoutParams2);
		final RelativeLayout relativeLayout1 = new RelativeLayout(activity);
		relativeLayout1.setId(222);
		relativeLayout1.setBackgroundResource(R.drawable.a_ic_title_bg);
		final TextView textView1 = new TextView(activity);
		textView1.setText(2131034211);
		textView1.setTextColor(Color.WHITE);
		textView1.setTextSize(17F);
		layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout1.addView(textView1, layoutParams3);
		final RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The bottom bar is pinned to the parent's bottom and carries only a centered text.
		layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.root.addView(relativeLayout1, layoutParams4);
		scrollView = new ScrollView(activity);
		linearLayout = new LinearLayout(activity);
		final RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// These rules refer to ids, so 222 here and relativeLayout.getId() must stay equal to the
		// ids set on the two bars.
		layoutParams5.addRule(RelativeLayout.ABOVE, 222);
		layoutParams5.addRule(RelativeLayout.BELOW, relativeLayout.getId());
		this.root.addView(scrollView, layoutParams5);
		scrollView.addView(linearLayout);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		 // Padding comes from config strings parsed as integers; a non-numeric value throws
		 // NumberFormatException and the rest of the layout is not built.
		 linearLayout.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
				 Integer.parseInt(ConfigStore.getConfig("marginTop")),
				 Integer.parseInt(ConfigStore.getConfig("marginRight")),
				 Integer.parseInt(ConfigStore.getConfig("marginBottom")));
		 linearLayout1 = new LinearLayout(activity);
		linearLayout.addView(linearLayout1);
		// Raw numbers passed to setPadding and setMargins are pixels, unlike the values passed
		// through dpToPx.
		linearLayout1.setPadding(0, 10, 0, 0);
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		final TextView textView2 = new TextView(activity);
		linearLayout1.addView(textView2);
		textView2.setText(R.string.login_loginname);
		textView2.setTextSize(17F);
		textView2.setTextColor(Color.WHITE);
		nameField = new EditText(activity);
		linearLayout1.addView(nameField);
		nameField.setId(333);
		// The name field starts filled with the phone number from args.
		nameField.setText(s);
		final LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams6.setMargins(17, 0, 0, 0);
		nameField.setLayoutParams(layoutParams6);
		final LinearLayout linearLayout2 = new LinearLayout(activity);
		linearLayout.addView(linearLayout2);
		linearLayout2.setPadding(0, 10, 0, 0);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		final TextView textView3 = new TextView(activity);
		linearLayout2.addView(textView3);
		textView3.setText(R.string.login_forgetpwd);
		textView3.setTextSize(17F);
		textView3.setTextColor(Color.WHITE);
		pwdField = new EditText(activity);
		linearLayout2.addView(pwdField);
		pwdField.setId(444);
		final LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams7.setMargins(17, 0, 0, 0);
		pwdField.setLayoutParams(layoutParams7);
		// Input is masked on screen; LoginClickListener still reads the typed text and trims it
		// before sending.
		pwdField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		final Button button1;
		button1 = new Button(activity);
		linearLayout.addView(button1);
		// Id 555 is the login case in LoginClickListener; changing it here breaks that switch.
		button1.setId(555);
		final LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams8.setMargins(0, 10, 0, 0);
		button1.setLayoutParams(layoutParams8);
		button1.setText(2131034212);
		button1.setTextSize(17F);
		button1.setOnClickListener(clickListener);
		final Button button2;
		button2 = new Button(activity);
		linearLayout.addView(button2);
		// Id 666 is the register case in LoginClickListener.
		button2.setId(666);
		final LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams9.setMargins(0, LayoutNavigator.dpToPx(activity, 5D), 0, 0);
		button2.setLayoutParams(layoutParams9);
		button2.setText(2131034213);
		button2.setTextSize(17F);
		button2.setOnClickListener(clickListener);
		final TextView textView4 = new TextView(activity);
		final LinearLayout.LayoutParams layoutParams10;
		layoutParams10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.addView(textView4);
		// The underline comes from the HTML u tag, which makes the text look like a link.
		textView4.setText(Html.fromHtml("<u>"+"忘记密码？"+"</u>"));
		textView4.setTextColor(Color.GREEN);
		textView4.setTextSize(15F);
		layoutParams10.setMargins(0, LayoutNavigator.dpToPx(activity, 10D),
				0, LayoutNavigator.dpToPx(activity, 10D));
		textView4.setLayoutParams(layoutParams10);
		// Clicks pass the original args, not the typed values, to LoginPwdScreen.
		textView4.setOnClickListener(new ForgotPasswordClickListener(this, activity, args));
	}

}
