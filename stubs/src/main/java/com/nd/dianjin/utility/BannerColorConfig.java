package com.nd.dianjin.utility;

import com.nd.dianjin.OfferBanner;

/** Stand-in for the ad SDK: the banner's colours. */
public class BannerColorConfig {
	private int backgroundColor = 0xff000000;
	private OfferBanner.BackgroundStyle backgroundStyle;
	private int nameColor = 0xffffffff;
	private int detailColor = 0xffcccccc;

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public OfferBanner.BackgroundStyle getBackgroundStyle() {
		return backgroundStyle;
	}

	public int getNameColor() {
		return nameColor;
	}

	public int getDetailColor() {
		return detailColor;
	}
}
