package com.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ln2.R;
import com.ln2.mainUI;

/** Receives the pushed messages (the push service calls GetPush) and shows each as a notification. */
public class PushControler {
	private static int count;

	public static void GetPush(Context context, String message) {
		// Every notification opens mainUI.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, mainUI.class),
				PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon)
				.setContentTitle("通知").setContentText(message).setContentIntent(open).setAutoCancel(true).build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The ids run 1, 2, 3 and so on, so each push adds a notification instead of replacing the
		// last. count restarts at 0 with the process.
		manager.notify(++count, notification);
	}
}
