package cn.drabevo.ui;

import android.view.View;
import android.widget.RelativeLayout;

import cn.drabevo.account.UnbindDialog;

/**
 * Holder for the success page; OkResultHandler builds its views and sets these fields.
 */
public final class LoginPasswordOkLayout extends UnbindDialog {

	String tag = "GetLoginPWDOKActivity";
	public RelativeLayout root;
	public View.OnClickListener confirmListener;

	public LoginPasswordOkLayout() {
	}

}
