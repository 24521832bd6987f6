/*
 * Runs on the thread that created it and turns the request thread's outcome code into UI. Every
 * message first dismisses the owner's spinner. Codes 0 and 1 only show a toast, code 2 shows the
 * looked-up error text and then an ActivationDialog. Code 3 copies reply fields into the shared
 * extras bundle and replaces the activity's content with a result screen built in code. That
 * screen reads both the original order fields and the copied reply fields from extras, so the copy
 * must come before the rows are filled.
 */
package cn.drabevo.detail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.PaymentMessage;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.order.ActivationDialog;

import com.ln2.R;

final class PayResultHandler extends Handler {
	private DetailPage owner;
	private final Activity activity;
	private final Bundle extras;

	PayResultHandler(DetailPage owner, Activity activity, Bundle extras){
		this.owner=owner;
		this.activity = activity;
		this.extras = extras;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the switch, so the spinner closes whatever code arrives.
		owner.loadingDialog.dismiss();
		RelativeLayout titleBar;
		PayPageViews views;
		switch (msg.what) {
		case 0:
			// Code 0: the private key could not be unlocked with the entered password.
			Toast.makeText(this.activity, R.string.passerr, Toast.LENGTH_LONG).show();
			break;
		case 1:
			// Code 1: the reply was missing or could not be parsed.
			Toast.makeText(this.activity, R.string.netdown2, Toast.LENGTH_LONG).show();
			break;
		case 2:
			// The request thread sends 2 only when this lookup did not return "0", so the toast
			// shows that looked-up text.
			Toast.makeText(
					this.activity,
					ErrorMessages.lookupErrorMessage(owner.responseData
							.getString("Errorcode"))
							, Toast.LENGTH_LONG).show();
			ActivationDialog activationDialog = new ActivationDialog();
			activationDialog.buildLayout(this.activity);
			break;
		case 3:
			// These three reply values add or overwrite keys in the caller's bundle; Ordernumber
			// replaces the one that was sent. The same bundle goes to the confirm listener below.
			this.extras.putString("Transdate", owner.responseData.getString("Transdate"));
			this.extras.putString("Payresult", owner.responseData.getString("Payresult"));
			this.extras.putString("Ordernumber", owner.responseData.getString("Ordernumber"));
			views = new PayPageViews();
			Activity host = this.activity;
			Bundle data = this.extras;
			// Records this layout's name in the static UnbindDialog.message before the screen is
			// replaced.
			UnbindDialog.message = "PaySucessLayout";
			views.clickListener = new PayConfirmClickListener(views, host, data);
			views.layout = new RelativeLayout(host);
			// Replaces whatever the activity showed before; every view built below hangs off this
			// root.
			host.setContentView(views.layout);
			views.layout.setBackgroundResource(R.drawable.a_ic_bg);
			titleBar = new RelativeLayout(host);
			// Ids 111 and 222 are what the scroll view's BELOW and ABOVE rules point at, so they
			// must stay in step.
			titleBar.setId(111);
			titleBar.setBackgroundResource(R.drawable.a_ic_title_bg);
			TextView titleText = new TextView(host);
			titleText.setText(R.string.dingdantext);
			titleText.setTextColor(Color.WHITE);
			titleText.setTextSize(20.0F);
			titleText.setPadding(LayoutNavigator.dpToPx(host, 5.0D), 0, 0, 0);
			// ALIGN_PARENT_LEFT fixes the horizontal position, so CENTER_IN_PARENT only centers
			// the title vertically.
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleBar.addView(titleText, titleParams);
			ImageButton homeButton = new ImageButton(host);
			homeButton.setBackgroundResource(R.drawable.a_buttonhome);
			homeButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(host, 5.0D));
			RelativeLayout.LayoutParams homeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			homeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The home button shares the same views holder that the confirm listener was given.
			homeButton.setOnClickListener(new PayViewsHomeListener(views, host));
			titleBar.addView(homeButton, homeParams);
			RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			views.layout.addView(titleBar, titleBarParams);
			RelativeLayout footerBar = new RelativeLayout(host);
			footerBar.setId(222);
			footerBar.setBackgroundResource(R.drawable.a_ic_title_bg);
			TextView footerText = new TextView(host);
			footerText.setText(R.string.marked);
			footerText.setTextColor(Color.WHITE);
			footerText.setTextSize(17.0F);
			RelativeLayout.LayoutParams footerTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			footerTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			footerBar.addView(footerText, footerTextParams);
			RelativeLayout.LayoutParams footerBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			footerBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			views.layout.addView(footerBar, footerBarParams);
			ScrollView scrollView = new ScrollView(host);
			RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Sits between the title bar (111) and the footer (222), scrolling when the details
			// are taller than that gap.
			scrollParams.addRule(RelativeLayout.ABOVE, 222);
			scrollParams.addRule(RelativeLayout.BELOW, 111);
			views.layout.addView(scrollView, scrollParams);
			LinearLayout contentLayout = new LinearLayout(host);
			scrollView.addView(contentLayout);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			// Bottom padding comes from the "marginBottom" config string, parsed as an int of dp.
			// A non-numeric value throws NumberFormatException and aborts this case.
			contentLayout.setPadding(LayoutNavigator.dpToPx(host, 10.0D), LayoutNavigator.dpToPx(host, 10.0D), LayoutNavigator.dpToPx(host, 10.0D), LayoutNavigator.dpToPx(host, Integer.parseInt(ConfigStore.getConfig("marginBottom"))));
			LinearLayout cardLayout = new LinearLayout(host);
			contentLayout.addView(cardLayout);
			// Left, right and bottom are raw pixels while the top is converted from dp, so the
			// card's side insets vary with screen density.
			cardLayout.setPadding(50, LayoutNavigator.dpToPx(host, 50.0D), 50, 50);
			cardLayout.setOrientation(LinearLayout.VERTICAL);
			cardLayout.setBackgroundResource(R.drawable.a_whiterounded_bg);
			LinearLayout detailLayout = new LinearLayout(host);
			cardLayout.addView(detailLayout);
			detailLayout.setPadding(LayoutNavigator.dpToPx(host, 10.0D), LayoutNavigator.dpToPx(host, 10.0D), LayoutNavigator.dpToPx(host, 5.0D), LayoutNavigator.dpToPx(host, 10.0D));
			detailLayout.setOrientation(LinearLayout.VERTICAL);
			// Rows are declared here but added below in this order: order number, product, amount,
			// merchant, order time, completion time. Each is followed by a divider.
			LinearLayout orderNumberRow = new LinearLayout(host);
			LinearLayout productRow = new LinearLayout(host);
			LinearLayout merchantRow = new LinearLayout(host);
			LinearLayout orderTimeRow = new LinearLayout(host);
			LinearLayout amountRow = new LinearLayout(host);
			LinearLayout transTimeRow = new LinearLayout(host);
			detailLayout.addView(orderNumberRow);
			orderNumberRow.setOrientation(LinearLayout.HORIZONTAL);
			TextView orderNumberLabel = new TextView(host);
			orderNumberRow.addView(orderNumberLabel);
			orderNumberLabel.setTextSize(20.0F);
			orderNumberLabel.setTextColor(Color.BLACK);
			orderNumberLabel.setText(R.string.pay_detail_ordernum);
			TextView orderNumberValue = new TextView(host);
			orderNumberRow.addView(orderNumberValue);
			orderNumberValue.setTextSize(20.0F);
			orderNumberValue.setTextColor(Color.GRAY);
			TextView divider1 = new TextView(host);
			detailLayout.addView(divider1);
			divider1.setPadding(LayoutNavigator.dpToPx(host, 5.0D), 0, LayoutNavigator.dpToPx(host, 105.0D), 0);
			// Every divider uses this same ARGB color and a 1dp height, giving a thin line between
			// rows.
			divider1.setBackgroundColor(-3355444);
			divider1.setHeight(LayoutNavigator.dpToPx(host, 1.0D));
			detailLayout.addView(productRow);
			productRow.setOrientation(LinearLayout.HORIZONTAL);
			TextView productLabel = new TextView(host);
			productRow.addView(productLabel);
			productLabel.setTextSize(20.0F);
			productLabel.setTextColor(Color.BLACK);
			productLabel.setText(R.string.pay_detail_goods);
			TextView productValue = new TextView(host);
			productRow.addView(productValue);
			productValue.setTextSize(20.0F);
			productValue.setTextColor(Color.GRAY);
			TextView divider2 = new TextView(host);
			detailLayout.addView(divider2);
			divider2.setPadding(LayoutNavigator.dpToPx(host, 5.0D), 0, LayoutNavigator.dpToPx(host, 105.0D), 0);
			divider2.setBackgroundColor(-3355444);
			divider2.setHeight(LayoutNavigator.dpToPx(host, 1.0D));
			detailLayout.addView(amountRow);
			amountRow.setOrientation(LinearLayout.HORIZONTAL);
			TextView amountLabel = new TextView(host);
			amountRow.addView(amountLabel);
			amountLabel.setTextSize(20.0F);
			amountLabel.setTextColor(Color.BLACK);
			amountLabel.setText(R.string.pay_detail_amount);
			TextView amountValue = new TextView(host);
			amountRow.addView(amountValue);
			amountValue.setTextSize(20.0F);
			amountValue.setTextColor(Color.GRAY);
			TextView divider3 = new TextView(host);
			detailLayout.addView(divider3);
			divider3.setPadding(LayoutNavigator.dpToPx(host, 5.0D), 0, LayoutNavigator.dpToPx(host, 105.0D), 0);
			divider3.setBackgroundColor(-3355444);
			divider3.setHeight(LayoutNavigator.dpToPx(host, 1.0D));
			detailLayout.addView(merchantRow);
			merchantRow.setOrientation(LinearLayout.HORIZONTAL);
			TextView merchantLabel = new TextView(host);
			merchantRow.addView(merchantLabel);
			merchantLabel.setTextSize(20.0F);
			merchantLabel.setTextColor(Color.BLACK);
			merchantLabel.setText(R.string.pay_detail_bank);
			TextView merchantValue = new TextView(host);
			merchantRow.addView(merchantValue);
			merchantValue.setTextSize(20.0F);
			merchantValue.setTextColor(Color.GRAY);
			TextView divider4 = new TextView(host);
			detailLayout.addView(divider4);
			divider4.setPadding(LayoutNavigator.dpToPx(host, 5.0D), 0, LayoutNavigator.dpToPx(host, 105.0D), 0);
			divider4.setBackgroundColor(-3355444);
			divider4.setHeight(LayoutNavigator.dpToPx(host, 1.0D));
			detailLayout.addView(orderTimeRow);
			orderTimeRow.setOrientation(LinearLayout.HORIZONTAL);
			TextView orderTimeLabel = new TextView(host);
			orderTimeRow.addView(orderTimeLabel);
			orderTimeLabel.setTextSize(20.0F);
			orderTimeLabel.setTextColor(Color.BLACK);
			orderTimeLabel.setText(R.string.pay_order_time);
			TextView orderTimeValue = new TextView(host);
			orderTimeRow.addView(orderTimeValue);
			orderTimeValue.setTextSize(20.0F);
			orderTimeValue.setTextColor(Color.GRAY);
			TextView divider5 = new TextView(host);
			detailLayout.addView(divider5);
			divider5.setPadding(LayoutNavigator.dpToPx(host, 5.0D), 0, LayoutNavigator.dpToPx(host, 105.0D), 0);
			divider5.setBackgroundColor(-3355444);
			divider5.setHeight(LayoutNavigator.dpToPx(host, 1.0D));
			detailLayout.addView(transTimeRow);
			transTimeRow.setOrientation(LinearLayout.HORIZONTAL);
			TextView transTimeLabel = new TextView(host);
			transTimeRow.addView(transTimeLabel);
			transTimeLabel.setTextSize(20.0F);
			transTimeLabel.setTextColor(Color.BLACK);
			transTimeLabel.setText(R.string.pay_complete_time);
			TextView transTimeValue = new TextView(host);
			transTimeRow.addView(transTimeValue);
			transTimeValue.setTextSize(20.0F);
			transTimeValue.setTextColor(Color.GRAY);
			TextView divider6 = new TextView(host);
			detailLayout.addView(divider6);
			divider6.setPadding(LayoutNavigator.dpToPx(host, 5.0D), 0, LayoutNavigator.dpToPx(host, 105.0D), 0);
			divider6.setBackgroundColor(-3355444);
			divider6.setHeight(LayoutNavigator.dpToPx(host, 1.0D));
			LinearLayout resultRow = new LinearLayout(host);
			detailLayout.addView(resultRow);
			// This repeats the previous row's orientation; resultRow keeps LinearLayout's default,
			// which is already horizontal.
			transTimeRow.setOrientation(LinearLayout.HORIZONTAL);
			TextView resultLabel = new TextView(host);
			resultRow.addView(resultLabel);
			resultLabel.setTextSize(20.0F);
			resultLabel.setTextColor(Color.BLACK);
			resultLabel.setText(2131034348);
			TextView resultValue = new TextView(host);
			resultRow.addView(resultValue);
			resultValue.setTextSize(20.0F);
			resultValue.setTextColor(Color.GRAY);
			// The button bar sits outside the white card, directly in contentLayout under it.
			LinearLayout buttonBar = new LinearLayout(host);
			contentLayout.addView(buttonBar);
			buttonBar.setPadding(0, LayoutNavigator.dpToPx(host, 10.0D), 0, LayoutNavigator.dpToPx(host, 10.0D));
			Button confirmButton = new Button(host);
			buttonBar.addView(confirmButton);
			confirmButton.setId(555);
			confirmButton.setText(R.string.jire);
			confirmButton.setTextSize(17.0F);
			// The listener was built with the same extras, so it sees the reply fields copied at
			// the top of this case.
			confirmButton.setOnClickListener(views.clickListener);
			confirmButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Values are filled only after every row exists. They come from extras, mixing the
			// caller's order fields with the reply fields copied earlier.
			orderNumberValue.setText(this.extras.getString("Ordernumber"));
			productValue.setText(this.extras.getString("Productname"));
			amountValue.setText(this.extras.getString("Transamt"));
			merchantValue.setText(this.extras.getString("Merchant"));
			// Both dates go through PaymentMessage.formatDate; the order date is the caller's, and
			// the completion date is the reply's Transdate.
			String orderDate = PaymentMessage.formatDate(this.extras.getString("Orderdate"));
			String transDate = PaymentMessage.formatDate(this.extras.getString("Transdate"));
			orderTimeValue.setText(orderDate);
			transTimeValue.setText(transDate);
			String payResult = this.extras.getString("Payresult");
			// Only a Payresult of exactly "0" shows pay_complete; any other value, including a
			// missing one, shows pay_fail.
			if ("0".equals(payResult)) {
				payResult = this.activity.getResources().getString(R.string.pay_complete);
			} else {
				payResult = this.activity.getResources().getString(R.string.pay_fail);
			}

			resultValue.setText(payResult);
			break;
		// Codes other than 0 to 3 do nothing beyond closing the spinner.
		default:
			break;
		}

	}
}
