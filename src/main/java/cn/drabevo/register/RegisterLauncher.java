package cn.drabevo.register;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.account.ValidatePhoneLayout;

import com.ln2.R;

public final class RegisterLauncher extends UnbindDialog {
	/**
	 * Holds the typed phone number; SubmitClickListener reads, trims and validates it on each tap.
	 */
	public EditText codeInput;
	/**
	 * Written by SubmitClickListener from codeInput on each tap, before validation, so it can hold
	 * a rejected value.
	 */
	String phoneNumber;
	/**
	 * Package-visible so AgreeCheckListener can enable and disable it.
	 */
	Button submitButton;
	private View.OnClickListener submitListener;
	private RelativeLayout rootLayout;

	// 显示输入手机号码
	@Override
	public final void show(Activity activity, Bundle bundle) {
		// Sets the static UnbindDialog.message shared by all these pages before the screen is
		// built.
		message = "RegistLayout";
		ValidatePhoneLayout layout = new ValidatePhoneLayout();
		// The listener is made before the button exists and attached to it at the end; it gets a
		// fresh ValidatePhoneLayout, which it asks to build a layout once the number passes.
		this.submitListener = new SubmitClickListener(this, activity, bundle,
				layout);

		rootLayout = new RelativeLayout(activity);
		activity.setContentView(rootLayout);
		rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

		// 标题
		RelativeLayout hLayout = new RelativeLayout(activity);
		// Ids 111 and 222 are what the scroll view's BELOW and ABOVE rules refer to, keeping the
		// form between a fixed header and footer.
		hLayout.setId(111);
		hLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView hText = new TextView(activity);
		hText.setText(R.string.regist_regist);
		hText.setTextColor(Color.WHITE);
		hText.setTextSize(20);
		hText.setPadding(LayoutNavigator.dpToPx(activity, 5), 0, 0, 0);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		hLayout.addView(hText, lp1);

		// 返回按钮
		ImageButton homeBtn = new ImageButton(activity);
		homeBtn.setBackgroundResource(R.drawable.a_buttonhome);
		homeBtn.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5));
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		homeBtn.setOnClickListener(new RegistHomeListener(this, activity));
		hLayout.addView(homeBtn, lp2);

		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(hLayout, lp3);

		// 尾部
		RelativeLayout fLayout = new RelativeLayout(activity);
		fLayout.setId(222);
		fLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView fText = new TextView(activity);
		fText.setText(R.string.copyright);
		fText.setTextColor(Color.WHITE);
		fText.setTextSize(17);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp4.addRule(RelativeLayout.CENTER_IN_PARENT);
		fLayout.addView(fText, lp4);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(fLayout, lp5);

		// 滚动视图
		ScrollView sView = new ScrollView(activity);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp6.addRule(RelativeLayout.ABOVE, fLayout.getId());
		lp6.addRule(RelativeLayout.BELOW, hLayout.getId());
		rootLayout.addView(sView, lp6);

		LinearLayout vLayout = new LinearLayout(activity);
		sView.addView(vLayout);
		vLayout.setOrientation(LinearLayout.VERTICAL);
		// Each margin config must parse as an integer, or Integer.parseInt throws and the screen
		// stops building here.
		vLayout.setPadding(
				Integer.parseInt(ConfigStore.getConfig("marginLeft")),
				Integer.parseInt(ConfigStore.getConfig("marginTop")),
				Integer.parseInt(ConfigStore.getConfig("marginRight")),
				Integer.parseInt(ConfigStore.getConfig("marginBottom")));
		// 号码输入栏
		LinearLayout phoneLayout = new LinearLayout(activity);
		vLayout.addView(phoneLayout);
		// This padding and the 17 margin on the field below are raw pixels, unlike the dpToPx
		// values elsewhere on the page.
		phoneLayout.setPadding(0, 10, 0, 0);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView phoneLabel = new TextView(activity);
		phoneLayout.addView(phoneLabel);
		phoneLabel.setText(R.string.telnumber);
		phoneLabel.setTextSize(17);
		phoneLabel.setTextColor(Color.WHITE);

		this.codeInput = new EditText(activity);
		phoneLayout.addView(this.codeInput);
		this.codeInput.setId(333);
		LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp9.setMargins(17, 0, 0, 0);
		this.codeInput.setLayoutParams(lp9);

		// 同意协议栏
		LinearLayout agreeLayout = new LinearLayout(activity);
		vLayout.addView(agreeLayout);
		agreeLayout.setOrientation(LinearLayout.HORIZONTAL);
		agreeLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 5), 0, 0);

		CheckBox agreeCheck = new CheckBox(activity);
		agreeLayout.addView(agreeCheck);
		// Checked before the listener is attached, so no callback runs now and submitButton keeps
		// the default enabled state of a new Button; only a later uncheck disables it.
		agreeCheck.setChecked(true);
		agreeCheck.setOnCheckedChangeListener(new AgreeCheckListener(this));

		TextView agreeLabel = new TextView(activity);
		agreeLayout.addView(agreeLabel);
		agreeLabel.setText(R.string.agreement);
		agreeLabel.setTextColor(Color.GREEN);
		agreeLabel.setTextSize(13);
		// Tapping the agreement text replaces this screen with ProtocolPage, and the shared bundle
		// carries the RegistLayout tag there.
		agreeLabel.setOnClickListener(new ProtocolLinkListener(this, bundle,
				activity));

		LinearLayout warmLayout = new LinearLayout(activity);
		vLayout.addView(warmLayout);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(0, LayoutNavigator.dpToPx(activity,10),0,0);
		warmLayout.setLayoutParams(lParams);
		warmLayout.setOrientation(LinearLayout.HORIZONTAL);
		warmLayout.setGravity(Gravity.CENTER_VERTICAL);

		ImageView warmImage = new ImageView(activity);
		warmLayout.addView(warmImage);
		warmImage.setImageResource(R.drawable.a_warm);

		TextView warmLabel = new TextView(activity);
		warmLayout.addView(warmLabel);
		warmLabel.setText(R.string.warm);
		warmLabel.setTextSize(14);
		warmLabel.setTextColor(Color.WHITE);

		TextView contentLabel = new TextView(activity);
		vLayout.addView(contentLabel);
		contentLabel.setText(R.string.warm_content);
		contentLabel.setTextSize(14);
		contentLabel.setTextColor(Color.WHITE);

		// 提交按钮
		this.submitButton = new Button(activity);
		vLayout.addView(this.submitButton);
		// Id 555 is the only case SubmitClickListener handles; with any other id a tap does
		// nothing.
		this.submitButton.setId(555);
		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp11.setMargins(0, LayoutNavigator.dpToPx(activity,10),0, LayoutNavigator.dpToPx(activity,10));
		this.submitButton.setLayoutParams(lp11);
		this.submitButton.setText(R.string.btn_nextstep);
		this.submitButton.setTextSize(17);
		this.submitButton.setOnClickListener(this.submitListener);
	}
}
