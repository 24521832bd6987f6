/*
 * Builds a phone verification screen in code over an activity and drives the code request flow.
 * buildLayout reads PhoneNumber and request from the bundle and lays out the title bar, footer and
 * scrolling content. It then creates the CountdownHandler and calls startCountdown, which begins a
 * one-second timer and a RequestThread. The helper classes in this package read and write this
 * class's package-private fields directly. The handler therefore has to exist before any timer or
 * request thread runs, and every view change they cause goes through it.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ln2.R;

import java.util.Timer;

public final class ValidatePhoneLayout extends UnbindDialog {
	/**
	 * Taken from the bundle's request value; -1 and 1 select the server message in RequestThread
	 * and the next screen in CountdownHandler, and 0 results when the key is absent.
	 */
	int requestType;
	protected boolean countingDown;
	/**
	 * Seconds shown on the send button: set to 60 by each startCountdown and decremented by every
	 * tick message until it falls below zero.
	 */
	int countdown;
	EditText codeInput;
	TextView loadingText;
	Button sendButton;
	protected String phoneNumber;
	LinearLayout retryLayout;
	TextView timeoutText;
	/**
	 * Parsed reply of the latest code request, written by RequestThread on its own thread and read
	 * by CountdownHandler; it is null after the request threw.
	 */
	Bundle response;
	ProgressBar progressBar;
	/**
	 * Hidden until message 3 reports that a code was sent.
	 */
	LinearLayout codeLayout;
	private View.OnClickListener sendClickListener;
	String logTag;
	/**
	 * Trimmed, non-empty code typed by the user, stored by VerifyClickListener just before message
	 * 2 is posted.
	 */
	String verifyCode;
	/**
	 * A new Timer per startCountdown call; CountdownHandler cancels it on timeout, on failure and
	 * after a code is submitted.
	 */
	Timer timer;
	private RelativeLayout rootLayout;
	/**
	 * CountdownHandler created near the end of buildLayout; the timer task and both worker threads
	 * post their message codes to it.
	 */
	protected Handler handler;

	public ValidatePhoneLayout() {
		logTag = "ValidatePhoneLayout";
	}

	/**
	 * Resets the screen for a new request: shows the spinner and loading text, hides the timeout
	 * and retry notices, and writes the count of 60 on the button. It then starts the tick timer
	 * and a RequestThread. It needs buildLayout to have created the views and the handler first.
	 */
	public final void startCountdown(Activity activity) {
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		retryLayout.setVisibility(View.GONE);
		timeoutText.setVisibility(View.GONE);
		countdown = 60;
		countingDown = false;
		sendButton.setText((new StringBuilder(String.valueOf(activity
				.getResources().getString(2131034397)))).append(
				countdown).append(
				activity.getResources().getString(2131034398))
				.toString());
		timer = new Timer();
		// First tick after 1000 ms, then one every 1000 ms, each posting message 1.
		timer.schedule(new CountdownTask(this), 1000L, 1000L);
		(new RequestThread(this, activity)).start();
	}

	/**
	 * Replaces the activity's content with this screen, built entirely in code, then starts the
	 * first request at once. The bundle must hold PhoneNumber and request. It is passed on to the
	 * send listener and the handler, which adds the code and number to it for the next screen.
	 */
	public final void buildLayout(Activity activity, Bundle bundle) {
		phoneNumber = bundle.getString("PhoneNumber");
		requestType = bundle.getInt("request");
		sendClickListener = new SendCodeClickListener(this, activity, bundle);
		rootLayout = new RelativeLayout(activity);
		activity.setContentView(rootLayout);
		rootLayout.setBackgroundResource(R.drawable.a_ic_bg);
		RelativeLayout titleLayout = new RelativeLayout(activity);
		// Ids 111 and 222 let the scroll view below use BELOW 111 and ABOVE 222, so the content
		// sits between the title bar and the footer.
		titleLayout.setId(111);
		titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView titleText = new TextView(activity);
		titleText.setText(2131034392);
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(20F);
		titleText.setPadding(LayoutNavigator.dpToPx(activity, 5D), 0, 0, 0);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, titleTextParams);
		ImageButton homeButton = new ImageButton(activity);
		homeButton.setBackgroundResource(R.drawable.a_buttonhome);
		homeButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5D));
		RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The home button opens the owner's clear dialog through BackClickListener.
		homeButton.setOnClickListener(new BackClickListener(this, activity));
		titleLayout.addView(homeButton, backButtonParams);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(titleLayout, titleLayoutParams);
		RelativeLayout footerLayout = new RelativeLayout(activity);
		footerLayout.setId(222);
		footerLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView footerText = new TextView(activity);
		footerText.setText(2131034211);
		footerText.setTextColor(0xffffffff);
		footerText.setTextSize(17F);
		RelativeLayout.LayoutParams footerTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		footerTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		footerLayout.addView(footerText, footerTextParams);
		RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(footerLayout, footerLayoutParams);
		ScrollView contentScrollView = new ScrollView(activity);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollParams.addRule(RelativeLayout.ABOVE, 222);
		scrollParams.addRule(RelativeLayout.BELOW, 111);
		rootLayout.addView(contentScrollView, scrollParams);
		LinearLayout contentLayout = new LinearLayout(activity);
		contentScrollView.addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Paddings come from ConfigStore as strings; Integer.parseInt throws NumberFormatException
		// if any of the four is not a whole number, and the screen is then not built.
		contentLayout.setPadding(Integer.parseInt(ConfigStore
				.getConfig("marginLeft")), Integer.parseInt(ConfigStore
				.getConfig("marginTop")), Integer.parseInt(ConfigStore
				.getConfig("marginRight")), Integer.parseInt(ConfigStore
				.getConfig("marginBottom")));
		LinearLayout phoneInfoLayout = new LinearLayout(activity);
		contentLayout.addView(phoneInfoLayout);
		// This top padding is 10 raw pixels, while the later gaps are converted from 10 dp.
		phoneInfoLayout.setPadding(0, 10, 0, 0);
		phoneInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView phonePrefixText = new TextView(activity);
		phoneInfoLayout.addView(phonePrefixText);
		phonePrefixText.setText(2131034393);
		phonePrefixText.setTextSize(17F);
		phonePrefixText.setTextColor(0xffffffff);
		TextView phoneNumberText = new TextView(activity);
		phoneInfoLayout.addView(phoneNumberText);
		phoneNumberText.setText(phoneNumber);
		phoneNumberText.setTextSize(17F);
		phoneNumberText.setTextColor(0xffffffff);
		loadingText = new TextView(activity);
		contentLayout.addView(loadingText);
		loadingText.setText(2131034395);
		loadingText.setTextSize(17F);
		loadingText.setTextColor(0xffffffff);
		// Retry notice with a cross icon, hidden until the countdown runs out.
		retryLayout = new LinearLayout(activity);
		contentLayout.addView(retryLayout);
		retryLayout.setId(2222);
		retryLayout.setVisibility(View.GONE);
		retryLayout.setGravity(Gravity.CENTER_VERTICAL);
		retryLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView warnIconView1 = new ImageView(activity);
		retryLayout.addView(warnIconView1);
		warnIconView1.setImageResource(R.drawable.a_cha);
		TextView timeoutTextView2 = new TextView(activity);
		retryLayout.addView(timeoutTextView2);
		timeoutTextView2.setText(2131034401);
		timeoutTextView2.setTextSize(17F);
		timeoutTextView2.setTextColor(0xffffffff);
		// Timeout text, also hidden until the countdown passes zero.
		timeoutText = new TextView(activity);
		contentLayout.addView(timeoutText);
		timeoutText.setId(999);
		timeoutText.setVisibility(View.GONE);
		timeoutText.setText(2131034400);
		timeoutText.setTextSize(17F);
		timeoutText.setTextColor(0xffffffff);
		LinearLayout progressLayout = new LinearLayout(activity);
		contentLayout.addView(progressLayout);
		progressLayout.setGravity(Gravity.CENTER);
		progressLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10D), 0, 0);
		progressBar = new ProgressBar(activity);
		progressLayout.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		progressBar.setId(888);
		LinearLayout outerSendLayout = new LinearLayout(activity);
		contentLayout.addView(outerSendLayout);
		outerSendLayout.setGravity(8);
		outerSendLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10D), 0,
				0);
		sendButton = new Button(activity);
		outerSendLayout.addView(sendButton);
		sendButton.setId(555);
		LinearLayout.LayoutParams sendButtonParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		sendButton.setLayoutParams(sendButtonParams);
		sendButton.setTextColor(0xff000000);
		sendButton.setTextSize(17F);
		// Starts disabled; only CountdownHandler enables it, on timeout or on failure, after which
		// a click calls startCountdown again.
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(sendClickListener);
		codeLayout = new LinearLayout(activity);
		contentLayout.addView(codeLayout);
		codeLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10D), 0, 0);
		codeLayout.setOrientation(LinearLayout.VERTICAL);
		codeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		codeLayout.setVisibility(View.GONE);
		TextView inputHintText = new TextView(activity);
		codeLayout.addView(inputHintText);
		inputHintText.setText(2131034404);
		inputHintText.setTextSize(17F);
		inputHintText.setTextColor(0xffffffff);
		inputHintText.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 10D));
		LinearLayout.LayoutParams codeInputParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		codeInput = new EditText(activity);
		codeLayout.addView(codeInput);
		codeInput.setLayoutParams(codeInputParams);
		Button validateCodeButton = new Button(activity);
		codeLayout.addView(validateCodeButton);
		validateCodeButton.setId(666);
		validateCodeButton.setText(2131034389);
		validateCodeButton.setTextSize(17F);
		// Verify button: VerifyClickListener checks the typed code and posts message 2 through a
		// SubmitThread.
		validateCodeButton.setOnClickListener(new VerifyClickListener(this,
				activity));
		validateCodeButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout messageLayout = new LinearLayout(activity);
		contentLayout.addView(messageLayout);
		messageLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10D), 0, 0);
		messageLayout.setOrientation(LinearLayout.HORIZONTAL);
		messageLayout.setGravity(Gravity.CENTER_VERTICAL);
		ImageView warnIconView2 = new ImageView(activity);
		messageLayout.addView(warnIconView2);
		warnIconView2.setImageResource(R.drawable.a_warm);
		TextView messageTextView = new TextView(activity);
		messageLayout.addView(messageTextView);
		messageTextView.setText(2131034264);
		messageTextView.setTextSize(13F);
		messageTextView.setTextColor(0xffffffff);
		TextView phoneNoticeText = new TextView(activity);
		contentLayout.addView(phoneNoticeText);
		phoneNoticeText.setText(2131034396);
		phoneNoticeText.setTextColor(0xffffffff);
		phoneNoticeText.setTextSize(17F);
		// The handler must exist before startCountdown, since the timer task and RequestThread
		// post to it as soon as they run.
		handler = new CountdownHandler(this, activity, bundle);
		startCountdown(activity);
	}
}
