/*
 * Builds a full-screen PIN pad on the given activity: a header, a read-only masked field, a 4 by 3
 * grid of shuffled digits plus backspace and clear, and confirm and close buttons. One
 * KeyboardClickListener serves all buttons and a KeyboardTouchListener guards the masked field.
 * Both listeners reach back into this class's package-private fields, which form the state they
 * share. The real PIN lives in an invisible TextView while the visible field shows only asterisks.
 * buildLayout must run before any click, since it sets the activity, the card-return flag and the
 * views the listeners use.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.drabevo.activation.ConfirmPage;
import cn.drabevo.ui.GetBackCfcaLayout2;

import com.ln2.R;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 建立软键盘布局
 */
public final class SoftKeyboardLayout
{

	/**
	 * Twelve grid labels: indexes 0-9 hold the shuffled digits, 10 is backspace and 11 is clear,
	 * matching the listener's cases for button ids 0-11.
	 */
	private String[] keyLabels;
	private LinearLayout contentLayout;// 内容布局
	private LinearLayout headerLayout;// 标头布局
	private TableLayout keypadTable;// 面板布局
	private Button closeButton;// 关闭按钮
	private Button confirmButton;
	private ScrollView scrollView;// 滚动视图
	private View.OnClickListener buttonListener;
	/**
	 * The "CardRe" value from the bundle; the listener sends "0" back to ConfirmPage and anything
	 * else to GetBackCfcaLayout2.
	 */
	String cardReFlag;
	Activity activity = null;
	EditText maskedInput;
	TextView pinValue;

	String logTag = "SoftKeyboard";
	ConfirmPage firstPage;
	GetBackCfcaLayout2 secondPage;

	/**
	 * 随机显示软键盘数字布局
	 * 
	 * @param keys
	 * @return
	 */

	private static String[] shuffleKeys(String[] keys)
	{
		// Fisher-Yates shuffle in place. nextDouble lies in [0, 1), so j falls in [i, keyCount -
		// 1]; e.g. with keyCount 10, i = 3 and nextDouble 0.5, j = (int) (7 * 0.5 + 3) = 6. The
		// same array is returned.
		Random random = new SecureRandom();
		int keyCount = keys.length;
		for (int i = 0; i < keyCount; i++)
		{
			int j = (int) ((keyCount - i) * random.nextDouble() + i);
			String temp = keys[i];
			keys[i] = keys[j];
			keys[j] = temp;
		}
		return keys;
	}

	/**
	 * 构建布局
	 */

	public final void buildLayout(final Activity activity, Bundle mbundle)
	{

		this.activity = activity;
		// Default page objects; the listener replaces them with new ones when it navigates.
		firstPage = new ConfirmPage();
		secondPage = new GetBackCfcaLayout2();
		// mbundle must be non-null; a missing "CardRe" leaves the flag null, which the listener
		// treats like any value other than "0".
		cardReFlag = mbundle.getString("CardRe");
		final Bundle bundle = mbundle;
		// 初始化按钮对象
		buttonListener = new KeyboardClickListener(this, bundle);

		/**
		 * 软键盘背景
		 */
		scrollView = new ScrollView(this.activity);
		scrollView.setBackgroundResource(R.drawable.a_ic_bg);
		contentLayout = new LinearLayout(this.activity);

		// 设置内容的边距
		contentLayout.setPadding(10, 10, 10, 10);
		headerLayout = new LinearLayout(this.activity);
		// 标头中的元素纵向居中
		headerLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);

		// 把内容布局添加到滚动视图
		scrollView.addView(contentLayout);
		// 设置（内容）布局的方向为垂直
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// 10个数字
		String[] si = new String[10];
		for (int i = 0; i < si.length; i++)
		{
			si[i] = "" + i;
		}
		String[] keys = shuffleKeys(si);
		keyLabels = new String[keys.length + 2];
		for (int i = 0; i < keys.length; i++)
		{
			keyLabels[i] = keys[i];
		}
		keyLabels[10] = "←";
		keyLabels[11] = "清空";

		// 标识"银联"
		ImageView cup_Img = new ImageView(this.activity);
		cup_Img.setImageResource(R.drawable.a_yl);
		headerLayout.addView(cup_Img);

		// 标识"双重保障 支付无忧"
		TextView placeholderText = new TextView(this.activity);
		placeholderText.setText("  双重保障 支付无忧");

		placeholderText.setTextColor(Color.WHITE);
		placeholderText.setTextSize(18);
		placeholderText.layout(100, 100, 100, 100);
		headerLayout.addView(placeholderText);
		contentLayout.addView(headerLayout);
		// 标识"请输入取款密码"
		TextView secureInputTitle = new TextView(this.activity);
		secureInputTitle.setText("请输入取款密码:");
		secureInputTitle.setTextColor(Color.WHITE);
		secureInputTitle.setTextSize(16);
		contentLayout.addView(secureInputTitle);

		// 输入框布局

		// 只读输入框，密码输入后显示的是*号
		maskedInput = new EditText(this.activity);

		// The field is not clickable, and its touch listener sets TYPE_NULL, so the system
		// keyboard is not used to type here.
		maskedInput.setClickable(false);
		LinearLayout.LayoutParams pngame2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		maskedInput.setLayoutParams(pngame2);

		// 隐藏光标
		maskedInput.setCursorVisible(false);

		maskedInput.setOnTouchListener(new KeyboardTouchListener(this));

		// 明文输入框(用户不可见) 存放输入的真实内容 用于回删和清空操作
		// 取到所填的密码后，把这里面的值加密后作为取款密码
		pinValue = new TextView(this.activity);
		pinValue.setId(111);
		// INVISIBLE hides the text but keeps the view in the layout, where the listener reads and
		// writes it.
		pinValue.setVisibility(TextView.INVISIBLE);

		// 密码键盘输入框
		LinearLayout entryLayout = new LinearLayout(this.activity);
		entryLayout.addView(maskedInput);
		contentLayout.addView(entryLayout);

		// 标识"安全密码输入屏，请点击数字输入密码"

		TextView passwordHint = new TextView(this.activity);
		passwordHint.setText("安全密码输入屏，请点击数字输入密码:");

		passwordHint.setTextColor(Color.WHITE);
		passwordHint.setTextSize(16);
		contentLayout.addView(passwordHint);

		// 软件盘
		keypadTable = new TableLayout(this.activity);
		// 让每一列都伸展开来填充剩余的空间
		keypadTable.setStretchAllColumns(true);
		int temp = 0;

		// Button ids run 0-11 row by row, so each id is the index into keyLabels and also selects
		// the listener case; the last row holds keyLabels 9, 10 and 11.
		for (int i = 0; i < 4; i++)
		{
			TableRow row = new TableRow(this.activity);
			for (int j = 0; j < 3; j++)
			{
				// 动态生成button
				Button button = new Button(this.activity);
				button.setId(temp);// 设置button的id
				button.setText(keyLabels[temp]);// 设置button的文字
				button.setTextSize(24);
				button.setOnClickListener(buttonListener);// 设置button的监听事件
				row.addView(button);// 将每行的三个button添加到tableRow中
				temp++;
			}
			keypadTable.addView(row);// 将每行添加到table中
		}
		contentLayout.addView(keypadTable);

		// 关闭按钮
		this.closeButton = new Button(this.activity);
		// setWidth takes pixels, so this width does not scale with screen density.
		this.closeButton.setWidth(270);
		// 设置button的id
		this.closeButton.setId(100);
		this.closeButton.setText("关闭");
		this.closeButton.setTextSize(24);
		this.closeButton.setOnClickListener(buttonListener);

		// 确定按钮
		this.confirmButton = new Button(this.activity);
		this.confirmButton.setWidth(270);
		this.confirmButton.setId(200);
		this.confirmButton.setText("确定");
		this.confirmButton.setTextSize(24);
		this.confirmButton.setOnClickListener(buttonListener);

		// 将按钮添加到contentLayout中
		contentLayout.addView(confirmButton);
		contentLayout.addView(closeButton);
		contentLayout.addView(pinValue);

		// 将整个View呈递到当前的Activity中
		this.activity.setContentView(scrollView);

	}
}
