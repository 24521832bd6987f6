/*
 * Opens the phone dialer with the configured service number, then rebuilds the manager page on the
 * same activity with the bundle given at construction. Only clicks from a view with id 555 do
 * anything.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.drabevo.account.ConfigStore;

final class DialClickListener implements View.OnClickListener {
    
    private final Activity activity;
    private final Bundle bundle;

    DialClickListener(CallServiceLayout callServiceLayout, final Activity activity,
                      final Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    public final void onClick(View view) {
        switch (((Button)view).getId()) {
          case 555: 
              String servicePhone = ConfigStore.getConfig("servicephone");
              Uri uri = Uri.parse("tel:" + servicePhone);
              // ACTION_DIAL only fills in the dialer; the user still has to place the call.
              Intent intent = new Intent("android.intent.action.DIAL", uri);
              activity.startActivity(intent);
              // Built right after starting the dialer, so returning to the app shows the manager
              // page instead of the service page.
              ManagerLayout ml = new ManagerLayout();
              ml.buildLayout(activity, bundle);
              break;
        }
    }
}
