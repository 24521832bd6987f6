package com.ln2.getproperties;

/** A city of the city list: its three-letter code (key) and its name (value). */
public class Guonei_class {
	/**
	 * Guonei.cityName calls equals on the key, so a null key throws there.
	 */
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
