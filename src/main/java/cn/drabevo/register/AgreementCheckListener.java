/*
 * Keeps the agreement page's submit button enabled only while the checkbox is checked, writing
 * directly to the page's package-private submitButton field.
 */
package cn.drabevo.register;

import android.widget.CompoundButton;

/**
 * 勾选状态决定提交按钮是否可用
 */
final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private AgreementPage page;	// 对外部类的引用

	AgreementCheckListener(AgreementPage page)
	{
		this.page = page;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (isChecked)
		{
			page.submitButton.setEnabled(true);
			return;
		}
		page.submitButton.setEnabled(false);
	}
}
