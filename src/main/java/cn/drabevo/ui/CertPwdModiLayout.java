/*
 * Builds the keystore password change page in code and holds the state that the submit flow shares
 * across threads. The layout follows the same pattern as the other pages: a title bar with a back
 * button on top, a bottom bar, and a ScrollView between them. The scroll area holds three masked
 * password fields and a submit button. Submit goes to CertPwdSubmitListener, which validates the
 * fields, shows progressDialog and starts CertPwdModiThread. The thread writes changed and
 * noError, then posts to resultHandler, which reads both flags back on the handler's thread.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

import com.ln2.R;

public final class CertPwdModiLayout extends UnbindDialog
{

    private View.OnClickListener submitListener;
    private RelativeLayout rootLayout;
    /**
     * These fields are package-private so CertPwdSubmitListener can read them. They stay null
     * until buildLayout runs.
     */
    EditText oldPassword;
    EditText newPassword;
    EditText confirmPassword;
    /**
     * Assigned by CertPwdSubmitListener just before the worker starts, and dismissed by
     * CertPwdResultHandler when the result arrives.
     */
    ProgressDialog progressDialog;
    Handler resultHandler;
    /**
     * Both flags are written by CertPwdModiThread and read by CertPwdResultHandler. Success needs
     * changed true and noError true together.
     */
    boolean changed;
    boolean noError;

    /**
     * The initial flags mean that nothing has been changed yet and no failure has been seen.
     */
    public CertPwdModiLayout()
    {
        changed = false;
        noError = true;
    }

    /**
     * Calling this replaces the activity's content view. The bundle is passed only to
     * resultHandler, so the manager page can be rebuilt after success.
     */
    public final void buildLayout(final Activity activity, final Bundle bundle)
    {
        super.message = "CertPWDModiLayout";
        // Created first so that the submit button can be wired to it later in this method.
        submitListener = new CertPwdSubmitListener(this,activity);
        rootLayout = new RelativeLayout(activity);
        activity.setContentView(rootLayout);
        rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

        final RelativeLayout titleLayout = new RelativeLayout(activity);
        // The ScrollView below refers to ids 111 and 222 to sit between the two bars, so these ids
        // must stay in step with its rules.
        titleLayout.setId(111);
        titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

        final TextView title = new TextView(activity);
        title.setText(2131034224);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20F);
        title.setPadding(LayoutNavigator.dpToPx(activity, 5D), 0 , 0, 0);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(title, rp);

        final ImageButton backButton = new ImageButton(activity);
        backButton.setBackgroundResource(R.drawable.a_buttonhome);
        backButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5D));
        rp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The back button goes through the inherited showClearDialog instead of leaving the page
        // directly.
        backButton.setOnClickListener(new CertPwdBackClickListener(this,activity));
        titleLayout.addView(backButton, rp);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(titleLayout, rlp);

        final RelativeLayout bottomLayout = new RelativeLayout(activity);
        bottomLayout.setId(222);
        bottomLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

        final TextView bottomTitle = new TextView(activity);
        bottomTitle.setText(2131034211);
        bottomTitle.setTextColor(Color.WHITE);
        bottomTitle.setTextSize(17F);
        rp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bottomLayout.addView(bottomTitle, rp);

        rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomLayout, rlp);

        final ScrollView scrollView = new ScrollView(activity);
        rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ABOVE, 222);
        rlp.addRule(RelativeLayout.BELOW, 111);
        rootLayout.addView(scrollView, rlp);

        final LinearLayout linearLayout = new LinearLayout(activity);
        scrollView.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // These padding strings from ConfigStore must parse as ints. A null or non-numeric value
        // throws NumberFormatException, and layout building stops.
        linearLayout.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
                Integer.parseInt(ConfigStore.getConfig("marginTop")),
                Integer.parseInt(ConfigStore.getConfig("marginRight")),
                Integer.parseInt(ConfigStore.getConfig("marginBottom")));

        final LinearLayout linearLayout1 = new LinearLayout(activity);
        linearLayout.addView(linearLayout1);
        linearLayout1.setPadding(0, LayoutNavigator.dpToPx(activity, 10D), 0, 0);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);

        final TextView oldView = new TextView(activity);
        linearLayout1.addView(oldView);
        oldView.setText(2131034259);
        oldView.setTextSize(17F);
        oldView.setTextColor(Color.WHITE);

        this.oldPassword = new EditText(activity);
        linearLayout1.addView(oldPassword);
        // Masking changes only how the text is shown; getText still returns the typed characters.
        oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        final TextView newView = new TextView(activity);
        linearLayout1.addView(newView);
        newView.setPadding(0, LayoutNavigator.dpToPx(activity, 10D), 0, 0);
        newView.setText(2131034260);
        newView.setTextSize(17F);
        newView.setTextColor(Color.WHITE);

        this.newPassword = new EditText(activity);
        linearLayout1.addView(newPassword);
        newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        final TextView newView1 = new TextView(activity);
        linearLayout1.addView(newView1);
        newView1.setPadding(0, LayoutNavigator.dpToPx(activity, 10D), 0, 0);
        newView1.setText(2131034261);
        newView1.setTextSize(17F);
        newView1.setTextColor(Color.WHITE);

        this.confirmPassword = new EditText(activity);
        linearLayout1.addView(confirmPassword);
        confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        final Button submitButton = new Button(activity);
        linearLayout.addView(submitButton);
        // Id 555 is the only id CertPwdSubmitListener acts on.
        submitButton.setId(555);
        submitButton.setText(2131034232);

        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, LayoutNavigator.dpToPx(activity, 10D), 0, 0);
        submitButton.setLayoutParams(lp);
        submitButton.setTextSize(17F);
        submitButton.setOnClickListener(submitListener);
        // Created after all the views. It dismisses progressDialog on every message, so results
        // must only arrive after the submit listener has set that dialog.
        resultHandler = new CertPwdResultHandler(this,activity, bundle);
    }
}
