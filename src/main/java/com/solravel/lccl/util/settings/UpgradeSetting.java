package com.solravel.lccl.util.settings;

/**
 * The key and value a stored setting takes after an upgrade; a null value removes the key.
 */
public class UpgradeSetting {

	/**
	 * Must not be null: the upgrade compares it with the old key using equals.
	 */
	private final String key;
	private final String value;

	public UpgradeSetting(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
