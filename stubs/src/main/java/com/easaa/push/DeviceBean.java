package com.easaa.push;

/**
 * Stand-in for the push SDK: one registration, the push key and what to call when a message for it
 * arrives (a class and its static method taking (Context, String)).
 */
public class DeviceBean {
	public final String pushKey;
	public final int icon;
	public final String title;
	public final String className;
	public final String methodName;

	public DeviceBean(String pushKey, int icon, String title, String className, String methodName) {
		this.pushKey = pushKey;
		this.icon = icon;
		this.title = title;
		this.className = className;
		this.methodName = methodName;
	}
}
