/*
 * Dialog button listener with no action; pressing the button only lets the alert dismiss itself.
 */
package cn.drabevo.ui;

import android.content.DialogInterface;

final class EmptyDialogListener implements android.content.DialogInterface.OnClickListener {
  EmptyDialogListener(CfcaPwdClickListener cfcaPwdClickListener) {
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i) {
  }
}
