/*
 * Maps the three after-power-failure transaction behaviours to their strings; fromValue matches
 * case-sensitively and returns null for unknown or null input.
 */
package com.solravel.lccl.transaction;

/**
 * Conform ocpp websocket
 *
 */
public enum ETXAfterPowerFail {
	RESUME("Resume"),
	STOP("Stop"),
	SUSPEND("Suspend");
	private String value;

	ETXAfterPowerFail(String str) {
		this.value = str;
	}

	public static ETXAfterPowerFail fromValue(String v) {
		for (ETXAfterPowerFail c : ETXAfterPowerFail.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		return null;
	}

	public String getValue() {
		return value;
	}
}
