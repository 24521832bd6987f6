package cn.drabevo.activation;

import android.app.Activity;
import android.os.Bundle;

import cn.drabevo.account.UserInfoLoader;

/**
 * Thread loading the user info.
 */
final class ActivationFinishThread extends Thread {

  /** The activity. */
  private final Activity activity;

  /** The bundle. */
  private final Bundle bundle;

  /**
   * Instantiates a new activation finish thread.
   * 
   * @param h the handler
   * @param a the activity
   * @param b the bundle
   */
  ActivationFinishThread(ActivationSuccessHandler h, Activity a, Bundle b) {
    activity = a;
    bundle = b;
  }

  @Override
  public void run() {
    // Runs off the main thread so loading user info does not block the screen that was just shown.
    UserInfoLoader userinfo = new UserInfoLoader();
    userinfo.loadUserInfo(activity);
  }
}
