/*
 * Holds a public layout and click listener alongside what it inherits from UnbindDialog;
 * PayViewsHomeListener calls its showClearDialog.
 */
package cn.drabevo.detail;

import android.view.View;
import android.widget.RelativeLayout;

import cn.drabevo.account.UnbindDialog;

public final class PayPageViews extends UnbindDialog{
    public RelativeLayout layout;
    public View.OnClickListener clickListener;
}
