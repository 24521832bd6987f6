package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ln2.R;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

public final class AddBankLayout extends UnbindDialog {
	String tag = "AddBankLayout";
	private RelativeLayout root;
	private View.OnClickListener confirmListener;
	EditText cardInput;
	byte[] privateKey;
	Handler handler;
	ProgressDialog progressDialog;
	Bundle args;

	public AddBankLayout() {
	}

	public final void buildLayout(Activity activity, Bundle bundle) {
		UnbindDialog.message = tag;
		// The byte array stored under "prikey" is kept on the layout; it is null if the bundle has
		// no such entry.
		privateKey = bundle.getByteArray("prikey");
		confirmListener = new SendClickListener(this, activity);
		root = new RelativeLayout(activity);
		final RelativeLayout root = this.root;
		activity.setContentView(root);

		// Title and bottom bar IDs; the scroll view is positioned between them by ID.
		int titleId = 111;
		int warmLayoutId = 222;
		root.setBackgroundResource(R.drawable.a_ic_bg);
		RelativeLayout titleLayout = new RelativeLayout(activity);
		titleLayout.setId(titleId);
		titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
		final TextView titleText = new TextView(activity);
		titleText.setText(2131034227);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(20F);
		int padding = LayoutNavigator.dpToPx(activity, 5D);
		titleText.setPadding(padding, 0, 0, 0);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Rule 9 aligns the title text to the left and rule 13 centres it.
		titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, titleTextParams);
		ImageButton titleHomeButton = new ImageButton(activity);
		titleHomeButton.setBackgroundResource(R.drawable.a_buttonhome);
		padding = LayoutNavigator.dpToPx(activity, 5D);
		titleHomeButton.setPadding(0, 0, 0, padding);
		RelativeLayout.LayoutParams titleHomeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Rule 11 puts the home button on the right; rule 10 below pins the title bar to the top.
		titleHomeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleHomeButton.setOnClickListener(new AddBankBackClickListener(this, activity));
		titleLayout.addView(titleHomeButton, titleHomeParams);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
		// Rule 12 pins the bottom bar to the bottom of the screen.
		warmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addView(warmLayout, warmParams);
		ScrollView scrollView = new ScrollView(activity);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Rules 2 and 3 place the scroll view above the bottom bar and below the title bar.
		scrollParams.addRule(RelativeLayout.ABOVE, warmLayoutId);
		scrollParams.addRule(RelativeLayout.BELOW, titleId);
		root.addView(scrollView, scrollParams);

		final LinearLayout contentLayout = new LinearLayout(activity);
		scrollView.addView(contentLayout);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Each margin is parsed from a configuration string; a missing or non-numeric value throws
		// here.
		contentLayout.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),Integer.parseInt(ConfigStore.getConfig("marginTop")) 
				,Integer.parseInt(ConfigStore.getConfig("marginRight")),
				Integer.parseInt(ConfigStore.getConfig("marginBottom")));
		final LinearLayout infoLayout = new LinearLayout(activity);
		contentLayout.addView(infoLayout);
		int marginTop = LayoutNavigator.dpToPx(activity, 10D);
		infoLayout.setPadding(0, marginTop, 0, 0);
		infoLayout.setOrientation(LinearLayout.VERTICAL);

		final TextView cardText = new TextView(activity);
		infoLayout.addView(cardText);
		cardText.setText(2131034246);
		cardText.setTextSize(17F);
		cardText.setTextColor(Color.WHITE);
		cardInput = new EditText(activity);
		// The card input is added to the content layout directly, not to the info layout that
		// holds its label.
		contentLayout.addView(cardInput);
		cardInput.setId(444);
		LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int layout5_padding_top = LayoutNavigator.dpToPx(activity, 10D);
		cardParams.setMargins(0, layout5_padding_top, 0, 0);
		cardInput.setLayoutParams(cardParams);
		final Button confirmButton = new Button(activity);
		contentLayout.addView(confirmButton);
		// ID 555 identifies the confirm button for its click listener.
		confirmButton.setId(555);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int marginButton = LayoutNavigator.dpToPx(activity, 10D);
		confirmParams.setMargins(0, marginButton, 0, 0);
		confirmButton.setLayoutParams(confirmParams);
		confirmButton.setText(2131034232);
		confirmButton.setTextSize(17F);
		confirmButton.setOnClickListener(confirmListener);
		final LinearLayout warmLayout1 = new LinearLayout(activity);
		contentLayout.addView(warmLayout1);
		warmLayout1.setOrientation(LinearLayout.HORIZONTAL);
		int warmLayout1_padding_top = LayoutNavigator.dpToPx(activity, 10D);
		warmLayout1.setPadding(0, warmLayout1_padding_top, 0, 0);
		// Gravity 16 centres the warning icon and text vertically.
		warmLayout1.setGravity(Gravity.CENTER_VERTICAL);

		final ImageView warmImage = new ImageView(activity);
		warmLayout1.addView(warmImage);
		warmImage.setImageResource(R.drawable.a_warm);

		final TextView warmText1 = new TextView(activity);
		warmLayout1.addView(warmText1);
		warmText1.setText(2131034264);
		warmText1.setTextSize(13F);
		warmText1.setTextColor(Color.WHITE);

		final TextView warmText2 = new TextView(activity);
		contentLayout.addView(warmText2);
		warmText2.setText(2131034304);
		warmText2.setTextColor(Color.WHITE);
		warmText2.setTextSize(17F);
		// The handler is created last, after all views, and is given the incoming bundle.
		handler = new SendResultHandler(this, activity, bundle);
	}

}
