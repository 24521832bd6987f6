package com.easaa.push;

import java.net.URLEncoder;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ln2.SClass;

/**
 * Stand-in for the push SDK's service: it asks the push server (SClass.URL, port 80, path
 * getpush) for each registered key's next message, and hands a message to the registered class and
 * method on the main thread.
 */
public class PushService extends Service {
	static final long POLL_MILLIS = 1000;
	private Thread poller;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		if (poller == null) {
			poller = new Thread() {
				public void run() {
					while (!isInterrupted()) {
						poll();
						try {
							sleep(POLL_MILLIS);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			};
			poller.setDaemon(true);
			poller.start();
		}
		return START_STICKY;
	}

	@Override
	public synchronized void onDestroy() {
		if (poller != null) {
			poller.interrupt();
		}
		super.onDestroy();
	}

	void poll() {
		DBControler db = new DBControler(this);
		for (final DeviceBean device : db.getDevices()) {
			try {
				final String message = SClass.getStr(SClass.URL + "80/getpush?key=" + URLEncoder.encode(device.pushKey, "UTF-8"));
				if (message != null && message.length() > 0) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							deliver(device, message);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	void deliver(DeviceBean device, String message) {
		try {
			Class.forName(device.className).getMethod(device.methodName, android.content.Context.class, String.class)
					.invoke(null, this, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
