/*
 * Runs on the thread that created it and reacts to the keystore-password result that
 * ActivationStepThreeThread posts. Message 0 records the activated state in shared preferences. It
 * then either builds a success screen in code (source "0") or shows GetBackCfcaScreen (source
 * "1"), and on every message-0 path it starts ActivationFinishThread to load user info in the
 * background. Message 1 shows a toast. The handler writes prefs and prefsEditor and reads
 * progressDialog and logTag on the shared ActivationStepThree page.
 */
package cn.drabevo.activation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.ui.GetBackCfcaScreen;

import com.ln2.R;

/**
 * Handler, which will handle activation layout(step 3).
 * 
 */
final class ActivationSuccessHandler extends Handler {

  /** The activity. */
  private final Activity activity;

  private ActivationStepThree page;

  /** The bundle. */
  private final Bundle bundle;

  /**
   * Instantiates a new activation layout3 handler.
   * 
   * @param a the a
   * @param b the b
   */
  ActivationSuccessHandler(ActivationStepThree page, Activity a, Bundle b) {
    this.page = page;
    this.activity = a;
    bundle = b;
  }

  @Override
  public void handleMessage(Message msg) {
    // progressDialog must be set before any message arrives; ActivationStepThree shows it before
    // starting the thread.
    page.progressDialog.dismiss();
    switch (msg.what) {
      case 0:
        // save success state

        page.prefs = ConfigStore.getPrefs(activity);
        // The editor is kept on the page in prefsEditor, and both values below go through it and
        // are written by one commit.
        page.prefsEditor = page.prefs.edit();
        // Clear error state
        ConfigStore.clearErrorState(activity);
        page.prefsEditor.putString(ConfigStore.getConfig("UserStatus"), "1");
        // SetCFCAPWD becomes "1" here, after ActivationStepTwoHandler stored "0" under the same
        // key.
        page.prefsEditor.putString(ConfigStore.getConfig("SetCFCAPWD"), "1");
        page.prefsEditor.commit();

        Log.i(page.logTag, "source:" + bundle.getString("source"));
        // source decides the screen: "0" builds the success page in code, "1" shows
        // GetBackCfcaScreen, and any other value or null leaves the current screen in place.
        if ("0".equals(bundle.getString("source"))) {
          SuccessPage sp = new SuccessPage();
          // Sets the static UnbindDialog.message before the success page is shown.
          UnbindDialog.message = "ActivationLayoutok";
          // The listener is created before the button so that sp.okButtonListener is already set
          // when the OK button is wired to it further down.
          sp.okButtonListener = new SuccessPageClickListener(sp, activity, bundle);
          sp.rootLayout = new RelativeLayout(activity);
          // rootLayout becomes the content view first, and the bars and scroll view are then added
          // to it.
          activity.setContentView(sp.rootLayout);
          sp.rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

          // title bar with home button
          RelativeLayout titleLayout = new RelativeLayout(activity);
          // The ids 111 and 222 let the scroll view be placed below the title bar and above the
          // bottom bar.
          titleLayout.setId(111);
          titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
          TextView titleText = new TextView(activity);
          titleText.setText(2131034155);
          titleText.setTextColor(Color.WHITE);
          titleText.setTextSize(20.0F);
          titleText.setPadding(LayoutNavigator.dpToPx(activity, 5.0), 0, 0, 0);
          RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
          titleLayout.addView(titleText, titleTextParams);
          ImageButton homeButton = new ImageButton(activity);
          homeButton.setBackgroundResource(R.drawable.a_buttonhome);
          homeButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0));
          RelativeLayout.LayoutParams homeButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          homeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          homeButton.setOnClickListener(new HomeClickListener(sp, activity));
          titleLayout.addView(homeButton, homeButtonParams);
          RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
          sp.rootLayout.addView(titleLayout, titleParams);

          // bottom bar
          RelativeLayout bottomLayout = new RelativeLayout(activity);
          bottomLayout.setId(222);
          bottomLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
          TextView bottomText = new TextView(activity);
          bottomText.setText(2131034211);
          bottomText.setTextColor(Color.WHITE);
          bottomText.setTextSize(17.0F);
          RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          bottomTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
          bottomLayout.addView(bottomText, bottomTextParams);
          RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          sp.rootLayout.addView(bottomLayout, bottomParams);

          // scrollable content between title bar and bottom bar
          ScrollView scrollView = new ScrollView(activity);
          RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          // These rules refer to the ids given to the bottom and title bars, so those ids must
          // match the setId calls above.
          scrollParams.addRule(RelativeLayout.ABOVE, 222);
          scrollParams.addRule(RelativeLayout.BELOW, 111);
          sp.rootLayout.addView(scrollView, scrollParams);
          LinearLayout contentLayout = new LinearLayout(activity);
          scrollView.addView(contentLayout);
          contentLayout.setOrientation(LinearLayout.VERTICAL);
          // Padding comes from four config values passed to setPadding as pixels, not through
          // dpToPx. Each value must parse as an int, or parseInt throws NumberFormatException.
          contentLayout.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
              Integer.parseInt(ConfigStore.getConfig("marginTop")),
              Integer.parseInt(ConfigStore.getConfig("marginRight")),
              Integer.parseInt(ConfigStore.getConfig("marginBottom")));
          LinearLayout successLayout = new LinearLayout(activity);
          contentLayout.addView(successLayout);
          successLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
          successLayout.setOrientation(LinearLayout.HORIZONTAL);
          successLayout.setGravity(Gravity.CENTER_VERTICAL);
          ImageView successIcon = new ImageView(activity);
          successLayout.addView(successIcon);
          successIcon.setImageResource(R.drawable.a_success);
          TextView successText = new TextView(activity);
          successLayout.addView(successText);
          successText.setText(2131034156);
          successText.setTextSize(17.0F);
          successText.setTextColor(Color.WHITE);
          TextView hintText = new TextView(activity);
          contentLayout.addView(hintText);
          hintText.setText(2131034157);
          hintText.setTextSize(17.0F);
          hintText.setTextColor(Color.WHITE);
          LinearLayout buttonLayout = new LinearLayout(activity);
          contentLayout.addView(buttonLayout);
          buttonLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0,
              LayoutNavigator.dpToPx(activity, 10.0));
          Button okButton = new Button(activity);
          buttonLayout.addView(okButton);
          okButton.setId(555);
          okButton.setText(2131034280);
          okButton.setTextSize(17.0F);
          okButton.setOnClickListener(sp.okButtonListener);
          // MATCH_PARENT width makes the button span the button row.
          okButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        } else if ("1".equals(bundle.getString("source"))) {
          // For source "1", the bundle is handed on whole to GetBackCfcaScreen.
          new GetBackCfcaScreen().buildLayout(activity,bundle);
        }
        // Runs after whichever screen was chosen, including when source matched neither value, and
        // loads user info with the activity off the UI thread.
        new ActivationFinishThread(this, activity, bundle).start();

        break;
      // error from remote
      case 1:
        // ActivationStepThreeThread sends code 1 when the keystore password change threw.
        Toast.makeText(activity, 2131034177, Toast.LENGTH_LONG).show();
        break;
      default:
        break;
    }
  }
}
