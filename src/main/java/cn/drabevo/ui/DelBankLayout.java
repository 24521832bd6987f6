/*
 * Builds the unbind screen in code and fills it with the user's bound cards. buildLayout lays out
 * a title bar, footer and scrolling body holding a radio group and one action button, then shows a
 * progress dialog, creates the result handler and starts CardListThread. That thread calls
 * requestCardList, which stores the parsed reply in msgBundle and posts a code to the handler. The
 * handler reads msgBundle and the fields below to add radio buttons and set selectedCardNo, which
 * the button listener later sends on.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.PaymentMessage;
import cn.drabevo.account.UnbindDialog;
import com.ln2.R;

/**
 * 解除绑定
 */
public final class DelBankLayout extends UnbindDialog {
	/**
	 * Card numbers by slot, filled by the handler from the reply keys Cardno1 to Cardno6.
	 */
	String[] cardNumbers;
	/**
	 * Length of cardNumbers; the handler's loop writes six slots, so this must stay at least six.
	 */
	int cardCount = 6;
	RadioGroup cardGroup;
	/**
	 * Parsed reply, written on the worker thread and read by the handler only after the message is
	 * posted.
	 */
	Bundle msgBundle;
	/**
	 * Card number sent on when unbinding; set to slot 0 on load and updated by
	 * CardCheckedListener.
	 */
	String selectedCardNo = null;
	private String logTAG = "DelBankLayout";
	private Handler handler;
	private View.OnClickListener onClickListener;
	RadioGroup.OnCheckedChangeListener radioChangeListener;
	int retCount = 0;// 有多少卡号
	ProgressDialog dlProgressDialog;
	private RelativeLayout externalLayout;
	/**
	 * Reply value marking an empty card slot; slots equal to it get no radio button.
	 */
	String cardnoNull = "0000000000";

	/**
	 * Runs on CardListThread, not the UI thread; results go back through handler as what 0 on
	 * success, 4 on an error code and 5 when the request or its reply fails.
	 */
	public final void requestCardList(Activity activity) {
		// The phone number is read from preferences under the key ConfigStore maps TelNumber to,
		// defaulting to an empty string.
		String[][] nameValuePairs = {
				{
						"PhoneNumber",
						ConfigStore.getPrefs(activity).getString(
								ConfigStore.getConfig("TelNumber"), "")}};
		try {
			String data = PaymentMessage.buildXml("561117", nameValuePairs);
			String info = new HttpRequest(activity, data).getResponse();
			// Logs only whether the reply was non-empty, not its content.
			Log.i(logTAG, "Error:---" + !"".equals(info));
			msgBundle = PaymentMessage.parseReply(info);
			// Success means the lookup of the reply's Errorcode yields the text "0".
			if ("0".equals(ErrorMessages.lookupErrorMessage(msgBundle
					.getString("Errorcode")))) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(5);
		}
	}

	public final void buildLayout(Activity activity, Bundle bundle) {
		// Sets the inherited message field before any view is built.
		message = "DelBankLayout";
		// Both listeners hold this layout, so they see the fields the handler fills in later.
		this.onClickListener = new DelBankClickListener(this, activity, bundle);
		this.radioChangeListener = new CardCheckedListener(this);
		externalLayout = new RelativeLayout(activity);
		activity.setContentView(externalLayout);
		externalLayout.setBackgroundResource(R.drawable.a_ic_bg);
		{
			RelativeLayout title = new RelativeLayout(activity);
			// Ids 111 and 222 are the anchors the scroll view is placed between; changing one
			// means changing the ABOVE and BELOW rules on the scroll view.
			title.setId(111);
			title.setBackgroundResource(R.drawable.a_ic_title_bg);
			{
				TextView text = new TextView(activity);
				text.setText(R.string.TituloDesvincular);
				text.setTextColor(Color.WHITE);
				text.setTextSize(20);
				text.setPadding(LayoutNavigator.dpToPx(activity, 5), 0, 0, 0);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				title.addView(text, params);
				{
					ImageButton btn = new ImageButton(activity);
					btn.setBackgroundResource(R.drawable.a_buttonhome);
					btn.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5));
					RelativeLayout.LayoutParams homeparam = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					homeparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					btn.setOnClickListener(new DelBankHomeClickListener(this,
							activity));
					title.addView(btn, homeparam);
				}
			}
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			externalLayout.addView(title, titleParams);
		}
		{
			RelativeLayout footer = new RelativeLayout(activity);
			footer.setId(222);
			footer.setBackgroundResource(R.drawable.a_ic_title_bg);
			{
				TextView text = new TextView(activity);
				text.setText(R.string.Derechos);
				text.setTextColor(Color.WHITE);
				text.setTextSize(17);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				footer.addView(text, params);
			}
			RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			externalLayout.addView(footer, footerParams);
		}

		{
			ScrollView scroll = new ScrollView(activity);
			RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			sParams.addRule(RelativeLayout.ABOVE, 222);
			sParams.addRule(RelativeLayout.BELOW, 111);
			externalLayout.addView(scroll, sParams);
			{
				LinearLayout external = new LinearLayout(activity);
				scroll.addView(external);
				external.setOrientation(LinearLayout.VERTICAL);
				// Body padding comes from config strings parsed as pixels; a non-numeric value
				// makes Integer.parseInt throw and the screen is not built.
				external.setPadding(Integer.parseInt(ConfigStore
						.getConfig("marginLeft")), Integer
						.parseInt(ConfigStore.getConfig("marginTop")), Integer
						.parseInt(ConfigStore.getConfig("marginRight")),
						Integer.parseInt(ConfigStore.getConfig("marginBottom")));
				{// 卡列表
					LinearLayout layout = new LinearLayout(activity);
					external.addView(layout);
					layout.setPadding(0, LayoutNavigator.dpToPx(activity, 10),
							0, 0);
					layout.setOrientation(LinearLayout.VERTICAL);
					{
						TextView text = new TextView(activity);
						layout.addView(text);
						text.setText(R.string.Desvincularsubtitulo);
						text.setTextSize(17);
						text.setTextColor(Color.WHITE);
					}
					{
						// Starts empty; radio buttons are added by the handler once the card list
						// arrives.
						cardGroup = new RadioGroup(activity);
						layout.addView(cardGroup);
						cardGroup.setGravity(Gravity.CENTER_HORIZONTAL);
						cardGroup.setPadding(0, LayoutNavigator.dpToPx(
								activity, 5), 0, 0);
					}
				}
				{
					Button btn = new Button(activity);
					external.addView(btn);
					// Id 555 is what DelBankClickListener switches on.
					btn.setId(555);
					// Initial text; the handler changes it to match the number of cards.
					btn.setText(R.string.Continuar);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, LayoutNavigator.dpToPx(activity, 10),
							0, 0);
					btn.setLayoutParams(params);
					btn.setTextSize(17);
					btn.setOnClickListener(onClickListener);
					// Indeterminate and cancelable; the handler dismisses it on any reply code.
					dlProgressDialog = ProgressDialog.show(activity, "",
							activity.getResources().getString(R.string.please_waite), true, true);
					// The handler is assigned before the thread starts, which calls it.
					handler = new CardResultHandler(this, activity, btn, bundle);
					new CardListThread(this, activity).start();
				}
			}
		}
	}
}
