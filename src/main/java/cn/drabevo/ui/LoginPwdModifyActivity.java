package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.account.ConfigStore;
import com.ln2.R;

/**
 * Screen for changing the login password. The args must carry the "prikey" bytes, which the worker
 * uses to sign the request.
 */
public final class LoginPwdModifyActivity extends UnbindDialog {

  private RelativeLayout rootLayout;
  private View.OnClickListener clickListener;
  EditText oldPwdInput;
  EditText newPwdInput;
  EditText confirmPwdInput;
  ProgressDialog progressDialog;
  Bundle response;
  Handler handler;

  public LoginPwdModifyActivity() {
  }

  public final void buildLayout(final Activity activity, Bundle args) {
    // This screen replaces the current content view, as the PIN screen does.
    UnbindDialog.message = "LoginPWDModiLayout";
    clickListener = new LoginPwdClickListener2(this, activity, args);
    rootLayout = new RelativeLayout(activity);
    activity.setContentView(rootLayout);
    rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

    RelativeLayout layout = new RelativeLayout(activity);
    // Ids 111 and 222 must match the ABOVE and BELOW rules on the scroll view below.
    layout.setId(111);
    layout.setBackgroundResource(R.drawable.a_ic_title_bg);
    TextView title = new TextView(activity);
    title.setText(R.string.loginpassword_amend);
    title.setTextColor(-1);
    title.setTextSize(20);
    title.setPadding(LayoutNavigator.dpToPx(activity, 5.0), 0, 0, 0);
    android.widget.RelativeLayout.LayoutParams p = new android.widget.RelativeLayout.LayoutParams(
        -2, -2);
    // Rules 9 and 13 keep the title on the left and centred vertically. Rule 11 places the home
    // button at the right.
    p.addRule(9);
    p.addRule(13);
    layout.addView(title, p);
    ImageButton home = new ImageButton(activity);
    home.setBackgroundResource(R.drawable.a_buttonhome);
    home.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0));
    p = new android.widget.RelativeLayout.LayoutParams(-2, -2);
    p.addRule(11);
    home.setOnClickListener(new LoginPwdHomeListener(this, activity));
    layout.addView(home, p);
    android.widget.RelativeLayout.LayoutParams titleLP = new android.widget.RelativeLayout.LayoutParams(
        -1, -2);
    titleLP.addRule(10);
    rootLayout.addView(layout, titleLP);

    RelativeLayout menuLayout = new RelativeLayout(activity);
    menuLayout.setId(222);
    menuLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
    TextView phone = new TextView(activity);
    phone.setText(R.string.my_telephone);
    phone.setTextColor(-1);
    phone.setTextSize(17);
    p = new android.widget.RelativeLayout.LayoutParams(-2, -2);
    p.addRule(13);
    menuLayout.addView(phone, p);
    android.widget.RelativeLayout.LayoutParams menuLP = new android.widget.RelativeLayout.LayoutParams(
        -1, -2);
    menuLP.addRule(12);
    rootLayout.addView(menuLayout, menuLP);

    ScrollView s = new ScrollView(activity);
    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
        -1, -2);
    // The scroll view sits between the bottom bar (id 222) and the title bar (id 111).
    params.addRule(2, 222);
    params.addRule(3, 111);
    rootLayout.addView(s, params);
    LinearLayout content = new LinearLayout(activity);
    s.addView(content);
    content.setOrientation(1);
    // Throws NumberFormatException if a margin config value is missing or not numeric.
    content.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
        Integer.parseInt(ConfigStore.getConfig("marginTop")),
        Integer.parseInt(ConfigStore.getConfig("marginRight")),
        Integer.parseInt(ConfigStore.getConfig("marginBottom")));

    TextView oldPwdPrompt = new TextView(activity);
    content.addView(oldPwdPrompt);
    oldPwdPrompt.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
    oldPwdPrompt.setText(R.string.loginpassword_old);
    oldPwdPrompt.setTextSize(17);
    oldPwdPrompt.setTextColor(-1);

    oldPwdInput = new EditText(activity);
    content.addView(oldPwdInput);
    LinearLayout.LayoutParams oldPwdLP = new LinearLayout.LayoutParams(-1, -2);
    oldPwdInput.setLayoutParams(oldPwdLP);
    oldPwdInput.setTransformationMethod(PasswordTransformationMethod
        .getInstance());

    TextView newPwdPrompt = new TextView(activity);
    content.addView(newPwdPrompt);
    newPwdPrompt.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
    newPwdPrompt.setText(R.string.loginpassword_new);
    newPwdPrompt.setTextSize(17);
    newPwdPrompt.setTextColor(-1);

    newPwdInput = new EditText(activity);
    content.addView(newPwdInput);
    LinearLayout.LayoutParams newPwdLP = new LinearLayout.LayoutParams(-1, -2);
    newPwdInput.setLayoutParams(newPwdLP);
    newPwdInput.setTransformationMethod(PasswordTransformationMethod
        .getInstance());

    TextView confirmPwdPrompt = new TextView(activity);
    content.addView(confirmPwdPrompt);
    confirmPwdPrompt.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0),
        0, 0);
    confirmPwdPrompt.setText(R.string.loginpassword_confirm);
    confirmPwdPrompt.setTextSize(17);
    confirmPwdPrompt.setTextColor(-1);

    confirmPwdInput = new EditText(activity);
    content.addView(confirmPwdInput);
    LinearLayout.LayoutParams confirmPwdLP = new LinearLayout.LayoutParams(
        -1, -2);
    confirmPwdInput.setLayoutParams(confirmPwdLP);
    confirmPwdInput.setTransformationMethod(PasswordTransformationMethod
        .getInstance());

    Button submit = new Button(activity);
    content.addView(submit);
    // Id 555 is the only id the click listener acts on.
    submit.setId(555);
    LinearLayout.LayoutParams submitLP = new LinearLayout.LayoutParams(-1, -2);
    // This margin is converted from dp, while the PIN screen's button margin is in raw pixels.
    submitLP.setMargins(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
    submit.setLayoutParams(submitLP);
    submit.setText(R.string.ok);
    submit.setTextSize(17);
    submit.setOnClickListener(clickListener);

    LinearLayout tip = new LinearLayout(activity);
    content.addView(tip);

    tip.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);

    tip.setOrientation(LinearLayout.HORIZONTAL);
    tip.setGravity(Gravity.CENTER_VERTICAL);

    ImageView warm = new ImageView(activity);
    tip.addView(warm);
    warm.setImageResource(R.drawable.a_warm);

    TextView tipText = new TextView(activity);
    tip.addView(tipText);
    tipText.setText(R.string.loginpassword_tip);
    tipText.setTextSize(13);
    tipText.setTextColor(Color.WHITE);
    TextView bottomTip = new TextView(activity);

    content.addView(bottomTip);
    bottomTip.setText(R.string.loginpassword_tip1);
    bottomTip.setTextColor(Color.WHITE);
    bottomTip.setTextSize(17);
    // The handler is created after the listener but before any click can start the worker that
    // uses it.
    handler = new LoginResultHandler2(this, activity, args);
  }
}
