/*
 * Builds the customer-service page in code and installs it as the activity's content view. The
 * screen is a RelativeLayout with a title bar pinned to the top and a bar pinned to the bottom. A
 * ScrollView stretched between them holds a notice line, a button labelled with the formatted
 * service phone number, and a warning line. The back button hands control to
 * CallServiceBackClickListener, which calls showClearDialog. The number button hands it to
 * DialClickListener, which opens the dialer and then rebuilds the manager page. The phone number
 * and the scroll content's padding both come from ConfigStore.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

import com.ln2.R;

public final class CallServiceLayout extends UnbindDialog {

    private RelativeLayout rootLayout;
    private String servicePhone;
    private View.OnClickListener dialListener;

    /**
     * Calling this replaces whatever content view the activity had. The bundle is used only to
     * build DialClickListener, so the manager page can later be rebuilt with it.
     */
    public final void buildLayout(final Activity activity,
            final Bundle bundle) {
        super.message = "CallServiceLayout";
        // Created before any views exist so that the number button can be wired to it further
        // down.
        dialListener = new DialClickListener(this, activity, bundle);
        rootLayout = new RelativeLayout(activity);
        activity.setContentView(rootLayout);
        rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

        //title
        final RelativeLayout titleLayout = new RelativeLayout(activity);
        // The ids 111 and 222 are what the ScrollView's BELOW and ABOVE rules refer to, so
        // changing one side without the other breaks the vertical stacking.
        titleLayout.setId(111);
        titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

        final TextView title = new TextView(activity);
        title.setText(2131034225);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20F);
        title.setPadding(LayoutNavigator.dpToPx(activity, 5.0),
                0, 0, 0);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(title, rlp1);

        final ImageButton backButton = new ImageButton(activity);
        backButton.setBackgroundResource(R.drawable.a_buttonhome);
        backButton.setPadding(0, 0, 0,
                LayoutNavigator.dpToPx(activity, 5.0));
        rlp1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The back button does not leave the page directly; it goes through the inherited
        // showClearDialog.
        backButton.setOnClickListener(new CallServiceBackClickListener(this,activity));
        titleLayout.addView(backButton, rlp1);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(titleLayout, rlp);

        //bottom
        final RelativeLayout bottomLayout = new RelativeLayout(activity);
        bottomLayout.setId(222);
        bottomLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

        final TextView bottomTitle = new TextView(activity);
        bottomTitle.setText(2131034211);
        bottomTitle.setTextColor(Color.WHITE);
        bottomTitle.setTextSize(17F);
        rlp1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        bottomLayout.addView(bottomTitle, rlp1);

        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(bottomLayout, rlp);

        final ScrollView scrollView = new ScrollView(activity);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // These rules make the ScrollView fill the space between the two bars. They resolve
        // against ids 222 and 111 set on the bars above.
        rlp.addRule(RelativeLayout.ABOVE, 222);
        rlp.addRule(RelativeLayout.BELOW, 111);
        rootLayout.addView(scrollView, rlp);

        // This local shadows the rootLayout field, so every view added from here on goes into the
        // scroll content rather than the outer RelativeLayout.
        final LinearLayout rootLayout = new LinearLayout(activity);
        scrollView.addView(rootLayout);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are read from ConfigStore as strings and parsed as ints. A null or
        // non-numeric value makes parseInt throw NumberFormatException, and the page is not
        // finished. The numbers go straight into setPadding, so they are raw pixels.
        rootLayout
                .setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
                        Integer.parseInt(ConfigStore.getConfig("marginTop")),
                        Integer.parseInt(ConfigStore.getConfig("marginRight")),
                        Integer.parseInt(ConfigStore.getConfig("marginBottom")));

        LinearLayout noticeLayout = new LinearLayout(activity);
        rootLayout.addView(noticeLayout);
        noticeLayout.setPadding(0, LayoutNavigator.dpToPx(activity,
                10D), 0, 0);
        noticeLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout2 = new LinearLayout(activity);
        noticeLayout.addView(linearLayout2);

        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView noticeImage = new ImageView(activity);
        linearLayout2.addView(noticeImage);
        noticeImage.setImageResource(R.drawable.a_notify);
        final TextView noticeTextView = new TextView(activity);
        linearLayout2.addView(noticeTextView);
        noticeTextView.setText(2131034262);
        noticeTextView.setTextSize(17F);
        noticeTextView.setTextColor(Color.WHITE);

        final Button callNumber = new Button(activity);
        rootLayout.addView(callNumber);
        // Id 555 is the value DialClickListener switches on; with any other id a click does
        // nothing.
        callNumber.setId(555);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, LayoutNavigator.dpToPx(activity, 10D), 0, 0);
        callNumber.setLayoutParams(llp);
        callNumber.setTextSize(17.0F);
        callNumber.setOnClickListener(dialListener);

        LinearLayout warmLayout = new LinearLayout(activity);
        rootLayout.addView(warmLayout);
        warmLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
        warmLayout.setOrientation(LinearLayout.HORIZONTAL);
        warmLayout.setGravity(Gravity.CENTER_VERTICAL);
        final ImageView warmImage = new ImageView(activity);
        warmLayout.addView(warmImage);
        warmImage.setImageResource(R.drawable.a_warm);
        final TextView warmText = new TextView(activity);
        warmLayout.addView(warmText);
        warmText.setText(2131034264);
        warmText.setTextSize(13F);
        warmText.setTextColor(Color.WHITE);

        final TextView newBottomTitle = new TextView(activity);
        rootLayout.addView(newBottomTitle);
        newBottomTitle.setText(2131034265);
        newBottomTitle.setTextColor(Color.WHITE);
        newBottomTitle.setTextSize(17F);

        // DialClickListener reads this config entry again when clicked, so the label and the
        // dialled number come from separate reads.
        servicePhone = ConfigStore.getConfig("servicephone");
        // The label is the prefix string followed by the number split 4-3-rest, so 12345678901
        // becomes 1234-567-8901. The number must be non-null and at least 7 characters long, or
        // substring throws. At exactly 7 characters, the last part is empty.
        callNumber.setText((new StringBuilder(String.valueOf(activity.getResources().getString(
            2131034263)))).append(servicePhone.substring(0, 4)).append("-").append(servicePhone.substring(4, 7)).append("-").append(servicePhone.substring(7)).toString());
    }
}
