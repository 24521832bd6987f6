package com.nd.dianjin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the ad SDK's package watcher: it does nothing. */
public class PackageChangedService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
