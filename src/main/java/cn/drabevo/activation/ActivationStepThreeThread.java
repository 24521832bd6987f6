/*
 * Changes the keystore password from the configured value to the bundle's strpwd2 in the
 * background. It posts 0 to page.handler on success, or 1 if the change threw.
 */
package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;

import cn.drabevo.account.ConfigStore;

/**
 * Thread changing the keystore password.
 */
final class ActivationStepThreeThread extends Thread {

  private ActivationStepThree page;

  /** The activity. */
  private final Activity a;

  /** The bundle. */
  private final Bundle bd;

  ActivationStepThreeThread(ActivationStepThree page, Activity a, Bundle bd) {
    this.page = page;
    this.a = a;
    this.bd = bd;
  }

  @Override
  public void run() {

    Boolean b = false;
    try {
      // Change the keystore password
      ConfigStore.changeKeystorePassword(a, ConfigStore.getConfig("keystorepwd"),
          bd.getString("strpwd2"));
      // Reached only when changeKeystorePassword returned without throwing.
      b = true;
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (b) {

      page.handler.sendEmptyMessage(0);
    } else {
      page.handler.sendEmptyMessage(1);
    }

  }
}
