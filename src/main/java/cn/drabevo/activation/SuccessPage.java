package cn.drabevo.activation;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The activation success page: holds only layout fields; ActivationSuccessHandler builds it.
 */
public final class SuccessPage extends ActivationPage {
	/**
	 * Both fields start null, and nothing in this class sets them.
	 */
	public RelativeLayout rootLayout;
	public View.OnClickListener okButtonListener;
}
