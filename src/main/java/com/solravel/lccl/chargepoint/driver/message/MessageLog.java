/*
 * Log message holding either a serial number and text or, from the map constructor, a parameter
 * map with an empty serial number and text.
 */
package com.solravel.lccl.chargepoint.driver.message;

import java.util.Map;

public final class MessageLog implements IMessage {

	final String serialNumber;
	final String message;
	final Map<String, Object> parametersMap;

	public MessageLog(final Map<String, Object> parameterMap) {
		this.message = "";
		this.serialNumber = "";
		this.parametersMap = parameterMap;
	}

	public MessageLog(final String serialNumber, final String message) {
		this.message = message;
		this.serialNumber = serialNumber;
		this.parametersMap = null;
	}

	@Override
	public final String getSerialNumber() {
		return this.serialNumber;
	}

	public final String getMessage() {
		return this.message;
	}

	@Override
	public String toString() {
		// Uses only serial number and text, so a map-built instance prints "log[]: ".
		return "log[" + this.serialNumber + "]: " + this.message;
	}

	/**
	 * Null for the text form; the map is held by reference.
	 */
	public Map<String, Object> getParameter() {
		return this.parametersMap;
	}

}
