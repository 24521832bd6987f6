package com.nd.dianjin.webservice;

/** Stand-in for the ad SDK: keeps the app id and key; nothing is sent. */
public class GetSessionIdRequest {
	static int appId;
	static String appKey;

	public static void setAppId(int id) {
		appId = id;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}
}
