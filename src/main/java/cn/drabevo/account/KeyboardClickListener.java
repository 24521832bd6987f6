/*
 * Handles every button of the soft PIN keyboard. Grid keys append, delete or clear characters in
 * the hidden pinValue view, which holds the real PIN, and after each click the visible maskedInput
 * is redrawn with one asterisk per character. Close wipes the PIN; Confirm, when a PIN exists,
 * stores a value derived from it under "Cardpin" in the shared bundle. Both then build ConfirmPage
 * or GetBackCfcaLayout2 according to the keyboard's cardReFlag.
 */
package cn.drabevo.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.drabevo.activation.ConfirmPage;
import cn.drabevo.cert.CertificateManager;
import cn.drabevo.ui.GetBackCfcaLayout2;

import java.security.interfaces.RSAPublicKey;

final class KeyboardClickListener implements View.OnClickListener
{
	private SoftKeyboardLayout keyboard;
	private final Bundle bundle;

	KeyboardClickListener(SoftKeyboardLayout keyboard, Bundle bundle)
	{
		this.keyboard = keyboard;
		this.bundle = bundle;
	}

	@Override
	public final void onClick(final View button)
	{
		Button key = (Button) button;
		// 对应输入框的真实内容
		String currentText = keyboard.pinValue.getText().toString();

		// Ids are set by SoftKeyboardLayout: 0-11 are grid positions, 100 is the close button and
		// 200 the confirm button; any other id only redraws the mask.
		switch (key.getId())
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			// The id is the grid position, not the digit, because the digits are shuffled; the
			// digit comes from the button text, e.g. id 4 may carry "7".
			String label = (String) key.getText();

			// 数字加在真实输入框后面
			keyboard.pinValue.setText(currentText + label);

			break;

		case 10: // 回删 清除一位

			String afterText = keyboard.pinValue.getText().toString();
			// Guards an empty PIN, where substring(0, -1) would throw.
			if (!"".equals(afterText))
			{
				afterText = afterText.substring(0, afterText.length() - 1);
			}
			keyboard.pinValue.setText(afterText);
			
			break;

		case 11: // 清空
			keyboard.pinValue.setText("");
			break;

		case 100:// 关闭按钮
			keyboard.pinValue.setText("");
			bundle.putString("Cardpin", "");

			// 根据CardRe标识返回对应页面
			if("0".equals(keyboard.cardReFlag)){
				 keyboard.firstPage = new ConfirmPage();
				 keyboard.firstPage.buildLayout(keyboard.activity, bundle);
			}else{
				 keyboard.secondPage = new GetBackCfcaLayout2();
				 keyboard.secondPage.buildLayout(keyboard.activity, bundle);
			}

			break;

		case 200:// 确定按钮
			// maskedInput mirrors pinValue's length, so an empty mask means no PIN was typed.
			if (!"".equals(keyboard.maskedInput.getText().toString()))
			{ // 已输入密码时加密后存到bundle中
				String pin = keyboard.pinValue.getText().toString().trim();

				String CardNum = bundle.getString("s_bankNum");

				CertificateManager cm = new CertificateManager();
				try
				{
					RSAPublicKey serverPublicKey = (RSAPublicKey) ConfigStore.loadSrCert(keyboard.activity).getPublicKey();

					String srModulus = serverPublicKey.getModulus().toString();
					String exponent = serverPublicKey.getPublicExponent().toString();

					// Passes the trimmed PIN, the "s_bankNum" card number, and the server
					// certificate's RSA modulus and exponent as decimal strings; the result
					// replaces "Cardpin".
					String encryptPin = cm.decryptPayload(pin, CardNum, srModulus, exponent);
					bundle.putString("Cardpin", encryptPin);

				} catch (Exception e)
				{
					// On any failure "Cardpin" is not set here, and the page switch below still
					// runs.
					e.printStackTrace();
				}
				
				// 根据CardRe标识返回对应页面
				if("0".equals(keyboard.cardReFlag)){
					keyboard.firstPage = new ConfirmPage();
					keyboard.firstPage.buildLayout(keyboard.activity, bundle);
			    }else{
						 keyboard.secondPage = new GetBackCfcaLayout2();
						 keyboard.secondPage.buildLayout(keyboard.activity, bundle);
				}
			} else
			{ // 未输入密码时提示输入密码
				Toast.makeText(keyboard.activity, "请输入密码!", Toast.LENGTH_LONG).show();
			}

			break;
		}

		// 按真实内容的长度填入同样个数的*号
		String strText = keyboard.pinValue.getText().toString();
		if ("".equals(strText))
		{
			keyboard.maskedInput.setText("");
		} else
		{
			keyboard.maskedInput.setText("");
			// For a pinValue of "123" the mask is rebuilt as "***".
			for (int i = 0; i < strText.length(); i++)
			{
				keyboard.maskedInput.setText(keyboard.maskedInput.getText() + "*");
			}
		}

	}

}
