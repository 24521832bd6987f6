/*
 * Holds two static helpers: a dp-to-pixel conversion, and a dispatcher that picks the next screen
 * from the page name stored in UnbindDialog.message. Branches are tested top to bottom and the
 * first matching name wins. Each branch builds a fresh page object and lets it draw onto the given
 * activity. Names with no branch fall through to the clear dialog.
 */
package cn.drabevo.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.drabevo.activation.ActivationPage;
import cn.drabevo.order.ActivationDialog;
import cn.drabevo.order.OrderDetailView;
import cn.drabevo.register.ProtocolPage;
import cn.drabevo.register.AgreementPage;
import cn.drabevo.register.RegisterLauncher;
import cn.drabevo.login.LoginView;
import cn.drabevo.ui.GetBackCfcaLayout;
import cn.drabevo.ui.GetBackCfcaLayout2;
import cn.drabevo.ui.LoginPwdScreen;
import cn.drabevo.ui.ManagerLayout;

public final class LayoutNavigator
{
	/**
	 * Tag for the page-name log entry written on each navigation.
	 */
	private static String logTag = "Tools";

	/**
	 * 根据手机屏幕密度将dp转换为px
	 * 
	 * @param ctx
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context ctx, double dp)
	{
		// density is the pixels-per-dp scale; adding 0.5 before the int cast rounds to the nearest
		// pixel, e.g. 11 dp at density 1.5 gives 16.5 + 0.5 = 17 px.
		final double scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 根据确定的Layout对Context布局切换
	 * 
	 * @param ctx
	 * @param bundle
	 */
	public static void navigateToLayout(Activity ctx, Bundle bundle)
	{
		// The page name is not passed in, so it must be stored in the static UnbindDialog.message
		// before this call.
		String targetLayout = UnbindDialog.message;
		
		Log.i(LayoutNavigator.logTag, UnbindDialog.message);

		if ("ActivationLayoutok".equals(targetLayout) || "DetailLayout".equals(targetLayout)
				|| "PaySucessLayout".equals(targetLayout)
				|| "ManagerLayout".equals(targetLayout))
		{
			// These names, like "PayLayout" below, build ActivationDialog without the bundle.
			new ActivationDialog().buildLayout(ctx);

		} else if ("ActivationLayout2".equals(targetLayout))
		{
			new ActivationPage().buildLayout(ctx);

		} else if ("ActivationLayout3".equals(targetLayout))
		{
			new ActivationPage().buildLayout(ctx);

		} else if ("GetBackCFCALayout2".equals(targetLayout))
		{
			new GetBackCfcaLayout().buildLayout(ctx, bundle);

		} else if ("GetBackCFCALayout3".equals(targetLayout))
		{
			new GetBackCfcaLayout2().buildLayout(ctx, bundle);

		} else if ("GetLoginPWDLayout".equals(targetLayout)
				|| "RegistLayout".equals(targetLayout)
				|| "ValidateLayout2".equals(targetLayout))
		{
			new LoginView().buildLayout(ctx, bundle);

		} else if ("GetLoginPWDLayout1".equals(targetLayout)
				|| "GetLoginPWDLayout2".equals(targetLayout)
				|| "GetLoginPWDLayout11".equals(targetLayout)
				|| "GetLoginPWDLayout2".equals(targetLayout))
		{
			new LoginPwdScreen().buildLayout(ctx, bundle);

		} else if ("AddBankLayout".equals(targetLayout))
		{
			// ManagerLayout serves every account-management name from here down to the
			// LoginPWDModiLayout group, each receiving the bundle.
			new ManagerLayout().buildLayout(ctx, bundle);

		} else if ("CallServiceLayout".equals(targetLayout))
		{
			new ManagerLayout().buildLayout(ctx, bundle);

		} else if ("DelBankLayout".equals(targetLayout))
		{
			new ManagerLayout().buildLayout(ctx, bundle);

		} else if ("GetBackCFCALayout1".equals(targetLayout))
		{
			new ManagerLayout().buildLayout(ctx, bundle);

		} else if ("GetBackCFCALayoutOK".equals(targetLayout))
		{
			new ManagerLayout().buildLayout(ctx, bundle);

		} else if ("LoginPWDModiLayout".equals(targetLayout)
				|| "CertPWDModiLayout".equals(targetLayout)
				|| "ShowCertLayout".equals(targetLayout)
				|| "InputCFCAPWDLayout".equals(targetLayout))
		{
			new ManagerLayout().buildLayout(ctx, bundle);

		} else if ("PayLayout".equals(targetLayout))
		{
			new ActivationDialog().buildLayout(ctx);

		} else if ("PaySucessLayout".equals(targetLayout))
		{
			new OrderDetailView().buildView(ctx, bundle);

		} else if ("ValidateLayout".equals(targetLayout))
		{
			new RegisterLauncher().show(ctx, bundle);

		} else if ("ProtocolLayout1".equals(targetLayout))
		{
			new RegisterLauncher().show(ctx, bundle);

		} else if ("ProtocolLayout2".equals(targetLayout))
		{
			new AgreementPage().showLayout(ctx, bundle);

		} else if ("ActivationLayout1".equals(targetLayout))
		{
			new ProtocolPage().show(ctx, bundle);

		} else
		{
			// Any name that matches no branch shows the clear dialog.
			new UnbindDialog().showClearDialog(ctx);
		}
	}
}
