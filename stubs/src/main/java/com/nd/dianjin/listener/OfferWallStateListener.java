package com.nd.dianjin.listener;

/** Stand-in for the ad SDK: the offer wall's listener type. */
public interface OfferWallStateListener {
}
