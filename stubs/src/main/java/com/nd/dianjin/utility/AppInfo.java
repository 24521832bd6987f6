package com.nd.dianjin.utility;

/** Stand-in for the ad SDK: an advertised app (none is fetched). */
public class AppInfo {
	private String name = "";
	private String iconUrl;
	private String desc;

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDesc() {
		return desc;
	}
}
