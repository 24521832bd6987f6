package cn.drabevo.activation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ln2.R;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

/**
 * Second activation screen: shows the details from step one and asks for a PIN before starting
 * step two.
 */
public final class ConfirmPage extends UnbindDialog {

    private RelativeLayout rootLayout;

    private String tel;
    private String cerType;
    private String cerNumber;
    private String email;
    private String bankNum;
    public EditText pinInput;
    private View.OnClickListener submitListener;

    /**
     * Reads the step-one values from the bundle by the keys SubmitClickListener wrote; a missing
     * key gives null, which is then shown as text.
     */
    public final void buildLayout(Activity activity, Bundle bundle) {
        // Static field shared with UnbindDialog, so this page's value replaces the one set by
        // ActivationPage.
        UnbindDialog.message = "ActivationLayout2";

        tel = bundle.getString("tel");
        cerType = bundle.getString("cerType");
        cerNumber = bundle.getString("s_cerNumber");
        email = bundle.getString("emailString");
        bankNum = bundle.getString("s_bankNum");
        // The same bundle is passed on, so values added later, such as by PinClickListener, reach
        // step two.
        submitListener = new ConfirmSubmitListener(this, activity, bundle);

        // 根布局
        rootLayout = new RelativeLayout(activity);
        activity.setContentView(rootLayout);
        rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

        // 标题布局
        RelativeLayout titleLayout = new RelativeLayout(activity);
        // Ids 111 and 222 are referenced by the scroll view's BELOW and ABOVE rules below.
        titleLayout.setId(111);
        titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

        TextView titleText = new TextView(activity);
        titleText.setText(R.string.attestation);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        titleText.setPadding(LayoutNavigator.dpToPx(activity, 5.0), 0, 0, 0);
        RelativeLayout.LayoutParams titleParamt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParamt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParamt.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleText, titleParamt);

        ImageButton homeButton = new ImageButton(activity);
        homeButton.setBackgroundResource(R.drawable.a_buttonhome);
        homeButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0));
        RelativeLayout.LayoutParams homeParamt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        homeParamt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        homeButton.setOnClickListener(new ConfirmHomeListener(this, activity));
        titleLayout.addView(homeButton, homeParamt);
        RelativeLayout.LayoutParams layoutTitle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        rootLayout.addView(titleLayout, layoutTitle);
        // 底栏
        RelativeLayout bottomBox = new RelativeLayout(activity);
        bottomBox.setId(222);
        bottomBox.setBackgroundResource(R.drawable.a_ic_title_bg);
        TextView bottomText = new TextView(activity);
        bottomText.setText(R.string.prompt_message);
        bottomText.setTextColor(Color.WHITE);
        bottomText.setTextSize(17);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        bottomBox.addView(bottomText, bottomParams);
        RelativeLayout.LayoutParams bottomLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomBox, bottomLayout);

        // 中间布局
        ScrollView scrollView = new ScrollView(activity);
        RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the scrollable details between the title and bottom bars.
        sParams.addRule(RelativeLayout.ABOVE, 222);
        sParams.addRule(RelativeLayout.BELOW, 111);
        rootLayout.addView(scrollView, sParams);

        LinearLayout textLayout = new LinearLayout(activity);
        scrollView.addView(textLayout);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // parseInt throws if a margin entry is missing or non-numeric, stopping the build.
        textLayout.setPadding(Integer.parseInt(ConfigStore.getConfig
                ("marginLeft")),
                Integer.parseInt(ConfigStore.getConfig("marginTop")),
                Integer.parseInt(ConfigStore.getConfig("marginRight")),
                Integer.parseInt(ConfigStore.getConfig("marginBottom")));

        // About
        LinearLayout aboutLayout = new LinearLayout(activity);
        textLayout.addView(aboutLayout);
        aboutLayout.setPadding(0,
                LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
        aboutLayout.setOrientation(LinearLayout.HORIZONTAL);
        aboutLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView aboutText = new TextView(activity);
        aboutLayout.addView(aboutText);
        aboutText.setText(R.string.confirm_prompt_message2);
        aboutText.setTextSize(17);
        aboutText.setTextColor(Color.WHITE);

        // 电话
        LinearLayout telLayout = new LinearLayout(activity);
        textLayout.addView(telLayout);
        telLayout.setPadding(0,
                LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
        telLayout.setOrientation(LinearLayout.VERTICAL);

        TextView telText = new TextView(activity);
        telLayout.addView(telText);
        telText.setText(activity.getResources().getString(R.string.text_tel) + tel);
        telText.setTextSize(17);
        telText.setTextColor(Color.WHITE);

        // 证件类型
        TextView certTypeText = new TextView(activity);
        telLayout.addView(certTypeText);
        certTypeText.setText(activity.getResources().getString(R.string.confirm_text_certtype)
                + ErrorMessages.lookupCertType(cerType));
        certTypeText.setTextSize(17);
        certTypeText.setTextColor(Color.WHITE);

        // 证件号码
        TextView cerNumberText = new TextView(activity);
        telLayout.addView(cerNumberText);
        cerNumberText.setText(activity.getResources().getString(R.string.confirm_text_cernumber)
                + cerNumber);
        cerNumberText.setTextSize(17);
        cerNumberText.setTextColor(Color.WHITE);

        // 银行卡
        TextView bcNumberText = new TextView(activity);
        telLayout.addView(bcNumberText);
        bcNumberText.setText(activity.getResources().getString(R.string.confirm_text_bcnumber)
                + bankNum);
        bcNumberText.setTextSize(17);
        bcNumberText.setTextColor(Color.WHITE);

        // 邮箱
        TextView emailText = new TextView(activity);
        telLayout.addView(emailText);
        emailText.setText(activity.getResources().getString(R.string.confirm_text_bcnumber)
                + bankNum);
        emailText.setTextSize(17);
        emailText.setTextColor(Color.WHITE);
        // This second setText replaces the text set just above, so the email line is what is
        // shown.
        emailText.setText(activity.getResources().getString(R.string.confirm_text_mail)
                + email);

        // PIN
        LinearLayout pinLayout = new LinearLayout(activity);
        textLayout.addView(pinLayout);
        pinLayout.setPadding(0,
                LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
        pinLayout.setOrientation(LinearLayout.VERTICAL);
        TextView pinText = new TextView(activity);
        pinLayout.addView(pinText);
        pinText.setText(R.string.password);
        pinText.setTextSize(17);
        pinText.setTextColor(Color.WHITE);

        LinearLayout.LayoutParams pinLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        pinInput = new EditText(activity);
        pinLayout.addView(pinInput);
        // A PIN already in the bundle is shown masked as six asterisks rather than its real
        // digits.
        if (!"".equals(bundle.getString("Cardpin")))
        {
            pinInput.setText("******");
        }
        pinInput.setLayoutParams(pinLayoutParams);
        // The field acts as a trigger for the custom keyboard, not as normal text entry.
        pinInput.setCursorVisible(false);
        // The touch listener turns off the system keyboard before the click listener opens the
        // custom one.
        pinInput.setOnTouchListener(new PinTouchListener(this));
        pinInput.setOnClickListener(new PinClickListener(this, bundle, activity));

        LinearLayout submitLayout = new LinearLayout(activity);
        textLayout.addView(submitLayout);
        submitLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0),
                0, LayoutNavigator.dpToPx(activity, 10.0));
        Button submit = new Button(activity);
        submitLayout.addView(submit);
        // ConfirmSubmitListener only acts on a view with id 555.
        submit.setId(555);
        submit.setText(R.string.button_submit);
        submit.setTextSize(17);
        submit.setOnClickListener(submitListener);

        LinearLayout.LayoutParams submitParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        submit.setLayoutParams(submitParam);
    }
}
