package com.bodong.dianjin.cache;

/** Stand-in for the ad SDK's image cache: it holds nothing. */
public class ImageMemoryCache {
	private static final ImageMemoryCache INSTANCE = new ImageMemoryCache();

	public static ImageMemoryCache getInstance() {
		return INSTANCE;
	}

	public void clear() {
	}
}
