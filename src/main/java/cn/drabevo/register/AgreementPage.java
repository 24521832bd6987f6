/*
 * Builds the agreement screen in code, installs it as the activity's content view and hands user
 * actions to small listener classes. A RelativeLayout root holds a title bar (id 111) at the top,
 * a bottom bar (id 222) and a ScrollView pinned between them. The scroll content holds a notice
 * row, text, a checkbox with a tappable label, more text and two full-width buttons. The checkbox
 * drives submitButton through AgreementCheckListener, and both buttons share one
 * AgreementClickListener that switches on their ids 555 and 666.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class AgreementPage extends UnbindDialog
{
	/**
	 * Package-private so AgreementCheckListener can toggle it; it stays null until showLayout
	 * reaches the button section, so nothing earlier in that method may touch it.
	 */
	Button submitButton;
	private RelativeLayout rootLayout;
	/**
	 * One instance serves both bottom buttons, so it tells them apart by view id rather than by
	 * which listener was called.
	 */
	private View.OnClickListener clickListener;

	public final void showLayout(final Activity activity, final Bundle bundle)
	{
		message = "ValidateLayout3";
		clickListener = new AgreementClickListener(this, activity, bundle);
		// 根容器
		rootLayout = new RelativeLayout(activity);
		// Every later view hangs off rootLayout, so calling showLayout again replaces the whole
		// screen with a fresh view tree.
		activity.setContentView(rootLayout);
		// 设置背景图片
		rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

		// 标题栏容器
		RelativeLayout localRelativeLayout1 = new RelativeLayout(activity);
		// Id 111 is the anchor that the ScrollView's BELOW rule refers to; changing it here
		// without changing that rule detaches the scroll area from the title bar.
		localRelativeLayout1.setId(111);
		localRelativeLayout1.setBackgroundResource(R.drawable.a_ic_title_bg);

		// 标题内容
		TextView localTextView1 = new TextView(activity);
		localTextView1.setText(2131034355);
		localTextView1.setTextColor(0xffffffff);
		localTextView1.setTextSize(20.0F);
		localTextView1.setPadding(LayoutNavigator.dpToPx(activity, 5.0D), 0, 0, 0);

		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Aligns to the parent's left and centres in the parent.
		localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		localRelativeLayout1.addView(localTextView1, localLayoutParams);

		// 主页
		ImageButton localImageButton = new ImageButton(activity);
		localImageButton.setBackgroundResource(R.drawable.a_buttonhome);
		localImageButton.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0D));

		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		localImageButton.setOnClickListener(new AgreementBackListener(this, activity));
		localRelativeLayout1.addView(localImageButton, localLayoutParams1);
		// 放置标题栏
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(localRelativeLayout1, localLayoutParams3);

		// bottom bar
		RelativeLayout localRelativeLayout2 = new RelativeLayout(activity);
		// Id 222 is the anchor for the ScrollView's ABOVE rule, in the same way that 111 anchors
		// BELOW.
		localRelativeLayout2.setId(222);
		localRelativeLayout2.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView localTextView2 = new TextView(activity);
		localTextView2.setText(2131034211);
		localTextView2.setTextColor(0xffffffff);
		localTextView2.setTextSize(17.0F);

		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
		localRelativeLayout2.addView(localTextView2, localLayoutParams4);
		// 放置底部相关layout
		RelativeLayout.LayoutParams localLayoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(localRelativeLayout2, localLayoutParams6);

		// scrollview
		ScrollView localScrollView = new ScrollView(activity);
		RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// ABOVE 222 and BELOW 111 resolve against siblings inside rootLayout, so both bars must be
		// added to rootLayout with those ids; together the two rules confine the scroll area to
		// the space between the bars.
		localLayoutParams7.addRule(RelativeLayout.ABOVE, 222);
		localLayoutParams7.addRule(RelativeLayout.BELOW, 111);
		rootLayout.addView(localScrollView, localLayoutParams7);

		// 首先放置一个布局
		LinearLayout localLinearLayout1 = new LinearLayout(activity);
		// A ScrollView takes a single direct child, so all scrolling content goes into this one
		// vertical LinearLayout.
		localScrollView.addView(localLinearLayout1);
		localLinearLayout1.setOrientation(LinearLayout.VERTICAL);// 垂直
		// Padding comes from four ConfigStore entries passed through Integer.parseInt, so each
		// must be a base-10 integer string or NumberFormatException is thrown and the screen is
		// not built; setPadding treats the values as pixels.
		localLinearLayout1.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
				Integer.parseInt(ConfigStore.getConfig("marginTop")),
				Integer.parseInt(ConfigStore.getConfig("marginRight")),
				Integer.parseInt(ConfigStore.getConfig("marginBottom")));
		// 叹号图标及提示
		LinearLayout localLinearLayout2 = new LinearLayout(activity);
		localLinearLayout1.addView(localLinearLayout2);
		localLinearLayout2.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0D), 0, 0);
		localLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);// 横向
		ImageView localImageView = new ImageView(activity);
		localLinearLayout2.addView(localImageView);
		localImageView.setImageResource(R.drawable.a_notify);
		TextView localTextView3 = new TextView(activity);
		localLinearLayout2.addView(localTextView3);
		localTextView3.setText(2131034369);
		localTextView3.setTextSize(17.0F);
		localTextView3.setTextColor(0xffffffff);
		// textview2
		TextView localTextView4 = new TextView(activity);
		localLinearLayout1.addView(localTextView4);
		localTextView4.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0D), 0, 0);
		localTextView4.setText(2131034370);
		localTextView4.setTextSize(17.0F);
		localTextView4.setTextColor(0xffffffff);

		// 添加一个checkbox以及对应的textview
		LinearLayout localLinearLayout3 = new LinearLayout(activity);
		localLinearLayout1.addView(localLinearLayout3);
		localLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);// 横向
		localLinearLayout3.setPadding(0, LayoutNavigator.dpToPx(activity, 5.0D), 0, 0);
		// checkbox
		CheckBox localCheckBox = new CheckBox(activity);
		localLinearLayout3.addView(localCheckBox);
		// The box is checked before its listener is attached: attaching first would fire
		// AgreementCheckListener while submitButton is still null. A new Button starts enabled,
		// which matches this checked state.
		localCheckBox.setChecked(true);
		localCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		// textview
		TextView localTextView6 = new TextView(activity);
		localLinearLayout3.addView(localTextView6);
		localTextView6.setText(2131034368);
		localTextView6.setTextColor(0xff00ff00);
		localTextView6.setTextSize(13.0F);

		// Tapping the label opens the protocol page through AgreementLinkListener, which writes
		// into the same bundle object passed here.
		localTextView6.setOnClickListener(new AgreementLinkListener(this, bundle, activity));

		// textview2
		TextView localTextView7 = new TextView(activity);
		localLinearLayout1.addView(localTextView7);
		localTextView7.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0D), 0, 0);
		localTextView7.setText(2131034371);
		localTextView7.setTextSize(17.0F);
		localTextView7.setTextColor(0xffffffff);

		// 按钮---------继续（勾选后可用）
		LinearLayout localLinearLayout4 = new LinearLayout(activity);
		localLinearLayout1.addView(localLinearLayout4);
		localLinearLayout4.setOrientation(LinearLayout.VERTICAL);
		localLinearLayout4.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0D), 0, 0);
		// button
		submitButton = new Button(activity);
		localLinearLayout4.addView(submitButton);
		// Id 555 selects the ActivationPage branch in AgreementClickListener, and this is the
		// button that AgreementCheckListener enables and disables.
		submitButton.setId(555);
		submitButton.setText(2131034353);
		submitButton.setTextSize(17.0F);
		submitButton.setOnClickListener(clickListener);

		LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		submitButton.setLayoutParams(localLayoutParams9);

		// 按钮---------第二个按钮
		Button localButton2 = new Button(activity);
		localLinearLayout4.addView(localButton2);
		// Id 666 selects the branch in AgreementClickListener that shows a new UnbindDialog's
		// clear dialog; the checkbox does not gate this button.
		localButton2.setId(666);
		localButton2.setText(2131034354);
		localButton2.setTextSize(17.0F);
		localButton2.setOnClickListener(clickListener);
		LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The top margin separates the two stacked buttons; the first button needs none because
		// its container already has top padding.
		localLayoutParams10.setMargins(0, LayoutNavigator.dpToPx(activity, 5.0D), 0, 0);
		localButton2.setLayoutParams(localLayoutParams10);

	}
}
