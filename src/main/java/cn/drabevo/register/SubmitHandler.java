/*
 * Receives SubmitThread's outcome on the thread that built it in NextStepPage.show, since the
 * Handler was made without an explicit looper, and turns it into UI. It first dismisses the
 * owner's progress dialog, then shows an error toast or builds the success screen. On success it
 * fills in a fresh ResultPage by hand, setting its rootLayout and submitListener fields directly
 * and replacing the activity's content view with a header, footer and scrolling confirmation. The
 * owner's errorCode, written by the thread before it posts, is what it reads back from the
 * request.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

import com.ln2.R;

final class SubmitHandler extends Handler {
	/**
	 * The same bundle NextStepPage.show received; the success branch adds tel to it and hands it
	 * to the result screen's listener.
	 */
	private final Bundle bundle;
	private final String phone;
	private NextStepPage owner;
	private final Activity activity;

	SubmitHandler(NextStepPage owner, Activity activity,
			Bundle bundle, String phone) {
		this.owner = owner;
		this.activity = activity;
		this.bundle = bundle;
		this.phone = phone;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Dismissed before the switch so the dialog closes for every what value, including unknown
		// ones that just return.
		this.owner.progressDialog.dismiss();
		switch (msg.what) {
		default:
			return;
		case 0:
			// errorCode was set by SubmitThread before it posted this message, so it belongs to
			// this reply; it is null if the reply had no Errorcode.
			Toast.makeText(this.activity, ErrorMessages.lookupErrorMessage(this.owner.errorCode), Toast.LENGTH_LONG).show();
			return;
		case 2:
			// The request failed or its reply could not be read.
			Toast.makeText(this.activity, R.string.tools_serverbuess, Toast.LENGTH_LONG).show();
			return;
		case 1:
			// Storing tel before the screen is built lets the message label below read it back
			// from pageBundle.
			this.bundle.putString("tel", this.phone);
			ResultPage resultPage = new ResultPage();

			// hostActivity and pageBundle are the same references as activity and bundle, so the
			// two names are interchangeable in the code below.
			Activity hostActivity = this.activity;
			Bundle pageBundle = this.bundle;
			// Sets the static message shared by all these pages before the new screen replaces the
			// current one.
			UnbindDialog.message = "ValidateLayout2";

			// ResultPage.show is not called here; its fields are set directly, so
			// ResultClickListener and ResultBackListener get a page holding the root layout and
			// listener built below.
			resultPage.submitListener = new ResultClickListener(
					resultPage, hostActivity, pageBundle);
			resultPage.rootLayout = new RelativeLayout(hostActivity);
			// Replacing the content view drops whatever screen was showing.
			hostActivity.setContentView(resultPage.rootLayout);
			resultPage.rootLayout
					.setBackgroundResource(R.drawable.a_ic_bg);

			// 标题
			RelativeLayout hLayout = new RelativeLayout(hostActivity);
			// Ids 111 and 222 anchor the scroll view's BELOW and ABOVE rules so the content sits
			// between a fixed header and footer.
			hLayout.setId(111);
			hLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
			TextView hText = new TextView(hostActivity);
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
			// The home button goes to ResultBackListener with the new page, not back through this
			// handler.
			homeBtn.setOnClickListener(new ResultBackListener(resultPage,
					activity));
			hLayout.addView(homeBtn, lp2);

			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			resultPage.rootLayout.addView(hLayout, lp3);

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
			resultPage.rootLayout.addView(fLayout, lp5);

			// 页面内容
			ScrollView sView = new ScrollView(activity);
			RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp6.addRule(RelativeLayout.ABOVE, fLayout.getId());
			lp6.addRule(RelativeLayout.BELOW, hLayout.getId());
			resultPage.rootLayout.addView(sView, lp6);

			LinearLayout vLayout = new LinearLayout(activity);
			sView.addView(vLayout);
			vLayout.setOrientation(LinearLayout.VERTICAL);
			// Each margin config must parse as an integer; otherwise Integer.parseInt throws here,
			// inside handleMessage, after the content view has already been replaced.
			vLayout.setPadding(
					Integer.parseInt(ConfigStore.getConfig("marginLeft")),
					Integer.parseInt(ConfigStore.getConfig("marginTop")),
					Integer.parseInt(ConfigStore.getConfig("marginRight")),
					Integer.parseInt(ConfigStore.getConfig("marginBottom")));

			LinearLayout checkLayout = new LinearLayout(activity);
			vLayout.addView(checkLayout);
			checkLayout.setPadding(0, LayoutNavigator.dpToPx(activity,10), 0, 0);
			checkLayout.setOrientation(LinearLayout.HORIZONTAL);
			checkLayout.setGravity(Gravity.CENTER_VERTICAL);

			ImageView checkImage = new ImageView(activity);
			checkLayout.addView(checkImage);
			checkImage.setImageResource(R.drawable.a_success);

			TextView checkLabel = new TextView(activity);
			checkLayout.addView(checkLabel);
			checkLabel.setText(R.string.greeting_label);
			checkLabel.setTextSize(17);
			checkLabel.setTextColor(Color.WHITE);
			
			LinearLayout msgLayout = new LinearLayout(activity);
			vLayout.addView(msgLayout);
			msgLayout.setPadding(0, LayoutNavigator.dpToPx(activity,10), 0, 0);
			msgLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView msgLabel = new TextView(activity);
			msgLayout.addView(msgLabel);
			// The label is the msg_label string followed directly by the phone number with nothing
			// between, e.g. the msg_label text then 12345678901.
			String message = hostActivity.getResources().getString(R.string.msg_label) + pageBundle.getString("tel");
			msgLabel.setText(message);
			msgLabel.setTextSize(17);
			msgLabel.setTextColor(Color.WHITE);

			LinearLayout billLayout = new LinearLayout(activity);
			vLayout.addView(billLayout);
			billLayout.setPadding(0, LayoutNavigator.dpToPx(activity,10), 0, 0);
			billLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView billLabel = new TextView(activity);
			billLayout.addView(billLabel);
			billLabel.setText(R.string.remind_label);
			billLabel.setTextSize(17);
			billLabel.setTextColor(Color.WHITE);

			// 提交按钮
			LinearLayout submitLayout = new LinearLayout(activity);
			vLayout.addView(submitLayout);
			submitLayout.setPadding(0, LayoutNavigator.dpToPx(activity,10), 0,0);
			Button submitBtn = new Button(hostActivity);
			submitLayout.addView(submitBtn);
			// Both buttons share resultPage.submitListener; the ids 555 and 666 are the only
			// per-button difference on the views it receives.
			submitBtn.setId(555);
			submitBtn.setText(R.string.common_label);
			submitBtn.setTextSize(17);
			submitBtn.setOnClickListener(resultPage.submitListener);

			LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			submitBtn.setLayoutParams(lp11);

			LinearLayout gameLayout = new LinearLayout(activity);
			vLayout.addView(gameLayout);
			gameLayout.setPadding(0, LayoutNavigator.dpToPx(activity,10), 0, 0);
			Button gameBtn = new Button(hostActivity);
			gameLayout.addView(gameBtn);
			gameBtn.setId(666);
			gameBtn.setText(R.string.games_orders);
			gameBtn.setTextSize(17);
			gameBtn.setOnClickListener(resultPage.submitListener);
			gameBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
