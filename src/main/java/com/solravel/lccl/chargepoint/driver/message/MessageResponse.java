/*
 * Response to a request ID carrying an OK, ERROR or DENIED result and either a raw parameter
 * string with optional checksum or a parameter map. Raw text is split into key and value by two
 * patterns that differ only in the space before the colon. Map entries are read through typed
 * getters that cast the value and return null when the map or key is absent.
 */
package com.solravel.lccl.chargepoint.driver.message;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessageResponse implements IMessage {

	final String serialNumber;
	final int requestID;
	final String parameters;
	final EResult result;
	final String checksum;
	final Map<String, Object> parametersMap;
	/**
	 * Requires a space before the colon: "> Volt : 230" gives [Volt, 230], while "> Volt: 230"
	 * does not match.
	 */
	private static final Pattern parametersPattern = Pattern.compile("> ([^:]*) : (.*)");
	/**
	 * Also matches the spaced form, keeping the space in the key: "> Volt : 230" gives ["Volt ",
	 * "230"].
	 */
	private static final Pattern parameters2Pattern = Pattern.compile("> ([^:]*): (.*)");

	/**
	 * Map form: serial number and parameters are empty and the checksum is null.
	 */
	public MessageResponse(final int requestID, final EResult result,
			Map<String, Object> parameterMap) {
		this.requestID = requestID;
		this.result = result;
		this.parameters = "";
		this.parametersMap = parameterMap;
		this.checksum = null;
		this.serialNumber = "";
	}

	public MessageResponse(final String serialNumber, final int requestID,
			final String parameters, final EResult result) {
		this(serialNumber, requestID, parameters, result, null);
	}

	public MessageResponse(final String serialNumber, final int requestID,
			final String parameters, final EResult result, final String checksum) {
		this.serialNumber = serialNumber;
		this.requestID = requestID;
		this.parameters = parameters;
		this.parametersMap = null;
		this.result = result;
		this.checksum = checksum;
	}

	public String getChecksum() {
		return this.checksum;
	}

	@Override
	public final String getSerialNumber() {
		return this.serialNumber;
	}

	public final int getRequestID() {
		return this.requestID;
	}

	public final String getParameters() {
		return this.parameters;
	}

	public final EResult getResult() {
		return this.result;
	}

	/**
	 * The whole string must match; the value group takes the rest of the line, colons included.
	 * Null text, empty text or no match give null.
	 */
	public String[] parseParameters() {
		String[] ret = null;

		if ((this.parameters != null) && !this.parameters.isEmpty()) {
			final Matcher m = parametersPattern.matcher(this.parameters);
			if (m.matches() && (m.groupCount() >= 2)) {
				ret = new String[] {
						m.group(1),
						m.group(2)
				};
			}
		}

		return ret;

	}

	public String[] parseParameters2() {
		String[] ret = null;

		if ((this.parameters != null) && !this.parameters.isEmpty()) {
			final Matcher m = parameters2Pattern.matcher(this.parameters);
			if (m.matches() && (m.groupCount() >= 2)) {
				ret = new String[] {
						m.group(1),
						m.group(2)
				};
			}
		}

		return ret;
	}

	public enum EResult {
		OK,
		ERROR,
		DENIED
	}

	@Override
	public String toString() {
		// Needs a non-null result, since name() is called on it.
		return "resp[" + this.serialNumber + "]:" + this.requestID + ":" + this.result.name() + ">" + this.parameters;
	}

	public boolean hasKey(String key) {
		boolean ret = false;

		if (parametersMap != null) {
			ret = parametersMap.containsKey(key);
		}
		return ret;
	}

	/**
	 * The cast is unchecked, so a value of another type fails only when the caller uses it as a
	 * map; a missing key, null key or absent map gives null.
	 */
	public Map<String, Object> getMap(String key) throws ClassCastException {

		Map<String, Object> map = null;

		if (parametersMap != null && key != null) {
			map = (Map<String, Object>) parametersMap.get(key);
		}

		return map;
	}


	public List<Object> getList(String key) throws ClassCastException {

		List<Object> list = null;

		if (parametersMap != null && key != null) {
			list = (List<Object>) parametersMap.get(key);
		}

		return list;
	}

	public String getString(String key) throws ClassCastException {

		String str = null;

		if (parametersMap != null && key != null) {
			// A value that is not a String throws ClassCastException here.
			str = (String) parametersMap.get(key);
		}

		return str;
	}

	public Integer getInteger(String key) throws ClassCastException {

		Integer val = null;

		if (parametersMap != null && key != null) {
			// A value that is not an Integer throws ClassCastException here; a missing key gives
			// null, not 0.
			val = (Integer) parametersMap.get(key);
		}

		return val;
	}


	@Override
	public MessageResponse clone() {
		if (parametersMap == null) {
			return new MessageResponse(this.serialNumber, this.requestID, this.parameters, this.result, this.checksum);
		} else {
			return new MessageResponse(this.requestID, this.result, this.parametersMap);
		}
	}

}
