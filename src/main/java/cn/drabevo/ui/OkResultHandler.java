package cn.drabevo.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ln2.R;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

/**
 * 完成结果处理Handler
 */
final class OkResultHandler extends Handler {
	/**
	 * 登录密码设置页面
	 */
	private LoginPwdSetScreen page;
	/**
	 * activity场景
	 */
	private final Activity activity;
	/**
	 * 处理参数
	 */
	private final Bundle args;

	/**
	 * 构造方法
	 * 
	 * @param page     登录密码设置页面
	 * @param activity activity场景
	 * @param bundle   处理参数
	 */
	OkResultHandler(LoginPwdSetScreen page, Activity activity, Bundle bundle) {
		this.page = page;
		this.activity = activity;
		this.args = bundle;
	}

	/**
	 * @param msg 消息
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Dismissed first so the dialog closes for both success and failure messages.
		this.page.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			// Reads Errorcode from the bundle that the request thread stored on the page before
			// sending message 0.
			Toast.makeText(this.activity, ErrorMessages.lookupErrorMessage(this.page.bundle.getString("Errorcode")), Toast.LENGTH_LONG)
					.show();
			break;

		case 2:
			// The request failed or its reply could not be read.
			Toast.makeText(this.activity, R.string.tools_serverbuess, Toast.LENGTH_LONG).show();
			break;

		case 1:
			LoginPasswordOkLayout okLayout = new LoginPasswordOkLayout();
			Activity activity = this.activity;
			Bundle args = this.args;
			// Sets the shared current-page tag to the new layout's tag before its views are built.
			UnbindDialog.message = okLayout.tag;
			okLayout.confirmListener = new OkClickListener(okLayout, args, activity);

			okLayout.root = new RelativeLayout(activity);
			final RelativeLayout root = okLayout.root;
			activity.setContentView(root);

			// IDs 111 and 222 let the scroll view be anchored between the title bar and the bottom
			// bar through the relative layout rules.
			final int title = 111;
			int bottom = 222;
			root.setBackgroundResource(R.drawable.a_ic_bg);
			RelativeLayout titleLayout = new RelativeLayout(activity);
			titleLayout.setId(title);
			titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
			TextView titleText = new TextView(activity);
			titleText.setText(2131034237);
			titleText.setTextColor(Color.WHITE);
			titleText.setTextSize(20.0F);
			int padding = LayoutNavigator.dpToPx(activity, 5.0);
			titleText.setPadding(padding, 0, 0, 0);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleLayout.addView(titleText, params);
			ImageButton titleHomeButton = new ImageButton(activity);
			titleHomeButton.setBackgroundResource(2130837505);
			padding = LayoutNavigator.dpToPx(activity, 5.0);
			titleHomeButton.setPadding(0, 0, 0, padding);
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Rule 11 aligns the home button to the parent's right edge.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			titleHomeButton.setOnClickListener(new OkLayoutBackListener(okLayout, activity));
			titleLayout.addView(titleHomeButton, params);
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Rules 10 and 12 pin the title bar to the top and the bottom bar to the bottom.
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			root.addView(titleLayout, params);
			RelativeLayout bottomLayout = new RelativeLayout(activity);
			bottomLayout.setId(bottom);
			bottomLayout.setBackgroundResource(2130837514);
			TextView bottomText = new TextView(activity);
			bottomText.setText(2131034211);
			bottomText.setTextColor(Color.WHITE);
			bottomText.setTextSize(17.0F);
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			bottomLayout.addView(bottomText, params);
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			root.addView(bottomLayout, params);
			ScrollView scrollView = new ScrollView(activity);
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Rules 2 and 3 place the scroll view above the bottom bar and below the title bar, so
			// both IDs must already be set.
			params.addRule(RelativeLayout.ABOVE, bottom);
			params.addRule(RelativeLayout.BELOW, title);
			root.addView(scrollView, params);
			LinearLayout contentLayout = new LinearLayout(activity);
			scrollView.addView(contentLayout);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			// Margins come from configuration as strings; a missing or non-numeric value makes
			// parseInt throw and stops the layout build.
			contentLayout.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
					Integer.parseInt(ConfigStore.getConfig("marginTop")),
					Integer.parseInt(ConfigStore.getConfig("marginRight")),
					Integer.parseInt(ConfigStore.getConfig("marginBottom")));
			LinearLayout verifySuccessLayout = new LinearLayout(activity);
			contentLayout.addView(verifySuccessLayout);
			padding = LayoutNavigator.dpToPx(activity, 10.0);
			verifySuccessLayout.setPadding(0, padding, 0, 0);
			verifySuccessLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView successIcon = new ImageView(activity);
			verifySuccessLayout.addView(successIcon);
			successIcon.setImageResource(2130837522);
			TextView successText = new TextView(activity);
			verifySuccessLayout.addView(successText);
			successText.setText(2131034296);
			successText.setTextSize(17.0F);
			successText.setTextColor(Color.WHITE);
			Button confirmButton = new Button(activity);
			contentLayout.addView(confirmButton);
			// ID 555 is the only ID that OkClickListener acts on, so the confirm button must keep
			// it.
			confirmButton.setId(555);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			padding = LayoutNavigator.dpToPx(activity, 10.0);
			buttonParams.setMargins(0, padding, 0, 0);
			confirmButton.setLayoutParams(buttonParams);
			confirmButton.setText(2131034297);
			confirmButton.setTextSize(17.0F);
			confirmButton.setOnClickListener(okLayout.confirmListener);
			LinearLayout warmLayout = new LinearLayout(activity);
			contentLayout.addView(warmLayout);
			padding = LayoutNavigator.dpToPx(activity, 10.0);
			warmLayout.setPadding(0, padding, 0, 0);
			warmLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Gravity 16 centres the warning icon and text vertically.
			warmLayout.setGravity(Gravity.CENTER_VERTICAL);
			ImageView warmIcon = new ImageView(activity);
			warmLayout.addView(warmIcon);
			warmIcon.setImageResource(2130837523);
			TextView warmText = new TextView(activity);
			warmLayout.addView(warmText);
			warmText.setText(2131034264);
			warmText.setTextSize(13.0F);
			warmText.setTextColor(Color.WHITE);
			TextView tipText = new TextView(activity);
			contentLayout.addView(tipText);
			tipText.setText(2131034298);
			tipText.setTextColor(Color.WHITE);
			tipText.setTextSize(17.0F);
			break;
		}
	}
}
