/*
 * Handles the home image button in ManagerLayout's title bar by passing the activity to that
 * layout's showClearDialog.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.view.View;

/**
 * 首页返回按钮的点击事件类
 */
final class HomeClickListener implements View.OnClickListener {
    private final Activity activity;
    private  ManagerLayout manager;
    HomeClickListener(ManagerLayout m,Activity a) {
    	manager=m;
        activity = a;     

    }

    /** Shows the clear dialog. */
    public void onClick(View v) {
    	manager.showClearDialog(activity);
    }
}
