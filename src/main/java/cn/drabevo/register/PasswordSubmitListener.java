/*
 * Validates the two password fields on submit. When they pass, it stores the phone number,
 * verification code and password in the shared bundle and shows NextStepPage.
 */
package cn.drabevo.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

final class PasswordSubmitListener implements View.OnClickListener
{
	private final Activity activity;
	private final Bundle bundle;
	private PasswordSetupPage owner;// 对外部类的引用

	PasswordSubmitListener(PasswordSetupPage page, final Activity activity, final Bundle bundle)
	{
		owner = page;
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public final void onClick(View v)
	{

		// v is cast to Button, so this listener must only be attached to Buttons.
		switch (((Button) v).getId())
		{
		case 555:											//提交按钮
			String s1 = owner.newPasswordInput.getText().toString().trim();
			String s2 = owner.confirmPasswordInput.getText().toString().trim();
			if ("".equals(s1))
			{
				Toast.makeText(activity, 2131034362, Toast.LENGTH_LONG).show();					// 密码为空
				return;
			}
			if ("".equals(s2))
			{
				Toast.makeText(activity, 2131034363, Toast.LENGTH_LONG).show();				// 重复密码为空
				return;
			}
			// Length is checked on the trimmed first entry and must be 6 to 8 characters
			// inclusive: " abc123 " trims to length 6 and passes, while "abc12" (5) and
			// "abcdefghi" (9) both show the length message before any match check.
			if ((s1.length() < 6) || (s1.length() > 8))
			{
				Toast.makeText(activity, 2131034357, Toast.LENGTH_LONG).show();	// 密码位数错误
				return;
			}
			if (!s1.equals(s2))
			{
				Toast.makeText(activity, 2131034364, Toast.LENGTH_LONG).show();						// 密码不一致
				return;
			}
			// 保存输入数据
			bundle.putString("tel", owner.telNumber);
			bundle.putString("Verifycode", owner.verifyCode);
			bundle.putString("pwd", s2);
			// 进入下一页面
			NextStepPage nextPage = new NextStepPage();
			nextPage.show(activity, bundle);
			
		default:
			return;
		}
	}
}
