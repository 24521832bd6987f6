package com.nd.dianjin.utility;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the ad SDK: no ad image is downloaded. */
public class ImageDownloader {
	private static ImageDownloader instance;

	public static synchronized ImageDownloader getInstance(Context context, String cacheDir) {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}

	public void download(String url, ImageView view) {
	}
}
