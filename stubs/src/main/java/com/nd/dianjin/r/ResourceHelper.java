package com.nd.dianjin.r;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the ad SDK's image loader: the SDK's images are not shipped, so there is none. */
public class ResourceHelper {
	public static Drawable getDrawable(Context context, String name) {
		return null;
	}
}
