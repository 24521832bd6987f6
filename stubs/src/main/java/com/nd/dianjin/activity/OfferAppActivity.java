package com.nd.dianjin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nd.dianjin.listener.OfferWallStateListener;

/** Stand-in for the ad SDK's offer wall: it shows nothing and closes. */
public class OfferAppActivity extends Activity {
	static OfferWallStateListener listener;

	public static void setActivityListener(OfferWallStateListener l) {
		listener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
