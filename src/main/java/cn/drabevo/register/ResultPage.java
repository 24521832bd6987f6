/*
 * Declares a page type extending UnbindDialog that holds a root layout and a click listener.
 */
package cn.drabevo.register;

import android.view.View;
import android.widget.RelativeLayout;

import cn.drabevo.account.UnbindDialog;

public final class ResultPage extends UnbindDialog
{
	public RelativeLayout rootLayout;
	public View.OnClickListener submitListener;
}
