/*
 * Builds a CFCA password entry screen in code on a given activity and holds the state that its
 * click listener, worker thread and handler share. buildLayout creates the view tree, a
 * CfcaPwdClickListener for the submit button and a CfcaPwdHandler. The worker then fills pin,
 * privateKey, result or response and posts a code, which the handler turns into UI. The request
 * number read from the arguments decides which operation the worker performs once the key is
 * unlocked, and checkCard is one of those operations.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public final class CfcaPwdInputActivity extends UnbindDialog {

  /**
   * CfcaPwdWorker reads this off the UI thread to get the typed PIN.
   */
  public EditText pinInput;
  /**
   * Created at the end of buildLayout; the worker and checkCard post all result codes through it.
   */
  Handler handler;
  String tag, pin;
  /**
   * Copied from the "request" argument; an absent key gives 0, which matches no operation in the
   * worker.
   */
  int request;
  private RelativeLayout rootLayout;
  private View.OnClickListener clickListener;
  /**
   * Parsed reply of the certificate requests; the handler reads its Errorcode for code 3.
   */
  Bundle result;
  ProgressDialog progressDialog;
  /**
   * Key bytes that the worker unlocks with the PIN; they sign requests and the handler forwards
   * them under "prikey".
   */
  byte[] privateKey;
  /**
   * Parsed reply of checkCard; the handler reads its Errorcode for code 10.
   */
  Bundle response;

  public CfcaPwdInputActivity() {
    tag = "InputCFCAPWDLayout";
  }

  public final void buildLayout(final Activity activity, Bundle args) {
    UnbindDialog.message = "InputCFCAPWDLayout";
    request = args.getInt("request");
    // The listener keeps args so the worker and checkCard can read the card number later.
    clickListener = new CfcaPwdClickListener(this, activity, args);
    rootLayout = new RelativeLayout(activity);
    activity.setContentView(rootLayout);
    rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

    RelativeLayout titleLayout = new RelativeLayout(activity);
    // Ids 111 and 222 anchor the scroll area between the title and bottom bars; changing either
    // breaks the ABOVE and BELOW rules below.
    titleLayout.setId(111);
    titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
    TextView title = new TextView(activity);
    title.setText(R.string.pinmodfiy);
    title.setTextColor(Color.WHITE);
    title.setTextSize(20);
    title.setPadding(LayoutNavigator.dpToPx(activity, 5.0), 0, 0, 0);
    android.widget.RelativeLayout.LayoutParams p = new android.widget.RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    p.addRule(RelativeLayout.CENTER_IN_PARENT);
    titleLayout.addView(title, p);
    ImageButton home = new ImageButton(activity);
    home.setBackgroundResource(R.drawable.a_buttonhome);
    home.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0));
    p = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    home.setOnClickListener(new CfcaPwdHomeListener(this, activity));
    titleLayout.addView(home, p);
    android.widget.RelativeLayout.LayoutParams titleLP = new android.widget.RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    rootLayout.addView(titleLayout, titleLP);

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
    params.addRule(RelativeLayout.ABOVE, 222);
    params.addRule(RelativeLayout.BELOW, 111);
    rootLayout.addView(s, params);

    LinearLayout content = new LinearLayout(activity);
    s.addView(content);
    content.setOrientation(LinearLayout.VERTICAL);
    // Margins come from ConfigStore as strings; a missing or non-numeric value makes
    // Integer.parseInt throw, and the rest of the screen is not built.
    content.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
        Integer.parseInt(ConfigStore.getConfig("marginTop")),
        Integer.parseInt(ConfigStore.getConfig("marginRight")),
        Integer.parseInt(ConfigStore.getConfig("marginBottom")));

    TextView hint = new TextView(activity);
    content.addView(hint);
    hint.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
    hint.setText(R.string.register_tips3);
    hint.setTextSize(17);
    hint.setTextColor(Color.WHITE);

    TextView pinPrompt = new TextView(activity);
    content.addView(pinPrompt);
    pinPrompt.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
    pinPrompt.setText(R.string.pinmodfiy);
    pinPrompt.setTextSize(17);
    pinPrompt.setTextColor(Color.WHITE);

    pinInput = new EditText(activity);
    content.addView(pinInput);
    pinInput.setId(444);
    LinearLayout.LayoutParams pinLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    pinInput.setLayoutParams(pinLP);
    pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

    TextView pinRequirement = new TextView(activity);
    content.addView(pinRequirement);
    pinRequirement.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
    pinRequirement.setText(R.string.loginpassword_require);
    pinRequirement.setTextSize(17);
    pinRequirement.setTextColor(Color.WHITE);

    Button submit = new Button(activity);
    content.addView(submit);
    // CfcaPwdWorker only acts when the clicked button has id 555, so this id must match it.
    submit.setId(555);
    LinearLayout.LayoutParams submitLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The top margin of 10 is in raw pixels, unlike the dp-converted paddings above.
    submitLP.setMargins(0, 10, 0, 0);
    submit.setLayoutParams(submitLP);
    submit.setText(R.string.ok);
    submit.setTextSize(17);
    submit.setOnClickListener(clickListener);
    // Created last, after the submit listener is set, on the thread running buildLayout; a plain
    // Handler binds to that thread's looper, so codes posted from the worker are handled there.
    handler = new CfcaPwdHandler(this, activity, args);
  }

  /**
   * Runs on the worker thread. It signs the phone and card number with the private key unlocked
   * earlier, then reports the result to the handler: 10 for a server error, 11 when Editflag is
   * "0", 12 otherwise, and 4 when the request or its reply fails.
   */
  public final void checkCard(Activity activity, Bundle args) {
    String cardNumber = args.getString("Cardno");
    // An unset phone preference yields an empty string rather than null in the signed message.
    String phoneNumber =
        ConfigStore.getPrefs(activity).getString(ConfigStore.getConfig("TelNumber"), "");
    String entity[][] = {{"PhoneNumber", phoneNumber}, {"Cardno", cardNumber}};
    try {
      String message =
          PaymentMessage.buildSignedXml("561118", entity, privateKey);
      HttpRequest request = new HttpRequest(activity, message);
      String responseContents = request.getResponse();
      response = PaymentMessage.parseReply(responseContents);
      // Success means the Errorcode looks up to "0"; any other lookup result posts 10 and leaves
      // response set for the handler to show.
      if ("0".equals(ErrorMessages.lookupErrorMessage(response
          .getString("Errorcode")))) {
        String status = response.getString("Editflag");
        // A null Editflag is not "0", so it posts 12 like any other value.
        if ("0".equals(status)) {
          handler.sendEmptyMessage(11);
        } else {
          handler.sendEmptyMessage(12);
        }
      } else {
        handler.sendEmptyMessage(10);
      }
    } catch (Exception e) {
      e.printStackTrace();
      handler.sendEmptyMessage(4);
    }
  }
}
