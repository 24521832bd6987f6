package com.nd.dianjin;

/** Stand-in for the ad SDK (nothing is fetched or shown): the banner styles its banner view picks from. */
public class OfferBanner {
	public enum BackgroundStyle { BLUE, BROW, GREEN, ORANGE, ROSY, BLACK }
}
