/*
 * Builds a login-password change screen in code on a given activity: three masked fields for the
 * old, new and confirmed password, a submit button, and tips. It holds the state shared by its
 * click listener, the worker thread that listener starts and the result handler: the three fields,
 * the progress dialog, the parsed response and the handler. The arguments given to buildLayout
 * travel to the listener and on to the worker, which reads the signing key from them under
 * "prikey".
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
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
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.account.ConfigStore;
import com.ln2.R;

public final class LoginPwdModifyActivity extends UnbindDialog {

  private RelativeLayout rootLayout;
  private View.OnClickListener clickListener;
  /**
   * The click listener reads and trims this field when submit is pressed.
   */
  EditText oldPwdInput;
  EditText newPwdInput;
  EditText confirmPwdInput;
  /**
   * Set by the click listener before the worker starts.
   */
  ProgressDialog progressDialog;
  /**
   * Parsed server reply, written by LoginPwdWorker before it posts its code.
   */
  Bundle response;
  /**
   * LoginPwdWorker posts 0, 1 or 2 through this handler; it is created at the end of buildLayout.
   */
  Handler handler;

  public LoginPwdModifyActivity() {
  }

  public final void buildLayout(final Activity activity, Bundle args) {
    // Records this screen's name in a static field of UnbindDialog, replacing whatever value was
    // there before.
    UnbindDialog.message = "LoginPWDModiLayout";
    // The arguments go to the listener so that the worker can take the signing key from them.
    clickListener = new LoginPwdModifyClickListener(this, activity, args);
    rootLayout = new RelativeLayout(activity);
    activity.setContentView(rootLayout);
    rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

    RelativeLayout layout = new RelativeLayout(activity);
    // Ids 111 and 222 are what the scroll area's BELOW and ABOVE rules point at.
    layout.setId(111);
    layout.setBackgroundResource(R.drawable.a_ic_title_bg);
    TextView title = new TextView(activity);
    title.setText(R.string.loginpassword_amend);
    title.setTextColor(Color.WHITE);
    title.setTextSize(20);
    title.setPadding(LayoutNavigator.dpToPx(activity, 5.0), 0, 0, 0);
    android.widget.RelativeLayout.LayoutParams p = new android.widget.RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    p.addRule(RelativeLayout.CENTER_IN_PARENT);
    layout.addView(title, p);
    ImageButton home = new ImageButton(activity);
    home.setBackgroundResource(R.drawable.a_buttonhome);
    home.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0));
    p = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // The home button goes through LoginPwdHomeListener to this screen's showClearDialog.
    home.setOnClickListener(new LoginPwdHomeListener(this, activity));
    layout.addView(home, p);
    android.widget.RelativeLayout.LayoutParams titleLP = new android.widget.RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    rootLayout.addView(layout, titleLP);

    RelativeLayout menuLayout = new RelativeLayout(activity);
    menuLayout.setId(222);
    menuLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
    TextView phone = new TextView(activity);
    phone.setText(R.string.my_telephone);
    phone.setTextColor(Color.WHITE);
    phone.setTextSize(17);
    p = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    p.addRule(RelativeLayout.CENTER_IN_PARENT);
    menuLayout.addView(phone, p);
    android.widget.RelativeLayout.LayoutParams menuLP = new android.widget.RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    menuLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    rootLayout.addView(menuLayout, menuLP);

    ScrollView s = new ScrollView(activity);
    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Placing the scroll area below the title bar and above the bottom bar keeps the form from
    // overlapping either; a long form scrolls between them.
    params.addRule(RelativeLayout.ABOVE, 222);
    params.addRule(RelativeLayout.BELOW, 111);
    rootLayout.addView(s, params);
    LinearLayout content = new LinearLayout(activity);
    s.addView(content);
    content.setOrientation(LinearLayout.VERTICAL);
    // Config margins are parsed as integers; a missing or non-numeric value throws and leaves the
    // rest of the screen unbuilt.
    content.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
        Integer.parseInt(ConfigStore.getConfig("marginTop")),
        Integer.parseInt(ConfigStore.getConfig("marginRight")),
        Integer.parseInt(ConfigStore.getConfig("marginBottom")));

    TextView oldPwdPrompt = new TextView(activity);
    content.addView(oldPwdPrompt);
    oldPwdPrompt.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
    oldPwdPrompt.setText(R.string.loginpassword_old);
    oldPwdPrompt.setTextSize(17);
    oldPwdPrompt.setTextColor(Color.WHITE);

    oldPwdInput = new EditText(activity);
    content.addView(oldPwdInput);
    LinearLayout.LayoutParams oldPwdLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    oldPwdInput.setLayoutParams(oldPwdLP);
    // Masks the typed characters on screen; the text the listener reads is unchanged.
    oldPwdInput.setTransformationMethod(PasswordTransformationMethod
        .getInstance());

    TextView newPwdPrompt = new TextView(activity);
    content.addView(newPwdPrompt);
    newPwdPrompt.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
    newPwdPrompt.setText(R.string.loginpassword_new);
    newPwdPrompt.setTextSize(17);
    newPwdPrompt.setTextColor(Color.WHITE);

    newPwdInput = new EditText(activity);
    content.addView(newPwdInput);
    LinearLayout.LayoutParams newPwdLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    newPwdInput.setLayoutParams(newPwdLP);
    newPwdInput.setTransformationMethod(PasswordTransformationMethod
        .getInstance());

    TextView confirmPwdPrompt = new TextView(activity);
    content.addView(confirmPwdPrompt);
    confirmPwdPrompt.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0),
        0, 0);
    confirmPwdPrompt.setText(R.string.loginpassword_confirm);
    confirmPwdPrompt.setTextSize(17);
    confirmPwdPrompt.setTextColor(Color.WHITE);

    confirmPwdInput = new EditText(activity);
    content.addView(confirmPwdInput);
    LinearLayout.LayoutParams confirmPwdLP = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    confirmPwdInput.setLayoutParams(confirmPwdLP);
    confirmPwdInput.setTransformationMethod(PasswordTransformationMethod
        .getInstance());

    Button submit = new Button(activity);
    content.addView(submit);
    // The click listener acts only on id 555, so this id must match it.
    submit.setId(555);
    LinearLayout.LayoutParams submitLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The top margin here goes through dpToPx, unlike the raw 10 on the CFCA password screen.
    submitLP.setMargins(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
    submit.setLayoutParams(submitLP);
    submit.setText(R.string.ok);
    submit.setTextSize(17);
    submit.setOnClickListener(clickListener);

    // A horizontal row pairs the warning icon with the tip text, centered vertically.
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
    // A second tip below the row, in larger text.
    TextView bottomTip = new TextView(activity);

    content.addView(bottomTip);
    bottomTip.setText(R.string.loginpassword_tip1);
    bottomTip.setTextColor(Color.WHITE);
    bottomTip.setTextSize(17);
    // Created last; the worker posts through it after submit, so buildLayout must finish before
    // the first click is handled.
    handler = new LoginPwdModifyResultHandler(this, activity, args);
  }
}
