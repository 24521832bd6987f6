/*
 * Builds the password setup screen in code and installs it as the activity's content view. The
 * layout mirrors the agreement screen: a title bar with id 111, a bottom bar with id 222 and a
 * ScrollView held between them by ABOVE and BELOW rules. The scroll content holds a success row,
 * two masked password fields and one submit button wired to PasswordSubmitListener. buildLayout
 * copies the phone number and verification code from the bundle into fields, and the listener
 * later writes them back with the password before moving on to NextStepPage.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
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

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

import com.ln2.R;

/**
 * Extends UnbindDialog, which supplies the message field set in buildLayout and the
 * showClearDialog used by the home button.
 */
public class PasswordSetupPage extends UnbindDialog
{
	/**
	 * Public and assigned by buildLayout; PasswordSubmitListener reads their text at click time,
	 * so they are null until buildLayout has run.
	 */
	public EditText newPasswordInput;
	public EditText confirmPasswordInput;
	/**
	 * Copied from the bundle keys "tel" and "Verifycode" in buildLayout; Bundle.getString returns
	 * null for a missing key, and that null is later written back unchanged.
	 */
	String telNumber;
	String verifyCode;
	private RelativeLayout rootLayout;
	private View.OnClickListener submitListener;

	public final void buildLayout(final Activity activity, final Bundle bundle)
	{
		message = "ValidateLayout";
		// The bundle must be non-null here, and the key spelling, including the capital V in
		// "Verifycode", must match what PasswordSubmitListener writes back.
		telNumber = bundle.getString("tel");
		verifyCode = bundle.getString("Verifycode");
		// Built before the views, which works because the listener dereferences the input fields
		// only when clicked.
		submitListener = new PasswordSubmitListener(this, activity, bundle);
		// 根容器
		rootLayout = new RelativeLayout(activity);
		// setContentView replaces whatever the activity showed before, so this page takes over the
		// whole screen.
		activity.setContentView(rootLayout);
		// 设置背景图片
		rootLayout.setBackgroundResource(R.drawable.a_ic_bg);

		// 标题栏容器
		RelativeLayout.LayoutParams layoutParams;
		RelativeLayout topBarLayout = new RelativeLayout(activity);
		// Id 111 anchors the ScrollView's BELOW rule, so the two must stay in step.
		topBarLayout.setId(111);
		topBarLayout.setBackgroundResource(R.drawable.a_ic_title_bg);

		// 标题内容
		TextView topBarText = new TextView(activity);
		topBarText.setText(2131034366);
		topBarText.setTextColor(0xffffffff);
		topBarText.setTextSize(20);
		topBarText.setPadding(LayoutNavigator.dpToPx(activity, 5), 0, 0, 0);

		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topBarLayout.addView(topBarText, layoutParams);

		// 主页
		ImageButton homebtn = new ImageButton(activity);
		homebtn.setBackgroundResource(R.drawable.a_buttonhome);
		homebtn.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5));

		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The home button hands the activity to BackClickListener, which calls this page's
		// inherited showClearDialog.
		homebtn.setOnClickListener(new BackClickListener(this, activity));
		topBarLayout.addView(homebtn, layoutParams);

		// 放置标题栏
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(topBarLayout, layoutParams);

		// bottom bar
		RelativeLayout bottom1bar = new RelativeLayout(activity);
		// Id 222 anchors the ScrollView's ABOVE rule.
		bottom1bar.setId(222);
		bottom1bar.setBackgroundResource(R.drawable.a_ic_title_bg);
		TextView textview3 = new TextView(activity);
		textview3.setText(2131034211);
		textview3.setTextColor(0xffffffff);
		textview3.setTextSize(17);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bottom1bar.addView(textview3, layoutParams);

		// 放置底部相关layout
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(bottom1bar, layoutParams);

		// scrollview
		ScrollView scrollView = new ScrollView(activity);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both anchor ids resolve against siblings inside rootLayout, which confines the scroll
		// area between the title bar and the bottom bar.
		layoutParams.addRule(RelativeLayout.ABOVE, 222);
		layoutParams.addRule(RelativeLayout.BELOW, 111);
		rootLayout.addView(scrollView, layoutParams);

		// 首先放置一个布局
		LinearLayout layoutRootStuff = new LinearLayout(activity);
		// A ScrollView accepts a single direct child, so every content row is added to this
		// LinearLayout instead.
		scrollView.addView(layoutRootStuff);
		layoutRootStuff.setOrientation(LinearLayout.VERTICAL);// 垂直
		// Each ConfigStore value goes through Integer.parseInt; a null or non-numeric entry throws
		// NumberFormatException and stops the layout from being built.
		layoutRootStuff.setPadding(Integer.parseInt(ConfigStore.getConfig("marginLeft")),
				Integer.parseInt(ConfigStore.getConfig("marginTop")),
				Integer.parseInt(ConfigStore.getConfig("marginRight")),
				Integer.parseInt(ConfigStore.getConfig("marginBottom")));
		// 成功图标及提示
		LinearLayout layoutTmp1 = new LinearLayout(activity);
		layoutRootStuff.addView(layoutTmp1);
		layoutTmp1.setPadding(0, 10, 0, 0);
		layoutTmp1.setOrientation(LinearLayout.HORIZONTAL);// 横向
		layoutTmp1.setGravity(Gravity.CENTER_VERTICAL);// 设置垂直居中
		// tick
		ImageView imgView = new ImageView(activity);
		layoutTmp1.addView(imgView);
		imgView.setImageResource(R.drawable.a_success);
		// TextView
		TextView textview1 = new TextView(activity);
		layoutTmp1.addView(textview1);
		textview1.setText(2131034349);
		textview1.setTextSize(17);
		textview1.setTextColor(0xffffffff);
		// linearlayout-- -- 密码
		LinearLayout layoutTmp2 = new LinearLayout(activity);
		layoutRootStuff.addView(layoutTmp2);
		layoutTmp2.setPadding(0, 10, 0, 0);
		layoutTmp2.setOrientation(LinearLayout.VERTICAL);// 纵向
		// textview
		TextView textview2 = new TextView(activity);
		layoutTmp2.addView(textview2);
		textview2.setText(R.string.set_pwd);
		textview2.setTextSize(17);
		textview2.setTextColor(0xffffffff);
		// edittext
		newPasswordInput = new EditText(activity);
		layoutTmp2.addView(newPasswordInput);
		newPasswordInput.setId(333);
		// The transformation method masks typed characters on screen without changing the text
		// that getText returns to the listener.
		newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		newPasswordInput.setLayoutParams(linearParams);
		// linearlayout-- 再次输入密码
		LinearLayout layoutTmp3 = new LinearLayout(activity);
		layoutRootStuff.addView(layoutTmp3);
		layoutTmp3.setPadding(0, 10, 0, 0);
		layoutTmp3.setOrientation(LinearLayout.VERTICAL);// 纵向
		// textview3
		TextView textview3a = new TextView(activity);
		layoutTmp3.addView(textview3a);
		textview3a.setText(R.string.set_pwd2);
		textview3a.setTextSize(17);
		textview3a.setTextColor(0xffffffff);
		// edittext
		confirmPasswordInput = new EditText(activity);
		layoutTmp3.addView(confirmPasswordInput);
		confirmPasswordInput.setId(444);
		confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		confirmPasswordInput.setLayoutParams(linearParams);

		// 按钮---------提交
		LinearLayout layoutTmp4 = new LinearLayout(activity);
		layoutRootStuff.addView(layoutTmp4);
		layoutTmp4.setPadding(0, LayoutNavigator.dpToPx(activity, 10), 0, 0);
		// button
		Button submitButton = new Button(activity);
		layoutTmp4.addView(submitButton);
		// Id 555 is the value PasswordSubmitListener switches on; with any other id, a click does
		// nothing.
		submitButton.setId(555);
		submitButton.setText(2131034389);
		submitButton.setTextSize(17);
		submitButton.setOnClickListener(submitListener);
		submitButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));// 设置button的属性

	}
}
